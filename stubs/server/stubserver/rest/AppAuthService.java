package stubserver.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Data;

/**
 * Stand-in for the KPI report server's SOAP session service (POST /AppAuthWebService/AppAuthService,
 * authenticateSession): a retailer's number (ten digits) and circle get a session token, which
 * the report pages (RetailerServlet) are opened with. Sessions are kept by token for the run.
 * The report page itself (GET .../RetailAppWeb/RetailerServlet) shows the retailer's figures.
 */
public final class AppAuthService {
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void authenticateSession(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String msisdn = field(body, "retailerMobileNumber"), circle = field(body, "circleId");
        String reply;
        int status;
        if (msisdn.matches("\\d{10}") && circle.matches("\\d{1,4}")) {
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

    /**
     * REPORTS_NAME, CIRCLE_ID, RETAILER_NUMBER and SESSION_ID, each AES-encrypted with the cipher and
     * passphrase the login hands out (data/users.json configMap DB_K_CPHR, DB_E_CPHR, DB_CONST_CPHR)
     * in Base64, as they stand in the query: a session of that retailer and circle gets its page
     * (the retailer's figures, data/kpi.json), any other query 401.
     */
    public static void reportPage(HttpExchange ex) throws IOException {
        Map<String, String> query = new java.util.HashMap<>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), decrypt(pair.substring(eq + 1)));
        }
        String msisdn = query.getOrDefault("RETAILER_NUMBER", ""), circle = query.getOrDefault("CIRCLE_ID", "");
        String session = SESSIONS.get(query.getOrDefault("SESSION_ID", ""));
        StringBuilder page = new StringBuilder("<html><body>");
        int status = 401;
        if (session == null || !session.equals(msisdn + "|" + circle)) {
            page.append("<h3>Session expired. Please open the report again.</h3>");
        } else {
            status = 200;
            JsonObject user = null;
            for (JsonElement e : Data.get("users").getAsJsonObject().getAsJsonArray("users")) {
                if (msisdn.equals(e.getAsJsonObject().get("msisdn").getAsString())) user = e.getAsJsonObject();
            }
            JsonObject kpi = user == null ? null : ApiService.kpiRetailer(user.get("dsm_id").getAsString(), circle);
            page.append("<h3>").append(user == null ? msisdn : user.get("name").getAsString()).append(" (").append(msisdn)
                    .append("), circle ").append(circle).append("</h3><table border=\"1\"><tr><th></th><th>MTD</th><th>LMTD</th><th>LM</th></tr>");
            if (kpi != null) {
                JsonObject adds = kpi.getAsJsonObject("grossAdds");
                for (String kind : adds.keySet()) row(page, "Gross adds, " + kind, adds.getAsJsonObject(kind));
                row(page, "V-topup receipts", kpi.getAsJsonObject("vtopupReceipt"));
            }
            page.append("</table>");
        }
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void row(StringBuilder page, String name, JsonObject figures) {
        page.append("<tr><td>").append(name).append("</td>");
        for (String period : new String[]{"mtd", "lmtd", "lm"}) {
            page.append("<td>").append(figures.has(period) ? figures.get(period).getAsString() : "").append("</td>");
        }
        page.append("</tr>");
    }

    /** The text of one query value, or "" when it doesn't decrypt. */
    private static String decrypt(String value) {
        try {
            JsonObject config = Data.get("users").getAsJsonObject().getAsJsonObject("configMap");
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(
                    config.get("DB_CONST_CPHR").getAsString().getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance(config.get("DB_E_CPHR").getAsString());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, config.get("DB_K_CPHR").getAsString()));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
