/*
 * Gson model for a "targetvsachievement" object that nests two parts, "total" and "data", each
 * holding a single "target" string. Total and Data are declared on TertiaryModel rather than
 * inside Targetvsachievement, and both have the same one-field shape.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class TertiaryModel extends BaseResponseModel {

    @Expose
    @SerializedName("targetvsachievement")
    private Targetvsachievement targetvsachievement;

    public Targetvsachievement getTargetvsachievement() {
        return targetvsachievement;
    }

    public void setTargetvsachievement(Targetvsachievement targetvsachievement) {
        this.targetvsachievement = targetvsachievement;
    }

    @Keep
    public class Targetvsachievement {

        @Expose
        @SerializedName("total")
        private Total total;
        @Expose
        @SerializedName("data")
        private Data data;

        public Data getData() {
            return data;
        }

        public Total getTotal() {
            return total;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setTotal(Total total) {
            this.total = total;
        }
    }

    @Keep
    public class Total {

        @Expose
        @SerializedName("target")
        private String target;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
    /**
     * Has the same shape as Total but is a separate type, so the two can't be swapped without
     * copying the value across.
     */
    @Keep
    public class Data {

        @Expose
        @SerializedName("target")
        private String target;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }

}
