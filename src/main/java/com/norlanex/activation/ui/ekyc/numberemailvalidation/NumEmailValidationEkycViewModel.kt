/*
 * Checks the alternate contact number and email entered during activation, and decides which of
 * them are mandatory or need OTP from the activation type in the shared ActivationSession and
 * flags in SmartUser. Local format checks and the server's alternate-number validation store their
 * results in private flags. OTP outcomes come back through the two verified setters, and
 * isContactDetailsValid combines all these flags into one answer. The flags are read, not
 * recomputed, so the check methods must run on the current input before any of the validated or
 * isContactDetailsValid methods. Network calls go through the repository, show and hide
 * loadingLiveData, and publish their results on the LiveData fields.
 */
package com.norlanex.activation.ui.ekyc.numberemailvalidation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.connectiontype.ActivationType
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * The four flags start false, so every stored-flag check fails until the matching check or setter
 * has run on this instance.
 */
class NumEmailValidationEkycViewModel(applicationContext: Application) : BaseViewModel(applicationContext) {

    private val smartUser by lazy { SmartUser.getInstance() }
    private val activationSession by lazy { ActivationSession.getInstance() }
    /**
     * Lazy matters here: application is declared further down, so an eager initializer would run
     * before that field is assigned and pass null.
     */
    private val repository by lazy { NumEmailValidationEkycRepository(application, PrefsManager.getInstance()) }
    /**
     * Two methods write this flag: the local format check and the server response in
     * handleResponse. Whichever runs last decides the value.
     */
    private var alternateNumberValid = false
    /**
     * Written only by checkEmail.
     */
    private var emailValid = false
    /**
     * The two verified flags change only through their setters and are never reset inside this
     * class, so a new input keeps the old verified state until the caller clears it.
     */
    private var alternateNumberVerified = false
    private var emailVerified = false

    private val application = applicationContext

    /**
     * validateResponse carries server answers for the alternate number, generateOtpResponse
     * carries OTP send results, and otpVerifyResponse carries OTP check results.
     */
    val validateResponse = MutableLiveData<BaseResponseModel>()
    val generateOtpResponse = MutableLiveData<BaseResponseModel>()
    val otpVerifyResponse = MutableLiveData<OtpVerify>()

    /**
     * For MOBILE and ESIM, an eKYC session follows the configurable SmartUser flag, while a
     * non-eKYC session always requires the number. MIFI and EKYCRV always require it, and any
     * other type makes it optional.
     */
    fun isAlternateNumberMandatory(): Boolean {
        logInfo("isAlternateNumberMandatory called")

        return when (activationSession.activationType) {
            ActivationType.MOBILE, ActivationType.ESIM -> {
                logInfo("isAlternateNumberMandatory ${activationSession.activationType} : ${!activationSession.isEkyc}")
                logInfo("isAlternateNumberMandatory Configurable is ON for ${activationSession.activationType} : ${smartUser.isAltNumMandatoryForEKYC}")
                if (activationSession.isEkyc) smartUser.isAltNumMandatoryForEKYC
                else true
            }
            ActivationType.MIFI -> {
                logInfo("isAlternateNumberMandatory ${activationSession.activationType} : true")
                true
            }
            ActivationType.EKYCRV -> {
                logInfo("isAlternateNumberMandatory ${activationSession.activationType} : true")
                true
            }
            else -> {
                logInfo("isAlternateNumberMandatory Default${activationSession.activationType} : false")
                false
            }
        }.also {
            logInfo("isAlternateNumberMandatory? $it")
        }
    }

    /**
     * MOBILE, MIFI, ESIM and EKYCRV require OTP whatever the eKYC state. Every other type returns
     * false.
     */
    fun isAlternateNumberRequiredOTP(): Boolean {
        logInfo("isAlternateNumberRequiredOTP() called")
        return when (activationSession.activationType) {
            ActivationType.MOBILE -> {
                logInfo("isAlternateNumberRequiredOTP ${activationSession.activationType} : ${!activationSession.isEkyc}")
                true
            }
            ActivationType.MIFI, ActivationType.ESIM -> {
                logInfo("isAlternateNumberRequiredOTP ${activationSession.activationType} : true")
                true
            }
            ActivationType.EKYCRV -> {
                logInfo("isAlternateNumberMandatory ${activationSession.activationType} : true")
                true
            }
            else -> {
                logInfo("isAlternateNumberRequiredOTP  Default ${activationSession.activationType} : true")
                false
            }
        }
    }

