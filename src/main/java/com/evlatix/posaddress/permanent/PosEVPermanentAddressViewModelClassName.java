/*
 * Returns the permanent-address view model's fully qualified class name as a string.
 */
package com.evlatix.posaddress.permanent;

public final class PosEVPermanentAddressViewModelClassName {
    public static String getClassName() {
        return "com.evlatix.posaddress.permanent.PosEVPermanentAddressViewModel";
    }
}
