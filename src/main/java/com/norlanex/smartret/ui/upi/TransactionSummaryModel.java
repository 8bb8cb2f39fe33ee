/*
 * Models a transaction-summary response as Gson binds it. The top-level object holds two lists of
 * TransactionReport, one read from failedUPIList and one from UPITransactionList. Each report may
 * nest one TransactionDetails with payment, refund and retailer fields. All three types only hold
 * fields, and their accessors do no checks or conversion, so every amount, date and status stays
 * the string the server sent. Each report also carries four check flags that start false and are
 * not read from renamed keys.
 */
package com.norlanex.smartret.ui.upi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets the summary be written with Java serialization. The nested report and detail
 * types are non-static inner classes, so writing one of them also writes this enclosing summary,
 * which must therefore stay Serializable.
 */
@Keep
public class TransactionSummaryModel extends BaseResponseModel implements Serializable {
    /**
     * The field name differs from the JSON key, failedUPIList. If that key is missing the field
     * stays null rather than an empty list, so check it before iterating.
     */
    @SerializedName("failedUPIList")
    @Expose
    private ArrayList<TransactionReport> transactionFailed;
    /**
     * Successful entries come from UPITransactionList. As with the failed list, an absent key
     * leaves null.
     */
    @SerializedName("UPITransactionList")
    @Expose
    private ArrayList<TransactionReport> transactionSuccess;

    public ArrayList<TransactionReport> getTransactionFailed() {
        return transactionFailed;
    }

    public ArrayList<TransactionReport> getTransactionSuccess() {
        return transactionSuccess;
    }

    public void setTransactionFailed(ArrayList<TransactionReport> transactionFailed) {
        this.transactionFailed = transactionFailed;
    }

    public void setTransactionSuccess(ArrayList<TransactionReport> transactionSuccess) {
        this.transactionSuccess = transactionSuccess;
    }

    /**
     * This is an inner class, so each instance holds a hidden reference to its enclosing
     * TransactionSummaryModel. Its keys fall into three groups by prefix: paytm-prefixed payment
     * values, refund-prefixed values, and the txn and trnx retailer values.
     */
    @Keep
    public class TransactionDetails implements Serializable {

        @SerializedName("paidAmount")
        @Expose
        private String paidAmount;
        @SerializedName("paytmLabel")
        @Expose
        private String paytmLabel;
        @SerializedName("paytmTransDate")
        @Expose
        private String paytmTransDate;
        /**
         * Bound from the paytmTransReason key, although the field and accessors say Message.
         */
        @SerializedName("paytmTransReason")
        @Expose
        private String paytmTransMessage;
        @SerializedName("paytmTransPaidAmount")
        @Expose
        private String paytmTransPaidAmount;
        /**
         * The JSON key is paytmTransStatus, while the field and its accessors are spelled
         * paytmTransStatsu, so search for both when tracing this value.
         */
        @SerializedName("paytmTransStatus")
        @Expose
        private String paytmTransStatsu;
        @SerializedName("paytmTrxnId")
        @Expose
        private String paytmTrxnId;
        @SerializedName("refundDate")
        @Expose
        private String refundDate;
        @SerializedName("refundLabel")
        @Expose
        private String refundLabel;
        @SerializedName("refundStatus")
        @Expose
        private String refundStatus;
        @SerializedName("refundStatusReason")
        @Expose
        private String refundStatusReason;
        @SerializedName("refundTrnxId")
        @Expose
        private String refundTrnxId;
        @SerializedName("transLabel")
        @Expose
        private String transLabel;
        /**
         * JSON keys are matched by exact spelling and case. The id keys trnxId, refundTrnxId and
         * paytmTrxnId must each stay exactly as written.
         */
        @SerializedName("trnxId")
        @Expose
        private String trnxId;
        @SerializedName("txnDate")
        @Expose
        private String txnDate;
        @SerializedName("txnReason")
        @Expose
        private String txnReason;
        @SerializedName("txnStatus")
        @Expose
        private String txnStatus;
        /**
         * Bound from topupAmount with a capital A. TransactionReport reads its amount from the
         * lowercase topupamount key, and the two keys are not interchangeable.
         */
        @SerializedName("topupAmount")
        @Expose
        private String txnTopupAmount;

        /**
         * Amounts are kept as strings, so callers must parse them before any arithmetic. A JSON
         * number sent for this key is still stored as its text by Gson's string adapter.
         */
        public String getPaidAmount() {
            return paidAmount;
        }

        //paytm label
        public String getPaytmLabel() {
            return paytmLabel;
        }

        //paytm transaction date
        public String getPaytmTransDate() {
            return paytmTransDate;
        }

        //paytm transaction reason
        public String getPaytmTransMessage() {
            return paytmTransMessage;
        }

        //paytm transaction amount
        public String getPaytmTransPaidAmount() {
            return paytmTransPaidAmount;
        }

        //paytm transaction status
        public String getPaytmTransStatsu() {
            return paytmTransStatsu;
        }

        //paytm transaction id
        public String getPaytmTrxnId() {
            return paytmTrxnId;
        }

        /**
         * Like the other refund fields, this stays null when the server sends no refund data for
         * the entry.
         */
        public String getRefundDate() {
            return refundDate;
        }

        public String getRefundLabel() {
            return refundLabel;
        }

        //refund status of transaction
        public String getRefundStatus() {
            return refundStatus;
        }

        //refund status reason
        public String getRefundStatusReason() {
            return refundStatusReason;
        }

        //refund transaction id
        public String getRefundTrnxId() {
            return refundTrnxId;
        }

        public String getTransLabel() {
            return transLabel;
        }

