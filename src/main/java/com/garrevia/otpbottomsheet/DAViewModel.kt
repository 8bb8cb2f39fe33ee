/*
 * Runs a three-step OTP consent flow and reports each step through LiveData. sendOtp asks the
 * repository for an OTP for the given Aadhaar number and keeps a successful response in the shared
 * EVerificationSession. validateOtp then sends the OTP together with the txn from that stored
 * response. When it succeeds, it stores the verification response and starts submitDAVerification,
 * which builds the final agreement request from both stored responses. loadingLiveData tracks
 * progress, each step has its own error LiveData, and success shows up in sendOtpResponse or
 * submitSuccess.
 */
package com.garrevia.otpbottomsheet

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrevia.model.SendAadhaarOtpResponseModel
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.Result2
import com.evlatix.data.models.EVerificationSession
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject

/**
 * mfpRequest is only handed to DARepository, while smartUser supplies the login number and circle
 * for every request.
 */
class DAViewModel(
    private val application: Application,
    // To access shared preference file
    val preferencesHelper: PrefsManager,
    mfpRequest: ClusterRequestHelper,
    smartUser: SmartUser
) : BaseViewModel(application) {

    /**
     * validateOtp sends the same type and subType values that sendOtp sends.
     */
    private val consentType = "POSDACONSENT" // Digital Agreement Type
    private val otpSubType = "POSOTP"
    /**
     * Posted when a flow throws, or when a response has no message of its own.
     */
    private val genericErrorMsg = "Sorry! Due to a technical issue, we can’t complete " +
            "this transaction at the moment. We apologize for this, as we try our best to sort this issue." +
            " Do try again in some time"
    /**
     * Shared state between the steps: sendOtp writes the send response here, and validateOtp and
     * submitDAVerification read it back later.
     */
    private val eVerificationSession by lazy {
        EVerificationSession.getInstance()
    }

    private val smartUser = smartUser
    private val repository = DARepository(application, preferencesHelper, mfpRequest)

    /**
     * The send and submit errors start as null, while validateErrorMessage starts with no value;
     * the public getters return these same mutable objects.
     */
    private val sendErrorMessage = MutableLiveData<String?>(null)
    private val submitErrorMessage = MutableLiveData<String?>(null)
    val submitSuccess = MutableLiveData<Boolean?>(null)
    val sendOtpResponse = MutableLiveData<SendAadhaarOtpResponseModel>()
    val sendError: MutableLiveData<String?>
        get() {
            return sendErrorMessage
        }
    val submitError : MutableLiveData<String?>
    get() {
        return submitErrorMessage
    }
    private val validateErrorMessage = MutableLiveData<String?>()
    val validateError: MutableLiveData<String?>
        get() {
            return validateErrorMessage
        }

    /**
     * Returns the launched Job. The OTP counts as sent only when the response is non-null and
     * exceptionCode is "1000".
     */
    fun sendOtp(aadhaarNumber : String) = viewModelScope.launch {

        val jsonObject = JSONObject().apply {
            // If no EV_TRXN_ID has been stored, AppConstants.DEFAULT_VALUE is sent.
            put("transactionId", preferencesHelper.getString("EV_TRXN_ID", AppConstants.DEFAULT_VALUE))
            put("loginMsisdn", smartUser.loginMsisdnNumber)
            put("circleId",smartUser.userCircle)
            put("type", consentType)
            put("subType", otpSubType)
            put("aadhaarNumber", aadhaarNumber)
        }

        // onCompletion runs on both normal and failed completion, so a thrown error posts false to
        // loadingLiveData twice: once from catch and once from onCompletion.
        repository.generateOtp(jsonObject)
            .onStart {
                loadingLiveData.postValue(true)
            }
            .onCompletion {
                loadingLiveData.postValue(false)
            }
            .catch {
                loadingLiveData.postValue(false)
                logInfo("error = ${it.localizedMessage}")
                sendErrorMessage.postValue(genericErrorMsg)
            }
            .collect {
                // Same text as genericErrorMsg.
                val errorMsg = "Sorry! Due to a technical issue, we can’t complete " +
                        "this transaction at the moment. We apologize for this, as we try our best to sort this issue." +
                        " Do try again in some time"
                if (it is Result2.Success) {
                    val response = it.value
                    // A null response or any code other than "1000" posts the server's
                    // exceptionMsg, or the fallback text when that is null.
                    if (response != null && response.exceptionCode == "1000") {
                        eVerificationSession.sendAadhaarOtpResponseModel = response
                        sendOtpResponse.postValue(response)
                    } else {
                        sendErrorMessage.postValue(response?.exceptionMsg ?: errorMsg)
                    }
                } else if (it is Result2.Error) {
                    sendErrorMessage.postValue(it.message ?: errorMsg)
                }

            }
    }

    /**
     * This chain has no onCompletion, so loading is cleared in catch and at the start of each
     * collected result. On success it drops to false and is then set true again by the submit
     * step.
     */
    fun validateOtp(otp: String, aadhaarNumber : String) = viewModelScope.launch {

        val jsonObject = JSONObject().apply {
            put("transactionId", preferencesHelper.getString("EV_TRXN_ID", AppConstants.DEFAULT_VALUE))
            put("loginMsisdn", smartUser.loginMsisdnNumber)
            put("circleId", smartUser.userCircle)
            put("type", consentType)
            put("subType", otpSubType)
            put("aadhaarNumber", aadhaarNumber)
            put("otp", otp)
            // Needs a send response that a successful sendOtp has already stored in the session.
            put("txn", eVerificationSession.sendAadhaarOtpResponseModel.txn)
        }

        repository.verifyOtp(jsonObject)
            .onStart {
                loadingLiveData.postValue(true)
            }
            .catch {
                loadingLiveData.postValue(false)
                logInfo("error = ${it.localizedMessage}")
                validateErrorMessage.postValue(genericErrorMsg)
            }
            .collect {
                loadingLiveData.postValue(false)
                if (it is Result2.Success) {
                    val response = it.value
                    if (response != null && response.exceptionCode == "1000") {
                        eVerificationSession.verifyAadhaarOtpResponseModel = response
                        // Launches a separate coroutine, so this validate job can finish before
                        // the submission does.
                        submitDAVerification(otp)

                    } else {
                        validateErrorMessage.postValue(response?.exceptionMsg ?: genericErrorMsg)
                    }
                } else if (it is Result2.Error) {
                    validateErrorMessage.postValue(it.message ?: genericErrorMsg)
                }

            }
    }

    /**
     * Only called by validateOtp after a verify response with code "1000" has been stored in the
     * session.
     */
    private fun submitDAVerification(otp : String) = viewModelScope.launch {
        val sendOtpResponseModel = eVerificationSession.sendAadhaarOtpResponseModel
        val verifyAadhaarOtpResponseModel = eVerificationSession.verifyAadhaarOtpResponseModel

        val trNo = preferencesHelper.getString("EV_TRXN_ID", AppConstants.DEFAULT_VALUE)

        val jsonObject = JSONObject().apply {
            put("transactionId", trNo)
            put("posMSISDN", smartUser.loginMsisdnNumber)
            put("circleId", smartUser.userCircle)
            put("signatoryFullNameCirclewise", preferencesHelper.getString("SP_EV_SIGNATORY_NAME", ""))
            put("OTP", otp)
            // The single verification timestamp is used as both the agreement time and the signed
            // time.
            put("agreementDateTime", verifyAadhaarOtpResponseModel.respDateTime)
            put("posSignedDateTime", verifyAadhaarOtpResponseModel.respDateTime)
            put("posUIDAIName", verifyAadhaarOtpResponseModel.name)
            // txn, resp_code and the masked contact details come from the send response, not from
            // the verify response.
            put("txn", sendOtpResponseModel.txn)
            put("resp_code",sendOtpResponseModel.respCode)
            put("masked_mobile",sendOtpResponseModel.maskedMobile)
            put("masked_email",sendOtpResponseModel.maskedEmail)
        }

        repository.submitDAVerification(jsonObject)
            .onStart {
                loadingLiveData.postValue(true)
            }
            .onCompletion {
                loadingLiveData.postValue(false)
            }
            .catch {
                loadingLiveData.postValue(false)
                logInfo("error = ${it.localizedMessage}")
                submitErrorMessage.postValue(genericErrorMsg)
            }
            .collect {
                loadingLiveData.postValue(false)
                val errorMsg = "Sorry! Due to a technical issue, we can’t complete " +
                        "this transaction at the moment. We apologize for this, as we try our best to sort this issue." +
                        " Do try again in some time"
                if (it is Result2.Success) {
                    val response = it.value
                    // This endpoint signals success with errorCode "0", unlike the exceptionCode
                    // "1000" checked in the two OTP steps.
                    if (response != null && response.errorCode == "0") {
                        // Only true is ever posted here; failures go to submitErrorMessage
                        // instead.
                        submitSuccess.postValue(true)
                    } else {
                        submitErrorMessage.postValue(response?.errorDesc ?: errorMsg)
                    }
                } else if (it is Result2.Error) {
                    submitErrorMessage.postValue(it.message ?: errorMsg)
                }

            }

    }




}
