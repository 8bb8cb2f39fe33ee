/*
 * Named group of parameters: a name plus a list of ParameterListClass entries that Gson reads or
 * writes under the key dataList.
 */
package com.norlanex.simexlib.idea.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep

public class DataList {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null by default, so under default Gson settings an unset list is dropped from the output
     * rather than written as an empty array.
     */
    @SerializedName("dataList")
    @Expose
    private List<ParameterListClass> dataList = null;

    public List<ParameterListClass> getDataList() {
        return dataList;
    }

    public String getName() {
        return name;
    }

    public void setDataList(List<ParameterListClass> dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }


}
