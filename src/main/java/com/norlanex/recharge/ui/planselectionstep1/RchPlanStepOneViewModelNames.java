/*
 * Returns the fully qualified ViewModelRchPlanStepOne class name as a fixed string.
 */
package com.norlanex.recharge.ui.planselectionstep1;

public final class RchPlanStepOneViewModelNames {
    public static String getViewModelClassName() {
        return "com.norlanex.recharge.ui.planselectionstep1.ViewModelRchPlanStepOne";
    }
}
