/*
 * Marks which answer field the contract reset-PIN flow is handling: phone number, ID or PIN code.
 */
package com.norlanex.common.view.ui.home.pinchange;

public enum IContractResetPinAnswerType {

    PHONE_NUMBER, DSM_ID, PINCODE
}
