package com.norlanex.simexmodule.ui.dkyc.identityDoc

import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each action to the view model, handling one emit at a time.
 */
internal class IntentCollector(private val model: IdentityDocumentViewModel) :
    FlowCollector<IdentityDocumentAction> {

    override suspend fun emit(value: IdentityDocumentAction) {
        when (value) {
            is IdentityDocumentAction.ConfigReceivedAction -> {
                model.onConfigReceived(value.jsonStringAppConfig, value.activatingMsisdnCircle)
            }

            is IdentityDocumentAction.ActivityResultAction -> {
                model.onActivityResult(value.activity)
            }

            is IdentityDocumentAction.AiVerifyAction -> {
                model.onAiVerify(value.baseActivity, value.aiRequestData)
            }

            is IdentityDocumentAction.CafIdCheckAction -> {
                // When the CAF id check is off, it is skipped and Dismissed(true) is sent instead.
                if (model.appConfigData.isSimexCafIdCheckEnabled) {
                    model.logger.info("isSimexCafIdCheckEnabled enabled")
                    model.startCafIdCheck()
                } else {
                    model.logger.info("isSimexCafIdCheckEnabled not enabled")
                    model.stateChannel.send(IdentityDocState.Dismissed(true))
                }
            }
        }
    }
}
