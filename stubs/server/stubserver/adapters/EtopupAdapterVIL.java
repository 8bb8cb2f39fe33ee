package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * number), the e-shop catalogue of a circle (data/eshop_catalog.json) and a retailer's secondary
 * (auto C2C and other) transactions (data/c2c.json).
 */
public final class EtopupAdapterVIL {
    private static final java.time.format.DateTimeFormatter HISTORY_TIME =
            java.time.format.DateTimeFormatter.ofPattern("dd/MM/yy hh:mm:ss");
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

    /**
     * Arguments: customer number, retailer number, circle. The customer's plans from
     * data/recharge.json and validity from data/simex.json, or 1001 for a number that is not 10
     * digits and 1002 for one unknown here, with no offers and the retailer's circle as the customer's.
     */
    public static JsonObject fetchValidityAndmVivaOffers(Call call) {
        if (!call.arg(0).matches("\\d{10}")) return Call.fail("1001", "Please enter a valid 10 digit mobile number");
        JsonObject customer = Data.get("recharge").getAsJsonObject().getAsJsonObject("customers").getAsJsonObject(call.arg(0));
        if (customer == null) {
            JsonObject refused = Call.fail("1002", "No offers for this number");
            refused.addProperty("customer_circle", "0000".substring(Math.min(4, call.arg(2).length())) + call.arg(2));
            return refused;
        }
        JsonObject reply = Call.ok();
        for (String key : customer.keySet()) reply.add(key, customer.get(key));
        reply.addProperty("mvaEnable", "N");
        reply.add("validity", SimexServiceVILAdapter.validity(call.arg(0)));
        return reply;
    }

