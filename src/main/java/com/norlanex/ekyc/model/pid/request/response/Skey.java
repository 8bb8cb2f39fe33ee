/*
 * Gson model for the Skey object inside PidData: a long under "ci" and a string under "content",
 * with getters, setters and a toString.
 */
package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Skey {

    /**
     * Held as a long, so a JSON number beyond the int range still fits. A missing key leaves 0.
     */
    @SerializedName("ci")
    private long ci;

    @SerializedName("content")
    private String content;

    public long getCi() {
        return ci;
    }

    public String getContent() {
        return content;
    }

    public void setCi(long ci) {
        this.ci = ci;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return
                "Skey{" +
                        "ci = '" + ci + '\'' +
                        ",content = '" + content + '\'' +
                        "}";
    }
}
