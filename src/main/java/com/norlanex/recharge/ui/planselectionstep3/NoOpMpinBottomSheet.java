/*
 * Single shared MpinBottomSheet instance built by passing null to the parent constructor; the
 * private constructor prevents further instances.
 */
package com.norlanex.recharge.ui.planselectionstep3;

public final class NoOpMpinBottomSheet extends MpinBottomSheet {
    public static final NoOpMpinBottomSheet instance = new NoOpMpinBottomSheet();
    private NoOpMpinBottomSheet() {
        super(null);
    }
}
