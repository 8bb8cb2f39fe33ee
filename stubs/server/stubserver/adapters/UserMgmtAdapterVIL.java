package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.Call;
import stubserver.Data;

/**
 * Retailer sign-up and sign-in (data/users.json): a number is registered with a device, an OTP is
 * made, sent (written to the SMS outbox, target/sms/&lt;msisdn&gt;.txt or -Dstubserver.sms) and
 * checked, the PIN (the app's AES text) is stored, compared at login and changed.
 * Codes: 1003 unknown number, 1005 wrong PIN, 1008 OTP not verified, 1011 wrong current PIN,
 * 1015 wrong OTP. A promoter's profile and attendance OTPs are kept in data/promo.json.
 */
public final class UserMgmtAdapterVIL {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserMgmtAdapterVIL() {
    }

    static JsonObject user(String msisdn) {
        for (JsonElement u : Data.get("users").getAsJsonObject().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's hex form: two hex digits a character. */
    static Map<String, String> hexQuery(String hex) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : text.toString().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return query;
    }

    static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(Integer.toHexString(c));
        }
        return hex.toString();
    }

    /** A new 4-digit OTP for the number, kept with the user and sent by SMS. */
    static void sendOtp(JsonObject user) throws IOException {
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        user.addProperty("otp", otp);
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(user.get("msisdn").getAsString() + ".txt"),
                ("Your OTP is " + otp).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject identity(JsonObject reply, JsonObject user) {
        reply.addProperty("msisdn", user.get("msisdn").getAsString());
        reply.addProperty("dsm_id", user.get("dsm_id").getAsString());
        reply.addProperty("circle", user.get("circle").getAsString());
        reply.addProperty("entity_type", user.get("entity_type").getAsString());
        return reply;
    }

    /** [msisdn, imei]: the number is tied to this device and an OTP is sent. */
    public static JsonObject UserRegistraionService(Call call) throws IOException {
        JsonObject user = user(call.arg(0));
        if (user == null) {
            return Call.fail("1003", "No entity found");
        }
        user.addProperty("imei", call.arg(1));
        user.addProperty("verified", false);
        sendOtp(user);
        JsonObject reply = identity(Call.ok(), user);
        reply.addProperty("imei", call.arg(1));
        reply.addProperty("encKey", Data.get("mfp").getAsJsonObject().get("encKey").getAsString());
        reply.addProperty("agentPOSName", user.get("name").getAsString());
        reply.addProperty("isSMSsend", true);
        reply.addProperty("autoReadOtp", false);
        reply.addProperty("isAlreadySignedUP", user.has("pin"));
        return reply;
    }

    /** [msisdn, imei, dsmId, circle, entityType]: a new OTP (forgot PIN, resend). */
    public static JsonObject SendOTPService(Call call) throws IOException {
        JsonObject user = user(call.arg(0));
        if (user == null) {
            return Call.fail("1003", "No entity found");
        }
        sendOtp(user);
        JsonObject reply = Call.ok();
        reply.addProperty("isSMSsend", true);
        reply.addProperty("autoReadOtp", false);
        return reply;
    }

    /** [hex "msisdn=..&imei=..&dsm_id=..&userCircle=..&otp=..&entityType=.."] */
    public static JsonObject VerifyOTPService(Call call) {
        Map<String, String> q = hexQuery(call.arg(0));
        JsonObject user = user(q.get("msisdn"));
        if (user == null) {
            return Call.fail("1003", "No entity found");
        }
        if (!user.has("otp") || !user.get("otp").getAsString().equals(q.get("otp"))) {
            return Call.fail("1015", "OTP mismatch");
        }
        user.remove("otp");
        user.addProperty("verified", true);
        JsonObject reply = Call.ok();
        reply.addProperty("msisdn", q.get("msisdn"));
        reply.addProperty("dsm_id", user.get("dsm_id").getAsString());
        reply.addProperty("entityType", user.get("entity_type").getAsString());
        reply.addProperty("isAlreadySignedUP", user.has("pin"));
        // The number's own POS, the primary one whose balance the dashboard shows.
        JsonObject pos = new JsonObject();
        pos.addProperty("DSM_MSISDN", q.get("msisdn"));
        pos.addProperty("DSMID", user.get("dsm_id").getAsString());
        pos.addProperty("BRAND", "IDEA");
        pos.addProperty("CIRCLE_CODE", user.get("circle").getAsString());
        JsonArray addOnDetails = new JsonArray();
        addOnDetails.add(pos);
        reply.add("addOnDetails", addOnDetails);
        return reply;
    }

    /** [hex "msisdn=..&imei=..&dsm_id=..&entity_type=..&pass=<URL-encoded AES>&circle=.."] */
    public static JsonObject SetPasswordService(Call call) throws IOException {
        Map<String, String> q = hexQuery(call.arg(0));
        JsonObject user = user(q.get("msisdn"));
        if (user == null) {
            return Call.fail("1003", "No entity found");
        }
        if (!user.has("verified") || !user.get("verified").getAsBoolean()) {
            return Call.fail("1008", "OTP not verified");
        }
        String pin = URLDecoder.decode(q.get("pass"), "UTF-8");
        user.addProperty("pin", pin);
        user.addProperty("verified", false);
        JsonObject reply = identity(Call.ok(), user);
        reply.addProperty("user_id", user.get("dsm_id").getAsString());
        reply.addProperty("userkey", hex(q.get("msisdn") + pin));
        return reply;
    }

    /** [msisdn, pin (AES), dsmId, deviceId, entityType, circle, registrationId] */
    public static JsonObject LoginService(Call call) {
        JsonObject user = user(call.arg(0));
        if (user == null || !user.has("pin")) {
            return Call.fail("1003", "No entity found");
        }
        if (!user.get("pin").getAsString().equals(call.arg(1))) {
            return Call.fail("1005", "Invalid credentials");
        }
        JsonObject data = Data.get("users").getAsJsonObject();
        JsonObject reply = identity(Call.ok(), user);
        reply.addProperty("user_id", user.get("dsm_id").getAsString());
        reply.addProperty("encKey", Data.get("mfp").getAsJsonObject().get("encKey").getAsString());
        reply.addProperty("sessionId", UUID.randomUUID().toString());
        reply.addProperty("loginSuccess", true);
        reply.addProperty("cpos_entity_type", user.get("cpos_entity_type").getAsString());
        reply.addProperty("cpos_user_id", user.get("cpos_user_id").getAsString());
        // A retailer's store tops up from the retailer's own number.
        if ("RET".equals(user.get("entity_type").getAsString())) {
            reply.addProperty("storeEntityEtopNo", user.get("msisdn").getAsString());
        }
        // A promoter gets the promoter home's menu.
        reply.add("sideMenu", data.get("PROMO".equals(user.get("entity_type").getAsString()) ? "promoSideMenu" : "sideMenu"));
        reply.add("submenu", data.get("submenu"));
        reply.add("configMap", data.get("configMap"));
        JsonObject profile = new JsonObject();
        profile.addProperty("Entity_Name", user.get("name").getAsString());
        profile.addProperty("Entity_MSISDN", user.get("msisdn").getAsString());
        profile.addProperty("permissions", user.get("permissions").getAsString());
        profile.addProperty("pos_permission", user.get("pos_permission").getAsString());
        profile.addProperty("ret_dsmid", user.get("dsm_id").getAsString());
        if (user.has("term_code")) {
            profile.addProperty("Entity_TermCode", user.get("term_code").getAsString());
        }
        // The POS's e-verification status, eKYC UID token and the name on that UID, on record.
        if (user.has("evStatus")) {
            profile.addProperty("eVerificationStatus", user.get("evStatus").getAsString());
        }
        if (user.has("uidToken")) {
            profile.addProperty("EKYC_UserId", user.get("uidToken").getAsString());
            profile.addProperty("uidEntityName", user.get("name").getAsString());
        }
        // The retailer's business category (e-verification asks a non-individual one for its business documents).
        if (user.has("category")) {
            profile.addProperty("RetailerCategory", user.get("category").getAsString());
        }
        // The POS address (RetailerAddressLine1.., RetailerState ...), where the data has one.
        if (user.has("address")) {
            user.getAsJsonObject("address").entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
        }
        reply.addProperty("myProfile", profile.toString());
        user.addProperty("registrationId", call.arg(6));
        return reply;
    }

    /** [hex "..&oldPass=<URL-encoded AES>&newPass=<URL-encoded AES>&circle=.."] */
    public static JsonObject ChangePasswordService(Call call) throws IOException {
        Map<String, String> q = hexQuery(call.arg(0));
        JsonObject user = user(q.get("msisdn"));
        if (user == null || !user.has("pin")) {
            return Call.fail("1003", "No entity found");
        }
        if (!user.get("pin").getAsString().equals(URLDecoder.decode(q.get("oldPass"), "UTF-8"))) {
            return Call.fail("1011", "Old password mismatch");
        }
        String pin = URLDecoder.decode(q.get("newPass"), "UTF-8");
        user.addProperty("pin", pin);
        JsonObject reply = identity(Call.ok(), user);
        reply.addProperty("user_id", user.get("dsm_id").getAsString());
        reply.addProperty("userkey", hex(q.get("msisdn") + pin));
        return reply;
    }

    /**
     * [loginMsisdn, fatherName, dob, telNumber, empId, referenceId, barCode, ekycFlag, posCode, sbaCode]:
     * the live photo (Base64 PNG) kept for the agent's number (telNumber, else the login number).
     */
    public static JsonObject getAgentPhoto(Call call) {
        JsonObject user = user(call.arg(3).isEmpty() ? call.arg(0) : call.arg(3));
        if (user == null) {
            return Call.fail("1003", "No entity found");
        }
        if (!user.has("photo")) {
            return Call.fail("1001", "No photo on record");
        }
        JsonObject reply = Call.ok();
        reply.addProperty("liveImage", user.get("photo").getAsString());
        return reply;
    }

    /** [msisdn, entityType, simIdentifier, fcmToken]: the push token of the retailer's device. */
    public static JsonObject insertFCMToken(Call call) {
        JsonObject user = user(call.arg(0));
        if (user == null) {
            return Call.fail("1003", "No entity found");
        }
        if (call.arg(3).isEmpty()) {
            return Call.fail("1001", "Token missing");
        }
        user.addProperty("fcmToken", call.arg(3));
        user.addProperty("simIdentifier", call.arg(2));
        return Call.ok();
    }

    /**
     * [AES fields "NAME=..&AADHAR_NO=..&ADDED_BY_MSISDN=..&ROLE_ID=..&OPETYPE=..", Base64 PNG live
     * photo]: a sub-agent recorded under the retailer that adds it; one Aadhaar number once.
     */
    public static synchronized JsonObject addSubAgent(Call call) {
        Map<String, String> fields = EtopupAdapterVIL.form(EtopupAdapterVIL.decrypt(call.arg(0)));
        String name = fields.getOrDefault("NAME", "");
        String aadhaar = fields.getOrDefault("AADHAR_NO", "");
        if (name.isEmpty() || aadhaar.isEmpty()) {
            return Call.fail("1001", "Agent details missing");
        }
        byte[] photo;
        try {
            photo = java.util.Base64.getMimeDecoder().decode(call.arg(1));
        } catch (IllegalArgumentException e) {
            photo = new byte[0];
        }
        if (photo.length < 8 || photo[1] != 'P' || photo[2] != 'N' || photo[3] != 'G') {
            return Call.fail("1002", "Live photo is not a PNG image");
        }
        JsonObject data = Data.get("users").getAsJsonObject();
        if (!data.has("subAgents")) {
            data.add("subAgents", new JsonArray());
        }
        for (JsonElement agent : data.getAsJsonArray("subAgents")) {
            if (agent.getAsJsonObject().get("aadhaar").getAsString().equals(aadhaar)) {
                return Call.fail("1004", "Agent already added");
            }
        }
        JsonObject agent = new JsonObject();
        agent.addProperty("name", name);
        agent.addProperty("aadhaar", aadhaar);
        agent.addProperty("addedBy", fields.getOrDefault("ADDED_BY_MSISDN", ""));
        agent.addProperty("role", fields.getOrDefault("ROLE_ID", ""));
        agent.addProperty("operation", fields.getOrDefault("OPETYPE", ""));
        agent.addProperty("photo", call.arg(1));
        data.getAsJsonArray("subAgents").add(agent);
        return Call.ok();
    }

    /** The retailers' sub-agents (SBA), kept in data/users.json "subAgents". */
    private static JsonArray subAgents() {
        JsonObject data = Data.get("users").getAsJsonObject();
        if (!data.has("subAgents")) {
            data.add("subAgents", new JsonArray());
        }
        return data.getAsJsonArray("subAgents");
    }

    private static JsonObject subAgent(String msisdn) {
        for (JsonElement agent : subAgents()) {
            JsonElement number = agent.getAsJsonObject().get("msisdn");
            if (number != null && number.getAsString().equals(msisdn)) {
                return agent.getAsJsonObject();
            }
        }
        return null;
    }

    /** Numbers waiting to be added as sub-agents: their OTP and whether it was verified. */
    private static JsonObject agentOtps() {
        JsonObject data = Data.get("users").getAsJsonObject();
        if (!data.has("agentOtps")) {
            data.add("agentOtps", new JsonObject());
        }
        return data.getAsJsonObject("agentOtps");
    }

    /**
     * [AES "ADDED_BY_MSISDN=<msisdn>[#<secondary>]&CIRCLE_CODE=..&IMEI=.."]: the sub-agents the
     * numbers added; 1003 when there are none.
     */
    public static synchronized JsonObject listSubAgents(Call call) {
        Map<String, String> fields = EtopupAdapterVIL.form(EtopupAdapterVIL.decrypt(call.arg(0)));
        java.util.List<String> addedBy = java.util.Arrays.asList(fields.getOrDefault("ADDED_BY_MSISDN", "").split("#"));
        JsonArray list = new JsonArray();
        for (JsonElement e : subAgents()) {
            JsonObject agent = e.getAsJsonObject();
            if (!addedBy.contains(agent.get("addedBy").getAsString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("dsmid", agent.has("dsmid") ? agent.get("dsmid").getAsString() : "");
            row.addProperty("Name", agent.get("name").getAsString());
            row.addProperty("MSISDN", agent.has("msisdn") ? agent.get("msisdn").getAsString() : "");
            row.addProperty("Aadhar", agent.has("aadhaar") ? agent.get("aadhaar").getAsString() : "");
            row.addProperty("ActPerm", agent.has("permission") ? agent.get("permission").getAsString() : "");
            row.addProperty("Brand", "Voda");
            list.add(row);
        }
        if (list.size() == 0) {
            return Call.fail("1003", "No sub agent found");
        }
        JsonObject reply = Call.ok();
        reply.add("SubAgents", list);
        return reply;
    }

    /**
     * [agent msisdn, circle, retailer msisdn, "SBA", operation]: an OTP sent to the agent's number
     * (SMS outbox); 1023 when the number is already a sub-agent, 1024 when it is a POS itself.
     */
    public static synchronized JsonObject generateOTPForSBA(Call call) throws IOException {
        String msisdn = call.arg(0);
        if (subAgent(msisdn) != null) {
            return Call.fail("1023", "Agent Mobile Number already added for retailer.");
        }
        if (user(msisdn) != null) {
            return Call.fail("1024", "Mobile number " + msisdn + " is registered as a POS and can't be added as an agent.");
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("msisdn", msisdn);
        pending.addProperty("addedBy", call.arg(2));
        pending.addProperty("verified", false);
        sendOtp(pending);
        agentOtps().add(msisdn, pending);
        return Call.ok();
    }

    /** [AES "msisdn=..&otp=..&aadhaar_no=..&OPETYPE=.."]: 1022 for a wrong OTP; userkey hex(msisdn + otp). */
    public static synchronized JsonObject verifyOTPForSBA(Call call) {
        Map<String, String> fields = EtopupAdapterVIL.form(EtopupAdapterVIL.decrypt(call.arg(0)));
        String msisdn = fields.getOrDefault("msisdn", "");
        JsonObject pending = agentOtps().getAsJsonObject(msisdn);
        if (pending == null || !pending.has("otp") || !pending.get("otp").getAsString().equals(fields.get("otp"))) {
            return Call.fail("1022", "Invalid OTP. Please enter the OTP sent to the agent's number.");
        }
        pending.remove("otp");
        pending.addProperty("verified", true);
        JsonObject reply = Call.ok();
        reply.addProperty("userkey", hex(msisdn + fields.get("otp")));
        return reply;
    }

    /**
     * [{operationType ADD|EDIT|DELETE, agentMobileNumber, agentFirstName, permission, eTopUpNumber,
     * agentPhoto, ...}]: ADD records the agent under the retailer once its number's OTP is
     * verified; EDIT sets its rights; DELETE removes it. Code 1 with the reason when refused.
     */
    public static synchronized JsonObject manageAgent(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        String msisdn = request.get("agentMobileNumber").getAsString();
        String retailer = request.has("eTopUpNumber") ? request.get("eTopUpNumber").getAsString() : "";
        String operation = request.get("operationType").getAsString();
        JsonObject agent = subAgent(msisdn);
        if (operation.equals("ADD")) {
            JsonObject pending = agentOtps().getAsJsonObject(msisdn);
            if (pending == null || !pending.get("verified").getAsBoolean()) {
                return Call.fail("1", "The agent's mobile number is not verified by OTP.");
            }
            if (agent != null) {
                return Call.fail("1023", "Agent Mobile Number already added for retailer.");
            }
            agent = new JsonObject();
            agent.addProperty("name", request.get("agentFirstName").getAsString());
            agent.addProperty("msisdn", msisdn);
            // The retailer whose login asked for the agent's OTP (its e-topup number may be unset).
            agent.addProperty("addedBy", pending.get("addedBy").getAsString());
            agent.addProperty("permission", request.get("permission").getAsString());
            agent.addProperty("dsmid", String.format("SBA%04d", subAgents().size() + 3001));
            agent.addProperty("photo", request.get("agentPhoto").getAsString());
            subAgents().add(agent);
            agentOtps().remove(msisdn);
            return Call.ok();
        }
        if (agent == null || !agent.get("addedBy").getAsString().equals(retailer)) {
            return Call.fail("1", "No such agent of this retailer.");
        }
        if (operation.equals("EDIT")) {
            agent.addProperty("permission", request.get("permission").getAsString());
        } else {
            subAgents().remove(agent);
        }
        return Call.ok();
    }

    /**
     * [bucket, file name, base64 zip]: the device's log archive, kept under
     * target/uploaded-logs/&lt;bucket&gt;/&lt;RN header&gt;-&lt;file&gt; (or -Dstubserver.logs).
     */
    public static JsonObject uploadLogs(Call call) throws IOException {
        byte[] zip;
        try {
            zip = java.util.Base64.getDecoder().decode(call.arg(2));
        } catch (IllegalArgumentException e) {
            zip = new byte[0];
        }
        if (zip.length < 4 || zip[0] != 'P' || zip[1] != 'K') {
            return Call.fail("1002", "Logs are not a zip archive");
        }
        Path bucket = Paths.get(System.getProperty("stubserver.logs", "target/uploaded-logs"), call.arg(0));
        Files.createDirectories(bucket);
        Files.write(bucket.resolve(call.header("RN") + "-" + call.arg(1)), zip);
        return Call.ok();
    }

    /** The promoter's record in data/promo.json (retailers, profile, attendance, DSRs), or null. */
    static JsonObject promoter(String msisdn) {
        return Data.get("promo").getAsJsonObject().getAsJsonObject("promoters").getAsJsonObject(msisdn);
    }

    /**
     * [promoter, retailer's number]: a 4-digit attendance OTP for one of the promoter's retailers,
     * sent to the promoter by SMS; the attendance waits for it under a new id. 1003 not the
     * promoter's retailer.
     */
    public static synchronized JsonObject generateOTPForPromo(Call call) throws IOException {
        JsonObject promoter = promoter(call.arg(0));
        JsonObject retailer = user(call.arg(1));
        if (promoter == null || retailer == null
                || !promoter.getAsJsonArray("retailers").contains(new JsonPrimitive(call.arg(1)))) {
            return Call.fail("1003", "Not a retailer of this promoter");
        }
        JsonArray attendance = promoter.getAsJsonArray("attendance");
        JsonObject entry = new JsonObject();
        entry.addProperty("attendance_id", "ATT" + call.arg(0) + "-" + (attendance.size() + 1));
        entry.addProperty("retailer", call.arg(1));
        entry.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
        attendance.add(entry);
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(call.arg(0) + ".txt"), ("Your attendance OTP for " + retailer.get("name").getAsString()
                + " is " + entry.get("otp").getAsString()).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = Call.ok();
        reply.addProperty("retailer_name", retailer.get("name").getAsString());
        reply.addProperty("retailer_dsmid", retailer.get("dsm_id").getAsString());
        reply.addProperty("retailer_circle", retailer.get("circle").getAsString());
        reply.addProperty("attendance_id", entry.get("attendance_id").getAsString());
        return reply;
    }

    /**
     * [promoter, retailer's number, OTP]: the last OTP asked for the retailer marks the promoter's
     * attendance there today; server_date is when. 1015 wrong OTP.
     */
    public static synchronized JsonObject verifyOTPForPromo(Call call) {
        JsonObject promoter = promoter(call.arg(0));
        JsonObject pending = null;
        for (JsonElement e : promoter == null ? new JsonArray() : promoter.getAsJsonArray("attendance")) {
            if (e.getAsJsonObject().has("otp") && e.getAsJsonObject().get("retailer").getAsString().equals(call.arg(1))) {
                pending = e.getAsJsonObject();
            }
        }
        if (pending == null || !pending.get("otp").getAsString().equals(call.arg(2))) {
            return Call.fail("1015", "Invalid OTP");
        }
        pending.remove("otp");
        pending.addProperty("date", LocalDate.now().toString());
        JsonObject reply = Call.ok();
        reply.addProperty("server_date", System.currentTimeMillis());
        return reply;
    }

    /** [promoter]: the profile kept for the promoter, as the profile service answers it. */
    public static JsonObject getPromoterProfile(Call call) {
        JsonObject promoter = promoter(call.arg(0));
        if (promoter == null) {
            return Call.fail("1003", "No entity found");
        }
        JsonObject reply = Call.ok();
        promoter.getAsJsonObject("profile").entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
        reply.addProperty("isSuccessful", true);
        reply.addProperty("StatusCode", "200");
        return reply;
    }
}
