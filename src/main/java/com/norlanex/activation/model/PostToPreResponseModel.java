/*
 * Gson model for a post-to-prepaid response that adds an error code, a category and two
 * description strings to BaseResponseModel. None of its fields is marked @Expose, so they are
 * parsed only by a Gson that does not require that annotation.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PostToPreResponseModel extends BaseResponseModel {

    /**
     * The field and its accessors use the spelling "errocode"; only the JSON key is "ERRORCODE".
     */
    @SerializedName("ERRORCODE")
    String errocode;
    @SerializedName("DESCRIPTION1")
    String description1;
    @SerializedName("CATEGORY")
    String category;
    /**
     * The field is named getDescription2, so its accessors become getGetDescription2 and
     * setGetDescription2; it holds the "DESCRIPTION2" value.
     */
    @SerializedName("DESCRIPTION2")
    String getDescription2;

    public String getErrocode() {
        return errocode;
    }

    public void setErrocode(String errocode) {
        this.errocode = errocode;
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGetDescription2() {
        return getDescription2;
    }

    public void setGetDescription2(String getDescription2) {
        this.getDescription2 = getDescription2;
    }
}
