/*
 * Card information request carrying front and back images, card type, two QR image lists and a
 * special id type, filled through setters and serialized by Gson.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TVSyncCardInfoRequest {
    public TVSyncFile getImage1() {
        return image1;
    }

    public TVSyncFile getImage2() {
        return image2;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setImage1(TVSyncFile image1) {
        this.image1 = image1;
    }

    public void setImage2(TVSyncFile image2) {
        this.image2 = image2;
    }

    public void setQr1Images(List<TVSyncFile> qr1Images) {
        this.qr1Images = qr1Images;
    }

    public void setQr2Images(List<TVSyncFile> qr2Images) {
        this.qr2Images = qr2Images;
    }

    /**
     * Unlike the tampering request, the first image is sent under the key image1.
     */
    @SerializedName("image1")
    private TVSyncFile image1;
    @SerializedName("image2")
    private TVSyncFile image2;
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("qr1_images")
    private List<TVSyncFile> qr1Images;
    @SerializedName("qr2_images")
    private List<TVSyncFile> qr2Images;

    public String getCardType() {
        return cardType;
    }

    /**
     * Has a setter but no getter, so it is only written into the request body.
     */
    @SerializedName("special_id_type")
    private String specialIdType;

    public void setSpecialIdType(String specialIdType) {
        this.specialIdType = specialIdType;
    }
}
