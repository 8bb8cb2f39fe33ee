/*
 * Holds a Gson-mapped response whose "sitewiseSOGA" array becomes a list of per-site entries. Each
 * entry has a site ID, a site address and a nested Details object of two strings read from "lm"
 * and "mtd". The outer model owns the list and each entry owns its Details. @Keep stops code
 * shrinking from removing or renaming the classes that Gson reads by reflection.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class SogaDSMModel extends BaseResponseModel {

    /**
     * Starts as an empty list, so a payload without this key, read through the no-argument
     * constructor, still yields a list. An explicit JSON null, or a null passed to the setter,
     * replaces it with null.
     */
    @SerializedName("sitewiseSOGA")
    private ArrayList<SitewiseSOGA> sitewiseSOGA = new ArrayList<SitewiseSOGA>();

    public ArrayList<SitewiseSOGA> getSitewiseSOGA() {
        return sitewiseSOGA;
    }

    public void setSitewiseSOGA(ArrayList<SitewiseSOGA> sitewiseSOGA) {
        this.sitewiseSOGA = sitewiseSOGA;
    }
    @Keep
    public class Details{

        @SerializedName("lm")
        private String lm;

        @SerializedName("mtd")
        private String mtd;

        public String getLm() {
            return lm;
        }

        public String getMtd() {
            return mtd;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }
    }

    @Keep
    public class SitewiseSOGA extends SlideViewList{
        @SerializedName("details")
        private Details details;

        @SerializedName("site_address")
        private String siteAddress;

        @SerializedName("site_ID")
        private String siteID;

        public Details getDetails() {
            return details;
        }

        public String getSiteAddress() {
            return siteAddress;
        }

        public String getSiteID() {
            return siteID;
        }

        public void setDetails(Details details) {
            this.details = details;
        }

        public void setSiteAddress(String siteAddress) {
            this.siteAddress = siteAddress;
        }

        public void setSiteID(String siteID) {
            this.siteID = siteID;
        }
    }


}
