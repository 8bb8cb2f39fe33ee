/*
 * Returns the fully qualified ViewModelInternationalRoamingRecharge class name as a fixed string
 * constant.
 */
package com.norlanex.recharge.ui.planselectionstep1.state;

public final class ViewModelInternationalRoamingRechargeNames {
    public static String getViewModelClassName() {
        return "com.norlanex.recharge.ui.planselectionstep1.state.ViewModelInternationalRoamingRecharge";
    }
}
