package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the SIM exchange adapter (data/simex.json): subscribers looked up by number, SIMs
 * in stock, and the exchange itself, which moves a subscriber onto a free SIM, retires the old
 * one and takes the fee from the POS balance (data/retailer_accounts.json). Orders are kept for
 * the transaction summary. Codes: 1000 ok, 1002 refused, 1003 no such entity.
 */
public final class SimexServiceVILAdapter {

    private SimexServiceVILAdapter() {
    }

    private static JsonObject simex() {
        return Data.get("simex").getAsJsonObject();
    }

    private static JsonObject subscriber(String msisdn) {
        return simex().getAsJsonObject("subscribers").getAsJsonObject(msisdn);
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The JSON object argument i (the app sends some requests as one object). */
    private static JsonObject object(Call call, int i) {
        JsonElement e = i < call.args.size() ? call.args.get(i) : null;
        if (e == null || e.isJsonNull()) return new JsonObject();
        return e.isJsonObject() ? e.getAsJsonObject()
                : com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject();
    }

    private static JsonObject profile(JsonObject s) {
        JsonObject reply = Call.ok();
        for (String key : new String[]{"status", "circleId", "customerType", "brand", "customerId", "subscriberId",
                "firstName", "lastName", "dob", "alternateNo", "emailAddress", "SIMNumber", "activationDate",
                "POITypeID", "POTType"}) {
            if (s.has(key)) reply.add(key, s.get(key));
        }
        return reply;
    }

    /** [msisdn] */
    public static synchronized JsonObject KeySusbcriberLookup(Call call) {
        JsonObject s = subscriber(call.arg(0));
        return s == null ? Call.fail("1003", "No entity found") : profile(s);
    }

    /** [{customerMsisdn, ...}]: refused while the number has a service request open. */
    public static synchronized JsonObject getServiceRequest(Call call) {
        JsonObject s = subscriber(text(object(call, 0), "customerMsisdn"));
        if (s == null) return Call.fail("1003", "No entity found");
        if (s.get("openServiceRequest").getAsBoolean()) {
            return Call.fail("1002", "A service request is already open for this number");
        }
        return Call.ok();
    }

    /** [circleId, segment, msisdn] */
    public static synchronized JsonObject getCustomerProfile(Call call) {
        JsonObject s = subscriber(call.arg(2));
        if (s == null || !text(s, "circleId").equals(call.arg(0))) return Call.fail("1003", "No entity found");
        return profile(s);
    }

    /** [{customer_number, circleId, subscribertype, ...}]: the photo on record, if the subscriber has one. */
    public static synchronized JsonObject getCustomerPhoto(Call call) {
        JsonObject s = subscriber(text(object(call, 0), "customer_number"));
        if (s == null) return Call.fail("1003", "No entity found");
        JsonObject reply = Call.ok();
        if (s.has("photo")) reply.add("custImage", s.get("photo"));
        reply.add("poi_type", s.get("POITypeID"));
        reply.add("poi_no", s.get("POTType"));
        return reply;
    }

    /** The subscriber's validity, as the validity calls and the e-top-up offers answer it. */
    static JsonObject validity(String msisdn) {
        JsonObject s = subscriber(msisdn);
        JsonObject reply = Call.ok();
        if (s == null) {
            reply.addProperty("isSuccessful", false);
            reply.addProperty("statusReason", "No entity found");
            return reply;
        }
        reply.addProperty("isSuccessful", true);
        reply.add("balanceValue", s.get("balanceValue"));
        reply.add("isOGValidityExpired", s.get("ogBarred"));
        if (s.has("incomingValidity")) reply.add("incomingValidity", s.get("incomingValidity"));
        if (s.has("expiryDate")) {
            reply.add("expiryDate", s.get("expiryDate"));
            reply.addProperty("popupMsg", "Outgoing validity:" + text(s, "expiryDate"));
            reply.addProperty("isBold", "Y".equals(text(s, "ogBarred")));
        }
        return reply;
    }

    /** [msisdn, msisdn, circle, brand] */
    public static synchronized JsonObject RtvSubscriberInf(Call call) {
        return validity(call.arg(0));
    }

    /** [{customerMsisdn, requestId, customerCircle, customerBrand, journey}] */
    public static synchronized JsonObject getAllInBucketDetails(Call call) {
        return validity(text(object(call, 0), "customerMsisdn"));
    }

    /** [msisdn, simNo, retailer, posCode, userCircle, customerCircle, brand, contractType] */
    public static synchronized JsonObject MobileSIMSImexDetails(Call call) {
        JsonObject reply = Call.ok();
        JsonObject s = subscriber(call.arg(0));
        JsonObject sim = simex().getAsJsonObject("sims").getAsJsonObject(call.arg(1));
        String error = null;
        if (s == null) error = "Customer number not found";
        else if ("Postpaid".equalsIgnoreCase(call.arg(7))) error = "SIM exchange is for prepaid numbers";
        else if (sim == null) error = "Invalid SIM number";
        else if (!"free".equals(text(sim, "state"))) error = "SIM number is already in use";
        reply.addProperty("error_code", error == null ? "0" : "1");
        reply.addProperty("error_message", error == null ? "SIM is available" : error);
        if (error == null) {
            reply.addProperty("sim_number", call.arg(1));
            reply.addProperty("mobile_number", call.arg(0));
            reply.add("is_premium", sim.get("premium"));
            reply.add("premium_price", sim.get("premiumPrice"));
            reply.addProperty("is_existing_ekyc", "N");
            reply.addProperty("dsa_circle_id", call.arg(5));
            reply.addProperty("ent_org_id", call.arg(3));
            reply.addProperty("transactionId", "TX" + System.currentTimeMillis());
        }
        return reply;
    }

    /**
     * [{subscriberId, cellNo, documentType, transactionId, ...}]: whether the subscriber's signed form
     * is on file; for documentType POS_EKYC_AGREEMENT_DIGITAL, the POS's signed digital agreement of
     * that e-verification (data/ekyc.json "posVerifications", once signed) as a PDF in Base64 "data".
     */
    public static synchronized JsonObject getFilenetCAF(Call call) {
        if ("POS_EKYC_AGREEMENT_DIGITAL".equals(text(object(call, 0), "documentType"))) {
            return agreement(object(call, 0));
        }
        JsonObject s = subscriber(text(object(call, 0), "cellNo"));
        boolean onFile = s != null && s.get("caf").getAsBoolean();
        JsonObject reply = Call.ok();
        reply.addProperty("errorCode", onFile ? "0" : "1");
        reply.addProperty("errorDesc", onFile ? "CAF available" : "CAF not found");
        return reply;
    }

    private static JsonObject agreement(JsonObject request) {
        JsonObject reply = Call.ok();
        for (JsonElement e : ReverificationAdapter.ekyc().getAsJsonArray("posVerifications")) {
            JsonObject v = e.getAsJsonObject();
            if (text(v, "transactionId").equals(text(request, "transactionId")) && text(v, "posNumber").equals(text(request, "cellNo"))
                    && !text(v, "agreementSignedOn").isEmpty()) {
                String name = v.has("uidAddress") ? text(v.getAsJsonObject("uidAddress"), "UIDAIPOSName") : "";
                reply.addProperty("errorCode", "0");
                reply.addProperty("data", java.util.Base64.getEncoder().encodeToString(pdf("Digital agreement of the point of sale",
                        "POS code: " + text(v, "posCode"), "POS number: " + text(v, "posNumber"), "Signed by: " + name,
                        "Transaction: " + text(v, "transactionId"), "Signed on: " + text(v, "agreementSignedOn"))));
                return reply;
            }
        }
        reply.addProperty("errorCode", "1");
        reply.addProperty("errorDesc", "Document not found");
        return reply;
    }

    /** A one-page PDF of these lines (Helvetica, top down). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * [request]; header ENC_KEY = "RET_NO&CUST_NO&AGENT_NO&DDTLS&D_ID&OLD_SIM&NEW_SIM&REQ_ENTITY_TYPE"
     * encrypted. The new SIM must be free, the agent's POS address given (kept on the order) and the
     * retailer's balance must cover the fee.
     */
    public static synchronized JsonObject submitsimexdata(Call call) {
        JsonObject request = object(call, 0);
        Map<String, String> key = EtopupAdapterVIL.form(EtopupAdapterVIL.decrypt(call.header("ENC_KEY")));
        String msisdn = key.getOrDefault("CUST_NO", "");
        String newSim = key.getOrDefault("NEW_SIM", "");
        String retailer = key.getOrDefault("RET_NO", "");
        JsonObject agent = request.has("document") ? request.getAsJsonObject("document").getAsJsonObject("agent") : null;
        JsonObject s = subscriber(msisdn);
        JsonObject sim = simex().getAsJsonObject("sims").getAsJsonObject(newSim);
        JsonObject reply = Call.ok();
        String error = null;
        double fee = parse(text(request, "simexcharge"));
        JsonObject account = Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("balances")
                .getAsJsonObject(retailer);
        if (s == null) error = "Customer number not found";
        else if (sim == null || !"free".equals(text(sim, "state"))) error = "SIM number is not available";
        else if (text(agent, "posAddress").isEmpty()) error = "The POS address is missing";
        else if (fee > 0 && (account == null || parse(text(account, "prepaid_balance")) < fee)) {
            error = "POS balance is lower than the SIM exchange fee";
        }
        if (error != null) {
            reply.addProperty("returnCode", "1");
            reply.addProperty("returnMsg", error);
            return reply;
        }
        JsonObject old = simex().getAsJsonObject("sims").getAsJsonObject(text(s, "SIMNumber"));
        if (old != null) old.addProperty("state", "retired");
        sim.addProperty("state", "used");
        s.addProperty("SIMNumber", newSim);
        if (fee > 0) {
            account.addProperty("prepaid_balance", String.format("%.2f", parse(text(account, "prepaid_balance")) - fee));
        }
        JsonArray orders = simex().getAsJsonArray("orders");
        String srNumber = "SR" + (100001 + orders.size());
        JsonObject order = new JsonObject();
        order.addProperty("SR_NUMBER", srNumber);
        order.addProperty("MSISDN", msisdn);
        order.addProperty("SR_DATE", LocalDate.now().toString());
        order.addProperty("COMMUNICATION_ID", text(request, "ecs_trans_id"));
        order.addProperty("SR_STATUS", "Completed");
        order.addProperty("REASON", text(request, "reasonToExchange"));
        order.addProperty("CONNECTION_TYPE", text(s, "customerType"));
        order.addProperty("STATUS_IN_FILENET", "Uploaded");
        order.addProperty("retailer", retailer);
        order.addProperty("newSim", newSim);
        order.addProperty("fee", fee);
        order.addProperty("posAddress", text(agent, "posAddress"));
        orders.add(order);
        reply.addProperty("returnCode", "0");
        reply.addProperty("returnMsg", srNumber);
        return reply;
    }

    /** [retailer, startDate, endDate] (dates yyyy-MM-dd): the retailer's orders in the range. */
    public static synchronized JsonObject SimexTransactionSummary(Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement e : simex().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            String date = text(order, "SR_DATE");
            if (!text(order, "retailer").equals(call.arg(0))
                    || date.compareTo(call.arg(1)) < 0 || date.compareTo(call.arg(2)) > 0) continue;
            JsonObject parent = new JsonObject();
            JsonObject child = new JsonObject();
            for (String k : new String[]{"SR_NUMBER", "MSISDN", "SR_DATE"}) parent.add(k, order.get(k));
            for (String k : new String[]{"COMMUNICATION_ID", "SR_STATUS", "REASON", "CONNECTION_TYPE", "STATUS_IN_FILENET"}) {
                child.add(k, order.get(k));
            }
            JsonObject row = new JsonObject();
            row.add("parent", parent);
            row.add("child", child);
            data.add(row);
        }
        JsonObject reply = data.size() == 0 ? Call.fail("1003", "No transactions") : Call.ok();
        reply.add("dataArray", data);
        return reply;
    }

