/*
 * Flash mode setting with four integer codes, 0 through 3, defaulting to OFF.
 */
package com.brinemex.cameraview;

public enum Flash implements ValuedEnum {

    OFF(0),
    ON(1),
    AUTO(2),
    TORCH(3);

    static final Flash DEFAULT = OFF;

    /**
     * Code 3 returns TORCH, and any code outside 0 to 3 returns null, so callers must handle that
     * case.
     */
    static Flash fromValue(int value) {
        for (Flash action : values()) {
            if (action.value() == value) {
                return action;
            }
        }
        //noinspection ConstantConditions
        return null;
    }

    private int value;

    Flash(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }
}
