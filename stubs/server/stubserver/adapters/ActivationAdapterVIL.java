package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;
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
 * Activation (data/activation.json): the number inventory (pattern and category search, blocking
 * for a point of sale, provisioning onto a SIM), SIM availability, number categories, FRC plans,
 * pin codes and the CAF store, where a submitted CAF gets its order number.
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

    /**
     * [circle]: the circle's app settings, with the documents the SIM exchange and the
     * reverification accept (data/simex.json), and the address documents of the POS
     * e-verification (data/ekyc.json "cposConfig": POA and shop address lists, where the first lacks them),
     * and activation's (data/activation.json "cposConfig": salutations by gender, subscriber statuses).
     */
    public static JsonObject getCPOSAppConfigs(Call call) {
        if (call.arg(0).isEmpty()) return Call.fail("1001", "Circle missing");
        JsonObject reply = Call.ok();
        reply.add("simexDocument", Data.get("simex").getAsJsonObject().getAsJsonArray("documents"));
        // The reverification's documents (POI list) and declaration languages.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : Data.get("simex").getAsJsonObject().getAsJsonObject("appConfig").entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        JsonObject document = reply.getAsJsonObject("document").deepCopy();
        JsonObject cpos = ReverificationAdapter.ekyc().getAsJsonObject("cposConfig");
        for (String key : cpos.keySet()) if (!document.has(key)) document.add(key, cpos.get(key));
        reply.add("document", document);
        // Activation's settings: the salutations of each gender, the subscriber statuses.
        JsonObject activation = data().getAsJsonObject("cposConfig");
        for (String key : activation.keySet()) if (!reply.has(key)) reply.add(key, activation.get(key));
        return reply;
    }

    /**
     * [pin code, circle, ...] (SIM exchange, service area check, re-verification) or [brand, pin
     * code, brand] (activation): the first six-digit argument is the pin code. Activation pin codes
     * (data/activation.json) come with their districts and cities; the others (data/simex.json)
     * with the state alone. A pin code whose state ("name_circle") is of another circle than the
     * caller's is outstation; activation sends no circle, and its own pin codes stay local to it.
     */
    public static JsonObject getCityStateForPincodeVIL(Call call) {
        String pin = "";
        for (int i = 0; i < call.args.size() && pin.isEmpty(); i++) {
            if (call.arg(i).matches("\\d{6}")) pin = call.arg(i);
        }
        String circle = pin.equals(call.arg(0)) ? "_" + call.arg(1) : null;
        JsonObject withDistricts = data().getAsJsonObject("pincodes").getAsJsonObject(pin);
        if (withDistricts != null) {
            JsonObject reply = Call.ok();
            reply.addProperty("country", "India");
            reply.add("stateWiseDetails", withDistricts);
            reply.addProperty("outStationFlag", circle != null && !withDistricts.keySet().iterator().next().endsWith(circle));
            return reply;
        }
        JsonObject pincodes = Data.get("simex").getAsJsonObject().getAsJsonObject("pincodes");
        if (!pincodes.has(pin)) return Call.fail("1003", "Unknown pin code");
        JsonObject states = new JsonObject();
        states.add(pincodes.get(pin).getAsString(), new JsonObject());
        JsonObject reply = Call.ok();
        reply.add("stateWiseDetails", states);
        reply.addProperty("outStationFlag", circle == null || !pincodes.get(pin).getAsString().endsWith(circle));
        return reply;
    }

    private static JsonObject data() {
        return Data.get("activation").getAsJsonObject();
    }

    /** The first argument: a JSON object, or its text. */
    private static JsonObject request(Call call) {
        JsonElement e = call.args.size() > 0 ? call.args.get(0) : null;
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (e.isJsonObject()) return e.getAsJsonObject();
        return JsonParser.parseString(e.getAsString()).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject cpos(String code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorDesc", desc);
        return o;
    }

    private static JsonObject number(String msisdn) {
        for (JsonElement e : data().getAsJsonArray("inventory")) {
            if (str(e.getAsJsonObject(), "msisdn").equals(msisdn)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject sim(String iccid) {
        for (JsonElement e : data().getAsJsonArray("sims")) {
            if (str(e.getAsJsonObject(), "iccid").equals(iccid)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Free numbers containing the pattern (or of the category / price asked for), premium or not
     * as isPremium says (when it says nothing, a category or price asked for decides), as
     * "msisdn~price~brand" records; none found is no error: the list then holds the server's "Hello"
     * message, which the app tells from numbers.
     */
    public static synchronized JsonObject cynPattern(Call call) {
        JsonObject req = request(call);
        String pattern = str(req, "msisdnPattern");
        // "CYN" is the whole choose-your-number pool, not one of the number categories.
        String category = "CYN".equalsIgnoreCase(str(req, "Category")) ? "" : str(req, "Category");
        String price = str(req, "priceValue");
        boolean premium = "Y".equalsIgnoreCase(str(req, "isPremium"));
        boolean anyPrice = str(req, "isPremium").isEmpty() && !(category.isEmpty() && price.isEmpty());
        StringBuilder list = new StringBuilder();
        for (JsonElement e : data().getAsJsonArray("inventory")) {
            JsonObject n = e.getAsJsonObject();
            if (!"free".equals(str(n, "status"))) continue;
            if (!anyPrice && premium != !"0".equals(str(n, "price"))) continue;
            if (!pattern.isEmpty() && !str(n, "msisdn").contains(pattern)) continue;
            if (!category.isEmpty() && !category.equalsIgnoreCase(str(n, "category"))) continue;
            if (!price.isEmpty() && !price.equals(str(n, "price"))) continue;
            if (list.length() > 0) list.append(',');
            list.append(str(n, "msisdn")).append('~').append(str(n, "price")).append('~').append(str(n, "brand"));
        }
        JsonObject o = cpos("0", "Success");
        o.addProperty("mobileList", list.length() == 0 ? "Hello Partner, no number is available for this search" : list.toString());
        return o;
    }

    /**
     * Reserves a free number for the point of sale (etopNumber) on its MPIN (Base64, as kept in
     * data/recharge.json): code "9" a wrong MPIN; a premium number's price is taken off the POS
     * balance (data/retailer_accounts.json), "2" when it is too low. The number leaves the
     * inventory for searches and shows in the POS's reserved-number summary.
     */
    public static synchronized JsonObject reservedNumberService(Call call) {
        JsonObject req = request(call);
        String pos = str(req, "etopNumber");
        JsonObject n = number(str(req, "msisdn"));
        if (n == null || !"free".equals(str(n, "status"))) return cpos("1", "Number is not available");
        JsonObject mpins = Data.get("recharge").getAsJsonObject().getAsJsonObject("mpins");
        if (!mpins.has(pos) || !mpins.get(pos).getAsString().equals(str(req, "mpin"))) return cpos("9", "Invalid MPIN");
        double price = Double.parseDouble(str(n, "price"));
        if (price > 0) {
            JsonObject account = Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("balances").getAsJsonObject(pos);
            double balance = account == null ? 0 : Double.parseDouble(str(account, "prepaid_balance"));
            if (balance < price) return cpos("2", "Insufficient balance to reserve this number");
            account.addProperty("prepaid_balance", String.format("%.2f", balance - price));
        }
        n.addProperty("status", "reserved");
        n.addProperty("reservedBy", pos);
        n.addProperty("reservedOn", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
        n.addProperty("debitTrxnID", "DR" + SEQUENCE.incrementAndGet());
        return cpos("0", "Success");
    }

    /** Blocks a free number for the point of sale that picked it (the number comes as "msisdn"). */
    public static synchronized JsonObject updateBlockMSISDN(Call call) {
        JsonObject req = request(call);
        JsonObject n = number(str(req, "msisdn"));
        if (n == null || !"free".equals(str(n, "status"))) return cpos("1", "Number is not available");
        n.addProperty("status", "blocked");
        n.addProperty("blockedBy", str(req, "entOrgId"));
        return cpos("0", "Success");
    }

    /** The numbers a point of sale holds blocked (its entOrgId) or reserved (its number, etopNumber), free or premium pool as asked. */
    public static synchronized JsonObject getBlockedMSISDN(Call call) {
        JsonObject req = request(call);
        boolean premium = "Y".equalsIgnoreCase(str(req, "isPremium"));
        StringBuilder list = new StringBuilder();
        for (JsonElement e : data().getAsJsonArray("inventory")) {
            JsonObject n = e.getAsJsonObject();
            boolean blocked = "blocked".equals(str(n, "status")) && str(n, "blockedBy").equals(str(req, "entOrgId"));
            boolean reserved = "reserved".equals(str(n, "status")) && str(n, "reservedBy").equals(str(req, "etopNumber"));
            if (!blocked && !reserved) continue;
            if (premium != !"0".equals(str(n, "price"))) continue;
            if (list.length() > 0) list.append(',');
            list.append(str(n, "msisdn")).append('~').append(str(n, "brand")).append('~').append(str(n, "price"));
        }
        JsonObject value = new JsonObject();
        value.addProperty("characteristicName", premium ? "PremiumPoolMobileList" : "FreePoolMobileList");
        value.addProperty("Value", list.toString());
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject spec = new JsonObject();
        spec.add("CharacteristicsValue", values);
        JsonObject parts = new JsonObject();
        parts.add("Specification", spec);
        JsonObject vbo = new JsonObject();
        vbo.add("Parts", parts);
        JsonArray vbos = new JsonArray();
        vbos.add(vbo);
        JsonObject blocked = new JsonObject();
        blocked.add("ResourceInventoryVBO", vbos);
        JsonObject o = cpos("0", "Success");
        o.add("BlockedNumberList", blocked);
        return o;
    }

    /**
     * [retailer number]: the numbers it holds reserved, each with its debit (amount = price, the
     * debit id and time) and, once released, the credit back; exception_code 1000 with an empty
     * Summary when it holds none.
     */
    public static synchronized JsonObject getReservedNumberSummary(Call call) {
        JsonArray summary = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("inventory")) {
            JsonObject n = e.getAsJsonObject();
            if (!str(n, "reservedBy").equals(call.arg(0))) continue;
            JsonObject date = new JsonObject();
            // The report reads the reservation date in the form of the release date.
            date.addProperty("reserveDate", java.time.LocalDateTime.parse(str(n, "reservedOn"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd.HH.mm. ss. SSS")));
            date.addProperty("amountDebitedOn", str(n, "reservedOn"));
            date.addProperty("releaseDate", str(n, "releasedOn"));
            date.addProperty("amountCreditedOn", str(n, "creditedOn"));
            JsonObject trxn = new JsonObject();
            trxn.addProperty("amount", str(n, "price"));
            trxn.addProperty("debitTrxnID", str(n, "debitTrxnID"));
            trxn.addProperty("creditTrxnID", str(n, "creditTrxnID"));
            trxn.add("date", date);
            JsonObject row = new JsonObject();
            row.addProperty("blockedNumber", str(n, "msisdn"));
            row.addProperty("isReserve", "reserved".equals(str(n, "status")) ? "Y" : "N");
            row.add("transactionDetails", trxn);
            summary.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("exception_code", "1000");
        o.addProperty("exception_msg", "Success");
        o.add("Summary", summary);
        return o;
    }

    /**
     * The SIM must be in stock and unused, or hold the chosen number (CYN) that cynProvision put on
     * it; a chosen number must be blocked or provisioned onto this SIM, a starter kit's (NEW) free,
     * a ported one (MNP) from another network, a reactivated one (PDR_...) a deactivated connection on
     * record, one whose owner changes (TOO) an active subscriber's, one moved to prepaid (Post2Pre) an
     * active postpaid connection's. A success carries code 0 and no error
     * description (the TOO and PDR starters take any description as the error). Each reply names the
     * request's transaction (the eKYC circles' version 2.0 takes none without it).
     */
    public static JsonObject digitalCellSimAvailability(Call call) {
        JsonObject o = simAvailability(call);
        o.addProperty("transactionId", str(request(call), "transactionId"));
        return o;
    }

    private static synchronized JsonObject simAvailability(Call call) {
        JsonObject req = request(call);
        String msisdn = str(req, "mobileNumber");
        JsonObject s = sim(str(req, "simNumber"));
        boolean holdsNumber = s != null && "provisioned".equals(str(s, "status")) && !msisdn.isEmpty()
                && msisdn.equals(str(s, "msisdn"));
        if (s == null || !("available".equals(str(s, "status")) || holdsNumber)) return cpos("2", "SIM is not available");
        if (!msisdn.isEmpty() && "MNP".equalsIgnoreCase(str(req, "actionType"))) {
            // A number ported in comes from another network: not ours in stock nor a subscriber.
            if (number(msisdn) != null || Data.get("simex").getAsJsonObject().getAsJsonObject("subscribers").has(msisdn)) {
                return cpos("3", "The number already belongs to this network");
            }
            return cpos("0", "");
        }
        if (!msisdn.isEmpty() && str(req, "actionType").startsWith("TOO")) {
            // An ownership transfer keeps an active subscriber's number, moved onto the new SIM.
            JsonObject subscriber = Data.get("simex").getAsJsonObject().getAsJsonObject("subscribers").getAsJsonObject(msisdn);
            if (subscriber == null || !"Active".equals(str(subscriber, "status"))) return cpos("3", "Number is not an active subscriber");
            JsonObject o = cpos("0", "");
            o.addProperty("MSISDNBrand", str(subscriber, "brand"));
            o.addProperty("msisdnCircleId", str(subscriber, "circleId"));
            return o;
        }
        if ("Post2Pre".equals(str(req, "actionType"))) {
            JsonObject customer = postpaid(msisdn);
            if (customer == null || !"active".equals(str(customer, "status"))) return cpos("3", "The number is not an active postpaid connection");
            JsonObject o = cpos("0", "");
            o.addProperty("MSISDNBrand", str(customer, "brand"));
            return o;
        }
        if (str(req, "actionType").startsWith("PDR")) {
            JsonObject pd = data().getAsJsonObject("pdNumbers").getAsJsonObject(msisdn);
            if (pd == null) return cpos("3", "No deactivated connection found for this number");
            // The starter's check reads any errorDesc as a refusal.
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", "0");
            o.addProperty("MSISDNBrand", str(pd, "brand"));
            o.addProperty("msisdnCircleId", str(pd, "customerCircle"));
            return o;
        }
        if (!msisdn.isEmpty()) {
            JsonObject n = number(msisdn);
            boolean cyn = "CYN".equalsIgnoreCase(str(req, "actionType"));
            boolean ready = n != null && (cyn ? "blocked".equals(str(n, "status")) || holdsNumber : "free".equals(str(n, "status")));
            if (!ready) return cpos("3", "Number is not available");
            JsonObject o = cpos("0", "");
            o.addProperty("MSISDNBrand", str(n, "brand"));
            o.addProperty("msisdnCircleId", str(n, "circle"));
            return o;
        }
        return cpos("0", "");
    }

    /**
     * Puts a chosen number onto an unused SIM: a digital (premium) CYN number must have been
     * blocked first, another one may still be free; a provisioned number is not offered again.
     */
    public static synchronized JsonObject cynProvision(Call call) {
        JsonObject req = request(call);
        JsonObject n = number(str(req, "mobileNumber"));
        JsonObject s = sim(str(req, "simNumber"));
        boolean digital = "Y".equalsIgnoreCase(str(req, "isDigitalCYN"));
        String status = n == null ? "" : str(n, "status");
        if (!("blocked".equals(status) || !digital && "free".equals(status))) {
            return cpos("3", "Number is not blocked for provisioning");
        }
        if (s == null || !"available".equals(str(s, "status"))) return cpos("2", "SIM is not available");
        n.addProperty("status", "provisioned");
        n.addProperty("sim", str(s, "iccid"));
        s.addProperty("status", "provisioned");
        s.addProperty("msisdn", str(n, "msisdn"));
        return cpos("0", "Success");
    }

    /** The number categories of the circle. */
    public static JsonObject getMSISDNCategory(Call call) {
        JsonObject o = cpos("0", "Success");
        o.addProperty("circleId", call.arg(0));
        o.addProperty("requestID", String.valueOf(System.currentTimeMillis()));
        o.add("categoryDtl", data().getAsJsonArray("categories"));
        return o;
    }

    /** The FRC plans of the brand's circles. */
    public static JsonObject getFRCPlansVIL(Call call) {
        JsonObject o = Call.ok();
        o.add("frc_plans", data().getAsJsonArray("frcPlans"));
        return o;
    }

    /**
     * Stores the CAF with who submitted it for which customer (header ENC_KEY "RET_NO=..&CUST_NO=..
     * &AGENT_NO=..", encrypted) and when, and answers with its order number; a reactivated (PDR_...)
     * number leaves the deactivated ones (an Exceptional one only with its term-cell documents, a
     * premium one only paid from the retailer's balance).
     * A transfer of ownership (connection type TOO_*) with the documents of its type moves the
     * subscriber's number onto the new SIM, which is then used. A first recharge (FRCCreateRequest)
     * goes onto its order.
     */
    public static synchronized JsonObject submitDigitalCiF(Call call) {
        JsonObject caf = request(call);
        if (caf.has("FRCCreateRequest")) return firstRecharge(caf.getAsJsonObject("FRCCreateRequest"));
        JsonObject create = caf.has("CAFCreateRequest") ? caf.getAsJsonObject("CAFCreateRequest") : new JsonObject();
        Map<String, String> key = EtopupAdapterVIL.form(EtopupAdapterVIL.decrypt(call.header("ENC_KEY")));
        if (str(create, "connectionType").startsWith("PDR")) {
            String number = str(create.getAsJsonObject("CustomerDetails").getAsJsonObject("CAFDetails"), "MobileNumber");
            // A whitelisted Exceptional (term-cell) number's documents: the deactivated SIM's photo
            // and the term-cell approval's front, as the app asks for them (its back is optional).
            JsonObject pd = data().getAsJsonObject("pdNumbers").getAsJsonObject(number);
            JsonObject pdr = create.has("pdrDetails") ? create.getAsJsonObject("pdrDetails") : new JsonObject();
            if (pd != null && "Exceptional".equals(str(pd, "churnReasonType")) && "Y".equals(str(pd, "whitelist"))
                    && (str(pdr, "PDR_SIM_COPY").isEmpty() || str(pdr, "PDR_TERM_CELL_APPROVAL_FRONT").isEmpty())) {
                JsonObject o = Call.ok();
                o.addProperty("returnCode", "1");
                o.addProperty("returnMsg", "Reactivation refused: term-cell documents missing");
                return o;
            }
            // A premium number's price is taken off the retailer's balance on the MPIN the CAF
            // carries (Base64, as in data/recharge.json), as reserving a premium number takes it.
            if (pd != null && "Y".equals(str(pd, "isPremium"))) {
                String retailer = key.getOrDefault("RET_NO", call.header("RN"));
                JsonObject account = Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("balances").getAsJsonObject(retailer);
                JsonObject mpins = Data.get("recharge").getAsJsonObject().getAsJsonObject("mpins");
                double price = Double.parseDouble(str(pd, "premiumAmount")), balance = account == null ? 0 : Double.parseDouble(str(account, "prepaid_balance"));
                String error = !mpins.has(retailer) || !str(mpins, retailer).equals(str(create, "mpin")) ? "Invalid MPIN"
                        : balance < price ? "Insufficient balance" : null;
                if (error != null) {
                    JsonObject o = Call.ok();
                    o.addProperty("returnCode", "1");
                    o.addProperty("returnMsg", "Reactivation refused: " + error);
                    return o;
                }
                account.addProperty("prepaid_balance", String.format("%.2f", balance - price));
            }
            data().getAsJsonObject("pdNumbers").remove(number);
            data().getAsJsonObject("pdBlocked").remove(number);
        }
        if (str(create, "connectionType").startsWith("TOO")) {
            JsonObject details = create.getAsJsonObject("CustomerDetails").getAsJsonObject("CAFDetails");
            JsonObject subscriber = Data.get("simex").getAsJsonObject().getAsJsonObject("subscribers")
                    .getAsJsonObject(str(details, "MobileNumber"));
            JsonObject s = sim(str(details, "SIMNumber"));
            // The documents its type needs: a living transferor's NOC and both sides of his proof of
            // identity, or a dead one's death certificate; and the transferee's relationship proof.
            JsonObject too = create.has("tooDetails") ? create.getAsJsonObject("tooDetails") : new JsonObject();
            boolean documents = !(str(too, "TOO_RelationshipProofNameFront_Img") + str(too, "TOO_LegalHeircertificateNameFront_Img")).isEmpty();
            for (String image : str(too, "TOOType").startsWith("User Alive")
                    ? new String[] {"TOO_NOCTransferorFront_Img", "TOO_POITransferorFront_Img", "TOO_POITransferorBack_Img"}
                    : new String[] {"TOO_DeathCertificateNameFront_Img"}) {
                documents &= !str(too, image).isEmpty();
            }
            if (subscriber == null || s == null || !"available".equals(str(s, "status")) || !documents) {
                JsonObject o = Call.ok();
                o.addProperty("returnCode", "1");
                o.addProperty("returnMsg", "Transfer of ownership refused: number, SIM or documents invalid");
                return o;
            }
            s.addProperty("status", "used");
            s.addProperty("msisdn", str(details, "MobileNumber"));
            subscriber.addProperty("SIMNumber", str(s, "iccid"));
        }
        JsonArray cafs = data().getAsJsonArray("cafs");
        String orderNo = String.format("CAF%08d", cafs.size() + 1);
        JsonObject stored = new JsonObject();
        stored.addProperty("orderNo", orderNo);
        stored.addProperty("retailer", key.getOrDefault("RET_NO", call.header("RN")));
        stored.addProperty("agent", key.getOrDefault("AGENT_NO", call.header("RN")));
        stored.addProperty("customer", key.getOrDefault("CUST_NO", ""));
        stored.addProperty("submitted", System.currentTimeMillis());
        stored.addProperty("status", "Pending");
        stored.add("caf", caf);
        cafs.add(stored);
        JsonObject o = Call.ok();
        o.addProperty("returnCode", "0");
        o.addProperty("returnMsg", orderNo);
        return o;
    }

    /**
     * An order's first recharge ({CafNo, retailerMsisdn, pin: the Base64 MPIN, mrp, ...}): paid from
     * the retailer's balance on its MPIN (data/recharge.json), once, and kept on the order. A refused
     * one fails the call (HTTP 500), which the app reads as a failed FRC.
     */
    private static JsonObject firstRecharge(JsonObject frc) {
        JsonObject order = null;
        for (JsonElement e : data().getAsJsonArray("cafs")) {
            if (str(e.getAsJsonObject(), "orderNo").equals(str(frc, "CafNo"))) order = e.getAsJsonObject();
        }
        String retailer = str(frc, "retailerMsisdn");
        JsonObject account = Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("balances").getAsJsonObject(retailer);
        JsonObject mpins = Data.get("recharge").getAsJsonObject().getAsJsonObject("mpins");
        double mrp, balance = account == null ? 0 : Double.parseDouble(str(account, "prepaid_balance"));
        try {
            mrp = Double.parseDouble(str(frc, "mrp"));
        } catch (NumberFormatException e) {
            mrp = 0;
        }
        String error = order == null ? "Order not found" : order.has("frc") ? "The first recharge is already done"
                : account == null || str(frc, "pin").isEmpty() || !mpins.has(retailer) || !str(mpins, retailer).equals(str(frc, "pin")) ? "Invalid MPIN"
                : mrp <= 0 || balance < mrp ? "Insufficient balance" : null;
        if (error != null) throw new IllegalStateException(error);
        account.addProperty("prepaid_balance", String.format("%.2f", balance - mrp));
        order.add("frc", frc);
        JsonObject o = Call.ok();
        o.addProperty("returnCode", "0");
        o.addProperty("returnMsg", str(frc, "CafNo"));
        return o;
    }

    /**
     * [msisdn]: the activations of the CAF store that this retailer submitted (API_NAME RetSummary),
     * or only its failed MNP ports (API_NAME MNPSummary); 1003 when there are none. An order's first
     * recharge is the one kept on it (FRC_STATUS Success), or none yet (Pending).
     */
    public static JsonObject getRetSummary(Call call) {
        return activations(call, "retailer");
    }

    /** [msisdn]: the activations that this agent submitted. */
    public static JsonObject getAgentSummary(Call call) {
        return activations(call, "agent");
    }

    private static synchronized JsonObject activations(Call call, String submitter) {
        boolean mnpFailed = "MNPSummary".equals(call.header("API_NAME"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("cafs")) {
            JsonObject stored = e.getAsJsonObject();
            JsonObject caf = stored.getAsJsonObject("caf").getAsJsonObject("CAFCreateRequest");
            JsonObject frc = stored.has("frc") ? stored.getAsJsonObject("frc") : new JsonObject();
            if (!str(stored, submitter).equals(call.arg(0))
                    || mnpFailed && !("MNP".equals(str(caf, "connectionType")) && "MNP Failed".equals(str(stored, "status")))) {
                continue;
            }
            JsonObject personal = caf.has("CustomerDetails")
                    ? caf.getAsJsonObject("CustomerDetails").getAsJsonObject("PersonalDetails") : null;
            JsonObject t = new JsonObject();
            t.addProperty("SUBMISSION_DATETIME", stored.get("submitted").getAsLong());
            t.addProperty("CONNECTION_TYPE", str(caf, "connectionType"));
            t.addProperty("CUSTOMER_NAME", personal == null ? "" : (str(personal, "FirstName") + " " + str(personal, "LastName")).trim());
            t.addProperty("CUSTOMER_NO", str(stored, "customer"));
            t.addProperty("FRC_AMOUNT", str(frc, "mrp"));
            t.addProperty("FRC_STATUS", stored.has("frc") ? "Success" : "Pending");
            t.addProperty("ACTIVATION_STATUS", str(stored, "status"));
            t.addProperty("REJECTION_REASON", str(stored, "rejectionReason"));
            t.addProperty("ATTEMPTS_LEFT", str(stored, "attemptsLeft"));
            t.addProperty("CAF_NUMBER", str(stored, "orderNo"));
            t.addProperty("ALTERNATE_NO", caf.has("CAFDetails") ? str(caf.getAsJsonObject("CAFDetails"), "AlternateMobNumber") : "");
            list.add(t);
        }
        if (list.size() == 0) {
            return Call.fail("1003", "Activation details not available");
        }
        JsonObject o = Call.ok();
        o.add("ActivationTrans", list);
        return o;
    }

    /**
     * API_NAME MNPResubmission, [{cafNumber, retMsisdn, upcCode, ...}]: the retailer's failed MNP
     * port goes again with the new UPC, one attempt less; none left, it is refused.
     */
    public static synchronized JsonObject verifyEtopupNumber(Call call) {
        JsonObject request = request(call);
        for (JsonElement e : data().getAsJsonArray("cafs")) {
            JsonObject stored = e.getAsJsonObject();
            if (str(stored, "orderNo").equals(str(request, "cafNumber")) && str(stored, "retailer").equals(str(request, "retMsisdn"))
                    && "MNP Failed".equals(str(stored, "status"))) {
                int attempts = stored.get("attemptsLeft").getAsInt();
                if (attempts <= 0) {
                    return Call.fail("1002", "No resubmission attempts left");
                }
                stored.addProperty("attemptsLeft", String.valueOf(attempts - 1));
                stored.addProperty("upcCode", str(request, "upcCode"));
                stored.addProperty("status", "Pending");
                stored.addProperty("rejectionReason", "");
                return Call.ok();
            }
        }
        return Call.fail("1003", "No failed MNP request with this CAF number");
    }

    /**
     * [retailer msisdn]: per agent of the retailer (itself first), its activations submitted today
     * (ftd) and this month (mtd), and its recharges (data/recharge.json; they carry no date, each
     * counts as today's), with the totals.
     */
    public static synchronized JsonObject getAgentWiseSummary(Call call) {
        String retailer = call.arg(0);
        Map<String, int[]> activations = new LinkedHashMap<>();
        activations.put(retailer, new int[2]);
        LocalDate today = LocalDate.now();
        for (JsonElement e : data().getAsJsonArray("cafs")) {
            JsonObject stored = e.getAsJsonObject();
            if (str(stored, "retailer").equals(retailer)) {
                LocalDate day = Instant.ofEpochMilli(stored.get("submitted").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
                int[] n = activations.computeIfAbsent(str(stored, "agent"), agent -> new int[2]);
                n[0] += day.equals(today) ? 1 : 0;
                n[1] += YearMonth.from(day).equals(YearMonth.from(today)) ? 1 : 0;
            }
        }
        JsonObject o = Call.ok();
        JsonArray activationList = new JsonArray();
        JsonArray rechargeList = new JsonArray();
        int[] total = new int[3];
        for (Map.Entry<String, int[]> agent : activations.entrySet()) {
            int recharges = 0;
            for (JsonElement r : Data.get("recharge").getAsJsonObject().getAsJsonArray("recharges")) {
                recharges += str(r.getAsJsonObject(), "pos").equals(agent.getKey()) ? 1 : 0;
            }
            activationList.add(agentCounts(agent.getKey(), agent.getValue()[0], agent.getValue()[1]));
            rechargeList.add(agentCounts(agent.getKey(), recharges, recharges));
            total[0] += agent.getValue()[0];
            total[1] += agent.getValue()[1];
            total[2] += recharges;
        }
        o.add("activations", activationList);
        o.add("recharges", rechargeList);
        o.add("activation_total", agentCounts(null, total[0], total[1]));
        o.add("recharges_total", agentCounts(null, total[2], total[2]));
        return o;
    }

    private static JsonObject agentCounts(String msisdn, int ftd, int mtd) {
        JsonObject o = new JsonObject();
        if (msisdn != null) {
            String name = msisdn;
            for (JsonElement u : Data.get("users").getAsJsonObject().getAsJsonArray("users")) {
                if (str(u.getAsJsonObject(), "msisdn").equals(msisdn)) name = str(u.getAsJsonObject(), "name");
            }
            o.addProperty("agentMsisdn", msisdn);
            o.addProperty("agentName", name);
        }
        o.addProperty("ftd", String.valueOf(ftd));
        o.addProperty("mtd", String.valueOf(mtd));
        return o;
    }

    /**
     * [{loginMsisdn, posMsisdn, circleId, entityType}]: the POS's e-verification status: its latest
     * submitted verification (data/ekyc.json "posVerifications", with the UIDAI name, address and UID token of
     * a verified one, its shop and local addresses, and the date its digital agreement was signed), else data/users.json "evStatus" of the POS number ("PV_PENDING" until it has
     * one), with the Aadhaar name the verification recorded; 1003 for a number that is not a user.
     */
    public static synchronized JsonObject getPOSEVerificationStatus(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : JsonParser.parseString(call.arg(0)).getAsJsonObject();
        String pos = text(request, "posMsisdn").isEmpty() ? text(request, "loginMsisdn") : text(request, "posMsisdn");
        JsonObject latest = null;
        for (JsonElement done : ReverificationAdapter.ekyc().getAsJsonArray("posVerifications")) {
            if (pos.equals(text(done.getAsJsonObject(), "posNumber"))) {
                latest = done.getAsJsonObject();
            }
        }
        if (latest != null) {
            JsonObject reply = Call.ok();
            reply.addProperty("eVerificationStatus", text(latest, "status"));
            reply.addProperty("trxnId", text(latest, "transactionId"));
            reply.addProperty("indPOSCode", text(latest, "posCode"));
            reply.addProperty("eVerificationDate", text(latest, "verifiedOn"));
            reply.addProperty("maskedAdhar", text(latest, "maskedAdhar"));
            // The digital agreement, once the POS has signed it.
            reply.addProperty("isGarreViaReceived", latest.has("agreementSignedOn"));
            reply.addProperty("garreViaDate", text(latest, "agreementSignedOn"));
            for (String address : new String[]{"uidAddress", "shopAddress", "localAddress"}) {
                if (latest.has(address)) reply.add(address, latest.get(address));
            }
            return reply;
        }
        for (JsonElement e : Data.get("users").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (pos.equals(user.get("msisdn").getAsString())) {
                JsonObject reply = Call.ok();
                reply.addProperty("eVerificationStatus", user.has("evStatus") ? user.get("evStatus").getAsString() : "PV_PENDING");
                JsonObject uid = new JsonObject();
                uid.addProperty("UIDAIPOSName", user.get("name").getAsString());
                // An eKYC-registered POS has its UID token on record.
                if (user.has("uidToken")) uid.addProperty("PosUidTokenNumber", user.get("uidToken").getAsString());
                reply.add("uidAddress", uid);
                return reply;
            }
        }
        return Call.fail("1003", "No entity found");
    }

    /**
     * [{journey, etityType, loginNumber, posNumber}]: the rights as they stand now (data/users.json):
     * posPermission, what the POS number may do; sbaPermission, the login number's own access matrix.
     * 1003 when either number is not a user.
     */
    public static synchronized JsonObject syncEntityDetails(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : JsonParser.parseString(call.arg(0)).getAsJsonObject();
        JsonObject pos = UserMgmtAdapterVIL.user(text(request, "posNumber"));
        JsonObject login = UserMgmtAdapterVIL.user(text(request, "loginNumber"));
        if (pos == null || login == null) {
            return Call.fail("1003", "No entity found");
        }
        JsonObject reply = Call.ok();
        reply.addProperty("posPermission", text(pos, "permissions"));
        reply.addProperty("sbaPermission", text(login, "permissions"));
        return reply;
    }

    /**
     * [customer eKYC request: Verifier_aadhar_no and the Verifier_fp_info PID block]: the resident's
     * Aadhaar data when the number is on record and a fingerprint block came with it (data/simex.json
     * "residents"). error_code "0" passes, "1" unknown number, "8" no biometric.
     */
    public static JsonObject getEKYCDetails(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : com.google.gson.JsonParser.parseString(call.arg(0)).getAsJsonObject();
        String aadhaar = text(request, "Verifier_aadhar_no");
        JsonObject resident = Data.get("simex").getAsJsonObject().getAsJsonObject("residents").getAsJsonObject(aadhaar);
        JsonObject fp = request.getAsJsonObject("Verifier_fp_info");
        JsonObject reply = Call.ok();
        if (resident == null) {
            reply.addProperty("error_code", "1");
            reply.addProperty("error_message", "Aadhaar number not found");
        } else if (fp == null || text(fp, "Data").isEmpty()) {
            reply.addProperty("error_code", "8");
            reply.addProperty("error_message", "Biometric data missing");
        } else {
            for (String key : resident.keySet()) reply.add(key, resident.get(key));
            // The prepaid activation's and the SIM exchange's eKYC answer the birth date as dd/MM/yyyy
            // (the activation's CAF and the SIM exchange's KycValidator read that).
            if (text(request, "transaction_type").matches("PREPAIDACTIVATION|PREPAIDSIMEX")) {
                reply.addProperty("dob", text(resident, "dob").replace('-', '/'));
            }
            reply.addProperty("error_code", "0");
            reply.addProperty("error_message", "Success");
            reply.addProperty("resp_code", "000");
            reply.addProperty("aadhaar_number", "XXXXXXXX" + aadhaar.substring(8));
            reply.addProperty("transaction_id", text(request, "transaction_id"));
            // The UIDAI answer's time and the resident's UID token (one per Aadhaar number).
            reply.addProperty("resp_date_time", ekycTime());
            reply.addProperty("uid_token", "UIDTKN" + Integer.toHexString(aadhaar.hashCode()).toUpperCase());
        }
        return reply;
    }

    /** Now, as the eKYC answers write their times ("ddMMyyyy HHmmss.SSS"). */
    private static String ekycTime() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("ddMMyyyy HHmmss.SSS"));
    }

    /** [POS authentication request: msisdn and the fingerprint block]: the agent of that number on record. */
    public static JsonObject getAuthDetails(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : com.google.gson.JsonParser.parseString(call.arg(0)).getAsJsonObject();
        JsonObject agents = Data.get("simex").getAsJsonObject().getAsJsonObject("agents");
        String msisdn = text(request, "msisdn");
        JsonObject fp = request.getAsJsonObject("Verifier_fp_info");
        JsonObject reply = Call.ok();
        if (!agents.has(msisdn)) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorMessage", "Agent not registered");
        } else if (fp == null || text(fp, "Data").isEmpty()) {
            reply.addProperty("errorCode", "8");
            reply.addProperty("errorMessage", "Biometric data missing");
        } else {
            String aadhaar = agents.get(msisdn).getAsString();
            reply.addProperty("errorCode", "0");
            reply.addProperty("code", "000");
            reply.addProperty("ts", ekycTime());
            reply.addProperty("aadhaar_number", "XXXXXXXX" + aadhaar.substring(8));
        }
        return reply;
    }

    private static JsonObject postpaid(String msisdn) {
        for (JsonElement e : data().getAsJsonArray("postpaid")) {
            if (str(e.getAsJsonObject(), "msisdn").equals(msisdn)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Starts a postpaid-to-prepaid move for an active postpaid number; the reply names the transaction. */
    public static synchronized JsonObject initiatePostToPreRequest(Call call) {
        JsonObject req = request(call);
        JsonObject customer = postpaid(str(req, "postpaid_number"));
        if (customer == null || !"active".equals(str(customer, "status"))) {
            return Call.fail("6", "The number is not an active postpaid connection");
        }
        String id = "P2P" + SEQUENCE.incrementAndGet();
        JsonObject trx = new JsonObject();
        trx.addProperty("id", id);
        trx.addProperty("msisdn", str(customer, "msisdn"));
        trx.addProperty("retailer", str(req, "user_msisdn"));
        data().getAsJsonArray("postToPre").add(trx);
        JsonObject reply = Call.ok();
        reply.addProperty("exception_msg", "Request initiated");
        reply.addProperty("transactionId", id);
        return reply;
    }

    /** {RET_MSISDN, TRANSACTION_ID}: "2010" with the customer's details for a known transaction. */
    public static synchronized JsonObject PostToPreTrnxStatus(Call call) {
        JsonObject req = request(call);
        for (JsonElement e : data().getAsJsonArray("postToPre")) {
            JsonObject trx = e.getAsJsonObject();
            if (!str(trx, "id").equals(str(req, "TRANSACTION_ID"))) continue;
            JsonObject c = postpaid(str(trx, "msisdn"));
            JsonObject reply = Call.fail("2010", "Customer details fetched");
            reply.addProperty("success", true);
            reply.addProperty("CUSTOMER_TYPE", "POSTPAID");
            reply.addProperty("COCP", "N");
            reply.addProperty("BRANDNAME", str(c, "brand"));
            reply.addProperty("ISPREMIUM", "N");
            // A retention request raised for the number in the last 15 days, and its status.
            reply.addProperty("ISRETSR15DAYS", c.has("retentionSr") ? "Y" : "N");
            reply.addProperty("SR_STATUS", str(c, "retentionSr"));
            reply.addProperty("customer_fname", str(c, "firstName"));
            reply.addProperty("customer_mname", "");
            reply.addProperty("customer_lname", str(c, "lastName"));
            reply.addProperty("OUTSTANDING_AMOUNT", str(c, "outstanding"));
            reply.addProperty("FAMILY_CUSTOMER", "N");
            reply.addProperty("ALTERNATE_CONTACT_NUMBER", str(c, "alternate"));
            reply.addProperty("status", "SUCCESS");
            return reply;
        }
        JsonObject reply = Call.fail("2011", "Transaction not found");
        reply.addProperty("status", "FAILED");
        return reply;
    }

    /** Moves the customer to prepaid once; a second request for the number is refused with "2034". */
    public static synchronized JsonObject SubmitPostToPreRequest(Call call) {
        JsonObject req = request(call);
        JsonObject c = postpaid(str(req, "CustomerMSISDN"));
        if (c == null) return Call.fail("6", "The number is not a postpaid connection");
        if ("prepaid".equals(str(c, "status"))) {
            JsonObject reply = Call.fail("2034", "A request for this number is already submitted");
            reply.addProperty("success", true);
            return reply;
        }
        c.addProperty("status", "prepaid");
        JsonObject reply = Call.fail("2010", "Retention request submitted");
        reply.addProperty("success", true);
        return reply;
    }

    /**
     * Digital agreement of a POS (data/ekyc.json): [{transactionId, posMSISDN, circleId, OTP, txn,
     * agreementDateTime, ...}]. Accepted once per transaction, only for an Aadhaar OTP txn that
     * verifyAadharOTP has passed with this OTP. Answers errorCode "0"; 1002 bad request, 1003 OTP
     * not verified, 1006 already signed.
     */
    public static synchronized JsonObject submitDAVerification(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        JsonObject ekyc = ReverificationAdapter.ekyc();
        JsonObject otp = ekyc.getAsJsonObject("aadhaarOtps").getAsJsonObject(text(request, "txn"));
        if (text(request, "transactionId").isEmpty() || text(request, "posMSISDN").isEmpty()) {
            return Call.fail("1002", "Transaction id and POS number are required");
        }
        if (otp == null || !otp.has("verified") || !text(otp, "otp").equals(text(request, "OTP"))) {
            return Call.fail("1003", "Aadhaar OTP is not verified");
        }
        for (JsonElement done : ekyc.getAsJsonArray("daSubmissions")) {
            if (text(done.getAsJsonObject(), "transactionId").equals(text(request, "transactionId"))) {
                return Call.fail("1006", "The agreement is already signed");
            }
        }
        ekyc.getAsJsonArray("daSubmissions").add(request);
        // Signed: the POS's verification waits for the agreement's approval.
        for (JsonElement done : ekyc.getAsJsonArray("posVerifications")) {
            if (text(done.getAsJsonObject(), "posNumber").equals(text(request, "posMSISDN"))) {
                done.getAsJsonObject().addProperty("status", "DA_A2_PENDING");
                done.getAsJsonObject().addProperty("agreementSignedOn", java.time.LocalDate.now().toString());
            }
        }
        JsonObject reply = Call.ok();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorDesc", "Success");
        reply.addProperty("transactionId", text(request, "transactionId"));
        reply.addProperty("posMSISDN", text(request, "posMSISDN"));
        reply.addProperty("channelName", "SmartConnect");
        reply.addProperty("circleId", text(request, "circleId"));
        return reply;
    }

    /*
     * POS e-verification (data/ekyc.json): the address on record for a point of sale
     * ("entityAddresses", by entity org id) and the submitted verifications ("posVerifications"),
     * each kept with its status, PV_PENDING until a distributor's physical verification.
     */

    /** [{entOrgId, eTopNumber, entityTypeId, circleId}] -> the shop address on record, or 1001. */
    public static JsonObject getEntityAddress(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : JsonParser.parseString(call.arg(0)).getAsJsonObject();
        JsonObject address = ReverificationAdapter.ekyc().getAsJsonObject("entityAddresses")
                .getAsJsonObject(text(request, "entOrgId"));
        if (address == null) {
            return Call.fail("1001", "No address on record for this point of sale");
        }
        JsonObject reply = Call.ok();
        for (String key : address.keySet()) reply.add(key, address.get(key));
        return reply;
    }

    /**
     * [{userDetails, shopAddress, localAddress, uidAddress, allImages}]: a verification needs its
     * transaction id, a six-digit shop pincode and the POS live photo; one submission per
     * transaction. A stored one is PV_PENDING.
     */
    public static synchronized JsonObject submitPOSVerificationData(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : JsonParser.parseString(call.arg(0)).getAsJsonObject();
        JsonObject user = request.has("userDetails") ? request.getAsJsonObject("userDetails") : new JsonObject();
        JsonObject shop = request.has("shopAddress") ? request.getAsJsonObject("shopAddress") : new JsonObject();
        String transactionId = text(user, "transaction_id");
        if (transactionId.isEmpty()) {
            return Call.fail("1002", "Transaction id is required");
        }
        if (!text(shop, "ShopAddPincode").matches("\\d{6}")) {
            return Call.fail("1002", "Shop address pincode must have 6 digits");
        }
        boolean livePhoto = false;
        if (request.has("allImages")) {
            for (JsonElement image : request.getAsJsonArray("allImages")) {
                JsonObject o = image.getAsJsonObject();
                livePhoto |= "POS_LIVE_PHOTO".equals(text(o, "name")) && !text(o, "value").isEmpty();
            }
        }
        if (!livePhoto) {
            return Call.fail("1002", "The POS live photo is required");
        }
        JsonArray verifications = ReverificationAdapter.ekyc().getAsJsonArray("posVerifications");
        for (JsonElement done : verifications) {
            if (text(done.getAsJsonObject(), "transactionId").equals(transactionId)) {
                return Call.fail("1006", "This verification is already submitted");
            }
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("transactionId", transactionId);
        stored.addProperty("posCode", text(user, "pos_code"));
        stored.addProperty("posNumber", text(user, "pos_number"));
        stored.addProperty("status", "PV_PENDING");
        stored.add("request", request);
        verifications.add(stored);
        JsonObject reply = Call.ok();
        reply.addProperty("transactionId", transactionId);
        reply.addProperty("status", "PV_PENDING");
        return reply;
    }

    /*
     * POS top-up by UPI (data/upi.json): startPaytmFlow opens an order for a POS that has an
     * account, getPaytmRequestDetails hands out its UPI deeplink, callPaytmTrnxStatusServiceNew
     * tells its state. Nothing here pays an order: the UPI app is outside, so an order stays
     * PENDING ("2010") and the POS balance is not raised.
     */

    /** Arguments (as UpiRepository sends them): 1 the POS number, 4 the amount, 5 the amount payable, 6 INTENT/COLLECT, 7 the payer's VPA. */
    public static JsonObject startPaytmFlow(Call call) {
        if (!Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("balances").has(call.arg(1))) {
            return Call.fail("1031", "This device is not registered for UPI payments");
        }
        double amount;
        try {
            amount = Double.parseDouble(call.arg(4));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return Call.fail("2055", "Please enter a valid amount");
        String orderId = "UPI" + SEQUENCE.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("pos", call.arg(1));
        order.addProperty("amount", call.arg(4));
        order.addProperty("payable", call.arg(5).isEmpty() ? call.arg(4) : call.arg(5));
        order.addProperty("flow", call.arg(6));
        order.addProperty("vpa", call.arg(7));
        order.addProperty("status", "PENDING");
        Data.get("upi").getAsJsonObject().getAsJsonObject("orders").add(orderId, order);
        JsonObject reply = Call.ok();
        reply.addProperty("orderId", orderId);
        reply.addProperty("totalTime", 5);
        reply.addProperty("responseTime", 10);
        return reply;
    }

    /** Argument 1: the order id. The order's UPI deeplink (payee, amount payable, order as reference). */
    public static JsonObject getPaytmRequestDetails(Call call) {
        JsonObject upi = Data.get("upi").getAsJsonObject();
        JsonObject order = upi.getAsJsonObject("orders").getAsJsonObject(call.arg(1));
        if (order == null) return Call.fail("2055", "No such order");
        JsonObject reply = Call.ok();
        reply.addProperty("orderId", call.arg(1));
        reply.addProperty("txnToken", "T" + call.arg(1));
        reply.addProperty("deeplink", "upi://pay?pa=" + upi.get("payee").getAsString() + "&pn=POS%20top-up&tr="
                + call.arg(1) + "&am=" + order.get("payable").getAsString() + "&cu=INR");
        return reply;
    }

    /**
     * Arguments: the POS number, the order id, the device id, the POS number (AddBalanceFragment's
     * polling). The order's state: "2010" while pending, "2055" for an unknown order.
     */
    public static JsonObject callPaytmTrnxStatusServiceNew(Call call) {
        JsonObject order = Data.get("upi").getAsJsonObject().getAsJsonObject("orders").getAsJsonObject(call.arg(1));
        JsonObject reply = Call.ok();
        reply.addProperty("transactId", call.arg(1));
        if (order == null) {
            reply.addProperty("exceptionCode", "2055");
            reply.addProperty("errorMsg", "No such order");
        } else {
            reply.addProperty("exceptionCode", "2010");
            reply.addProperty("errorMsg", "Payment pending: approve it in your UPI app");
        }
        return reply;
    }

    /**
     * Arguments: the POS number, circle, brand, login number (UpiSummaryViewModel.fetchSummary).
     * The POS's UPI top-up orders (data/upi.json, made by startPaytmFlow), newest first, each with
     * its payment details; INPROGRESS while its UPI payment is pending.
     */
    public static JsonObject FetchTransactionHistory(Call call) {
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> entry : Data.get("upi").getAsJsonObject().getAsJsonObject("orders").entrySet()) {
            JsonObject order = entry.getValue().getAsJsonObject();
            if (!text(order, "pos").equals(call.arg(0))) continue;
            String status = "PENDING".equals(text(order, "status")) ? "INPROGRESS" : text(order, "status");
            JsonObject details = new JsonObject();
            details.addProperty("trnxId", entry.getKey());
            details.addProperty("paidAmount", text(order, "payable"));
            details.addProperty("topupAmount", text(order, "amount"));
            details.addProperty("txnStatus", status);
            details.addProperty("txnReason", "INPROGRESS".equals(status) ? "Payment pending in the UPI app" : "");
            JsonObject report = new JsonObject();
            report.addProperty("orderId", entry.getKey());
            report.addProperty("agentMsisdn", text(order, "pos"));
            report.addProperty("label", text(order, "flow"));
            report.addProperty("topupamount", text(order, "amount"));
            report.addProperty("orderStatus", status);
            report.addProperty("reason", details.get("txnReason").getAsString());
            report.add("transactionDetails", details);
            list.add(report);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        JsonObject reply = Call.ok();
        reply.add("UPITransactionList", newestFirst);
        reply.add("failedUPIList", new JsonArray());
        return reply;
    }

    private static JsonObject esim() {
        return Data.get("esim").getAsJsonObject();
    }

    /**
     * [{trxid, customerMsisdn, circle, ...}] (data/esim.json): a free eSIM profile of the circle is
     * held for the customer number; the same number gets the same profile again.
     */
    public static synchronized JsonObject getESIMInventory(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        String customer = text(request, "customerMsisdn");
        JsonObject free = null;
        for (JsonElement e : esim().getAsJsonArray("profiles")) {
            JsonObject profile = e.getAsJsonObject();
            if (customer.equals(text(profile, "heldFor"))) {
                free = profile;
                break;
            }
            if (free == null && text(profile, "heldFor").isEmpty() && text(profile, "circle").equals(text(request, "circle"))) {
                free = profile;
            }
        }
        if (free == null) return Call.fail("1001", "No eSIM available in the circle");
        free.addProperty("heldFor", customer);
        JsonObject reply = Call.ok();
        for (String key : new String[]{"ICCID", "IMSI", "ProfileType"}) reply.add(key, free.get(key));
        return reply;
    }

    /** [{uuid, iccid, customerMsisdn, emailID, ...}]: the QR code of a held profile is ordered under the uuid. */
    public static synchronized JsonObject generateQRCode(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        String iccid = text(request, "iccid");
        for (JsonElement e : esim().getAsJsonArray("profiles")) {
            JsonObject profile = e.getAsJsonObject();
            if (text(profile, "ICCID").equals(iccid) && text(profile, "heldFor").equals(text(request, "customerMsisdn"))) {
                JsonObject job = new JsonObject();
                job.addProperty("iccid", iccid);
                job.addProperty("polls", 0);
                esim().getAsJsonObject("qrJobs").add(text(request, "uuid"), job);
                return Call.ok();
            }
        }
        return Call.fail("1001", "The eSIM is not held for this customer");
    }

    /** [{uuid}]: 1002 while the QR code is being made (qrPendingPolls polls), then the QR code of the activation code (Base64 PNG). */
    public static synchronized JsonObject getEsimStatus(Call call) throws Exception {
        JsonObject job = esim().getAsJsonObject("qrJobs").getAsJsonObject(text(call.args.get(0).getAsJsonObject(), "uuid"));
        if (job == null) return Call.fail("1001", "No QR code ordered");
        int polls = job.get("polls").getAsInt() + 1;
        job.addProperty("polls", polls);
        if (polls <= esim().get("qrPendingPolls").getAsInt()) return Call.fail("1002", "QR code generation in progress");
        JsonObject reply = Call.ok();
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                "LPA:1$smdp.localhost$" + job.get("iccid").getAsString(), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        reply.addProperty("qr", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        return reply;
    }

    /*
     * Scratch cards won on UPI top-ups (data/upi.json "rewards" by POS). A card's "value" stays on
     * the server until the card is scratched.
     */

    private static JsonArray cardsOf(Call call) {
        JsonObject request = call.args.get(0).getAsJsonObject();
        JsonArray cards = Data.get("upi").getAsJsonObject().getAsJsonObject("rewards").getAsJsonArray(text(request, "RET_MSISDN"));
        return cards == null ? new JsonArray() : cards;
    }

    /** Argument: {RET_MSISDN, ...}. The cards (values hidden) and the cashback earned; "2010" is this list's success code. */
    public static JsonObject fetchScratchcardDetails(Call call) {
        JsonArray details = new JsonArray();
        int earned = 0;
        for (JsonElement element : cardsOf(call)) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            if (card.has("cashbackWon")) earned += card.get("cashbackWon").getAsInt();
            card.remove("value");
            details.add(card);
        }
        JsonObject reply = Call.ok();
        reply.addProperty("exception_code", "2010");
        JsonObject cumulative = new JsonObject();
        cumulative.addProperty("totalEarnedAmount", String.valueOf(earned));
        reply.add("cumulativeData", cumulative);
        reply.add("details", details);
        return reply;
    }

    /** Argument: {RET_MSISDN, SCRATCHCARD_ID}. Opens an open card: its value becomes the cashback won. */
    public static JsonObject scratchCard(Call call) {
        String id = text(call.args.get(0).getAsJsonObject(), "SCRATCHCARD_ID");
        for (JsonElement element : cardsOf(call)) {
            JsonObject card = element.getAsJsonObject();
            if (!card.get("scratchcard_id").getAsString().equals(id)) continue;
            if (!"OPEN".equals(card.get("scratchcard_status").getAsString())) return Call.fail("2055", "This card is already scratched");
            card.addProperty("scratchcard_status", "CLOSED");
            card.addProperty("cashbackWon", card.get("value").getAsString());
            card.addProperty("scratching_date", java.time.LocalDate.now().toString());
            JsonObject reply = Call.ok();
            reply.addProperty("exception_msg", "You won \u20B9" + card.get("value").getAsString());
            reply.addProperty("TXNID", "CB" + SEQUENCE.incrementAndGet());
            return reply;
        }
        return Call.fail("2055", "No such scratch card");
    }

    /**
     * [trxnId]: how an auto C2C transaction (data/c2c.json) was settled. 1003 when the DSE took it
     * in cash; 1000 with its payment, or with its last Razorpay order; 1002 when nothing was paid.
     */
    public static synchronized JsonObject getc2cTransactionDetails(Call call) {
        for (java.util.Map.Entry<String, JsonElement> retailer : Data.get("c2c").getAsJsonObject().getAsJsonObject("retailers").entrySet()) {
            for (JsonElement element : retailer.getValue().getAsJsonObject().getAsJsonArray("autoC2C")) {
                JsonObject trans = element.getAsJsonObject();
                if (!text(trans, "trxnId").equals(call.arg(0))) continue;
                JsonObject reply = Call.ok();
                if (trans.has("cash")) {
                    reply.addProperty("exception_code", "1003");
                    reply.addProperty("paymentMode", "DSE-cash");
                    reply.addProperty("subStatus", "cash");
                    return reply;
                }
                if (trans.has("settlement")) {
                    for (String key : trans.getAsJsonObject("settlement").keySet()) reply.add(key, trans.getAsJsonObject("settlement").get(key));
                    return reply;
                }
                JsonObject last = null;
                for (JsonElement order : payments().getAsJsonArray("orders")) {
                    if (text(order.getAsJsonObject(), "c2cTrxId").equals(call.arg(0))) last = order.getAsJsonObject();
                }
                if (last == null) return Call.fail("1002", "No payment has been made for this transaction");
                reply.addProperty("orderId", text(last, "id"));
                reply.addProperty("paymentMode", "Online");
                reply.addProperty("subStatus", "paid".equals(text(last, "payment")) ? "success" : text(last, "paymentStatus"));
                return reply;
            }
        }
        return Call.fail("1002", "Unknown transaction");
    }

    /**
     * [the POS number its referral QR carries]: the customers who bought a connection through it
     * (data/referrals.json "qrLeads"), grouped as processed, pending and failed.
     */
    public static JsonObject activationQrLead(Call call) {
        JsonObject reply = Call.ok();
        for (String group : new String[]{"processed", "pending", "failed"}) reply.add(group, new JsonArray());
        JsonArray leads = Data.get("referrals").getAsJsonObject().getAsJsonObject("qrLeads").getAsJsonArray(call.arg(0));
        if (leads == null) return reply;
        for (com.google.gson.JsonElement lead : leads) {
            JsonObject item = lead.getAsJsonObject().deepCopy();
            String group = item.remove("status").getAsString();
            reply.getAsJsonArray(group).add(item);
        }
        return reply;
    }

    /**
     * [customer number, circle, POI type, POI number, POA type, POA number, brand]: how many orders
     * (the CAF store) already name this identity or address document; refused once that reaches
     * the limit of connections a document may hold (data/activation.json "documentLimit").
     */
    public static synchronized JsonObject checkActRVCustUIDcount(Call call) {
        int held = 0;
        for (JsonElement stored : data().getAsJsonArray("cafs")) {
            String caf = stored.getAsJsonObject().get("caf").toString();
            if (!call.arg(3).isEmpty() && caf.contains("\"" + call.arg(3) + "\"")
                    || !call.arg(5).isEmpty() && caf.contains("\"" + call.arg(5) + "\"")) {
                held++;
            }
        }
        if (held >= data().get("documentLimit").getAsInt()) {
            return Call.fail("1001", "This document already holds the most connections allowed");
        }
        return Call.ok();
    }

    /**
     * [referee number, circle, brand]: a local referee must be an active subscriber of this
     * network (data/simex.json subscribers).
     */
    public static JsonObject isLocalRefreeAllowed(Call call) {
        JsonObject subscribers = Data.get("simex").getAsJsonObject().getAsJsonObject("subscribers");
        JsonObject referee = subscribers.has(call.arg(0)) ? subscribers.getAsJsonObject(call.arg(0)) : null;
        if (referee == null || !"Active".equalsIgnoreCase(str(referee, "status"))) {
            return Call.fail("1001", "The local referee must be an active subscriber");
        }
        return Call.ok();
    }

    /**
     * [request: customerMsisdn, posmsisdn, posCircle]: the deactivated connection on record
     * (data/activation.json pdNumbers) with a new transaction id; errorCode 1 for a number with
     * no record or one already blocked for another reactivation.
     */
    public static synchronized JsonObject getDeactiveCustProfile(Call call) {
        String number = str(request(call), "customerMsisdn");
        JsonObject record = data().getAsJsonObject("pdNumbers").getAsJsonObject(number);
        JsonObject reply = new JsonObject();
        if (record == null) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorDesc", "No deactivated connection found for this number");
            return reply;
        }
        if (data().getAsJsonObject("pdBlocked").has(number)) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorDesc", "This number is already taken for reactivation");
            return reply;
        }
        for (String key : record.keySet()) reply.add(key, record.get(key));
        reply.addProperty("customerMsisdn", number);
        reply.addProperty("trxnId", "PDR" + number + System.nanoTime() % 100000);
        reply.addProperty("errorCode", "0");
        return reply;
    }

    /**
     * [the chosen connection, with its trxnId and agentNo]: starts its premium check for this POS
     * (data/activation.json pdChecks), errorCode 0; a number checked before answers errorCode 1 with
     * that check's CPOS state as {"cposStatus": ...} text in ERROR.
     */
    public static synchronized JsonObject checkPremium(Call call) {
        JsonObject req = request(call);
        String number = str(req, "customerMsisdn");
        JsonObject reply = new JsonObject();
        if (!data().getAsJsonObject("pdNumbers").has(number)) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorDesc", "No deactivated connection found for this number");
            return reply;
        }
        JsonObject checks = data().getAsJsonObject("pdChecks");
        if (checks.has(number)) {
            JsonObject status = new JsonObject();
            status.addProperty("cposStatus", str(checks.getAsJsonObject(number), "cposStatus"));
            reply.addProperty("errorCode", "1");
            reply.addProperty("ERROR", status.toString());
            return reply;
        }
        JsonObject check = new JsonObject();
        check.addProperty("posmsisdn", str(req, "agentNo"));
        check.addProperty("trxnId", str(req, "trxnId"));
        check.addProperty("cposStatus", "INPROGRESS");
        checks.add(number, check);
        reply.addProperty("errorCode", "0");
        return reply;
    }

    /**
     * [request: loginNumber]: the deactivated numbers this POS checked, premium (with the record's
     * premiumAmount) or free as the record says, each with its check's transaction and CPOS state.
     */
    public static synchronized JsonObject checkPremiumStatus(Call call) {
        String pos = str(request(call), "loginNumber");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        JsonObject checks = data().getAsJsonObject("pdChecks");
        for (String number : checks.keySet()) {
            JsonObject record = data().getAsJsonObject("pdNumbers").getAsJsonObject(number);
            JsonObject check = checks.getAsJsonObject(number);
            if (record != null && pos.equals(str(check, "posmsisdn"))) {
                JsonObject item = record.deepCopy();
                item.addProperty("customerMsisdn", number);
                item.addProperty("trxnId", str(check, "trxnId"));
                item.addProperty("cposStatus", str(check, "cposStatus"));
                item.addProperty("premiumStatus", "APPROVED");
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.add("premiumData", list);
        return reply;
    }

    /**
     * [request: customerMsisdn, posmsisdn, action Blocked]: the number leaves the PD inventory; the
     * POS that holds it may block it again (each try from its list does).
     */
    public static synchronized JsonObject updatePDInventory(Call call) {
        JsonObject req = request(call);
        String number = str(req, "customerMsisdn");
        JsonObject reply = new JsonObject();
        JsonObject blocked = data().getAsJsonObject("pdBlocked");
        if (!data().getAsJsonObject("pdNumbers").has(number) || blocked.has(number) && !str(req, "posmsisdn").equals(str(blocked.getAsJsonObject(number), "posmsisdn"))) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorDesc", "This number is not available for reactivation");
            return reply;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("posmsisdn", str(req, "posmsisdn"));
        entry.addProperty("action", str(req, "action"));
        blocked.add(number, entry);
        reply.addProperty("errorCode", "0");
        return reply;
    }

    /**
     * [request JSON] (data/blacklist.json): a document number on the list of its type is refused
     * (1046); a missing number or type 1001; anything else passes (1000).
     */
    public static JsonObject validatePosRegistrationEAI(Call call) {
        JsonObject req = request(call);
        String id = req.has("documentId") ? req.get("documentId").getAsString().trim() : "";
        String type = req.has("documentType") ? req.get("documentType").getAsString() : "";
        if (id.isEmpty() || type.isEmpty()) return Call.fail("1001", "Document number and type are needed");
        JsonArray listed = Data.get("blacklist").getAsJsonObject().getAsJsonObject("documents").getAsJsonArray(type);
        if (listed != null) {
            for (JsonElement e : listed) {
                if (e.getAsString().equalsIgnoreCase(id)) {
                    return Call.fail("1046", "This document is blacklisted and cannot be used");
                }
            }
        }
        return Call.ok();
    }

    /**
     * [{msisdn, UserConsent (Register or NoConsent), brand, channel}]: the customer's WhatsApp
     * consent, kept by number in data/consent.json "users" (as the consent service keeps it).
     */
    public static synchronized JsonObject updateUserConsent(Call call) {
        JsonObject consent = request(call).deepCopy();
        Data.get("consent").getAsJsonObject().getAsJsonObject("users").add(str(consent, "msisdn"), consent);
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Success");
        reply.addProperty("UserConsent", str(consent, "UserConsent"));
        return reply;
    }
}
