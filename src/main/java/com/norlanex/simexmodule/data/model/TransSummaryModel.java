/*
 * Models a transaction summary response as a list of entries, each pairing a Parent record with a
 * Child record parsed by Gson. Parent holds the SR number, MSISDN and SR date. Child holds the
 * communication id, SR status, reason, connection type and STATUS_IN_FILENET value, all as
 * Strings. Each DataArray entry also carries an isExpanded flag that is bound to no JSON key and
 * starts false.
 */
package com.norlanex.simexmodule.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class TransSummaryModel extends BaseResponseModel {

    /**
     * The list starts null and stays null when the response has no dataArray key. getDataArray can
     * therefore return null as well as an empty list, and callers must check for both.
     */
    @Expose
    @SerializedName("dataArray")
    private ArrayList<DataArray> dataArray = null;


    public ArrayList<DataArray> getDataArray() {
        return dataArray;
    }

    public void setDataArray(ArrayList<DataArray> dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * DataArray, Parent and Child are inner classes, not static nested ones, so each instance is
     * tied to an enclosing TransSummaryModel.
     */
    @Keep
    public class DataArray implements Serializable {

        @Expose
        @SerializedName("child")
        private Child child;
        @Expose
        @SerializedName("parent")
        private Parent parent;
        private boolean isExpanded;

        {
            isExpanded = false;
        }

        public Child getChild() {
            return child;
        }

        public Parent getParent() {
            return parent;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setChild(Child child) {
            this.child = child;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setParent(Parent parent) {
            this.parent = parent;
        }
    }

    @Keep
    public class Parent implements Serializable {

        @Expose
        @SerializedName("SR_NUMBER")
        private String sRNUMBER;
        @Expose
        @SerializedName("MSISDN")
        private String mSISDN;
        @Expose
        @SerializedName("SR_DATE")
        private String sRDATE;

        public String getMSISDN() {
            return mSISDN;
        }

        public String getSRDATE() {
            return sRDATE;
        }

        public String getSRNUMBER() {
            return sRNUMBER;
        }

        /**
         * The setter parameters use upper-case names but assign to the lower-case fields; for
         * example, setMSISDN writes mSISDN.
         */
        public void setMSISDN(String MSISDN) {
            this.mSISDN = MSISDN;
        }


        public void setSRDATE(String SRDATE) {
            this.sRDATE = SRDATE;
        }

        public void setSRNUMBER(String SRNUMBER) {
            this.sRNUMBER = SRNUMBER;
        }
    }

    @Keep
    public class Child implements Serializable {

        @Expose
        @SerializedName("COMMUNICATION_ID")
        private String communicationId;
        @Expose
        @SerializedName("SR_STATUS")
        private String status;
        /**
         * The JSON key REASON is stored as failedReason, and SR_STATUS is stored as status.
         */
        @Expose
        @SerializedName("REASON")
        private String failedReason;
        @Expose
        @SerializedName("CONNECTION_TYPE")
        private String connectionType;
        @Expose
        @SerializedName("STATUS_IN_FILENET")
        private String statusInFilenet;

        public String getCommunicationId() {
            return communicationId;
        }

        public String getConnectionType() {
            return connectionType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusInFilenet() {
            return statusInFilenet;
        }

        public void setCommunicationId(String communicationId) {
            this.communicationId = communicationId;
        }

        public void setConnectionType(String connectionType) {
            this.connectionType = connectionType;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusInFilenet(String statusInFilenet) {
            this.statusInFilenet = statusInFilenet;
        }
    }

}
