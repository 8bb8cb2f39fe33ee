package stubserver.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Call;
import stubserver.Data;

/**
 * Activation adapter. Auto-C2C payment orders (data/razorpay.json): an order is made for a
 * retailer's C2C transaction, its status polled, and the payment verified by its Razorpay-style
 * signature (HMAC-SHA256 of "orderId|paymentId" with the key secret). No payment is ever taken
 * here: only a correctly signed "payment_success" marks an order paid.
 * Codes: 1000 ok, 1002 bad request, 1003 order already paid (retry), 1004 signature mismatch,
 * 1005 payment not completed.
 */
public final class ActivationAdapterVIL {
    private static final AtomicInteger SEQUENCE = new AtomicInteger(1000);

    private ActivationAdapterVIL() {
    }

    private static JsonObject payments() {
        return Data.get("razorpay").getAsJsonObject();
    }

    private static JsonObject order(String appTrxId) {
        for (JsonElement order : payments().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("appTrxId").getAsString().equals(appTrxId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** [{retailerMsisdn, sbaMsisdn, c2cTrxId}] -> appTrxId. */
    public static synchronized JsonObject createOrder(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        String retailer = text(request, "retailerMsisdn");
        String c2cTrxId = text(request, "c2cTrxId");
        if (retailer.isEmpty() || c2cTrxId.isEmpty()) {
            return Call.fail("1002", "Retailer number and transaction id are required");
        }
        for (JsonElement o : payments().getAsJsonArray("orders")) {
            JsonObject old = o.getAsJsonObject();
            if (text(old, "c2cTrxId").equals(c2cTrxId) && "paid".equals(text(old, "payment"))) {
                return Call.fail("1003", "This transaction is already paid");
            }
        }
        int n = SEQUENCE.incrementAndGet();
        JsonObject merchants = payments().getAsJsonObject("merchants");
        JsonObject order = new JsonObject();
        order.addProperty("appTrxId", "APP" + n);
        order.addProperty("c2cTrxId", c2cTrxId);
        order.addProperty("retailerMsisdn", retailer);
        order.addProperty("sbaMsisdn", text(request, "sbaMsisdn"));
        order.addProperty("id", "order_" + Long.toHexString(System.nanoTime()) + n);
        order.addProperty("status", merchants.has(retailer) ? "order_success" : "mmid_failed");
        order.addProperty("attempts", 0);
        order.addProperty("payment", "unpaid");
        payments().getAsJsonArray("orders").add(order);
        JsonObject reply = Call.ok();
        reply.addProperty("appTrxId", "APP" + n);
        return reply;
    }

    /** [appTrxId] -> {id, status, attempts}; each poll counts an attempt. */
    public static synchronized JsonObject orderStatusCheck(Call call) {
        JsonObject order = order(call.arg(0));
        if (order == null) {
            return Call.fail("1002", "Unknown order");
        }
        order.addProperty("attempts", order.get("attempts").getAsInt() + 1);
        JsonObject reply = Call.ok();
        reply.addProperty("id", text(order, "id"));
        reply.addProperty("status", text(order, "status"));
        reply.addProperty("attempts", order.get("attempts").getAsString());
        return reply;
    }

    /** [{appTrxId, payment_id, signature, paymentStatus, errorMsg}]: the outcome is kept on the order. */
    public static synchronized JsonObject verifyPayment(Call call) throws Exception {
        JsonObject request = call.args.get(0).getAsJsonObject();
        JsonObject order = order(text(request, "appTrxId"));
        if (order == null) {
            return Call.fail("1002", "Unknown order");
        }
        String status = text(request, "paymentStatus");
        order.addProperty("paymentStatus", status);
        if (!"payment_success".equals(status)) {
            return Call.fail("1005", "Payment not completed: " + text(request, "errorMsg"));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(text(payments(), "keySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal((text(order, "id") + "|" + text(request, "payment_id")).getBytes(StandardCharsets.UTF_8));
        StringBuilder expected = new StringBuilder();
        for (byte b : digest) {
            expected.append(String.format("%02x", b));
        }
        if (!expected.toString().equals(text(request, "signature"))) {
            return Call.fail("1004", "Payment signature mismatch");
        }
        order.addProperty("payment", "paid");
        return Call.ok();
    }

    /** [circle]: the circle's app settings, with the documents the SIM exchange accepts (data/simex.json). */
    public static JsonObject getCPOSAppConfigs(Call call) {
        if (call.arg(0).isEmpty()) return Call.fail("1001", "Circle missing");
        JsonObject reply = Call.ok();
        reply.add("simexDocument", Data.get("simex").getAsJsonObject().getAsJsonArray("documents"));
        return reply;
    }

    /** [pin code, circle]: the state of a pin code as "name_code" (data/simex.json "pincodes"). */
    public static JsonObject getCityStateForPincodeVIL(Call call) {
        JsonObject pincodes = Data.get("simex").getAsJsonObject().getAsJsonObject("pincodes");
        if (!pincodes.has(call.arg(0))) return Call.fail("1003", "Unknown pin code");
        JsonObject states = new JsonObject();
        states.add(pincodes.get(call.arg(0)).getAsString(), new JsonObject());
        JsonObject reply = Call.ok();
        reply.add("stateWiseDetails", states);
        reply.addProperty("outStationFlag", true);
        return reply;
    }
}