        //retailer transaction id
        public String getTrnxId() {
            return trnxId;
        }

        // retailer transaction date
        public String getTxnDate() {
            return txnDate;
        }

        //retailer transaction status reason
        public String getTxnReason() {
            return txnReason;
        }

        //retailer transaction status
        public String getTxnStatus() {
            return txnStatus;
        }

        //recharge amount
        public String getTxnTopupAmount() {
            return txnTopupAmount;
        }

        /**
         * The setters store whatever they are given without checks, and passing null clears the
         * field.
         */
        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setPaytmLabel(String paytmLabel) {
            this.paytmLabel = paytmLabel;
        }

        public void setPaytmTransDate(String paytmTransDate) {
            this.paytmTransDate = paytmTransDate;
        }

        public void setPaytmTransMessage(String paytmTransMessage) {
            this.paytmTransMessage = paytmTransMessage;
        }

        public void setPaytmTransPaidAmount(String paytmTransPaidAmount) {
            this.paytmTransPaidAmount = paytmTransPaidAmount;
        }

        public void setPaytmTransStatsu(String paytmTransStatsu) {
            this.paytmTransStatsu = paytmTransStatsu;
        }

        public void setPaytmTrxnId(String paytmTrxnId) {
            this.paytmTrxnId = paytmTrxnId;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public void setRefundLabel(String refundLabel) {
            this.refundLabel = refundLabel;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundStatusReason(String refundStatusReason) {
            this.refundStatusReason = refundStatusReason;
        }

        public void setRefundTrnxId(String refundTrnxId) {
            this.refundTrnxId = refundTrnxId;
        }

        public void setTransLabel(String transLabel) {
            this.transLabel = transLabel;
        }

        public void setTrnxId(String trnxId) {
            this.trnxId = trnxId;
        }

        public void setTxnDate(String txnDate) {
            this.txnDate = txnDate;
        }

        public void setTxnReason(String txnReason) {
            this.txnReason = txnReason;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public void setTxnTopupAmount(String txnTopupAmount) {
            this.txnTopupAmount = txnTopupAmount;
        }
    }

    /**
     * One entry in either summary list. Its own fields give the order-level view, and
     * transactionDetails, when present, holds the detailed breakdown. Like TransactionDetails, it
     * is an inner class tied to an enclosing summary.
     */
    @Keep
    public class TransactionReport implements Serializable {

        @SerializedName("agentMsisdn")
        @Expose
        private String agentMsisdn;

        @SerializedName("date")
        @Expose
        private String date;

        /**
         * The key is the exact string distriutorMSISDN, and the annotation must keep that spelling
         * for the value to bind.
         */
        @SerializedName("distriutorMSISDN")
        @Expose
        private String distriutorMSISDN;

        @SerializedName("label")
        @Expose
        private String label;

        @SerializedName("orderId")
        @Expose
        private String orderId;

        /**
         * Bound from the reason key and exposed as orderMessage.
         */
        @SerializedName("reason")
        @Expose
        private String orderMessage;

        @SerializedName("orderStatus")
        @Expose
        private String orderStatus;

        /**
         * Lowercase topupamount is a separate key from topupAmount in TransactionDetails.
         */
        @SerializedName("topupamount")
        @Expose
        private String topupamount;

        /**
         * Nested object that stays null when an entry has no transactionDetails, so callers of
         * getTransactionDetails must check for it.
         */
        @SerializedName("transactionDetails")
        @Expose
        private TransactionDetails transactionDetails;

        /**
         * The four check flags have no SerializedName or Expose. They start false and change only
         * through their setters. If Gson is configured to require Expose, it skips them in both
         * directions.
         */
        private Boolean isSuccessChecked = false;

        private Boolean isFailedChecked = false;

        private Boolean isProgressChecked = false;

        private Boolean isRefundChecked = false;

        public String getAgentMsisdn() {
            return agentMsisdn;
        }

        public String getDate() {
            return date;
        }

        public String getDistriutorMSISDN() {
            return distriutorMSISDN;
        }

        /**
         * The getters return the boxed Boolean. After a setter is called with null, the getter
         * returns null, and unboxing that into a boolean throws.
         */
        public Boolean getFailedChecked() {
            return isFailedChecked;
        }

        public String getLabel() {
            return label;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderMessage() {
            return orderMessage;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public Boolean getProgressChecked() {
            return isProgressChecked;
        }

        public Boolean getRefundChecked() {
            return isRefundChecked;
        }

        public Boolean getSuccessChecked() {
            return isSuccessChecked;
        }

        public String getTopupamount() {
            return topupamount;
        }

        public TransactionDetails getTransactionDetails() {
            return transactionDetails;
        }

        public void setAgentMsisdn(String agentMsisdn) {
            this.agentMsisdn = agentMsisdn;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDistriutorMSISDN(String distriutorMSISDN) {
            this.distriutorMSISDN = distriutorMSISDN;
        }

        public void setFailedChecked(Boolean failedChecked) {
            isFailedChecked = failedChecked;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderMessage(String orderMessage) {
            this.orderMessage = orderMessage;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setProgressChecked(Boolean progressChecked) {
            isProgressChecked = progressChecked;
        }

        public void setRefundChecked(Boolean refundChecked) {
            isRefundChecked = refundChecked;
        }

        public void setSuccessChecked(Boolean successChecked) {
            isSuccessChecked = successChecked;
        }

        public void setTopupamount(String topupamount) {
            this.topupamount = topupamount;
        }

        public void setTransactionDetails(TransactionDetails transactionDetails) {
            this.transactionDetails = transactionDetails;
        }
    }
}
