/*
 * Receives the back key event that a CustomEditText intercepts before the keyboard.
 */
package com.norlanex.activation.ui.manageAgent.add;

import android.view.KeyEvent;

public interface BackKeyListener {
    void onBackKeyPressed(KeyEvent event);
}
