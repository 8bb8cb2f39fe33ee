/*
 * Models a response whose "details" array lists retailers, each with an MSISDN, a retailer name
 * and a nested "details" object holding "lmtd" and "mtd" strings. Gson fills the list and both
 * nested classes by their @SerializedName keys.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class DistributionListModel extends BaseResponseModel {
    /**
     * Package-private and empty when constructed; a response with "details": null replaces it with
     * null.
     */
    @Expose
    @SerializedName("details")
    ArrayList<DecayingList> decayingListModel = new ArrayList<>();

    public ArrayList<DecayingList> getDecayingListModel() {
        return decayingListModel;
    }

    public void setDecayingListModel(ArrayList<DecayingList> decayingListModel) {
        this.decayingListModel = decayingListModel;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing DistributionListModel instance.
     */
    @Keep
    public class DecayingList extends SlideViewList {

        public Details getDetailsObj() {
            return detailsObj;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getRetailerName() {
            return retailerName;
        }

        public void setDetailsObj(Details detailsObj) {
            this.detailsObj = detailsObj;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setRetailerName(String retailerName) {
            this.retailerName = retailerName;
        }

        /**
         * Reuses the key "details", which at this level is a single object, while the top-level
         * "details" is an array.
         */
        @Expose
        @SerializedName("details")
        Details detailsObj;

        @Expose
        @SerializedName("msisdn")
        String msisdn;

        @Expose
        @SerializedName("retailerName")
        String retailerName;

    }

    @Keep
    public class Details {
        public String getLmtd() {
            return lmtd;
        }

        public String getMtd() {
            return mtd;
        }


        public void setLmtd(String lmtd) {
            this.lmtd = lmtd;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }

        /**
         * Both values stay as the strings received; nothing here parses or compares them.
         */
        @Expose
        @SerializedName("lmtd")
        String lmtd;


        @Expose
        @SerializedName("mtd")
        String mtd;
    }
}
