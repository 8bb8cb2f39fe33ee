package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.StateWiseDetailsModelVil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IdentityDocumentViewModel.handlePinCodeDetailsResponseInBackground(
    vil: StateWiseDetailsModelVil?,
    activity: BaseActivity,
    data: AIRequestData,
    response: AIHvTsResponse
) = withContext(Dispatchers.Main) {
    // A null result and an unverified state share the failure path. Only a verified state sends
    // Verified(true).
    if (vil != null) {
        if (isStateVerified(vil)) {
            stateChannel.send(IdentityDocState.Verified(true))
        } else {
            handleVerificationFailure(activity, data, response)
        }
    } else {
        handleVerificationFailure(activity, data, response)
    }
}
