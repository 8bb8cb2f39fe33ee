/*
 * Gson request wrapper that nests a CAFCreateRequest under the JSON key "AadhaarVerCreateRequest".
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.activation.common.model.activationRequest.CAFCreateRequest;

@Keep
public class CafRvRequest {

    /**
     * The JSON key is different from the field and type names, so renaming the field in Java
     * leaves the wire format unchanged, while changing the key breaks it.
     */
    @SerializedName("AadhaarVerCreateRequest")
    @Expose
    private CAFCreateRequest cAFCreateRequest;

    public CAFCreateRequest getCAFCreateRequest() {
        return cAFCreateRequest;
    }

    public void setCAFCreateRequest(CAFCreateRequest cAFCreateRequest) {
        this.cAFCreateRequest = cAFCreateRequest;
    }

}
