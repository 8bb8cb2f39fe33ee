package stubserver.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.Data;

/**
 * Stand-in for the referral analytics server (POST /analytics/&lt;operation&gt;, JSON), from
 * data/analytics.json: the app must send a registered app-id with its secret-key (else 401).
 * setReferral applies a referral code that some retailer was issued; a device (unique profile
 * id) applies one code only. Replies carry "status" success|failure and "statusDescription".
 */
public final class AnalyticsApi {

    public static synchronized void handle(HttpExchange ex, String operation) throws IOException {
        JsonObject data = Data.get("analytics").getAsJsonObject();
        String appId = ex.getRequestHeaders().getFirst("app-id");
        JsonElement secret = appId == null ? null : data.getAsJsonObject("apps").get(appId);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (secret == null || !secret.getAsString().equals(ex.getRequestHeaders().getFirst("secret-key"))) {
            reply(ex, 401, result("failure", "Unknown app or wrong secret key"));
        } else if (operation.equals("setReferral")) {
            reply(ex, 200, setReferral(data, JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject()));
        } else {
            reply(ex, 404, result("failure", "No operation " + operation));
        }
    }

    private static JsonObject setReferral(JsonObject data, JsonObject request) {
        String code = request.has("referral_id") ? request.get("referral_id").getAsString().trim() : "";
        String device = request.has("unique_profile_id") ? request.get("unique_profile_id").getAsString() : "";
        JsonElement referrer = data.getAsJsonObject("referralCodes").get(code.toUpperCase());
        if (referrer == null) return result("failure", "Invalid referral code");
        JsonArray referrals = data.getAsJsonArray("referrals");
        for (JsonElement e : referrals) {
            if (!device.isEmpty() && device.equals(e.getAsJsonObject().get("unique_profile_id").getAsString())) {
                return result("failure", "A referral code was already applied on this device");
            }
        }
        JsonObject referral = new JsonObject();
        referral.addProperty("referral_id", code.toUpperCase());
        referral.addProperty("referrer", referrer.getAsString());
        referral.addProperty("unique_profile_id", device);
        referrals.add(referral);
        JsonObject reply = result("success", "Referral code applied");
        JsonObject response = new JsonObject();
        response.addProperty("referral_id", code.toUpperCase());
        reply.add("response", response);
        return reply;
    }

    private static JsonObject result(String status, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusDescription", description);
        return o;
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
