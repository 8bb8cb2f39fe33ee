/*
 * Alert kinds for the add-on contract OTP screen: missing permission, failed verification and
 * wrong OTP length.
 */
package com.norlanex.login.ui.voda.verify;

public enum AddOnIContractOTP$IView$AlertType {

    PERMISSION, OTP_VERIFICATION_FAIL, OTP_LENGTH
}
