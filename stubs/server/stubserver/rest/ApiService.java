package stubserver.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the retailer REST service (ApiClient.getApiService): the CRM's request and
 * complaint areas, and raising one (data/crm.json, kept by the retailer's number); the attendance
 * OTP, sent to the SMS outbox (target/sms/&lt;number&gt;.txt or -Dstubserver.sms).
 */
public final class ApiService {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Arguments: "91" and the ten-digit number, latitude, longitude, device id. statusCode "200"
     * once the OTP is sent; "400" without a number or a location (attendance is marked where the
     * retailer is). The OTP is kept with its place and time in data/crm.json "attendance".
     */
    public static synchronized JsonObject generateOtp(Call call) throws Exception {
        JsonObject reply = Call.ok();
        String msisdn = call.arg(0);
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(call.arg(1));
            longitude = Double.parseDouble(call.arg(2));
        } catch (NumberFormatException e) {
            reply.addProperty("statusCode", "400");
            return reply;
        }
        if (!msisdn.matches("91\\d{10}")) {
            reply.addProperty("statusCode", "400");
            return reply;
        }
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject entry = new JsonObject();
        entry.addProperty("otp", otp);
        entry.addProperty("latitude", latitude);
        entry.addProperty("longitude", longitude);
        entry.addProperty("deviceId", call.arg(3));
        entry.addProperty("time", System.currentTimeMillis());
        JsonObject crm = Data.get("crm").getAsJsonObject();
        if (!crm.has("attendance")) crm.add("attendance", new JsonObject());
        crm.getAsJsonObject("attendance").add(msisdn, entry);
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(msisdn.substring(2) + ".txt"), ("Your attendance OTP is " + otp).getBytes(StandardCharsets.UTF_8));
        reply.addProperty("statusCode", "200");
        return reply;
    }

    /** The areas with their sub-areas ("R-" request, "C-" complaint). */
    public static JsonObject request(Call call) {
        JsonArray list = new JsonArray();
        list.add(Data.get("crm").getAsJsonObject().getAsJsonObject("areas").deepCopy());
        JsonObject contents = new JsonObject();
        contents.add("listAreaSubArea", list);
        JsonObject reply = Call.ok();
        reply.addProperty("isSuccessful", true);
        reply.add("fileContents", contents);
        return reply;
    }

    /**
     * Arguments: area, sub-area (with its type prefix), remark, user id, circle, number. The
     * sub-area must belong to the area; the request gets the next id and the status "Open".
     */
    public static JsonObject submitComplaint(Call call) {
        JsonObject crm = Data.get("crm").getAsJsonObject();
        String area = call.arg(0), subArea = call.arg(1), msisdn = call.arg(5);
        boolean complaint = subArea.startsWith("C-");
        boolean known = false;
        for (JsonElement a : crm.getAsJsonObject("areas").getAsJsonArray(complaint ? "complaints" : "request")) {
            if (!a.getAsJsonObject().get("areaName").getAsString().equalsIgnoreCase(area)) continue;
            for (JsonElement s : a.getAsJsonObject().getAsJsonArray("subAreaList")) {
                known |= s.getAsJsonObject().get("subAreaName").getAsString().equals(subArea);
            }
        }
        if (!known || msisdn.isEmpty()) return status("Failure", "1002", "Unknown area or sub-area");
        JsonObject raised = crm.getAsJsonObject("raised");
        if (!raised.has(msisdn)) raised.add(msisdn, new JsonArray());
        int count = 0;
        for (String key : raised.keySet()) count += raised.getAsJsonArray(key).size();
        JsonObject entry = new JsonObject();
        entry.addProperty("Request id", "SR" + (1001 + count));
        entry.addProperty("Type", complaint ? "Complaint" : "Request");
        entry.addProperty("Area", area);
        entry.addProperty("Sub-area", subArea.substring(2));
        entry.addProperty("Remark", call.arg(2));
        entry.addProperty("Status", "Open");
        raised.getAsJsonArray(msisdn).add(entry);
        return status("Success", null, null);
    }

    /** The reply's envelope: responseDtoList[0].responseInfo with its status and error. */
    static JsonObject status(String operationStatus, String errorCode, String errorDescription) {
        JsonObject info = new JsonObject();
        info.addProperty("operationStatus", operationStatus);
        if (errorCode != null) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", errorCode);
            error.addProperty("errorDescription", errorDescription);
            info.add("errorInfo", error);
        }
        JsonObject dto = new JsonObject();
        dto.add("responseInfo", info);
        JsonArray dtos = new JsonArray();
        dtos.add(dto);
        JsonObject reply = Call.ok();
        reply.add("responseDtoList", dtos);
        return reply;
    }
}
