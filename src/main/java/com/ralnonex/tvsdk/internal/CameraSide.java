/*
 * Names the two camera sides; toString() yields lowercase "front" or "back" instead of the
 * constant name.
 */
package com.ralnonex.tvsdk.internal;

enum CameraSide {
    FRONT("front"),
    BACK("back");

    @Override
    public String toString() {
        return side;
    }

    private final String side;

    CameraSide(String side) {
        this.side = side;
    }
}