    /** [msisdn, circle, contractType] */
    public static synchronized JsonObject getCheck4GSIM(Call call) {
        JsonObject s = subscriber(call.arg(0));
        if (s == null) return Call.fail("1003", "No entity found");
        JsonObject reply = Call.ok();
        reply.add("is4GSIM", s.get("is4GSIM"));
        return reply;
    }

    /** [msisdn, circle, contractType, new SIM, brand, journey]: the number moves onto a free 4G SIM. */
    public static synchronized JsonObject simUpgrade4G(Call call) {
        JsonObject s = subscriber(call.arg(0));
        JsonObject sim = simex().getAsJsonObject("sims").getAsJsonObject(call.arg(3));
        if (s == null) return Call.fail("1003", "No entity found");
        if ("Y".equals(text(s, "is4GSIM"))) return Call.fail("1002", "The number already has a 4G SIM");
        if (sim == null || !"free".equals(text(sim, "state"))) return Call.fail("1002", "SIM number is not available");
        JsonObject old = simex().getAsJsonObject("sims").getAsJsonObject(text(s, "SIMNumber"));
        if (old != null) old.addProperty("state", "retired");
        sim.addProperty("state", "used");
        s.addProperty("SIMNumber", call.arg(3));
        s.addProperty("is4GSIM", "Y");
        return Call.ok();
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * [{customerMisisdn, retailerMsisdn, msisdn, circle, journey}] (activation, postpaid to
     * prepaid): a postpaid number on record (data/activation.json "postpaid") may move unless it is
     * flagged for reverification (finalRVAllowed "N"); an unknown number is refused.
     */
    public static JsonObject retrieveTAFCOPStatus(Call call) {
        String msisdn = text(object(call, 0), "customerMisisdn");
        if (text(object(call, 0), "journey").startsWith("RV")) return reverificationStatus(msisdn);
        if (text(object(call, 0), "journey").equals("ADD_AGENT")) return agentNumberStatus(msisdn);
        JsonObject reply = new JsonObject();
        for (JsonElement e : Data.get("activation").getAsJsonObject().getAsJsonArray("postpaid")) {
            JsonObject c = e.getAsJsonObject();
            if (!text(c, "msisdn").equals(msisdn)) continue;
            boolean flagged = c.has("reverification") && c.get("reverification").getAsBoolean();
            reply.addProperty("errorCode", "0");
            reply.addProperty("errorDesc", "Success");
            reply.addProperty("finalRVAllowed", flagged ? "N" : "Y");
            reply.addProperty("rvAllow", flagged ? "Y" : "N");
            return reply;
        }
        reply.addProperty("errorCode", "1");
        reply.addProperty("errorDesc", "Number not found");
        return reply;
    }

    /**
     * A number to be added as a sub-agent (journey ADD_AGENT): an active subscriber on record with
     * no reverification open; an unknown number is refused.
     */
    private static synchronized JsonObject agentNumberStatus(String msisdn) {
        JsonObject s = subscriber(msisdn);
        JsonObject reply = new JsonObject();
        if (s == null) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorDesc", "Number not found");
            return reply;
        }
        boolean allowed = text(s, "status").equals("Active") && !reverifications().has(msisdn);
        reply.addProperty("errorCode", "0");
        reply.addProperty("finalRVAllowed", allowed ? "Y" : "N");
        reply.addProperty("errorDesc", allowed ? "Success" : "Hello, the given number is under the Re-verification process");
        return reply;
    }

