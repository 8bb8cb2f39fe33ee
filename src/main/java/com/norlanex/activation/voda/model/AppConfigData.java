/*
 * Holds a configuration response bound by Gson: a language table kept as raw JSON, a list of
 * titles, a list of categories, one document and a circle string. The only logic is in
 * getLanguage, which turns the stored JSON object into a string-to-string map each time it is
 * asked for.
 */
package com.norlanex.activation.voda.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norlanex.core.model.BaseResponseModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

@Keep
public class AppConfigData extends BaseResponseModel {

    /**
     * Stays a raw JsonObject after parsing and only becomes a map inside getLanguage.
     */
    @SerializedName("language")
    @Expose
    private JsonObject language = null;

    @SerializedName("title")
    @Expose
    private List<String> title = null;

    @SerializedName("category")
    @Expose
    private List<Category> category = null;

    @SerializedName("document")
    @Expose
    private Document document;

    /**
     * The JSON key is the capitalised "Circle", unlike the other keys, so it must match the
     * payload exactly.
     */
    @SerializedName("Circle")
    @Expose
    private String circle;


    public List<Category> getCategory() {
        return category;
    }

    public String getCircle() {
        return circle;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Serialises the JsonObject back to text and parses it into a new HashMap on every call, so
     * changes to the returned map never reach the stored object; returns null when no language
     * block was set.
     */
    public HashMap<String, String> getLanguage() {

        if (language != null) {
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic HashMap<String, String> type, which erasure
            // would otherwise drop before Gson sees it.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> output = gson.fromJson(language.toString(), type);
            return output;
        } else {
            return null;
        }
    }

    public List<String> getTitle() {
        return title;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setLanguage(JsonObject v) {
        this.language = v;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }
}
