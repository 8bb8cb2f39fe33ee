/*
 * Drives the screen for reactivating a deactivated number: it requests the customer's profile,
 * applies eligibility rules, and then either rejects with a message, checks postpaid billed and
 * unbilled amounts, submits a CPOS update for the premium check, or emits ProceedWithPDR. Each
 * request runs in viewModelScope and reports through LiveData, and the internal handle methods
 * turn responses into those values. The rules read flags that storeChurnReasonData writes into the
 * shared TOOSession, so it has to run first. Billed and unbilled status is polled with a fixed
 * delay against a retry budget that all polls share and that only a first reply with code 1000
 * refills.
 */
package com.norlanex.activation.pdreactivation.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.norlanex.activation.R
import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.intent.PDReactivationIntent
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.pdreactivation.data.service.PdrService
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject

class PDRNumberListViewModel(
    mApplication: Application,
    internal val repository: PdrService,
    internal val smartUser: SmartUser
) : BaseViewModel(mApplication) {
    internal val application: Application = mApplication

    internal val logger: Logger by lazy { Logger.getLogger(this::class.java.simpleName) }

    /**
     * intentLiveData carries the next step, messageLiveData rule rejections, failureLiveData
     * failed or empty replies, and exceptionMessageLiveData service errors and an exhausted retry
     * budget.
     */
    val intentLiveData: MutableLiveData<PDReactivationIntent> = MutableLiveData<PDReactivationIntent>()
    val messageLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    val numberListLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val failureLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    val exceptionMessageLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Stands in for a null errorCode so that the comparison with "0" fails.
     */
    val blank: String = ""

    /** Loading of the checked premium-number list (the list's shimmer), apart from the screen's loader. */
    val premiumListLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Poll budget for the billed/unbilled status loop, taken from the user's configured maximum;
     * every poll shares it and only refreshRetryAttempts refills it.
     */
    private var retryAttemptsLeft: Int = smartUser.tooBilledUnbilledAmountMaxAttempt.toInt()
    /**
     * Configured seconds turned into milliseconds, so "5" gives 5000.
     */
    private val retryDelayMillis: Long = (smartUser.tooBilledUnbilledAmountRetryDelayInSeconds.toInt() * 1000L)

    fun fetchDeactivateCustProfileData(customerMsisdn: String): Job {
        return viewModelScope.launch {
            requestDeactivateCustProfileData(customerMsisdn)
        }
    }

    fun updatePdInventory(item: DeactiveCustProfileData): Job {
        return viewModelScope.launch {

            // The body pairs the customer record with the logged-in user's number, circle and
            // entity id, and asks for the number to be marked Blocked.
            val json = JSONObject()
            json.put("customerMsisdn", item.customerMsisdn)
            json.put("posmsisdn", smartUser.loginMsisdnNumber)
            json.put("posCircle", smartUser.userCircle)
            json.put("trxnId", item.trxnId)
            json.put("customerCircle", item.customerCircle)
            json.put("numberType", item.segment)
            json.put("personEntityID", smartUser.personEntId)
            json.put("action", "Blocked")
            logger.info("updatePdInventory  $json")

            // onStart shows the loader before the request, catch clears it and posts the generic
            // message, and each emitted result clears it again.
            repository.updatePdInventory(inputJson = json)
                .onStart {
                    loadingLiveData.value = true
                }
                .catch {
                    loadingLiveData.value = false
                    logger.info("updatePdInventory  ${it.message}")
                    exceptionMessageLiveData.value = "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
                }
                .collect {
                    loadingLiveData.value = false
                    when (it) {
                        is Resource.Success -> {
                            val response = it.value
                            // Only errorCode "0" moves on with ProceedWithPDR for the same item; a
                            // null code becomes blank and takes the error branch, which prefers
                            // the server's errorDesc.
                            if ((response?.errorCode ?: blank) == "0") {
                                intentLiveData.value = PDReactivationIntent.ProceedWithPDR(item)
                            } else {
                                exceptionMessageLiveData.value = it.value?.errorDesc
                                    ?: "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
                            }
                        }
                        is Resource.Failure -> {
                            logger.info("updatePdInventory  error  ${it.value?.errorDesc}")
                            exceptionMessageLiveData.value = it.value?.errorDesc
                                ?: "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
                        }
                        else -> {}
                    }
                }
        }
    }

    fun fetchPremiumNumberList(loginMsisdn: String): Job {
        return viewModelScope.launch {
            GetPremiumNumberListBlock(loginMsisdn, this@PDRNumberListViewModel).run()
        }
    }

    // ------------------- API Handlers -------------------

    internal fun handleBaseResponse(response: BaseResponseModel?, data: DeactiveCustProfileData) {
        if (response != null) {
            // Code 1000 on the first billed/unbilled reply means the amounts are not ready: the
            // budget is refilled and polling starts. Other codes show the server message, and a
            // null reply shows the data validation text.
            if (response.exceptionCode.equals("1000")) {  //retry
                refreshRetryAttempts()
                fetchBilledUnbilledAmountStatus(data)
            } else {
                exceptionMessageLiveData.value = response.exceptionMsg
                    ?: "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
            }
        } else {
            exceptionMessageLiveData.value = resolveString(R.string.message_data_validation)
        }
    }

    internal fun handleBilledUnbilledAmount(response: BilledUnbilledAmount?, data: DeactiveCustProfileData) {
        if (response == null) {
            exceptionMessageLiveData.value = resolveString(R.string.message_data_validation)
            return
        }
        // 1000 and too_1010 carry usable amounts, 1003 asks for another poll without refilling the
        // budget, and any other code ends the flow with the server's message.
        when (response.exceptionCode) {
            "1000", "too_1010" -> {
                val billedAmount = response.billedAmount
                val unbilledAmount = response.unBilledAmount

                // Both amounts must be present, and they are then parsed as whole numbers and
                // added.
                if (CommonUtils.isValidString(billedAmount).not() || CommonUtils.isValidString(unbilledAmount).not()) {
                    logger.info("getBilledUnbilledAmountStatusRequest billedAmount: " + billedAmount + " or unbilledAmount: " + unbilledAmount + " not ok to use")
                    exceptionMessageLiveData.value = resolveString(R.string.message_data_validation)
                    return
                }

                // Billed 300 plus unbilled 250 gives 550, so a stored limit of 500 posts the
                // exceeded message formatted with 500, while a limit of 600 continues. A missing
                // preference reads as 0, so any positive total is rejected.
                val outstandingAmount = PrefsManager.getInstance().getInt("SP_OUTSTANDING_AMT", 0)
                if ((billedAmount!!.toInt() + unbilledAmount!!.toInt()) > outstandingAmount) {
                    val string = resolveString(R.string.pdr_aler_msg_postpaid_outstanding_exceeded)
                    exceptionMessageLiveData.value = String.format(string, outstandingAmount)
                } else {
                    // Within the limit, records with an MNP or nMNP flag set by
                    // storeChurnReasonData skip the premium check and proceed directly.
                    if (TOOSession.getInstance().isBloodVerified.not()) {
                        startCheckPremiumProcess(data)
                    } else {
                        intentLiveData.value = PDReactivationIntent.ProceedWithPDR(data)
                    }
                }
            }

            "1003" -> {
                // Each poll uses one attempt; with a maximum of 3, three polls run after the
                // refill, and a 1003 on the third ends the loop with the data validation text.
                fetchBilledUnbilledAmountStatus(data)
            }

            else -> {
                exceptionMessageLiveData.value =
                    response.exceptionMsg
                        ?: "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
            }
        }
    }

    internal fun handleEligibilityResponse(response: Resource<DeactiveCustProfileData>?) {
        when (response) {
            is Resource.Failure -> {
                failureLiveData.value = response.message
                    ?: "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
            }
            is Resource.Success -> {
                response.value?.let {
                    // Checks run in order and the first match wins: errorCode must be "0", a
                    // quarantine status starting with N rejects, and a customer circle different
                    // from the user's circle rejects; otherwise the stored churn flags decide the
                    // path.
                    if (hasValue(it.errorCode) && it.errorCode == "0") {
                        if (it.quarantineStatus != null && hasValue(it.quarantineStatus) && it.quarantineStatus.startsWith("N", ignoreCase = true)) {
                            logger.info("::#:: PDR FAILED quarantineStatus ::" + it.quarantineStatus)
                            messageLiveData.value = resolveString(R.string.pdr_number_qurantine_error_msg)
                        } else if (CommonUtils.nonEmptyOrEmpty(it.customerCircle) != smartUser.userCircle) {
                            logger.info("::#:: PDR FAILED mnp/nMnp Status ::" + it.mnp + it.nMnp)
                            messageLiveData.value = resolveString(R.string.pdr_roaming_number_error_msg)
                        } else {
                            // Must come before the session reads below, because it sets the flags
                            // they test.
                            storeChurnReasonData(it)
                            val session = TOOSession.getInstance()
                            // Without an allowed or a whitelisted exceptional churn the number is
                            // refused; postpaid numbers then go to the billed/unbilled check
                            // unless their subscriber type is COCP.
                            if (session.isPoiVerified.not() && session.isNonPoiVerified.not()) {
                                messageLiveData.value = resolveString(R.string.pdr_not_allowed)
                            } else if ("POSTPAID".equals(it.segment, ignoreCase = true)) {
                                if (it.subscriberType != null && hasValue(it.subscriberType) && "COCP".equals(it.subscriberType, ignoreCase = true)) {
                                    messageLiveData.value = resolveString(R.string.pdr_aler_msg_Number_entered_for_PDR_is_Postpaid_COCP)
                                } else {
                                    fetchBilledUnbilledAmount(it)
                                }
                            } else if (session.isBloodVerified) { //is not premium check required
                                logger.info("isPremiumCheckRequired not required")
                                intentLiveData.value = PDReactivationIntent.ProceedWithPDR(it)
                            } else {
                                logger.info("isPremiumCheckRequired")
                                startCheckPremiumProcess(it)
                            }
                        }
                    } else {
                        // A non-zero errorCode shows the server's errorDesc, or the connectivity
                        // text when it is blank, through messageLiveData.
                        when {
                            hasValue(it.errorDesc) -> {
                                logger.info("::#:: PDR FAILED because ${it.errorDesc}")
                                messageLiveData.value = it.errorDesc
                            }
                            else -> {
                                logger.info("::#:: PDR FAILED because no error desc or null")
                                messageLiveData.value = "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                            }
                        }
                    }
                } ?: run {
                    // A success with no body is treated like a network failure.
                    failureLiveData.value = "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                }
            }
            null -> {
                failureLiveData.value = "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
            }
            else -> {
            }
        }
    }

    /**
     * No reply gives the not-allowed text, and TCAccepted gives the processed text. A status
     * listed in the comma-separated actCafNotProcessedStatus setting gives "1000", and anything
     * else gives the in-progress text. With a setting of "PENDING,REJECTED", REJECTED returns
     * "1000"; split does not trim spaces.
     */
    internal fun parseCposStatus(resp: String?): String {
        return resp?.let {
            var cposStatus: Any = "INPROGRESS"
            try {
                val responseObject = JSONObject(it)
                // Unparsable JSON or a missing key keeps INPROGRESS. Matching uses equality, so a
                // non-string value such as a number never matches a listed status.
                if (responseObject.has("cposStatus")) cposStatus = responseObject["cposStatus"]
            } catch (e: Exception) {
            }

            logInfo("cposStatus $cposStatus")

            val statuses = smartUser.actCafNotProcessedStatus.split(",")
            when (cposStatus) {
                "TCAccepted" -> resolveString(R.string.msg_pdr_proccessed_successfully)
                in statuses -> "1000"
                else -> resolveString(R.string.pdr_search_in_progress)
            }
        } ?: resolveString(R.string.pdr_not_allowed)
    }

    fun storeChurnReasonData(customerData: DeactiveCustProfileData) {
        val pdrChurnType = customerData.churnReasonType
        // Allowed sets POI verification, while Exceptional counts only when the whitelist starts
        // with Y, so a null whitelist counts as not listed. Either MNP flag starting with Y sets
        // isBloodVerified, which later skips the premium check.
        val isPoiVerified = pdrChurnType.equals("Allowed", ignoreCase = true)
        val isNonPoiVerified = customerData.churnReasonType.equals("Exceptional", ignoreCase = true)
        val isWhiteList = customerData.whitelist?.startsWith("Y", ignoreCase = true)
        val isMNP = CommonUtils.nonEmptyOrEmpty(customerData.mnp).startsWith("Y", true)
        val isNMNP = CommonUtils.nonEmptyOrEmpty(customerData.nMnp).startsWith("Y", true)

        // These flags go into the TOOSession instance, where handleEligibilityResponse and
        // handleBilledUnbilledAmount read them.
        TOOSession.getInstance().apply {
            this.isPoiVerified = isPoiVerified
            this.isNonPoiVerified = isNonPoiVerified && isWhiteList == true
            this.isBloodVerified = isMNP or isNMNP
        }

        logger.info("storeChurnReasonData customerMsisdn ${customerData.customerMsisdn}")
        logger.info("storeChurnReasonData customerCircle ${customerData.customerCircle}")
        logger.info("storeChurnReasonData isAllowed $isPoiVerified")
        logger.info("storeChurnReasonData isExceptional $isNonPoiVerified")
        logger.info("storeChurnReasonData isWhiteList $isWhiteList")
        logger.info("storeChurnReasonData isMNP $isMNP")
        logger.info("storeChurnReasonData premiumStatus ${customerData.premiumStatus}")
        logger.info("storeChurnReasonData cposStatus ${customerData.cposStatus}")
    }

    // ------------------- Private Helpers -------------------

    private fun resolveString(stringId: Int): String {
        return application.getString(stringId)
    }

    private fun hasValue(value: String): Boolean = CommonUtils.isValidString(value)

    private fun refreshRetryAttempts() {
        retryAttemptsLeft = smartUser.tooBilledUnbilledAmountMaxAttempt.toInt()
    }

    /**
     * Uses one attempt when a poll may run; at 0 it returns false and the count stays at 0.
     */
    private fun isRetryPossible(): Boolean {
        logger.info("isBilledUnbilledAmountStatusRetryPossible retryAttemptLeft: $retryAttemptsLeft")

        return if (retryAttemptsLeft > 0) {
            logger.info("isBilledUnbilledAmountStatusRetryPossible yes..")
            retryAttemptsLeft--
            true
        } else {
            logger.info("isBilledUnbilledAmountStatusRetryPossible no..")
            false
        }
    }

    private fun startCheckPremiumProcess(data: DeactiveCustProfileData): Job {
        return viewModelScope.launch {
            // Retail users send their own number as both retailer and agent, and other users send
            // their linked retailer number. The record passed in is changed in place.
            if (smartUser.userType == "RET") {
                data.retailerNo = smartUser.loginMsisdnNumber
                data.agentNo = smartUser.loginMsisdnNumber
            } else {
                data.retailerNo = smartUser.retailerMsisdn
                data.agentNo = smartUser.loginMsisdnNumber
            }

            // Gson serializes the whole record, including the numbers just set, as the CPOS update
            // body.
            val requestBody = JSONObject(Gson().toJson(data))
            logger.info("startCheckPremiumProcess  " + requestBody)

            repository.submitCposUpdate(requestBody)
                .onStart { StartCheckPremiumOnStart(this@PDRNumberListViewModel)(this) }
                .catch { StartCheckPremiumOnError(this@PDRNumberListViewModel)(this, it) }
                .collect(StartCheckPremiumCollector(this@PDRNumberListViewModel, data))
        }
    }

    private fun fetchBilledUnbilledAmount(data: DeactiveCustProfileData) {
        viewModelScope.launch {
            requestBilledUnbilledAmount(data)
        }
    }

    private fun fetchBilledUnbilledAmountStatus(data: DeactiveCustProfileData) {
        viewModelScope.launch {
            // The loader is shown before the budget check, so the exhausted path clears it again.
            loadingLiveData.value = true

            if (isRetryPossible().not()) {
                logger.info("getBilledUnbilledAmountStatusRequest retry attempt over")
                loadingLiveData.value = false
                exceptionMessageLiveData.value = application.getString(R.string.message_data_validation)
                return@launch
            }

            // Every poll waits the configured delay, including the first one after a refill.
            delay(retryDelayMillis)

            // A null transaction id is sent as an empty string.
            repository.getBilledUnbilledAmount(data.trxnId.orEmpty())
                .catch { throwable -> catchBilledUnbilledAmountStatus(this@PDRNumberListViewModel, throwable) }
                .collect(BilledUnbilledAmountStatusCollector(this@PDRNumberListViewModel, data))
        }
    }
}
