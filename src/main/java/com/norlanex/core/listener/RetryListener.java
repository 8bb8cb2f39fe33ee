/*
 * Single callback invoked when the user asks to retry an operation.
 */
package com.norlanex.core.listener;

public interface RetryListener {
    void onRetry();
}
