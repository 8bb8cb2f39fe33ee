/*
 * Image payload for sync requests, identified either by an existing id or by base64 data with a
 * label and metadata. The private constructor forces callers through the two factories, and each
 * factory leaves the other group of fields null. toJSONObject serializes the object through
 * JsonUtils into an org.json object, and map turns a collection into a JSONArray of those objects.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.util.JsonUtils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVSyncImage {


  @SerializedName("id")
  private String id;

  @SerializedName("base64")
  private String base64;

  @SerializedName("metadata")
  private Map<String, String> metadata;

  @SerializedName("label")
  private String label;

  private TVSyncImage() {
  }

  public static TVSyncImage createById(String id) {
    TVSyncImage image = new TVSyncImage();
    image.id = id;
    return image;
  }

  public static TVSyncImage createByBase64(String base64, String label, Map<String, String> metadata) {
    TVSyncImage image = new TVSyncImage();
    image.base64 = base64;
    image.label = label;
    image.metadata = metadata;
    return image;
  }

  public static JSONArray map(Collection<TVSyncImage> images) {
    JSONArray imageArray = new JSONArray();
    for (TVSyncImage image : images) {
      imageArray.put(image.toJSONObject());
    }
    return imageArray;
  }

  /**
   * True for a null or empty id, as with images made by createByBase64.
   */
  public boolean isIdInvalid(){
    return  (id == null || id.isEmpty());
  }

  public String getId() {
    return id;
  }

  public JSONObject toJSONObject() {
    // On JSONException the stack trace is printed and null is returned.
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(JsonUtils.toJson(this));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

}
