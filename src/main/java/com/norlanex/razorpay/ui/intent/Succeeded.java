/*
 * Singleton UiState for the succeeded case; the private constructor keeps INSTANCE unique.
 */
package com.norlanex.razorpay.ui.intent;

public final class Succeeded extends UiState {
    public static final Succeeded INSTANCE = new Succeeded();
    private Succeeded() { super(); }
}
