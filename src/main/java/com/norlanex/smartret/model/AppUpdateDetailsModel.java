/*
 * Gson wrapper whose only key, "RET", holds the AppUpdateModel; it has no setter, so only
 * deserialization fills it.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@Keep
public class AppUpdateDetailsModel {

    public AppUpdateModel getRET() {
        return RET;
    }

    @SerializedName("RET")
    @Expose
    private AppUpdateModel RET;

}
