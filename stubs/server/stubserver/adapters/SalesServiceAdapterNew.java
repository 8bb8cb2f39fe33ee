/*
 * Answers the app's sales calls by reading and changing shared JSON documents taken from Data,
 * with most methods that change them synchronized on the class. Device registration runs through
 * the ekyc document: a device is looked up by serial, a demo number gets a 4-digit OTP in
 * "deviceOtps" and in an outbox file that verifyOTP removes after one try, and
 * registrationDeviceDetails binds the device to the retailer, spends one SHARED quota and frees
 * the retailer's previous device. The game sums five score kinds per day into total runs, ranks
 * enrolled players by that total, and redeeming turns the unredeemed balance into run cards,
 * largest value first, appended to the retailer's rewards in the upi document. Promoter calls work
 * on attendance records that carry a date: submitDSR needs one dated today, records the count of
 * valid customer numbers, and FetchPromoKpiDashboard sums those counts for today, month to date,
 * last month to the same day and all of last month.
 */
package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the sales service adapter: a retailer's help contacts and the RNPS survey status
 * (data/retailer_accounts.json), and the training videos (data/training_videos.json).
 * Fingerprint device registration (data/ekyc.json): the device stock by serial number, each
 * circle's registration quota by type, the registered device of each retailer, and the Airtel
 * demo number's OTP (sent to target/sms/&lt;number&gt;.txt, one try). Codes: 1000 ok, 1001
 * unknown device / no quota left, 1003 nothing registered / wrong OTP, 1004 demo number or device
 * already registered to another retailer.
 * A promoter's attendance, DSRs and KPI dashboard (data/promo.json): DSR counts are kept by day,
 * retailer and KPI, and reported back beside the KPI actuals.
 */
public final class SalesServiceAdapterNew {
    private static final SecureRandom RANDOM = new SecureRandom();

