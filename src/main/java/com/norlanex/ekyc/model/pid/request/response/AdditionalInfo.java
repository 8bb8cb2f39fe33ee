/*
 * Gson model for a JSON object whose "Param" array becomes a list of ParamItem, with a getter,
 * setter and a toString for logging.
 */
package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AdditionalInfo {

    /**
     * Stays null when the JSON has no Param key, so callers must check before iterating.
     */
    @SerializedName("Param")
    private List<ParamItem> param;

    public List<ParamItem> getParam() {
        return param;
    }

    public void setParam(List<ParamItem> param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return
                "AdditionalInfo{" +
                        "param = '" + param + '\'' +
                        "}";
    }
}
