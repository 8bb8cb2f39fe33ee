package com.norlanex.recharge.ui.planselectionstep1.state;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelInternationalRoamingRechargeProvider implements Provider {
    public static String getViewModelClassName() {
        // Wraps a constant name, so the null check from Dagger never throws here.
        return Preconditions.checkNotNullFromProvides(ViewModelInternationalRoamingRechargeNames.getViewModelClassName());
    }

}
