package com.norlanex.activation.ui.dkyc.fn.caf;

public interface CafStatusFragmentInjector {
    /**
     * Called once per fragment from CafStatusBaseFragment.inject(), on the component object that
     * generatedComponent() returns.
     */
    void inject(CafStatusFragment cafStatusFragment);
}
