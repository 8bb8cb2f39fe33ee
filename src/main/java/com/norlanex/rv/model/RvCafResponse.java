/*
 * Gson response model for a CAF lookup: a return code and message plus a list of CafNoList
 * entries, in addition to BaseResponseModel's fields.
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class RvCafResponse extends BaseResponseModel {

    /**
     * The code and message are kept as raw strings; this class does not interpret them.
     */
    @SerializedName("returnCode")
    @Expose
    private String returnCode;
    @SerializedName("returnMsg")
    @Expose
    private String returnMsg;
    /**
     * The list is null when the response has no "cafNoList" key, which is different from an empty
     * list.
     */
    @SerializedName("cafNoList")
    @Expose
    private List<CafNoList> cafNoList = null;

    public List<CafNoList> getCafNoList() {
        return cafNoList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setCafNoList(List<CafNoList> cafNoList) {
        this.cafNoList = cafNoList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

}
