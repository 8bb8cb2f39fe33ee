/*
 * Returns the biometric view model's fully qualified class name as a string.
 */
package com.evlatix.posaddress;

public final class PosEVBiometricViewModelClassName {
    public static String getClassName() {
        return "com.evlatix.posaddress.PosEVBiometricViewModel";
    }
}
