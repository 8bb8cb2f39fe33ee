/*
 * Wraps remote adapter procedures for document submission, CAF document lookup,
 * pincode-to-city/state lookup, circle configuration, OTP generation and OTP verification behind
 * public functions that each return a cold Flow of Result2. Each public function delegates to a
 * private fetch or request helper that builds header params and positional arguments. A call
 * helper then bridges the listener-based adapter callback into a suspend function with
 * suspendCancellableCoroutine, and a parse helper turns the response body into Success or Failure.
 * When BooleanConstants.OFFLINE_LOAD is set, several paths read a bundled JSON file instead of
 * calling the adapter. Exceptions thrown inside a flow block are caught and emitted as Failure
 * with the exception message.
 */
package com.norlanex.simexmodule.data.resitory

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.DocUploadResponse
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.simexmodule.data.model.FileNetDocStatusModel
import com.norlanex.simexmodule.data.model.OtpVerify
import com.norlanex.simexmodule.util.Result2
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * Most adapter calls go through the injected mfpRequest helper. Only callVerifyOtp uses
 * ClusterRequestHelper.refreshInstance() instead.
 */
class SimexDkycRepositoryImpl(private val application: Application, mAppPreferencesHelper: PrefsManager, private val mfpRequest: ClusterRequestHelper) : BaseRepository(application, mAppPreferencesHelper), CoroutineScope  {
    /**
     * The context is Dispatchers.IO alone, with no Job. Every public flow passes it to flowOn, so
     * the upstream work, including the suspended adapter calls, runs on the IO pool.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
    private val prefsManager: PrefsManager = mAppPreferencesHelper

    private val logger = Logger.getLogger(SimexDkycRepositoryImpl::class.java)

    /**
     * Adapter and procedure names are used in pairs. The reverification adapter serves generateOTP
     * and validateOTP, the Simex adapter serves submitsimexdata and getFilenetCAF, and the
     * activation adapter serves the config and pincode procedures.
     */
    private val reverificationAdapter = "ReverificationAdapter"
    private val generateOtpProcedure = "generateOTP"
    private val simexAdapter = "SimexServiceVILAdapter"
    private val submitDataProcedure = "submitsimexdata"
    private val validateOtpProcedure = "validateOTP"
    private val filenetProcedure = "getFilenetCAF"
    private val activationAdapter = "ActivationAdapterVIL"
    private val cposConfigProcedure = "getCPOSAppConfigs"
    private val pincodeProcedure = "getCityStateForPincodeVIL"

    @Volatile
    private var cache: HashMap<String, String> = HashMap()

