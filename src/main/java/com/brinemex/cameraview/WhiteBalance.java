/*
 * White balance preset with five integer codes, 0 through 4, defaulting to AUTO.
 */
package com.brinemex.cameraview;

public enum WhiteBalance implements ValuedEnum {

    AUTO(0),
    INCANDESCENT(1),
    FLUORESCENT(2),
    DAYLIGHT(3),
    CLOUDY(4);

    static final WhiteBalance DEFAULT = AUTO;

    /**
     * Code 4 yields CLOUDY, and any code without a matching constant yields null instead of
     * DEFAULT.
     */
    static WhiteBalance fromValue(int value) {
        for (WhiteBalance action : values()) {
            if (action.value() == value) {
                return action;
            }
        }
        return null;
    }

    private int value;

    WhiteBalance(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }

}
