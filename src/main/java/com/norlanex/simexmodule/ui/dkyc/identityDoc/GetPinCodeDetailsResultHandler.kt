package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.simexmodule.util.Result2

// Handles pin code results by stopping the loader and processing the details.
internal suspend fun IdentityDocumentViewModel.handlePinCodeResult(
    result: Result2<StateWiseDetailsModelVil>,
    activity: BaseActivity,
    data: AIRequestData,
    response: AIHvTsResponse
) {
    // Sent first, so the loader is off even if processing throws.
    events.send(IdentityDocState.FlagChanged(false))
    // result.value may be null and is passed on unchecked; result.message is unused.
    handlePinCodeDetails(result.value, activity, data, response)
}