    /**
     * Nothing is sent until the flow is collected, and each collection repeats the submission.
     */
    fun documentUpload(
        json: String,
        retNo: String,
        custNo: String,
        agentNo: String,
        documentDetails: String,
        imei: String,
        oldSimNo: String,
        newSimNo: String,
        entityType: String
    ): Flow<Result2<DocUploadResponse>> = flow {
        try {
            emit(
                fetchSimexData(
                    json = json, retNo = retNo, custNo = custNo, agentNo = agentNo, documentDetails = documentDetails,
                    imei = imei, oldSimNo = oldSimNo, newSimNo = newSimNo, entityType = entityType
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // If the exception has no message, the fallback text is used so the Failure always
            // carries a non-null string.
            emit(Result2.Failure(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)

    /**
     * Builds the header map from the procedure name and version 1.0, encrypts the identifying
     * fields into ENC_KEY, and sends the caller's JSON as the only positional argument. Whether
     * live or offline, the response goes through parseDocUploadResponse.
     */
    private suspend fun fetchSimexData(
        json: String, retNo: String, custNo: String, agentNo: String,
        documentDetails: String, imei: String, oldSimNo: String, newSimNo: String, entityType: String
    ): Result2<DocUploadResponse> {
        // Setup parameters for the adapter call
        val params = hashMapOf<String, String>()
        params["API_NAME"] = submitDataProcedure
        params["API_VERSION"] = "1.0"

        // The fields are joined as KEY=value pairs separated by "&" in a fixed order. For example,
        // retNo "R1" and custNo "C1" start the plain text as "RET_NO=R1&CUST_NO=C1&AGENT_NO=…".
        // The cipher key is read from preferences under "enc_key" on every call.
        val encryptedDetails = AesCipher(PrefsManager.getInstance().getString(
            "enc_key",
            ""
        )).encrypt(
            "RET_NO=$retNo&CUST_NO=$custNo&AGENT_NO=$agentNo&DDTLS=$documentDetails&D_ID=$imei&OLD_SIM=$oldSimNo&NEW_SIM=$newSimNo&REQ_ENTITY_TYPE=$entityType"
        )
        params["ENC_KEY"] = encryptedDetails
        logger.info("Key $encryptedDetails")

        // JSONObject throws JSONException on malformed input. That exception leaves this function
        // and is turned into a Failure by documentUpload's catch.
        val arguments = arrayOf<Any>(JSONObject(json))

        // The mock is used only when its content is a valid string. Otherwise control falls
        // through to the live adapter call even in offline mode.
        val simulateApi = BooleanConstants.OFFLINE_LOAD
        if (simulateApi) {
            val mockData = readOfflineFile("finalSubmitDkyc.json")
            logger.info("sim search  MOCK_RESPONSE $mockData")

            if (CommonUtils.isValidString(mockData)) {
                // The mock goes through validateResponse and then the same parser used for live
                // responses, so offline results have the same shape as live ones.
                val validatedResponse = validateResponse(mockData!!)
                return parseDocUploadResponse(validatedResponse)
            }
        }

        return callSubmitDocument(arguments, params)
    }
    /**
     * Suspends until the adapter listener fires, and each branch resumes the continuation once. On
     * failure, the status code is mapped to a user message through ErrorMessageResolver and
     * getFailureMessage. On success, the body is checked against the fixed apology text before it
     * is parsed with Gson.
     */
    private suspend fun getFileNetDocAvailability(
        os: Array<Any>,
        headerParamsForAdapter: HashMap<String, String>
    ): Result2<FileNetDocStatusModel> {
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(
                simexAdapter,
                filenetProcedure,
                os,
                headerParamsForAdapter,
                "POST",
                object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.error("##:## getFileNetDocAvailabilityForDkyc failure " + wlFailResponse.errorMsg)
                        val errorMsg = getFailureMessage(
                            ErrorMessageResolver.getErrorMessage(
                                wlFailResponse.status.toString(),
                                application
                            )
                        )
                        continuation.resume(Result2.Failure(errorMsg))
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        val responseStr = getResponseBody(wlResponse)
                        logger.error("##:## getFileNetDocAvailabilityForDkyc Success $wlResponse")
                        // The server's fixed apology sentence is passed through as the Failure
                        // message instead of being parsed as JSON.
                        if (responseStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            continuation.resume(Result2.Failure(responseStr))
                        } else {
                            val parsedData = try {
                                Gson().fromJson(
                                    responseStr,
                                    FileNetDocStatusModel::class.java
                                )
                            } catch (e: JsonParseException) {
                                // When the body is not valid JSON, the raw body becomes the
                                // Failure message.
                                continuation.resume(Result2.Failure(responseStr))
                                // Returning here leaves onSuccess so the continuation is not
                                // resumed a second time. A second resume of a cancellable
                                // continuation throws IllegalStateException.
                                return
                            }
                            continuation.resume(Result2.Success(parsedData))
                        }
                    }
                }
            )
        }
    }


    /**
     * Parses the body twice. The first pass reads only BaseResponseModel to check exceptionCode.
     * The full StateWiseDetailsModelVil parse happens only when that code is "1000", compared
     * case-insensitively. Any other code still yields Success, holding just the code and message.
     * For example, {"exceptionCode":"1001","exceptionMsg":"x"} gives Success with code 1001,
     * message x and no state list, so callers must inspect exceptionCode.
     */
    private fun parsePincodeResponse(
        responseStr: String,
        circle: String
    ): Result2<StateWiseDetailsModelVil> {
        if (responseStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            return Result2.Failure(responseStr)
        }

        val gson = Gson()
        // Parse the base response first to check the exception code
        val baseResponse = try {
            gson.fromJson(responseStr, BaseResponseModel::class.java)
        } catch (e: JsonParseException) {
            return Result2.Failure(responseStr)
        }
        // The null-safe equals returns false when baseResponse or its code is null. Gson returns
        // null for an empty body, so an empty body lands in the error branch with null code and
        // message.
        return if (baseResponse?.exceptionCode.equals("1000", true)) {
            // Valid response, parse complete model
            val model = gson.fromJson(responseStr, StateWiseDetailsModelVil::class.java)
            // The state list is derived from the parsed states object, the outstation flag and the
            // circle that callPincodeAdapter takes from args[1].
            model.stateList = model.parseStateList(model.getStatesObject(), model.isOutStationFlag, circle)
            Result2.Success(model)
        } else {
            // Handle error response
            val errorModel = StateWiseDetailsModelVil().apply {
                exceptionCode = baseResponse?.exceptionCode
                exceptionMsg = baseResponse?.exceptionMsg
            }
            Result2.Success(errorModel)
        }
    }

    /**
     * Suspending bridge for the circle configuration procedure. Failures are mapped through
     * ErrorMessageResolver, and successful bodies are parsed inside the callback before the
     * continuation resumes.
     */
    private suspend fun callCposConfig(
        args: Array<Any>,
        params: HashMap<String, String>
    ): Result2<AppConfigData> = suspendCancellableCoroutine { continuation ->
        mfpRequest.invokeAdapterWithMap(
            activationAdapter,
            cposConfigProcedure,
            args,
            params,
            "POST",
            object : WLResponseListener {
                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("getCircleConfig failure " + wlFailResponse.errorMsg)
                    val errorMessage = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), application)
                    )
                    continuation.resume(Result2.Failure(errorMessage))
                }

                override fun onSuccess(wlResponse: WLResponse) {
                    val responseStr = getResponseBody(wlResponse)
                    continuation.resume(parseCposConfigResponse(responseStr))
                }
            }
        )
    }

    /**
     * Apart from the apology text and malformed JSON, every parsed response is returned as
     * Success.
     */
    private fun parseCposConfigResponse(responseStr: String): Result2<AppConfigData> {
        if (responseStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            return Result2.Failure(responseStr)
        }
        val model = try {
            Gson().fromJson(responseStr, AppConfigData::class.java)
        } catch (e: JsonParseException) {
            return Result2.Failure(responseStr)
        }
        // The code is overwritten with "1000" whatever the server sent, so any downstream check
        // that treats "1000" as valid passes for every parsed config.
        model.exceptionCode = "1000"
        // Runs after parsing so that an empty or missing document list is never returned to
        // callers.
        ensureSimexDocumentList(model)
        return Result2.Success(model)
    }

    /**
     * Acts only when the list is null or empty, and then replaces it with a fixed list in display
     * order. "Aadhar" comes first unless the user's circle is in incompatibleCircles. For example,
     * circle "13" yields 25 entries starting with "Income Tax PAN", while any other circle yields
     * 26 entries starting with "Aadhar".
     */
    private fun ensureSimexDocumentList(model: AppConfigData) {
        if (model.simexDocumentList.isNullOrEmpty()) {
            // The circle is matched by exact string equality, so a null circle or one with
            // different formatting keeps "Aadhar" in the list.
            val currentSimexCircle = SmartUser.getInstance().userCircle
            // Circles for which Aadhar is left out of the fallback list
            val incompatibleCircles = arrayListOf(
                "23",
                "13",
                "14"
            )
            val fallbackDocuments = ArrayList<String>().apply {
                if (!incompatibleCircles.contains(currentSimexCircle)) {
                    add("Aadhar")
                }
                add("Income Tax PAN")
                add("Smart Card")
                add("Driving License")
                add("CGHS/ECHS Card")
                add("Passport")
                add("Arms License")
                add("Election Commission ID Card")
                add("Ph POA-Govt edu inst-students")
                add("Ph POA-MP/MLA/Gr A Gaz Off")
                add("Ph POA-Vill Panch Head-rural")
                add("Photo Credit Card")
                add("Photo ID Card with address")
                add("Ration Card with photo & add")
                add("Tin Number/ Sales Tax")
                add("Service Tax")
                add("Import Export License")
                add("Memorandum Of Article")
                add("Shop Registration")
                add("Food License")
                add("Drug License")
                add("Company Pan Card")
                add("Registrar of Companies Cert")
                add("Udyog Bhavan Registration")
                add("Central Excise License")
                add("VAT Certificate")
            }
            // A non-empty list sent by the server is left untouched.
            model.simexDocumentList = fallbackDocuments
        }
    }

    /**
     * Encrypts the customer number, OTP and the brand selected on SmartUser into the single
     * positional argument. It uses the no-map adapter variant, so no header params are sent.
     * Unlike the other success handlers, it parses responseText directly, without getResponseBody
     * or the apology-text check.
     */
    private suspend fun callVerifyOtp(
        customerNumber: String,
        otp: String
    ): Result2<OtpVerify> = suspendCancellableCoroutine { continuation ->
        val encryptedData = AesCipher(
            PrefsManager.getInstance().getString(
                "enc_key", ""
            )
        ).encrypt("CUSTOMER_NUMBER=$customerNumber&CUSTOMER_OTP=$otp&BRAND=${SmartUser.getInstance().selectedBrand}")
        val arguments = arrayOf<Any>(encryptedData)

        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(
            reverificationAdapter,
            validateOtpProcedure,
            arguments,
            "POST",
            object : WLResponseListener {
                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.info("verifyOtp Error " + wlFailResponse.errorMsg)
                    // The status and error code are combined into one string such as "500 Error
                    // Code " followed by the code. getApiFailureMessage then resolves it under the
                    // VERIFY_OTP tag.
                    val responseStatus = wlFailResponse.status.toString() + " Error Code " + wlFailResponse.errorCode
                    val errorMsg = getApiFailureMessage(responseStatus, "VERIFY_OTP")
                    continuation.resume(Result2.Failure(errorMsg))
                }

                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("verifyOtp response $wlResponse")
                    val responseStr = wlResponse.responseText
                    val model = Gson().fromJson(responseStr, OtpVerify::class.java)
                    continuation.resume(Result2.Success(model))
                }
            }
        )
    }

    /**
     * Suspending bridge for the pincode lookup. The circle needed for parsing is read back from
     * the argument array instead of being passed separately.
     */
    private suspend fun callPincodeAdapter(
        args: Array<Any>,
        params: HashMap<String, String>
    ): Result2<StateWiseDetailsModelVil> {
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(
                activationAdapter,
                pincodeProcedure,
                args,
                params,
                "POST",
                object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.error("getCityStateForPincodeVIL failure " + wlFailResponse.errorMsg)
                        val errorMessage = getFailureMessage(
                            ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), application)
                        )
                        continuation.resume(Result2.Failure(errorMessage))
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        val responseStr = getResponseBody(wlResponse)
                        // This relies on fetchPincodeDetails placing the circle at index 1.
                        // Changing that order would feed the pincode to the parser or fail the
                        // cast.
                        val circle = args[1] as String
                        continuation.resume(parsePincodeResponse(responseStr, circle))
                    }
                }
            )
        }
    }

    /**
     * In offline mode, a bundled asset is parsed and returned without touching the adapter.
     * Otherwise the request is built as one JSON object with header name FilenetCAFView, version
     * 1.0 and a fixed documentType of "CAF".
     */
    private suspend fun requestFilenetCaf(
        requestedCircle: String,
        requestedSubscriberId: String,
        requestedTransactionId: String,
        requestedSegmentId: String,
        requestedCellNo: String,
        requestedCafDate: String,
        requestedBrand: String
    ): Result2<FileNetDocStatusModel> {
        val isTestMode = BooleanConstants.OFFLINE_LOAD
        if (isTestMode) {
            val dummyData = CommonUtils.readAssetFile(application, "offline/generateOtp.json")
            val parsedData = Gson().fromJson(
                dummyData,
                FileNetDocStatusModel::class.java
            )
            return Result2.Success(parsedData)
        }

        val headerParamsForAdapter = hashMapOf<String, String>()
        headerParamsForAdapter["API_NAME"] = "FilenetCAFView"
        headerParamsForAdapter["API_VERSION"] = "1.0"

        val requestJsonObject = JSONObject().apply {
            put("circle", requestedCircle)
            put("subscriberId", requestedSubscriberId)
            put("documentType", "CAF")
            put("transactionId", requestedTransactionId)
            put("segmentId", requestedSegmentId)
            put("cellNo", requestedCellNo)
            put("brand", requestedBrand)
            // cafDate is sent only for brands starting with "V"
            if (requestedBrand.startsWith("V", true)) {
                // The match is case-insensitive, so a brand starting with "v" also sends cafDate.
                // For other brands the key is absent rather than empty.
                put("cafDate", requestedCafDate)
            }
        }

        // The JSON object is the single positional argument expected by the procedure.
        val os = arrayOf<Any>(requestJsonObject)
        logger.info("##:## Sending Request${os.joinToString()}")
        return getFileNetDocAvailability(os, headerParamsForAdapter)
    }

    /**
     * Suspending bridge for document submission. On failure it resumes with the literal "error"
     * and does not map the status through ErrorMessageResolver. On success the body goes through
     * parseDocUploadResponse.
     */
    private suspend fun callSubmitDocument(
        os: Array<Any>,
        headerParamsForAdapter: HashMap<String, String>
    ): Result2<DocUploadResponse> {
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(
                simexAdapter, submitDataProcedure, os, headerParamsForAdapter, "POST",
                object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.error("lookupCustomerDetails failure " + wlFailResponse.errorMsg)
                        continuation.resume(Result2.Failure("error"))
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.error("lookupCustomerDetails Success " + wlResponse.responseText)
                        val responseStr = getResponseBody(wlResponse)
                        continuation.resume(parseDocUploadResponse(responseStr))
                    }
                })
        }
    }

    /**
     * After the apology-text check, any exception from Gson, not only JsonParseException, becomes
     * a Failure with the exception message or the fallback text.
     */
    private fun parseDocUploadResponse(responseStr: String): Result2<DocUploadResponse> {
        if (responseStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            return Result2.Failure(responseStr)
        } else {
            return try {
                val uploadResponse = Gson().fromJson(responseStr, DocUploadResponse::class.java)
                Result2.Success(uploadResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                Result2.Failure(e.message ?: "An unknown error occurred.")
            }
        }
    }
    /**
     * Adds an "appId" entry to the caller's header map, which mutates the map that was passed in.
     * It splits mobileNumber on "#" into two slots and sends seven positional arguments in a fixed
     * order that the procedure reads by position.
     */
    private suspend fun callOtpAdapter(
        target: String,
        userType: String,
        mobileNumber: String,
        param: String,
        data: HashMap<String, String>,
        str: String,
        extra: String
    ): Result2<BaseResponseModel> {
        return suspendCancellableCoroutine { continuation ->
            if (application.applicationContext.packageName.equals("com.norlanex.smartret", true)) {
                data["appId"] = "SmartRET"
            } else {
                data["appId"] = "SimexApp"
            }
            // The default is two empty strings. "a#b" becomes "a" and "b". Input without "#" keeps
            // the empty defaults, and any parts after the second one are ignored.
            var mobileArr: Array<String> = Array(2) { "" }
            if (CommonUtils.isValidString(mobileNumber) && mobileNumber.contains("#")) {
                mobileArr = mobileNumber.split("#").toTypedArray()
            }
            // The order is target, userType, the first mobile part, the second mobile part, param,
            // extra, str. Reordering changes what the procedure receives.
            val request = arrayOf(target, userType, mobileArr[0], mobileArr[1], param, extra, str)
            mfpRequest.invokeAdapterWithMap(
                reverificationAdapter,
                generateOtpProcedure,
                request,
                data,
                "POST",
                object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.info("Error generateOtp " + wlFailResponse.errorMsg)
                        val errorMsg = getFailureMessage(
                            ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), application)
                        )
                        continuation.resume(Result2.Failure(errorMsg))
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("generateOtp " + wlResponse)
                        val responseStr = wlResponse.responseText
                        // Parsed straight from responseText, with no apology-text check or
                        // error-code mapping.
                        val baseResponseModel = Gson().fromJson(responseStr, BaseResponseModel::class.java)
                        continuation.resume(Result2.Success(baseResponseModel))
                    }
                }
            )
        }
    }

    /**
     * An option equal to "customer", ignoring case, encrypts CONTRACT_TYPE (left empty) and
     * CUST_NUMBER=param into an ENC_KEY header and sends user type SIMEX_CUST. Any other option
     * sends SIMEX_AGENT with an empty header map. In both cases the adapter gets empty strings for
     * the mobile, param, extra and str positions.
     */
    private suspend fun fetchOtp(
        target: String,
        userType: String,
        mobileNumber: String,
        param: String,
        option: String
    ): Result2<BaseResponseModel> {
        val isTestMode = BooleanConstants.OFFLINE_LOAD
        if (isTestMode) {
            val mockData = CommonUtils.readAssetFile(application, "offline/generateOtp.json")
            val baseResponseModel = Gson().fromJson(mockData, BaseResponseModel::class.java)
            return Result2.Success(baseResponseModel)
        }

        if (option.equals("customer", true)) {
            val encryptedData = AesCipher(
                PrefsManager.getInstance().getString(
                    "enc_key", ""
                )
            ).encrypt("CONTRACT_TYPE=&CUST_NUMBER=$param")
            val data = hashMapOf<String, String>()
            data["ENC_KEY"] = encryptedData
            return callOtpAdapter(target, "SIMEX_CUST", "", "", data, "", "")
        } else {
            // A fresh map is passed, so after callOtpAdapter adds appId that is its only header
            // entry.
            return callOtpAdapter(target, "SIMEX_AGENT", "", "", HashMap(), "", "")
        }
    }
    /**
     * Sends header name CPOSConfigs, version 2.0, with the circle as the sole positional argument.
     */
    private suspend fun fetchCircleConfig(currentCircle: String): Result2<AppConfigData> {
        val params = hashMapOf<String, String>()
        params["API_NAME"] = "CPOSConfigs"
        params["API_VERSION"] = "2.0"

        logInfo("getCircleConfig : Param -> $currentCircle")
        val args = arrayOf<Any>(currentCircle)

        return callCposConfig(args, params)
    }
    private suspend fun fetchPincodeDetails(pinCode: String, currentCircle: String): Result2<StateWiseDetailsModelVil> {
        val params = hashMapOf<String, String>()
        params["API_NAME"] = "PincodeCityState"
        params["API_VERSION"] = "2.0"
        logInfo("getCityStateForPincodeVIL : Param -> $pinCode $currentCircle")
        // The order pinCode then circle is required, because callPincodeAdapter reads the circle
        // from index 1.
        val args = arrayOf<Any>(pinCode, currentCircle)
        return callPincodeAdapter(args, params)
    }

    /**
     * Although marked suspend, the body only builds the flow. The request is made on each
     * collection.
     */
    suspend fun getCposConfig(currentCircle: String): Flow<Result2<AppConfigData>> = flow {
        try {
            emit(fetchCircleConfig(currentCircle))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Result2.Failure(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)
    /**
     * Public overload that shares its name with the private two-argument bridge. Kotlin picks the
     * overload from the parameter list, and this one wraps requestFilenetCaf in a flow.
     */
    suspend fun getFileNetDocAvailability(
        requestedCircle: String,
        requestedSubscriberId: String,
        requestedTransactionId: String,
        requestedSegmentId: String,
        requestedCellNo: String,
        requestedCafDate: String,
        requestedBrand: String
    ): Flow<Result2<FileNetDocStatusModel>> = flow {
        try {
            emit(requestFilenetCaf(
                requestedCircle, requestedSubscriberId, requestedTransactionId, requestedSegmentId,
                requestedCellNo, requestedCafDate, requestedBrand))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Result2.Failure(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)

    /**
     * Each collection performs a fresh pincode lookup and emits its Success or Failure.
     */
    suspend fun getPinCodeDetails(
        pinCode: String,
        currentCircle: String
    ): Flow<Result2<StateWiseDetailsModelVil>> = flow {
        try {
            emit(fetchPincodeDetails(pinCode, currentCircle))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Result2.Failure(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)

    /**
     * Offline mode parses the bundled verifyOtp.json. Otherwise the encrypted adapter call is
     * made, and exceptions from either path become a Failure.
     */
    suspend fun verifyOtp(customerNumber: String, otp: String, isPWActivityFlag: Boolean): Flow<Result2<OtpVerify>> = flow {
        try {
            val isTestMode = BooleanConstants.OFFLINE_LOAD
            if (isTestMode) {
                val dummyData = CommonUtils.readAssetFile(application, "offline/verifyOtp.json")
                val otpVerify = Gson().fromJson(dummyData, OtpVerify::class.java)
                emit(Result2.Success(otpVerify))
            } else {
                emit(callVerifyOtp(customerNumber, otp))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Result2.Failure(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)

    /**
     * The arguments are shifted when passed on: the caller's userType becomes fetchOtp's option,
     * which selects the customer or agent path, and the fixed "SimexApp" fills the userType slot.
     */
    suspend fun generateOtp(
        target: String,
        userType: String,
        mobileNumber: String,
        param: String
    ): Flow<Result2<BaseResponseModel>> = flow {
        try {
            emit(fetchOtp(target, "SimexApp", mobileNumber, param, userType))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Result2.Failure(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)
}
