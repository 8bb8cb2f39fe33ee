/*
 * Models a banner response: a banner string, a consent flag, a message, a popup flag and a nested
 * "tertiaryData" object holding three strings. Gson fills each field by its @SerializedName key.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class EnrollBannerModel extends BaseResponseModel {

    /**
     * Declared as java.lang.String, which is the same type as the plain String used elsewhere in
     * this class.
     */
    @SerializedName("banner")
    @Expose
    private java.lang.String banner;
    /**
     * A boxed Boolean, so a missing "consent" key leaves it null and isConsent returns null;
     * callers need a null check before unboxing it.
     */
    @SerializedName("consent")
    @Expose
    private Boolean consent;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean isConsent() {
        return consent;
    }

    @SerializedName("tertiaryData")
    @Expose
    private EnrollBannerModel.TertiaryData tertiaryData;

    public String getBanner() {
        return banner;
    }

    public String getMessage() {
        return message;
    }

    public EnrollBannerModel.TertiaryData getTertiaryData() {
        return tertiaryData;
    }

    public void setBanner(java.lang.String banner) {
        this.banner = banner;
    }

    public void setConsent(Boolean cosent) {
        this.consent = cosent;
    }

    /**
     * A primitive boolean, so a missing "popupDisplay" key reads as false, unlike consent.
     */
    @SerializedName("popupDisplay")
    @Expose
    private boolean popupDisplay;

    public boolean isPopupDisplay() {
        return popupDisplay;
    }

    public void setPopupDisplay(boolean popupDisplay) {
        this.popupDisplay = popupDisplay;
    }

    public void setTertiaryData(EnrollBannerModel.TertiaryData tertiaryData) {
        this.tertiaryData = tertiaryData;
    }

    /**
     * A non-static inner class, so it cannot exist without an enclosing EnrollBannerModel. All
     * three values stay as the strings received, "percent_achvd" included, and nothing here parses
     * them.
     */
    @Keep
    public class TertiaryData {
        @SerializedName("ter_rch_mtd_amt")
        @Expose
        private String terRchMtdAmt;

        @SerializedName("percent_achvd")
        @Expose
        private String percentAchvd;

        @SerializedName("ter_target")
        @Expose
        private String terTarget;


        public String getPercentAchvd() {
            return percentAchvd;
        }

        public String getTerRchMtdAmt() {
            return terRchMtdAmt;
        }

        public String getTerTarget() {
            return terTarget;
        }

        public void setPercentAchvd(String percentAchvd) {
            this.percentAchvd = percentAchvd;
        }

        public void setTerRchMtdAmt(String terRchMtdAmt) {
            this.terRchMtdAmt = terRchMtdAmt;
        }

        public void setTerTarget(String terTarget) {
            this.terTarget = terTarget;
        }
    }
}
