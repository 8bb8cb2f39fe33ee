/*
 * Plain record of one recharge transaction: customer and user MSISDNs, user type, recharge and
 * reverse amounts, recharge time, status, a transaction ID and a numeric id. It carries neither
 * @Keep nor JSON annotations, so nothing in this class guards its field names against code
 * shrinking.
 */
package com.norlanex.smartret.model;

public class WRRTransactions {

    private String customerMsisdn;
    /**
     * A primitive int, so it reads 0 rather than null until set, and an unset id can't be told
     * apart from a real id of 0.
     */
    private int id;
    /**
     * The amounts and the time are kept as raw strings, with no parsing or validation in this
     * class.
     */
    private String rechargeAmount;
    private String rechargeTime;
    private String reverseAmount;
    private String status;
    private String trxID;
    private String userMsisdn;
    private String userType;

    public String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public int getId() {
        return id;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public String getReverseAmount() {
        return reverseAmount;
    }

    public String getStatus() {
        return status;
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

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setReverseAmount(String reverseAmount) {
        this.reverseAmount = reverseAmount;
    }

    public void setStatus(String status) {
        this.status = status;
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
