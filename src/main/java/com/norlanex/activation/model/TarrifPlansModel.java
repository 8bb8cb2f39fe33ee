/*
 * Gson model for a tariff plan response: a list of FrcPlan entries under the frc_plans key. Each
 * entry carries rchgCatDesc, mrp, circle and tarrifPlanType strings plus a UI expansion flag.
 * Plans compare by their four string fields only, so they can be matched or deduplicated
 * regardless of expansion state.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@Keep
public class TarrifPlansModel extends BaseResponseModel implements Serializable {

    @SerializedName("frc_plans")
    @Expose
    private ArrayList<FrcPlan> frcPlans = null;

    public ArrayList<FrcPlan> getFrcPlans() {
        return frcPlans;
    }

    public void setFrcPlans(ArrayList<FrcPlan> frcPlans) {
        this.frcPlans = frcPlans;
    }


    public class FrcPlan implements Serializable {

        @Expose
        @SerializedName("rchgCatDesc")
        private String rchgCatDesc;

        @SerializedName("mrp")
        @Expose
        private String mrp;
        @SerializedName("circle")
        @Expose
        private String circle;
        @SerializedName("tarrifPlanType")
        @Expose
        private String tarrifPlanType;

        /**
         * Also mapped to and from JSON as isTextExpanded; a missing key leaves it false.
         */
        @Expose
        @SerializedName(value = "isTextExpanded")
        private boolean isTextExpanded;

        public String getCircle() {
            return circle;
        }

        public String getMrp() {
            return mrp;
        }

        public String getTarrifPlanType() {
            return tarrifPlanType;
        }

        public String getRchgCatDesc() {
            return rchgCatDesc;
        }

        public boolean isTextExpanded() {
            return isTextExpanded;
        }

        public void setCircle(String circle) {
            this.circle = circle;
        }

        public void setMrp(String mrp) {
            this.mrp = mrp;
        }

        public void setTarrifPlanType(String tarrifPlanType) {
            this.tarrifPlanType = tarrifPlanType;
        }

        public void setRchgCatDesc(String rchgCatDesc) {
            this.rchgCatDesc = rchgCatDesc;
        }

        public void setTextExpanded(boolean textExpanded) {
            isTextExpanded = textExpanded;
        }

        /**
         * Compares rchgCatDesc, mrp, circle and tarrifPlanType with null-safe Objects.equals;
         * isTextExpanded is left out, so an expanded and a collapsed copy of the same plan are
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FrcPlan frcPlan = (FrcPlan) o;
            return Objects.equals(rchgCatDesc, frcPlan.rchgCatDesc) &&
                    Objects.equals(mrp, frcPlan.mrp) &&
                    Objects.equals(circle, frcPlan.circle) &&
                    Objects.equals(tarrifPlanType, frcPlan.tarrifPlanType);
        }

        /**
         * Hashes the same four fields as equals, so equal plans land in the same hash bucket.
         */
        @Override
        public int hashCode() {
            return Objects.hash(rchgCatDesc, mrp, circle, tarrifPlanType);
        }
    }

}
