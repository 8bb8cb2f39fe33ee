/*
 * Request body that pairs a card type string with the image to check, serialized under the keys
 * card_type and image; both fields can be replaced through the setters after construction.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVDetectIDCardsRequest {
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("image")
    private TVSyncFile image;

    public TVDetectIDCardsRequest(String cardType, TVSyncFile image) {
        this.cardType = cardType;
        this.image = image;
    }

    public String getCardType() {
        return cardType;
    }

    public TVSyncFile getImage() {
        return image;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setImage(TVSyncFile image) {
        this.image = image;
    }
}
