/*
 * Provider of the step-one ViewModel class name; get and the static method both return it after
 * Dagger's checkNotNullFromProvides confirms it is non-null.
 */
package com.norlanex.recharge.ui.planselectionstep1;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RchPlanStepOneViewModelProvider implements Provider {
    @Override
    public String get() {
        return getViewModelClassName();
    }

    public static String getViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(RchPlanStepOneViewModelNames.getViewModelClassName());
    }

}
