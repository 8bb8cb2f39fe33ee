/*
 * Singleton UiState for the idle case; the private constructor keeps INSTANCE the only one.
 */
package com.norlanex.razorpay.ui.intent;

public final class Idle extends UiState {
    public static final com.norlanex.razorpay.ui.intent.Idle INSTANCE = new com.norlanex.razorpay.ui.intent.Idle();
    private Idle() { super(); }
}
