/*
 * Static helper that writes the given SmartUser straight into the fragment's smartUser field, so
 * that field must be reachable from this package.
 */
package com.norlanex.recharge.ui.planselectionstep1;

import com.norlanex.core.model.SmartUser;

public final class FragmentRechargePlanStepOneUserInjector {
    public static void injectSmartUser(FragmentRechargePlanStepOne fragment, SmartUser smartUser) {
        fragment.smartUser = smartUser;
    }
}
