package stubserver.adapters;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Map;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the reverification adapter (data/simex.json): one-time passwords made for a
 * number, kept for "otpSeconds" and checked once (the OTP SMS also goes to the outbox
 * target/sms/&lt;number&gt;.txt), and the SMS the app asks to send, kept in "sms". Codes: 1000 ok, 1002 wrong OTP, 1003 no OTP or expired.
 * Also the Aadhaar OTP of a resident (data/ekyc.json): sendAadharOTP sends a 6-digit OTP by SMS
 * (outbox target/sms/&lt;mobile&gt;.txt) to the mobile linked with the Aadhaar number and keeps it
 * under a new txn; verifyAadharOTP checks it (3 tries, 1004 when none are left; 1001 unknown
 * Aadhaar number) and answers the resident's eKYC details.
 */
public final class ReverificationAdapter {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ReverificationAdapter() {
    }

    private static JsonObject simex() {
        return Data.get("simex").getAsJsonObject();
    }

    /** [numbers "A|B|..." (the OTP goes to the first), user type, ...] */
    public static synchronized JsonObject generateOTP(Call call) throws IOException {
        String number = call.arg(0).split("\\|")[0];
        if (number.length() != 10) return Call.fail("1001", "Invalid number");
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject entry = new JsonObject();
        entry.addProperty("otp", otp);
        entry.addProperty("expires", System.currentTimeMillis() + simex().get("otpSeconds").getAsLong() * 1000);
        entry.addProperty("sent", LocalDateTime.now().toString());
        simex().getAsJsonObject("otps").add(number, entry);
        JsonObject sms = new JsonObject();
        sms.addProperty("to", number);
        sms.addProperty("key", call.arg(1));
        sms.addProperty("text", "Your OTP is " + otp);
        simex().getAsJsonArray("sms").add(sms);
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(number + ".txt"), ("Your OTP is " + otp).getBytes(StandardCharsets.UTF_8));
        return Call.ok();
    }

    /** ["CUSTOMER_NUMBER=n&CUSTOMER_OTP=o&BRAND=b" encrypted]: userkey is the hex of number + OTP. */
    public static synchronized JsonObject validateOTP(Call call) {
        Map<String, String> fields = EtopupAdapterVIL.form(EtopupAdapterVIL.decrypt(call.arg(0)));
        String number = fields.getOrDefault("CUSTOMER_NUMBER", "");
        String otp = fields.getOrDefault("CUSTOMER_OTP", "");
        JsonObject entry = simex().getAsJsonObject("otps").getAsJsonObject(number);
        if (entry == null || entry.get("expires").getAsLong() < System.currentTimeMillis()) {
            return Call.fail("1003", "OTP expired");
        }
        if (!entry.get("otp").getAsString().equals(otp)) return Call.fail("1002", "Wrong OTP");
        simex().getAsJsonObject("otps").remove(number);
        JsonObject reply = Call.ok();
        StringBuilder hex = new StringBuilder();
        for (char c : (number + otp).toCharArray()) hex.append(Integer.toHexString(c));
        reply.addProperty("userkey", hex.toString());
        reply.addProperty("OTPVerification", "Y");
        reply.addProperty("OTPSentTime", entry.has("sent") ? entry.get("sent").getAsString() : "");
        reply.addProperty("OTPVerficationDateTime", LocalDateTime.now().toString());
        return reply;
    }

    /** [numbers "A|B", message key, first name, last name, customer number, template] */
    public static synchronized JsonObject sendSMS(Call call) throws IOException {
        for (String number : call.arg(0).split("\\|")) {
            if (number.length() != 10) return Call.fail("1001", "Invalid number");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("to", call.arg(0));
        sms.addProperty("key", call.arg(5));
        sms.addProperty("text", "Dear " + call.arg(2) + " " + call.arg(3) + ", the SIM of " + call.arg(4) + " is exchanged.");
        simex().getAsJsonArray("sms").add(sms);
        // Each number's outbox (target/sms/<number>.txt) holds the message too.
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        for (String number : call.arg(0).split("\\|")) {
            Files.write(outbox.resolve(number + ".txt"), sms.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return Call.ok();
    }

    /**
     * [number, circle, entity type(, "ACT_LR" for a local referee)] (activation): the customer's
     * alternate number or the local referee's contact must be a ten-digit mobile number, and not a
     * point of sale's own number (data/users.json).
     */
    public static JsonObject validateAltNumber(Call call) {
        String number = call.arg(0);
        if (!number.matches("[6-9]\\d{9}")) return Call.fail("1001", "Invalid mobile number");
        for (JsonElement e : Data.get("users").getAsJsonObject().getAsJsonArray("users")) {
            if (number.equals(text(e.getAsJsonObject(), "msisdn"))) {
                return Call.fail("1002", "The number is a point of sale's own");
            }
        }
        return Call.ok();
    }

    static JsonObject ekyc() {
        return Data.get("ekyc").getAsJsonObject();
    }

    /** The resident with this Aadhaar number or VID, or null. */
    static JsonObject resident(String number) {
        for (JsonElement e : ekyc().getAsJsonArray("residents")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("aadhaar").getAsString().equals(number)
                    || (r.has("vid") && r.get("vid").getAsString().equals(number))) {
                return r;
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String masked(String digits, int shown) {
        return "X".repeat(Math.max(0, digits.length() - shown)) + digits.substring(Math.max(0, digits.length() - shown));
    }

    /** [{transactionId, loginMsisdn, circleId, type, subType, aadhaarNumber}] */
    public static synchronized JsonObject sendAadharOTP(Call call) throws IOException {
        JsonObject request = call.args.get(0).getAsJsonObject();
        JsonObject resident = resident(text(request, "aadhaarNumber"));
        if (resident == null) {
            return Call.fail("1001", "Aadhaar number is not valid");
        }
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        String txn = "UKC:" + System.nanoTime();
        JsonObject pending = new JsonObject();
        pending.addProperty("otp", otp);
        pending.addProperty("aadhaar", resident.get("aadhaar").getAsString());
        pending.addProperty("triesLeft", 3);
        ekyc().getAsJsonObject("aadhaarOtps").add(txn, pending);
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(text(resident, "mobile") + ".txt"),
                ("Your Aadhaar OTP is " + otp).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = Call.ok();
        reply.addProperty("uidStatus", "Y");
        reply.addProperty("respCode", "000");
        reply.addProperty("respDateTime", now());
        reply.addProperty("maskedMobile", masked(text(resident, "mobile"), 4));
        reply.addProperty("maskedEmail", text(resident, "email").isEmpty() ? "" : masked(text(resident, "email"), 11));
        reply.addProperty("txn", txn);
        return reply;
    }

    /** [{..., aadhaarNumber, otp, txn}] */
    public static synchronized JsonObject verifyAadharOTP(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        JsonObject pending = ekyc().getAsJsonObject("aadhaarOtps").getAsJsonObject(text(request, "txn"));
        JsonObject resident = resident(text(request, "aadhaarNumber"));
        if (pending == null || resident == null || !text(pending, "aadhaar").equals(text(resident, "aadhaar"))) {
            return Call.fail("1003", "OTP expired, please request a new one");
        }
        int triesLeft = pending.get("triesLeft").getAsInt();
        if (triesLeft <= 0) {
            return Call.fail("1004", "No attempts left for this OTP");
        }
        if (!text(pending, "otp").equals(text(request, "otp"))) {
            pending.addProperty("triesLeft", triesLeft - 1);
            return Call.fail("1002", "Invalid OTP");
        }
        pending.addProperty("verified", true);
        pending.addProperty("triesLeft", 0);
        JsonObject reply = Call.ok();
        for (String key : new String[]{"name", "dob", "gender", "careOf", "house", "street", "landmark", "locality",
                "villageTownCity", "subDistrict", "district", "country", "postOffice", "pincode"}) {
            reply.addProperty(key, text(resident, key));
        }
        reply.addProperty("respCode", "000");
        reply.addProperty("respDateTime", now());
        reply.addProperty("aadhaarNumber", masked(text(resident, "aadhaar"), 4));
        reply.addProperty("uidNumber", "UID" + Integer.toHexString(text(resident, "aadhaar").hashCode()));
        return reply;
    }

    /** [{emailId, customerMsisdn, ...}]: a 4-digit OTP mailed (outbox target/mail/&lt;email&gt;.txt), kept under a new uuid. */
    public static synchronized JsonObject sendOTPonMail(Call call) throws IOException {
        String email = text(call.args.get(0).getAsJsonObject(), "emailId");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Call.fail("1001", "Invalid email");
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        String uuid = java.util.UUID.randomUUID().toString();
        JsonObject kept = new JsonObject();
        kept.addProperty("otp", otp);
        kept.addProperty("attempt", 0);
        Data.get("esim").getAsJsonObject().getAsJsonObject("mailOtps").add(uuid, kept);
        Path outbox = Paths.get(System.getProperty("stubserver.mail", "target/mail"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(email + ".txt"), ("Your eSIM OTP is " + otp).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = Call.ok();
        reply.addProperty("uuid", uuid);
        return reply;
    }

    /** [{uuid, otp}]: the mailed OTP checked; a wrong one answers 1002 with the attempts made. */
    public static synchronized JsonObject verifyEmailOTP(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        JsonObject kept = Data.get("esim").getAsJsonObject().getAsJsonObject("mailOtps").getAsJsonObject(text(request, "uuid"));
        if (kept == null) return Call.fail("1001", "No OTP sent");
        int attempt = kept.get("attempt").getAsInt() + 1;
        kept.addProperty("attempt", attempt);
        JsonObject reply = kept.get("otp").getAsString().equals(text(request, "otp")) ? Call.ok() : Call.fail("1002", "Wrong OTP");
        reply.addProperty("attempt", String.valueOf(attempt));
        return reply;
    }
}
