/*
 * Callback through which the generated component injects a BaseClassActivation instance.
 */
package com.norlanex.activation.ui.common;

public interface FragmentInjector {
    void injectFragment(BaseClassActivation activity);
}