    /** The numbers' reverifications: a CAF number issued per number, then the submitted form. */
    private static synchronized JsonObject reverifications() {
        if (!simex().has("reverifications")) simex().add("reverifications", new JsonObject());
        return simex().getAsJsonObject("reverifications");
    }

    /**
     * Reverification (TAFCOP) status of an active subscriber: allowed ("finalRVAllowed" Y, with the
     * CAF number issued for it) until a form is submitted for the number; an unknown number fails.
     */
    private static synchronized JsonObject reverificationStatus(String msisdn) {
        JsonObject s = subscriber(msisdn);
        JsonObject reply = new JsonObject();
        if (s == null) {
            reply.addProperty("errorCode", "1");
            reply.addProperty("errorDesc", "Number not found");
            return reply;
        }
        JsonObject rv = reverifications().getAsJsonObject(msisdn);
        reply.addProperty("errorCode", "0");
        reply.addProperty("customerCircle", text(s, "circleId"));
        reply.addProperty("segment", text(s, "customerType"));
        if (!text(s, "status").equals("Active")) {
            reply.addProperty("finalRVAllowed", "N");
            reply.addProperty("errorDesc", "Only an active number can be re-verified");
        } else if (rv != null && text(rv, "rvStatus").equals("SUBMITTED")) {
            reply.addProperty("finalRVAllowed", "N");
            reply.addProperty("rvStatus", "SUBMITTED");
            reply.addProperty("rvSubmissionDate", text(rv, "rvSubmissionDate"));
            reply.addProperty("errorDesc", "Re-verification of this number is already submitted");
        } else {
            if (rv == null) {
                rv = new JsonObject();
                rv.addProperty("cafNumber", String.format("RV%010d", System.nanoTime() % 10_000_000_000L));
                rv.addProperty("rvStatus", "PENDING");
                reverifications().add(msisdn, rv);
            }
            reply.addProperty("finalRVAllowed", "Y");
            reply.addProperty("rvAllow", "Y");
            reply.addProperty("cafNumber", text(rv, "cafNumber"));
            reply.addProperty("errorDesc", "Success");
        }
        return reply;
    }

