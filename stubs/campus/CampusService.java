// Stand-in for the campus web service (/webservicesand/service.asmx), which can't be had here: a
// SOAP 1.1 server in the .asmx form over a small directory and a table of parking lots.
// Start it with: java stubs/campus/CampusService.java 8080
package campus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CampusService {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Name, department and phone of each entry. */
    static final String[][] DIRECTORY = {
            {"Maria Lopez", "Admissions", "713-555-0101"},
            {"James Carter", "Computer Science", "713-555-0142"},
            {"Linda Nguyen", "Financial Aid", "713-555-0163"},
            {"Robert Smith", "Library", "713-555-0188"},
    };

    /** Each lot's spaces and the cars parked in it. */
    static final Map<String, int[]> LOTS = Map.of(
            "main", new int[] {800, 612}, "shea", new int[] {600, 455},
            "students", new int[] {300, 291}, "student", new int[] {250, 120},
            "studentn", new int[] {200, 37}, "wood", new int[] {120, 118},
            "washingtonstudent", new int[] {150, 66}, "washington", new int[] {90, 45},
            "commerce", new int[] {180, 162}, "northwest", new int[] {400, 97});

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Serves on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/webservicesand/service.asmx", CampusService::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node operation = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
            while (!(operation instanceof Element)) {
                operation = operation.getNextSibling();
            }
            String name = operation.getLocalName();
            body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                    + escape(answer(name, operation.getTextContent())) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The whole percentage of a lot in use, or the directory entries that hold the term, as HTML. */
    static String answer(String operation, String argument) {
        if (operation.equals("getmappercentage") && LOTS.containsKey(argument)) {
            int[] lot = LOTS.get(argument);
            return String.valueOf(lot[1] * 100 / lot[0]);
        }
        if (!operation.equals("DirectorySearch")) {
            throw new IllegalArgumentException("no lot or operation " + operation + " " + argument);
        }
        StringBuilder rows = new StringBuilder();
        for (String[] entry : DIRECTORY) {
            if ((entry[0] + "\n" + entry[1]).toLowerCase().contains(argument.toLowerCase())) {
                rows.append("<tr><td>").append(String.join("</td><td>", entry)).append("</td></tr>");
            }
        }
        return rows.length() == 0 ? "<p>No entry matches " + escape(argument) + ".</p>" : "<table>" + rows + "</table>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
