/*
 * Submits a refer-and-earn request for the recharge-status screen and turns the outcome into view
 * states. ShowReferEarn leads to sendReferLink, which collects the API flow: Loading(true) on
 * start, then Loading(false) and handleResponse for each response, or Loading(false) and an error
 * message if the flow throws.
 */
package com.norlanex.recharge.ui.rechargestatus

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.mvibase.BaseMVIViewModel
import com.norlanex.core.base.mvibase.MviIntent
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.recharge.R
import com.norlanex.recharge.data.models.RefereandEarnModel
import com.norlanex.recharge.data.services.RechargeApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ViewModelRechargeStatus(
    private val mApplication: Application, private val iRechargeAPI: RechargeApi
) :
    BaseMVIViewModel<RechargeStatusIntent, RechargeStatusViewState>(mApplication) {
    private val logPrefix = "Recharge refer##::##"
    override fun handleIntent(intent: RechargeStatusIntent) {
        when (intent) {
            is RechargeStatusIntent.ShowReferEarn -> {
                logInfo("$logPrefix sending refererEarn")
                sendReferLink(intent.refererEarn)
            }
        }
    }

    fun handleResponse(model: BaseResponseModel?) {
        logInfo("$logPrefix callReferAndEarn collect exceptionCode ${model?.exceptionCode}")
        // A null response leaves the state unchanged
        model?.let {
            // The exception code is compared as a string, so only exactly "1000" gives Success;
            // any other value, including " 1000", gives the generic error.
            if (model.exceptionCode == "1000") {
                setState {
                    RechargeStatusViewState.Success(model)
                }
            } else {
                setState {
                    RechargeStatusViewState.ShowErrorMessage("Something went wrong.")
                }
            }
        }
    }

    private fun sendReferLink(model: RefereandEarnModel) {
        // The collection runs in viewModelScope, so it is cancelled when the view model is cleared
        // and sets no state after that.
        viewModelScope.launch {
            iRechargeAPI.submitReferAndEarn(model).onStart {
                logInfo("$logPrefix callReferAndEarn onStart")
                setState {
                    RechargeStatusViewState.Loading(true)
                }
            }.onCompletion { cause ->
                logInfo("$logPrefix callReferAndEarn onCompletion ${cause?.message}")

            }.catch { cause ->
                setState {
                    // catch only handles failures from upstream, meaning the API flow and onStart;
                    // an exception thrown inside collect is not handled here.
                    RechargeStatusViewState.Loading(false)
                }
                logInfo("$logPrefix callReferAndEarn catch ${cause.message}")
                setState {
                    RechargeStatusViewState.ShowErrorMessage("Catch Block "+mApplication.getString(R.string.message_something_went_wrong))
                }
            }.collect {
                // Loading is cleared before each response is handled, so a flow that emits several
                // items sets Loading(false) each time.
                setState {
                    RechargeStatusViewState.Loading(false)
                }
                handleResponse(it)
            }
        }
    }
}
