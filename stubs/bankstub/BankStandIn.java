// Stand-in for the bank's direct-connect front end: answers the result query (SPIN1036) and the
// status query from its book of records (see bank-book.properties).
package bankstub;

import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.abc.dc.service.newnote.receivable.QueryReceivableStatusNoteImpl;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankStandIn {
    private static final Charset GBK = Charset.forName("GBK");

    public static void main(String[] args) throws Exception {
        Properties book = new Properties();
        book.load(Files.newBufferedReader(Path.of(args[1])));
        System.out.println("Bank front end stand-in on port " + start(Integer.parseInt(args[0]), book));
        Thread.currentThread().join();
    }

    public static int start(int port, Properties book) throws Exception {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket socket = server.accept();
                daemon(() -> serve(socket, book));
            }
        });
        return server.getLocalPort();
    }

    private interface Job { void run() throws Exception; }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                System.err.println("Bank front end stand-in: " + e);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Socket socket, Properties book) throws Exception {
        try (socket) {
            InputStream in = socket.getInputStream();
            byte[] head = in.readNBytes(7);
            byte[] body = in.readNBytes(Integer.parseInt(new String(head, GBK).substring(1)));
            Element hermes = new SAXBuilder().build(new StringReader(new String(body, GBK))).getRootElement().getChild("Hermes");
            String code = hermes.getChildText("InterfaceCode");
            boolean status = QueryReceivableStatusNoteImpl.INTERFACE_CODE.equals(code);
            String[] record = null;
            for (String busiNo : book.stringPropertyNames()) {
                String[] fields = book.getProperty(busiNo).split(",", -1);
                if ("SPIN1036".equals(code) && busiNo.equals(hermes.getChildText("BusiNo"))
                        || status && fields[2].equals(hermes.getChildText("CdNo"))) {
                    record = fields;
                }
            }
            Element reply = new Element("ap");
            JDomUtils.addChild(reply, "RespCode", record == null ? "E001" : "0000");
            JDomUtils.addChild(reply, "RespInfo", record == null ? "no such record for " + code : "交易成功");
            if (record != null) {
                Element out = JDomUtils.addChild(reply, "Hermes");
                String[] names = {"BusiStatus", "DealResult", "CdNo", "CdRangeStart", "CdRangeEnd", "CdSts", "CirSts"};
                for (int i = status ? 5 : 0; i < (status ? 7 : 5); i++) {
                    JDomUtils.addChild(out, names[i], record[i]);
                }
            }
            byte[] xml = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(new Document(reply)).getBytes(GBK);
            socket.getOutputStream().write(String.format("0%06d", xml.length).getBytes(GBK));
            socket.getOutputStream().write(xml);
        }
    }
}
