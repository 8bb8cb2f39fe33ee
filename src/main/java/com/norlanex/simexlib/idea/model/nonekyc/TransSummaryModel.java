/*
 * Parses a summary reply whose dataArray holds entries, each splitting one record into a Parent
 * (MSISDN, SR_DATE, SR_NUMBER) and a Child (communication id, connection type and two statuses).
 * Gson fills the tree by reflection using the upper-case keys in @SerializedName. Callers read it
 * through getDataArray, then getParent or getChild for each entry. Absent keys leave fields null,
 * dataArray itself included.
 */
package com.norlanex.simexlib.idea.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * Only silences the CanBeFinal inspection; it changes nothing at runtime.
 */
@SuppressWarnings("CanBeFinal")
@Keep

public class TransSummaryModel extends BaseResponseModel {

    @SerializedName("dataArray")
    @Expose
    private ArrayList<DataArray> dataArray = null;

    public ArrayList<DataArray> getDataArray() {
        return dataArray;
    }

    public void setDataArray(ArrayList<DataArray> dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * Either half is null when its key is missing from that element of dataArray.
     */
    @Keep
    public class DataArray {

        @SerializedName("child")
        @Expose
        private Child child;
        @SerializedName("parent")
        @Expose
        private Parent parent;

        public Child getChild() {
            return child;
        }

        public Parent getParent() {
            return parent;
        }

        public void setChild(Child child) {
            this.child = child;
        }

        public void setParent(Parent parent) {
            this.parent = parent;
        }
    }

    @Keep
    public class Child {

        @SerializedName("COMMUNICATION_ID")
        @Expose
        private String cOMMUNICATIONID;
        @SerializedName("CONNECTION_TYPE")
        @Expose
        private String cONNECTIONTYPE;
        /**
         * The key SR_STATUS lands in the field sTATUS, so getSTATUS returns the SR_STATUS value;
         * renaming the field keeps the mapping, but changing the key breaks it.
         */
        @SerializedName("SR_STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("STATUS_IN_FILENET")
        @Expose
        private String sTATUSINFILENET;

        public String getCOMMUNICATIONID() {
            return cOMMUNICATIONID;
        }

        public String getCONNECTIONTYPE() {
            return cONNECTIONTYPE;
        }

        public String getSTATUS() {
            return sTATUS;
        }

        public String getSTATUSINFILENET() {
            return sTATUSINFILENET;
        }

        public void setCOMMUNICATIONID(String cOMMUNICATIONID) {
            this.cOMMUNICATIONID = cOMMUNICATIONID;
        }

        public void setCONNECTIONTYPE(String cONNECTIONTYPE) {
            this.cONNECTIONTYPE = cONNECTIONTYPE;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public void setSTATUSINFILENET(String sTATUSINFILENET) {
            this.sTATUSINFILENET = sTATUSINFILENET;
        }
    }

    @Keep
    public class Parent {

        /**
         * Every Parent value, SR_DATE included, stays a raw string; no date or number parsing
         * happens in this class.
         */
        @SerializedName("MSISDN")
        @Expose
        private String mSISDN;
        @SerializedName("SR_DATE")
        @Expose
        private String sRDATE;
        @SerializedName("SR_NUMBER")
        @Expose
        private String sRNUMBER;

        public String getMSISDN() {
            return mSISDN;
        }

        public String getSRDATE() {
            return sRDATE;
        }

        public String getSRNUMBER() {
            return sRNUMBER;
        }

        public void setMSISDN(String mSISDN) {
            this.mSISDN = mSISDN;
        }

        public void setSRDATE(String sRDATE) {
            this.sRDATE = sRDATE;
        }

        public void setSRNUMBER(String sRNUMBER) {
            this.sRNUMBER = sRNUMBER;
        }


    }
}
