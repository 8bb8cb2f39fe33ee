/*
 * Models a card reading result: a flat list of recognized fields plus two images, each carrying
 * its own OCR, MRZ and QR readings. Every reading pairs raw data with a parsed list of the same
 * Info records used at the top level, so one handler for Info covers all of them.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVCardInfoResponse extends TVCommonResponse{
    @SerializedName("card_information")
    private List<Info> cardInformation;

    @SerializedName("image1")
    private Image image1;

    @SerializedName("image2")
    private Image image2;

    /**
     * One recognized field and its value, with a verdict string and a boxed Float score that stays
     * null, not 0, when the JSON has none.
     */
    public class Info {
        @SerializedName("field")
        private String field;

        @SerializedName("value")
        private String value;

        @SerializedName("confidence_score")
        private Float confidenceScore;

        @SerializedName("confidence_verdict")
        private String confidenceVerdict;

        public Float getConfidenceScore() {
            return confidenceScore;
        }
        public String getConfidenceVerdict() {
            return confidenceVerdict;
        }

        public String getField() {
            return field;
        }

        public String getValue() {
            return value;
        }
    }

    public class QR {
        @SerializedName("raw")
        private String raw;

        @SerializedName("parsed")
        private List<Info> parsed;

        @SerializedName("face_image_id")
        private String faceImageId;

        public String getFaceImageId() {
            return faceImageId;
        }

        public String getRaw() {
            return raw;
        }

        /**
         * Despite its name, this returns the parsed list, not the raw string.
         */
        public List<Info> getValue() {
            return parsed;
        }
    }

    public class Mrz {
        @SerializedName("raw")
        private List<Object> raw;

        @SerializedName("parsed")
        private List<Info> parsed;

        public List<Object> getRaw() {
            return raw;
        }

        public List<Info> getValue() {
            return parsed;
        }
    }

    public class Ocr {
        @SerializedName("raw")
        private List<Object> raw;

        @SerializedName("parsed")
        private List<Info> parsed;

        public List<Object> getRaw() {
            return raw;
        }

        public List<Info> getValue() {
            return parsed;
        }
    }

    /**
     * Adds the three readings to TVImage; any of ocr, mrz or qr is null when the JSON omits it.
     */
    public class Image extends TVImage{
        @SerializedName("ocr")
        private Ocr ocr;

        @SerializedName("mrz")
        private Mrz mrz;

        @SerializedName("qr")
        private QR qr;

        public Mrz getMrz() {
            return mrz;
        }

        public Ocr getOcr() {
            return ocr;
        }

        public QR getQr() {
            return qr;
        }
    }

    public List<Info> getCardInformation() {
        return cardInformation;
    }

    public Image getImage1() {
        return image1;
    }

    public Image getImage2() {
        return image2;
    }
}