    /**
     * [RV CAF request] (document flow): the CAF number issued for rvMSISDN, the customer's and the
     * POS's photos, both POI sides and the document, and both OTPs; the form is kept and the
     * number counts as re-verified. 1002 for a wrong or already used CAF number or missing parts.
     */
    public static synchronized JsonObject submitRvCafRequest(Call call) {
        JsonObject form = object(call, 0);
        JsonObject rv = reverifications().getAsJsonObject(text(form, "rvMSISDN"));
        if (rv == null || !text(rv, "cafNumber").equals(text(form, "cafNumber"))) {
            return Call.fail("1002", "The CAF number was not issued for this number");
        }
        if (!text(rv, "rvStatus").equals("PENDING")) return Call.fail("1002", "Re-verification is already submitted");
        for (String key : new String[]{"customerImage", "poiImageFront", "poiImageBack", "posPhoto", "poiIDType",
                "poiIDNumber", "rvOTP", "posOTP", "posMSISDN", "circleID"}) {
            if (text(form, key).isEmpty()) return Call.fail("1002", "Missing " + key);
        }
        rv.addProperty("rvStatus", "SUBMITTED");
        rv.addProperty("rvType", "DKYC");
        rv.addProperty("rvSubmissionDate", ReverificationAdapter.now());
        rv.addProperty("requesterMsisdn", text(form, "posMSISDN"));
        rv.addProperty("poiIDType", text(form, "poiIDType"));
        JsonObject reply = Call.ok();
        reply.addProperty("cafNumber", text(rv, "cafNumber"));
        return reply;
    }

