/*
 * Carries a customer's alternate phone number, care-of text and email, which Gson maps to the
 * AlternatePhoneNumber, CareOf and Email keys. Plain getters and setters read and write the
 * fields, with no format check.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AdditionalInfoDetails {
    /**
     * The blank line between the annotations and the field does not detach them; both annotations
     * still apply to alternatePhoneNumber.
     */
    @Expose
    @SerializedName("AlternatePhoneNumber")

    private String alternatePhoneNumber;
    @Expose
    @SerializedName("CareOf")

    private String careOf;
    @SerializedName("Email")
    @Expose
    private String email;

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
