/*
 * processUserIntent launches in viewModelScope and routes Pending to checkSim and Success to
 * upgradeSim. Each wraps a repository flow so that Loading(true) is sent before it starts and
 * Loading(false) when it completes. Every outcome goes into stateChannel, and the screen reads the
 * states in order. A check ends in Done, or in Dialog2 followed by Cancelled; an upgrade ends in
 * one Status2.
 */
package com.norlanex.simexmodule.ui.simupgrade

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.core.model.SmartUser
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 4G SIM upgrade: a customer whose SIM is already 4G can't go on; any other gets the new SIM
 * number on the number.
 */
class VilSimUpViewModel(
    application: Application,
    repositoryProvider: SimexRepositoryProvider,
    private val smartUser: SmartUser
) : BaseSimexViewModel(application) {

    private val repository: SimexSharedRepositoryImpl = repositoryProvider.simexSharedRepository
    /**
     * With UNLIMITED capacity, send never suspends waiting for the reader, so the flow callbacks
     * below never wait on a slow screen.
     */
    val stateChannel = Channel<SimUpgradeState>(Channel.UNLIMITED)

    fun processUserIntent(intent: SimUpgradeResult) = viewModelScope.launch {
        when (intent) {
            is SimUpgradeResult.Pending -> checkSim(intent.msisdn)
            is SimUpgradeResult.Success -> upgradeSim(intent.msisdn, intent.simNo, intent.brand)
        }
    }

    private suspend fun checkSim(msisdn: String) {
        repository.getSim4gStatus(msisdn, smartUser.userCircle, "Prepaid")
            .onStart { stateChannel.send(SimUpgradeState.Loading(true)) }
            .onCompletion { stateChannel.send(SimUpgradeState.Loading(false)) }
            .catch {
                // onCompletion sits upstream of catch, so on a failure the screen gets
                // Loading(true), Loading(false), then this alert and Cancelled. On a normal answer
                // the collect states come before Loading(false).
                stateChannel.send(SimUpgradeState.Dialog2(getApplication<Application>().getString(R.string.alert_title), it.message.toString()))
                stateChannel.send(SimUpgradeState.Cancelled)
            }
            .collect { result ->
                val model = result.value
                // Cases are tried in order. First no model, then a code other than 1000 (resolved
                // through resolveMessage), then simStatus Y in any case, e.g. "y", meaning already
                // 4G. Only a code 1000 answer with another status reaches Done.
                when {
                    model == null -> {
                        stateChannel.send(SimUpgradeState.Dialog2(getApplication<Application>().getString(R.string.alert_title), result.message.toString()))
                        stateChannel.send(SimUpgradeState.Cancelled)
                    }
                    model.exceptionCode != "1000" -> {
                        stateChannel.send(SimUpgradeState.Dialog2(getApplication<Application>().getString(R.string.alert_title),
                            resolveMessage(model.exceptionCode, getApplication())))
                        stateChannel.send(SimUpgradeState.Cancelled)
                    }
                    "Y".equals(model.simStatus, ignoreCase = true) -> {
                        stateChannel.send(SimUpgradeState.Dialog2(getApplication<Application>().getString(R.string.alert_title),
                            getApplication<Application>().getString(R.string.sim_already_4g)))
                        stateChannel.send(SimUpgradeState.Cancelled)
                    }
                    else -> stateChannel.send(SimUpgradeState.Done)
                }
            }
    }

    // The new SIM number travels in the request id slot of the upgrade procedure.
    private suspend fun upgradeSim(msisdn: String, simNo: String, brand: String) {
        // The type is fixed to Prepaid and the circle comes from smartUser, as in checkSim.
        repository.call4gSimUpgrade(msisdn, smartUser.userCircle, "Prepaid", simNo, brand, "SIMUPGRADE")
            .onStart { stateChannel.send(SimUpgradeState.Loading(true)) }
            .onCompletion { stateChannel.send(SimUpgradeState.Loading(false)) }
            .catch { stateChannel.send(SimUpgradeState.Status2(false, it.message.toString())) }
            .collect { result ->
                val model = result.value
                if (model == null) {
                    stateChannel.send(SimUpgradeState.Status2(false, result.message.toString()))
                } else {
                    val message = resolveMessage(model.exceptionCode, getApplication())
                    // Success is judged from the resolved text, not the code: if resolveMessage
                    // gives "SUCCESS" or "success" the flag is true. The server's exceptionMsg,
                    // when non-null, is shown in place of that text.
                    stateChannel.send(SimUpgradeState.Status2("success".equals(message, ignoreCase = true),
                        model.exceptionMsg ?: message))
                }
            }
    }
}
