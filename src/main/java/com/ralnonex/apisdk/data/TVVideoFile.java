/*
 * Video reference sent either by server id or as a list of frames with a label, built through
 * static factories and serialized with Gson into org.json objects for request payloads.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TVVideoFile {
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;
    @SerializedName("base64")
    private String base64;
    @SerializedName("metadata")
    private Map<String, String> metadata;

    @SerializedName("frames")
    private List<TVFrameFile> frames;

    public String getId() {
        return id;
    }

    /**
     * Returns null for a null id; createByIds skips null entries before calling it.
     */
    public static TVVideoFile createById(String id) {
        if (id == null) return null;
        TVVideoFile tvVideoFile = new TVVideoFile();
        tvVideoFile.id = id;
        return tvVideoFile;
    }

    /**
     * Sets only frames and label, leaving id, base64 and metadata null.
     */
    public static TVVideoFile createByFrames(List<TVFrameFile> tvFrameFiles, String label) {
        TVVideoFile tvVideoFile = new TVVideoFile();
        tvVideoFile.frames = tvFrameFiles;
        tvVideoFile.label = label;
        return tvVideoFile;
    }

    /**
     * A null collection yields null and null entries are dropped, so ids [x, null] give a
     * one-element list.
     */
    public static List<TVVideoFile> createByIds(Collection<String> ids) {
        if (ids == null) return null;
        ArrayList<TVVideoFile> results = new ArrayList<>();
        //noinspection ConstantConditions
        for (String id : ids) {
            //noinspection ConstantConditions
            if (id == null) continue;
            results.add(TVVideoFile.createById(id));
        }
        return results;
    }

    /**
     * Appends each file's JSON object in iteration order.
     */
    public static JSONArray mapFromTVVideoFile(Collection<TVVideoFile> tvVideoFiles) {
        JSONArray jsonArray = new JSONArray();
        for (TVVideoFile tvVideoFile : tvVideoFiles) {
            jsonArray.put(tvVideoFile.toJSONObject());
        }
        return jsonArray;
    }

    /**
     * Gson output is re-parsed into a JSONObject; a JSONException prints its stack trace and the
     * method returns null.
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
