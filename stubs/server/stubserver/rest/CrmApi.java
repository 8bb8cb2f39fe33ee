package stubserver.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Call;
import stubserver.Data;

/**
 * Stand-in for the retailer CRM REST service (ApiClient.getCrmApi): the requests and complaints
 * that a retailer raised (data/crm.json "raised", by number), one parameter group each.
 */
public final class CrmApi {

    /** Arguments: number, user id, circle. */
    public static JsonObject fetchComplaintRequests(Call call) {
        JsonArray raised = Data.get("crm").getAsJsonObject().getAsJsonObject("raised").getAsJsonArray(call.arg(0));
        JsonArray groups = new JsonArray();
        if (raised != null) {
            for (JsonElement request : raised) {
                JsonArray parameters = new JsonArray();
                for (String name : request.getAsJsonObject().keySet()) {
                    JsonObject parameter = new JsonObject();
                    parameter.addProperty("parameterName", name);
                    parameter.add("parameterValue", request.getAsJsonObject().get(name));
                    parameters.add(parameter);
                }
                JsonObject group = new JsonObject();
                group.add("parameterList", parameters);
                groups.add(group);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("name", "requests");
        list.add("dataList", groups);
        JsonArray dataList = new JsonArray();
        dataList.add(list);
        JsonObject data = new JsonObject();
        data.addProperty("apiName", "fetchComplaintRequests");
        data.add("dataList", dataList);
        JsonObject reply = ApiService.status("Success", null, null);
        reply.getAsJsonArray("responseDtoList").get(0).getAsJsonObject().add("responseData", data);
        return reply;
    }
}
