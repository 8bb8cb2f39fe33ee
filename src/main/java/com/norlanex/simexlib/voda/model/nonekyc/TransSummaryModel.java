/*
 * Gson-mapped transaction summary response. dataArray is a list of entries, each pairing a Parent
 * record (MSISDN, SR_DATE and SR_NUMBER keys) with a Child record (a communication key, a
 * connection type key and two status keys). Every value is kept as a raw string, including the
 * date, so callers must parse it themselves. A missing key leaves its field or list null.
 */
package com.norlanex.simexlib.voda.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class TransSummaryModel extends BaseResponseModel {

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and the setter requires
     * one.
     */
    @SerializedName("dataArray")
    @Expose
    private ArrayList<TransSummaryModel.DataArray> dataArray = null;

    public ArrayList<TransSummaryModel.DataArray> getDataArray() {
        return dataArray;
    }

    public void setDataArray(ArrayList<TransSummaryModel.DataArray> dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * One summary entry; child and parent are decoded independently, so either can be null.
     */
    @Keep
    public class DataArray {

        @SerializedName("child")
        @Expose
        private TransSummaryModel.Child child;
        @SerializedName("parent")
        @Expose
        private TransSummaryModel.Parent parent;

        public TransSummaryModel.Child getChild() {
            return child;
        }

        public TransSummaryModel.Parent getParent() {
            return parent;
        }

        public void setChild(TransSummaryModel.Child child) {
            this.child = child;
        }

        public void setParent(TransSummaryModel.Parent parent) {
            this.parent = parent;
        }

    }

    /**
     * Field names mirror the upper-case JSON keys with a lower-case first letter, which is why the
     * getters look like getCOMMUNICATIONID.
     */
    @Keep
    public class Child {

        @SerializedName("COMMUNICATION_ID")
        @Expose
        private String cOMMUNICATIONID;
        @SerializedName("CONNECTION_TYPE")
        @Expose
        private String cONNECTIONTYPE;
        /**
         * The key is "SR_STATUS" although the field and its getSTATUS and setSTATUS accessors drop
         * the prefix. Renaming the Java side alone keeps the mapping, while changing the
         * annotation changes it.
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

    /**
     * Parent record of an entry; SR_DATE arrives as text and stays text, and no format is checked
     * here.
     */
    @Keep
    public class Parent {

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
