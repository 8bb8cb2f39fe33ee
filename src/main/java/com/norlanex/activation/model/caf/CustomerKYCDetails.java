/*
 * Carries result codes and their timestamps as Strings that Gson reads from and writes to JSON
 * through the keys in each @SerializedName; the accessors only get and set these fields. No field
 * is initialized, so any key absent from the JSON leaves its getter returning null.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CustomerKYCDetails {

    /**
     * In the JSON keys an underscore follows UIDAI, while the field names have none. Gson goes by
     * the exact annotation text, so these strings must stay as written for the values to bind.
     */
    @SerializedName("UIDAI_CustomerKYCVerfResDateTime")
    @Expose
    private String UIDAICustomerKYCVerfResDateTime;
    @SerializedName("UIDAI_CustomerKYCResDateTime")
    @Expose
    private String UIDAICustomerKYCResDateTime;

    @SerializedName("CustomerKYCResCode")
    @Expose
    private String customerKYCResCode;
    @SerializedName("CustomerKYCResDateTime")
    @Expose
    private String customerKYCResDateTime;
    @SerializedName("CustomerKYCVerfResCode")
    @Expose
    private String customerKYCVerfResCode;
    @SerializedName("CustomerKYCVerfResDateTime")
    @Expose
    private String customerKYCVerfResDateTime;

    public String getCustomerKYCResCode() {
        return customerKYCResCode;
    }

    public void setCustomerKYCResCode(String customerKYCResCode) {
        this.customerKYCResCode = customerKYCResCode;
    }

    public String getCustomerKYCResDateTime() {
        return customerKYCResDateTime;
    }

    public void setCustomerKYCResDateTime(String customerKYCResDateTime) {
        this.customerKYCResDateTime = customerKYCResDateTime;
    }

    public String getCustomerKYCVerfResCode() {
        return customerKYCVerfResCode;
    }

    public void setCustomerKYCVerfResCode(String customerKYCVerfResCode) {
        this.customerKYCVerfResCode = customerKYCVerfResCode;
    }

    public String getCustomerKYCVerfResDateTime() {
        return customerKYCVerfResDateTime;
    }

    public void setCustomerKYCVerfResDateTime(String customerKYCVerfResDateTime) {
        this.customerKYCVerfResDateTime = customerKYCVerfResDateTime;
    }

    public String getUIDAICustomerKYCResDateTime() {
        return UIDAICustomerKYCResDateTime;
    }

    public void setUIDAICustomerKYCResDateTime(String UIDAICustomerKYCResDateTime) {
        // The parameter shadows the field, so this. is required; without it the assignment would
        // set the parameter to itself and leave the field unchanged.
        this.UIDAICustomerKYCResDateTime = UIDAICustomerKYCResDateTime;
    }

    public String getUIDAICustomerKYCVerfResDateTime() {
        return UIDAICustomerKYCVerfResDateTime;
    }

    public void setUIDAICustomerKYCVerfResDateTime(String UIDAICustomerKYCVerfResDateTime) {
        this.UIDAICustomerKYCVerfResDateTime = UIDAICustomerKYCVerfResDateTime;
    }

}
