/*
 * Alert kinds for the add-on contract registration screen, including permission, number-length and
 * specific numbered error cases.
 */
package com.norlanex.login.ui.voda.add;

public enum AddOnIContractRegistration$IView$AlertType {

    PERMISSION, NUMBER_LENGTH, REGISTRATION_FAILED, SMS_SEND_FAIL, NUMBER_DEACTIVATED,
    ERROR_1003, ERROR_1023, ERROR_1035, ERROR_1036, ERROR_1017, ERROR_4001, ERROR_1041
}
