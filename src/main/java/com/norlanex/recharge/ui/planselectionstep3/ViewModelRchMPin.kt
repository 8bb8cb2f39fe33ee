/*
 * Runs a chain of up to three recharge calls after the MPIN step, and separately checks an entered
 * email address. The Idle intent builds a request from the selected offer in the shared
 * RechargeState and starts the main recharge. A successful main result goes on to the add-on offer
 * (lastOffer) if one is set, and then to the chiller offer (previousOffer). Each step writes its
 * outcome back into RechargeState, and a failure or the end of the chain calls
 * updateRechargeStatus. Session error codes on the main response stop the chain early with their
 * own view states.
 */
package com.norlanex.recharge.ui.planselectionstep3

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.mvibase.BaseMVIViewModel
import com.norlanex.core.base.mvibase.MviIntent
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.recharge.R
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeRequest
import com.norlanex.recharge.data.models.RechargeResponseModel
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.data.repository.RechargeRepositoryImpl
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ViewModelRchMPin(
    val mApplication: Application,
    private val repositoryImpl: RechargeRepositoryImpl,
    private val smartUser: SmartUser
) : BaseMVIViewModel<EmailValidationIntent, ViewState>(mApplication) {

    private val rechargeTag = "Recharge MPin##::##"

    /**
     * Holds both the inputs read here (msisdn, mpin, circle, the offers) and the results this
     * class writes back, so later screens can read them after updateRechargeStatus.
     */
    private val rechargeState = RechargeState.getInstance()

    private var rechargeType = "Normal"

    /**
     * Fills the request from three sources: the shared state (customer number, mpin, circle), the
     * logged-in user (circle id, imei, user type) and the given offer (amount, commission,
     * category). The add-on and chiller steps pass labels other than "Normal", so getSelector
     * gives "CVG" for both.
     */
    private fun buildRechargeRequest(bestOffer: RechargeBestOffer.BestOffer, rechargeType: String): RechargeRequest {
        val request = RechargeRequest()
        request.custMsisdn = rechargeState.msisdn
        request.circleId = smartUser.userCircle
        request.retMsisdn = EntityUtils.getEtopNo()
        request.selector = getSelector(rechargeType, bestOffer)
        request.language1 = "0"
        request.language2 = "0"
        request.imei = smartUser.imei
        request.userType = smartUser.userType
        request.amount = bestOffer.MRP
        request.pin = rechargeState.mpin
        // A commission of exactly "NA" is sent as an empty string, and any other value is passed
        // through unchanged.
        request.commissionAmount = if (bestOffer.commission =="NA") "" else bestOffer.commission
        request.subCategory = "recharge"
        // "contains" is tested first, so a category such as "RECOMMENDED_DATA" gets EXRC121TRFREQ.
        // Only an exact "Chiller" gets EXRC125TRFREQ, and every other category gets EXRCTRFREQ.
        request.type = if (bestOffer.offer_category.contains("RECOMMENDED")) "EXRC121TRFREQ" else if (bestOffer.offer_category == "Chiller") "EXRC125TRFREQ" else "EXRCTRFREQ"
        val custBrand = CommonUtils.nonEmptyOrEmpty(rechargeState.circle)
        // The check ignores case, so a circle of "idea" or "IDEA" both give "Idea", and any other
        // value, including an empty one, gives "Voda".
        request.brand = if (custBrand.startsWith("i", ignoreCase = true)) "Idea" else "Voda"
        request.category = bestOffer.offer_category
        logInfo("##::## RechargeRequest type ${request.type} selector ${request.selector} amount ${request.amount} category ${request.category}")
        return request
    }

    /**
     * Returns "1" only for the main call when the category is not exactly "RECOMMENDED". For
     * example, Normal with "RECOMMENDED_DATA" gives "1", while Normal with "RECOMMENDED" gives
     * "CVG".
     */
    private fun getSelector(rechargeType: String, bestOffer: RechargeBestOffer.BestOffer): String {
        return if (rechargeType == "Normal" && bestOffer.offer_category != "RECOMMENDED") "1" else "CVG"
    }

    /**
     * Only a txnStatus of "200" counts as success, and a null status is read as "NA", which is a
     * failure. A response built in the catch block never sets txnStatus, so it always takes the
     * failure branch. Success moves on to the chiller step, while failure ends the chain without
     * trying the chiller. A null response changes no state.
     */
    private fun handleAddOnRechargeResponse(response: RechargeResponseModel?) {
        response?.let { rechargeResponse ->
            val txnStatus = rechargeResponse.txnStatus ?: "NA"
            logInfo("addOnRechargeResponse txnStatus $txnStatus")
            if (txnStatus == "200") {
                val response = RechargeResponseModel()
                response.message = rechargeResponse.message
                response.txnID = rechargeResponse.txnID
                response.success = true
                rechargeState.rechargeResponse = response
                logInfo("addOnRechargeResponse success $response")
                checkChillerRecharge()
            } else {
                val response = RechargeResponseModel()
                response.message = rechargeResponse.message
                response.txnID = rechargeResponse.txnID
                response.success = false
                rechargeState.rechargeResponse = response
                logInfo("addOnRechargeResponse failed $response")
                updateRechargeStatus()
            }
        }
        logInfo("addOnRechargeResponse ${response?.message}")
    }

    /**
     * The chiller is the last step, so success and failure both end in updateRechargeStatus. Only
     * the result stored in secondaryResponse differs.
     */
    private fun handleChillerRechargeResponse(response: RechargeResponseModel?) {
        response?.let { rechargeResponse ->
            val txnStatus = rechargeResponse.txnStatus ?: "NA"
            logInfo("handleChillerRechargeResponse txnStatus $txnStatus")
            if (txnStatus == "200") {
                val response = RechargeResponseModel()
                response.message = rechargeResponse.message
                response.txnID = rechargeResponse.txnID
                response.success = true
                rechargeState.secondaryResponse = response
                logInfo("chillerRechargeResponse success $response")
                updateRechargeStatus()
            } else {
                val response = RechargeResponseModel()
                response.message = rechargeResponse.message
                response.txnID = rechargeResponse.txnID
                response.success = false
                rechargeState.secondaryResponse = response
                logInfo("chillerRechargeResponse failed $response")
                updateRechargeStatus()
            }
        }
        logInfo("chillerRechargeResponse ${response?.message}")
    }

    /**
     * Stores a fresh model holding only message, txnID and the success flag. Success continues to
     * checkNextRecharge, and failure ends the chain with the add-on and chiller left untouched.
     */
    private fun handleMainRechargeResponse(response: RechargeResponseModel) {
        val txnStatus = response.txnStatus ?: "NA"
        logInfo("handleMainRechargeResponse txnStatus $txnStatus")
        if (txnStatus == "200") {
            val rechargeResponse = RechargeResponseModel()
            rechargeResponse.message = response.message
            rechargeResponse.txnID = response.txnID
            rechargeResponse.success = true
            rechargeState.mainRechargeResponse = rechargeResponse
            logInfo("mainRechargeResponse success $rechargeResponse")
            checkNextRecharge()
        } else {
            val rechargeResponse = RechargeResponseModel()
            rechargeResponse.message = response.message
            rechargeResponse.txnID = response.txnID
            rechargeResponse.success = false
            rechargeState.mainRechargeResponse = rechargeResponse
            logInfo("mainRechargeResponse failed $rechargeResponse")
            updateRechargeStatus()
        }
    }

    /**
     * Produces one of three IsEmailValid values: the empty constant for a blank input, the
     * localized error text for a bad format, or "success".
     */
    private fun validateEmail(email: String) {
        logInfo("isEmailValid called")
        if (email.isEmpty()) {
            logInfo("Email is Empty")
            setState { ViewState.IsEmailValid(AppConstants.DEFAULT_EMPTY) }
        } else if (email.isNotEmpty() && !CommonUtils.isEmailValid(email)) {
            logInfo("Email is Invalid")
            setState {
                ViewState.IsEmailValid(mApplication.getString(R.string.recharge_invalid_email))
            }
        } else {
            logInfo("Email is valid")
            setState { ViewState.IsEmailValid("success") }
        }
    }

    /**
     * The shared end point of every recharge path except the session errors. It logs the three
     * stored results and sets Idle, and it is called only once per chain because each path ends in
     * just one call.
     */
    private fun updateRechargeStatus() {
        logInfo("updateRechargeStatus main recharge " + rechargeState.mainRechargeResponse)
        logInfo("updateRechargeStatus addOn recharge " + rechargeState.rechargeResponse)
        logInfo("updateRechargeStatus chiller recharge " + rechargeState.secondaryResponse)
        setState { ViewState.Idle }
    }

    /**
     * A non-null lastOffer means an add-on was chosen. Without one, the chain goes straight to the
     * chiller check.
     */
    private fun checkNextRecharge() {
        logInfo("checkNextRecharge")
        val bestOfferBestOffer = rechargeState.lastOffer
        if (bestOfferBestOffer != null) {
            logInfo("addOn available")
            val request = buildRechargeRequest(bestOfferBestOffer, "AddOn")
            doAddOnRecharge(request)
        } else {
            logInfo("addOn not available and checking chiller")
            checkChillerRecharge()
        }
    }

    /**
     * Reached either after a successful add-on or when there is no add-on. With no previousOffer,
     * the chain ends here.
     */
    private fun checkChillerRecharge() {
        val bestOffer = rechargeState.previousOffer
        if (bestOffer != null) {
            logInfo("chiller available")
            val request = buildRechargeRequest(bestOffer, "Chillar")
            doChillerRecharge(request)
        } else {
            logInfo("chiller not available")
            updateRechargeStatus()
        }
    }

    /**
     * Runs only for responses collected from the main call. A null exceptionCode becomes "-1", so
     * it falls through to normal handling. Code "6" shows the MPIN bottom sheet state, and code
     * "1031" shows AccessRemoved. In both of those cases mainRechargeResponse is not written and
     * updateRechargeStatus is not called. A null response changes no state after loading was
     * turned off.
     */
    private fun checkSessionValid(response: RechargeResponseModel?) {
        logInfo("$rechargeTag checkSessionValid")
        response?.let { response ->
            logInfo("$rechargeTag checkSessionValid exceptionCode ${response.exceptionCode}")
            val exceptionCode = if (response.exceptionCode == null) "-1" else response.exceptionCode
            if (exceptionCode == "6") {
                logInfo("$rechargeTag Invalid Session")
                setState { NoOpMpinBottomSheet.instance }
            } else if (exceptionCode == "1031") {
                logInfo("$rechargeTag Access removed")
                val message = ErrorMessageResolver.getErrorMessage(response.exceptionCode, mApplication)
                setState {
                    AccessRemoved(
                        message,
                        response.exceptionMsg
                            ?: mApplication.getString(R.string.message_data_validation)
                    )
                }
            } else {
                handleMainRechargeResponse(response)
            }
        }
        logInfo("handleMainRechargeResponse ${response?.message}")
    }

    /**
     * Idle starts the whole recharge chain from the currently selected offer. Any intent type
     * other than the two handled here is ignored.
     */
    override fun handleIntent(intent: EmailValidationIntent) {
        if (intent is EmailValidationIntent.Idle) {
            val request = buildRechargeRequest(RechargeState.getInstance().selectedOffer, "Normal")
            doMainRecharge(request)
        } else if (intent is EmailValidationIntent.CheckEmailValidation) {
            validateEmail(intent.emailID)
        }
    }

    /**
     * The add-on call uses the same repository method as the main call and differs only in which
     * handler receives the result.
     */
    private fun doAddOnRecharge(request: RechargeRequest) {
        viewModelScope.launch {
            repositoryImpl.doNormalRecharge(request).onStart {
                logInfo("$rechargeTag doRecharge onStart")
                setState { ViewState.Loading(true) }
            }.onCompletion { cause -> logInfo("$rechargeTag doRecharge onCompletion ${cause?.message}") }.catch { e ->
                setState { ViewState.Loading(false) }
                logInfo("$rechargeTag doRecharge catch ${e.message}")
                val responseData = RechargeResponseModel()
                responseData.txnID = ""
                responseData.message = e.message.toString()
                responseData.success = false
                handleAddOnRechargeResponse(responseData)
            }.collect { it ->
                setState { ViewState.Loading(false) }
                handleAddOnRechargeResponse(it)
            }
        }
    }

    /**
     * Identical to the add-on call except that results go to handleChillerRechargeResponse.
     */
    private fun doChillerRecharge(request: RechargeRequest) {
        viewModelScope.launch {
            repositoryImpl.doNormalRecharge(request).onStart {
                logInfo("$rechargeTag doRecharge onStart")
                setState { ViewState.Loading(true) }
            }.onCompletion { cause -> logInfo("$rechargeTag doRecharge onCompletion ${cause?.message}") }.catch { e ->
                setState { ViewState.Loading(false) }
                logInfo("$rechargeTag doRecharge catch ${e.message}")
                val responseData = RechargeResponseModel()
                responseData.txnID = ""
                responseData.message = e.message.toString()
                responseData.success = false
                handleChillerRechargeResponse(responseData)
            }.collect { it ->
                setState { ViewState.Loading(false) }
                handleChillerRechargeResponse(it)
            }
        }
    }

    /**
     * Collected responses pass through checkSessionValid first, but a failure caught in the flow
     * skips the session check and is handled directly as a failed main recharge.
     */
    private fun doMainRecharge(request: RechargeRequest) {
        viewModelScope.launch {
            repositoryImpl.doNormalRecharge(request).onStart {
                logInfo("$rechargeTag doRecharge onStart")
                setState { ViewState.Loading(true) }
            }.onCompletion { cause -> logInfo("$rechargeTag doRecharge onCompletion ${cause?.message}") }.catch { e ->
                setState { ViewState.Loading(false) }
                logInfo("$rechargeTag doRecharge catch ${e.message}")
                val responseData = RechargeResponseModel()
                responseData.txnID = ""
                responseData.message = e.message.toString()
                responseData.success = false
                // The txnStatus of this model is unset, so the handler reads it as "NA" and
                // records a failure.
                handleMainRechargeResponse(responseData)
            }.collect { it ->
                setState { ViewState.Loading(false) }
                checkSessionValid(it)
            }
        }
    }

    companion object {

    }
}