    /**
     * The answer comes entirely from the entity id's classification in EntityUtils.
     */
    fun isAlternateNumberRequiredValidation(): Boolean {
        val isRequired = EntityUtils.isBalanceExemptEntity(smartUser.cposEntityId)
        logInfo("isAlternateNumberRequiredValidation : $isRequired")
        return isRequired
    }

    /**
     * Returns the message to show and also sets alternateNumberValid. An empty input gives the
     * default empty constant, a rule break gives its error text, and a good number gives the
     * literal "success". The checks run in order and the first match wins: "12345" fails on length
     * even if it equals the login number. There is no upper length bound, so 11 characters pass
     * that step.
     */
    fun validateAlternateNumber(alternateNo: String): String {
        logInfo("isAlternateNumberValid called")
        // Rejects the agent's login number, and the customer number being activated unless the
        // connection type is "MNP", where reusing it is allowed.
        val invalidAlternateNumber =
            (alternateNo == smartUser.loginMsisdnNumber ||
                (alternateNo == activationSession.customerMobileNo && activationSession.connectionType != "MNP"))

        return when {
            alternateNo.isEmpty() -> {
                logInfo("isAlternateNumber is Empty")
                alternateNumberValid = false
                AppConstants.DEFAULT_EMPTY
            }
            alternateNo.length < 10 -> {
                logInfo("isAlternateNumber is less than 10")
                alternateNumberValid = false
                application.getString(R.string.msg_enter_valid_msisdn)
            }
            invalidAlternateNumber -> {
                logInfo("Alternate no. can't be same as Agent no. and activating MSISDN out calling POS no")
                alternateNumberValid = false
                application.getString(R.string.error_alt_no)
            }
            // The retailer check comes after the agent check, so a number equal to both gets the
            // agent error.
            alternateNo == SmartUser.getInstance().retailerMsisdn -> {
                logInfo("Alternate number can't be  same as Agent or Retailer number")
                alternateNumberValid = false
                application.getString(R.string.error_alt_no_sub_agent)
            }
            else -> {
                logInfo("isAlternateNumber is Valid")
                alternateNumberValid = true
                "success"
            }
        }
    }

    /**
     * The non-short-circuit or always calls isAlternateNumberMandatory. The method returns the
     * stored flag rather than rechecking the string, while an empty optional number passes
     * outright.
     */
    fun isAlternateNumberValidated(alternateNo: String): Boolean {
        logInfo("isAlternatedNumberValidated called : $alternateNo")
        return if (alternateNo.isNotEmpty() or isAlternateNumberMandatory()) {
            logInfo("isAlternateNumberMandatory() or alternateNo isNotEmpty : $alternateNumberValid")
            alternateNumberValid
        } else {
            logInfo("alternateNo is Empty and optional")
            true
        }
    }

    /**
     * Email is mandatory only for MIFI and ESIM.
     */
    fun isEmailMandatory(): Boolean {
        logInfo("isEmailMandatory called")
        return when (activationSession.activationType) {
            ActivationType.MOBILE -> {
                logInfo("isEmailMandatory ${activationSession.activationType} : false")
                false
            }
            ActivationType.MIFI, ActivationType.ESIM -> {
                logInfo("isEmailMandatory ${activationSession.activationType} : true")
                true
            }
            ActivationType.EKYCRV -> {
                logInfo("isEmailMandatory ${activationSession.activationType} : true")
                false
            }
            else -> {
                logInfo("isEmailMandatory ${activationSession.activationType} : false")
                false
            }
        }.also {
            logInfo("isEmailMandatory? $it")
        }
    }

    /*
     * This method is to check if OTP verification is required for this email
     * or not. If required, then this function should return true, otherwise false.
     * */
    fun isEmailRequiredOTP(): Boolean {
        logInfo("isEmailRequiredOTP() called")
        // Only ESIM requires email OTP.
        return when (activationSession.activationType) {
            ActivationType.MOBILE, ActivationType.MIFI -> {
                logInfo("isEmailRequiredOTP ${activationSession.activationType} : false")
                false
            }
            ActivationType.ESIM -> {
                logInfo("isEmailRequiredOTP ${activationSession.activationType} : true")
                true
            }
            ActivationType.EKYCRV -> {
                logInfo("isEmailRequiredOTP ${activationSession.activationType} : true")
                false
            }
            else -> {
                logInfo("isEmailRequiredOTP Default ${activationSession.activationType} : true")
                false
            }
        }
    }

