/*
 * Turns a SIM search result into a Confirmed or Toast2 event for the UI and updates the shared
 * simExCustomer record along the way. A null value becomes a toast showing the result message.
 * Error code "0" fills the customer fields and leaves the final answer to
 * verifyPremiumSimexRights. Any other code sends a failed confirmation carrying the server reason
 * and marks simStatus false.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.VILNewSimModel
import com.norlanex.simexmodule.util.Result2

internal suspend fun NewSimDetailsViewModel.searchSimNoResult(
        result: Result2<VILNewSimModel>,
        requestedTag: String
    ) {
        if (result.value != null) {
            val simInfoModel = result
                .value
            val errorCode = CommonUtils.nonEmptyOrEmpty(simInfoModel!!.error_code)
            var reason = CommonUtils.nonEmptyOrEmpty(simInfoModel.error_message)
            // Only the exact code "0" counts as success; any other value goes to the failure
            // branch.
            if ("0" == errorCode) {
                simExCustomer.isExistingEkyc =
                    CommonUtils.nonEmptyOrEmpty(simInfoModel.is_existing_ekyc).trim { it <= ' ' }
                simExCustomer.dsaCircleId =
                    CommonUtils.nonEmptyOrEmpty(simInfoModel.circle_code).trim { it <= ' ' }
                simExCustomer.simStatus = true
                simExCustomer.communicationId = simInfoModel.transactionId
                simExCustomer.oldSimNumber = ""
                val result1: Pair<Boolean, String?> =
                    verifyPremiumSimexRights(simInfoModel)
                // On success the server reason is shown, but if the premium rights check fails,
                // its own message replaces that reason.
                if (result1.first) {
                    uiEventChannel.send(SimDetailsResult.Confirmed(true, reason,requestedTag))
                } else {
                    uiEventChannel.send(SimDetailsResult.Confirmed(false, result1.second,requestedTag))
                }
            } else {
                // Any reason containing "Premium" (case-sensitive) is replaced with the localized
                // premium-not-allowed string before it is sent.
                if (reason.contains("Premium")) reason = appContext.getString(
                    R.string.error_premium_not_allow
                )
                uiEventChannel.send(SimDetailsResult.Confirmed(false, reason,requestedTag))
                simExCustomer.simStatus = false
            }
        } else {
            uiEventChannel.send(SimDetailsResult.Toast2(result.message.toString()))
        }
    }
