package com.norlanex.simexmodule.storyboard;

import javax.inject.a_2;

/**
  * A class that declares the key of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class SimexMainActivityViewModelProvider implements a_2 {
    /**
     * The key of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelKey() {
        // Derived from SimexMainActivityViewModelName, so renaming the view model changes this key
        // as well.
        return dagger.internal.d_2.d(SimexMainActivityViewModelName.getViewModelName());
    }
}
