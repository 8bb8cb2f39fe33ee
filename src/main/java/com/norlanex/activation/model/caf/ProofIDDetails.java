/*
 * Groups the VisaDetails, POADetail and POIDetail objects under one JSON object, so Gson builds
 * each nested object into its own class in a single pass; the getters return those same stored
 * instances.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProofIDDetails {

    /**
     * A nested key absent from the JSON leaves its field null, so callers must check before
     * reading into it.
     */
    @SerializedName("VisaDetails")
    @Expose
    private VisaDetails visaDetails;
    @SerializedName("POADetail")
    @Expose
    private POADetail pOADetail;
    @SerializedName("POIDetail")
    @Expose
    private POIDetail pOIDetail;

    public POADetail getPOADetail() {
        return pOADetail;
    }

    public POIDetail getPOIDetail() {
        return pOIDetail;
    }

    public VisaDetails getVisaDetails() {
        return visaDetails;
    }

    public void setPOADetail(POADetail pOADetail) {
        this.pOADetail = pOADetail;
    }

    public void setPOIDetail(POIDetail pOIDetail) {
        this.pOIDetail = pOIDetail;
    }

    public void setVisaDetails(VisaDetails visaDetails) {
        this.visaDetails = visaDetails;
    }
}
