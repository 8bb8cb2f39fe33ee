package com.norlanex.simexmodule.storyboard;

import javax.inject.Provider;

/**
  * A class that declares the key of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class SimexMainActivityViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * The key of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelKey() {
        // Derived from SimexMainActivityViewModelName, so renaming the view model changes this key
        // as well.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SimexMainActivityViewModelName.getViewModelName());
    }
}
