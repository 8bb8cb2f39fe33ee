package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.google.gson.Gson
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.FileUtils
import com.norlanex.simexmodule.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the main dispatcher. A null data sends no state at all.
 */
internal suspend fun IdentityDocumentViewModel.handleCposConfigResponseInBackground(data: AppConfigData?) = withContext(Dispatchers.Main) {
    if (data != null) {
        when (data.exceptionCode) {
            "1000" -> {
                // A success code alone is not enough. Without a document list, the config is
                // neither cached nor saved, and a toast is shown.
                if (data.simexDocumentList != null) {
                    // Holder and file are both updated before ConfigLoaded is sent.
                    appConfigHolder.setAppConfigData(data)
                    FileUtils.writeJsonFile(
                        mApplication,
                        "CposConfigStandardizationV1", Gson().toJson(data)
                    )
                    stateChannel.send(IdentityDocState.ConfigLoaded(data))
                } else {
                    stateChannel.send(
                        IdentityDocState.ShowToast(
                            mApplication.getString(R.string.unable_to_load_list_of_poa_paa_document)
                        )
                    )
                }
            }
            else -> {
                // Any other code shows an alert with the resolver's message for that code.
                stateChannel.send(
                    IdentityDocState.ShowDialog(
                        mApplication.getString(R.string.alert), ErrorMessageResolver.getMessage(
                            data.exceptionCode,
                            mApplication
                        )
                    )
                )
            }
        }
    }
}
