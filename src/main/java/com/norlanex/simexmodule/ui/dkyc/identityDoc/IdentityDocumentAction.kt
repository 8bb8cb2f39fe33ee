/*
 * Defines the closed set of identity document actions, each carrying only the data its handling
 * needs, so a when over them can be exhaustive without an else branch.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import android.app.Activity
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

sealed class IdentityDocumentAction {
    class ConfigReceivedAction(
        val jsonStringAppConfig: String,
        val activatingMsisdnCircle: String
    ) : IdentityDocumentAction()

    /**
     * The activity is nullable, so any handler must check it before use.
     */
    class ActivityResultAction(val activity: Activity?) : IdentityDocumentAction()
    class AiVerifyAction(
        val baseActivity: BaseActivity,
        val aiRequestData: AIRequestData
    ) : IdentityDocumentAction()

    class CafIdCheckAction : IdentityDocumentAction()
}
