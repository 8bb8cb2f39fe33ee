/*
 * Generic response envelope: data holds the typed payload T and errors holds any API errors, and
 * both are null when the JSON omits them.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TVResponseData<T> {
    public T getData() {
        return data;
    }

    @SerializedName("data")
    private T data;

    @SerializedName("errors")
    private List<TVApiError> errors;

    public List<TVApiError> getErrors() {
        return errors;
    }
}
