/*
 * Image reference sent to the API either by server id or as base64 content with an optional label
 * and metadata map, built through static factories because the fields have no setters. The
 * validity checks count a file as usable when its id or its base64 is non-empty. The mapping
 * helpers serialize files with Gson and re-parse the text into org.json objects for callers that
 * build JSONArray payloads.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.TvApiUtils;
import com.ralnonex.apisdk.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TVSyncFile {
    public String getId() {
        return id;
    }

    @SerializedName("id")
    private String id;

    public String getBase64() {
        return base64;
    }

    @SerializedName("base64")
    private String base64;
    @SerializedName("metadata")
    private Map<String, String> metadata;
    @SerializedName("label")
    private String label;

    public boolean isIdInvalid() {
        return TvApiUtils.isEmpty(id);
    }

    private boolean isBase64Invalid() {
        return TvApiUtils.isEmpty(base64);
    }

    public String getLabel() {
        return label;
    }

    public static TVSyncFile createByBase64(String base64, String label, Map<String, String> metadata) {
        TVSyncFile tvSyncFile = new TVSyncFile();
        tvSyncFile.base64 = base64;
        tvSyncFile.label = label;
        tvSyncFile.metadata = metadata;
        return tvSyncFile;
    }

    public static TVSyncFile createById(String id) {
        // Returns null for a null id instead of an empty file, and isFileInvalid reports that null
        // as invalid.
        if (id == null) return null;
        TVSyncFile tvSyncFile = new TVSyncFile();
        tvSyncFile.id = id;
        return tvSyncFile;
    }

    public static TVSyncFile createByIdAndLabel(String id, String label) {
        if (id == null) return null;
        TVSyncFile tvSyncFile = new TVSyncFile();
        tvSyncFile.id = id;
        tvSyncFile.label = label;
        return tvSyncFile;
    }

    /**
     * A null collection yields null, while null entries are skipped, so ids [a, null, b] give a
     * two-element list.
     */
    public static List<TVSyncFile> createByIds(Collection<String> ids) {
        if (ids == null) return null;
        ArrayList<TVSyncFile> results = new ArrayList<>();
        //noinspection ConstantConditions
        for (String id : ids) {
            //noinspection ConstantConditions
            if (id == null) continue;
            results.add(TVSyncFile.createById(id));
        }
        return results;
    }

    /**
     * Invalid only when both id and base64 are empty, so a file with an id but no base64 passes.
     */
    public static boolean isFileInvalid(TVSyncFile syncFile) {
        return syncFile == null || (syncFile.isIdInvalid() && syncFile.isBase64Invalid());
    }

    /**
     * Looks only at the first element, so a list whose first file is valid passes whatever the
     * later entries hold.
     */
    public static boolean isFilesInvalid(List<TVSyncFile> syncFiles) {
        return syncFiles == null || syncFiles.isEmpty() || isFileInvalid(syncFiles.get(0));
    }

    public static JSONArray mapFromTVSyncImagess(Collection<TVSyncFile> tvSyncFiles) {
        JSONArray jsonArray = new JSONArray();
        for (TVSyncFile tvSyncFile : tvSyncFiles) {
            jsonArray.put(tvSyncFile.toJSONObject());
        }
        return jsonArray;
    }

    /**
     * Unlike the image mapper above, a null collection returns null here rather than being
     * iterated.
     */
    public static JSONArray mapFromTVGestureImages(Collection<TVGestureImage> tvGestureImages) {
        if (tvGestureImages == null) return null;
        JSONArray jsonArray = new JSONArray();
        for (TVGestureImage tvGestureImage : tvGestureImages) {
            jsonArray.put(tvGestureImage.toJSONObject());
        }
        return jsonArray;
    }

    /**
     * Serializes with Gson, then parses the text into an org.json object; if parsing throws
     * JSONException, the stack trace is printed and null is returned.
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
