package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the banner adapter: the dashboard banners of a circle, from data/banners.json
 * (a banner with no circles shows in every circle).
 */
public final class BannerAdapterVIL {

    /** Argument: the user's circle. */
    public static JsonObject FetchBannerByCircle(Call call) {
        JsonPrimitive circle = new JsonPrimitive(call.arg(0));
        JsonArray list = new JsonArray();
        for (JsonElement element : Data.get("banners").getAsJsonObject().getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            JsonArray circles = banner.getAsJsonArray("circles");
            if (circles.size() == 0 || circles.contains(circle)) {
                JsonObject item = new JsonObject();
                item.add("id", banner.get("id"));
                item.add("type", banner.get("type"));
                item.add("image", banner.get("image"));
                list.add(item);
            }
        }
        if (list.size() == 0) return Call.fail("1002", "No banners for this circle");
        JsonObject reply = Call.ok();
        reply.add("bannerList", list);
        return reply;
    }

    /**
     * [the referral: CIRCLE, CUSTMSISDN, RETMSISDN, APP (the apps whose link the customer gets)]:
     * keeps it in data/referrals.json ("referrals"); a customer number that is not 10 digits is
     * refused with 1001.
     */
    public static synchronized JsonObject submitReport(Call call) {
        JsonObject referral = call.args.get(0).isJsonObject() ? call.args.get(0).getAsJsonObject()
                : com.google.gson.JsonParser.parseString(call.arg(0)).getAsJsonObject();
        String customer = referral.has("CUSTMSISDN") ? referral.get("CUSTMSISDN").getAsString() : "";
        if (!customer.matches("\\d{10}")) return Call.fail("1001", "Invalid customer number");
        Data.get("referrals").getAsJsonObject().getAsJsonArray("referrals").add(referral);
        return Call.ok();
    }
}
