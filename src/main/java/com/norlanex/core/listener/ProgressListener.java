/*
 * Pair of hooks to show and hide a progress indicator.
 */
package com.norlanex.core.listener;

public interface ProgressListener {
    void showProgress();
    void hideProgress();
}
