/*
 * Drives an OTP bottom sheet: it requests an OTP for the logged-in user's login number, runs a
 * resend countdown, checks the code the user enters and reports the outcome. The view passes
 * OtpState intents to processUserIntent, which feeds an unbounded channel. A single collector
 * started in init reads that channel and dispatches each intent to generateOtp or verifyOtp. Those
 * run repository flows whose results become OtpResult effects on the viewEffects channel, and they
 * update the state flows for subtitle, resend text, resend enablement, input length and tint. A
 * successful verification writes the verification time and the OTP onto the shared SimExCustomer.
 */
package com.norlanex.simexmodule.ui.dkyc.postotpverification

import android.app.Application
import android.content.res.ColorStateList
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.resitory.SimexDkycRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.Result2 as Result
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.apache.log4j.Logger

/**
 * The Application supplies strings and colors, smartUser supplies the number used to request the
 * OTP, and simExCustomer is changed only when verification succeeds.
 */
class PosOtpViewmodelSimex constructor(mApplication: Application, private val repositoryProvider: SimexRepositoryProvider, private val simExCustomer: SimExCustomer, private val smartUser: SmartUser) : BaseSimexViewModel(mApplication) {


    private val application: Application = mApplication

    /**
     * A single empty state set matches every view state, so each list applies one color whatever
     * the state. The lazy delegate delays the resource lookup until first use, which for
     * colorNormal happens in the tintColor initializer.
     */
    private val colorNormal: ColorStateList by lazy { ColorStateList(arrayOf(intArrayOf()), intArrayOf(ContextCompat.getColor(application, R.color.colorDeepBlack))) }
    private val colorError: ColorStateList by lazy { ColorStateList(arrayOf(intArrayOf()), intArrayOf(ContextCompat.getColor(application, R.color.error_brandx))) }

    /**
     * Set once by setBasicText and exposed read-only through otpSubtitle.
     */
    private val otpSubtitleState = MutableStateFlow<String>("")
    private val otpSubtitle: StateFlow<String> = otpSubtitleState.asStateFlow()

    /**
     * Both Submit and Resend come here, so a resend issues a fresh generate call with the number
     * from the injected smartUser.
     */
    private fun requestOtpForLoginNumber() {
        val otpNumber = smartUser.loginMsisdnNumber
        generateOtp(otpNumber)
    }


    /**
     * Declared lateinit because the timer is created only after an OTP is generated successfully.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Cancelling the old timer before replacing it keeps two countdowns from writing resendText at
     * the same time.
     */
    private fun startCountDownClock() {
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }

        // Ticks every 1000 ms for OTP_RESEND_DELAY ms. onTick shows whole seconds left, truncated,
        // so 29500 ms remaining shows 29 after the resend_in prefix.
        countDownTimer = object : CountDownTimer(AppConstants.OTP_RESEND_DELAY, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateResendText("${application.resources.getString(R.string.resend_in)}${millisUntilFinished / 1000}")
            }

