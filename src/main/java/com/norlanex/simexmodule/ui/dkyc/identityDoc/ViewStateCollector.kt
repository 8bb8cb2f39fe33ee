/*
 * Maps each state emitted by the identity document view model onto a fragment call or a dialog.
 * Loading flags toggle the spinner, and messages become toasts, alerts or confirm dialogs.
 * Configuration and verification results drive the fragment's next step. The Dismissed state
 * branches: when true, it starts configuration, live-photo and AI-report work; when false, it
 * shows a not-found sheet whose acknowledgement finishes the activity.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.FileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.UserDetailsViewModel
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.util.DialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    private val fragment: IdentityDocumentFragment
) : FlowCollector<IdentityDocState> {

    override suspend fun emit(value: IdentityDocState) {
        // ShowErrorCode passes value.code in the argument slot that ShowDialog fills with the
        // alert icon. ShowConfirmDialog is shown on the activity rather than through the child
        // fragment manager. Loading opens the POA declaration instead of a spinner.
        when (value) {
            is IdentityDocState.FlagChanged -> if (value.enabled) fragment.showLoading() else fragment.hideLoading()
            is IdentityDocState.ShowToast -> fragment.showToast(value.message)
            is IdentityDocState.ShowDialog -> DialogHelper().showDialog(
                fragment.childFragmentManager.beginTransaction(),
                value.title,
                value.message,
                R.drawable.ic_alert
            )
            is IdentityDocState.ConfigLoaded -> fragment.initDataOf()
            is IdentityDocState.Verified -> fragment.showInvalidAadhaar(value.verified)
            is IdentityDocState.ShowErrorCode -> DialogHelper().showDialog(
                fragment.childFragmentManager.beginTransaction(),
                value.title,
                value.message,
                value.code
            )
            is IdentityDocState.Loading -> fragment.showPoaDeclaration()
            is IdentityDocState.ShowMessage -> fragment.showAlertAndFinish(value)
            is IdentityDocState.ShowDialogWithCallback -> fragment.showAlert(value)
            is IdentityDocState.ShowConfirmDialog -> CommonUtils.showTwoButtonDialog(
                fragment.requireActivity(),
                value.title,
                value.message,
                value.posBtn,
                value.negBtn,
                value.callback
            )
            is IdentityDocState.ShowMessageWithFlag -> fragment.showQrFail(value)
            is IdentityDocState.Dismissed -> if (value.dismissed) {
                // Reads the CposConfigStandardizationV1 JSON through FileUtils. It sends that
                // JSON, together with the current user's circle, to the view model as a
                // ConfigReceivedAction.
                fragment.identityDocumentVm.sendIntent(
                    IdentityDocumentAction.ConfigReceivedAction(
                        FileUtils.readJsonFile(
                            fragment.requireActivity().application,
                            "CposConfigStandardizationV1"
                        ),
                        fragment.smartUser.userCircle
                    )
                )
                // Also asks the user-details view model for the live image, using the transaction
                // type that getPhotoTransactionType returns for false and the SIMEX request type.
                fragment.viewModelUserDetails.fetchLiveImage(
                    fragment.viewModelUserDetails.getPhotoTransactionType(false),
                    UserDetailsViewModel.REQUEST_TYPE.SIMEX
                )
                // The safe call skips this step when aiReportViewModel is null. Otherwise it
                // passes the current HypervergeSession trxnId together with "simex" to
                // updateTrxnType.
                fragment.aiReportViewModel?.updateTrxnType(HypervergeSession.getInstance().trxnId, "simex")
            } else {
                // Document was not found: inform the user and close the screen
                CommonUtils.showBottomSheet(
                    fragment.activity,
                    false,
                    null,
                    fragment.getString(
                        if (EntityUtils.isSbaEntity()) R.string.filenet_doc_not_found_for_10
                        else R.string.filenet_doc_not_found
                    ),
                    false,
                    ActivityFinishListener(fragment)
                )
            }
        }
    }

}
