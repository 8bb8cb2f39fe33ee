/*
 * Sets the smartUser field of a given PosPermanentAddressFragment to the supplied SmartUser,
 * replacing any earlier value.
 */
package com.evlatix.posaddress.permanent;

import com.norlanex.core.model.SmartUser;

public final class PermanentAddressUserInjector {
    public PermanentAddressUserInjector() {
    }

    public static void injectUser(PosPermanentAddressFragment instance, SmartUser user) {
        instance.smartUser = user;
    }
}
