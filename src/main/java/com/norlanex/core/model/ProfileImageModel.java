/*
 * Response model that adds a single liveImage string to BaseResponseModel; it is null when the key
 * is absent.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProfileImageModel extends BaseResponseModel {
    @SerializedName("liveImage")
    @Expose
    private String liveImage;

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

}
