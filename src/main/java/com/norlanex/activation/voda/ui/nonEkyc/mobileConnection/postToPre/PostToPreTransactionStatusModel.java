package com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.postToPre;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PostToPreTransactionStatusModel extends BaseResponseModel {

    /**
     * Every value is mapped as a String, including the amount and the ISPREMIUM and ISRETSR15DAYS
     * flags, so callers parse them themselves.
     */
    @SerializedName("ALTERNATE_CONTACT_NUMBER")
    String alternate_contact_no;
    @SerializedName("BRANDNAME")
    String brandName;
    @SerializedName("COCP")
    String cocp;
    /**
     * The name keys are lowercase in the JSON, unlike the other uppercase keys here.
     */
    @SerializedName("customer_fname")
    String customer_fname;
    @SerializedName("customer_lname")
    String customer_lname;
    @SerializedName("customer_mname")
    String customer_mname;
    @SerializedName("ISPREMIUM")
    String ISPREMIUM;
    @SerializedName("ISRETSR15DAYS")
    String isRetSR15Days;
    @SerializedName("OUTSTANDING_AMOUNT")
    String outstanding_amount;
    @SerializedName("SR_STATUS")
    String sr_status;
    String sim;
    String status;

    public String getBrandName() {
        return brandName;
    }

    public String getCocp() {
        return cocp;
    }

    public String getCustomer_fname() {
        return customer_fname;
    }

    public String getCustomer_lname() {
        return customer_lname;
    }

    public String getCustomer_mname() {
        return customer_mname;
    }

    public String getISPREMIUM() {
        return ISPREMIUM;
    }

    public String getIsRetSR15Days() {
        return isRetSR15Days;
    }

    public String getOutstanding_amount() {
        return outstanding_amount;
    }

    public String getSim() {
        return this.sim;
    }

    public String getSr_status() {
        return sr_status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setBrandName(String brandName2) {
        this.brandName = brandName2;
    }

    public void setCocp(String cocp2) {
        this.cocp = cocp2;
    }

    public void setCustomer_fname(String customer_fname2) {
        this.customer_fname = customer_fname2;
    }

    public void setCustomer_lname(String customer_lname2) {
        this.customer_lname = customer_lname2;
    }

    public void setCustomer_mname(String customer_mname2) {
        this.customer_mname = customer_mname2;
    }

    public void setISPREMIUM(String ISPREMIUM2) {
        this.ISPREMIUM = ISPREMIUM2;
    }

    public void setIsRetSR15Days(String isRetSR15Days2) {
        this.isRetSR15Days = isRetSR15Days2;
    }

    public void setOutstanding_amount(String outstanding_amount2) {
        this.outstanding_amount = outstanding_amount2;
    }

    public void setSim(String sim2) {
        this.sim = sim2;
    }

    public void setSr_status(String sr_status2) {
        this.sr_status = sr_status2;
    }

    public void setStatus(String status2) {
        this.status = status2;
    }
}
