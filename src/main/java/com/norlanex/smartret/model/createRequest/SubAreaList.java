/*
 * Leaf of the area tree, used by both Complaint and Request entries: a sub-area name and a list of
 * resolution-code strings read from "resolutionCodeList". The code list starts null, so a missing
 * key leaves nothing to iterate.
 */
package com.norlanex.smartret.model.createRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SubAreaList {

    @Expose
    @SerializedName("subAreaName")
    private String subAreaName;
    @Expose
    @SerializedName("resolutionCodeList")
    private List<String> resolutionCodeList = null;

    public List<String> getResolutionCodeList() {
        return resolutionCodeList;
    }

    public String getSubAreaName() {
        return subAreaName;
    }

    public void setResolutionCodeList(List<String> resolutionCodeList) {
        this.resolutionCodeList = resolutionCodeList;
    }

    public void setSubAreaName(String subAreaName) {
        this.subAreaName = subAreaName;
    }
}
