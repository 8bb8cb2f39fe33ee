/*
 * Single callback invoked when something shown to the user is dismissed.
 */
package com.norlanex.core.listener;

public interface DismissListener {
    void onDismiss();
}
