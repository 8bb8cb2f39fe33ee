/*
 * Gson model for the app configuration response. It adds to BaseResponseModel's common fields the
 * circle, title and subscriber-status arrays, a mapping object, document lists and a language
 * object. Gson tree types are stored exactly as received; only getLanguage converts anything.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

@Keep
public class AppConfigData extends BaseResponseModel {


    @Expose
    @SerializedName("language")
    private JsonObject language = null;

    /**
     * The JSON key is capitalised Circle, unlike the other keys.
     */
    @Expose
    @SerializedName("Circle")
    private String circle;

    @Expose
    @SerializedName("title")
    private JsonArray title = null;

    @Expose
    @SerializedName("statusOfSubscriber")
    private JsonArray statusOfSubscriber;

    @Expose
    @SerializedName("mapping")
    private JsonObject mapping;

    @Expose
    @SerializedName("document")
    private Document document;

    /**
     * Filled from the simexDocument key, although the field has a different name.
     */
    @Expose
    @SerializedName("simexDocument")
    private List<String> simexDocumentList = null;

    /**
     * Re-serialises the stored object and parses it back as HashMap<String, String>, building a
     * new map on every call, so changes to the result leave this model untouched. For example,
     * {"en":"English"} gives a map with en mapped to English. Returns null when no language object
     * was received.
     */
    public HashMap<String, String> getLanguage() {
        if (language != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> someObject = gson.fromJson(language.toString(), type);
            return someObject;
        }
        return null;
    }

    public String getCircle() {
        return circle;
    }

    public Document getDocument() {
        return document;
    }

    public JsonObject getMapping() {
        return mapping;
    }

    public List<String> getSimexDocumentList() {
        return simexDocumentList;
    }

    public JsonArray getStatusOfSubscriber() {
        return statusOfSubscriber;
    }

    public JsonArray getTitle() {
        return title;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setLanguage(JsonObject language) {
        this.language = language;
    }

    public void setMapping(JsonObject mapping) {
        this.mapping = mapping;
    }

    public void setSimexDocumentList(List<String> simexDocumentList) {
        this.simexDocumentList = simexDocumentList;
    }

    public void setStatusOfSubscriber(JsonArray statusOfSubscriber) {
        this.statusOfSubscriber = statusOfSubscriber;
    }

    public void setTitle(JsonArray title) {
        this.title = title;
    }
}
