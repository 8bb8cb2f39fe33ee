/*
 * Camera facing setting with integer codes, defaulting to BACK.
 */
package com.brinemex.cameraview;

public enum Facing implements ValuedEnum {

    BACK(0),
    FRONT(1);

    static final Facing DEFAULT = BACK;

    /**
     * Scans values() in order, so an unknown code such as 2 yields null rather than DEFAULT.
     */
    static Facing fromValue(int value) {
        for (Facing facing : values()) {
            if (facing.value() == value) {
                return facing;
            }
        }
        //noinspection ConstantConditions
        return null;
    }

    private int value;

    Facing(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }
}
