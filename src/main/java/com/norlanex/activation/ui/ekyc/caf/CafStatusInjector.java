package com.norlanex.activation.ui.ekyc.caf;

/**
 * Injector to get Hilt Dependencies here
 */
public interface CafStatusInjector {
    /**
     * CafStatusFragmentBase.inject casts the component to this type.
     */
    void inject(CafStatusFragment cafStatusFragment);
}
