/*
 * Members-injection contract that Hilt_RazorpayActivity calls to inject a RazorpayActivity.
 */
package com.norlanex.razorpay.ui.view;

public interface RazorpayActivityInjector {
    void inject(RazorpayActivity activity);
}
