/*
 * Maps a response whose "sitewiseSONA" array becomes per-site entries, each with a site ID, a site
 * address and a Details object holding the "lm" and "mtd" strings. Gson binds every value through
 * its @SerializedName key. The outer model owns the list and each entry owns its own Details.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class SonaDSMModel extends BaseResponseModel {

    /**
     * Empty by default, so a payload missing the key leaves an empty list, while a JSON null or
     * the setter can make it null.
     */
    @SerializedName("sitewiseSONA")
    private ArrayList<SitewiseSONA> sitewiseSONA = new ArrayList<>();

    public ArrayList<SitewiseSONA> getSitewiseSONA() {
        return sitewiseSONA;
    }

    public void setSitewiseSONA(ArrayList<SitewiseSONA> sitewiseSONA) {
        this.sitewiseSONA = sitewiseSONA;
    }

    /**
     * Has the same JSON shape as the Details type in SogaDSMModel but is a separate class, so a
     * value of one can't be passed where the other is expected.
     */
    @Keep
    public class Details {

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
    public class SitewiseSONA extends SlideViewList {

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
