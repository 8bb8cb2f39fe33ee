/*
 * Enumerates CIF categories, each holding a fixed string from getValue, which for several
 * constants differs from the constant's name (TOO_PRE gives "TOO_Pre2Pre").
 */
package com.norlanex.activation.ui.connectiontype;

public enum CifType {
    MiFi("MiFi"),
    CYNMiFi("CYNMiFi"),
    NORMAL("NORMAL"),
    TOO_PRE("TOO_Pre2Pre"),
    TOO_POST("TOO_Post2Pre"),
    TOO_PRE_MNP("TOO_PRE2PRE_MNP"),
    TOO_POST_MNP("TOO_POST2PRE_MNP");


    private final String value;

    CifType(String value) {
        this.value=value;
    }

    public final String getValue() {
        return value;
    }
}
