/*
 * Wraps a list of VILParameterList entries under the "parameterList" key, and VILDataList nests
 * these wrappers. The list is null, not empty, when the key is missing.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep

public class VILParameterListClass {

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
