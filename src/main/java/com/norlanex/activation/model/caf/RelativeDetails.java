/*
 * Holds the relative's name parts as Gson reads them from the CAF JSON. Each field is bound to the
 * key in its SerializedName and exposed through plain accessors that store and return values with
 * no checks.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the customer's father or husband in the CAF. Any key missing from the JSON leaves its field null.
 */
@Keep
public class RelativeDetails {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * A separate key from the three name parts; nothing here combines them or derives one from the
     * other, so a caller chooses which to show.
     */
    @SerializedName("FatherNameFromAadhaar")
    @Expose
    private String fatherNameFromAadhaar;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFatherNameFromAadhaar() {
        return fatherNameFromAadhaar;
    }

    public void setFatherNameFromAadhaar(String fatherNameFromAadhaar) {
        this.fatherNameFromAadhaar = fatherNameFromAadhaar;
    }
}
