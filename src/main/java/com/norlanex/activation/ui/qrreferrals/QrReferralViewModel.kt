/*
 * Turns referral events into screen states for the UI. Events posted through processUserIntent go
 * into an unbounded channel that one collector reads, and each msisdn event starts a fetch. The
 * fetch posts a loading flag to stateChannel, then either a combined referral list or an idle
 * state, and finally clears the flag; the UI reads these states from stateChannel.
 */
package com.norlanex.activation.ui.qrreferrals

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.activation.ui.qrreferrals.ReferralEvent.ReferralMsisdnEvent
import com.norlanex.activation.ui.qrreferrals.ReferralStatusFilter.FailedReferralsFilter as FAILED_REFERRALS_FILTER
import com.norlanex.activation.ui.qrreferrals.ReferralStatusFilter.PendingReferralsFilter as PENDING_REFERRALS_FILTER
import com.norlanex.activation.ui.qrreferrals.ReferralStatusFilter.ProcessedReferralsFilter as PROCESSED_REFERRALS_FILTER
import com.norlanex.activation.ui.qrreferrals.ReferralState.ReferralFlagState
import com.norlanex.activation.ui.qrreferrals.ReferralState.ReferralIdleState
import com.norlanex.activation.ui.qrreferrals.ReferralState.ReferralListState
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.refer.data.service.ReferService
import com.norlanex.core.utils.Result2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class QrReferralViewModel(
    mApplication: Application, private val repository: ReferService
) : BaseViewModel(mApplication) {

    /**
     * The channel is unbounded, so sending never suspends, and events queue up until the collector
     * reads them.
     */
    private val intentChannel = Channel<ReferralEvent>(Channel.UNLIMITED)

    val stateChannel = Channel<ReferralState>(Channel.UNLIMITED)

    private val logger = Logger.getLogger(QrReferralViewModel::class.java.simpleName)

    init {
        // The collector has to start here, or posted events would sit in the channel unread.
        handleIntent()
    }

    fun processUserIntent(intent: ReferralEvent) = viewModelScope.launch {
        intentChannel.send(intent)
    }

    /**
     * Events are read one at a time, but each fetch runs in its own coroutine, so one fetch does
     * not block the next event.
     */
    private fun handleIntent() = viewModelScope.launch {
        intentChannel.receiveAsFlow()
            .collect { intent ->
                when (intent) {
                    is ReferralMsisdnEvent -> fetchQrReferral(intent.msisdn)
                }
            }
    }

    private fun fetchQrReferral(msisdn: String) = viewModelScope.launch {
        repository.fetchQrReferralStatus(msisdn).onStart {
            stateChannel.send(ReferralFlagState(true))
        }.onEach { result ->
            when (result) {
                is Result2.Error -> {
                    // An error result only sends the idle state; the loading flag is cleared later
                    // in onCompletion.
                    stateChannel.send(ReferralIdleState)
                    logger.info("Qr referral ${result.message}")
                }
                is Result2.Success -> {
                    result.value?.let { response ->
                        if (response.exceptionCode == "1000") {
                            response.processed?.forEach {
                                // Each item's status is set to its filter's label, so items can
                                // still be told apart after the three lists are merged.
                                it.status = PROCESSED_REFERRALS_FILTER.label
                            }
                            logger.info("Qr referral ${response.processed}")
                            response.failed?.forEach {
                                it.status = FAILED_REFERRALS_FILTER.label
                            }
                            logger.info("Qr referral ${response.failed}")
                            response.pending?.forEach {
                                it.status = PENDING_REFERRALS_FILTER.label
                            }
                            logger.info("Qr referral ${response.pending}")
                            // The merged list keeps the order processed, failed, pending, and a
                            // null list counts as empty: 2 processed, null failed and 1 pending
                            // give 3 items.
                            val list = listOf(
                                response.processed ?: emptyList(),
                                response.failed ?: emptyList(),
                                response.pending ?: emptyList()
                            ).flatten()
                            stateChannel.send(ReferralListState(list))
                            logger.info("Qr referral $list")
                        } else {
                            logger.info("Qr referral status code is not 1000")
                            stateChannel.send(ReferralIdleState)
                        }

                    } ?: logger.info("Qr referral response is null")
                            .also { stateChannel.send(ReferralIdleState) }
                }
            }
        }.onCompletion {
            // This runs after the flow finishes normally or with an exception, so the loading flag
            // is always cleared.
            stateChannel.send(ReferralFlagState(false))
        }.catch { throwable ->
            logger.info("Qr referral ${throwable.message}")
            // If the flow throws, onCompletion has already sent false, so the UI gets false twice.
            stateChannel.send(ReferralFlagState(false))
        }.collect()
    }
}
