/*
 * Holds a Gson-bound response listing circles, each carrying a name and a code, on top of the
 * shared fields of BaseResponseModel.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CircleModel extends BaseResponseModel {

    @Expose
    @SerializedName("circleDetails")
    private List<CircleDetail> circleDetails = new ArrayList<>();

    public List<CircleDetail> getCircleDetails() {
        return circleDetails;
    }

    public void setCircleDetails(List<CircleDetail> circleDetails) {
        this.circleDetails = circleDetails;
    }

    @Keep
    public class CircleDetail {

        @Expose
        @SerializedName("circleName")
        private String circleName;
        @Expose
        @SerializedName("cirlceCode")
        private String cirlceCode;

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
