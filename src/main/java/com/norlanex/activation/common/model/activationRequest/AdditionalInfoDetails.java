/*
 * Carries a customer's email, alternate phone number and care-of value as three plain strings,
 * which Gson serializes under the keys Email, AlternatePhoneNumber and CareOf.
 */
package com.norlanex.activation.common.model.activationRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AdditionalInfoDetails {

    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("AlternatePhoneNumber")
    @Expose
    private String alternatePhoneNumber;

    @SerializedName("CareOf")
    @Expose
    private String careOf;
    /**
     * No format checks happen here, so each setter stores its argument exactly as given, including
     * null or an empty string.
     */
    public String getAlternatePhoneNumber() {
        return alternatePhoneNumber;
    }

    public String getCareOf() {
        return careOf;
    }

    public String getEmail() {
        return email;
    }

    public void setAlternatePhoneNumber(String alternatePhoneNumber) {
        this.alternatePhoneNumber = alternatePhoneNumber;
    }

    public void setCareOf(String careOf) {
        this.careOf = careOf;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
