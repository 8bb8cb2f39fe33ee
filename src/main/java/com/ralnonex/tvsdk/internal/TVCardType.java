/*
 * A serializable card description holding a code, a back-side flag and an orientation, with a
 * converter from the API's card type model.
 */
package com.ralnonex.tvsdk.internal;

import java.io.Serializable;

public class TVCardType implements Serializable {
    private String code;
    private boolean hasBackSide;
    private TVCardOrientation orientation;

    public TVCardType(String code, String name, boolean hasBackSide, TVCardOrientation orientation) {
        this.code = code;
        this.hasBackSide = hasBackSide;
        this.orientation = orientation;
    }

    public String getCode() {
        return code;
    }

    public TVCardOrientation getOrientation() {
        return orientation;
    }

    public boolean isHasBackSide() {
        return hasBackSide;
    }

    /**
     * Returns null for null input. A missing API orientation defaults to VERTICAL. Otherwise the
     * orientation is matched by enum constant name, so valueOf throws IllegalArgumentException if
     * the API name has no counterpart here.
     */
    static TVCardType fromApi(com.ralnonex.apisdk.data.TVCardType cardType) {
        if (cardType == null) {
            return null;
        }

        TVCardOrientation orientation = TVCardOrientation.VERTICAL;
        if(cardType.getOrientation() != null) {
            orientation = TVCardOrientation.valueOf(cardType.getOrientation().name());
        }
        return new TVCardType(
                cardType.getCode(),
                cardType.getName(),
                cardType.isHasBackSide(),
                orientation
        );
    }

    /**
     * fromApi maps into these constants by name, so each name must match the API orientation
     * constant it stands for.
     */
    public enum TVCardOrientation {
        VERTICAL,
        HORIZONTAL,
    }
}
