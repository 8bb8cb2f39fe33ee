/*
 * Returns the fully qualified ViewModelRchMPin class name as a fixed string.
 */
package com.norlanex.recharge.ui.planselectionstep3;

public final class ViewModelRchMPinNames {
    public static String getViewModelClassName() {
        return "com.norlanex.recharge.ui.planselectionstep3.ViewModelRchMPin";
    }
}
