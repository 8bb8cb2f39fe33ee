/*
 * Alert kinds for the contract reset-PIN flow, covering bad phone, PIN or ID input and the final
 * outcome.
 */
package com.norlanex.common.view.ui.home.pinchange;

public enum IContractResetPinAlertType {

    INVALID_PHONE, INVALID_PIN, INVALID_DSM_ID, SUCCESS, FAIL
}
