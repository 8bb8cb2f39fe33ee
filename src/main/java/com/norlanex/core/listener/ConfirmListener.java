/*
 * Callback pair for a two-choice prompt: one method for confirm and one for cancel.
 */
package com.norlanex.core.listener;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