    private static JsonObject ekyc() {
        return Data.get("ekyc").getAsJsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * [serial number]: the device in stock, its owner type and whether a retailer holds it, with
     * the password (at most 16 characters) the app locks a shared or a privilege reader with.
     */
    public static synchronized JsonObject fetchDeviceDetails(Call call) {
        JsonObject device = ekyc().getAsJsonObject("biometricDevices").getAsJsonObject(call.arg(0));
        if (device == null) return Call.fail("1001", "Device is not in the inventory");
        JsonObject reply = Call.ok();
        reply.addProperty("deviceSerialNo", call.arg(0));
        reply.addProperty("deviceMaker", text(device, "maker"));
        reply.addProperty("deviceOwner", text(device, "owner"));
        reply.addProperty("isDeviceRegistered", text(device, "registeredTo").isEmpty() ? "N" : "Y");
        reply.addProperty("sharedDeviceInfo", text(ekyc().getAsJsonObject("deviceInfo"), "SHARED"));
        reply.addProperty("privilegeDeviceInfo", text(ekyc().getAsJsonObject("deviceInfo"), "PRIVILEGE"));
        return reply;
    }

    /** [retailer's number]: the device registered to the retailer, or 1003. */
    public static synchronized JsonObject deviceInventory(Call call) {
        JsonObject registration = ekyc().getAsJsonObject("deviceRegistrations").getAsJsonObject(call.arg(0));
        if (registration == null) return Call.fail("1003", "No device registered");
        JsonObject reply = Call.ok();
        for (String key : registration.keySet()) reply.add(key, registration.get(key));
        return reply;
    }

    /** [circle, SHARED or EXCEPTIONAL]: 1000 while the circle has registrations of that type left. */
    public static synchronized JsonObject deviceRegistrationQuotaCheck(Call call) {
        JsonObject quota = ekyc().getAsJsonObject("deviceQuota").getAsJsonObject(call.arg(0));
        if (quota == null || !quota.has(call.arg(1)) || quota.get(call.arg(1)).getAsInt() <= 0) {
            return Call.fail("1001", "Registration quota exhausted");
        }
        return Call.ok();
    }

    /** [Airtel demo number, circle]: a 4-digit OTP by SMS, unless another retailer registered the number. */
    public static synchronized JsonObject generateOTP(Call call) throws IOException {
        String number = call.arg(0);
        if (!number.matches("[6-9]\\d{9}")) return Call.fail("1001", "Invalid number");
        for (String retailer : ekyc().getAsJsonObject("deviceRegistrations").keySet()) {
            if (number.equals(text(ekyc().getAsJsonObject("deviceRegistrations").getAsJsonObject(retailer), "airtelDemoNumber"))) {
                return Call.fail("1004", "Number already registered");
            }
        }
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        ekyc().getAsJsonObject("deviceOtps").addProperty(number, otp);
        Path outbox = Paths.get(System.getProperty("stubserver.sms", "target/sms"));
        Files.createDirectories(outbox);
        Files.write(outbox.resolve(number + ".txt"), ("Your OTP is " + otp).getBytes(StandardCharsets.UTF_8));
        return Call.ok();
    }

    /** [Airtel demo number, OTP]: the OTP is used up by one try. */
    public static synchronized JsonObject verifyOTP(Call call) {
        JsonObject otps = ekyc().getAsJsonObject("deviceOtps");
        String otp = text(otps, call.arg(0));
        otps.remove(call.arg(0));
        return !otp.isEmpty() && otp.equals(call.arg(1)) ? Call.ok() : Call.fail("1003", "Invalid OTP");
    }

    /**
     * [circle, owner type, Vi demo number (the retailer), Airtel demo number, maker, serial, lat,
     * long, ADD or EDIT, model]: the device becomes the retailer's; a shared one uses up quota.
     */
    public static synchronized JsonObject registrationDeviceDetails(Call call) {
        String serial = call.arg(5);
        String retailer = call.arg(2);
        JsonObject device = ekyc().getAsJsonObject("biometricDevices").getAsJsonObject(serial);
        if (device == null) return Call.fail("1001", "Device is not in the inventory");
        if (!text(device, "registeredTo").isEmpty() && !text(device, "registeredTo").equals(retailer)) {
            return Call.fail("1004", "Device registered to another retailer");
        }
        JsonObject registrations = ekyc().getAsJsonObject("deviceRegistrations");
        if ("SHARED".equalsIgnoreCase(call.arg(1))) {
            JsonObject quota = ekyc().getAsJsonObject("deviceQuota").getAsJsonObject(call.arg(0));
            if (quota == null || !quota.has("SHARED") || quota.get("SHARED").getAsInt() <= 0) {
                return Call.fail("1001", "Registration quota exhausted");
            }
            quota.addProperty("SHARED", quota.get("SHARED").getAsInt() - 1);
        }
        JsonObject previous = registrations.getAsJsonObject(retailer);
        if (previous != null) {
            JsonObject old = ekyc().getAsJsonObject("biometricDevices").getAsJsonObject(text(previous, "deviceSerialNo"));
            if (old != null) old.addProperty("registeredTo", "");
        }
        device.addProperty("registeredTo", retailer);
        JsonObject registration = new JsonObject();
        registration.addProperty("deviceSerialNo", serial);
        registration.addProperty("deviceMaker", call.arg(4));
        registration.addProperty("modelNumber", call.arg(9));
        registration.addProperty("deviceOwner", call.arg(1));
        registration.addProperty("passwordSet", "Y");
        registration.addProperty("status", "Ready");
        registration.addProperty("circle", call.arg(0));
        registration.addProperty("viDemoNumber", retailer);
        registration.addProperty("viRegDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        registration.addProperty("airtelDemoNumber", call.arg(3));
        registrations.add(retailer, registration);
        return Call.ok();
    }

    /** Arguments: the retailer's number and circle. Contacts are flat keys plus one object per contact. */
    public static JsonObject getParentMsisdn(Call call) {
        JsonObject contacts = Data.get("retailer_accounts").getAsJsonObject()
                .getAsJsonObject("helpContacts").getAsJsonObject(call.arg(0));
        if (contacts == null) return Call.fail("1002", "No help contacts for this retailer");
        JsonObject reply = Call.ok();
        for (String key : contacts.keySet()) reply.add(key, contacts.get(key));
        return reply;
    }

    /**
     * [entityType, circle] (data/help.json): the USSD, SMS and SIVR codes whose "user" list names
     * the entity type, and the circle's helplines. A circle with no helpline is refused (1002).
     */
    public static JsonObject FetchHelpDetails(Call call) {
        JsonObject help = Data.get("help").getAsJsonObject();
        JsonArray helplines = help.getAsJsonObject("helplines").getAsJsonArray(call.arg(1));
        if (helplines == null) return Call.fail("1002", "No help details for this circle");
        JsonObject details = new JsonObject();
        for (String section : new String[]{"USSD", "SMS", "SIVR"}) {
            JsonArray entries = new JsonArray();
            for (com.google.gson.JsonElement entry : help.getAsJsonArray(section)) {
                if (java.util.Arrays.asList(text(entry.getAsJsonObject(), "user").split(",")).contains(call.arg(0))) {
                    entries.add(entry);
                }
            }
            details.add(section, entries);
        }
        details.add("HELPLINE", helplines);
        JsonObject reply = Call.ok();
        reply.add("details", details);
        return reply;
    }

    public static JsonObject FetchTrainingVideos(Call call) {
        JsonArray videos = Data.get("training_videos").getAsJsonObject().getAsJsonArray("youtubeDetails");
        JsonObject reply = Call.ok();
        reply.add("youtubeDetails", videos);
        return reply;
    }

    /** Arguments: number, device id and the survey's outcome, kept by number. */
    public static JsonObject RNPSSurvey(Call call) {
        if (call.arg(0).isEmpty() || call.arg(2).isEmpty()) return Call.fail("1001", "Number and status are needed");
        Data.get("retailer_accounts").getAsJsonObject().getAsJsonObject("rnpsStatus").addProperty(call.arg(0), call.arg(2));
        return Call.ok();
    }

    /** The international roaming destinations that have packs (data/recharge.json). */
    public static JsonObject getCountryList(Call call) {
        JsonArray countries = new JsonArray();
        for (String country : Data.get("recharge").getAsJsonObject().getAsJsonObject("roaming").keySet()) countries.add(country);
        JsonObject reply = Call.ok();
        reply.add("countryList", countries);
        return reply;
    }

    /** Arguments: destination, brand, circle. The destination's roaming packs, or 1002 when it has none. */
    public static JsonObject getProductDetails(Call call) {
        JsonArray packs = Data.get("recharge").getAsJsonObject().getAsJsonObject("roaming").getAsJsonArray(call.arg(0));
        if (packs == null || packs.size() == 0) return Call.fail("1002", "No packs for this destination");
        JsonObject reply = Call.ok();
        reply.add("productDetails", packs);
        return reply;
    }

    /**
     * The retailer's year story. Arguments: user type, the retailer's number, IMEI. The recharges
     * this POS made (data/recharge.json: count and total) and its UPI top-ups (data/upi.json).
     */
    public static JsonObject RetailerStory(Call call) {
        String pos = call.arg(1);
        int recharges = 0;
        double total = 0;
        for (com.google.gson.JsonElement e : Data.get("recharge").getAsJsonObject().getAsJsonArray("recharges")) {
            if (e.getAsJsonObject().get("pos").getAsString().equals(pos)) {
                recharges++;
                total += e.getAsJsonObject().get("amount").getAsDouble();
            }
        }
        int topups = 0;
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> order
                : Data.get("upi").getAsJsonObject().getAsJsonObject("orders").entrySet()) {
            if (order.getValue().getAsJsonObject().get("pos").getAsString().equals(pos)) topups++;
        }
        JsonObject reply = Call.ok();
        reply.addProperty("numberOfRecharges", String.valueOf(recharges));
        reply.addProperty("rechargeAmount", String.format("%.2f", total));
        reply.addProperty("upiTopupAmount", String.valueOf(topups));
        return reply;
    }

    /**
     * [the AI-check reports, one JSON array of report objects (sent as an array or as its text)]:
     * each report is kept in data/ai_reports.json ("reports"); an empty or missing list is refused
     * with 1001.
     */
    public static synchronized JsonObject submitAIReport(Call call) {
        JsonArray reports = null;
        if (call.args.size() > 0) {
            com.google.gson.JsonElement first = call.args.get(0);
            if (first.isJsonArray()) {
                reports = first.getAsJsonArray();
            } else if (first.isJsonPrimitive()) {
                try {
                    com.google.gson.JsonElement parsed = com.google.gson.JsonParser.parseString(first.getAsString());
                    if (parsed.isJsonArray()) reports = parsed.getAsJsonArray();
                } catch (RuntimeException e) {
                    reports = null;
                }
            }
        }
        if (reports == null || reports.size() == 0) return Call.fail("1001", "No reports to submit");
        JsonArray kept = Data.get("ai_reports").getAsJsonObject().getAsJsonArray("reports");
        for (com.google.gson.JsonElement report : reports) kept.add(report);
        JsonObject reply = Call.ok();
        reply.addProperty("received", reports.size());
        return reply;
    }

    // ---- Game of Boundaries (data/gamification.json): enrolled retailers, their daily scores by
    // kind, the runs they converted and the run cards issued; the cards allowed of each value in
    // "maxCards". Arguments of every call start with the retailer's number and IMEI.

    private static final int[] CARD_VALUES = {1500, 1000, 500, 100, 50, 20};
    private static final String[] SCORE_KINDS = {"new", "mnp", "frc", "actPerDay", "cyn"};
    private static final String[][] BADGES = {{"Opener", "20"}, {"Powered Up", "20"}, {"Hit man", "20"},
            {"Big Hitter", "50"}, {"Striker", "50"}, {"Hard Hitter", "50"}, {"Terminator", "100"},
            {"Centurian", "100"}, {"Veteran", "100"}, {"Superstar", "500"}, {"Champion", "1000"}, {"Stalwart", "1500"}};

    private static JsonObject game() {
        return Data.get("gamification").getAsJsonObject();
    }

    private static JsonObject player(String msisdn) {
        return game().getAsJsonObject("retailers").getAsJsonObject(msisdn);
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static int dayScore(JsonObject day) {
        int score = 0;
        for (String kind : SCORE_KINDS) score += number(day, kind);
        return score;
    }

    private static int totalRuns(JsonObject player) {
        int total = 0;
        for (com.google.gson.JsonElement day : player.getAsJsonArray("days")) total += dayScore(day.getAsJsonObject());
        return total;
    }

    private static boolean enrolled(JsonObject player) {
        return player != null && !text(player, "nickName").isEmpty();
    }

    /** The enrolled players, best total first. */
    private static java.util.List<String> ranked(String distributor, String circle) {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : game().getAsJsonObject("retailers").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (!enrolled(p)) continue;
            if (distributor != null && !distributor.equals(text(p, "distributor"))) continue;
            if (circle != null && !circle.equals(text(p, "circle"))) continue;
            list.add(e.getKey());
        }
        list.sort((a, b) -> totalRuns(player(b)) - totalRuns(player(a)));
        return list;
    }

    /** The dashboard of an enrolled player: run details from its days, and both graphs. */
    private static JsonObject dashboard(String msisdn, JsonObject player) {
        JsonObject reply = Call.ok();
        reply.addProperty("iEnrollmentDataReset", true);
        reply.addProperty("nickName", text(player, "nickName"));
        reply.addProperty("enrollmentDate", text(player, "enrolledOn"));
        reply.addProperty("retailerCategory", "RET");
        int total = totalRuns(player), redeemed = number(player, "redeemedRuns"), mnp = 0, act = 0;
        JsonArray daily = new JsonArray(), cumulative = new JsonArray();
        int runningTotal = 0, previous = 0;
        for (com.google.gson.JsonElement e : player.getAsJsonArray("days")) {
            JsonObject day = e.getAsJsonObject();
            int score = dayScore(day);
            mnp += number(day, "mnp");
            act += number(day, "new");
            runningTotal += score;
            daily.add(graphDay(day, score, previous));
            cumulative.add(graphDay(day, runningTotal, runningTotal - score));
            previous = score;
        }
        JsonObject run = new JsonObject();
        run.addProperty("total", String.valueOf(total));
        run.addProperty("redeemed", String.valueOf(redeemed));
        run.addProperty("balance", String.valueOf(total - redeemed));
        run.addProperty("rank", String.valueOf(ranked(null, null).indexOf(msisdn) + 1));
        run.addProperty("nickName", text(player, "nickName"));
        run.addProperty("totalMnpScore", String.valueOf(mnp));
        run.addProperty("totalActScore", String.valueOf(act));
        StringBuilder badges = new StringBuilder();
        for (String[] badge : BADGES) {
            if (total >= Integer.parseInt(badge[1])) badges.append(badges.length() == 0 ? "" : ",").append(badge[0]);
        }
        run.addProperty("badges", badges.toString());
        JsonObject issued = player.getAsJsonObject("cardsIssued"), max = game().getAsJsonObject("maxCards");
        for (int value : CARD_VALUES) {
            run.addProperty("countOf" + value + "RunCardIssued", String.valueOf(number(issued, String.valueOf(value))));
            run.addProperty("max" + value + "RunCard", String.valueOf(number(max, String.valueOf(value))));
        }
        reply.add("runDetails", run);
        reply.add("dailyData", daily);
        reply.add("cumulativeData", cumulative);
        return reply;
    }

    private static JsonObject graphDay(JsonObject day, int score, int before) {
        JsonObject g = new JsonObject();
        g.addProperty("day", text(day, "day"));
        g.addProperty("scoreForDay", String.valueOf(score));
        g.addProperty("scoreD-1", String.valueOf(before));
        g.addProperty("scoreDifference", String.valueOf(score - before));
        g.addProperty("scoreNEW", String.valueOf(number(day, "new")));
        g.addProperty("scoreMNP", String.valueOf(number(day, "mnp")));
        g.addProperty("frcScore", String.valueOf(number(day, "frc")));
        g.addProperty("actPerDayScore", String.valueOf(number(day, "actPerDay")));
        g.addProperty("premiumCynScore", String.valueOf(number(day, "cyn")));
        return g;
    }

    /** [number, IMEI, nick name]: enrols a known retailer once (1002 when already, 1016 unknown). */
    public static synchronized JsonObject GamificationEnrolement(Call call) {
        JsonObject player = player(call.arg(0));
        if (player == null) return Call.fail("1016", "You are not eligible for the Game of Boundaries");
        if (enrolled(player)) return Call.fail("1002", "Already enrolled");
        player.addProperty("nickName", call.arg(2));
        player.addProperty("enrolledOn", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return Call.ok();
    }

    /** [number, IMEI]: the dashboard, or iEnrollmentDataReset false for a retailer not enrolled. */
    public static synchronized JsonObject GamificationDashboard(Call call) {
        JsonObject player = player(call.arg(0));
        if (!enrolled(player)) {
            JsonObject reply = Call.ok();
            reply.addProperty("iEnrollmentDataReset", false);
            return reply;
        }
        return dashboard(call.arg(0), player);
    }

    /**
     * [number, IMEI, what]: converts balance runs into run cards, largest first, up to the cards
     * allowed of each value ("dashboard": every value; "&lt;source&gt; 1|2|3": the 500, 1000 or 1500
     * card); the converted runs leave the balance. Each card joins the retailer's scratch cards
     * (data/upi.json "rewards", feature GAMIFICATION), open for 30 days and worth a rupee a run when
     * scratched. Answers the new dashboard.
     */
    public static synchronized JsonObject GamificationRedeemRuns(Call call) {
        JsonObject player = player(call.arg(0));
        if (!enrolled(player)) return Call.fail("1001", "Not enrolled");
        String what = call.arg(2);
        int[] values = CARD_VALUES;
        if (what.endsWith(" 1")) values = new int[]{500};
        else if (what.endsWith(" 2")) values = new int[]{1000};
        else if (what.endsWith(" 3")) values = new int[]{1500};
        int balance = totalRuns(player) - number(player, "redeemedRuns");
        JsonObject issued = player.getAsJsonObject("cardsIssued"), max = game().getAsJsonObject("maxCards");
        int converted = 0;
        for (int value : values) {
            String key = String.valueOf(value);
            int cards = Math.min(number(max, key) - number(issued, key), balance / value);
            if (cards <= 0) continue;
            issued.addProperty(key, number(issued, key) + cards);
            for (int i = 0; i < cards; i++) runCard(call.arg(0), value);
            balance -= cards * value;
            converted += cards * value;
        }
        if (converted == 0) return Call.fail("1001", "No runs to redeem");
        player.addProperty("redeemedRuns", number(player, "redeemedRuns") + converted);
        return dashboard(call.arg(0), player);
    }

    private static void runCard(String msisdn, int runs) {
        JsonObject rewards = Data.get("upi").getAsJsonObject().getAsJsonObject("rewards");
        if (!rewards.has(msisdn)) rewards.add(msisdn, new JsonArray());
        JsonArray cards = rewards.getAsJsonArray(msisdn);
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
        JsonObject card = new JsonObject();
        card.addProperty("scratchcard_id", "RC" + msisdn + "-" + (cards.size() + 1));
        card.addProperty("user_msisdn", msisdn);
        card.addProperty("issue_date", LocalDate.now().format(format));
        card.addProperty("scratchcard_status", "OPEN");
        card.addProperty("noOfDaysToExpire", "30");
        card.addProperty("expiry_date", LocalDate.now().plusDays(30).format(format));
        card.addProperty("feature", "GAMIFICATION");
        card.addProperty("cardValue", String.valueOf(runs));
        card.addProperty("value", String.valueOf(runs));
        cards.add(card);
    }

    private static JsonArray rankingOf(java.util.List<String> players, int limit) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < players.size() && i < limit; i++) {
            JsonObject p = player(players.get(i)), r = new JsonObject();
            r.addProperty("name", text(p, "nickName"));
            r.addProperty("runs", String.valueOf(totalRuns(p)));
            r.addProperty("rank", String.valueOf(i + 1));
            r.addProperty("msisdn", players.get(i));
            list.add(r);
        }
        return list;
    }

