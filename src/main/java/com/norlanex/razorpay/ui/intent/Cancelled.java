/*
 * Singleton UiState for the cancelled case; the private constructor keeps INSTANCE unique.
 */
package com.norlanex.razorpay.ui.intent;

public final class Cancelled extends UiState {
    public static final Cancelled INSTANCE = new Cancelled();
    private Cancelled() { super(); }
}
