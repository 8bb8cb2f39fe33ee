/*
 * One labeled and indexed frame in base64 form, converted to an org.json object by serializing
 * with GsonUtils.toJson and parsing the resulting text. mapFromTVFrameFile applies that conversion
 * to a whole collection to build a JSONArray.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.utils.GsonUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVFrameFile {
    @SerializedName("label")
    private String label;
    @SerializedName("index")
    private int index;
    @SerializedName("base64")
    private String base64;
    @SerializedName("id")
    private String id;


    /**
     * Builds a frame from its content only; id is left null.
     */
    public static TVFrameFile createByBase64(String base64, String label, int index) {
        TVFrameFile file = new TVFrameFile();
        file.base64 = base64;
        file.label = label;
        file.index = index;
        return file;
    }

    /**
     * Returns null for a null collection. Null elements are skipped, so for example [f1, null, f2]
     * gives a two-element array.
     */
    public static JSONArray mapFromTVFrameFile(Collection<TVFrameFile> collectionTVFrameFile) {
        if (collectionTVFrameFile == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (TVFrameFile frameFile : collectionTVFrameFile) {
            if (frameFile == null) {
                continue;
            }
            jsonArray.put(frameFile.toJSONObject());
        }
        return jsonArray;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Gives null instead of throwing when the JSON text cannot be parsed; the exception is only
     * printed.
     */
    public JSONObject toJSONObject() {
        try {
            return new JSONObject(GsonUtils.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
