/*
 * Adds the Hermes section under the root and returns it. Each request then appends its own fields
 * after ChannelCode, InterfaceCode and Reserved.
 */
package kd.ebg.note.banks.abc.dc.service;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 票据公共报文组装
 */
public class CommNotePacker {

    public static Element packHermes(Element root, String channelCode, String interfaceCode, String reserved) {
        Element hermes = JDomUtils.addChild(root, "Hermes");
        JDomUtils.addChild(hermes, "ChannelCode", channelCode);
        JDomUtils.addChild(hermes, "InterfaceCode", interfaceCode);
        JDomUtils.addChild(hermes, "Reserved", reserved);
        return hermes;
    }
}
