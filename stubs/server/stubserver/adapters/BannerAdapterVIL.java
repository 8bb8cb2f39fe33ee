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
}
