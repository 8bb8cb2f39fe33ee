package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the customer's permanent address in the CAF. Any key missing from the JSON leaves its field null.
 */
@Keep
public class PermanentAddress extends AddressDetail {

    @SerializedName("CareOfPermanent")
    @Expose
    private String careOfPermanent;
    @SerializedName("AdditionalInfoDetails")
    @Expose
    private AdditionalInfoDetails additionalInfoDetails;

    /** The eKYC city and state, "city|state". */
    private String permUidaiAdd;

    public String getCareOfPermanent() {
        return careOfPermanent;
    }

    public void setCareOfPermanent(String careOfPermanent) {
        this.careOfPermanent = careOfPermanent;
    }

    public AdditionalInfoDetails getAdditionalInfoDetails() {
        return additionalInfoDetails;
    }

    public void setAdditionalInfoDetails(AdditionalInfoDetails additionalInfoDetails) {
        this.additionalInfoDetails = additionalInfoDetails;
    }

    public String getPermUidaiAdd() {
        return permUidaiAdd;
    }

    public void setPermUidaiAdd(String permUidaiAdd) {
        this.permUidaiAdd = permUidaiAdd;
    }
}
