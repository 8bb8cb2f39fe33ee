package com.norlanex.smartret.ui.home.vtopup.recharge;

/**
 * What the dashboard hands to the recharge offers screen. The slots are reused: amount is the POS
 * balance, title the customer number, phoneNumber the customer circle, planName / success /
 * offerCode the service-validity message, its bold flag and colour, detail and message the
 * retailer's own Voda circle and number.
 */
public class RechargeDetails {
    private double amount;
    private String phoneNumber;
    private String title;
    private String planName;
    private boolean success;
    private String offerCode;
    private String detail;
    private String message;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