            // emit is a suspending call, so the finish callback launches in viewModelScope to
            // enable resend again and restore the resend label.
            override fun onFinish() {
                viewModelScope.launch {
                    resendEnabled.emit(true)
                    updateResendText(application.resources.getString(R.string.simex_otp_bottom_sheet_resend_otp))
                }
            }
        }.start()
    }

    /**
     * This method is invoked when the ViewModel is no longer used and will be destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        // Stops the timer so its callbacks don't fire after the view model is gone.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }

    /**
     * consumeAsFlow may be collected only once, so this must run a single time; init is its only
     * caller. Intents are handled one at a time in send order, but each handler launches its own
     * job, so the loop never waits on a network call.
     */
    private fun observeUserIntents() {

        viewModelScope.launch {
            userIntents.consumeAsFlow().collect {
                when (it) {

                    is OtpState.Submit -> {
                        requestOtpForLoginNumber()
                    }

                    is OtpState.OtpEntered -> {
                        // The number comes from SmartUser.getInstance(), not the injected
                        // smartUser used when generating.
                        val number = SmartUser.getInstance().loginMsisdnNumber
                        verifyOtp(number, it.otp)
                    }

                    is OtpState.Resend -> requestOtpForLoginNumber()
                }

            }
        }
    }


    /**
     * Formats the subtitle with the login number and sets the first resend label before any timer
     * runs.
     */
    private fun setBasicText() = viewModelScope.launch {
        otpSubtitleState.emit(String.format(application.resources.getString(R.string.simex_otp_bottom_sheet_enter_otp_sent_to_reference_number), SmartUser.getInstance().loginMsisdnNumber))
        resendText.emit(application.resources.getString(R.string.simex_otp_bottom_sheet_resend_otp))

    }

    private fun updateResendText(text: String) = viewModelScope.launch {

        resendText.emit(text)

    }


    /**
     * onStart raises the loading flag; each collected result, onCompletion and catch lower it, so
     * the flag may be set false more than once. Since catch sits after onCompletion, an upstream
     * error reaches both, and catch also sends the exception message. Exceptions thrown inside
     * collect go to exceptionHandler and are only logged.
     */
    private fun verifyOtp(number: String, otp: String) = viewModelScope.launch(exceptionHandler) {
        repository.verifyOtp(number, otp, true)
            .onStart { viewEffects.send(OtpResult.FlagUpdated(true)) }
            .onCompletion {
                viewEffects.send(OtpResult.FlagUpdated(false))
            }
            .catch {
                logger.info("##::## catch verifyOtp ${it.message}")
                viewEffects.send(OtpResult.FlagUpdated(false))
                viewEffects.send(OtpResult.ErrorMessage(it.message.toString()))
            }
            .collect {
                viewEffects.send(OtpResult.FlagUpdated(false))

                // A failure shows its message, then clears the input and turns the tint to the
                // error color.
                if (it is Result.Failure) {
                    viewEffects.send(OtpResult.ErrorMessage(it.message.toString()))
                    handleOtpErrorResponse()
                } else if (it is Result.Success) {
                    val response = it.value
                    if (response != null) {
                        // The returned user key has to match the hash of number and OTP
                        val hashKey = CommonUtils.toHexString(number + otp)
                        val exCodeStatus = response.exceptionCode
                        val exceptionMessage = resolveMessage(exCodeStatus,application)
                        // Branch order matters: the key check applies only when the code resolves
                        // to "success". A mismatched userkey therefore takes this error path with
                        // two dialogs before the plain success branch can accept it.
                        if (("success".equals(exceptionMessage, ignoreCase = true) && !hashKey.equals(response.userkey, ignoreCase = true) && !BooleanConstants.falseValue)) {
                            handleOtpErrorResponse()
                            val message = application.resources.getString(R.string.unauthorized_access_simex)
                            viewEffects.send(OtpResult.ErrorDialog("Error", message))
                            viewEffects.send(OtpResult.ErrorDialog(application.getString(R.string.alert_title), application.resources.getString(R.string.message_data_validation)))
                        } else if ("success".equals(exceptionMessage, ignoreCase = true)) {
                            // On success the server's verification time and the OTP go onto the
                            // shared customer, Cancelled is sent and the resend countdown stops.
                            simExCustomer.reatilerVerificationDateTime = response.otpVerficationDateTime
                            simExCustomer.agentOtp = otp
                            viewEffects.send(OtpResult.Cancelled)
                            countDownTimer.cancel()
                        } else if (exCodeStatus.equals("1003", ignoreCase = true)) {
                            handleOtpErrorResponse()
                            viewEffects.send(OtpResult.ErrorMessage(application.resources.getString(R.string.otp_expired_simex)))
                        } else {
                            handleOtpErrorResponse()
                            viewEffects.send(OtpResult.ErrorDialog(application.getString(R.string.alert_title), resolveMessage(exCodeStatus,application)))
                        }
                    } else {
                        // A null payload shows the data validation dialog without clearing the
                        // input or changing the tint.
                        viewEffects.send(OtpResult.ErrorDialog(application.getString(R.string.alert_title), application.resources.getString(R.string.message_data_validation)))
                    }
                }
            }
    }

    /**
     * Clears the entry by setting the length to 0 and switches to the error tint; the starting
     * values are 8 and the normal color.
     */
    private fun handleOtpErrorResponse() = viewModelScope.launch {

        inputLength.emit(0)
        tintColor.emit(getColorError())

    }


    /**
     * Uses the same loading-flag pattern as verifyOtp but launches without exceptionHandler. On
     * success it disables resend, restarts the countdown, shows the sent-to message through
     * ErrorMessage and sends Retry.
     */
    private fun generateOtp(otpNumber: String): Job = viewModelScope.launch {
        repository.generateOtp(otpNumber, "agent", "", "")
            .onStart { viewEffects.send(OtpResult.FlagUpdated(true)) }
            .onCompletion { viewEffects.send(OtpResult.FlagUpdated(false)) }
            .catch {

                logger.info("##::## catch generateOtp ${it.message}")
                viewEffects.send(OtpResult.FlagUpdated(false))
                viewEffects.send(OtpResult.ErrorMessage(it.message.toString()))
            }
            .collect {

                if (it is Result.Success) {
                    val responseModel = it.value
                    if (responseModel != null) {
                        val exCodeStatus = responseModel.exceptionCode
                        if ("success".equals(resolveMessage(exCodeStatus, application), ignoreCase = true)) {

                            resendEnabled.emit(false)
                            startCountDownClock()
                            viewEffects.send(OtpResult.ErrorMessage(application.resources.getString(R.string.message_otp_send_cust_no)))
                            viewEffects.send(OtpResult.Retry)
                        } else {

                            // Exception code 6 closes the sheet instead of showing a dialog.
                            if (exCodeStatus == "6") {
                                viewEffects.send(OtpResult.Closed)
                            } else {
                                val message = resolveMessage(exCodeStatus, application)
                                viewEffects.send(OtpResult.ErrorDialog(application.getString(R.string.alert_title), message))
                            }

                        }
                    } else {
                        viewEffects.send(OtpResult.ErrorDialog(application.getString(R.string.alert_title), application.getString(R.string.message_data_validation)))
                    }
                } else if (it is Result.Failure) {
                    viewEffects.send(OtpResult.ErrorMessage(it.message.toString()))
                }


            }

    }


    /**
     * Each call returns the same cached lazy instance.
     */
    @JvmName("colorErrorState")
    private fun getColorError(): ColorStateList {
        return colorError
    }

    @JvmName("colorNormalState")
    private fun getColorNormal(): ColorStateList {
        return colorNormal
    }

    private val repository: SimexDkycRepositoryImpl = repositoryProvider.simexDkycRepository
    private val logger = Logger.getLogger(PosOtpViewmodelSimex::class.java.simpleName)
    /**
     * Used only by verifyOtp's launch, where it logs the escaping exception with its stack trace.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.error("##::## verifyOtp ${throwable.message}", throwable)
    }


    private val headerText = MutableStateFlow("")
    private val inputLength = MutableStateFlow(8)
    private val resendEnabled = MutableStateFlow<Boolean>(false)
    private val isLoading = MutableStateFlow<Boolean>(false)
    private val resendText = MutableStateFlow("")
    /**
     * Reads the lazy normal color during construction; this works because application is assigned
     * earlier in the class body.
     */
    private val tintColor = MutableStateFlow<ColorStateList>(getColorNormal())
    /**
     * Both channels are UNLIMITED, so send never suspends, and each item sent goes to exactly one
     * receiver.
     */
    private val userIntents = Channel<OtpState>(Channel.UNLIMITED)
    private val viewEffects = Channel<OtpResult>(Channel.UNLIMITED)

    /**
     * Must come after the flow and channel declarations, because property initializers and init
     * blocks run in textual order. If it were placed earlier, observeUserIntents would find
     * userIntents still null.
     */
    init {
        setBasicText()
        observeUserIntents()
    }

    fun getViewEffects(): Channel<OtpResult> {
        return viewEffects
    }

    /**
     * Launching a coroutine lets callers that can't suspend still send intents.
     */
    fun processUserIntent(intent: OtpState) = viewModelScope.launch {
        userIntents.send(intent)
    }

    /**
     * These getters return the mutable flows themselves, so collectors can also emit into them.
     */
    fun getResendEnabled(): MutableStateFlow<Boolean> {
        return resendEnabled
    }

    fun getTintColor(): MutableStateFlow<ColorStateList> {
        return tintColor
    }

    fun getInputLength(): MutableStateFlow<Int> {
        return inputLength
    }

    fun getOtpSubtitle(): StateFlow<String> {
        return otpSubtitle
    }

    fun getHeaderText(): MutableStateFlow<String> {
        return headerText
    }

    fun getResendText(): MutableStateFlow<String> {
        return resendText
    }

}
