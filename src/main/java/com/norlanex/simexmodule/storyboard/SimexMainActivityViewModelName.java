package com.norlanex.simexmodule.storyboard;

/**
  * A class that declares the name of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class SimexMainActivityViewModelName {
    /**
     * The name of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelName() {
        // Must stay equal to the view model's fully qualified class name if that class is renamed
        // or moved.
        return "com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel";
    }
}
