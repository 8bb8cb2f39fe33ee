/*
 * Response model whose getters substitute defaults for missing values. An invalid error code reads
 * as "-2", an invalid premium flag reads as "N", and a failure without a usable description gets a
 * fixed apology message. getErrorDesc depends on getErrorCode, so its code check never sees null.
 * The list fields arrive as single strings and are returned unparsed.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.CommonUtils;

@Keep
public class CposBaseResponse extends BaseResponseModel{
    /**
     * The Java name custBrand differs from the JSON key "MSISDNBrand", so renaming the field does
     * not change the wire format.
     */
    @SerializedName("MSISDNBrand")
    private String custBrand;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorDesc")
    private String errorDesc;
    @SerializedName("FreePoolMobileList")
    private String freePoolMobileList;
    @SerializedName("isPremium")
    private String isPremium;
    @SerializedName("mobileList")
    private String mobileList;
    @SerializedName("msisdnCircleId")
    private String msisdnCircleId;
    @SerializedName("PremiumPoolmobileList")
    private String premiumPoolmobileList;
    @SerializedName("transactionId")
    private String transactionId;

    /**
     * When the code is "0", returns errorDesc unchanged, even if it is null. For any other code,
     * including the "-2" default, a description that CommonUtils.isValidString rejects is replaced
     * by the apology text. Example: errorCode null and errorDesc null give the apology, while
     * errorCode "0" and errorDesc null give null.
     */
    public String getErrorDesc() {
        if (getErrorCode().equalsIgnoreCase("0")) {
            return errorDesc;
        } else {
            return CommonUtils.isValidString(errorDesc) ? errorDesc : "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time";
        }
    }

    public String getCustBrand() {
        return custBrand;
    }

    /**
     * Never returns null: any value CommonUtils.isValidString rejects becomes "-2". That is what
     * lets getErrorDesc call equalsIgnoreCase on the result directly.
     */
    public String getErrorCode() {
        return CommonUtils.isValidString(errorCode) ? errorCode : "-2";
    }

    public String getFreePoolMobileList() {
        return freePoolMobileList;
    }

    public String getIsPremium() {
        return CommonUtils.isValidString(isPremium) ? isPremium : "N";
    }

    public String getMobileList() {
        return mobileList;
    }

    public String getMsisdnCircleId() {
        return msisdnCircleId;
    }

    public String getPremiumPoolmobileList() {
        return premiumPoolmobileList;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCustBrand(String custBrand) {
        this.custBrand = custBrand;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setFreePoolMobileList(String freePoolMobileList) {
        this.freePoolMobileList = freePoolMobileList;
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    public void setMobileList(String mobileList) {
        this.mobileList = mobileList;
    }

    public void setMsisdnCircleId(String msisdnCircleId) {
        this.msisdnCircleId = msisdnCircleId;
    }

    public void setPremiumPoolmobileList(String premiumPoolmobileList) {
        this.premiumPoolmobileList = premiumPoolmobileList;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
