/*
 * Singleton UiState for the failed case; the private constructor keeps INSTANCE unique.
 */
package com.norlanex.razorpay.ui.intent;

public final class Failed extends UiState {
    public static final Failed INSTANCE = new Failed();
    private Failed() { super(); }
}
