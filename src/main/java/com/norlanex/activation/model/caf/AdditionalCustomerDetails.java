/*
 * Carries a customer's profession, a free-text profession entry, and nested local reference and
 * local address objects. Gson maps each field to a capitalised JSON key, and plain getters and
 * setters read and write the fields directly.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AdditionalCustomerDetails {
    @Expose
    @SerializedName("Profession")
    private String profession;
    @SerializedName("ProfessionOthers")
    @Expose
    private String professionOthers;
    @SerializedName("LocalRefDetails")
    @Expose
    private LocalRefDetails localRefDetails;

    public LocalAddressDetails getLocalAddressDetails() {
        return localAddressDetails;
    }

    public LocalRefDetails getLocalRefDetails() {
        return localRefDetails;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionOthers() {
        return professionOthers;
    }

    public void setLocalAddressDetails(LocalAddressDetails localAddressDetails) {
        this.localAddressDetails = localAddressDetails;
    }

    public void setLocalRefDetails(LocalRefDetails localRefDetails) {
        this.localRefDetails = localRefDetails;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionOthers(String professionOthers) {
        this.professionOthers = professionOthers;
    }

    /**
     * This field is declared after the methods, but field position has no effect on Gson, and it
     * maps to the LocalAddressDetails key like the other fields.
     */
    @SerializedName("LocalAddressDetails")
    @Expose
    private LocalAddressDetails localAddressDetails;
}
