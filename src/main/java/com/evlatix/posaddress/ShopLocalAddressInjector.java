/*
 * Lets the component inject the members of a PosEVShopLocalAddressFragment.
 */
package com.evlatix.posaddress;

public interface ShopLocalAddressInjector {
    public void inject(PosEVShopLocalAddressFragment fragment);
}
