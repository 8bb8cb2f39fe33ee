/*
 * Status record for a postToPre transaction, filled by Gson and read through plain getters and
 * setters. Most fields take their JSON key from SerializedName. The sim and status fields have
 * none, so Gson matches them by their field names.
 */
package com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.postToPre;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PostToPreTransactionStatusModel extends BaseResponseModel {

    /**
     * Gson fills this from the response, but this class offers no getter or setter for it.
     */
    @SerializedName("ALTERNATE_CONTACT_NUMBER")
    String alternate_contact_no;
    @SerializedName("BRANDNAME")
    String brandName;
    @SerializedName("COCP")
    String cocp;
    /**
     * These three keys are lowercase, unlike the rest. Gson matches names case-sensitively, so the
     * spelling must match the response exactly.
     */
    @SerializedName("customer_fname")
    String customer_fname;
    @SerializedName("customer_lname")
    String customer_lname;
    @SerializedName("customer_mname")
    String customer_mname;
    /**
     * Flags like this arrive as Strings, so callers compare text rather than booleans.
     */
    @SerializedName("ISPREMIUM")
    String ISPREMIUM;
    @SerializedName("ISRETSR15DAYS")
    String isRetSR15Days;
    @SerializedName("OUTSTANDING_AMOUNT")
    String outstanding_amount;
    @SerializedName("SR_STATUS")
    String sr_status;
    /**
     * With no SerializedName, these read the JSON keys "sim" and "status".
     */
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

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCocp(String cocp) {
        this.cocp = cocp;
    }

    public void setCustomer_fname(String customer_fname) {
        this.customer_fname = customer_fname;
    }

    public void setCustomer_lname(String customer_lname) {
        this.customer_lname = customer_lname;
    }

    public void setCustomer_mname(String customer_mname) {
        this.customer_mname = customer_mname;
    }

    public void setISPREMIUM(String ISPREMIUM) {
        this.ISPREMIUM = ISPREMIUM;
    }

    public void setIsRetSR15Days(String isRetSR15Days) {
        this.isRetSR15Days = isRetSR15Days;
    }

    public void setOutstanding_amount(String outstanding_amount) {
        this.outstanding_amount = outstanding_amount;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSr_status(String sr_status) {
        this.sr_status = sr_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
