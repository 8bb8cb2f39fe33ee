/*
 * Dagger component contract that injects dependencies into a CafStatusFragment.
 */
package com.norlanex.activation.ui.dkyc.in.caf;

public interface CafStatusFragmentComponent {
    void inject(CafStatusFragment cafStatusFragment);
}
