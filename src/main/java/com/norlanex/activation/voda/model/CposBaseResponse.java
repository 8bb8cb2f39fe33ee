/*
 * Gson model for a response carrying an error code and description, three number lists held as
 * single strings, and a brand value. Its one rule is in getErrorCode, which replaces a missing
 * code with "-2".
 */
package com.norlanex.activation.voda.model;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.StringUtils;

public class CposBaseResponse extends BaseResponseModel {

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorDesc")
    private String errorDesc;

    /**
     * The key spellings differ in case ("FreePoolMobileList" vs "PremiumPoolmobileList") and must
     * match the payload exactly, or the field stays null.
     */
    @SerializedName("FreePoolMobileList")
    private String freePoolMobileList;

    @SerializedName("mobileList")
    private String mobileList;

    @SerializedName("PremiumPoolmobileList")
    private String premiumPoolMobileList;

    @SerializedName("MSISDNBrand")
    private String msisdnBrand;

    public String getMsisdnBrand() {
        return msisdnBrand;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getFreePoolMobileList() {
        return freePoolMobileList;
    }

    public String getMobileList() {
        return mobileList;
    }

    public String getPremiumPoolMobileList() {
        return premiumPoolMobileList;
    }

    /**
     * Returns "-2" whenever StringUtils.isNotEmpty rejects the parsed code, so callers comparing
     * codes get a sentinel instead of the raw value.
     */
    public String getErrorCode() {
        if (StringUtils.isNotEmpty(errorCode)) {
            return errorCode;
        } else {
            return "-2";
        }
    }
}
