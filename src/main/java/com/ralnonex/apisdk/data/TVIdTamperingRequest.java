/*
 * Holds the inputs of an ID tampering check: front and back card images, card type, level, videos
 * and two lists of QR images, which Gson serializes under the annotated keys. Callers fill it
 * through setters, and only the two images can be read back.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TVIdTamperingRequest {
    /**
     * The first image goes out under the key image, not image1, so changing this annotation
     * changes the request body.
     */
    @SerializedName("image")
    private TVSyncFile image1;

    public TVSyncFile getImage1() {
        return image1;
    }

    public TVSyncFile getImage2() {
        return image2;
    }

    @SerializedName("image2")
    private TVSyncFile image2;
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("level")
    private String level;
    @SerializedName("videos")
    private List<TVVideoFile> videos;
    @SerializedName("qr1_images")
    private List<TVSyncFile> qr1Images;
    @SerializedName("qr2_images")
    private List<TVSyncFile> qr2Images;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setImage1(TVSyncFile image1) {
        this.image1 = image1;
    }

    public void setImage2(TVSyncFile image2) {
        this.image2 = image2;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setQr1Images(List<TVSyncFile> qr1Images) {
        this.qr1Images = qr1Images;
    }

    public void setQr2Images(List<TVSyncFile> qr2Images) {
        this.qr2Images = qr2Images;
    }

    public void setVideos(List<TVVideoFile> videos) {
        this.videos = videos;
    }
}
