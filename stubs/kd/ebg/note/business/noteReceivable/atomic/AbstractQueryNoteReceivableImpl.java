// Stand-in for the host framework that loads this plug-in.
package kd.ebg.note.business.noteReceivable.atomic;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public abstract class AbstractQueryNoteReceivableImpl {
    private static final Charset GBK = Charset.forName("GBK");

    public abstract String getDeveloper();
    public abstract String getBizCode();
    public abstract String getBizDesc();
    public abstract boolean match(NoteReceivableInfo noteReceivableInfo);
    public abstract String pack(BankNoteReceivableRequest request, String randomStr);
    public abstract List<NoteReceivableInfo> parse(BankNoteReceivableRequest request, String rspStr);
    public abstract int getBatchSize();

    public List<NoteReceivableInfo> doBiz(BankNoteReceivableRequest request) {
        byte[] message = pack(request, UUID.randomUUID().toString()).getBytes(GBK);
        try (Socket socket = new Socket(System.getProperty("bank.host", "localhost"), Integer.getInteger("bank.port", 7070))) {
            socket.getOutputStream().write(message);
            return parse(request, new String(socket.getInputStream().readAllBytes(), GBK));
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }
}
