/*
 * Pairs a gesture name with its images and converts them to an org.json object by parsing the
 * GsonUtils.toJson output. The conversion returns null, after printing the stack trace, if parsing
 * fails.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TVGestureImage {
    @SerializedName("gesture")
    private String gesture;
    @SerializedName("images")
    private List<TVSyncFile> images;


    public TVGestureImage(String gesture, List<TVSyncFile> images) {
        this.gesture = gesture;
        this.images = images;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject(GsonUtils.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
