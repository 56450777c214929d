/*
 * Starts BankStandIn once on a free loopback port and drives QueryReceivableNoteImpl over the
 * socket, flattening each returned note to one space-separated line. Each book entry maps a
 * business number to seven fields, in the order BankStandIn writes them: BusiStatus, DealResult,
 * CdNo, CdRangeStart, CdRangeEnd, CdSts, CirSts.
 */
package kd.ebg.note.banks.abc.dc.service.newnote.receivable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import bankstub.BankStandIn;

public class QueryReceivableNoteImplTest {

    @BeforeClass
    public static void startBank() throws Exception {
        Properties book = new Properties();
        book.load(new StringReader("A14=SPBS14,ok,C1,1,9,CS02,TF0101\nA15=SPBS15,refused,C2,1,9,CS02,TF0101\n"
                + "R14=SPBS14,ok,C3,1,9,CS06,TF0501\nR14X=SPBS14,pending,C4,1,9,CS03,TF0301\n"
                + "F06=SPBS06,bad seal,C5,1,9,CS02,TF0101\nE03=SPBS03,approving,C6,1,9,CS02,TF0101"));
        // Port 0 lets the system pick a free port. Publishing it as bank.port is what points
        // doBiz's socket at BankStandIn.
        System.setProperty("bank.port", String.valueOf(BankStandIn.start(0, book)));
    }

    /**
     * Builds a one-note request: busiNo goes in reserved1, busiType in reserved2, and the bill
     * number is always B9. No area code or currency is set.
     */
    private static BankNoteReceivableRequest request(String accNo, String busiNo, String busiType, String subBizType) {
        BankNoteReceivableRequest request = new BankNoteReceivableRequest();
        request.setAcnt(new BankAcnt());
        request.getAcnt().setAccNo(accNo);
        request.setHeader(new BankHeader());
        request.getHeader().setSubBizType(subBizType);
        NoteReceivableInfo note = new NoteReceivableInfo();
        note.setReserved1(busiNo);
        note.setReserved2(busiType);
        note.setSubBizType(subBizType);
        note.setBillNo("B9");
        request.setNoteReceivableInfos(List.of(note));
        return request;
    }

    private static String query(String busiNo, String busiType, String subBizType) {
        NoteReceivableInfo n = new QueryReceivableNoteImpl().doBiz(request("6228480012345678901", busiNo, busiType, subBizType)).get(0);
        // The leading "" turns the PaymentState into a String. Null fields print as "null", and
        // the expected lines rely on that.
        return String.join(" ", "" + n.getPaymentState(), n.getBankStatus(), n.getBankMsg(), n.getBillNo(),
                n.getStartNo(), n.getEndNo(), n.getNoteStatus(), n.getCirStatus(), n.getIsRefuse());
    }

    private static Element packed(String busiType, String subBizType) throws Exception {
        String message = new QueryReceivableNoteImpl().pack(request("12-345678901234567", "A14", busiType, subBizType), "r");
        // The first seven characters are the header, and characters 1 to 6 must equal the body's
        // GBK byte count.
        String body = message.substring(7);
        assertEquals(body.getBytes(Charset.forName("GBK")).length, Integer.parseInt(message.substring(1, 7)));
        return new SAXBuilder().build(new StringReader(body)).getRootElement();
    }

    @Test
    public void resultQueryMapsBusinessStatus() {
        // For A14 the expected line is SUCCESS, then SPBS14 and ok from the book, then bill C1
        // with range 1-9 in place of B9, then CS02 and TF0101.
        assertEquals("SUCCESS SPBS14 ok C1 1 9 CS02 TF0101 null", query("A14", "TAPR01", "note_accept"));
        assertEquals("FAIL SPBS15 refused C2 1 9 CS02 TF0101 null", query("A15", "TAPR01", "note_accept"));
        assertEquals("FAIL SPBS06 bad seal C5 1 9 CS02 TF0101 null", query("F06", "TAPR01", "note_accept"));
        // An unknown business number gets E001, and only the first twelve characters are compared.
        assertEquals("UNKNOWN E001", query("NONE", "TAPR01", "note_accept").substring(0, 12));
    }

    @Test
    public void receiptNeedsTheBanksNoteStatus() {
        assertEquals("SUCCESS SPBS14  C3 1 9 CS06 TF0501 null", query("R14", "TRPP01", "note_receive"));
        // R14X, whose DealResult is pending and CdSts is CS03, is expected as SUBMITED.
        assertEquals("SUBMITED SPBS14 pending C4 1 9 CS03 TF0301 null", query("R14X", "TRPP01", "note_receive"));
    }

    @Test
    public void endorseSetsRefuseFlag() {
        assertEquals("SUCCESS SPBS14 ok C1 1 9 CS02 TF0101 1", query("A14", "TAPR01", "note_endorse"));
        // E03 is expected as SUBMITED with refuse flag 0 and no note or circulation status.
        assertEquals("SUBMITED SPBS03 approving C6 1 9 null null 0", query("E03", "TAPR01", "note_endorse"));
    }

    @Test
    public void packWritesAccountBillAndDirection() throws Exception {
        // The 17-digit account must arrive as its last 15 digits, and note_signin must send CdNo
        // B9 with Direction ST01.
        Element root = packed("TAKA01", "note_signin");
        assertEquals("345678901234567", root.getChild("Cmp").getChildText("DbAccNo"));
        assertEquals("B9", root.getChild("Hermes").getChildText("CdNo"));
        assertEquals("ST01", root.getChild("Hermes").getChildText("Direction"));
        // TAPR01 with note_accept must send no CdNo and Direction ST00.
        Element other = packed("TAPR01", "note_accept").getChild("Hermes");
        assertNull(other.getChild("CdNo"));
        assertEquals("ST00", other.getChildText("Direction"));
    }

    @Test
    public void emptyBusinessTypeIsRefusedBeforeSending() {
        // An empty business type must throw a RuntimeException carrying this text.
        assertEquals("业务类型为空，无法同步交易结果，请人工确认。",
                assertThrows(RuntimeException.class, () -> query("A14", "", "note_accept")).getMessage());
    }
}
