/*
 * Pairs a CAFCreateRequest with an FrcRequest under the JSON keys CAFCreateRequest and
 * FRCCreateRequest, so Gson writes both nested objects inside one body. A null member is omitted
 * by default.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.activation.model.FrcRequest;

@Keep
public class CafActivationRequest {

    @SerializedName("CAFCreateRequest")
    @Expose
    private CAFCreateRequest cAFCreateRequest;

    /**
     * The field is named frc, but the JSON key is FRCCreateRequest.
     */
    @SerializedName("FRCCreateRequest")
    @Expose
    private FrcRequest frc;

    public CAFCreateRequest getCAFCreateRequest() {
        return cAFCreateRequest;
    }

    public FrcRequest getFrc() {
        return frc;
    }

    public void setCAFCreateRequest(CAFCreateRequest cAFCreateRequest) {
        this.cAFCreateRequest = cAFCreateRequest;
    }


    public void setFrc(FrcRequest frc) {
        this.frc = frc;
    }
}
