package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.data.model.FileNetDocStatusModel
import com.norlanex.simexmodule.util.Result2

// Result received: stop loading, then report the document status
internal suspend fun IdentityDocumentViewModel.checkFileNetDocResult(result: Result2<FileNetDocStatusModel>) {
    stateChannel.send(IdentityDocState.FlagChanged(false))
    val fileNet = result.value
    // A null result or invalid error code is treated like success and dismissed with true.
    if (fileNet != null && CommonUtils.isValidString(fileNet.errorCode)) {
        // Only code "0", compared ignoring case, counts as available; any other code sends
        // Dismissed(false) and logs the code and description.
        if (fileNet.errorCode.equals("0", true)) {
            logger.info("##::## Success in getFileNetDocAvailability reason with ${fileNet.errorCode}")
            stateChannel.send(IdentityDocState.Dismissed(true))
        } else {
            stateChannel.send(
                IdentityDocState.Dismissed(
                    dismissed = false
                )
            )
            logger.info("##::## Failed in getFileNetDocAvailability reason error code: ${fileNet.errorCode} errorMessage: ${fileNet.errorDescription}")
        }
    } else {
        logger.info("##::## Failed in getFileNetDocAvailability reason data is null")
        stateChannel.send(IdentityDocState.Dismissed(true))
    }
}
