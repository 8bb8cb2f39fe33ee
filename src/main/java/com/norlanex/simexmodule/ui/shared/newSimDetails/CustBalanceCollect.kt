/*
 * Handles each customer-balance result. A non-null value with a balance that passes
 * CommonUtils.isValidString is stored on simExCustomer, and then a Visible event carrying
 * isBalanceInsufficient() is sent. Anything else sends an Error event.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.util.Result2

internal class CustBalanceCollect constructor(private val model: NewSimDetailsViewModel) :
    suspend (Result2<CustServiceValidityModel>) -> Unit {

    override suspend operator fun invoke(result: Result2<CustServiceValidityModel>) {
        when {
            result.value != null && CommonUtils.isValidString(result.value?.balance) -> {
                val balance = result.value?.balance
                model.logger.info("##::## custBalance $balance")
                // The balance is stored before isBalanceInsufficient() is called for the event
                // below.
                model.simExCustomer.custBalance = balance
                model.uiEventChannel.send(
                    SimDetailsResult.Visible(model.isBalanceInsufficient())
                )
            }

            // error
            else -> {
                // A null value or a rejected balance lands here, and a null message falls back to
                // the generic error string.
                val errorMsg =
                    result.message ?: model.resources.getString(R.string.message_something_went_wrong)
                model.uiEventChannel.send(SimDetailsResult.Error(errorMsg))
            }
        }
    }
}
