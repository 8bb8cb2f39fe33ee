/*
 * Describes, for Gson, a response that groups gamification scores first by month and then by day.
 * The root holds a list of MonthDatum, each MonthDatum holds a month label and a list of
 * DayWiseDetail, and each DayWiseDetail holds one day's scores. @Keep keeps the classes and fields
 * through shrinking so Gson can still reach them by reflection, and each @SerializedName key must
 * match the JSON exactly.
 */
package com.norlanex.smartret.model.gamification;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class GamificationTransactionSummaryModel extends BaseResponseModel {
    @SerializedName("monthData")
    @Expose
    private List<MonthDatum> monthData = null;

    public List<MonthDatum> getMonthData() {
        return monthData;
    }

    public void setMonthData(List<MonthDatum> monthData) {
        this.monthData = monthData;
    }

    @Keep
    public static class DayWiseDetail {
        @SerializedName("actPerDayScore")
        @Expose
        private String actPerDayScore;
        @SerializedName("day")
        @Expose
        private String day;
        @SerializedName("frcScore")
        @Expose
        private String frcScore;
        @SerializedName("mnpScore")
        @Expose
        private String mnpScore;
        @SerializedName("newScore")
        @Expose
        private String newScore;
        @SerializedName("premiumCynScore")
        @Expose
        private String premiumCynScore;

        public String getActPerDayScore() {
            return actPerDayScore;
        }

        public String getDay() {
            return day;
        }

        public String getFrcScore() {
            return frcScore;
        }

        public String getMnpScore() {
            return mnpScore;
        }

        public String getNewScore() {
            return newScore;
        }

        public String getPremiumCynScore() {
            return premiumCynScore;
        }

        public void setActPerDayScore(String actPerDayScore) {
            this.actPerDayScore = actPerDayScore;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setFrcScore(String frcScore) {
            this.frcScore = frcScore;
        }

        public void setMnpScore(String mnpScore) {
            this.mnpScore = mnpScore;
        }

        public void setNewScore(String newScore) {
            this.newScore = newScore;
        }

        public void setPremiumCynScore(String premiumCynScore) {
            this.premiumCynScore = premiumCynScore;
        }
    }

    @Keep
    public static class MonthDatum {
        @SerializedName("month")
        @Expose
        private String month;
        @SerializedName("dayWiseDetails")
        @Expose
        private List<DayWiseDetail> dayWiseDetails = null;

        public List<DayWiseDetail> getDayWiseDetails() {
            return dayWiseDetails;
        }

        public String getMonth() {
            return month;
        }

        public void setDayWiseDetails(List<DayWiseDetail> dayWiseDetails) {
            this.dayWiseDetails = dayWiseDetails;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
