/*
 * Callback that a biometric error dialog's proceed button runs just before the dialog dismisses.
 */
package com.norlanex.ekyc;

public interface ErrorActionListener {

    void onProceed();
}
