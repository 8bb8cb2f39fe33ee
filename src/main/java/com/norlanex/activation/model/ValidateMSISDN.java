/*
 * Response model that adds a set of uppercase-keyed string fields, such as MSISDN, IMSI, SIM_NO,
 * STATUS and two flags, to the BaseResponseModel fields. Each JSON key is fixed by
 * @SerializedName, and the Java field lowers its first letter. The accessors keep the uppercase
 * form, so getMNPFLAG reads the key MNP_FLAG.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class ValidateMSISDN extends BaseResponseModel {

    @SerializedName("CATEGORY")
    @Expose
    private String cATEGORY;
    @SerializedName("CIRCLE_NAME")
    @Expose
    private String circleName;
    @SerializedName("HLR_ID")
    @Expose
    private String hLRID;
    @SerializedName("IMSI")
    @Expose
    private String iMSI;
    @SerializedName("IN_ID")
    @Expose
    private String iNID;
    /**
     * Flags arrive as text, not booleans, so callers compare strings; a missing key leaves null.
     */
    @SerializedName("MNP_FLAG")
    @Expose
    private String mNPFLAG;
    @SerializedName("MSISDN")
    @Expose
    private String mSISDN;
    @SerializedName("OPERATOR_NAME")
    @Expose
    private String operatorName;
    @SerializedName("SDP_ID")
    @Expose
    private String sDPID;
    /**
     * SERVICE_CLASS_INFO is kept as one opaque string; nothing here splits or parses it.
     */
    @SerializedName("SERVICE_CLASS_INFO")
    @Expose
    private String sERVICECLASSINFO;
    @SerializedName("SIM_NO")
    @Expose
    private String sIMNO;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    /**
     * SUCCESS_FLAG is stored as raw text, and this class draws no success or failure from it.
     */
    @SerializedName("SUCCESS_FLAG")
    @Expose
    private String sUCCESSFLAG;

    public String getCATEGORY() {
        return cATEGORY;
    }

    public String getCircleName() {
        return circleName;
    }

    /**
     * Getter names drop the underscores of the JSON keys, so HLR_ID is read through getHLRID.
     */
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

    /**
     * Returns the value of the MSISDN key, or null when the response lacked it.
     */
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

    /**
     * Returns null, not false, when SUCCESS_FLAG is absent, so check for null before comparing.
     */
    public String getSUCCESSFLAG() {
        return sUCCESSFLAG;
    }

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
     * Stores the value as given; nothing ties it to STATUS or to the other flag.
     */
    public void setSUCCESSFLAG(String sUCCESSFLAG) {
        this.sUCCESSFLAG = sUCCESSFLAG;
    }
}
