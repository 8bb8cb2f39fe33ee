/*
 * Gson fills this model from the scheme-wise earning response: each element of the
 * schemewiseEarning array becomes one entry that holds a scheme's name and its earning, both kept
 * as text exactly as sent.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * A category's incentive schemes for a month (ApiClient incentive api fetchSchemewiseEarning):
 * what each scheme earned the retailer.
 */
@Keep
public class IncentiveSchemeModel extends BaseResponseModel {
    /**
     * Gson leaves this null when the response has no schemewiseEarning key, so callers check it
     * before iterating.
     */
    @SerializedName("schemewiseEarning")
    private ArrayList<SchemewiseEarning> schemewiseEarning;

    public ArrayList<SchemewiseEarning> getSchemewiseEarning() {
        return schemewiseEarning;
    }

    @Keep
    public static class SchemewiseEarning {
        @SerializedName("schemeName")
        private String schemeName;
        @SerializedName("earning")
        private String earning;

        public String getSchemeName() {
            return schemeName;
        }

        public String getEarning() {
            return earning;
        }
    }
}
