/*
 * Holds one transaction-status reply for a post-to-pre request, with JSON keys mapped onto fields
 * and read back through getters and setters. Every field is a String, including flags and the
 * outstanding amount, so callers must parse or compare the text themselves.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PostToPreTransactionStatusModel extends BaseResponseModel {

    String status;
    String sim;
    @SerializedName("COCP")
    String cocp;
    @SerializedName("CUSTOMER_TYPE")
    private String customerType;


    @SerializedName("BRANDNAME")
    String brandName;

    /**
     * The premium flag is kept as raw text, and its getter and setter keep the upper-case name.
     */
    @SerializedName("ISPREMIUM")
    String ISPREMIUM;
    /**
     * Raw text of the ISRETSR15DAYS key; nothing in this class converts it to a boolean.
     */
    @SerializedName("ISRETSR15DAYS")
    String isRetSR15Days;

    public String getBrandName() {
        return brandName;
    }

    @SerializedName("SR_STATUS")
    String sr_status;

    /**
     * The name parts use lower-case keys that match their field names exactly.
     */
    @SerializedName("customer_fname")
    String customer_fname;
    @SerializedName("customer_lname")
    String customer_lname;
    @SerializedName("customer_mname")
    String customer_mname;
    /**
     * The outstanding amount is kept as text rather than as a number.
     */
    @SerializedName("OUTSTANDING_AMOUNT")
    String outstanding_amount;

    /**
     * The FAMILY_CUSTOMER key is exposed under the name familyCustomerFlag.
     */
    @SerializedName("FAMILY_CUSTOMER")
    String familyCustomerFlag;
    @SerializedName("ALTERNATE_CONTACT_NUMBER")
    String alternate_contact_no;


    public String getISPREMIUM() {
        return ISPREMIUM;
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

    public String getFamilyCustomerFlag() {
        return familyCustomerFlag;
    }

    public String getOutstanding_amount() {
        return outstanding_amount;
    }

    public String getIsRetSR15Days() {
        return isRetSR15Days;
    }

    public String getSr_status() {
        return sr_status;
    }

    public String getStatus() {
        return status;
    }

    public String getSim() {
        return sim;
    }

    public String getCocp() {
        return cocp;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCocp(String cocp) {
        this.cocp = cocp;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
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

    public void setFamilyCustomerFlag(String familyCustomerFlag) {
        this.familyCustomerFlag = familyCustomerFlag;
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
