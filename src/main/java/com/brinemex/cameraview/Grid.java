/*
 * Grid overlay choice read by GridLinesLayout, which draws two, three, two or zero line pairs for
 * these constants.
 */
package com.brinemex.cameraview;

public enum Grid implements ValuedEnum {

    OFF(0),
    DRAW_3X3(1),
    DRAW_4X4(2),
    DRAW_PHI(3);

    static final Grid DEFAULT = OFF;

    /**
     * Returns null for codes outside 0 to 3.
     */
    static Grid fromValue(int value) {
        for (Grid action : values()) {
            if (action.value() == value) {
                return action;
            }
        }
        //noinspection ConstantConditions
        return null;
    }

    private int value;

    Grid(int value) {
        this.value = value;
    }

    int value() {
        return value;
    }
}
