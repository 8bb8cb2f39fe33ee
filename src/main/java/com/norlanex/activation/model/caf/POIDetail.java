/*
 * Carries the seven string fields of one POI proof record between JSON and app code through Gson,
 * using the same keys as POADetail plus ExpiryDate and its own poiId key. Values, dates included,
 * are held as raw strings and pass through the getters and setters unchanged.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class POIDetail {

    /**
     * ExpiryDate is the one key beyond POADetail's set; no comparison with IssuedDate or the
     * current date happens here.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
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
     * The key is lower-case poiId and Gson matches it exactly, so a payload sending PoiId leaves
     * this field null.
     */
    @SerializedName("poiId")
    @Expose
    private String poiId;
    @SerializedName("ProofID")
    @Expose
    private String proofID;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIssuedAuthority() {
        return issuedAuthority;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public String getIssuedPlace() {
        return issuedPlace;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getProofID() {
        return proofID;
    }

    public String getProofIDNumber() {
        return proofIDNumber;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIssuedAuthority(String issuedAuthority) {
        this.issuedAuthority = issuedAuthority;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setIssuedPlace(String issuedPlace) {
        this.issuedPlace = issuedPlace;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setProofID(String proofID) {
        this.proofID = proofID;
    }

    public void setProofIDNumber(String proofIDNumber) {
        this.proofIDNumber = proofIDNumber;
    }
}
