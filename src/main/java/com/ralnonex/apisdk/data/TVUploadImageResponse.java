/*
 * Upload result exposing the server id of the stored image, read from the image_id key.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVUploadImageResponse extends TVCommonResponse {
    @SerializedName("image_id")
    private String imageId;

    public String getImageId() {
        return imageId;
    }
}
