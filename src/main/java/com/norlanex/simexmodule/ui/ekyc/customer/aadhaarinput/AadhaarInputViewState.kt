/*
 * Sealed set of states the Aadhaar input screen can be told to show, so a when over them covers
 * every case; states with no data are objects, and the rest carry the text to display.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

sealed class AadhaarInputViewState {
    class ErrorToast(
        val errorMsg: String
    ) : AadhaarInputViewState()

    class ErrorDialog(
        val errorMsg: String
    ) : AadhaarInputViewState()

    object IdleState : AadhaarInputViewState()
    class MessageDialog(
        val title: String,
        val message: String
    ) : AadhaarInputViewState()

    class ProgressVisibility(
        val isVisible: Boolean
    ) : AadhaarInputViewState()

    object SuccessState : AadhaarInputViewState()
    /**
     * Unlike SuccessState, this carries the reason as errorMsg.
     */
    class FailureState(
        val errorMsg: String
    ) : AadhaarInputViewState()

    class TextState protected constructor() : AadhaarInputViewState() {
        val text: String? = null
    }

    class LoadingState(
        val isVisible: Boolean
    ) : AadhaarInputViewState()

    class InfoDialog(
        val title: String,
        val message: String
    ) : AadhaarInputViewState()
}
