package com.norlanex.core.esim.viewmodel

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.norlanex.core.R
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.esim.repository.ESIMRepository
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.ESIMResponse
import com.norlanex.core.model.EsimEmailSendOtp
import com.norlanex.core.model.EsimEmailVerifyOtp
import com.norlanex.core.model.EsimQrCodeStatus
import com.norlanex.core.model.SmartUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class ESIMViewModel(
    private val application: Application,
    internal val repository: ESIMRepository,
    private val smartUser: SmartUser
) : BaseViewModel(application) {
    private val logger: Logger = Logger.getLogger(ESIMViewModel::class.java.simpleName)
    // The flow hooks (EsimStatus*, SimNumber*, InitiateQrCode*, SendOtpMail*, VerifyMailOtp*) log through this.
    internal val logTag: Logger get() = logger

    internal fun logMessage(message: String) = logInfo(message)

    // Live data to notify change in eSIM Number
    val simNumberLiveData: MutableLiveData<ESIMResponse> by lazy(SimNumberLiveDataInitializer)

    // Live data to notify that an OTP was sent on mail
    val emailSendOtpLiveData: MutableLiveData<EsimEmailSendOtp> by lazy(EmailSendOtpLiveDataFactory)

    val emailVerifyOtpSuccessLiveData: MutableLiveData<EsimEmailVerifyOtp> by lazy(EmailVerifyOtpSuccessLiveDataFactory)

    val esimStatusLiveData: MutableLiveData<EsimQrCodeStatus> by lazy(EsimStatusLiveDataFactory)


    private lateinit var countDownTimer: CountDownTimer

    val countDownTimerLiveData: MutableLiveData<Long> by lazy(CountDownTimerLiveDataFactory)

    private var simNoRetriesLeft = smartUser.esimSimNoMaxRetryCount.toInt()
    /**
     * The configured seconds become milliseconds, so 5 gives 5000.
     */
    private var simNoRetryDelayMillis = smartUser.esimSimNoRetryDelayInSeconds.toInt() * 1000L

    private var qrCodeRetriesLeft = smartUser.esimQrCodeMaxRetryCount.toInt()
    private var qrCodeRetryDelayMillis = smartUser.esimQrCodeRetryDelayInSeconds.toInt() * 1000L

    private var otpAttemptsLeft = smartUser.esimOtpMaxAttempt.toInt()

    /**
     * Routes the eSIM status response: success goes to the status live data, a pending status
     * polls again, anything else goes to the response live data
     *
     * @param status eSIM status response from server
     */
    internal fun forwardEsimStatusResponse(
        status: EsimQrCodeStatus,
        requestJson: JsonObject,
    ) {
        // A missing code becomes "-1", which matches no branch, so it is treated as a failure.
        val exceptionCode: String = status.exceptionCode ?: "-1"
        logInfo("$logger handleEsimStatusResponse exceptionCode $exceptionCode")
        if (exceptionCode == "1000") {
            esimStatusLiveData.value = status
        } else if (exceptionCode == "1002") {
            getEsimQrCodeStatus(requestJson)
        } else {
            responseLiveData.value = status
        }
    }

    // On success starts polling the QR code status for the given uuid
    internal fun forwardInitiateQrResponse(
        otp: BaseResponseModel,
        uuid: String
    ) {
        val exceptionCode: String = otp.exceptionCode ?: "-1"
        logInfo("$logger handleInitiateQRCodeGenerationResponse exceptionCode $exceptionCode")
        if (exceptionCode == "1000") {
            val requestJson = JsonObject()
            requestJson.addProperty("uuid", uuid)
            getEsimQrCodeStatus(requestJson)
        } else {
            responseLiveData.value = otp
        }
    }

    /**
     * On success starts the count down clock and passes the result to the live data observer
     *
     * @param otp send otp response from server
     */
    internal fun forwardSendOtpResponse(otp: EsimEmailSendOtp) {
        val exceptionCode: String = otp.exceptionCode ?: "-1"
        logInfo("$logger handleSendOtpOnMailResponse exceptionCode $exceptionCode")
        if (exceptionCode == "1000") {
            countDownClock()
            emailSendOtpLiveData.value = otp
        } else {
            responseLiveData.value = otp
        }
    }

    /**
     * On success or when retries are over passes the result to the live data observer,
     * otherwise fetches the eSIM number again
     *
     * @param result eSIM number response from server
     */
    internal fun forwardSimNumberResponse(result: ESIMResponse, requestJson: JsonObject) {
        val exceptionCode: String = result.exceptionCode ?: "-1"
        logInfo("$logger handleSimNumberResponse exceptionCode $exceptionCode")
        // Any other code fetches again, including the "-1" used for a missing code. The loop ends
        // because each fetch uses up an attempt, and running out yields "RetryOver".
        if (exceptionCode == "1000" || exceptionCode == "RetryOver") {
            simNumberLiveData.value = result
        } else {
            getSimNumber(requestJson)
        }
    }

    internal fun forwardVerifyOtpResponse(result: EsimEmailVerifyOtp) {
        val exceptionCode: String = result.exceptionCode ?: "-1"
        logInfo("$logger handleVerifyMailOtpResponse exceptionCode $exceptionCode")
        if (exceptionCode == "1000") {
            // countDownTimer is lateinit, so a send-OTP success must have started the timer before
            // a verify success arrives. Otherwise this access throws.
            countDownTimer.cancel()
        }else if(isOtpRetryOver()){
            // Replaces the server code so the observer sees that attempts are exhausted. The
            // result is still published below.
            result.exceptionCode = "RETRY_COMPLETED"
        }

        emailVerifyOtpSuccessLiveData.value = result
    }


    /**
     * This function is used to identify if this invocation to fetch eSIM number is the
     * first one or not
     */
    private fun isFirstSimNumberAttempt(): Boolean {
        logInfo("$logger First sim number attempt: $simNoRetriesLeft")
        return simNoRetriesLeft == smartUser.esimSimNoMaxRetryCount.toInt()
    }

    /**
     * Returns true and uses up one attempt while any are left. With a max of 3, three polls go
     * ahead and the fourth call returns false.
     */
    private fun isQrCodeRetryPossible(): Boolean {
        logInfo("$logger isQrCodeRetryPossible retryAttemptLeft: $qrCodeRetriesLeft")
        return if (qrCodeRetriesLeft > 0) {
            qrCodeRetriesLeft--
            logInfo("$logger isQrCodeRetryPossible yes..")
            true
        } else {
            logInfo("$logger isQrCodeRetryPossible no..")
            false
        }
    }

    /**
     * Checks whether any sim number attempt is left and uses one up if so
     *
     * @return true when another attempt may be made
     */
    private fun isSimNoRetryPossible(): Boolean {
        logInfo("$logger isSimNoRetryPossible retryAttemptLeft: $simNoRetriesLeft")
        return if (simNoRetriesLeft > 0) {
            simNoRetriesLeft--
            logInfo("$logger isSimNoRetryPossible yes..")
            true
        } else {
            logInfo("$logger isSimNoRetryPossible no..")
            false
        }
    }

    /**
     * Failed verifications count down to 1 and stop there, so every failure after that also
     * returns true. With esimOtpMaxAttempt 3, the first failure leaves 2 and returns false, the
     * second leaves 1 and returns false, and the third returns true.
     */
    private fun isOtpRetryOver(): Boolean {
        return if (otpAttemptsLeft == 1) {
            true
        } else {
            otpAttemptsLeft -= 1
            false
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelCountDownTimer()
    }

    fun cancelCountDownTimer() {
        // The timer is only created after a successful send-OTP response, so it may not exist yet.
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }
    /**
     * Starts the count down timer for the OTP sent on mail
     */
    private fun countDownClock() {
        viewModelScope.launch {
            // The timer is assigned inside a coroutine, so it exists only once this launch runs,
            // not when countDownClock returns.
            cancelCountDownTimer()
            countDownTimer = CountDownClockTimer(this@ESIMViewModel).start()
        }
    }

    private fun getEsimQrCodeStatus(requestJson:JsonObject){
        viewModelScope.launch {
            if(!isQrCodeRetryPossible()){
                loadingLiveData.value = false
                logInfo("$logger qr code retry attempt over")
                val errorResponse = EsimQrCodeStatus()
                errorResponse.exceptionMsg = "Retry over"
                errorResponse.exceptionCode = "RetryOver"
                forwardEsimStatusResponse(
                        status = errorResponse,
                        requestJson = requestJson)
                return@launch
            }
            // Unlike the sim number fetch, this delay comes before every poll, including the
            // first.
            delay(qrCodeRetryDelayMillis)
            repository.qrCodeGenerationStatus(requestJson)
                .onStart {
                    logEsimStatusStart()
                }
                .catch {
                    logEsimStatusCatch(it, requestJson)
                }.onCompletion {
                    logEsimStatusCompletion(it)
                }.collect(EsimQrCodeStatusCollector(this@ESIMViewModel,requestJson))
        }
    }

    /**
     * Fetches the eSIM number, waiting the configured delay before every attempt but the first
     * until no attempts are left
     *
     * @param requestJson request body for the eSIM inventory call
     */
    fun getSimNumber(requestJson:JsonObject) {
        viewModelScope.launch {
            loadingLiveData.value = true
            // Read this before isSimNoRetryPossible(), which uses up an attempt. Checked
            // afterwards, even the first call would look like a retry and wait the delay.
            val firstAttempt = isFirstSimNumberAttempt()
            if (!isSimNoRetryPossible()) {
                loadingLiveData.value = false
                logInfo("$logger sim no. retry attempt over")
                val errorResponse = ESIMResponse()
                errorResponse.exceptionMsg = application.getString(R.string.sim_is_not_available)
                errorResponse.exceptionCode = "RetryOver"
                forwardSimNumberResponse(
                    result = errorResponse,
                    requestJson = requestJson
                )
                return@launch
            }
            if (!firstAttempt) {
                // Wait before next attempt only if this is not the first attempt
                delay(simNoRetryDelayMillis)
            }
            repository.getESIMInventory(requestJson)
                .onStart {
                    logSimNumberStart()
                }.catch {
                    logSimNumberCatch(it, requestJson)
                }.onCompletion {
                    logSimNumberCompletion(it)
                }
                .collect(SimNumberCollector(this@ESIMViewModel,requestJson))
        }
    }

    fun initiateQRCodeGeneration(requestJson: JsonObject) {
        viewModelScope.launch {
            repository.initiateQRCodeGeneration(requestJson)
                .onStart(initiateQrCodeOnStart())
                .catch(initiateQrCodeOnCatch())
                .onCompletion(initiateQrCodeOnCompletion())
                .collect(InitiateQrCodeCollector(this@ESIMViewModel,requestJson))
        }
    }

    fun refreshSimNoMaxRetryCount(){
        // Restoring the full count also makes the next getSimNumber call count as a first attempt,
        // so it runs without the delay.
        simNoRetriesLeft = smartUser.esimSimNoMaxRetryCount.toInt()
    }

    fun sendOtpOnMail(requestJson:JsonObject){
        viewModelScope.launch {
            repository.sendOTPonMail(requestJson)
                .onStart(sendOtpMailOnStart())
                .catch(sendOtpMailOnCatch())
                .onCompletion(sendOtpMailOnCompletion())
                .collect(SendOtpMailCollector(this@ESIMViewModel))
        }
    }

    /**
     * Launches verification of the OTP sent on mail for the given uuid.
     */
    fun verifyMailOtp(uuid:String,otp:String) {
       viewModelScope.launch {
            runVerifyMailOtp(
                uuid =uuid,
                otp = otp,
                model = this@ESIMViewModel
            )
        }
    }
}
