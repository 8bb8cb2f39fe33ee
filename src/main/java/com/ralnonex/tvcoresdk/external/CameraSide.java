/*
 * Chooses the front or back camera, and each constant carries a lowercase string value.
 */
package com.ralnonex.tvcoresdk.external;

public enum CameraSide {
    FRONT("front"), BACK("back");

    private final String value;

    CameraSide(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
