/*
 * Gson response model with a return code and message, in addition to BaseResponseModel's fields.
 */
package com.norlanex.rv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

public class SimupResponse extends BaseResponseModel {

    /**
     * There are no setters, so Gson fills these fields by reflection and other code can only read
     * them.
     */
    @SerializedName("returnCode")
    @Expose
    private String returnCode;
    @SerializedName("returnMsg")
    @Expose
    private String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

}
