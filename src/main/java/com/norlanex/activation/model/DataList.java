/*
 * Serializable holder pairing a name with a list that Gson fills as List<Object>. Its elements
 * come back as maps, lists, strings, Double numbers or booleans, depending on the JSON.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class DataList implements Serializable {

    @SerializedName("dataList")
    @Expose
    private List<Object> dataList = null;
    @SerializedName("name")
    @Expose
    private String name;

    public List<Object> getDataList() {
        return dataList;
    }

    public String getName() {
        return name;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }

}
