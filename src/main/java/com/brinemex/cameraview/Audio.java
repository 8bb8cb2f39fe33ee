/*
 * Two-state audio setting whose integer codes map back to constants through fromValue, with ON as
 * the default.
 */
package com.brinemex.cameraview;

public enum Audio implements ValuedEnum {

    OFF(0),
    ON(1);

    static final Audio DEFAULT = ON;

    /**
     * Returns null for any unmatched code.
     */
    static Audio fromValue(int value) {
        for (Audio action : values()) {
            if (action.value() == value) {
                return action;
            }
        }
        return null;
    }

    private int value;

    Audio(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }
}
