/*
 * Gson base model for the fields shared by server responses: exception code and message, an ERROR
 * string, and success and autoRead flags. It also holds jsonArray and serverDate, which carry no
 * Gson annotations. Subclasses add their payload fields on top of these.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BaseResponseModel {

    @Expose
    @SerializedName("exception_code")
    private String exceptionCode;

    @Expose
    @SerializedName("exception_msg")
    private String exceptionMsg;

    @Expose
    @SerializedName("autoRead")
    private boolean autoRead;

    @Expose
    @SerializedName("ERROR")
    private String error;

    /**
     * Primitive, so a response without a success key reads as false.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    private JsonArray jsonArray;

    private String serverDate;

    public String getError() {
        return error;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public JsonArray getJsonArray() {
        return jsonArray;
    }

    public String getServerDate() {
        return serverDate;
    }

    /**
     * Boxes the primitive, so it never returns null; setSuccess(null) throws NullPointerException
     * on unboxing.
     */
    public Boolean getSuccess() {
        return success;
    }

    public boolean isAutoRead() {
        return autoRead;
    }

    public void setAutoRead(boolean autoRead) {
        this.autoRead = autoRead;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setJsonArray(JsonArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Includes all seven fields, even the two without JSON keys.
     */
    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "exceptionCode='" + exceptionCode + '\'' +
                ", exceptionMsg='" + exceptionMsg + '\'' +
                ", success=" + success +
                ", autoRead=" + autoRead +
                ", jsonArray=" + jsonArray +
                ", serverDate='" + serverDate + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
