/*
 * Builds outgoing bank messages. createABCRoot4New starts an ap root carrying the transaction
 * code, callers add their sections to it, and covert2ABCMessage turns the tree into the framed
 * string.
 */
package kd.ebg.note.banks.abc.dc.service;

import java.nio.charset.Charset;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * 组装农行直连报文
 */
public class ABC_DC_Packer {

    public static Element createABCRoot4New(String transCode) {
        Element root = new Element("ap");
        JDomUtils.addChild(root, "CCTransCode", transCode);
        return root;
    }

    /**
     * 报文头7位："0"（不加密）加GBK报文体字节长度，左补零至6位
     */
    public static String covert2ABCMessage(Element root) {
        String body = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(new Document(root));
        // A 120-byte body gives "0000120". Chinese characters count two GBK bytes each.
        return "0" + String.format("%06d", body.getBytes(Charset.forName("GBK")).length) + body;
    }
}
