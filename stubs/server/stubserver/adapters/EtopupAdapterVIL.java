package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the e-top-up adapter: POS balances (data/retailer_accounts.json, "balances" by POS
 * number) and the e-shop catalogue of a circle (data/eshop_catalog.json).
 */
public final class EtopupAdapterVIL {
    private static final String[] CATEGORIES = {"roaming_pack", "bonus_card", "plan_voucher", "internet",
            "all_rounder", "sms", "unlimited", "first_recharge", "talktime"};

    /** Argument: "MSISDN=n&EAI_CIRCLEID=c", encrypted as the app's AesCipher does with its payload key. */
    public static JsonObject balanceEnquiry(Call call) {
        Map<String, String> fields = form(decrypt(call.arg(0)));
        JsonObject account = Data.get("retailer_accounts").getAsJsonObject()
                .getAsJsonObject("balances").getAsJsonObject(fields.getOrDefault("MSISDN", ""));
        if (account == null) return Call.fail("1002", "No POS account for this number");
        JsonObject reply = Call.ok();
        reply.add("prepaid_balance", account.get("prepaid_balance"));
        reply.add("postpaid_balance", account.get("postpaid_balance"));
        return reply;
    }

    /** Arguments: the number the catalogue is asked for, and the circle. */
    public static JsonObject fetchEshopCatalogData(Call call) {
        JsonObject circle = Data.get("eshop_catalog").getAsJsonObject().getAsJsonObject("circles")
                .getAsJsonObject(call.arg(1));
        if (circle == null) return Call.fail("1002", "No catalogue for this circle");
        JsonObject offers = new JsonObject();
        for (String category : CATEGORIES) {
            offers.add(category, circle.has(category) ? circle.getAsJsonArray(category) : new JsonArray());
        }
        JsonObject reply = Call.ok();
        reply.add("offers", offers);
        return reply;
    }

    /** AES/CBC/PKCS5 with the MD5 of the payload key and the IV 00..0f, hex text: the app's AesCipher. */
    static String decrypt(String hex) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(Data.get("retailer_accounts").getAsJsonObject()
                    .get("payloadKey").getAsString().getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            for (int i = 0; i < 16; i++) iv[i] = (byte) i;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return fields;
    }
}
