/*
 * Turns screen intents into state effects for an MNP eligibility screen. Callers pass intents to
 * processUserIntent, which queues them on an unbounded channel. One coroutine, started in init,
 * drains that channel in order. Each branch replies by sending MNPEligibilityState values on
 * effectChannel for the UI to consume. Submissions are gated by an attempt counter and a
 * threshold, both stored as strings in PrefsManager and re-read on every access, so the count
 * outlives the view model.
 */
package com.norlanex.activation.ui.mnpeligibility

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MNPEligibilityViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = MNPEligibilityRepository(application)

    /**
     * PrefsManager.initialize must run before getInstance; lazy defers both until the first read
     * of the counter or threshold.
     */
    private val mAppPreferencesHelper by lazy {
        PrefsManager.initialize(application)
        PrefsManager.getInstance()
    }

    /**
     * With neither key stored, both values read as 0, so the counter already meets the threshold
     * and every submission yields Empty.
     */
    private val thresholdDefault = "0"
    private val counterDefault = "0"

    /**
     * Re-read on each access, so a new threshold takes effect on the next check without recreating
     * the view model.
     */
    private val thresholdValue: String
        get() = mAppPreferencesHelper.getString(
            "MNP_ELIGIBILITY_THRESHOLD_VALUE",
            thresholdDefault
        )

    private val counter: String
        get() = mAppPreferencesHelper.getString(
            "MNP_ELIGIBILITY_COUNTER",
            counterDefault
        )

    /**
     * Stored as a string because every read parses it back with toInt.
     */
    private fun setCounter(newValue: Int) {
        mAppPreferencesHelper.putString(
            "MNP_ELIGIBILITY_COUNTER",
            newValue.toString()
        )
    }

    private val circleMap by lazy {
        hashMapOf(
            Pair("Mumbai", "1"),
            Pair("Delhi", "17"),
            Pair("Kolkata", "6"),
            Pair("Rajasthan", "8"),
            Pair("Haryana", "18"),
            Pair("Karnataka", "4"),
            Pair("Gujarat", "2"),
            Pair("UP East", "20"),
            Pair("West Bengal", "7"),
            Pair("Assam", "13"),
            Pair("North East", "14"),
            Pair("Chennai", "5"),
            Pair("Tamil Nadu", "10"),
            Pair("UP West", "21"),
            Pair("Kerala", "11"),
            Pair("Maharashtra and Goa", "9"),
            Pair("Punjab", "19"),
            Pair("Bihar", "16"),
            Pair("Odisha", "12"),
            Pair("Andhra Pradesh", "3"),
            Pair("Himachal Pradesh", "22"),
            Pair("Jammu and kashmir", "23"),
            Pair("Madhya Pradesh", "15")
        )
    }

    /**
     * Names not in the table give an empty code rather than null.
     */
    private fun circleCodeOf(circleName: String): String {
        return circleMap[circleName] ?: ""
    }

    /**
     * UNLIMITED capacity means send never suspends on a full buffer, so queued intents are handled
     * in arrival order.
     */
    private val intentChannel = Channel<MNPEligibilityIntent>(Channel.UNLIMITED)

    val effectChannel = Channel<MNPEligibilityState>(Channel.UNLIMITED)

    init {
        handleIntent()
    }

    /**
     * Example: threshold 3 and counter 3 send Empty without calling the repository; counter 1 lets
     * the request go ahead.
     */
    private fun checkMNPEligibility(dataModel: MNPEligibilityDataModel) = viewModelScope.launch {
        // No further requests once the attempt counter has reached the threshold
        if (counter.toInt() >= thresholdValue.toInt()) {
            effectChannel.send(MNPEligibilityState.Empty)
        } else {
            repository
                .requestMNPEligibility(dataModel)
                .onStart {
                    effectChannel.send(MNPEligibilityState.Progress(true))
                }
                .onEach { resource ->
                    resource.value?.let {
                        val exceptionCode = it.exceptionCode
                        val exceptionMsg = it.exceptionMsg
                        if (exceptionCode != null && exceptionMsg != null) {
                            // Errors with MNPEligibilityRepository.EXCEPTION_CODE do not use up an
                            // attempt. The counter never rises past the threshold. Example:
                            // threshold 3, counter 1, another code gives counter 2 and sends count
                            // 1.
                            if (exceptionCode != MNPEligibilityRepository.EXCEPTION_CODE &&
                                counter.toInt() < thresholdValue.toInt()
                            ) {
                                setCounter(counter.toInt() + 1)
                            }
                            val count = thresholdValue.toInt() - counter.toInt()
                            effectChannel.send(MNPEligibilityState.Error(
                                message = exceptionMsg,
                                code = exceptionCode,
                                count = count.toString()
                            ))
                        }
                    }
                }
                .onCompletion {
                    // onCompletion sits upstream of catch, so it runs whether the request flow
                    // ends normally or fails.
                    effectChannel.send(MNPEligibilityState.Progress(false))
                }
                .catch {
                    // The failure is absorbed here, so the launched coroutine ends without
                    // rethrowing.
                    effectChannel.send(MNPEligibilityState.Progress(false))
                }
                .collect()
        }
    }

    private fun handleIntent() = viewModelScope.launch {
        intentChannel
            .receiveAsFlow()
            .collect {
                when (it) {

                    is MNPEligibilityIntent.SubmitRequest -> {
                        // checkMNPEligibility launches its own coroutine, so later intents are not
                        // held up while a request runs.
                        checkMNPEligibility(it.mnpEligibilityDataModel)
                    }

                    is MNPEligibilityIntent.Idle -> {
                        loadCircleList()
                    }

                    is MNPEligibilityIntent.Reset -> {
                        // Sends the attempts left, for example threshold 3 minus counter 2 gives
                        // "1".
                        effectChannel.send(
                            MNPEligibilityState.Count("${thresholdValue.toInt()-counter.toInt()}")
                        )
                    }

                    is MNPEligibilityIntent.SelectCircle -> {
                        effectChannel.send(
                            MNPEligibilityState.CircleCode(
                                circleCodeOf(it.circleName)
                            )
                        )
                    }

                }
            }
    }

    private fun loadCircleList() = viewModelScope.launch {
        // Drops every entry whose code equals the user's circle. Because a HashMap is the source,
        // the order of the names is not defined.
        effectChannel.send(
            MNPEligibilityState.CircleList(
                circleMap
                    .toMap()
                    .filterValues { !it.equals(SmartUser.getInstance().userCircle) }
                    .map { it.key }
            )
        )
    }

    /**
     * Each call launches a separate coroutine only to enqueue the intent, so the caller never
     * suspends.
     */
    fun processUserIntent(intent: MNPEligibilityIntent) =
        viewModelScope.launch {
            intentChannel.send(intent)
        }

}
