package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the customer's local address in the CAF. Any key missing from the JSON leaves its field null.
 */
@Keep
public class LocalAddressDetails extends AddressDetail {

    @SerializedName("CareOfLocal")
    @Expose
    private String careOfLocal;

    public String getCareOfLocal() {
        return careOfLocal;
    }

    public void setCareOfLocal(String careOfLocal) {
        this.careOfLocal = careOfLocal;
    }
}
