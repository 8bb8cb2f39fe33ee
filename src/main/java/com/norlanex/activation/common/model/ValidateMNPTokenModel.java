/*
 * Gson response model that adds two text fields, read from circle_name and operator_name, to
 * BaseResponseModel; each stays null when its key is absent, and setters let code fill it by hand.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class ValidateMNPTokenModel extends BaseResponseModel {


    @Expose
    @SerializedName("circle_name")
    private String circleName;
    @Expose
    @SerializedName("operator_name")
    private String operatorName;

    public String getCircleName() {
        return circleName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

}
