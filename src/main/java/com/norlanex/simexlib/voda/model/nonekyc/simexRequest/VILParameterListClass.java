/*
 * Wraps one list of VILParameterList items under the key parameterList. It sits inside
 * VILDataList.dataList and adds one level of nesting to the JSON.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VILParameterListClass {
    /**
     * Null until set rather than empty, and the setter keeps the caller's own list reference.
     */
    @SerializedName("parameterList")
    @Expose
    private List<VILParameterList> parameterList = null;

    public List<VILParameterList> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<VILParameterList> parameterList) {
        this.parameterList = parameterList;
    }
}