    /**
     * A recharge from a POS balance. Argument: "KEY#value&..." (EAI_CIRCLEID, MSISDN = POS number,
     * PIN = Base64 MPIN, MSISDN2 = customer, AMOUNT ...), encrypted as balanceEnquiry's. The MPIN is
     * checked against data/recharge.json, the amount taken off the POS balance and the recharge kept
     * ("recharges"); one the balance can't cover is kept as refused.
     * TXNSTATUS: 200 done, 400 bad number or amount, 401 wrong MPIN, 402 balance too low, 404 no POS.
     */
    public static synchronized JsonObject normalRecharge(Call call) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : decrypt(call.arg(0)).split("&")) {
            int hash = pair.indexOf('#');
            if (hash > 0) fields.put(pair.substring(0, hash), pair.substring(hash + 1));
        }
        String pos = fields.getOrDefault("MSISDN", "");
        JsonObject account = Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("balances").getAsJsonObject(pos);
        JsonObject recharges = Data.get("recharge").getAsJsonObject();
        JsonObject reply = Call.ok();
        String customer = fields.getOrDefault("MSISDN2", "");
        double amount;
        try {
            amount = Double.parseDouble(fields.getOrDefault("AMOUNT", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String status;
        String message;
        if (account == null) {
            status = "404";
            message = "No POS account for this number";
        } else if (!recharges.getAsJsonObject("mpins").has(pos)
                || !recharges.getAsJsonObject("mpins").get(pos).getAsString().equals(fields.get("PIN"))) {
            status = "401";
            message = "Invalid MPIN";
        } else if (!customer.matches("\\d{10}") || amount <= 0) {
            status = "400";
            message = "Invalid number or amount";
        } else if (account.get("prepaid_balance").getAsDouble() < amount) {
            status = "402";
            message = "Insufficient balance";
        } else {
            String balance = String.format("%.2f", account.get("prepaid_balance").getAsDouble() - amount);
            account.addProperty("prepaid_balance", balance);
            status = "200";
            message = String.format("Recharge of Rs %.0f for %s successful. Balance: %s", amount, customer, balance);
        }
        if (status.equals("200") || status.equals("402")) {
            JsonArray kept = recharges.getAsJsonArray(status.equals("200") ? "recharges" : "refused");
            String txnId = "RC" + (100000 + recharges.getAsJsonArray("recharges").size() + recharges.getAsJsonArray("refused").size());
            JsonObject recharge = new JsonObject();
            recharge.addProperty("txnId", txnId);
            recharge.addProperty("pos", pos);
            recharge.addProperty("customer", customer);
            recharge.addProperty("amount", amount);
            recharge.addProperty("type", fields.getOrDefault("TYPE", ""));
            recharge.addProperty("time", java.time.LocalDateTime.now().format(HISTORY_TIME));
            kept.add(recharge);
            reply.addProperty("TXNID", txnId);
        }
        reply.addProperty("TXNSTATUS", status);
        reply.addProperty("MESSAGE", message);
        reply.addProperty("TYPE", fields.getOrDefault("TYPE", ""));
        return reply;
    }

    /**
     * AES/CBC/PKCS5 with the MD5 of the enc_key that the login hands out (data/mfp.json encKey)
     * and the IV 00..0f, hex text: the app's AesCipher.
     */
    static String decrypt(String hex) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(Data.get("mfp").getAsJsonObject()
                    .get("encKey").getAsString().getBytes(StandardCharsets.UTF_8));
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

    /**
     * The POS's MPIN changed (v-topup PIN change). Argument: "&MSISDN#..&PIN#<Base64 old MPIN>&NEWPIN#..
     * &CONFIRMPIN#..", encrypted as balanceEnquiry's; the MPIN kept in data/recharge.json.
     * TXNSTATUS: 200 changed, 400 new PIN not 4 digits or not confirmed, 401 wrong MPIN.
     */
    public static synchronized JsonObject pinChangeRequest(Call call) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : decrypt(call.arg(0)).split("&")) {
            int hash = pair.indexOf('#');
            if (hash > 0) fields.put(pair.substring(0, hash), pair.substring(hash + 1));
        }
        JsonObject mpins = Data.get("recharge").getAsJsonObject().getAsJsonObject("mpins");
        String pos = fields.getOrDefault("MSISDN", "");
        String newPin = fields.getOrDefault("NEWPIN", "");
        JsonObject reply = Call.ok();
        reply.addProperty("TYPE", "PINCHANGE");
        if (!mpins.has(pos) || !mpins.get(pos).getAsString().equals(fields.get("PIN"))) {
            reply.addProperty("TXNSTATUS", "401");
            reply.addProperty("MESSAGE", "Invalid MPIN");
        } else if (!newPin.matches("\\d{4}") || !newPin.equals(fields.get("CONFIRMPIN"))) {
            reply.addProperty("TXNSTATUS", "400");
            reply.addProperty("MESSAGE", "The new MPIN must be 4 digits, entered twice");
        } else {
            mpins.addProperty(pos, java.util.Base64.getEncoder().encodeToString(newPin.getBytes(StandardCharsets.UTF_8)));
            reply.addProperty("TXNSTATUS", "200");
            reply.addProperty("MESSAGE", "Your MPIN has been changed");
        }
        return reply;
    }

    /**
     * The retailer's secondary transactions. Argument: "MSISDN#..&RETAILER_NUMBER#..&CIRCLE#..",
     * encrypted as balanceEnquiry's. An auto C2C transaction is paid when data/c2c.json says so or
     * when its Razorpay order (data/razorpay.json) was paid; all others are pending.
     */
    public static synchronized JsonObject c2cTransactionSummary(Call call) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : decrypt(call.arg(0)).split("&")) {
            int hash = pair.indexOf('#');
            if (hash > 0) fields.put(pair.substring(0, hash), pair.substring(hash + 1));
        }
        if (!fields.getOrDefault("RETAILER_NUMBER", "").matches("\\d{10}")) return Call.fail("1001", "Invalid retailer number");
        JsonObject retailer = Data.get("c2c").getAsJsonObject().getAsJsonObject("retailers")
                .getAsJsonObject(fields.get("RETAILER_NUMBER"));
        JsonArray pending = new JsonArray();
        JsonArray paid = new JsonArray();
        JsonArray others = new JsonArray();
        if (retailer != null) {
            for (JsonElement element : retailer.getAsJsonArray("autoC2C")) {
                JsonObject trans = element.getAsJsonObject().deepCopy();
                boolean paidOnline = false;
                for (JsonElement order : Data.get("razorpay").getAsJsonObject().getAsJsonArray("orders")) {
                    JsonObject o = order.getAsJsonObject();
                    paidOnline |= o.get("c2cTrxId").getAsString().equals(trans.get("trxnId").getAsString())
                            && "paid".equals(o.get("payment").getAsString());
                }
                if (paidOnline) trans.addProperty("collectionStatus", "Paid");
                trans.remove("settlement");
                trans.remove("cash");
                ("Paid".equalsIgnoreCase(trans.get("collectionStatus").getAsString()) ? paid : pending).add(trans);
            }
            others = retailer.getAsJsonArray("others");
        }
        JsonObject reply = Call.ok();
        reply.addProperty("isSuccessful", true);
        reply.add("PendingC2CTransactions", pending);
        reply.add("PaidC2CTransactions", paid);
        reply.add("OthersTransactions", others);
        return reply;
    }

    /**
     * The retailer's recharges and refused recharges (data/recharge.json, kept by normalRecharge) as
     * transaction history.
     * Argument: "EAI_CIRCLEID=..&MSISDN=..&LOGIN_MSISDN=..&IMEI=..", encrypted as balanceEnquiry's;
     * the retailer is LOGIN_MSISDN. A date (dd-MM-yyyy) in MSISDN keeps that day's recharges only;
     * a recharge without a time was made today. Times are "dd/MM/yy hh:mm:ss", as the history list
     * reads them (CommonUtils.reformatDateTime). 7517 when there is none.
     */
    public static synchronized JsonObject transactionHistory(Call call) {
        Map<String, String> fields = form(decrypt(call.arg(0)));
        String retailer = fields.getOrDefault("LOGIN_MSISDN", "");
        String day = fields.getOrDefault("MSISDN", "");
        String today = java.time.LocalDate.now().atStartOfDay().format(HISTORY_TIME);
        if (day.matches("\\d{2}-\\d{2}-\\d{4}")) day = day.substring(0, 6).replace('-', '/') + day.substring(8);
        JsonArray list = new JsonArray();
        JsonArray refused = Data.get("recharge").getAsJsonObject().getAsJsonArray("refused");
        JsonArray made = Data.get("recharge").getAsJsonObject().getAsJsonArray("recharges").deepCopy();
        made.addAll(refused);
        for (JsonElement element : made) {
            JsonObject recharge = element.getAsJsonObject();
            String time = recharge.has("time") ? recharge.get("time").getAsString() : today;
            if (!recharge.get("pos").getAsString().equals(retailer)
                    || (day.matches("\\d{2}/\\d{2}/\\d{2}") && !time.startsWith(day))) continue;
            JsonObject row = new JsonObject();
            row.add("TRANSFER_ID", recharge.get("txnId"));
            row.add("RECEIVER_MSISDN", recharge.get("customer"));
            row.addProperty("TRANSFER_VALUE", String.format("%.0f", recharge.get("amount").getAsDouble()));
            row.addProperty("SENDER_TRANSFER_VALUE", String.format("%.0f", recharge.get("amount").getAsDouble() * 100));
            row.addProperty("SERVICE_TYPE", "RC");
            row.addProperty("TRANSFER_STATUS", refused.contains(element) ? "FAILED" : "SUCCESS");
            row.addProperty("TRANSFER_DATE_TIME", time);
            row.addProperty("SOURCE_TYPE", "MOB");
            list.add(row);
        }
        if (list.size() == 0) return Call.fail("7517", "Transaction is not available for this ret number");
        JsonObject reply = Call.ok();
        reply.addProperty("isSuccessful", true);
        reply.addProperty("maxTransHit", "4");
        reply.add("retAllTrans", list);
        return reply;
    }
}
