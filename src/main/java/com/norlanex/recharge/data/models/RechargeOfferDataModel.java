/*
 * Mutable holder for a category, a customerMsisdn and an offerType, all strings with no checks.
 * Unlike the response models it has no Gson annotations, so a default Gson maps it by the field
 * names as written.
 */
package com.norlanex.recharge.data.models;

import androidx.annotation.Keep;

@Keep
public final class RechargeOfferDataModel {

    private String category;
    private String customerMsisdn;
    private String offerType;

    public final String getCategory() {
        return category;
    }

    public final String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public final String getOfferType() {
        return offerType;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public final void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}
