package stubserver.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;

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

    // ---- KPI dashboards (data/kpi.json, by retailer id) ----

    /** The KPI data of a retailer of that circle, or null. */
    static JsonObject kpiRetailer(String userId, String circle) {
        JsonObject retailers = Data.get("kpi").getAsJsonObject().getAsJsonObject("retailers");
        if (userId == null || !retailers.has(userId)) return null;
        JsonObject retailer = retailers.getAsJsonObject(userId);
        return retailer.get("circle").getAsString().equals(circle) ? retailer : null;
    }

    private static double number(JsonObject figures, String key) {
        try {
            return Double.parseDouble(figures.get(key).getAsString());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** mtd, lmtd, lm of one figure, or the sum of several. */
    private static JsonObject periods(JsonObject... parts) {
        JsonObject sum = new JsonObject();
        for (String key : new String[]{"mtd", "lmtd", "lm"}) {
            double total = 0;
            for (JsonObject part : parts) total += number(part, key);
            sum.addProperty(key, text(total));
        }
        return sum;
    }

    /** Incentive months: each category's count and the month's total, the sum of its schemes' earnings. */
    static JsonArray incentiveMonths(JsonObject retailer) {
        JsonArray months = new JsonArray();
        for (JsonElement m : retailer.getAsJsonArray("incentives")) {
            JsonObject month = m.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("month_key", month.get("month_key").getAsString());
            row.addProperty("month_name", month.get("month_name").getAsString());
            int total = 0;
            JsonArray categories = new JsonArray();
            for (JsonElement c : month.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject();
                for (JsonElement scheme : category.getAsJsonArray("schemes")) {
                    total += scheme.getAsJsonObject().get("earning").getAsInt();
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("catName", category.get("catName").getAsString());
                detail.addProperty("month1_count", category.get("month1_count").getAsInt());
                detail.addProperty("month2_count", category.get("month2_count").getAsInt());
                categories.add(detail);
            }
            row.addProperty("totalEarning", total);
            row.add("catDetails", categories);
            months.add(row);
        }
        return months;
    }

    /**
     * Arguments: retailer (dsm) id, retailer type, circle. The dashboard's figures: gross adds by
     * kind with their total, v-topup receipts, tertiary data and total (data + voice), commissions
     * and incentive months; lastUpdateOn is now. 1001 for a retailer unknown in that circle.
     */
    public static JsonObject getRetailerDashboard(Call call) {
        JsonObject retailer = kpiRetailer(call.arg(0), call.arg(2));
        if (retailer == null) return Call.fail("1001", "Retailer not found");
        JsonObject adds = retailer.getAsJsonObject("grossAdds");
        JsonObject grossAdds = new JsonObject();
        for (String kind : new String[]{"mnp", "regular", "choice"}) grossAdds.add(kind, periods(adds.getAsJsonObject(kind)));
        grossAdds.add("total", periods(adds.getAsJsonObject("mnp"), adds.getAsJsonObject("regular"), adds.getAsJsonObject("choice")));
        JsonObject tertiaryData = retailer.getAsJsonObject("tertiary");
        JsonObject tertiary = new JsonObject();
        tertiary.add("data", periods(tertiaryData.getAsJsonObject("data")));
        tertiary.add("total", periods(tertiaryData.getAsJsonObject("data"), tertiaryData.getAsJsonObject("voice")));
        JsonObject kpi = new JsonObject();
        kpi.addProperty("retailer_name", retailer.get("name").getAsString());
        kpi.add("grossAdds", grossAdds);
        kpi.add("vtopup_receipt", periods(retailer.getAsJsonObject("vtopupReceipt")));
        kpi.add("tertiary", tertiary);
        kpi.add("my_commission", retailer.getAsJsonObject("commission").deepCopy());
        kpi.add("incentiveEarned", incentiveMonths(retailer));
        JsonObject reply = Call.ok();
        reply.add("dashboardKPI", kpi);
        reply.addProperty("lastUpdateOn", System.currentTimeMillis());
        return reply;
    }

    /**
     * Arguments: user id, circle, user type. Gross adds' daily run rate for MNP, normal (regular)
     * and choice: current = month-to-date adds a day so far, required = adds a day still needed
     * for the target over the days left ("--" without a numeric target); and the targets.
     */
    public static JsonObject getDseGrossAdd(Call call) {
        JsonObject retailer = kpiRetailer(call.arg(0), call.arg(1));
        if (retailer == null) return Call.fail("1001", "Retailer not found");
        LocalDate today = LocalDate.now();
        int daysLeft = today.lengthOfMonth() - today.getDayOfMonth() + 1;
        JsonObject adds = retailer.getAsJsonObject("grossAdds");
        JsonObject runRate = new JsonObject();
        JsonObject targets = new JsonObject();
        String[][] kinds = {{"mnp", "mnp"}, {"normal", "regular"}, {"choice", "choice"}};
        for (String[] kind : kinds) {
            JsonObject figures = adds.getAsJsonObject(kind[1]);
            double mtd = number(figures, "mtd");
            double target = number(figures, "target");
            JsonObject rate = new JsonObject();
            rate.addProperty("current", text(Math.round(mtd / today.getDayOfMonth() * 10) / 10.0));
            rate.addProperty("required", Double.isNaN(target) ? "--" : text(Math.round(Math.max(0, target - mtd) / daysLeft * 10) / 10.0));
            runRate.add(kind[0], rate);
            JsonObject goal = new JsonObject();
            goal.addProperty("target", figures.get("target").getAsString());
            targets.add(kind[0], goal);
        }
        JsonObject reply = Call.ok();
        reply.add("dailyRunRate", runRate);
        reply.add("achievmentVsTarget", targets);
        return reply;
    }

    /** Arguments: user id, circle. Tertiary targets: data's, and the total's (data + voice). */
    public static JsonObject getTertiaryData(Call call) {
        JsonObject retailer = kpiRetailer(call.arg(0), call.arg(1));
        if (retailer == null) return Call.fail("1001", "Retailer not found");
        JsonObject tertiary = retailer.getAsJsonObject("tertiary");
        JsonObject data = new JsonObject();
        data.addProperty("target", tertiary.getAsJsonObject("data").get("target").getAsString());
        JsonObject total = new JsonObject();
        total.addProperty("target", text(number(tertiary.getAsJsonObject("data"), "target") + number(tertiary.getAsJsonObject("voice"), "target")));
        JsonObject targets = new JsonObject();
        targets.add("data", data);
        targets.add("total", total);
        JsonObject reply = Call.ok();
        reply.add("targetvsachievement", targets);
        return reply;
    }
}
