package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

/**
 * Stand-in for the MobileFirst server: one adapter procedure call as an adapter method gets it,
 * the arguments that the app sends as the JSON array in the form field "params", and the request
 * headers (RN, DI, API_NAME, ENC_KEY ...). Replies are JSON objects shaped like the app's
 * BaseResponseModel: start from {@link #ok()} or {@link #fail}.
 */
public final class Call {
    public final JsonArray args;
    private final Headers headers;

    Call(JsonArray args, Headers headers) {
        this.args = args;
        this.headers = headers;
    }

    /** Argument i as text ("" when absent or null). */
    public String arg(int i) {
        return i < args.size() && !args.get(i).isJsonNull() ? args.get(i).getAsString() : "";
    }

    /** A request header, or "" when absent. */
    public String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    /** exception_code "1000", success true. */
    public static JsonObject ok() {
        JsonObject o = fail("1000", "Success");
        o.addProperty("success", true);
        return o;
    }

    public static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("exception_code", code);
        o.addProperty("exception_msg", message);
        o.addProperty("success", false);
        return o;
    }
}
