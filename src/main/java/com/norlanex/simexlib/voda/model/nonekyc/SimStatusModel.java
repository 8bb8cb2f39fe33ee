/*
 * Maps the "is4GSIM" key to a string that is read through a getter only; a missing key leaves it
 * null.
 */
package com.norlanex.simexlib.voda.model.nonekyc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

public class SimStatusModel extends BaseResponseModel {
    @Expose
    @SerializedName("is4GSIM")
    String is4GSim;

    public String getIs4GSim() {
        return is4GSim;
    }
}
