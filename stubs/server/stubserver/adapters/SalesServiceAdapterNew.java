package stubserver.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the sales service adapter: a retailer's help contacts and the RNPS survey status
 * (data/retailer_accounts.json), and the training videos (data/training_videos.json).
 */
public final class SalesServiceAdapterNew {

    /** Arguments: the retailer's number and circle. Contacts are flat keys plus one object per contact. */
    public static JsonObject getParentMsisdn(Call call) {
        JsonObject contacts = Data.get("retailer_accounts").getAsJsonObject()
                .getAsJsonObject("helpContacts").getAsJsonObject(call.arg(0));
        if (contacts == null) return Call.fail("1002", "No help contacts for this retailer");
        JsonObject reply = Call.ok();
        for (String key : contacts.keySet()) reply.add(key, contacts.get(key));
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
}