    /**
     * Same contract as validateAlternateNumber: an empty input gives the empty constant with the
     * flag false, a bad format gives an error text, and a good address gives "success" with the
     * flag true.
     */
    fun checkEmail(email: String): String {
        logInfo("isEmailValid called")
        return when {
            email.isEmpty() -> {
                logInfo("Email is Empty")
                emailValid = false
                AppConstants.DEFAULT_EMPTY
            }
            email.isNotEmpty() && !CommonUtils.isEmailValid(email) -> {
                logInfo("Email is Invalid")
                emailValid = false
                application.getString(R.string.msg_invalid_email)
            }
            else -> {
                logInfo("Email is valid")
                emailValid = true
                "success"
            }
        }
    }

    /**
     * Returns the stored emailValid for a non-empty or mandatory email. An empty optional email
     * passes.
     */
    fun isEmailValidated(email: String): Boolean {
        logInfo("isEmailValidated called : $email")
        return if (email.isNotEmpty() or isEmailMandatory()) {
            logInfo("isEmailValidated() or email isNotEmpty : $emailValid")
            emailValid
        } else {
            logInfo("Email is Empty and optional")
            true
        }
    }

    /**
     * True when either field is mandatory, which switches isContactDetailsValid into its strict
     * mode.
     */
    fun isContactMandatory(): Boolean {
        return if (isEmailMandatory() || isAlternateNumberMandatory()) {
            logInfo("Alternate Number or Email is Mandatory")
            true
        } else {
            logInfo("Alternate Number and Email is Not Mandatory")
            false
        }
    }

    /**
     * Strict mode, used when something is mandatory, checks each field on its own. Optional mode
     * then requires at least one field to be filled in.
     */
    fun isContactDetailsValid(alternateNumber: String, email: String): Boolean {
        if (isContactMandatory()) {
            // An optional empty email passes. Otherwise the OTP-verified flag counts when OTP is
            // required, else the format flag. For ESIM the email is mandatory and needs OTP, so a
            // well-formed but unverified address fails.
            val emailValidation = if (!isEmailMandatory() && email.isEmpty()) true
            else if (isEmailRequiredOTP()) emailVerified else emailValid

            // Same rule for the number. MOBILE always needs OTP, so a typed number counts only
            // after setAlternateNumberVerified(true).
            val alterNumberValidation =
                if (isAlternateNumberMandatory().not() && alternateNumber.isEmpty()) true
                else if (isAlternateNumberRequiredOTP()) alternateNumberVerified else alternateNumberValid

            logInfo("emailVerified : $emailValidation")
            logInfo("alternateNumberVerified : $alterNumberValidation")
            return (emailValidation && alterNumberValidation)
        } else
            logInfo("Conditioned check if alternate Number and email both not Mandatory")

        // Reached only when nothing is mandatory, for example MOBILE under eKYC with the
        // configurable flag off. Leaving both fields empty then fails.
        if (alternateNumber.isEmpty() && email.isEmpty()) {
            logInfo("alternate Number and email both is Empty")
            return false
        }

        val isAlternateNumberValid: Boolean
        // A filled field is judged like in strict mode. An empty one is neutral, since the
        // both-empty case has already returned.
        if (alternateNumber.isNotEmpty()) {
            logInfo("alternate Number is Not Empty")
            isAlternateNumberValid = if (isAlternateNumberRequiredOTP()) alternateNumberVerified else alternateNumberValid
        } else {
            logInfo("alternate Number is Empty")
            isAlternateNumberValid = true
        }

        val isEmailValid: Boolean
        if (email.isNotEmpty()) {
            logInfo("Email is Not Empty")
            isEmailValid = if (isEmailRequiredOTP()) emailVerified else emailValid
        } else {
            logInfo("Email is Empty")
            isEmailValid = true
        }

        logInfo("email Valid : $isEmailValid")
        logInfo("Alternate Number Valid : $isAlternateNumberValid")

        return (isEmailValid && isAlternateNumberValid)
    }

    /**
     * The caller sets this after an OTP check. Nothing here links it to the number that was
     * verified.
     */
    fun setAlternateNumberVerified(verified: Boolean) {
        logInfo("setAlternateNumberVerified : $verified")
        alternateNumberVerified = verified
    }

    fun setEmailVerified(verified: Boolean) {
        logInfo("setEmailVerified : $verified")
        emailVerified = verified
    }

