/*
 * Gson response model for a verification-status call, built on BaseResponseModel. It carries a
 * list of per-MSISDN verification entries plus the retailer's tax ids, addresses, masked Aadhaar,
 * e-verification state and a navigation value that has no JSON key. Each field binds to the JSON
 * key in its @SerializedName, so the field names can differ from the keys. The accessors only read
 * and write these fields and do no checking. Only status carries @Expose: if the Gson instance is
 * built to require @Expose, the other top-level fields keep their defaults after parsing.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.AddVerificationNavigation;

import java.util.List;

@Keep
public class VerificationStatusModel extends BaseResponseModel {
    /**
     * One entry per item under the "status" key. It is null when the response has no such key, so
     * callers must check for null before iterating.
     */
    @Expose
    @SerializedName("status")
    private List<status> status = null;
    @SerializedName("PAN")
    private String panNumber;

    @SerializedName("GSTIN")
    private String gstinNumber;

    @SerializedName("shopAddress")
    private MyProfileAddress shopAddress;

    @SerializedName("localAddress")
    private MyProfileAddress localAddress;


    /**
     * The JSON key is uidAddress, not the field name. Renaming the field is harmless, but changing
     * the annotation breaks parsing of this address.
     */
    @SerializedName("uidAddress")
    private PosEkycAddress posEkycAddress;

    @SerializedName("CIN")
    private String cin;

    @SerializedName("trxnId")
    private String transactionId;

    /**
     * The key must match the server's spelling exactly; Gson does no fuzzy matching, and a
     * mismatch leaves the field null.
     */
    @SerializedName("maskedAdhar")
    private String maskedAdhar;

    @SerializedName("indPOSCode")
    private String posIndCode;

    @SerializedName("garreViaDate")
    private String garreViaDate;

    /**
     * This is a primitive, so an absent key leaves it false rather than null. The getter
     * isGarreViaReceived and the setter setGarreViaReceived pair with this field.
     */
    @SerializedName("isGarreViaReceived")
    private boolean isGarreViaReceived;

    /**
     * The setter for this field is setEVerificationStatusPos, while the date and rejection-reason
     * fields use the lower-case geteX/seteX accessors further down.
     */
    @SerializedName("eVerificationStatus")
    private String eVerificationStatus;

    @SerializedName("eVerificationDate")
    private String eVerificationDate;

    @SerializedName("eVerificationRejectionReason")
    private String eVerificationRejectionReason;

    private AddVerificationNavigation navigation;

    public String getCin() {
        return cin;
    }

    public String getGarreViaDate() {
        return garreViaDate;
    }

    public String getEVerificationStatus() {
        return eVerificationStatus;
    }

    public String getGstinNumber() {
        return gstinNumber;
    }

    public MyProfileAddress getLocalAddress() {
        return localAddress;
    }

    public String getMaskedAdhar() {
        return maskedAdhar;
    }

    public AddVerificationNavigation getNavigation() {
        return navigation;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public PosEkycAddress getPosEkycAddress() {
        return posEkycAddress;
    }

    public String getPosIndCode() {
        return posIndCode;
    }

    public MyProfileAddress getShopAddress() {
        return shopAddress;
    }

    public List<status> getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isGarreViaReceived() {
        return isGarreViaReceived;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public void setGarreViaDate(String garreViaDate) {
        this.garreViaDate = garreViaDate;
    }

    public void setGarreViaReceived(boolean garreViaReceived) {
        isGarreViaReceived = garreViaReceived;
    }

    public void setEVerificationStatusPos(String eVerificationStatus) {
        this.eVerificationStatus = eVerificationStatus;
    }

    public void setGstinNumber(String gstinNumber) {
        this.gstinNumber = gstinNumber;
    }

    public void setLocalAddress(MyProfileAddress localAddress) {
        this.localAddress = localAddress;
    }

    public void setMaskedAdhar(String maskedAdhar) {
        this.maskedAdhar = maskedAdhar;
    }

    public void setNavigation(AddVerificationNavigation navigation) {
        this.navigation = navigation;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public void setPosEkycAddress(PosEkycAddress posEkycAddress) {
        this.posEkycAddress = posEkycAddress;
    }

    public void setPosIndCode(String posIndCode) {
        this.posIndCode = posIndCode;
    }

    public void setShopAddress(MyProfileAddress shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setStatus(List<status> status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String geteVerificationDate() {
        return eVerificationDate;
    }

    public String geteVerificationRejectionReason() {
        return eVerificationRejectionReason;
    }

    public void seteVerificationDate(String eVerificationDate) {
        this.eVerificationDate = eVerificationDate;
    }

    public void seteVerificationRejectionReason(String eVerificationRejectionReason) {
        this.eVerificationRejectionReason = eVerificationRejectionReason;
    }

    @Keep
    public class status {

        @Expose
        @SerializedName("msisdn")
        private String msisdn;

        /**
         * The flag is kept as text rather than a boolean, so whatever value the server sends is
         * passed to callers unchanged.
         */
        @Expose
        @SerializedName("verifiedFlag")
        private String verifiedFlag;

        /**
         * This is the SBA counterpart of verifiedFlag and is also kept as raw text.
         */
        @Expose
        @SerializedName("verifiedFlagSBA")
        private String verifiedFlagSBA;

        @Expose
        @SerializedName("dsmid")
        private String dsmid;

        /**
         * This field is null when the key is absent, for example for an entry that was not
         * rejected.
         */
        @Expose
        @SerializedName("rejectionReason")
        private String rejectionReason;

        public String getDsmid() {
            return dsmid;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public String getVerifiedFlag() {
            return verifiedFlag;
        }

        public String getVerifiedFlagSBA() {
            return verifiedFlagSBA;
        }

        public void setDsmid(String dsmid) {
            this.dsmid = dsmid;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public void setVerifiedFlag(String verifiedFlag) {
            this.verifiedFlag = verifiedFlag;
        }

        public void setVerifiedFlagSBA(String verifiedFlagSBA) {
            this.verifiedFlagSBA = verifiedFlagSBA;
        }
    }

}
