/*
 * Serializable bean for one number search result (brand, number and price, all as strings), so it
 * can be carried in an Intent or Bundle between screens.
 */
package com.norlanex.activation.voda.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VILMSISDNSearchResult implements Serializable {

    private String custBrand;

    private String msisdn;

    private String price;

    public String getCustBrand() {
        return this.custBrand;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public String getPrice() {
        return this.price;
    }

    public void setCustBrand(String v) {
        this.custBrand = v;
    }

    public void setMsisdn(String v) {
        this.msisdn = v;
    }

    public void setPrice(String v) {
        this.price = v;
    }

}
