/*
 * Holds extra customer data for an activation request as a Gson-mapped bean: two profession
 * strings plus nested local reference and local address objects. Each field is written and read
 * under the capitalised JSON key in its annotation. The accessors do nothing beyond storing and
 * returning values.
 */
package com.norlanex.activation.common.model.activationRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AdditionalCustomerDetails {
    @SerializedName("Profession")
    @Expose
    private String profession;

    @SerializedName("ProfessionOthers")
    @Expose
    private String professionOthers;

    @SerializedName("LocalRefDetails")
    @Expose
    private LocalRefDetails localRefDetails;

    @SerializedName("LocalAddressDetails")
    @Expose
    private LocalAddressDetails localAddressDetails;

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
}
