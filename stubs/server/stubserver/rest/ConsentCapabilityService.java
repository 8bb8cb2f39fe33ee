package stubserver.rest;

import com.google.gson.JsonObject;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the consent service (RetrofitProvider's ConsentCapabilityService, POST
 * &lt;base&gt;userinfo): a customer's user info, its assets (the WhatsApp consent with its
 * entitlements), kept by number in data/consent.json "users" with the circle and brand it came for.
 */
public final class ConsentCapabilityService {

    /** Argument: {msisdn, userAssets: [{id, entityType, entitlements: [{function, action}]}]}. */
    public static synchronized JsonObject userinfo(Call call) {
        JsonObject info = call.args.get(0).getAsJsonObject();
        JsonObject user = info.deepCopy();
        user.addProperty("circle", call.header("CircleID"));
        user.addProperty("provider", call.header("Provider"));
        Data.get("consent").getAsJsonObject().getAsJsonObject("users").add(info.get("msisdn").getAsString(), user);
        return user;
    }
}
