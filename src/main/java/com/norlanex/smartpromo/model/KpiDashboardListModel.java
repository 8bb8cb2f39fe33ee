/*
 * Parses a response whose "promo_retailer" array becomes a list of PromoRetailer entries, each
 * holding a retailer name plus the KPI dashboard fields.
 */
package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class KpiDashboardListModel extends BaseResponseModel {

    @Expose
    @SerializedName("promo_retailer")
    private ArrayList<PromoRetailer> promoRetailers = null;

    /**
     * Returns null, not an empty list, when the response has no "promo_retailer" key.
     */
    public ArrayList<PromoRetailer> getPromoRetailers() {
        return promoRetailers;
    }

    /**
     * Inherits actuals, reported and lastUpdatedOn from KpiDashboardModel, so each element carries
     * a full KPI set under its retailer name.
     */
    public class PromoRetailer extends KpiDashboardModel implements Serializable {

        @Expose
        @SerializedName("retailerName")
        private String retailerName;

        /**
         * Gets retailer name.
         *
         * @return the retailer name
         */
        public String getRetailerName() {
            return retailerName;
        }

    }

}