    /**
     * Sets loadingLiveData directly, so call it on the main thread. The message key depends on
     * WhatsApp consent, and the call passes empty strings, an empty parameter map, "Prepaid" and
     * the user's circle. Success and failure both reach handleGenerateOtpResponse, so observers
     * must read exceptionCode to tell them apart.
     */
    fun sendOtpOnAlternateNumber(msisdn: String) {
        loadingLiveData.value = true
        val circle = SmartUser.getInstance().userCircle
        val dynamicParams = HashMap<String, String>()
        val whatsappMsgKey = if (ActivationSession.getInstance().isWhatsAppConsent) "ACT_CUST_WHATSAPP"
        else "ACT_CUST"
        getScope().launch {
            repository.generateOtp(msisdn, whatsappMsgKey, "", "", dynamicParams, "Prepaid", circle,
                object : ResponseListener<BaseResponseModel> {
                    override fun onSuccess(responseModel: BaseResponseModel) {
                        logInfo("generateOtp onSuccess ${responseModel.exceptionCode}")
                        handleGenerateOtpResponse(responseModel)
                    }

                    override fun onFailure(errorMessage: BaseResponseModel) {
                        logInfo("generateOtp onFailure ${errorMessage.exceptionCode}")
                        handleGenerateOtpResponse(errorMessage)
                    }
                })
        }
    }

    /**
     * The server result reaches handleResponse, which overwrites alternateNumberValid. A local
     * "success" can therefore still be undone here.
     */
    fun validateAlternateNo(alternateNo: String, entityId: String) {
        loadingLiveData.value = true
        getScope().launch {
            repository.validateAlternateNumber(alternateNo, SmartUser.getInstance().userCircle, entityId,
                object : ResponseListener<BaseResponseModel> {
                    override fun onSuccess(responseModel: BaseResponseModel) {
                        logInfo("validateAlternateNo onSuccess ${responseModel.exceptionCode}")
                        handleResponse(responseModel)
                    }

                    override fun onFailure(errorMessage: BaseResponseModel) {
                        logInfo("validateAlternateNo onFailure ${errorMessage.exceptionMsg}")
                        handleResponse(errorMessage)
                    }
                })
        }
    }

    /**
     * postValue is used here because the flow runs on IO. OtpVerify results go to
     * otpVerifyResponse and anything else to getResponseLiveData(). An exception stops the loader and
     * posts a code "-1" model with a generic message to getResponseLiveData().
     */
    fun verifyAlternateNumberOtp(msisdn: String, otp: String) {
        // The loader is cleared on each emission. collect() has no action because onEach does all
        // the handling.
        viewModelScope.launch {
            repository.verifyOtp(msisdn, otp).onStart {
                loadingLiveData.postValue(true)
            }.onEach {
                loadingLiveData.postValue(false)
                if (it is OtpVerify)
                    otpVerifyResponse.postValue(it)
                else
                    getResponseLiveData().postValue(it)
            }.catch {
                loadingLiveData.postValue(false)
                getResponseLiveData().postValue(BaseResponseModel().apply {
                    exceptionCode = "-1"
                    exceptionMsg = application.getString(R.string.message_something_went_wrong)
                })
            }.flowOn(Dispatchers.IO).collect()
        }
    }

    /**
     * The listener may call back off the main thread, so this switches to Main before assigning
     * values. A null response still gets a synthetic "-1" model with the generic message, so the
     * observer always hears back.
     */
    fun handleGenerateOtpResponse(response: BaseResponseModel?) {
        getScope().launch {
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                response?.let {
                    generateOtpResponse.value = it
                } ?: run {
                    generateOtpResponse.value = BaseResponseModel().apply {
                        exceptionCode = "-1"
                        exceptionMsg = application.getString(R.string.message_something_went_wrong)
                    }
                }
            }
        }
    }

    /**
     * Only exceptionCode "1000" (case ignored) marks the number valid; every other code marks it
     * invalid. Both are published so the screen can show the server message. A null response only
     * clears the loader and leaves the flag and LiveData unchanged.
     */
    fun handleResponse(response: BaseResponseModel?) {
        getScope().launch {
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                response?.let {
                    if (it.exceptionCode.equals("1000", true)) {
                        alternateNumberValid = true
                        validateResponse.value = it
                    } else {
                        alternateNumberValid = false
                        validateResponse.value = it
                    }
                }
            }
        }
    }
}
