/*
 * Serializable search result for a phone number with brand, circle id and price, whose identity
 * rests on msisdn alone.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class VILMSISDNSearchResult implements Serializable {

    /**
     * There are no Gson annotations, so any JSON mapping uses the field names as keys.
     */
    private String custBrand;
    private String msisdn;
    private String msisdncircleId;
    private String price;

    /**
     * Two results with the same msisdn are equal even if brand or price differ; msisdn must be set
     * on this object, since a null one makes msisdn.equals throw.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VILMSISDNSearchResult that = (VILMSISDNSearchResult) o;
        return msisdn.equals(that.msisdn);
    }

    public String getCustBrand() {
        return custBrand;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getMsisdncircleId() {
        return msisdncircleId;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int hashCode() {
        return Objects.hash(msisdn);
    }

    public void setCustBrand(String custBrand) {
        this.custBrand = custBrand;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMsisdncircleId(String msisdncircleId) {
        this.msisdncircleId = msisdncircleId;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
