/*
 * Models a response with three groups read by Gson: a "de_pending" object that holds "from" and
 * "to" strings plus a list of entries, a "fr_pending" list and a "rejection" list. Each entry
 * records an MSISDN and an "fta_date", and rejection entries add a reason. Every nested class
 * extends SlideViewList and is a non-static inner class, so each instance is tied to an enclosing
 * instance. The two top-level lists and DePending's list start as null and stay null when their
 * keys are absent.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class FCCatDetailNewModel extends BaseResponseModel {

    /**
     * A single object, while the other two groups are arrays.
     */
    @SerializedName("de_pending")
    @Expose
    private DePending dePending;
    @SerializedName("fr_pending")
    @Expose
    private ArrayList<FCCatDetailNewModel.FrPending> frPending = null;
    @SerializedName("rejection")
    @Expose
    private ArrayList<Rejection> rejection = null;

    public DePending getDePending() {
        return dePending;
    }

    public ArrayList<FCCatDetailNewModel.FrPending> getFrPending() {
        return frPending;
    }

    public ArrayList<Rejection> getRejection() {
        return rejection;
    }

    public void setDePending(DePending dePending) {
        this.dePending = dePending;
    }

    public void setFrPending(ArrayList<FCCatDetailNewModel.FrPending> frPending) {
        this.frPending = frPending;
    }

    public void setRejection(ArrayList<Rejection> rejection) {
        this.rejection = rejection;
    }

    /**
     * The from and to strings sit at group level, next to the details list, and not on each entry.
     */
    @Keep
    public class DePending extends SlideViewList {

        @SerializedName("to")
        @Expose
        private String to;
        @SerializedName("from")
        @Expose
        private String from;
        @SerializedName("details")
        @Expose
        private ArrayList<Detail> details = null;

        public ArrayList<Detail> getDetails() {
            return details;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public void setDetails(ArrayList<Detail> details) {
            this.details = details;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTo(String to) {
            this.to = to;
        }

        /**
         * Nested two levels deep, so a Detail needs an enclosing DePending, which in turn needs an
         * enclosing FCCatDetailNewModel.
         */
        @Keep
        public class Detail extends SlideViewList {

            /**
             * Field order differs between Detail, FrPending and Rejection, but Gson matches fields
             * by key name, so the order in the Java source has no effect on the mapping.
             */
            @SerializedName("fta_date")
            @Expose
            private String ftaDate;
            @SerializedName("msisdn")
            @Expose
            private String msisdn;

            public String getFtaDate() {
                return ftaDate;
            }

            public String getMsisdn() {
                return msisdn;
            }

            public void setFtaDate(String ftaDate) {
                this.ftaDate = ftaDate;
            }

            public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
            }
        }
    }

    /**
     * Has the same two keys as DePending.Detail but is a separate class, so a change to one is not
     * carried over to the other.
     */
    @Keep
    public class FrPending extends SlideViewList {

        @SerializedName("msisdn")
        @Expose
        private String msisdn;
        @SerializedName("fta_date")
        @Expose
        private String ftaDate;

        public String getFtaDate() {
            return ftaDate;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setFtaDate(String ftaDate) {
            this.ftaDate = ftaDate;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

    }

    @Keep
    public class Rejection extends SlideViewList {

        @SerializedName("msisdn")
        @Expose
        private String msisdn;
        @SerializedName("fta_date")
        @Expose
        private String ftaDate;
        /**
         * The only field that sets Rejection apart from FrPending; it is kept as the string
         * received.
         */
        @SerializedName("reason")
        @Expose
        private String reason;

        public String getFtaDate() {
            return ftaDate;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getReason() {
            return reason;
        }

        public void setFtaDate(String ftaDate) {
            this.ftaDate = ftaDate;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }
}
