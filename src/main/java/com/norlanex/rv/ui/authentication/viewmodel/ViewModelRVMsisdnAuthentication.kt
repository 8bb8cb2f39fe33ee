/*
 * Runs the MSISDN check for the RV journey as a chain of steps. The chain is a customer lookup, a
 * pending service request check, an all-in bucket validity check, then an optional eKYC
 * eligibility call. Each step's handler either starts the next step or posts an error model to
 * errorResponse or responseLiveData and clears loadingLiveData. The lookup step saves its model in
 * RvSessionStore, and the later steps read circle, type and brand from there when building
 * requests, so the steps must run in this order. Alongside the chain sit OTP, app config,
 * subscriber profile and password document helpers, which report through their own LiveData
 * fields.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.rv.R
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.data.RvEkycRepositoryImpl
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.data.models.AllInBucketDetails
import com.norlanex.rv.data.models.CustomerLookupModel
import com.norlanex.rv.ui.authentication.models.RvCustInfo
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData
import com.norlanex.rv.util.RvRepositoryProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject
import com.norlanex.rv.ui.authentication.viewmodel.callGetServiceRequest as fetchServiceRequest

/**
 * The Application supplies string resources and the document directory. The provider supplies both
 * repositories.
 */
class ViewModelRVMsisdnAuthentication(
    private val mApplication: Application,
    private val repositoryProvider: RvRepositoryProvider,
) : BaseViewModel(mApplication) {

    /**
     * Shared with the companion helpers through getLoggerOf and logMessageOf.
     */
    private val logger = Logger.getLogger(ViewModelRVMsisdnAuthentication::class.java.simpleName)

    /**
     * handleResponse reads this as the number to carry into the bucket details step, and uses an
     * empty string when it is unset.
     */
    internal val msisdn = MutableLiveData("")
    internal val progressVisible = MutableLiveData(false)
    internal val textInput = MutableLiveData("")
    internal val maxLength = MutableLiveData(8)
    internal val minLength = MutableLiveData(8)
    internal val otpLength = MutableLiveData(8)
    internal val timerSeconds = MutableLiveData(8)
    internal val pageIndex = MutableLiveData(8)
    internal val hint = MutableLiveData("")
    internal var serviceResponse = MutableLiveData<BaseResponseModel>()
    internal var otpVerifyResult = MutableLiveData<OtpVerify>()
    internal var validateMsisdnResult = MutableLiveData<RvValidateMsisdnData>()
    internal var custInfo = MutableLiveData<RvCustInfo>()
    internal val appConfig = MutableLiveData<AppConfigData>()

    /**
     * Read for the user's circle, the eKYC flag, the TN circle flag and the login MSISDN.
     */
    internal val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    /**
     * Receives the CAF number as transaction id, the password document path and a reset of the POA
     * back time.
     */
    private val activationSession: ActivationSession by lazy(ActivationSessionProvider)
    /**
     * Serves CPOS config, subscriber profile, OTP and MSISDN validation.
     */
    internal val repository: RepositoryRV = repositoryProvider.rvDkycRepository
    /**
     * Serves the customer lookup and bucket details calls of the check chain.
     */
    private val ekycRepository: RvEkycRepositoryImpl = repositoryProvider.rvEkycRepository
    /**
     * Carries most failures of the check chain. Null or code-less service answers and password
     * document errors go to responseLiveData instead.
     */
    internal var errorResponse = MutableLiveData<BaseResponseModel>()

    /**
     * Every caller in this class passes "1001" as the code.
     */
    private fun buildErrorResponse(message: String?, code: String?): BaseResponseModel {
        val model = BaseResponseModel()
        model.exceptionMsg = message
        model.exceptionCode = code
        return model
    }

    /**
     * Three cases apply. A null model gives the data validation error. Code "1000" with a present,
     * unexpired incoming validity moves on to eligibility. Any other code posts the model itself,
     * so its own code and message reach the observer.
     */
    private fun handleAllInBucketDetails(
        model: AllInBucketDetails?,
        msisdnToValidate: String,
    ) {
        if (model == null) {
            errorResponse.value = getDataValidationError()
        } else if (model.exceptionCode == "1000") {
            if (CommonUtils.isValidString(model.incomingValidity)) {
                val incomingValidity: String = model.incomingValidity!!
                // A false result here is the only way past the barring check. For example, a
                // daysBetween result of 0 passes, while 3 gives the G2 barred error.
                if (!isG2BarredCustomer(incomingValidity)) {
                    // Both branches end in handleEligibility. When the flag is off, a built
                    // success with code "1000" and rvAllow "Y" is handed over directly, without a
                    // network call.
                    if (smartUser.isRvEKYCEnabled) {
                        logger.info("##:## Rv ekyc status check enabled so calling getRvEkycEligibilityDetails")
                        getRvEkycEligibilityDetails(msisdnToValidate)
                    } else {
                        logger.info("##:## Rv ekyc status check not required, not enable for this circle")
                        val response = RvEligibilityModel()
                        response.exceptionCode = "1000"
                        response.rvAllow = "Y"
                        handleEligibility(response)
                    }
                    // The loading state is not reset here; the eligibility step takes over
                    return
                }
            }
            // Missing incoming validity or an expired one is treated as G2 barred
            val message: String = mApplication.getString(R.string.error_g2_barred)
            errorResponse.value = buildErrorResponse(message, "1001")
        } else {
            // The server's model is posted unchanged, not rebuilt with "1001".
            errorResponse.value = model
        }
        // Reached only on error paths, because the success path returns above.
        loadingLiveData.value = false
    }

    /**
     * Accepts only active prepaid customers of the logged-in user's circle.
     */
    private fun validateCustomerLookup(model: CustomerLookupModel?, msisdn: String) {

        if (model != null) {
            if (CommonUtils.isValidString(model.circleId)) {
                if (model.circleId.equals(smartUser.userCircle)) {
                    if (CommonUtils.isValidString(model.customerType)
                        && model.customerType.equals("Prepaid", true)
                    ) {
                        if (CommonUtils.isValidString(model.status)
                            && model.status.equals("Active", true)
                        ) {
                            // Later request builders read circleId, customerType and brand from
                            // this stored model. authMessage and successMessage are set to the
                            // circle and the customer type.
                            RvSessionStore.INSTANCE.customerLookup = model
                            RvSessionStore.INSTANCE.authMessage = model.circleId
                            RvSessionStore.INSTANCE.successMessage = model.customerType
                            // This handler has no early return, so loading is cleared at the end
                            // even after the service request is launched.
                            callGetServiceRequest(msisdn)
                        } else {
                            val message = mApplication.getString(R.string.error_postpaid_inactive_number)
                            errorResponse.value = buildErrorResponse(message, "1001")
                        }
                    } else {
                        val message = mApplication.getString(R.string.error_postpaid_inactive_number)
                        errorResponse.value = buildErrorResponse(message, "1001")
                    }
                } else {
                    val message: String = mApplication.getString(R.string.error_roaming_customer)
                    errorResponse.value = buildErrorResponse(message, "1001")
                }

            } else {
                val message = mApplication.getString(R.string.msg_err_customer_not_valid)
                errorResponse.value = buildErrorResponse(message, "1001")
            }
        } else {
            errorResponse.value = getDataValidationError()
        }
        loadingLiveData.value = false
    }

    /**
     * Continues with the bucket details check when no service request is pending.
     */
    private fun handleServiceResponse(model: BaseResponseModel?, msisdn: String) {
        // A null model or a null exceptionCode posts the data validation error to
        // responseLiveData. "1000" means no request is pending and moves on. Any other code is
        // reported as a request already in progress.
        if (model != null) {

            if (model.exceptionCode != null) {
                if (model.exceptionCode == "1000") {
                    getAllInBucketDetails(msisdn)
                    // The loading state is not reset here; the bucket details step takes over
                    return
                } else {
                    val message = mApplication.getString(R.string.sr_request_in_progress_error)
                    // setValue needs the main thread, and both callers launch this handler in
                    // viewModelScope for that reason.
                    errorResponse.setValue(buildErrorResponse(message, "1001"))
                }

            } else {
                responseLiveData.value = getDataValidationError()
            }
        } else {
            responseLiveData.value = getDataValidationError()
        }

        loadingLiveData.value = false
    }

    /**
     * Handles the RV eKYC eligibility response.
     * On success, stores the CAF number as the transaction id of the activation session.
     */
    private fun handleEligibility(model: RvEligibilityModel?) {
        // Success needs code "1000" and rvAllow equal to "Y", ignoring case. A refusal with a
        // message is shown as "message : code", so message "Not allowed" with code "2001" becomes
        // "Not allowed : 2001". A refusal without a message falls back to the data validation
        // error.
        if (model != null) {
            if (CommonUtils.isValidString(model.exceptionCode)) {
                if (model.exceptionCode == "1000"
                    && CommonUtils.isValidString(model.rvAllow)
                    && model.rvAllow.equals("Y", true)
                ) {
                    // showProgress uses setValue, so this must run on the main thread, as
                    // handleEligibilityOf ensures.
                    activationSession.transactionId = model.cafNumber
                    showProgress()
                } else {
                    if (CommonUtils.isValidString(model.exceptionMsg)) {
                        errorResponse.value = buildErrorResponse(
                            "${model.exceptionMsg} : ${model.exceptionCode}",
                            "1001",
                        )
                    } else {
                        errorResponse.value = getDataValidationError()
                    }
                }
            } else {
                errorResponse.value = getDataValidationError()
            }
        } else {
            errorResponse.value = getDataValidationError()
        }
        loadingLiveData.value = false
    }

    /**
     * The validity string is parsed with the pattern day, short month name, two-digit year. Any
     * positive day count counts as barred.
     */
    private fun isG2BarredCustomer(incomingValidity: String): Boolean {
        val noOfDays: Long = DateUtils.daysBetween(incomingValidity, "dd-MMM-yy")
        val isBarredCustomer = noOfDays > 0
        logInfo("## incomingValidity: $incomingValidity, no. of days: $noOfDays, isG2BarredCustomer: $isBarredCustomer")
        return isBarredCustomer
    }

    /**
     * Decodes the user's password image and stretches it to 400 by 400 without filtering or
     * keeping its aspect ratio. Any exception, such as from a missing or undecodable file, is
     * logged and the result is null.
     */
    fun getPasswordBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        val filePath = getPwdFilePath(pwdFileName)
        val PWD_IMG_WIDTH = 400
        val PWD_IMG_HEIGHT = 400
        try {
            val sampleIdImage = BitmapFactory.decodeFile(filePath)
            bitmap = Bitmap.createScaledBitmap(sampleIdImage, PWD_IMG_WIDTH, PWD_IMG_HEIGHT, false)
        } catch (e: Exception) {
            logInfo("Pwd Bitmap Exception :" + e.message)
        }
        return bitmap
    }

    /**
     * When isForByPassing is false, this passes without checking. Otherwise the image file must
     * exist. A missing file posts an error through postValue, so any thread may call this, and
     * returns false. A present file records its path in the activation session.
     */
    fun validatePwdDocument(isForByPassing: Boolean): Boolean {
        if (!isForByPassing) {
            return true
        }

        if (!isPwdDocumentPresent) {
            val errorModel = buildErrorResponse(
                mApplication.getString(com.norlanex.activation.R.string.validation_pwd_back),
                "1001",
            )
            responseLiveData.postValue(errorModel)
            return false
        }

        activationSession.pwdDocumentPath = getPwdFilePath(pwdFileName)
        return true
    }

    /**
     * Loading is set before any branch. A non-empty config that parses and whose user is not a TN
     * circle login is posted directly and loading is cleared. An empty string, a null parse or a
     * TN login all fetch the config from the CPOS service instead.
     */
    fun handleAppConfig(jsonStringAppConfig: String, activatingMsisdnCircle: String) {
        loadingLiveData.postValue(true)
        if (CommonUtils.isValidString(jsonStringAppConfig)) {
            // Using Regex-based replacement
            val regex = "null".toRegex()
            // Replace "null" strings with "--"
            val result = regex.replace(jsonStringAppConfig, "--")
            // Convert result string to gson object
            val jsonObject = Gson().fromJson(result, AppConfigData::class.java)
            if (jsonObject == null) {
                getCposConfig(activatingMsisdnCircle)
            } else {
                if (SmartUser.getInstance().isTNCircleLogin) {
                    getCposConfig(activatingMsisdnCircle)
                } else {
                    loadingLiveData.postValue(false)
                    appConfig.postValue(jsonObject)
                }
            }

        } else {
            getCposConfig(activatingMsisdnCircle)
        }
    }

    /**
     * Resets the POA back time to empty and deletes the password image only if it exists.
     */
    fun clearPwdDocument() {
        activationSession.poaDateTimeBack = ""
        val filePath = getPwdFilePath(pwdFileName)
        CameraFileUtils.deleteIfExists(filePath)
    }

    /**
     * The name comes from pwdFileName, so each login MSISDN has its own ".png" file. The bitmap,
     * presence, validation and clear helpers all share that path.
     */
    private fun getPwdFilePath(fileName: String): String {
        return CameraFileUtils.getDocumentDir(mApplication) + File.separator + fileName + ".png"
    }

    /**
     * The MSISDN itself is sent as transactionID. Circle, connection type and brand come from the
     * stored lookup. If no lookup was stored they are null, and org.json's put with a null value
     * leaves the key out.
     */
    private fun getRvEkycEligibilityDetails(msisdn: String) {
        viewModelScope.launch {
            loadingLiveData.value = true
            val param = JSONObject()
            param.put("customerMsisdn", msisdn)
            param.put("transactionID", msisdn)
            param.put("circle", RvSessionStore.INSTANCE.customerLookup?.circleId)
            param.put("connectionType", RvSessionStore.INSTANCE.customerLookup?.customerType)
            param.put("brand", RvSessionStore.INSTANCE.customerLookup?.brand)
            param.put("channel", "SmartConnectApp")
            param.put("journey", "RVEKYC")
            // A new service is built on each call with a refreshed cluster helper. The answer
            // comes back through RvEligibilityCallback, which holds this view model.
            val agentRepository = AgentApiService(getApplication<Application>(), ClusterRequestHelper.refreshInstance())
            agentRepository.getRvEkycStatus(param, RvEligibilityCallback(this@ViewModelRVMsisdnAuthentication))
        }
    }

    fun getProgressVisible(): MutableLiveData<Boolean> {
        return progressVisible
    }

    fun getMsisdn(): MutableLiveData<String> {
        return msisdn
    }

    fun getPageIndex(): MutableLiveData<Int> {
        return pageIndex
    }

    fun getMaxLength(): MutableLiveData<Int> {
        return maxLength
    }

    fun getMinLength(): MutableLiveData<Int> {
        return minLength
    }

    fun getHint(): MutableLiveData<String> {
        return hint
    }

    fun getServiceResponse(): MutableLiveData<BaseResponseModel> {
        return serviceResponse
    }

    /**
     * The alias names the imported top-level function. Inside this class, the plain name would
     * resolve to this private method itself.
     */
    private fun callGetServiceRequest(msisdn: String) {
        viewModelScope.launch { fetchServiceRequest(msisdn) }
    }

    val pwdFileName: String
        get() = "pwd" + smartUser.loginMsisdnNumber

    fun getValidateMsisdnResult(): MutableLiveData<RvValidateMsisdnData> {
        return validateMsisdnResult
    }

    fun getTimerSeconds(): MutableLiveData<Int> {
        return timerSeconds
    }

    fun getCustInfo(): MutableLiveData<RvCustInfo> {
        return custInfo
    }

    /**
     * Fills the request from the stored lookup, so it must run after validateCustomerLookup. catch
     * sits after onCompletion, so onCompletion still sees the failure cause before catch handles
     * it. Exceptions thrown inside the collector are not caught by catch, because catch only
     * covers upstream operators.
     */
    private fun getAllInBucketDetails(msisdnToValidate: String) {
        viewModelScope.launch {
            loadingLiveData.value = true
            val param = JSONObject()
            param.put("customerMsisdn", msisdnToValidate)
            param.put("requestId", CommonUtils.generateTrxnId(msisdnToValidate))
            param.put("customerCircle", RvSessionStore.INSTANCE.customerLookup?.circleId)
            param.put("customerBrand", RvSessionStore.INSTANCE.customerLookup?.brand)
            param.put("journey", "RVEkyc")

            ekycRepository.allInBucketDetails(param)
                .onStart { doNothing() }
                .onCompletion { cause -> logAllInBucketCompletion(this@ViewModelRVMsisdnAuthentication, cause) }
                .catch { e -> handleAllInBucketDetailsError(e) }
                .collect(AllInBucketDetailsCollector(this@ViewModelRVMsisdnAuthentication, msisdnToValidate))
        }
    }

    fun getErrorResponse(): MutableLiveData<BaseResponseModel> {
        return errorResponse
    }

    /**
     * This is the generic fallback used wherever a response or one of its fields is missing.
     */
    private fun getDataValidationError(): BaseResponseModel {
        val message = mApplication.getString(R.string.message_data_validation)
        return buildErrorResponse(message, "1001")
    }

    val cposConfigErrorCode: String get() = "0xCposConfigError"

    /**
     * flowOn(IO) sits below onStart, onEach, onCompletion and catch, so all four handlers run on
     * the IO dispatcher. Because of that they can only use postValue. The empty collect() only
     * drives the flow.
     */
    private fun getCposConfig(activatingMsisdnCircle: String) {
        viewModelScope.launch {
            repository.getCposConfig(activatingMsisdnCircle)
                .onStart { showCposConfigLoading() }
                .onEach { response -> handleCposConfigResponse(response) }
                .onCompletion { handleCposConfigCompletion() }
                .catch { handleCposConfigError() }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    fun getAppConfig(): MutableLiveData<AppConfigData> {
        return appConfig
    }

    /**
     * Starts the check chain. Without flowOn, its handlers and the collector run in
     * viewModelScope's main context.
     */
    fun getCustomerLookupDetails(msisdn: String) {
        viewModelScope.launch {
            loadingLiveData.value = true
            ekycRepository.lookupCustomerDetails(msisdn)
                .onStart { onCustomerLookupStart() }
                .onCompletion { onCustomerLookupCompletion() }
                .catch { e -> handleCustomerLookupError(e) }
                .collect(CustomerLookupCollector(this@ViewModelRVMsisdnAuthentication, msisdn))
        }
    }

    fun getTextInput(): MutableLiveData<String> {
        return textInput
    }

    /**
     * Its start and result handlers run on IO because of flowOn. This flow has no catch operator.
     */
    fun getSubscriberProfileData(circleId: String, segment: String, custMsisdn: String) {
        viewModelScope.launch {
            repository.getSubscriberProfileData(circleId, segment, custMsisdn)
                .onStart { showSubscriberProfileLoading() }
                .onEach { response -> handleSubscriberProfileResult(response) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    fun getOtpLength(): MutableLiveData<Int> {
        return otpLength
    }

    fun getOtpVerifyResult(): MutableLiveData<OtpVerify> {
        return otpVerifyResult
    }

    /**
     * Entry point for the service request answer. It moves the handling onto viewModelScope and
     * pairs it with the current msisdn.
     */
    fun handleResponse(model: BaseResponseModel?) {
        viewModelScope.launch { handleServiceResponse(model, msisdn.value.orEmpty()) }
    }

    val isPwdDocumentPresent: Boolean
        get() = CameraFileUtils.fileExistsAtRoot(getPwdFilePath(pwdFileName))

    /**
     * The arguments reach generateOtp in a different order than this method declares them: msisdn,
     * circle, connection type, activating MSISDN, then channel.
     */
    fun sendOTP(msisdn: String, channel: String, activatingMsisdn: String,
        connectionType: String, circle: String) {
        viewModelScope.launch {
            repository.generateOtp(msisdn, circle, connectionType, activatingMsisdn, channel)
                .onStart { startSendOtpLoading(this) }
                .onEach { response -> handleSendOtpResult(response) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    fun verifyAndSubmitOTP(msisdn: String, otp: String) {
        viewModelScope.launch {
            repository.verifyOtp(msisdn, otp)
                .onStart { startVerifyOtpLoading(this) }
                .onEach { response -> handleVerifyOtpResult(response) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * The start and response handlers receive this view model and, because of flowOn, run on IO.
     */
    fun checkStatusOfEnteredMobileNumber(custMsisdn: String, retMsisdn: String, circle: String,
        sbaMsisdn: String, journey: String) {
        viewModelScope.launch {
            repository.validateRVMsisdn(custMsisdn, retMsisdn, circle, sbaMsisdn, journey)
                .onStart { setCheckLoadingTrue(this@ViewModelRVMsisdnAuthentication) }
                .onEach { response -> handleCheckStatusResponse(this@ViewModelRVMsisdnAuthentication, response) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    fun hideProgress() {
        // Called from the flows' IO callbacks too, where setValue throws.
        progressVisible.postValue(false)
    }

    /**
     * Uses setValue, so it is limited to the main thread, unlike hideProgress.
     */
    fun showProgress() {
        progressVisible.value = true
    }

    /**
     * Gives code outside the class access to the private logger and handlers.
     */
    companion object {
        fun logMessageOf(viewModel: ViewModelRVMsisdnAuthentication, message: String) =
            viewModel.logger.info(message)

        fun getLoggerOf(viewModel: ViewModelRVMsisdnAuthentication): Logger = viewModel.logger

        fun getDataValidationErrorOf(viewModel: ViewModelRVMsisdnAuthentication) =
            viewModel.getDataValidationError()

        /**
         * Runs synchronously on the caller's thread, and the handler uses setValue, so the caller
         * must already be on the main thread.
         */
        fun handleBucketDetailsOf(viewModel: ViewModelRVMsisdnAuthentication, model: AllInBucketDetails?, msisdn: String) =
            viewModel.handleAllInBucketDetails(model, msisdn)

        fun handleCustomerLookupOf(viewModel: ViewModelRVMsisdnAuthentication, model: CustomerLookupModel?, msisdn: String) =
            viewModel.validateCustomerLookup(model, msisdn)

        // The eligibility and service answers arrive off the main thread; they are handled on it.
        fun handleEligibilityOf(viewModel: ViewModelRVMsisdnAuthentication, model: RvEligibilityModel?) {
            viewModel.viewModelScope.launch { viewModel.handleEligibility(model) }
        }

        fun handleServiceResponseOf(viewModel: ViewModelRVMsisdnAuthentication, model: BaseResponseModel?, msisdn: String) {
            viewModel.viewModelScope.launch { viewModel.handleServiceResponse(model, msisdn) }
        }
    }
}
