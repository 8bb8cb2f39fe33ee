/*
 * Gson-mapped, serializable name/value pair read from parameterName and parameterValue; with
 * getters only, its values are set only by deserialization.
 */
package com.norlanex.activation.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParameterList implements Serializable {

    @SerializedName("parameterName")
    @Expose
    private String parameterName;
    @SerializedName("parameterValue")
    @Expose
    private String parameterValue;

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }
}
