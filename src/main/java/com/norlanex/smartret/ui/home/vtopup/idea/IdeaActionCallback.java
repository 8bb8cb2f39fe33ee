/*
 * Single no-argument callback signalling that an action has completed.
 */
package com.norlanex.smartret.ui.home.vtopup.idea;

interface IdeaActionCallback {
    void onDone();
}
