/*
 * Carries one value from a JSON response, the is4GSIM key, kept as a String under the name
 * simStatus. Callers interpret its content.
 */
package com.norlanex.simexmodule.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public final class SimStatusModel extends BaseResponseModel {

    @Expose
    @SerializedName("is4GSIM")
    private String simStatus;

    public final String getSimStatus() {
        return simStatus;
    }

    public final void setSimStatus(String simStatus) {
        this.simStatus = simStatus;
    }
}
