package com.ralnonex.apisdk.data;

import com.ralnonex.apisdk.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Metadata sent with a request; subclasses add fields with their SerializedName keys.
 */
public class TVCommonMetadata {
    public JSONObject toJSONObject() {
        try {
            return new JSONObject(GsonUtils.toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
