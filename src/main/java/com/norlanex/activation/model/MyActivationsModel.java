/*
 * Parses a list of activation transactions from the "ActivationTrans" JSON key with Gson. Each
 * Transaction also implements Parcelable, so one item can be written to a Parcel and rebuilt field
 * by field. Two booleans in each item carry expanded and text-expanded flags alongside the server
 * data.
 */
package com.norlanex.activation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class MyActivationsModel extends BaseResponseModel {

    /**
     * Starts as null and stays null when the response has no "ActivationTrans" key, so callers
     * must check for null before iterating.
     */
    @SerializedName("ActivationTrans")
    @Expose
    private List<Transaction> transactionList = null;


    public List<Transaction> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<Transaction> transactionList) {
        this.transactionList = transactionList;
    }

    /**
     * Holds one activation row; its Parcel layout is fixed by writeToParcel and the Parcel
     * constructor, which must stay in the same order.
     */
    @Keep
    public static class Transaction implements Parcelable {

        /**
         * Boxed Long so that a missing "SUBMISSION_DATETIME" can stay null; the Parcel code writes
         * a marker byte to carry that null.
         */
        @SerializedName("SUBMISSION_DATETIME")
        @Expose
        private Long submissionDateTime;
        @SerializedName("CONNECTION_TYPE")
        @Expose
        private String connectionType;
        @SerializedName("CUSTOMER_NAME")
        @Expose
        private String customerName;
        @SerializedName("CUSTOMER_NO")
        @Expose
        private String customerNumber;
        @SerializedName("FRC_STATUS")
        @Expose
        private String frcStatus;
        @SerializedName("ACTIVATION_STATUS")
        @Expose
        private String activationStatus;
        @SerializedName("FRC_AMOUNT")
        @Expose
        private String frcAmount;
        @SerializedName("REJECTION_REASON")
        @Expose
        private String rejectionReason;
        /**
         * The attempts-left count arrives and is stored as a string, so any arithmetic on it needs
         * parsing by the caller.
         */
        @SerializedName("ATTEMPTS_LEFT")
        @Expose
        private String attemptLeft;
        @SerializedName("CAF_NUMBER")
        @Expose
        private String cafNumber;
        @SerializedName("ALTERNATE_NO")
        @Expose
        private String altNumber;

        /**
         * The JSON key "Status" is bound to the expanded flag, so a "Status" value in the response
         * sets this boolean when Gson reads it.
         */
        @SerializedName("Status")
        @Expose
        private boolean expanded;

        /**
         * Gson also maps this flag, under the key "isTextExpanded"; it is false when that key is
         * absent.
         */
        @SerializedName("isTextExpanded")
        @Expose
        private boolean isTextExpanded;

        public boolean isTextExpanded() {
            return isTextExpanded;
        }

        public void setTextExpanded(boolean textExpanded) {
            isTextExpanded = textExpanded;
        }


        public String getAltNumber() {
            return altNumber;
        }

        public void setAltNumber(String altNumber) {
            this.altNumber = altNumber;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public Long getSubmissionDateTime() {
            return submissionDateTime;
        }

        public void setSubmissionDateTime(Long submissionDateTime) {
            this.submissionDateTime = submissionDateTime;
        }

        public String getConnectionType() {
            return connectionType;
        }

        public void setConnectionType(String connectionType) {
            this.connectionType = connectionType;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerNumber() {
            return customerNumber;
        }

        public void setCustomerNumber(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        public String getFrcStatus() {
            return frcStatus;
        }

        public void setFrcStatus(String frcStatus) {
            this.frcStatus = frcStatus;
        }

        public String getActivationStatus() {
            return activationStatus;
        }

        public void setActivationStatus(String activationStatus) {
            this.activationStatus = activationStatus;
        }

        public String getFrcAmount() {
            return frcAmount;
        }

        public void setFrcAmount(String frcAmount) {
            this.frcAmount = frcAmount;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public String getAttemptLeft() {
            return attemptLeft;
        }

        public void setAttemptLeft(String attemptLeft) {
            this.attemptLeft = attemptLeft;
        }

        public String getCafNumber() {
            return cafNumber;
        }

        public void setCafNumber(String cafNumber) {
            this.cafNumber = cafNumber;
        }

        /**
         * Reads fields back in exactly the order writeToParcel writes them; moving, adding or
         * removing one read without the matching write shifts every later value into the wrong
         * field.
         */
        protected Transaction(Parcel in) {
            // A 0 byte means writeToParcel found a null time and wrote no long after it, so
            // nothing more is read for this field.
            if (in.readByte() == 0) {
                submissionDateTime = null;
            } else {
                submissionDateTime = in.readLong();
            }
            connectionType = in.readString();
            customerName = in.readString();
            customerNumber = in.readString();
            frcStatus = in.readString();
            activationStatus = in.readString();
            frcAmount = in.readString();
            rejectionReason = in.readString();
            // altNumber comes before attemptLeft here, matching the write order below, even though
            // the fields are declared the other way round.
            altNumber = in.readString();
            attemptLeft = in.readString();
            cafNumber = in.readString();
            // Booleans travel as single bytes; any non-zero byte reads back as true.
            expanded = in.readByte() != 0;
            isTextExpanded = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The leading marker byte (0 for null, 1 for a value) lets the Long round-trip as
            // null; writeLong alone cannot carry a null.
            if (submissionDateTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(submissionDateTime);
            }
            dest.writeString(connectionType);
            dest.writeString(customerName);
            dest.writeString(customerNumber);
            dest.writeString(frcStatus);
            dest.writeString(activationStatus);
            dest.writeString(frcAmount);
            dest.writeString(rejectionReason);
            dest.writeString(altNumber);
            dest.writeString(attemptLeft);
            dest.writeString(cafNumber);
            // Writes 1 or 0 for each flag; the constructor turns any non-zero byte back into true.
            dest.writeByte((byte) (expanded ? 1 : 0));
            dest.writeByte((byte) (isTextExpanded ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object writes only strings, longs and bytes and no file
            // descriptors.
            return 0;
        }

        /**
         * Android finds this static CREATOR field by name to rebuild Transaction objects from a
         * Parcel, including arrays of them.
         */
        public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
            @Override
            public Transaction createFromParcel(Parcel in) {
                return new Transaction(in);
            }

            @Override
            public Transaction[] newArray(int size) {
                return new Transaction[size];
            }
        };
    }
}
