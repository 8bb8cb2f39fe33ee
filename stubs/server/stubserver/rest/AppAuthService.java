package stubserver.rest;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the KPI report server's SOAP session service (POST /AppAuthWebService/AppAuthService,
 * authenticateSession): a retailer's number (ten digits) and circle get a session token, which
 * the report pages (RetailerServlet) are opened with. Sessions are kept by token for the run.
 */
public final class AppAuthService {
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void authenticateSession(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String msisdn = field(body, "retailerMobileNumber"), circle = field(body, "circleId");
        String reply;
        int status;
        if (msisdn.matches("\\d{10}") && circle.matches("\\d{2,4}")) {
            String token = UUID.randomUUID().toString();
            SESSIONS.put(token, msisdn + "|" + circle);
            status = 200;
            reply = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ns2:authenticateSessionResponse xmlns:ns2=\"http://service.tcs.com/\"><return>"
                    + "<status>SUCCESS</status><token>" + token + "</token></return>"
                    + "</ns2:authenticateSessionResponse></soap:Body></soap:Envelope>";
        } else {
            status = 500;
            reply = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                    + "<faultcode>soap:Client</faultcode><faultstring>Unknown retailer</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/xml");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
