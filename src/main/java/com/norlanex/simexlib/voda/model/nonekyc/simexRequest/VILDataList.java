/*
 * Pairs a name with a list of parameter groups to form one entry of the request's top-level
 * dataList. Gson maps both fields through their annotations.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VILDataList {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Starts as null rather than an empty list, so callers must check before iterating. The setter
     * and getter share the caller's list reference rather than a copy.
     */
    @SerializedName("dataList")
    @Expose
    private List<VILParameterListClass> dataList = null;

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
