/*
 * ID card detection result: an image, extending TVImage, that carries the detected cards. Each
 * card has a label, a bounding box and the id of its transformed image.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVDetectIDCardsResponse extends TVCommonResponse {
    @SerializedName("image")
    private Image image;

    public Image getImage() {
        return image;
    }


    /**
     * Each field is null when its key is missing. Setters are provided, so instances can also be
     * built or changed in code.
     */
    public static class Card {
        @SerializedName("transformed_image_id")
        private String transformedImageId;
        @SerializedName("card_label")
        private String cardLabel;
        @SerializedName("card_box")
        private TVBoundingBox cardBox;

        public TVBoundingBox getCardBox() {
            return cardBox;
        }

        public String getCardLabel() {
            return cardLabel;
        }

        public String getTransformedImageId() {
            return transformedImageId;
        }

        public void setCardBox(TVBoundingBox cardBox) {
            this.cardBox = cardBox;
        }

        public void setCardLabel(String cardLabel) {
            this.cardLabel = cardLabel;
        }

        public void setTransformedImageId(String transformedImageId) {
            this.transformedImageId = transformedImageId;
        }
    }

    /**
     * Static subtype of TVImage that adds the cards list, which is null when the key is absent.
     */
    public static class Image extends TVImage {
        @SerializedName("cards")
        private List<Card> cards;


        public List<Card> getCards() {
            return cards;
        }
    }
}