    /**
     * [RV CAF request with rvEkycDetails] (eKYC flow): like the document flow, the CAF number issued
     * for rvMSISDN, the Aadhaar (poiIDNumber) the customer authenticated with, the POS number and
     * the eKYC sales order; the form is kept and the number counts as re-verified.
     */
    public static synchronized JsonObject submitEKYCRvCafRequest(Call call) {
        JsonObject form = object(call, 0);
        JsonObject rv = reverifications().getAsJsonObject(text(form, "rvMSISDN"));
        if (rv == null || !text(rv, "cafNumber").equals(text(form, "cafNumber"))) {
            return Call.fail("1002", "The CAF number was not issued for this number");
        }
        if (!text(rv, "rvStatus").equals("PENDING")) return Call.fail("1002", "Re-verification is already submitted");
        for (String key : new String[]{"poiIDNumber", "posMSISDN", "circleID"}) {
            if (text(form, key).isEmpty()) return Call.fail("1002", "Missing " + key);
        }
        if (!form.has("rvEkycDetails")) return Call.fail("1002", "Missing rvEkycDetails");
        rv.addProperty("rvStatus", "SUBMITTED");
        rv.addProperty("rvType", "EKYC");
        rv.addProperty("rvSubmissionDate", ReverificationAdapter.now());
        rv.addProperty("requesterMsisdn", text(form, "posMSISDN"));
        rv.addProperty("poiIDType", text(form, "poiIDType"));
        JsonObject reply = Call.ok();
        reply.addProperty("cafNumber", text(rv, "cafNumber"));
        return reply;
    }

    /**
     * [{firstName, lastName, fatherName, addressLine1..3, customerMsisdn, ...}]: the Aadhaar
     * details against the subscriber on record; 1000 when the name is the subscriber's (the match
     * flags tell each part), 1002 when it is another person's, 1003 for an unknown number.
     */
    public static JsonObject validateCustDemoDedup(Call call) {
        JsonObject request = object(call, 0);
        JsonObject s = subscriber(text(request, "customerMsisdn"));
        if (s == null) return Call.fail("1003", "Subscriber not found");
        boolean name = text(request, "firstName").equalsIgnoreCase(text(s, "firstName"))
                && text(request, "lastName").equalsIgnoreCase(text(s, "lastName"));
        JsonObject reply = name ? Call.ok() : Call.fail("1002", "The Aadhaar holder is not the subscriber");
        reply.addProperty("isNameMatch", name ? "Y" : "N");
        reply.addProperty("isFatherNameMatch", text(s, "fatherName").isEmpty()
                || text(request, "fatherName").equalsIgnoreCase(text(s, "fatherName")) ? "Y" : "N");
        reply.addProperty("isaddressMatch", text(s, "address").isEmpty()
                || text(request, "addressLine1").equalsIgnoreCase(text(s, "address")) ? "Y" : "N");
        return reply;
    }

