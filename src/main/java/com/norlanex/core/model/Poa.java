/*
 * Gson model of one document entry: a support flag, an authority name, a document id and three
 * name strings, all kept as raw strings. It has the same keys and fields as Poi, yet the two are
 * distinct types and not interchangeable.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Poa {
    /**
     * A String rather than a boolean, so whatever text the payload sends is kept verbatim and
     * callers must compare text.
     */
    @SerializedName("aiSupported")
    @Expose
    private String aiSupported;
    @SerializedName("authorityName")
    @Expose
    private String authorityName;
    @SerializedName("docId")
    @Expose
    private String docId;
    @SerializedName("hvName")
    @Expose
    private String hvName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("trsName")
    @Expose
    private String trsName;

    public String getAiSupported() {
        return aiSupported;
    }

    public String getAuthorityName() {
        return authorityName;
    }

    public String getDocId() {
        return docId;
    }

    public String getHvName() {
        return hvName;
    }

    public String getName() {
        return name;
    }

    public String getTrsName() {
        return trsName;
    }

    public void setAiSupported(String aiSupported) {
        this.aiSupported = aiSupported;
    }

    public void setAuthorityName(String authorityName) {
        this.authorityName = authorityName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setHvName(String hvName) {
        this.hvName = hvName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrsName(String trsName) {
        this.trsName = trsName;
    }

}
