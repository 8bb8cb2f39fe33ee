/*
 * Gson-mapped list of activation transactions, where each Transaction can also be passed between
 * Android components as a Parcelable. Gson fills the fields from the JSON keys, while
 * writeToParcel and the Parcel constructor flatten and rebuild the same fields in one fixed order,
 * with a flag byte guarding the nullable timestamp. The Parcel constructor is the only constructor
 * Transaction declares, and Android reaches it through CREATOR.
 */
package com.norlanex.activation.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class MyActivationsModel extends BaseResponseModel {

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
     * Kept whole, which also keeps the CREATOR field that Android looks up by name through
     * reflection when unparcelling.
     */
    @Keep
    public static class Transaction implements Parcelable {

        @SerializedName("ACTIVATION_STATUS")
        @Expose
        private String activationStatus;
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
        @SerializedName("FRC_AMOUNT")
        @Expose
        private String frcAmount;
        @SerializedName("REJECTION_REASON")
        @Expose
        private String rejectionReason;
        /**
         * Boxed Long, so a missing or null SUBMISSION_DATETIME stays null instead of becoming 0;
         * the parcel code carries that null explicitly.
         */
        @SerializedName("SUBMISSION_DATETIME")
        @Expose
        private Long submissionDateTime;

        /**
         * Reads in exactly the order writeToParcel writes: a flag byte, an optional long, then
         * seven strings. Reordering one side without the other shifts every later value, so
         * connectionType would receive customerName, and so on.
         */
        protected Transaction(Parcel in) {
            // A 0 flag means no long follows, so the timestamp is left null; any other flag means
            // the next value is the long.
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
        }

        /**
         * Android calls createFromParcel to rebuild one Transaction and newArray to allocate a
         * typed array when an array of them is unparcelled.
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

        public String getActivationStatus() {
            return activationStatus;
        }

        public String getConnectionType() {
            return connectionType;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerNumber() {
            return customerNumber;
        }

        public String getFrcAmount() {
            return frcAmount;
        }

        public String getFrcStatus() {
            return frcStatus;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public Long getSubmissionDateTime() {
            return submissionDateTime;
        }

        public void setActivationStatus(String activationStatus) {
            this.activationStatus = activationStatus;
        }

        public void setConnectionType(String connectionType) {
            this.connectionType = connectionType;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerNumber(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        public void setFrcAmount(String frcAmount) {
            this.frcAmount = frcAmount;
        }

        public void setFrcStatus(String frcStatus) {
            this.frcStatus = frcStatus;
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public void setSubmissionDateTime(Long submissionDateTime) {
            this.submissionDateTime = submissionDateTime;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // For example, a null timestamp writes flag 0 and nothing more, while a timestamp of
            // 42 writes flag 1 then 42; the constructor takes the matching branch.
            if (submissionDateTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(submissionDateTime);
            }
            // frcStatus comes before activationStatus here, unlike the field declarations; the
            // constructor must follow this write order, not the declaration order.
            dest.writeString(connectionType);
            dest.writeString(customerName);
            dest.writeString(customerNumber);
            dest.writeString(frcStatus);
            dest.writeString(activationStatus);
            dest.writeString(frcAmount);
            dest.writeString(rejectionReason);
        }
    }
}
