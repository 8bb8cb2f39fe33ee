/*
 * Capture mode setting with PICTURE as the default and integer codes resolved through fromValue.
 */
package com.brinemex.cameraview;

public enum SessionType implements ValuedEnum {

    PICTURE(0),
    VIDEO(1);

    static final SessionType DEFAULT = PICTURE;

    /**
     * Linear scan over values(), so any code other than 0 or 1 returns null.
     */
    static SessionType fromValue(int value) {
        for (SessionType type : values()) {
            if (type.value() == value) {
                return type;
            }
        }
        return null;
    }

    private int value;

    SessionType(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }
}
