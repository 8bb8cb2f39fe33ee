package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.common.view.model.RetailerDashboardModel;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * The months the retailer earned incentives in (ApiClient incentive api
 * fetchIncentiveEarnedMonths), each with its total and categories, as the dashboard's
 * "incentiveEarned" list holds them.
 */
@Keep
public class IncentiveEarnedMonthModel extends BaseResponseModel {
    @SerializedName("incentiveEarned")
    private ArrayList<RetailerDashboardModel.IncentiveEarned> incentiveEarned;

    public ArrayList<RetailerDashboardModel.IncentiveEarned> getIncentiveEarned() {
        return incentiveEarned;
    }
}
