/*
 * Response model carrying one customer image string, filled by Gson from the custImage key.
 */
package com.norlanex.simexlib.idea.model.nonekyc;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

public class Photo extends BaseResponseModel {

    @SerializedName("custImage")
    String customerImage;
}
