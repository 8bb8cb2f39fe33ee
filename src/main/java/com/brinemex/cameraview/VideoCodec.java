/*
 * Video codec choice with integer codes, defaulting to DEVICE_DEFAULT, which has code 0.
 */
package com.brinemex.cameraview;

public enum VideoCodec implements ValuedEnum {

    DEVICE_DEFAULT(0),
    H_263(1),
    H_264(2);

    static final VideoCodec DEFAULT = DEVICE_DEFAULT;

    /**
     * Returns the constant whose code matches exactly, or null for codes outside 0 to 2.
     */
    static VideoCodec fromValue(int value) {
        for (VideoCodec action : values()) {
            if (action.value() == value) {
                return action;
            }
        }
        return null;
    }

    private int value;

    VideoCodec(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }

}
