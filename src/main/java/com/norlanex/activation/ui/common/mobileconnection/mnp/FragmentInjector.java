/*
 * Lets the fragment's generated component inject dependencies into an MnpFragment.
 */
package com.norlanex.activation.ui.common.mobileconnection.mnp;

public interface FragmentInjector {
    void inject(MnpFragment mnpFragment);
}
