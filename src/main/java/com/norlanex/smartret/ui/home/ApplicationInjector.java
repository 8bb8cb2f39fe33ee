/*
 * Injects SmartConnectApplication's fields; HiltApplicationBase calls it through the application
 * component.
 */
package com.norlanex.smartret.ui.home;

public interface ApplicationInjector {
    void injectApplication(SmartConnectApplication smartConnectApplication);
}
