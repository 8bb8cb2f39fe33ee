/*
 * Holds the status reply for a single UPI payment as Gson binds it, and its accessors only store
 * and return values. Fields without SerializedName bind, under Gson's default naming, to a key
 * equal to the field name, so renaming them changes which key they read. Renaming transId or
 * upiExceptionCode does not, because their keys are fixed by annotation. All amounts and dates are
 * kept as strings.
 */
package com.norlanex.smartret.ui.upi;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class UpiTransactionStatus extends BaseResponseModel {

    private String dateTime;
    private String errorMsg;
    private String exceptionStatus;
    private String paytmOrderId;
    private String retAmount;
    private String totalAmount;
    /**
     * Read from the transactId key.
     */
    @SerializedName("transactId")
    private String transId;
    /**
     * Read from the exceptionCode key.
     */
    @SerializedName("exceptionCode")
    private String upiExceptionCode;
    private String userMsisdn;

    public String getDateTime() {
        return dateTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public String getPaytmOrderId() {
        return paytmOrderId;
    }

    public String getRetAmount() {
        return retAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransId() {
        return transId;
    }

    public String getUpiExceptionCode() {
        return upiExceptionCode;
    }

    public String getUserMsisdn() {
        return userMsisdn;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public void setPaytmOrderId(String paytmOrderId) {
        this.paytmOrderId = paytmOrderId;
    }

    public void setRetAmount(String retAmount) {
        this.retAmount = retAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setUpiExceptionCode(String upiExceptionCode) {
        this.upiExceptionCode = upiExceptionCode;
    }

    public void setUserMsisdn(String userMsisdn) {
        this.userMsisdn = userMsisdn;
    }
}
