/*
 * Provider of the roaming-recharge ViewModel class name; get and the static method both return
 * that name after Dagger's checkNotNullFromProvides has confirmed it is non-null.
 */
package com.norlanex.recharge.ui.planselectionstep1.state;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelInternationalRoamingRechargeProvider implements Provider {
    @Override
    public String get() {
        return getViewModelClassName();
    }

    public static String getViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(ViewModelInternationalRoamingRechargeNames.getViewModelClassName());
    }

}