    /** The reverifications of one type that a retailer submitted, newest last. */
    private static synchronized JsonObject reverificationSummary(Call call, String type) {
        String retailer = call.arg(1);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : reverifications().entrySet()) {
            JsonObject rv = e.getValue().getAsJsonObject();
            if (!text(rv, "rvType").equals(type) || !text(rv, "requesterMsisdn").equals(retailer)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("rvMsisdn", e.getKey());
            row.addProperty("rvStatus", text(rv, "rvStatus"));
            row.addProperty("rejectionReason", text(rv, "rejectionReason"));
            row.addProperty("requestDate", text(rv, "rvSubmissionDate"));
            list.add(row);
        }
        JsonObject reply = Call.ok();
        reply.add("list", list);
        return reply;
    }

    /** [msisdn, retailer]: the document-flow reverifications the retailer submitted. */
    public static JsonObject getTafcopTransactionSummary(Call call) {
        return reverificationSummary(call, "DKYC");
    }

    /** [msisdn, retailer]: the eKYC reverifications the retailer submitted. */
    public static JsonObject ekycRVTransactionSummary(Call call) {
        return reverificationSummary(call, "EKYC");
    }

    /**
     * [{customerMsisdn, transactionID, circle, connectionType, brand, channel, journey}] (eKYC
     * reverification): like the TAFCOP status, "rvAllow" Y with the number's CAF number ("cafNo")
     * until its form is submitted. The SIM exchange and the transfer of ownership (journey SIMEX,
     * TOO) ask whether the number may go on: a re-verified (submitted) number may too.
     */
    public static JsonObject getRVEkycStatus(Call call) {
        JsonObject request = object(call, 0);
        JsonObject status = reverificationStatus(text(request, "customerMsisdn"));
        if (!text(status, "errorCode").equals("0")) return Call.fail("1003", text(status, "errorDesc"));
        String journey = text(request, "journey");
        boolean allowed = text(status, "finalRVAllowed").equals("Y") || text(status, "rvStatus").equals("SUBMITTED")
                && (journey.equals("SIMEX") || journey.equals("TOO"));
        JsonObject reply = allowed ? Call.ok() : Call.fail("1002", text(status, "errorDesc"));
        reply.addProperty("rvAllow", allowed ? "Y" : "N");
        if (status.has("cafNumber")) reply.addProperty("cafNo", text(status, "cafNumber"));
        return reply;
    }

    private static JsonObject pd() {
        return Data.get("activation").getAsJsonObject();
    }

    /**
     * [request: customerMsisdn, requestId, ...]: starts the outstanding-amount request of a
     * deactivated postpaid number (data/activation.json pdNumbers), kept by its request id.
     */
    public static synchronized JsonObject getBilledUnbilledAmount(Call call) {
        JsonObject req = object(call, 0);
        String number = text(req, "customerMsisdn");
        if (!pd().getAsJsonObject("pdNumbers").has(number) || text(req, "requestId").isEmpty()) {
            return Call.fail("1001", "No account found for this number");
        }
        pd().getAsJsonObject("pdOutstandingRequests").addProperty(text(req, "requestId"), number);
        return Call.ok();
    }

    /** [request id]: the billed and unbilled amounts of the number asked for under that id. */
    public static synchronized JsonObject getBilledUnbilledAmountStatus(Call call) {
        JsonObject requests = pd().getAsJsonObject("pdOutstandingRequests");
        if (!requests.has(call.arg(0))) return Call.fail("1001", "Unknown request");
        JsonObject record = pd().getAsJsonObject("pdNumbers").getAsJsonObject(requests.get(call.arg(0)).getAsString());
        JsonObject reply = Call.ok();
        reply.addProperty("billedAmount", text(record, "billedAmount"));
        reply.addProperty("unBilledAmount", text(record, "unBilledAmount"));
        return reply;
    }
}
