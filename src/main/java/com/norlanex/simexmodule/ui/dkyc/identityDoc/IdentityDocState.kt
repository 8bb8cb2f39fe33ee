/*
 * Lists every result an identity-document screen can report to its UI as one sealed hierarchy, so
 * an exhaustive `when` must cover each case. Variants carry dialog or toast text, boolean
 * outcomes, loaded AppConfigData or an Int error code, and two also carry a ConfirmListener for
 * the dialog's answer.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.AppConfigData

sealed class IdentityDocState {

    class ShowMessage(val title: String, val message: String) : IdentityDocState()

    /**
     * A class, not an object, so each Loading instance is separate and equals only itself.
     */
    class Loading : IdentityDocState()

    class ShowToast(val message: String) : IdentityDocState()

    class Dismissed(val dismissed: Boolean) : IdentityDocState()

    class ShowDialog(
        val title: String,
        val message: String
    ) : IdentityDocState()

    class ShowConfirmDialog(
        val title: String,
        val message: String,
        val posBtn: String,
        val negBtn: String,
        val callback: ConfirmListener
    ) : IdentityDocState()

    class FlagChanged(val enabled: Boolean) : IdentityDocState()
    class Verified(val verified: Boolean) : IdentityDocState()
    class ConfigLoaded(val appConfigData: AppConfigData) : IdentityDocState()
    class ShowDialogWithCallback(
        val title: String,
        val message: String,
        val callback: ConfirmListener
    ) : IdentityDocState()
    class ShowErrorCode(
        val title: String,
        val message: String,
        val code: Int
    ) : IdentityDocState()
    class ShowMessageWithFlag(
        val title: String,
        val message: String,
        val flag: Boolean
    ) : IdentityDocState()
}
