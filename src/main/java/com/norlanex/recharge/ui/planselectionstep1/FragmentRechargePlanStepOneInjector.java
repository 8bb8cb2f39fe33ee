/*
 * Injection entry point; PlanStepOneHiltFragment casts its Hilt component to this type to inject
 * the fragment.
 */
package com.norlanex.recharge.ui.planselectionstep1;

public interface FragmentRechargePlanStepOneInjector {
    void injectFragmentRechargePlanStepOne(FragmentRechargePlanStepOne fragment);
}
