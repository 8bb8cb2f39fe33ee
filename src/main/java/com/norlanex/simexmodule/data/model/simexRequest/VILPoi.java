/*
 * Holds the nested object that VILCustomer stores under its "Poi" key. It has a type, a number,
 * two page images under img_firstpage and img_secondpage, and a date-time for the front and the
 * back. All values are strings that Gson binds by key without parsing.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILPoi {

    /**
     * The date-time fields are named front and back, while the images are named first and second
     * page. The code does not link the two pairs, so matching each image to its time is left to
     * whoever reads the data.
     */
    @SerializedName("customerPOIBackDateTime")
    @Expose
    private String customerPOIBackDateTime;

    @SerializedName("customerPOIFrontDateTime")
    @Expose
    private String customerPOIFrontDateTime;

    @SerializedName("img_firstpage")
    @Expose
    private String imgFirstpage;

    @SerializedName("img_secondpage")
    @Expose
    private String imgSecondpage;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("type")
    @Expose
    private String type;

    public String getCustomerPOIBackDateTime() {
        return customerPOIBackDateTime;
    }

    public String getCustomerPOIFrontDateTime() {
        return customerPOIFrontDateTime;
    }

    public String getImgFirstpage() {
        return imgFirstpage;
    }

    public String getImgSecondpage() {
        return imgSecondpage;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setCustomerPOIBackDateTime(String customerPOIBackDateTime) {
        this.customerPOIBackDateTime = customerPOIBackDateTime;
    }

    public void setCustomerPOIFrontDateTime(String customerPOIFrontDateTime) {
        this.customerPOIFrontDateTime = customerPOIFrontDateTime;
    }

    public void setImgFirstpage(String imgFirstpage) {
        this.imgFirstpage = imgFirstpage;
    }

    public void setImgSecondpage(String imgSecondpage) {
        this.imgSecondpage = imgSecondpage;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
