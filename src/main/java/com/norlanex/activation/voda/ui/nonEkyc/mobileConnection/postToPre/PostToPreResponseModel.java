/*
 * Response body of the postToPre call, filled by Gson from the JSON keys named in each
 * SerializedName, with plain getters and setters. @Keep stops code shrinking from renaming or
 * removing these fields, which Gson finds by reflection.
 */
package com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.postToPre;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PostToPreResponseModel extends BaseResponseModel {

    @SerializedName("CATEGORY")
    String category;
    @SerializedName("DESCRIPTION1")
    String description1;
    @SerializedName("ERRORCODE")
    String errocode;
    /**
     * Holds the DESCRIPTION2 value. Its getter and setter are getGetDescription2 and
     * setGetDescription2.
     */
    @SerializedName("DESCRIPTION2")
    String getDescription2;

    public String getCategory() {
        return category;
    }

    public String getDescription1() {
        return description1;
    }

    public String getErrocode() {
        return errocode;
    }

    public String getGetDescription2() {
        return getDescription2;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public void setErrocode(String errocode) {
        this.errocode = errocode;
    }

    public void setGetDescription2(String getDescription2) {
        this.getDescription2 = getDescription2;
    }
}
