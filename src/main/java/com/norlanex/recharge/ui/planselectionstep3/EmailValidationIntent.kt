/*
 * MVI intents: an Idle marker, or a request to validate a given email.
 */
package com.norlanex.recharge.ui.planselectionstep3

import com.norlanex.core.base.mvibase.MviIntent

sealed class EmailValidationIntent:MviIntent {
    object Idle : EmailValidationIntent()
    data class CheckEmailValidation(val emailID: String) : EmailValidationIntent()
}
