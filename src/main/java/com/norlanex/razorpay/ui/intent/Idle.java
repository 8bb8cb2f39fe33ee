package com.norlanex.razorpay.ui.intent;

/**
 * Payload-free state. The private constructor keeps INSTANCE as the only instance.
 */
public final class Idle extends UiState {
    public static final Idle INSTANCE = new Idle();
    private Idle() { super(null); }
}
