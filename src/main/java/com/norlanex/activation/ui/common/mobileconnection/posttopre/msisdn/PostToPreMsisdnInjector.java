/*
 * Contract for injecting dependencies into a PostToPreMsisdnFragment instance.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn;

public interface PostToPreMsisdnInjector {
    void inject(PostToPreMsisdnFragment fragment);
}
