/*
 * Holds an API error as a code, a message and an optional string map of details, filled by Gson
 * from the keys code, message and detail or built by the static factories for errors raised on the
 * client side.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class TVApiError {
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("detail")
    private Map<String, String> detail;

    /**
     * The factories below use the internal, network and timeout codes.
     */
    public static final String ERROR_CODE_EXCEPTION = "exception_error";
    public static final String ERROR_CODE_INTERNAL = "internal_error";
    public static final String ERROR_CODE_NETWORK = "network_error";
    public static final String ERROR_CODE_TIMEOUT = "timeout_error";


    public TVApiError(){

    }

    public TVApiError(String code, String message){
        this.code = code;
        this.message = message;
    }

    /**
     * An exception whose message is "disk full" gives "Internal error: disk full"; a null
     * exception message shows up as the text null.
     */
    public static TVApiError internalError(Exception ex){
        return new TVApiError(ERROR_CODE_INTERNAL, "Internal error: " + ex.getMessage());
    }

    public static TVApiError networkError(){
        return new TVApiError(ERROR_CODE_NETWORK, "Connection/network error - Please retry");
    }

    public static TVApiError timeoutError(){
        return new TVApiError(ERROR_CODE_TIMEOUT, "Connection/network error - Please retry");
    }

    public String getCode() {
        return code;
    }

    public Map<String, String> getDetail() {
        return detail;
    }

    /**
     * Underscores become spaces on each read, so a stored "card_not_found" comes back as "card not
     * found", while getCode stays raw.
     */
    public String getMessage() {
        return message == null ? null : message.replace("_", " ");
    }
}
