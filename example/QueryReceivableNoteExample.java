/*
 * Builds a one-note receivable request from command-line arguments and passes it to
 * QueryReceivableNoteImpl.doBiz. For each returned note it prints one line: payment state, bank
 * status and message, bill number and range, note and circulation status, and refuse flag.
 */
import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.banks.abc.dc.service.newnote.receivable.QueryReceivableNoteImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

/** Args: accNo areaCode currency busiNo busiType subBizType [billNo startNo endNo [otherInfo]] */
public class QueryReceivableNoteExample {
    /**
     * At least six arguments are needed. With fewer, an args index throws before anything is sent.
     */
    public static void main(String[] args) {
        BankNoteReceivableRequest request = new BankNoteReceivableRequest();
        request.setAcnt(new BankAcnt());
        request.getAcnt().setAccNo(args[0]);
        request.getAcnt().setAreaCode(args[1]);
        request.setHeader(new BankHeader());
        request.getHeader().setSubBizType(args[5]);
        NoteReceivableInfo note = new NoteReceivableInfo();
        note.setCurrency(args[2]);
        note.setReserved1(args[3]);
        note.setReserved2(args[4]);
        note.setSubBizType(args[5]);
        // The bill number and range are set only when args[6] to args[8] are all present. With
        // seven or eight arguments they stay null.
        if (args.length > 8) {
            note.setBillNo(args[6]);
            note.setStartNo(args[7]);
            note.setEndNo(args[8]);
        }
        note.setOtherInfo(args.length > 9 ? args[9] : null);
        request.setNoteReceivableInfos(List.of(note));
        for (NoteReceivableInfo n : new QueryReceivableNoteImpl().doBiz(request)) {
            System.out.println(n.getPaymentState() + " " + n.getBankStatus() + " " + n.getBankMsg() + " | bill " + n.getBillNo() + " "
                    + n.getStartNo() + "-" + n.getEndNo() + " | " + n.getNoteStatus() + " " + n.getCirStatus() + " | refuse " + n.getIsRefuse());
        }
    }
}
