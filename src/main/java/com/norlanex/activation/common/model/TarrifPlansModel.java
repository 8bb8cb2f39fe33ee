/*
 * Gson response model holding a list of plans, each with four text fields: rchgCatDesc, mrp,
 * circle and tarrifPlanType. Plans compare by value, so equals and hashCode let equal plans be
 * matched in lists and sets.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@Keep
public class TarrifPlansModel extends BaseResponseModel implements Serializable {

    /**
     * Null when frc_plans is absent from the response.
     */
    @Expose
    @SerializedName("frc_plans")
    private ArrayList<FrcPlan> frcPlans = null;

    public ArrayList<FrcPlan> getFrcPlans() {
        return frcPlans;
    }

    public void setFrcPlans(ArrayList<FrcPlan> frcPlans) {
        this.frcPlans = frcPlans;
    }

    /**
     * As a non-static inner class, each plan holds a hidden reference to its enclosing model, so
     * serializing a plan also writes that model, and the outer class must stay Serializable for
     * this to work.
     */
    public class FrcPlan implements Serializable {

        @Expose
        @SerializedName("rchgCatDesc")
        private String rchgCatDesc;
        /**
         * Price stays text, so comparing it orders by characters: "99" sorts after "100".
         */
        @Expose
        @SerializedName("mrp")
        private String mrp;
        @Expose
        @SerializedName("circle")
        private String circle;
        @Expose
        @SerializedName("tarrifPlanType")
        private String tarrifPlanType;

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

        /**
         * Equal only when all four fields match, with nulls matching nulls; the getClass check
         * keeps subclasses unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || FrcPlan.class != o.getClass()) return false;
            FrcPlan frcPlan = (FrcPlan) o;
            return Objects.equals(rchgCatDesc, frcPlan.rchgCatDesc) &&
                    Objects.equals(mrp, frcPlan.mrp) &&
                    Objects.equals(circle, frcPlan.circle) &&
                    Objects.equals(tarrifPlanType, frcPlan.tarrifPlanType);
        }

        public void setCircle(String circle) {
            this.circle = circle;
        }

        public void setMrp(String mrp) {
            this.mrp = mrp;
        }

        /**
         * Uses the same four fields as equals; a plan changed by a setter after going into a
         * HashSet or a HashMap key can no longer be found there.
         */
        @Override
        public int hashCode() {
            return Objects.hash(rchgCatDesc, mrp, circle, tarrifPlanType);
        }

        public void setTarrifPlanType(String tarrifPlanType) {
            this.tarrifPlanType = tarrifPlanType;
        }

        public void setRchgCatDesc(String rchgCatDesc) {
            this.rchgCatDesc = rchgCatDesc;
        }
    }
}
