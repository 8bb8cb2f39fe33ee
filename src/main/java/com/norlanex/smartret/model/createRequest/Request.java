/*
 * One request area: an area name from "areaName" and its sub-areas from "subAreaList", each a
 * SubAreaList with its resolution codes. The list is null when the key is missing, so callers must
 * check it before iterating.
 */
package com.norlanex.smartret.model.createRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Request {

    @Expose
    @SerializedName("areaName")
    private String areaName;
    @Expose
    @SerializedName("subAreaList")
    private List<SubAreaList> subAreaList = null;

    public String getAreaName() {
        return areaName;
    }

    public List<SubAreaList> getSubAreaList() {
        return subAreaList;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSubAreaList(List<SubAreaList> subAreaList) {
        this.subAreaList = subAreaList;
    }
}
