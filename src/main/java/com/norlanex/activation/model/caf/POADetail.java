/*
 * Carries the six string fields of one POA proof record between JSON and app code, each bound to a
 * fixed key by @SerializedName and kept from the shrinker by @Keep; values pass through the
 * getters and setters unchanged.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class POADetail {

    @SerializedName("IssuedAuthority")
    @Expose
    private String issuedAuthority;
    @SerializedName("ProofIDNumber")
    @Expose
    private String proofIDNumber;
    @SerializedName("IssuedPlace")
    @Expose
    private String issuedPlace;
    @SerializedName("IssuedDate")
    @Expose
    private String issuedDate;
    /**
     * Unlike the capitalised keys around it, this key is lower-case poaId; the JSON must use that
     * exact casing or the field stays null.
     */
    @SerializedName("poaId")
    @Expose
    private String poaId;
    @SerializedName("ProofID")
    @Expose
    private String proofID;

    public String getIssuedAuthority() {
        return issuedAuthority;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getIssuedPlace() {
        return issuedPlace;
    }

    public String getPoaId() {
        return poaId;
    }

    public String getProofID() {
        return proofID;
    }

    public String getProofIDNumber() {
        return proofIDNumber;
    }

    /**
     * Setters store whatever they get, null included, and do no date or format checks on
     * issuedDate.
     */
    public void setIssuedAuthority(String issuedAuthority) {
        this.issuedAuthority = issuedAuthority;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setIssuedPlace(String issuedPlace) {
        this.issuedPlace = issuedPlace;
    }

    public void setPoaId(String poaId) {
        this.poaId = poaId;
    }

    public void setProofID(String proofID) {
        this.proofID = proofID;
    }

    public void setProofIDNumber(String proofIDNumber) {
        this.proofIDNumber = proofIDNumber;
    }
}
