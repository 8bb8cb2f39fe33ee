/*
 * Card mask settings read from JSON: a card code, a width-to-height ratio, the validation area and
 * angles, and a circle-wise setting whose type comes from the client settings.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVMaskViewCard {
    @SerializedName("card_code")
    private String cardCode;

    /**
     * Boxed Float, so a key absent from the JSON stays null instead of reading as zero.
     */
    @SerializedName("width_height_ratio")
    private Float widthHeightRatio;

    @SerializedName("validate_area")
    private Float validateArea;

    @SerializedName("validate_angles")
    private Float validateAngles;

    public String getCardCode() {
        return cardCode;
    }

    public TVClientSettings.SDKSettings.CircleWise getCircleWise() {
        return circleWise;
    }

    public Float getValidateAngles() {
        return validateAngles;
    }

    public Float getValidateArea() {
        return validateArea;
    }

    public Float getWidthHeightRatio() {
        return widthHeightRatio;
    }

    @SerializedName("circle_wise")
    public TVClientSettings.SDKSettings.CircleWise circleWise;
}
