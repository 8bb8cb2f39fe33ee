/*
 * Describes a supported card type: code, name, orientation, whether it has a back side, where QR
 * or bar codes sit on each side, and width-to-height ratios. Orientation and code type stay
 * strings and become enums only in their getters, through fromString methods that give null for
 * anything unrecognized.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TVCardType {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("orientation")
    private String orientation;

    @SerializedName("has_back_side")
    private boolean hasBackSide;

    @SerializedName("front_qr")
    private TVQrSide frontQr;

    @SerializedName("back_qr")
    private TVQrSide backQr;

    @SerializedName("non_ai_supported")
    private TVNonAISupported nonAISupported;

    /**
     * Boxed, so a missing card ratio reads as null, while the primitive ratios in the nested
     * classes read as 0.
     */
    @SerializedName("width_height_ratio")
    private Float widthHeightRatio;

    public class TVNonAISupported implements Serializable {
        @SerializedName("enable")
        private boolean enable;
        @SerializedName("width_height_ratio")
        private float widthHeightRatio;

        public float getWidthHeightRatio() {
            return widthHeightRatio;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    public class TVQrSide{
        @SerializedName("exist")
        private boolean exist;

        @SerializedName("type")
        private String type;

        @SerializedName("width_height_ratio")
        private float widthHeightRatio;

        public TVQrType getType() {
            return TVQrType.fromString(type);
        }

        public float getWidthHeightRatio() {
            return widthHeightRatio;
        }

        public boolean isExist() {
            return exist;
        }
    }

    public enum TVQrType {
        QR_CODE, BAR_CODE;

        /**
         * Matching ignores case, so "qr_code" gives QR_CODE; an unknown name makes valueOf throw
         * and a null value throws inside toUpperCase, and both end as null.
         */
        public static TVQrType fromString(String value) {
            try {
                return valueOf(value.toUpperCase());
            } catch (Exception e) {
                return null;
            }
        }
    }

    public enum TVCardOrientation {
        VERTICAL, HORIZONTAL;

        /**
         * Likewise "horizontal" gives HORIZONTAL and "diagonal" gives null.
         */
        public static TVCardOrientation fromString(String value) {
            try {
                return valueOf(value.toUpperCase());
            } catch (Exception e) {
                return null;
            }
        }
    }

    public String getCode() {
        return code;
    }

    public TVQrSide getBackQr() {
        return backQr;
    }

    public TVQrSide getFrontQr() {
        return frontQr;
    }

    public String getName() {
        return name;
    }

    /**
     * Converted again on every call, so callers must handle null rather than catch an exception.
     */
    public TVCardOrientation getOrientation() {
        return TVCardOrientation.fromString(orientation);
    }

    public Float getWidthHeightRatio() {
        return widthHeightRatio;
    }

    public boolean isHasBackSide() {
        return hasBackSide;
    }

    public TVNonAISupported getNonAISupported() {
        return nonAISupported;
    }
}
