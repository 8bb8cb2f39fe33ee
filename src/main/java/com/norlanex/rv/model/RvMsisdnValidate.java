/*
 * Gson model for a mobile-number validation response, mapping mixed-case JSON keys such as
 * "CORPORATE_FLAG", "RVStatus" and "OTP" onto string fields. Each field name is its key with the
 * first letter lowercased and underscores removed, and each getter and setter restores the key's
 * capitalization. Every value is kept as an unparsed string, dates and flags included. RvSession
 * stores one instance through setValidateMSISDN.
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class RvMsisdnValidate extends BaseResponseModel {

    /**
     * Upper-case keys with underscores, such as CORPORATE_FLAG, become fields like cORPORATEFLAG;
     * renaming a field is safe only while its SerializedName key stays the same.
     */
    @SerializedName("CORPORATE_FLAG")
    @Expose
    private String cORPORATEFLAG;
    /**
     * PARAM_1 to PARAM_3 are read as opaque strings and nothing here gives them meaning.
     */
    @SerializedName("PARAM_1")
    @Expose
    private String pARAM1;
    @SerializedName("PARAM_2")
    @Expose
    private String pARAM2;
    @SerializedName("PARAM_3")
    @Expose
    private String pARAM3;
    @SerializedName("SUBSCRIBER_TYPE")
    @Expose
    private String sUBSCRIBERTYPE;
    @SerializedName("CRMAccountId")
    @Expose
    private String cRMAccountId;
    @SerializedName("RVStatus")
    @Expose
    private String rVStatus;
    @SerializedName("CAFId")
    @Expose
    private String cAFId;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * The activation date is stored as sent, without parsing.
     */
    @SerializedName("DateOfActivation")
    @Expose
    private String dateOfActivation;
    /**
     * The OTP arrives as a string field in this response and is returned as is.
     */
    @SerializedName("OTP")
    @Expose
    private String oTP;
    @SerializedName("SIMNumber")
    @Expose
    private String sIMNumber;
    @SerializedName("USIM")
    @Expose
    private String uSIM;
    /**
     * This circle value is separate from RvSession's own circle; RvSession.getCircle does not read
     * it.
     */
    @SerializedName("Circle")
    @Expose
    private String circle;
    @SerializedName("IMSI")
    @Expose
    private String iMSI;
    @SerializedName("ALTERNATE_NUMBER")
    @Expose
    private String aLTERNATENUMBER;
    @SerializedName("ProductType")
    @Expose
    private String productType;

    /**
     * Accessors have no logic, so a key missing from the JSON comes back as null.
     */
    public String getALTERNATENUMBER() {
        return aLTERNATENUMBER;
    }

    public String getCAFId() {
        return cAFId;
    }

    public String getCORPORATEFLAG() {
        return cORPORATEFLAG;
    }

    public String getCRMAccountId() {
        return cRMAccountId;
    }

    public String getCircle() {
        return circle;
    }

    public String getDateOfActivation() {
        return dateOfActivation;
    }

    public String getIMSI() {
        return iMSI;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOTP() {
        return oTP;
    }

    public String getPARAM1() {
        return pARAM1;
    }

    public String getPARAM2() {
        return pARAM2;
    }

    public String getPARAM3() {
        return pARAM3;
    }

    public String getProductType() {
        return productType;
    }

    public String getRVStatus() {
        return rVStatus;
    }

    public String getSIMNumber() {
        return sIMNumber;
    }

    public String getSUBSCRIBERTYPE() {
        return sUBSCRIBERTYPE;
    }

    public String getUSIM() {
        return uSIM;
    }

    public void setALTERNATENUMBER(String aLTERNATENUMBER) {
        this.aLTERNATENUMBER = aLTERNATENUMBER;
    }

    public void setCAFId(String cAFId) {
        this.cAFId = cAFId;
    }

    public void setCORPORATEFLAG(String cORPORATEFLAG) {
        this.cORPORATEFLAG = cORPORATEFLAG;
    }

    public void setCRMAccountId(String cRMAccountId) {
        this.cRMAccountId = cRMAccountId;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDateOfActivation(String dateOfActivation) {
        this.dateOfActivation = dateOfActivation;
    }

    public void setIMSI(String iMSI) {
        this.iMSI = iMSI;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOTP(String oTP) {
        this.oTP = oTP;
    }

    public void setPARAM1(String pARAM1) {
        this.pARAM1 = pARAM1;
    }

    public void setPARAM2(String pARAM2) {
        this.pARAM2 = pARAM2;
    }

    public void setPARAM3(String pARAM3) {
        this.pARAM3 = pARAM3;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRVStatus(String rVStatus) {
        this.rVStatus = rVStatus;
    }

    public void setSIMNumber(String sIMNumber) {
        this.sIMNumber = sIMNumber;
    }

    public void setSUBSCRIBERTYPE(String sUBSCRIBERTYPE) {
        this.sUBSCRIBERTYPE = sUBSCRIBERTYPE;
    }

    public void setUSIM(String uSIM) {
        this.uSIM = uSIM;
    }

}
