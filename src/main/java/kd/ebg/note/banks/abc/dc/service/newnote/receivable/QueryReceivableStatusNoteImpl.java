/*
 * Asks the bank for one note's status and circulation status through interface SPIN1037. getStatus
 * stores the owner code in a field and then runs the inherited doBiz, which calls pack to build
 * the CQRD38 request and parse to read the reply. Because pack reads that field, the owner code
 * must be set before doBiz runs, and every call on the same instance shares it. parse writes the
 * two statuses into the request's own list and returns that list.
 */
package kd.ebg.note.banks.abc.dc.service.newnote.receivable;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.abc.dc.service.ABC_DC_Packer;
import kd.ebg.note.banks.abc.dc.service.ABC_DC_Parser;
import kd.ebg.note.banks.abc.dc.service.AcntNumberHelper;
import kd.ebg.note.banks.abc.dc.service.CommNotePacker;
import kd.ebg.note.business.noteReceivable.atomic.AbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;

/**
 * 查询应收票据状态
 */
public class QueryReceivableStatusNoteImpl extends AbstractQueryNoteReceivableImpl {
    public static final String TRANS_CODE = "CQRD38";
    public static final String INTERFACE_CODE = "SPIN1037";
    private EBGLogger logger = EBGLogger.getInstance().getLogger(QueryReceivableStatusNoteImpl.class);
    /**
     * getStatus writes this and pack sends it as DistTp. It is null until getStatus is first
     * called.
     */
    private String ownerCode;

    @Override
    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return TRANS_CODE;
    }

    public String getBizDesc() {
        return ResManager.loadKDString("查询应收票据状态", "QueryReceivableStatusNoteImpl_0", "ebg-note-banks-abc-dc", new Object[0]);
    }

    @Override
    public boolean match(NoteReceivableInfo noteReceivableInfo) {
        return false;
    }

    public List<NoteReceivableInfo> getStatus(BankNoteReceivableRequest bankNoteReceivableRequest, String ownerCode) {
        this.ownerCode = ownerCode;
        return doBiz(bankNoteReceivableRequest);
    }

    public String pack(BankNoteReceivableRequest bankNoteReceivableRequest, String randomStr) {
        // Only the first note is sent. An empty note list throws here.
        NoteReceivableInfo info = bankNoteReceivableRequest.getNoteReceivableInfos().get(0);
        Element root = ABC_DC_Packer.createABCRoot4New(TRANS_CODE);
        //<Cmp>
        Element cmp = JDomUtils.addChild(root, "Cmp");
        // The account keeps digits only, and a 17-digit number is cut to 15. The area code goes
        // separately in DbProv.
        JDomUtils.addChild(cmp, "DbAccNo", AcntNumberHelper.fixAccNoTo15Or19(bankNoteReceivableRequest.getAcnt().getAccNo()));
        JDomUtils.addChild(cmp, "DbProv", bankNoteReceivableRequest.getAcnt().getAreaCode());
        JDomUtils.addChild(cmp, "DbCur", info.getCurrency());
        //<Hermes>
        Element hermes = CommNotePacker.packHermes(root, "CH1003", INTERFACE_CODE, "");
        JDomUtils.addChild(hermes, "CdNo", info.getBillNo());
        JDomUtils.addChild(hermes, "CdRangeStart", info.getStartNo());
        JDomUtils.addChild(hermes, "CdRangeEnd", info.getEndNo());
        JDomUtils.addChild(hermes, "DistTp", ownerCode);
        return ABC_DC_Packer.covert2ABCMessage(root);
    }

    public List<NoteReceivableInfo> parse(BankNoteReceivableRequest bankNoteReceivableRequest, String rspStr) {
        List<NoteReceivableInfo> infos = bankNoteReceivableRequest.getNoteReceivableInfos();
        Element root = ABC_DC_Parser.parseString2Root(rspStr);
        BankResponse rsp = ABC_DC_Parser.parseHeader(root);
        // Any code other than "0000", including null when RespCode is absent, is only logged. The
        // notes come back unchanged and no exception is raised.
        if (!"0000".equals(rsp.getResponseCode())) {
            this.logger.info("status query respCode:" + rsp.getResponseCode() + " " + rsp.getResponseMessage());
            return infos;
        }
        // Only the first note is updated, from the trimmed CdSts and CirSts texts. A missing child
        // gives null.
        Element hermes = root.getChild("Hermes");
        //票据状态
        infos.get(0).setNoteStatus(hermes.getChildTextTrim("CdSts"));
        //流通状态
        infos.get(0).setCirStatus(hermes.getChildTextTrim("CirSts"));
        return infos;
    }

    public int getBatchSize() {
        return 0;
    }
}
