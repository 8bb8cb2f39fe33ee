/*
 * Maps a JSON response carrying one subscriber's status record, a set of string fields covering
 * line and account state, dates, amounts, reasons and feature flags. Both classes implement
 * Serializable; because SubscriberStatus is a non-static inner class it keeps a reference to its
 * enclosing SubscriberModel, and Java serialization writes that outer object along with it.
 */
package com.norlanex.common.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;

public class SubscriberModel extends BaseResponseModel implements Serializable {

    @Expose
    @SerializedName("subscriberStatus")
    private SubscriberStatus subscriberStatus;

    public class SubscriberStatus implements Serializable {

        @Expose
        @SerializedName("msisdnStatus")
        private String msisdnStatus;
        /**
         * The JSON key is spelled accountSubStstatus, so it must stay as written for the field to
         * bind.
         */
        @Expose
        @SerializedName("accountSubStstatus")
        private String accountSubStatus;
        @Expose
        @SerializedName("ftaDate")
        private String ftaDate;
        @Expose
        @SerializedName("cafStatus")
        private String cafStatus;
        @Expose
        @SerializedName("rejectionReason")
        private String rejectionReason;
        @Expose
        @SerializedName("tvStatus")
        private String tvStatus;
        @Expose
        @SerializedName("activationDate")
        private String activationDate;
        @Expose
        @SerializedName("frcDate")
        private String frcDate;
        /**
         * Amounts and dates arrive as plain strings; nothing here parses or validates them.
         */
        @Expose
        @SerializedName("frcAmount")
        private String frcAmount;
        @Expose
        @SerializedName("barringReason")
        private String barringReason;
        @Expose
        @SerializedName("enable4G")
        private String enable4G;
        @Expose
        @SerializedName("ekyc")
        private String ekyc;

        @Override
        public String toString() {
            // Labels are fixed text, not taken from field names; unset fields print as null, e.g.
            // only msisdnStatus "A" set gives "SubscriberStatus{msidnStatus='A',
            // accountSubStstatus='null', ...}".
            return "SubscriberStatus{" +
                    "msidnStatus='" + msisdnStatus + '\'' +
                    ", accountSubStstatus='" + accountSubStatus + '\'' +
                    ", ftaDate='" + ftaDate + '\'' +
                    ", cafStatus='" + cafStatus + '\'' +
                    ", rejectionReason='" + rejectionReason + '\'' +
                    ", tvStatus='" + tvStatus + '\'' +
                    ", activationDaate='" + activationDate + '\'' +
                    ", frcDate='" + frcDate + '\'' +
                    ", frcAmount='" + frcAmount + '\'' +
                    ", barringReason='" + barringReason + '\'' +
                    ", enable4G='" + enable4G + '\'' +
                    ", ekyc='" + ekyc + '\'' +
                    '}';
        }
    }
}
