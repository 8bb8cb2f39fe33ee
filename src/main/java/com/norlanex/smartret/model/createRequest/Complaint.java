/*
 * One complaint area from the area tree: a name plus its sub-areas, each carrying resolution
 * codes. Its fields and JSON keys match Request exactly, but the two are separate types held in
 * separate lists of ListAreaSubArea.
 */
package com.norlanex.smartret.model.createRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Complaint {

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
