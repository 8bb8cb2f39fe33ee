/*
 * Declares the add-agent presenter contract: MSISDN pre-validation, OTP send and verify, final
 * agent submission, and small checks on OTP length and the login number, each reporting back
 * through an AddAgentView.
 */
package com.norlanex.activation.ui.manageAgent.add;

import com.norlanex.core.base.MvpPresenter;

public interface AddAgentPresenter<V extends AddAgentView> extends MvpPresenter<V> {
    void submitAgent(String agentFirstName, String agentMobile, String agentAddress, String agentPhoto, String permission, String agentId);

    boolean isDifferentFromLoginNumber(String agentMobileNumber);

    void sendOtp(String msisdn, String agentMsisdn, String sabMsisdn, String userType, String pinCode);

    void verifyOtp(String msisdn, String otp, String sessionId, String userType);

    void preValidateMsisdn(String superAgentMsisdn, String superAgentLastMsisdn, String agentMsisdn, String userType, String posCode);

    void onOtpLengthChanged(String otp, int length);
}
