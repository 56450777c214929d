/*
 * Reads bank replies. parseString2Root drops the length header and parses the XML, and parseHeader
 * copies the reply code and text into a BankResponse.
 */
package kd.ebg.note.banks.abc.dc.service;

import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * 解析农行直连报文
 */
public class ABC_DC_Parser {

    /**
     * 去掉报文头（第一个'<'之前的部分）
     */
    public static Element parseString2Root(String rspStr) {
        try {
            // For "0000042<ap>..." parsing starts at index 7. With no '<' at all, indexOf gives
            // -1, so the whole string goes to the parser.
            String xml = rspStr.substring(Math.max(0, rspStr.indexOf('<')));
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (JDOMException | java.io.IOException e) {
            throw EBExceiptionUtil.serviceException("解析银行响应报文失败：" + e.getMessage());
        }
    }

    public static BankResponse parseHeader(Element root) {
        BankResponse rsp = new BankResponse();
        // A missing RespCode or RespInfo child leaves that field null.
        rsp.setResponseCode(root.getChildTextTrim("RespCode"));
        rsp.setResponseMessage(root.getChildTextTrim("RespInfo"));
        return rsp;
    }
}
