/*
 * Singleton UiState for the loading case; the private constructor keeps INSTANCE unique.
 */
package com.norlanex.razorpay.ui.intent;

public final class Loading extends UiState {
    public static final Loading INSTANCE = new Loading();
    private Loading() { super(); }
}
