/*
 * One-off UI effects from the POS view model: loading state, alert, error message, lock status,
 * and dismissal on success.
 */
package com.norlanex.simexmodule.ui.ekyc.pos

sealed class PosUiEvent {
    class LoadingState(val isLoading: Boolean) : PosUiEvent()
    class AlertDialogState(private val title: String, private val message: String) : PosUiEvent()
    class ErrorMessage(val message: String) : PosUiEvent()
    class ShowStatus(val errorMsg: String) : PosUiEvent()
    object Dismissed : PosUiEvent()
}
