/*
 * Assigns dependencies directly into a PosEVShopLocalAddressFragment's fields. Each static method
 * takes the target instance and one value and assigns that value to a single field, replacing
 * whatever it held.
 */
package com.evlatix.posaddress;

import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

public final class ShopLocalAddressFieldInjector {
    public ShopLocalAddressFieldInjector() {
    }

    public static void injectHypervergeSession(PosEVShopLocalAddressFragment instance, HypervergeSession session) {
        instance.sessionHyper = session;
    }

    public static void injectUser(PosEVShopLocalAddressFragment instance, SmartUser user) {
        instance.smartUser = user;
    }
}
