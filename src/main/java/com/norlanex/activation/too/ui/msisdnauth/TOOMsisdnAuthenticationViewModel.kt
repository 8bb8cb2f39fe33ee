/*
 * Drives the number-verification screen of the TOO journey: it looks up the customer number,
 * checks its circle and active status, optionally checks re-verification eligibility, loads the
 * subscriber profile, then runs a prepaid or billed-account check before raising a service
 * request. Every network step launches in viewModelScope, collects a repository Flow into a
 * collector object, and a handle* method decides the next call or publishes an error. Field errors
 * go to tilMsisdnErrorLiveData; missing or failed responses become a generic model with code 1001
 * on getResponseLiveData. State shared across steps lives in the TOOSession singleton, the
 * status-poll retry counter and the OTP resend countdown timer.
 */
package com.norlanex.activation.too.ui.msisdnauth

import android.app.Application
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.activation.R
import com.norlanex.activation.too.data.models.AllInBucketDetails
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.activation.too.data.models.TOOCustInfo
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.data.service.TooApiService
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * Holds no network client of its own beyond the injected repository; smartUser supplies the login
 * number, circle, feature flags and retry settings read below.
 */
class TOOMsisdnAuthenticationViewModel(
    mApplication: Application,
    private val repository: TooApiService,
    internal val smartUser: SmartUser
) : BaseViewModel(mApplication) {

    internal val logger by lazy { Logger.getLogger(javaClass.simpleName) }
    internal val application = mApplication
    /**
     * Process-wide session that carries the lookup result, customer info, transferor name and
     * transaction id from one step to the next.
     */
    internal val tooSession by lazy { TOOSession.getInstance() }
    /**
     * Length of the resend countdown: 45000 ms shows as 45 seconds.
     */
    private val otpTimeMillis: Long = 45000
    /**
     * Read once at construction, converting seconds to milliseconds: a setting of 5 gives a 5000
     * ms wait before each status poll.
     */
    private val retryDelayMillis: Long = smartUser.getTOOBilledUnbilledAmountRetryDelayInSeconds().toInt() * 1000L
    private var countDownTimer: CountDownTimer? = null
    /**
     * Counts down on every status poll and is refilled by resetRetryAttemptLeft; a max of 3 allows
     * three polls before the request gives up.
     */
    private var retryAttemptLeft: Int = smartUser.getTOOBilledUnbilledAmountMaxAttempt().toInt()

    /**
     * Null or a message; the screen shows it as the number field's error.
     */
    val tilMsisdnErrorLiveData: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>()
    }
    val generateOTPResponseLiveData: MutableLiveData<BaseResponseModel> by lazy {
        MutableLiveData<BaseResponseModel>()
    }
    val verifyOTPResponseLiveData: MutableLiveData<OtpVerify> by lazy {
        MutableLiveData<OtpVerify>()
    }
    val getServiceRequestLiveData: MutableLiveData<BaseResponseModel> by lazy {
        MutableLiveData<BaseResponseModel>()
    }
    /**
     * Set to true only when the profile lookup fails and the response flags isCOCPCustomer as "Y".
     */
    val cocpCustomerLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val etMsisdnLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>(
            EMPTY_STRING
        )
    }
    val etOTPLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>(
            EMPTY_STRING
        )
    }
    /**
     * These three drive the "resend in N sec" label and the resend button; countDownClock and its
     * timer are the only writers here.
     */
    val tvResendInTextLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>(
            EMPTY_STRING
        )
    }
    val tvResendOTPEnableLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(
            false
        )
    }
    val tvResendInVisibilityLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(
            View.GONE
        )
    }

    internal val EMPTY_STRING by lazy {
        ""
    }
    /**
     * Lookup exceptionCode that routes the whole model to the generic response channel instead of
     * a field error.
     */
    internal val NOT_VALID by lazy {
        "NotValid"
    }

    /**
     * On code 1000 the OTP was sent, so the model is published and the resend countdown starts;
     * any other code goes to the generic channel.
     */
    internal fun handleGenerateOTPResponse(baseResponseModel: BaseResponseModel?) {
        baseResponseModel?.let { model ->
            if (model.exceptionCode.equals("1000")) {
                generateOTPResponseLiveData.value = model
                countDownClock()
            } else {
                getResponseLiveData().value = model
            }
        } ?: run {
            // A null response, including the one passed from a failed flow, is turned into a code
            // 1001 validation message.
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
    }

    /**
     * Used only when OTP is required for a prepaid profile: a valid incomingValidity date decides
     * whether the journey moves on to the service request or stops with the recharge error.
     */
    internal fun handleAllInBucketDetailsResponse(response: AllInBucketDetails?) {
        response?.let { model ->
            if (model.exceptionCode.equals("1000")) {
                if(CommonUtils.isValidString(model.incomingValidity)) {
                    val incomingValidity = model.incomingValidity!!
                    // Holds true when DateUtils reports more than zero days; only a false result
                    // lets the journey continue.
                    val isG2BarredCustomer = isIncomingValidityValid(incomingValidity)
                    if (!isG2BarredCustomer) {
                        getServiceRequest()
                        // Returning skips the loading reset below, because getServiceRequest now
                        // owns the loading state.
                        return
                    } else
                        tilMsisdnErrorLiveData.value = application.getString(R.string.too_error_number_not_active_please_recharge)
                } else {
                    tilMsisdnErrorLiveData.value = application.getString(R.string.too_error_number_not_active_please_recharge)
                }
            } else {
                tilMsisdnErrorLiveData.value = model.exceptionMsg
            }
        } ?: run {
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
        // Reached on every path that stops the journey, so the spinner is cleared after an error.
        loadingLiveData.value = false
    }

    /**
     * On success the retry budget is refilled and status polling starts with the session
     * transaction id; a null exceptionCode counts as "NA" and so as failure.
     */
    internal fun handleBilledUnbilledAmountResponse(response: BilledUnbilledAmount?) {
        response?.let { model ->
            if ((model.exceptionCode ?: "NA") == "1000") {
                resetRetryAttemptLeft()
                val txnId = tooSession.getTransactionId()
                getBilledUnbilledAmountStatusRequest(txnId)
                // Returning keeps the spinner on while the delayed status poll runs.
                return
            } else {
                // Falls back to the generic validation text when the server gives no message.
                tilMsisdnErrorLiveData.value = model.exceptionMsg ?: application.getString(R.string.message_data_validation)
            }
        } ?: run {
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
        loadingLiveData.value = false
    }

    /**
     * Poll result: 1000 moves on to the service request, 1003 polls again, and anything else,
     * including the "RetryOver" model built when attempts run out, shows its message as a field
     * error.
     */
    internal fun handleBilledUnbilledAmountStatusResponse(response: BaseResponseModel?) {
        response?.let { model ->
            when (model.exceptionCode) {
                "1000" -> {
                    getServiceRequest()
                }
                "1003" -> {
                    // Each repeat goes through the retry counter, so with 3 attempts a fourth 1003
                    // reply ends in the RetryOver branch.
                    val txnId = tooSession.getTransactionId()
                    getBilledUnbilledAmountStatusRequest(txnId)
                }
                else -> {
                    tilMsisdnErrorLiveData.value = model.exceptionMsg
                }
            }
        } ?: run {
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
    }

    /**
     * Final step of the verification chain; only code 1000 reaches getServiceRequestLiveData.
     */
    internal fun handleServiceRequestResponse(response: BaseResponseModel?) {
        // A response without an exceptionCode is treated like no response at all.
        if (response != null && response.exceptionCode != null) {
            if (response.exceptionCode.equals("1000")) {
                getServiceRequestLiveData.value = response
            } else {
                tilMsisdnErrorLiveData.value = response.exceptionMsg
            }
        } else {
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
    }

    /**
     * The second parameter is compared with "PREPAID" to pick the branch, so callers pass the
     * connection type there despite its name.
     */
    internal fun handleGetSubscriberProfileDataResponse(response: TOOCustInfo?, customerMsisdn: String) {
        logger.info("handleGetSubscriberProfileDataResponse $customerMsisdn")
        // Stored before any checks, so the session holds whatever came back, even null.
        tooSession.setCustInfo(response)
        // Prepaid path: a first name is enough to proceed, then smartUser decides between the
        // bucket validity check and going straight to the service request.
        if(customerMsisdn.equals("PREPAID", ignoreCase = true)) {
            if(response != null && CommonUtils.isValidString(response.firstName)) {
                setCustomerName(response)
                if(smartUser.isTooOtpRequired()) {
                    getAllInBucketDetails()
                } else {
                    getServiceRequest()
                }
            } else {
                tilMsisdnErrorLiveData.value = application.getString(R.string.too_error_customer_details_not_found)
            }
        } else if(response != null && CommonUtils.isValidString(response.exceptionCode)) {
            // Non-prepaid path: needs exceptionCode 1000 and an account number before the
            // billed/unbilled amount check starts.
            logger.info("handleGetSubscriberProfileDataResponse ${response.exceptionCode}")
            if (response.exceptionCode == "1000") {
                logger.info("handleGetSubscriberProfileDataResponse ${response.accountNumber}")
                if(CommonUtils.isValidString(response.accountNumber)) {
                    setCustomerName(response)
                    getBilledUnbilledAmount()
                } else {
                    tilMsisdnErrorLiveData.value =
                        application.getString(R.string.too_error_customer_details_not_found)
                }
            } else {
                // A failing profile with isCOCPCustomer "Y" raises the separate COCP signal
                // instead of showing the server message.
                if(CommonUtils.isValidString(response.isCOCPCustomer)
                    && response.isCOCPCustomer.equals("Y", ignoreCase = true))
                    cocpCustomerLiveData.value = true
                else
                    tilMsisdnErrorLiveData.value = response.exceptionMsg
            }
        } else {
            // Reached when a non-prepaid response is null or has no exceptionCode.
            logger.info("handleGetSubscriberProfileDataResponse response/exception code is null")
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
    }

    /**
     * First check after the number is entered: a circleId must be present, must equal the user's
     * circle and the status must be ACTIVE, in that order, before eligibility is checked.
     */
    internal fun handleKeySubscriberLookupResponse(response: TOOKeySubscriberLookup?, customerMsisdn: String) {
        response?.let { model ->
            if (CommonUtils.isValidString(model.circleId)) {
                val userCircleId = smartUser.getUserCircle()
                if (userCircleId.equals(model.circleId)) {
                    // nonEmptyOrEmpty lets a null status fail the comparison instead of throwing.
                    if(CommonUtils.nonEmptyOrEmpty(model.status).equals("ACTIVE", ignoreCase = true)) {
                        if(smartUser.isRvEKYCEnabled) {
                            logger.info("##:## Rv ekyc status check enabled so calling getRvEkycEligibilityDetails")
                            getRvEkycEligibilityDetails(customerMsisdn, model)
                        } else {
                            logger.info("##:## Rv ekyc status check not required, not enable for this circle")
                            // When the feature is off, a passing eligibility result (code 1000,
                            // rvAllow "Y") is built locally so both cases continue through the
                            // same handler.
                            val rvEligibilityModel = RvEligibilityModel().apply {
                                exceptionCode = "1000"
                                rvAllow = "Y"
                            }
                            handleRvEkycEligibilityDetailsResponse(rvEligibilityModel, model)
                        }
                    } else {
                        tilMsisdnErrorLiveData.value = application.getString(R.string.too_error_this_number_is_not_active)
                    }
                } else {
                    tilMsisdnErrorLiveData.value = application.getString(R.string.too_error_number_is_from_a_different_circle)
                }
            } else {
                // A lookup with no circleId is either passed on whole when marked NotValid, or
                // shown as a not-valid-customer field error.
                if (model.exceptionCode == NOT_VALID) {
                    getResponseLiveData().value = model
                } else {
                    tilMsisdnErrorLiveData.value = application.getString(R.string.too_error_customer_not_valid)
                }
            }
        } ?: run {
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
        // Runs on every path; when the async eligibility call was started it sets its own loading
        // flag again.
        loadingLiveData.value = false
    }

    /**
     * Publishes any non-null result unchanged, so the screen decides what each code means.
     */
    internal fun handleVerifyOTPResponse(response: OtpVerify?) {
        response?.let { model ->
            verifyOTPResponseLiveData.value = model
        } ?: run {
            val model = BaseResponseModel().apply {
                exceptionCode = "1001"
                exceptionMsg = application.getString(R.string.message_data_validation)
            }
            getResponseLiveData().value = model
        }
    }

    /**
     * Consumes one attempt per call: with 2 left it returns true and leaves 1; with 0 left it
     * returns false without going negative.
     */
    private fun isBilledUnbilledAmountStatusRetryPossible(): Boolean {
        logger.info("isBilledUnbilledAmountStatusRetryPossible retryAttemptLeft: $retryAttemptLeft")
        return if(retryAttemptLeft > 0) {
            retryAttemptLeft--
            logger.info("isBilledUnbilledAmountStatusRetryPossible yes..")
            true
        } else {
            logger.info("isBilledUnbilledAmountStatusRetryPossible no..")
            false
        }
    }

    /**
     * Parses the date as "dd-MMM-yy" and returns true only for a strictly positive day count; 0
     * days gives false.
     */
    private fun isIncomingValidityValid(incomingValidity: String): Boolean {
        val numOfDaysLeft = DateUtils.daysBetween(incomingValidity, "dd-MMM-yy")
        val result = numOfDaysLeft > 0
        logger.info("## incomingValidity: $incomingValidity, no. of days: $numOfDaysLeft, isG2BarredCustomer: $result")
        return result
    }

    /**
     * Inclusive threshold: with 90 required, 90 days passes and 89 fails.
     */
    internal fun isValidActivationDateForTOO(activationDate: String, requiredNoOfDays: Long): Boolean {
        logger.info("## isValidActivationDateForTOO activationDate $activationDate and requiredNoOfdays $requiredNoOfDays")
        val daysBetween = DateUtils.daysBetween(activationDate, DateUtils.ISO_DATE_FORMAT)
        return daysBetween >= requiredNoOfDays
    }

    /**
     * Joins the name parts with single spaces and trims the ends; a blank middle name is left out
     * so no double space appears.
     */
    private fun setCustomerName(response: TOOCustInfo) {
        tooSession.setTransferorName(
            if (CommonUtils.isValidString(response.middleName))
                "${response.firstName} ${response.middleName} ${response.lastName}".trim()
            else
                "${response.firstName} ${response.lastName}".trim()
        )
        logger.info(tooSession.getTransferorName())
    }

    /**
     * Stops the countdown so its callbacks no longer write to LiveData after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        cancelCountDownTimer()
    }

    /**
     * Shows the full 45 seconds at once, disables resend, then ticks once per second.
     */
    private fun countDownClock() = viewModelScope.launch {
        tvResendInVisibilityLiveData.value = View.VISIBLE
        tvResendInTextLiveData.value = String.format(
            application.getString(R.string.in_n_sec),
            ((otpTimeMillis) / 1000).toString()
        )
        tvResendOTPEnableLiveData.value = false
        // The new timer replaces the stored reference, which cancelCountDownTimer uses.
        countDownTimer = object : CountDownTimer(otpTimeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 44999 ms remaining shows as 44.
                tvResendInTextLiveData.value = String.format(
                    application.getString(R.string.in_n_sec),
                    (millisUntilFinished / 1000).toString()
                )
            }

            // When the time is up the label is hidden and resend becomes available.
            override fun onFinish() {
                tvResendInVisibilityLiveData.value = View.GONE
                tvResendOTPEnableLiveData.value = true
            }
        }.start()
    }

    /**
     * Same pattern as the other calls: each emission turns loading on, completion turns it off,
     * and a failure is sent to the handler as null.
     */
    private fun getAllInBucketDetails() {
        viewModelScope.launch {
            repository.callGetAllInBucketDetails(tooSession).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                // onCompletion sits before catch, so loading is cleared before the failure handler
                // runs.
                loadingLiveData.value = false
            }.catch {
                handleAllInBucketDetailsResponse(null)
            }.collect(BucketDetailsCollector(this@TOOMsisdnAuthenticationViewModel))
        }
    }

    private fun getBilledUnbilledAmount() {
        viewModelScope.launch {
            repository.callGetBilledUnbilledAmount(tooSession).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                loadingLiveData.value = false
            }.catch {
                handleBilledUnbilledAmountResponse(null)
            }.collect(BilledUnbilledAmountCollector(this@TOOMsisdnAuthenticationViewModel))
        }
    }

    /**
     * Runs one poll after the configured delay if attempts remain; otherwise it builds a RetryOver
     * model so the handler shows the validation message.
     */
    private fun getBilledUnbilledAmountStatusRequest(custIdentifier: String) {
        viewModelScope.launch {
            val isRetryPossible = isBilledUnbilledAmountStatusRetryPossible()
            if(isRetryPossible) {
                loadingLiveData.value = true
                // The wait happens inside the coroutine, so the spinner stays on for the whole
                // delay.
                delay(retryDelayMillis)
                repository.callGetBilledUnbilledAmountStatus(custIdentifier).onEach {

                }.onCompletion {
                    loadingLiveData.value = false
                }.catch {
                    handleBilledUnbilledAmountStatusResponse(null)
                }.collect(BilledUnbilledAmountStatusCollector(this@TOOMsisdnAuthenticationViewModel))
            } else {
                // Clears the spinner kept on by handleBilledUnbilledAmountResponse, since no
                // further request follows.
                loadingLiveData.value = false
                logger.info("getBilledUnbilledAmountStatusRequest retry attempt over")
                val baseResponseModel = BaseResponseModel().apply {
                    exceptionMsg = application.getString(R.string.message_data_validation)
                    exceptionCode = "RetryOver"
                }
                handleBilledUnbilledAmountStatusResponse(baseResponseModel)
            }
        }
    }

    /**
     * Sends the lookup's circle, customer type and brand to the re-verification status service;
     * the reply arrives through RvEkycEligibilityCallback, which also receives the lookup.
     */
    private fun getRvEkycEligibilityDetails(customerMsisdn
                                            : String, response: TOOKeySubscriberLookup) {
        viewModelScope.launch {
            loadingLiveData.value = true
            val requestParams = JSONObject().apply {
                put("customerMsisdn", customerMsisdn)
                // The customer number is also used as the transaction id for this request.
                put("transactionID", customerMsisdn)
                put("circle", response.circleId)
                put("connectionType", response.customerType)
                put("brand", response.brand)
                put("channel", "SmartConnectApp")
                put("journey", "TOO")
            }
            // A fresh AgentApiService is built per call with
            // ClusterRequestHelper.refreshInstance().
            AgentApiService(getApplication(), ClusterRequestHelper.refreshInstance())
                .getRvEkycStatus(requestParams, RvEkycEligibilityCallback(this@TOOMsisdnAuthenticationViewModel, response))
        }
    }

    private fun getServiceRequest() {
        viewModelScope.launch {
            repository.callGetServiceRequest(tooSession).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                loadingLiveData.value = false
            }.catch {
                handleServiceRequestResponse(null)
            }.collect(ServiceRequestCollector(this@TOOMsisdnAuthenticationViewModel))
        }
    }

    /**
     * The request uses the circle, type and number stored in the session; the parameter only
     * reaches the collector. A missing type defaults to PREPAID and a missing circle to an empty
     * string.
     */
    internal fun getSubscriberProfileData(customerMsisdn
                                         : String) {
        viewModelScope.launch {
            val circle = tooSession.getKeySubscriberLookup().circleId ?: ""
            val conType = tooSession.getKeySubscriberLookup().customerType ?: "PREPAID"
            val mobile = tooSession.getCustomerMsisdn()
            repository.callSubscriberProfileData(circle, conType, mobile).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                loadingLiveData.value = false
            }.catch {
                // Unlike the other calls, a failure here posts the generic 1001 model directly
                // rather than calling the profile handler.
                val model = BaseResponseModel().apply {
                    exceptionCode = "1001"
                    exceptionMsg = application.getString(R.string.message_data_validation)
                }
                getResponseLiveData().value = model
            }.collect(SubscriberProfileCollector(this@TOOMsisdnAuthenticationViewModel, customerMsisdn))
        }
    }

    // Continues with the subscriber profile only when re-verification is allowed
    internal fun handleRvEkycEligibilityDetailsResponse(rvEligibilityModel: RvEligibilityModel?, keySubscriberLookup: TOOKeySubscriberLookup) {
        // The eligibility rules (customer type, MNP flag, activation-day limit, CIF type) stand in
        // RvEkycEligibilityHandler.kt.
        handleRvEkycEligibilityDetails(this, rvEligibilityModel, keySubscriberLookup)
    }

    /**
     * Refills the counter from the current smartUser setting, so each billed/unbilled check starts
     * with a full budget.
     */
    private fun resetRetryAttemptLeft() {
        retryAttemptLeft = smartUser.getTOOBilledUnbilledAmountMaxAttempt().toInt()
    }

    /**
     * Public so the screen can stop the countdown itself, for example when it leaves the OTP step.
     */
    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Requests an OTP for the entered number, sending the login number and circle with fixed
     * transaction and journey tags.
     */
    fun generateOTP() {
        viewModelScope.launch {
            // etMsisdnLiveData starts as an empty string, so this is non-null unless a caller set
            // it to null.
            val customerMsisdn = etMsisdnLiveData.value!!
            val loginMsisdn = smartUser.getLoginMsisdnNumber()
            val circle = smartUser.getUserCircle()
            val transaction = "TOO_CUST"
            val journey = "TOO"
            repository.callGenerateOTP(customerMsisdn, transaction, loginMsisdn, journey, circle).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                loadingLiveData.value = false
            }.catch {
                handleGenerateOTPResponse(null)
            }.collect(OtpResponseCollector(this@TOOMsisdnAuthenticationViewModel))
        }
    }

    /**
     * Entry point of the verification chain; the entered number travels with the collector and
     * into the null-response handler.
     */
    fun keySubscriberLookup(msisdn: String) {
        viewModelScope.launch {
            repository.callKeySubscriberLookup(msisdn).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                loadingLiveData.value = false
            }.catch {
                handleKeySubscriberLookupResponse(null, msisdn)
            }.collect(KeySubscriberLookupCollector(this@TOOMsisdnAuthenticationViewModel, msisdn))
        }
    }

    /**
     * Sends the entered number and OTP; both LiveData start as empty strings, so the non-null
     * assertions hold unless a caller sets null.
     */
    fun verifyOTP() {
        viewModelScope.launch {
            val customerMsisdn = etMsisdnLiveData.value!!
            val generatedOtp = etOTPLiveData.value!!
            repository.callVerifyOTP(customerMsisdn, generatedOtp).onEach {
                loadingLiveData.value = true
            }.onCompletion {
                loadingLiveData.value = false
            }.catch {
                handleVerifyOTPResponse(null)
            }.collect(VerifyOtpCollector(this@TOOMsisdnAuthenticationViewModel))
        }
    }
}
