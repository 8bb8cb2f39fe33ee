package stubserver.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Call;

/**
 * Stand-in for the retailer incentive REST service (ApiClient.getIncentiveApi): the months a
 * retailer earned incentives in, and the schemes of one category in one month (data/kpi.json).
 */
public final class IncentiveApi {

    /**
     * Arguments: user id, circle, user type. The months with their total (the sum of every
     * scheme's earning) and categories; 1001 for a retailer unknown in that circle.
     */
    public static JsonObject fetchIncentiveEarnedMonths(Call call) {
        JsonObject retailer = ApiService.kpiRetailer(call.arg(0), call.arg(1));
        if (retailer == null) {
            return Call.fail("1001", "Retailer not found");
        }
        JsonObject reply = Call.ok();
        reply.add("incentiveEarned", ApiService.incentiveMonths(retailer));
        return reply;
    }

    /**
     * Arguments: user id, circle, category name, month key, user type. The category's schemes of
     * that month with what each earned; 1001 for an unknown retailer, month or category.
     */
    public static JsonObject fetchSchemewiseEarning(Call call) {
        JsonObject retailer = ApiService.kpiRetailer(call.arg(0), call.arg(1));
        if (retailer == null) {
            return Call.fail("1001", "Retailer not found");
        }
        for (JsonElement month : retailer.getAsJsonArray("incentives")) {
            if (!month.getAsJsonObject().get("month_key").getAsString().equals(call.arg(3))) continue;
            for (JsonElement category : month.getAsJsonObject().getAsJsonArray("categories")) {
                if (!category.getAsJsonObject().get("catName").getAsString().equals(call.arg(2))) continue;
                JsonArray schemes = new JsonArray();
                for (JsonElement scheme : category.getAsJsonObject().getAsJsonArray("schemes")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("schemeName", scheme.getAsJsonObject().get("schemeName").getAsString());
                    row.addProperty("earning", scheme.getAsJsonObject().get("earning").getAsString());
                    schemes.add(row);
                }
                JsonObject reply = Call.ok();
                reply.add("schemewiseEarning", schemes);
                return reply;
            }
        }
        return Call.fail("1001", "No incentive for this category and month");
    }
}
