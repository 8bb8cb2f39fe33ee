/*
 * Holds one recharge transaction record: customer and user numbers, amount, time, status, reversal
 * details, circle, brand and category, all as strings, plus an int id. For equals and hashCode its
 * identity is trxID alone, case-folded, so sets and maps treat records that share a transaction ID
 * as one record whatever their other fields hold. It carries no Gson annotations and does not
 * extend BaseResponseModel.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class CustomerRecharge {

    /**
     * Holds the same text as the name of the id field.
     */
    public static final String ID = "id";

     /**
      * Defaults to 0 until setId is called, and it plays no part in equals or hashCode.
      */
     private int id;
     private String customerMsisdn;
     private String rechargeAmount;
     private String rechargeTime;
     /**
      * Adding a record to a HashSet that already holds one with the same trxID up to case leaves
      * the set unchanged, even when every other field differs.
      */
     private String trxID;
     private String status;
     private String userType;
     private String userMsisdn;
     /**
      * Stored as a string; its getter is isReversed() and its setter is setReversed.
      */
     private String isReversed;
     private String serviceType;
     private String transType;
     private String sourceType;
     private String custCircle;
     private String retailerBrand;
     private String reversalId;
     private String productCategory;
     private String isEligibleForWRR;

    /**
     * Equality rests only on trxID, compared ignoring case, so "TX1" equals "tx1". A record whose
     * trxID is null equals no other record.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check runs first, so a record with a null trxID still equals itself and can
        // be found again in a collection.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // CustomerRecharge.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerRecharge that = (CustomerRecharge) o;
        return this.trxID != null && this.trxID.equalsIgnoreCase(that.trxID);
    }

    public String getCustCircle() {
        return custCircle;
    }

    public String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public int getId() {
        return id;
    }

    public String getIsEligibleForWRR() {
        return isEligibleForWRR;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public String getRetailerBrand() {
        return retailerBrand;
    }

    public String getReversalId() {
        return reversalId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    public String getTransType() {
        return transType;
    }

    public String getTrxID() {
        return trxID;
    }

    public String getUserMsisdn() {
        return userMsisdn;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Hashes only trxID, ignoring case as equals does, and a null trxID is allowed. Changing trxID
     * while the object is a HashMap key or a HashSet member changes its hash, and later lookups no
     * longer find it.
     */
    @Override
    public int hashCode() {
        int h = 0;
        if (trxID != null) {
            for (int i = 0; i < trxID.length(); i++) {
                // Folding each character to upper case and then to lower case matches how
                // equalsIgnoreCase compares characters, so strings that are equal under equals
                // hash alike. For "Ab", h = 31*97 + 98 = 3105, and "aB" gives the same value.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(trxID.charAt(i)));
            }
        }
        // A null or empty trxID hashes to 0.
        return h;
    }

    public String isReversed() {
        return isReversed;
    }

    public void setCustCircle(String custCircle) {
        this.custCircle = custCircle;
    }

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEligibleForWRR(String isEligibleForWRR) {
        this.isEligibleForWRR = isEligibleForWRR;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setRetailerBrand(String retailerBrand) {
        this.retailerBrand = retailerBrand;
    }

    public void setReversalId(String reversalId) {
        this.reversalId = reversalId;
    }

    public void setReversed(String reversed) {
        isReversed = reversed;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setTrxID(String trxID) {
        this.trxID = trxID;
    }

    public void setUserMsisdn(String userMsisdn) {
        this.userMsisdn = userMsisdn;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
