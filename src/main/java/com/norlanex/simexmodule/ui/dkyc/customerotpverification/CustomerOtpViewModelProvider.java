package com.norlanex.simexmodule.ui.dkyc.customerotpverification;

import javax.inject.Provider;

/**
  * A class that declares the key of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class CustomerOtpViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * The key of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelKey() {
        // Derived from CustomerOtpViewModelName, so this key follows any rename of the view model.
        return dagger.internal.Preconditions.checkNotNullFromProvides(CustomerOtpViewModelName.getViewModelName());
    }
}
