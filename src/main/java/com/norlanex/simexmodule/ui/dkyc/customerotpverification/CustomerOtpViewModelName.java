package com.norlanex.simexmodule.ui.dkyc.customerotpverification;

/**
  * A class that declares the name of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class CustomerOtpViewModelName {
    /**
     * The name of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelName() {
        // Must match the view model's fully qualified class name exactly; update it whenever that
        // class moves.
        return "com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpViewModel";
    }
}
