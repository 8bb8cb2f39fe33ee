package stubserver.adapters;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Map;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the reverification adapter (data/simex.json): one-time passwords made for a
 * number, kept for "otpSeconds" and checked once, and the SMS the app asks to send, kept in
 * "sms". Codes: 1000 ok, 1002 wrong OTP, 1003 no OTP or expired.
 */
public final class ReverificationAdapter {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ReverificationAdapter() {
    }

    private static JsonObject simex() {
        return Data.get("simex").getAsJsonObject();
    }

    /** [numbers "A|B|..." (the OTP goes to the first), user type, ...] */
    public static synchronized JsonObject generateOTP(Call call) {
        String number = call.arg(0).split("\\|")[0];
        if (number.length() != 10) return Call.fail("1001", "Invalid number");
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject entry = new JsonObject();
        entry.addProperty("otp", otp);
        entry.addProperty("expires", System.currentTimeMillis() + simex().get("otpSeconds").getAsLong() * 1000);
        simex().getAsJsonObject("otps").add(number, entry);
        JsonObject sms = new JsonObject();
        sms.addProperty("to", number);
        sms.addProperty("key", call.arg(1));
        sms.addProperty("text", "Your OTP is " + otp);
        simex().getAsJsonArray("sms").add(sms);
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
        reply.addProperty("OTPVerficationDateTime", LocalDateTime.now().toString());
        return reply;
    }

    /** [numbers "A|B", message key, first name, last name, customer number, template] */
    public static synchronized JsonObject sendSMS(Call call) {
        for (String number : call.arg(0).split("\\|")) {
            if (number.length() != 10) return Call.fail("1001", "Invalid number");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("to", call.arg(0));
        sms.addProperty("key", call.arg(5));
        sms.addProperty("text", "Dear " + call.arg(2) + " " + call.arg(3) + ", the SIM of " + call.arg(4) + " is exchanged.");
        simex().getAsJsonArray("sms").add(sms);
        return Call.ok();
    }

    /**
     * [name, Aadhaar, customer number, alternate number] (activation): the alternate number must be
     * a ten-digit mobile number other than the customer's own.
     */
    public static JsonObject validateAltNumber(Call call) {
        String alternate = call.arg(3);
        if (!alternate.matches("[6-9]\\d{9}")) return Call.fail("1001", "Invalid alternate number");
        if (alternate.equals(call.arg(2))) return Call.fail("1002", "Alternate number must differ from the customer number");
        return Call.ok();
    }
}
