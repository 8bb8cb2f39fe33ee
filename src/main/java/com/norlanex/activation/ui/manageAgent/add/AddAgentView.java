/*
 * Callbacks the add-agent presenter uses to drive the screen: error display, OTP entry state, and
 * notices as each step of validating, verifying and adding an agent completes.
 */
package com.norlanex.activation.ui.manageAgent.add;

import com.norlanex.core.base.MvpView;

public interface AddAgentView extends MvpView {

    void showMsisdnError(String errorCode);

    void showAddAgentError(String agentName, String errorMsg);

    void onAgentAdded();

    void onOtpSent();

    void clearOtpField();

    void onOtpVerified();

    void onMsisdnValidated();

    void showOtpEntry();

    void onAgentSubmitted(String agentTag);

    void enableVerifyButton();
}
