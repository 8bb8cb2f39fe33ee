/*
 * Carries four visa attributes as strings, each bound to its JSON key by @SerializedName, with
 * accessors that store and return values unchanged.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VisaDetails {

    @Expose
    @SerializedName("VisaType")
    private String visaType;

    @Expose
    @SerializedName("VisaNumber")
    private String visaNumber;

    /**
     * The expiry date is kept as text. Nothing here parses it or compares it with the current
     * date, so an expired or malformed date is accepted as is.
     */
    @Expose
    @SerializedName("VisaExpiryDate")
    private String visaExpiryDate;

    @Expose
    @SerializedName("VisaCategory")
    private String visaCategory;

    public String getVisaCategory() {
        return visaCategory;
    }

    public String getVisaExpiryDate() {
        return visaExpiryDate;
    }

    public String getVisaNumber() {
        return visaNumber;
    }

    public String getVisaType() {
        return visaType;
    }

    /**
     * Setters accept null and do no validation; a null value is left out when written with Gson's
     * default settings.
     */
    public void setVisaCategory(String visaCategory) {
        this.visaCategory = visaCategory;
    }

    public void setVisaExpiryDate(String visaExpiryDate) {
        this.visaExpiryDate = visaExpiryDate;
    }

    public void setVisaNumber(String visaNumber) {
        this.visaNumber = visaNumber;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }
}
