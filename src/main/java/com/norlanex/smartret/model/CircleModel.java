/*
 * Models a response carrying a "circleDetails" list, where each entry holds a code and a name that
 * Gson reads from "cirlceCode" and "circleName".
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CircleModel extends BaseResponseModel {


    /**
     * Starts as an empty list when the object is constructed, but a JSON null or a call to
     * setCircleDetails can replace it with null.
     */
    @SerializedName("circleDetails")
    @Expose
    private List<CircleModel.CircleDetail> circleDetails = new ArrayList<>();

    public List<CircleModel.CircleDetail> getCircleDetails() {
        return circleDetails;
    }

    public void setCircleDetails(List<CircleModel.CircleDetail> circleDetails) {
        this.circleDetails = circleDetails;
    }

    @Keep
    public class CircleDetail {

        /**
         * The JSON key is spelled "cirlceCode", and the getter and setter keep that spelling;
         * changing the key string breaks the mapping.
         */
        @SerializedName("cirlceCode")
        @Expose
        private String cirlceCode;
        @SerializedName("circleName")
        @Expose
        private String circleName;

        public String getCircleName() {
            return circleName;
        }

        public String getCirlceCode() {
            return cirlceCode;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public void setCirlceCode(String cirlceCode) {
            this.cirlceCode = cirlceCode;
        }
    }
}
