/*
 * Returns the address-details view model's fully qualified class name as a string.
 */
package com.evlatix.posaddress;

public final class PosAddressDetailsViewModelClassName {
    public static String getClassName() {
        return "com.evlatix.posaddress.PosAddressDetailsViewModel";
    }
}
