/*
 * Lets the component inject the members of a PosPermanentAddressFragment.
 */
package com.evlatix.posaddress.permanent;

public interface PermanentAddressInjector {
    public void inject(PosPermanentAddressFragment fragment);
}
