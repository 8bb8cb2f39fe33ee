/*
 * Pairs a name with a list of VILParameterListClass entries, bound by Gson to the "name" and
 * "dataList" keys.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VILDataList {

    /**
     * dataList stays null, not empty, when the JSON lacks the key, so callers must check it before
     * iterating.
     */
    @SerializedName("dataList")
    @Expose
    private List<VILParameterListClass> dataList = null;
    @SerializedName("name")
    @Expose
    private String name;

    public List<VILParameterListClass> getDataList() {
        return dataList;
    }

    public String getName() {
        return name;
    }

    public void setDataList(List<VILParameterListClass> dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
