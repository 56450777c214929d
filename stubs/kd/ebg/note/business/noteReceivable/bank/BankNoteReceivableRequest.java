// Stand-in for the host framework that loads this plug-in.
package kd.ebg.note.business.noteReceivable.bank;

import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class BankNoteReceivableRequest {
    private BankAcnt acnt;
    private BankHeader header;
    private List<NoteReceivableInfo> noteReceivableInfos;

    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public BankHeader getHeader() { return header; }
    public void setHeader(BankHeader header) { this.header = header; }
    public List<NoteReceivableInfo> getNoteReceivableInfos() { return noteReceivableInfos; }
    public void setNoteReceivableInfos(List<NoteReceivableInfo> infos) { this.noteReceivableInfos = infos; }
}
