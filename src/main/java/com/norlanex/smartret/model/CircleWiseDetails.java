/*
 * Holds one circle's settings as Gson reads them: an image, a URL, two circle identifiers and two
 * flags, each bound by its @SerializedName key.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CircleWiseDetails {

    @SerializedName("img")
    @Expose
    private String img;
    /**
     * A primitive boolean, so a missing "isEnable" key leaves it false rather than null.
     */
    @SerializedName("isEnable")
    @Expose
    private boolean isEnable;
    /**
     * Bound to the JSON key "isHardUpdate", even though the field and its accessors use the name
     * HardStop. A missing key also reads as false.
     */
    @SerializedName("isHardUpdate")
    @Expose
    private boolean isHardStop;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("circle")
    @Expose
    private String circle;
    @SerializedName("cposCircle")
    @Expose
    private String cposCircle;

    public String getCircle() {
        return circle;
    }

    public String getCposCircle() {
        return cposCircle;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isHardStop() {
        return isHardStop;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setCposCircle(String cposCircle) {
        this.cposCircle = cposCircle;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setHardStop(boolean hardStop) {
        isHardStop = hardStop;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
