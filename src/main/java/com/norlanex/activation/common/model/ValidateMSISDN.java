/*
 * Gson response model that adds thirteen text fields to BaseResponseModel, each bound by
 * @SerializedName to an upper-case JSON key and exposed through a plain getter and setter pair. No
 * field is parsed further: flags, status and identifiers all stay strings, and any key missing
 * from the response leaves its field null.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class ValidateMSISDN extends BaseResponseModel {

    @Expose
    @SerializedName("CATEGORY")
    private String cATEGORY;
    @Expose
    @SerializedName("CIRCLE_NAME")
    private String circleName;
    @Expose
    @SerializedName("HLR_ID")
    private String hLRID;
    @Expose
    @SerializedName("IMSI")
    private String iMSI;
    @Expose
    @SerializedName("IN_ID")
    private String iNID;
    /**
     * Kept as the raw text sent; callers must compare string values rather than test a boolean.
     */
    @Expose
    @SerializedName("MNP_FLAG")
    private String mNPFLAG;
    @Expose
    @SerializedName("MSISDN")
    private String mSISDN;
    @Expose
    @SerializedName("OPERATOR_NAME")
    private String operatorName;
    @Expose
    @SerializedName("SDP_ID")
    private String sDPID;
    @Expose
    @SerializedName("SERVICE_CLASS_INFO")
    private String sERVICECLASSINFO;
    @Expose
    @SerializedName("SIM_NO")
    private String sIMNO;
    /**
     * Raw status text; nothing in this class maps it to any state.
     */
    @Expose
    @SerializedName("STATUS")
    private String sTATUS;
    @Expose
    @SerializedName("SUCCESS_FLAG")
    private String sUCCESSFLAG;

    /**
     * Getters return the stored values as they are, and null for absent keys.
     */
    public String getCATEGORY() {
        return cATEGORY;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getHLRID() {
        return hLRID;
    }

    public String getIMSI() {
        return iMSI;
    }

    public String getINID() {
        return iNID;
    }

    public String getMNPFLAG() {
        return mNPFLAG;
    }

    public String getMSISDN() {
        return mSISDN;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getSDPID() {
        return sDPID;
    }

    public String getSERVICECLASSINFO() {
        return sERVICECLASSINFO;
    }

    public String getSIMNO() {
        return sIMNO;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public String getSUCCESSFLAG() {
        return sUCCESSFLAG;
    }

    /**
     * Setters overwrite single fields without checks, so a null or empty string is stored as
     * given.
     */
    public void setCATEGORY(String cATEGORY) {
        this.cATEGORY = cATEGORY;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setHLRID(String hLRID) {
        this.hLRID = hLRID;
    }

    public void setIMSI(String iMSI) {
        this.iMSI = iMSI;
    }

    public void setINID(String iNID) {
        this.iNID = iNID;
    }

    public void setMNPFLAG(String mNPFLAG) {
        this.mNPFLAG = mNPFLAG;
    }

    public void setMSISDN(String mSISDN) {
        this.mSISDN = mSISDN;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setSDPID(String sDPID) {
        this.sDPID = sDPID;
    }

    public void setSERVICECLASSINFO(String sERVICECLASSINFO) {
        this.sERVICECLASSINFO = sERVICECLASSINFO;
    }

    public void setSIMNO(String sIMNO) {
        this.sIMNO = sIMNO;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     * Replaces the success flag text; nothing else in the model is derived from it.
     */
    public void setSUCCESSFLAG(String sUCCESSFLAG) {
        this.sUCCESSFLAG = sUCCESSFLAG;
    }

}
