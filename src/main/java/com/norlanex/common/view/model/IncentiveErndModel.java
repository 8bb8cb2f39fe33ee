/*
 * Gson reads an incentive response into IncentiveErndModel: a list of per-category counts under
 * catDetails and a summary object under incentiveEarned. CatDetail is also Parcelable, so a single
 * entry or a typed list of them can be put in a Bundle or Intent.
 * RetailerDashboardModel.IncentiveEarned reuses its CREATOR to read such lists back.
 * IncentiveEarned here is a plain Gson target and is separate from the class of the same name in
 * RetailerDashboardModel.
 */
package com.norlanex.common.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

@Keep
public class IncentiveErndModel extends BaseResponseModel {

    /**
     * Starts as an empty list, so an absent key leaves getCatDetails returning an empty list; a
     * JSON null or a setter can still set it to null.
     */
    @SerializedName("catDetails")
    private ArrayList<CatDetail> catDetails = new ArrayList<>();

    @SerializedName("incentiveEarned")
    private IncentiveEarned incentiveEarned;

    public ArrayList<CatDetail> getCatDetails() {
        return catDetails;
    }

    public IncentiveEarned getIncentiveEarned() {
        return incentiveEarned;
    }

    public void setCatDetails(ArrayList<CatDetail> catDetails) {
        this.catDetails = catDetails;
    }

    public void setIncentiveEarned(IncentiveEarned incentiveEarned) {
        this.incentiveEarned = incentiveEarned;
    }

    @Keep
    public static class CatDetail implements Parcelable {

        /**
         * Reads the fields in the exact order writeToParcel writes them, catName then m1 then m2;
         * a new field must be added to both methods in the same position, or values land in the
         * wrong fields.
         */
        protected CatDetail(Parcel in) {
            catName = in.readString();
            m1 = in.readInt();
            m2 = in.readInt();
        }

        @SerializedName("catName")
        private String catName;
        /**
         * These are primitive ints, so a missing count reads as 0 rather than null.
         */
        @SerializedName("month1_count")
        private int m1;
        @SerializedName("month2_count")
        private int m2;


        public String getCatName() {
            return catName;
        }

        public int getM1() {
            return m1;
        }

        public int getM2() {
            return m2;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setM1(int m1) {
            this.m1 = m1;
        }

        public void setM2(int m2) {
            this.m2 = m2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(catName);
            dest.writeInt(m1);
            dest.writeInt(m2);
        }

        /**
         * Parcel code calls createFromParcel to rebuild an entry and newArray to size arrays; the
         * field must stay public static final and named CREATOR to be found.
         */
        public static final Creator<CatDetail> CREATOR = new Creator<CatDetail>() {
            @Override
            public CatDetail createFromParcel(Parcel in) {
                return new CatDetail(in);
            }

            @Override
            public CatDetail[] newArray(int size) {
                return new CatDetail[size];
            }
        };
    }

    @Keep
    public class IncentiveEarned {

        /**
         * The JSON keys contain hyphens, which Java identifiers cannot hold, so these annotations
         * are the only link between key and field.
         */
        @SerializedName("totalEarningM-1")
        private Integer totalEarningM1;
        @SerializedName("totalEarningM-2")
        private Integer totalEarningM2;
        @SerializedName("Month_M-1")
        private String monthM1;
        @SerializedName("Month_M-2")
        private String monthM2;

        public String getMonthM1() {
            return monthM1;
        }

        public String getMonthM2() {
            return monthM2;
        }

        public Integer getTotalEarningM1() {
            return totalEarningM1;
        }

        public Integer getTotalEarningM2() {
            return totalEarningM2;
        }

        public void setMonthM1(String monthM1) {
            this.monthM1 = monthM1;
        }

        public void setMonthM2(String monthM2) {
            this.monthM2 = monthM2;
        }

        public void setTotalEarningM1(Integer totalEarningM1) {
            this.totalEarningM1 = totalEarningM1;
        }

        public void setTotalEarningM2(Integer totalEarningM2) {
            this.totalEarningM2 = totalEarningM2;
        }
    }
}
