/*
 * Carries one recharge's parameters as a Serializable bag of strings and flags, filled through
 * setters and read through getters. Several string getters pass their field through
 * nonEmptyOrEmpty, while others return it as stored. The getters at the end read the same fields
 * again under result names. One field can therefore hold a request value and later a result value,
 * and a single setter changes what both of its getters return.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import static com.norlanex.core.utils.CommonUtils.nonEmptyOrEmpty;

import java.io.Serializable;

public class RechargeParameters implements Serializable  {

    private String amountPayable;
    private String deviceId;
    private String transactionRef;
    private String balanceLabel;
    private String customerNumber;
    private String operatorName;
    private String extraInfo;
    private String commissionText;
    private String secondaryRef;
    /**
     * Primitive flags start false and can never be null; several are read again below as result
     * slots through the Boolean getters.
     */
    private boolean bestOfferEnabled;
    private boolean cardGroupEnabled;
    private boolean chillarEnabled;
    private boolean otpRequired;
    private boolean mpinRequired;
    private boolean addOnEnabled;
    private boolean walletMode;
    private boolean autoRefresh;

    /**
     * All four getters of this group go through nonEmptyOrEmpty, but getChillarMessage and
     * getChillarAmount read rechargeNumber and userMobile unwrapped.
     */
    private String retailerId;
    private String userMobile;
    private String rechargeNumber;
    private String accountNumber;

    /**
     * In this group, the getters for rechargeType, providerCode, planCode, operatorCode, pinCode
     * and offerId go through nonEmptyOrEmpty; those for circleId, rechargeAmount, serviceId and
     * altMsisdn return the field as stored.
     */
    private String rechargeType;
    private String providerCode;
    private String paymentMode;
    private String planCodeAlt;
    private String planCode;
    private String operatorCode;
    private String altMsisdn;
    private String circleId;
    private String rechargeAmount;
    private String circleName;
    private String pinCode;
    private String serviceId;
    private String offerId;
    private String extraCode;

    public boolean isBestOfferEnabled() {
        return bestOfferEnabled;
    }

    public boolean isCardGroupEnabled() {
        return cardGroupEnabled;
    }

    public boolean isChillarEnabled() {
        return chillarEnabled;
    }

    public boolean isOtpRequired() {
        return otpRequired;
    }

    public boolean isMpinRequired() {
        return mpinRequired;
    }

    public boolean isAddOnEnabled() {
        return addOnEnabled;
    }

    public String getAltMsisdn() {
        return altMsisdn;
    }

    /**
     * The amount is stored as text; this class neither parses nor checks it.
     */
    public String getAmountPayable() {
        return amountPayable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public String getBalanceLabel() {
        return balanceLabel;
    }

    /**
     * Wrapped here, whereas getCustomerMsisdn returns the same field unwrapped.
     */
    public String getCustomerNumber() {
        return nonEmptyOrEmpty(customerNumber);
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getCommissionText() {
        return commissionText;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isWalletMode() {
        return walletMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * getMainMessage also returns pinCode, so a value set here is read back as the main result
     * message.
     */
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public String getRetailerId() {
        return nonEmptyOrEmpty(retailerId);
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserMobile() {
        return nonEmptyOrEmpty(userMobile);
    }

    public String getRechargeNumber() {
        return nonEmptyOrEmpty(rechargeNumber);
    }

    public void setSecondaryRef(String secondaryRef) {
        this.secondaryRef = secondaryRef;
    }

    public String getProviderCode() {
        return nonEmptyOrEmpty(providerCode);
    }

    public void setBestOfferEnabled(boolean bestOfferEnabled) {
        this.bestOfferEnabled = bestOfferEnabled;
    }

    public String getOperatorCode() {
        return nonEmptyOrEmpty(operatorCode);
    }

    public void setCardGroupEnabled(boolean cardGroupEnabled) {
        this.cardGroupEnabled = cardGroupEnabled;
    }

    public String getAccountNumber() {
        return nonEmptyOrEmpty(accountNumber);
    }

    public void setChillarEnabled(boolean chillarEnabled) {
        this.chillarEnabled = chillarEnabled;
    }

    public String getPlanCode() {
        return nonEmptyOrEmpty(planCode);
    }
    public void setOtpRequired(boolean otpRequired) {
        this.otpRequired = otpRequired;
    }

    /**
     * getMainAmount reads the same field without the wrapper.
     */
    public String getOfferId() {
        return nonEmptyOrEmpty(offerId);
    }
    public void setCommissionText(String commissionText) {
        this.commissionText = commissionText;
    }

    public String getPinCode() {
        return nonEmptyOrEmpty(pinCode);
    }
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Returned raw; getAddOnAmount reads this same field as the add-on amount.
     */
    public String getCircleId() {
        return circleId;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeType() {
        return nonEmptyOrEmpty(rechargeType);
    }
    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }


    public void setBalanceLabel(String balanceLabel) {
        this.balanceLabel = balanceLabel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAmountPayable(String amountPayable) {
        this.amountPayable = amountPayable;
    }

    public void setAddOnEnabled(boolean addOnEnabled) {
        this.addOnEnabled = addOnEnabled;
    }

    public void setMpinRequired(boolean mpinRequired) {
        this.mpinRequired = mpinRequired;
    }

    public void setRechargeNumber(String rechargeNumber) {
        this.rechargeNumber = rechargeNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setPlanCodeAlt(String planCodeAlt) {
        this.planCodeAlt = planCodeAlt;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setAltMsisdn(String altMsisdn) {
        this.altMsisdn = altMsisdn;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setWalletMode(boolean walletMode) {
        this.walletMode = walletMode;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /** The add-on's commission, when the recharge carried one. */
    public void setExtraCode(String extraCode) {
        this.extraCode = extraCode;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    /*
     * The result screen's names for the slots the recharge steps fill (VodaRechargePresenter):
     * main recharge = pinCode message, otpRequired success, offerId amount, providerCode id;
     * add-on = walletMode present, autoRefresh success, altMsisdn message, circleId amount;
     * chillar = chillarEnabled present, cardGroupEnabled success, rechargeNumber message,
     * userMobile amount; the operator, circle and channel of the recharge = operatorName,
     * circleName, paymentMode; a retried recharge = mpinRequired.
     */
    public Boolean getMainSuccess() {
        // Boxed from a primitive field, so these Boolean getters return TRUE or FALSE and never
        // null; an unset flag reads as FALSE.
        return otpRequired;
    }

    public String getMainMessage() {
        return pinCode;
    }

    public String getMainAmount() {
        return offerId;
    }

    /**
     * Reads providerCode, not transactionRef; getTransactionRef and setTransactionRef use a
     * separate field.
     */
    public String getTransactionId() {
        return providerCode;
    }

    public Boolean getHasAddOn() {
        return walletMode;
    }

    /**
     * isAutoRefresh reads this same field.
     */
    public Boolean getAddOnSuccess() {
        return autoRefresh;
    }

    /**
     * altMsisdn, also exposed through getAltMsisdn, is returned here as the add-on message.
     */
    public String getAddOnMessage() {
        return altMsisdn;
    }

    public String getAddOnAmount() {
        return circleId;
    }

    public Boolean getHasChillar() {
        return chillarEnabled;
    }

    /**
     * cardGroupEnabled doubles as the chillar success flag, so setCardGroupEnabled changes both
     * readings.
     */
    public Boolean getChillarSuccess() {
        return cardGroupEnabled;
    }

    /**
     * Read raw here, while getRechargeNumber wraps the same field.
     */
    public String getChillarMessage() {
        return rechargeNumber;
    }

    /**
     * Raw userMobile; getUserMobile returns it wrapped.
     */
    public String getChillarAmount() {
        return userMobile;
    }

    /**
     * All three operator getters read operatorName, so the main, add-on and chillar results report
     * one operator.
     */
    public String getMainOperator() {
        return operatorName;
    }

    public String getChillarOperator() {
        return operatorName;
    }

    public String getAddOnOperator() {
        return operatorName;
    }

    public String getCustomerMsisdn() {
        return customerNumber;
    }

    /**
     * getCircle is the only getter in this class that reads circleName.
     */
    public String getCircle() {
        return circleName;
    }

    /**
     * The channel is whatever setPaymentMode stored; getPaymentMode returns the same value.
     */
    public String getChannel() {
        return paymentMode;
    }

    /**
     * mpinRequired doubles as the retry flag, so setMpinRequired drives both isMpinRequired and
     * this getter.
     */
    public boolean isRetry() {
        return mpinRequired;
    }
}
