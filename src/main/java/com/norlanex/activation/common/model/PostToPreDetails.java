/*
 * Gson-mapped details record with string fields for brand, customer name, alternate contact,
 * outstanding amount, several status flags and sim, plus a boolean success and a COCP string. The
 * fields are package-private, so code in the same package can read or change them directly without
 * the accessors. Flag-like values such as ISPREMIUM stay strings and are not converted to booleans
 * here.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PostToPreDetails {

    @SerializedName("BRANDNAME")
    @Expose
    String brandName;

    @SerializedName("customer_name")
    @Expose
    String customer_name;

    @SerializedName("ALTERNATE_CONTACT_NUMBER")
    @Expose
    String alternate_contact_no;

    /**
     * Kept as text, for example "150.00", so it must be parsed before being compared with zero.
     */
    @SerializedName("OUTSTANDING_AMOUNT")
    @Expose
    String outstanding_Amount;

    /**
     * The field name starts with a capital, so its setter assigns it without this; renaming the
     * setter's parameter to IsPremium would make that line assign the parameter to itself.
     */
    @SerializedName("ISPREMIUM")
    @Expose
    String IsPremium;

    @SerializedName("ISRETSR15DAYS")
    @Expose
    String isRETSR15days;

    @SerializedName("SR_STATUS")
    @Expose
    String sr_Status;

    @SerializedName("status")
    @Expose
    String status;

    @SerializedName("sim")
    @Expose
    String sim;

    /**
     * No SerializedName, so Gson maps it from the key success under the default naming policy;
     * with no Expose either, a Gson built with excludeFieldsWithoutExposeAnnotation skips it and
     * it stays false.
     */
    boolean success;

    /**
     * Has a SerializedName but no Expose, so under excludeFieldsWithoutExposeAnnotation COCP is
     * neither read nor written while the other annotated keys still are.
     */
    @SerializedName("COCP")
    String cocp;

    public String getBrandName() {
        return brandName;
    }

    public String getCocp() {
        return cocp;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getAlternate_contact_no() {
        return alternate_contact_no;
    }

    public String getOutstanding_Amount() {
        return outstanding_Amount;
    }

    public String getIsPremium() {
        return IsPremium;
    }

    public String getIsRETSR15days() {
        return isRETSR15days;
    }

    public String getSr_Status() {
        return sr_Status;
    }

    public String getStatus() {
        return status;
    }

    public String getSim() {
        return sim;
    }

    /**
     * Primitive boolean, so an absent or null success key yields false rather than null.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCocp(String cocp) {
        this.cocp = cocp;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setAlternate_contact_no(String alternate_contact_no) {
        this.alternate_contact_no = alternate_contact_no;
    }

    public void setOutstanding_Amount(String outstanding_Amount) {
        this.outstanding_Amount = outstanding_Amount;
    }

    public void setIsPremium(String isPremium) {
        IsPremium = isPremium;
    }

    public void setIsRETSR15days(String isRETSR15days) {
        this.isRETSR15days = isRETSR15days;
    }

    public void setSr_Status(String sr_Status) {
        this.sr_Status = sr_Status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