    private static JsonObject level(java.util.List<String> players, String msisdn) {
        JsonObject level = new JsonObject();
        level.add("topRanking", rankingOf(players, 3));
        int at = players.indexOf(msisdn);
        level.addProperty("bucketPercenatge", String.valueOf(at < 0 ? 100 : (at + 1) * 100 / players.size()));
        return level;
    }

    /** [number, IMEI]: the rankings of the retailer's distributor, circle and the whole game. */
    public static synchronized JsonObject GamificationLeaderboard(Call call) {
        JsonObject player = player(call.arg(0));
        if (!enrolled(player)) return Call.fail("1001", "Not enrolled");
        JsonObject reply = Call.ok();
        java.util.List<String> distributor = ranked(text(player, "distributor"), null);
        JsonObject dist = new JsonObject();
        dist.add("ranking", rankingOf(distributor, distributor.size()));
        dist.add("topRanking", rankingOf(distributor, 3));
        reply.add("distLevelDetails", dist);
        reply.add("circleLeveldetails", level(ranked(null, text(player, "circle")), call.arg(0)));
        reply.add("nationalLeveldetails", level(ranked(null, null), call.arg(0)));
        return reply;
    }

    /** [number, IMEI]: the scores of each day, by month ("MM-yyyy"), latest month first. */
    public static synchronized JsonObject GamificationCalendarView(Call call) {
        JsonObject player = player(call.arg(0));
        if (!enrolled(player)) return Call.fail("1001", "Not enrolled");
        java.util.Map<String, JsonArray> months = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (com.google.gson.JsonElement e : player.getAsJsonArray("days")) {
            JsonObject day = e.getAsJsonObject();
            String[] date = text(day, "day").split("-");
            JsonObject d = new JsonObject();
            d.addProperty("day", date[2]);
            d.addProperty("newScore", String.valueOf(number(day, "new")));
            d.addProperty("mnpScore", String.valueOf(number(day, "mnp")));
            d.addProperty("frcScore", String.valueOf(number(day, "frc")));
            d.addProperty("actPerDayScore", String.valueOf(number(day, "actPerDay")));
            d.addProperty("premiumCynScore", String.valueOf(number(day, "cyn")));
            months.computeIfAbsent(date[0] + "-" + date[1], k -> new JsonArray()).add(d);
        }
        JsonArray monthData = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> m : months.entrySet()) {
            String[] yearMonth = m.getKey().split("-");
            JsonObject month = new JsonObject();
            month.addProperty("month", yearMonth[1] + "-" + yearMonth[0]);
            month.add("dayWiseDetails", m.getValue());
            monthData.add(month);
        }
        JsonObject reply = Call.ok();
        reply.add("monthData", monthData);
        return reply;
    }

    /** [the event as one object]: the game's analytics events, kept in "events". */
    public static synchronized JsonObject insertGobPushData(Call call) {
        game().getAsJsonArray("events").add(call.args.get(0));
        return Call.ok();
    }

    /**
     * [the check as a JSON object: customerNumber, customerCircle, ...]: inter-circle MNP
     * eligibility from data/activation.json "mnpEligibility". 100 eligible (another operator's
     * number of the asked circle, active 90 days or more), 102 not eligible (own subscriber,
     * another circle, too new, or no porting record), 101 a number that is not 10 digits.
     */
    public static synchronized JsonObject CheckInterCircleMNPEligibility(Call call) {
        JsonObject request = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : com.google.gson.JsonParser.parseString(call.arg(0)).getAsJsonObject();
        String number = text(request, "customerNumber");
        String circle = text(request, "customerCircle");
        if (!number.matches("[6-9]\\d{9}")) return Call.fail("101", "Enter a valid 10 digit mobile number");
        JsonObject mnp = Data.get("activation").getAsJsonObject().getAsJsonObject("mnpEligibility");
        for (com.google.gson.JsonElement own : mnp.getAsJsonArray("ownSubscribers")) {
            if (number.equals(own.getAsString())) return Call.fail("102", "Number is already on our network");
        }
        JsonObject record = mnp.getAsJsonObject("otherNetworks").getAsJsonObject(number);
        if (record == null) return Call.fail("102", "No porting record for this number");
        if (!circle.equals(text(record, "circle"))) return Call.fail("102", "Number belongs to another circle");
        if (record.get("activeDays").getAsInt() < 90) return Call.fail("102", "Number is active for less than 90 days");
        return Call.fail("100", "Number is eligible for MNP from " + text(record, "operator"));
    }

    /** The promoter's attendance records marked on a day (those whose OTP was validated). */
    private static List<JsonObject> attended(String promoter) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : UserMgmtAdapterVIL.promoter(promoter).getAsJsonArray("attendance")) {
            if (e.getAsJsonObject().has("date")) days.add(e.getAsJsonObject());
        }
        return days;
    }

    /** [promoter]: the days attended this month (and the month's first day), last month's count. */
    public static synchronized JsonObject FetchPromoAttendance(Call call) {
        if (UserMgmtAdapterVIL.promoter(call.arg(0)) == null) return Call.fail("1003", "No entity found");
        YearMonth month = YearMonth.now();
        TreeSet<Integer> days = new TreeSet<>();
        Set<String> lastMonthDays = new HashSet<>();
        for (JsonObject record : attended(call.arg(0))) {
            LocalDate date = LocalDate.parse(text(record, "date"));
            if (YearMonth.from(date).equals(month)) days.add(date.getDayOfMonth());
            if (YearMonth.from(date).equals(month.minusMonths(1))) lastMonthDays.add(text(record, "date"));
        }
        JsonObject attendance = new JsonObject();
        JsonArray attendedDays = new JsonArray();
        days.forEach(attendedDays::add);
        attendance.add("attended_days", attendedDays);
        attendance.addProperty("month", month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        JsonObject reply = Call.ok();
        reply.add("attendance", attendance);
        reply.addProperty("attendance_lastmonth_count", lastMonthDays.size());
        reply.addProperty("attendance_lastmonth_totaldays", month.minusMonths(1).lengthOfMonth());
        reply.addProperty("promoter_dsmid", UserMgmtAdapterVIL.user(call.arg(0)).get("dsm_id").getAsString());
        return reply;
    }

    /** [promoter]: the retailers attended today, each with its attendance id, and the KPIs a DSR reports. */
    public static synchronized JsonObject FetchRetailerKpiList(Call call) {
        if (UserMgmtAdapterVIL.promoter(call.arg(0)) == null) return Call.fail("1003", "No entity found");
        JsonArray retailers = new JsonArray();
        for (JsonObject record : attended(call.arg(0))) {
            if (!text(record, "date").equals(LocalDate.now().toString())) continue;
            JsonObject user = UserMgmtAdapterVIL.user(text(record, "retailer"));
            JsonObject retailer = new JsonObject();
            retailer.addProperty("retailer_name", text(user, "name"));
            retailer.addProperty("retailer_number", text(user, "msisdn"));
            retailer.addProperty("retailer_dsmid", text(user, "dsm_id"));
            retailer.addProperty("attendance_id", text(record, "attendance_id"));
            retailers.add(retailer);
        }
        JsonObject reply = Call.ok();
        reply.add("retailer_list", retailers);
        reply.add("kpi_list", Data.get("promo").getAsJsonObject().get("kpis"));
        return reply;
    }

    /**
     * [promoter, DSR {count, customer_number_list, kpi_id, promo_dsmid, Attendance_id}]: for an
     * attendance of today, the count must match the listed numbers; the valid numbers (10 digits,
     * from 6 to 9) are recorded as the KPI's count reported at that retailer. 1001 otherwise.
     */
    public static synchronized JsonObject submitDSR(Call call) {
        JsonObject request = call.args.get(1).isJsonObject() ? call.args.get(1).getAsJsonObject()
                : JsonParser.parseString(call.arg(1)).getAsJsonObject();
        if (UserMgmtAdapterVIL.promoter(call.arg(0)) == null) return Call.fail("1003", "No entity found");
        JsonObject attendance = null;
        for (JsonObject record : attended(call.arg(0))) {
            if (text(record, "attendance_id").equals(text(request, "Attendance_id"))
                    && text(record, "date").equals(LocalDate.now().toString())) attendance = record;
        }
        if (attendance == null) return Call.fail("1001", "No attendance today for this DSR");
        boolean knownKpi = false;
        for (JsonElement kpi : Data.get("promo").getAsJsonObject().getAsJsonArray("kpis")) {
            knownKpi |= text(kpi.getAsJsonObject(), "kpi_id").equals(text(request, "kpi_id"));
        }
        if (!knownKpi) return Call.fail("1001", "Unknown KPI");
        String[] numbers = text(request, "customer_number_list").split(",");
        if (!text(request, "count").equals(String.valueOf(numbers.length))) {
            return Call.fail("1001", "The count must match the customer numbers");
        }
        JsonArray success = new JsonArray(), failure = new JsonArray();
        for (String number : numbers) (number.matches("[6-9]\\d{9}") ? success : failure).add(number);
        if (success.size() > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date", text(attendance, "date"));
            entry.addProperty("retailer", text(attendance, "retailer"));
            entry.addProperty("kpi_id", text(request, "kpi_id"));
            entry.addProperty("count", success.size());
            UserMgmtAdapterVIL.promoter(call.arg(0)).getAsJsonArray("dsr").add(entry);
        }
        JsonObject reply = Call.ok();
        reply.addProperty("responseCode", "200");
        reply.addProperty("responseStatus", failure.size() == 0 ? "SUCCESS" : success.size() == 0 ? "FAILED" : "PARTIAL");
        reply.addProperty("responseMessage", "DSR recorded for " + success.size() + " of " + numbers.length + " customers");
        reply.add("list_success", success);
        reply.add("list_failure", failure);
        return reply;
    }

    /**
     * [promoter]: for each of the promoter's retailers, the KPI actuals (data/promo.json) and the
     * counts its DSRs reported: for the day, month to date, last month to the same day, last month.
     */
    public static synchronized JsonObject FetchPromoKpiDashboard(Call call) {
        JsonObject promoter = UserMgmtAdapterVIL.promoter(call.arg(0));
        if (promoter == null) return Call.fail("1003", "No entity found");
        JsonObject promo = Data.get("promo").getAsJsonObject();
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        JsonArray retailers = new JsonArray();
        for (JsonElement msisdn : promoter.getAsJsonArray("retailers")) {
            JsonArray actuals = new JsonArray(), reported = new JsonArray();
            for (JsonElement kpi : promo.getAsJsonArray("kpis")) {
                String id = text(kpi.getAsJsonObject(), "kpi_id");
                JsonObject actual = promo.getAsJsonObject("actuals").getAsJsonObject(msisdn.getAsString()).getAsJsonObject(id).deepCopy();
                actual.addProperty("kpiName", text(kpi.getAsJsonObject(), "kpi_name"));
                actuals.add(actual);
                int ftd = 0, mtd = 0, lmtd = 0, lm = 0;
                for (JsonElement e : promoter.getAsJsonArray("dsr")) {
                    JsonObject dsr = e.getAsJsonObject();
                    if (!text(dsr, "retailer").equals(msisdn.getAsString()) || !text(dsr, "kpi_id").equals(id)) continue;
                    LocalDate date = LocalDate.parse(text(dsr, "date"));
                    int count = dsr.get("count").getAsInt();
                    if (date.equals(today)) ftd += count;
                    if (YearMonth.from(date).equals(month)) mtd += count;
                    if (YearMonth.from(date).equals(month.minusMonths(1))) {
                        lm += count;
                        if (date.getDayOfMonth() <= today.getDayOfMonth()) lmtd += count;
                    }
                }
                JsonObject figures = new JsonObject();
                figures.addProperty("kpiName", text(kpi.getAsJsonObject(), "kpi_name"));
                figures.addProperty("ftd", String.valueOf(ftd));
                figures.addProperty("mtd", String.valueOf(mtd));
                figures.addProperty("lmtd", String.valueOf(lmtd));
                figures.addProperty("lm", String.valueOf(lm));
                reported.add(figures);
            }
            JsonObject retailer = new JsonObject();
            retailer.addProperty("retailerName", text(UserMgmtAdapterVIL.user(msisdn.getAsString()), "name"));
            retailer.addProperty("lastUpdatedOn", System.currentTimeMillis());
            retailer.add("actuals", new JsonObject());
            retailer.getAsJsonObject("actuals").add("kpi", actuals);
            retailer.add("reported", new JsonObject());
            retailer.getAsJsonObject("reported").add("kpi", reported);
            retailers.add(retailer);
        }
        JsonObject reply = Call.ok();
        reply.add("promo_retailer", retailers);
        return reply;
    }
}
