/*
 * Gson-mapped, serializable container that holds a name and a list of groups, each group holding a
 * list of ParameterList name/value pairs. Lookups go two levels deep, from dataList to each
 * group's parameterList.
 */
package com.norlanex.activation.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataList implements Serializable {

    @SerializedName("dataList")
    @Expose
    private List<ParameterGroup> dataList = null;
    @SerializedName("name")
    @Expose
    private String name;

    public List<ParameterGroup> getDataList() {
        return dataList;
    }

    /**
     * Inner class, so Java serialization of a group also writes its enclosing DataList; both
     * implement Serializable.
     */
    public class ParameterGroup implements Serializable {

        @SerializedName("parameterList")
        @Expose
        private List<ParameterList> parameterList = null;

        public List<ParameterList> getParameterList() {
            return parameterList;
        }

        public void setParameterList(List<ParameterList> parameterList) {
            this.parameterList = parameterList;
        }

    }
}
