/*
 * Deserialized image reference carrying its id and the id of a transformed image; both are
 * read-only and stay null when the response omits them.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVImage {
    public String getId() {
        return id;
    }

    @SerializedName("id")
    private String id;

    public String getTransformedImageId() {
        return transformedImageId;
    }

    @SerializedName("transformed_image_id")
    private String transformedImageId;
}
