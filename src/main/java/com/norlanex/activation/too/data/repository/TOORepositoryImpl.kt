/*
 * Talks to two server adapters through ClusterRequestHelper to look up a subscriber, load a
 * customer profile, fetch bucket, billed/unbilled, status and service-request data, and generate
 * and validate OTPs. Each public call* method wraps a private builder in a flow that runs on the
 * IO dispatcher and turns a thrown exception into a Failure. Each builder either parses a bundled
 * offline JSON, when offline loading is on and the file is read, or builds a positional argument
 * array plus headers and hands them to a send* method. The send* methods suspend on the adapter
 * callback and resume with a parse* result, which runs the text through validateResponse and then
 * Gson.
 */
package com.norlanex.activation.too.data.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.activation.too.data.models.AllInBucketDetails
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.activation.too.data.models.TOOCustInfo
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.data.service.TooApiService
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.simexmodule.util.Result2
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * Every live call goes through the injected ClusterRequestHelper. SmartUser supplies the user
 * circle and selected brand. The Application is used for asset reads, the package-name check and
 * error-message lookup. The TooApiService methods it implements are the call* flows at the end.
 */
class TOORepositoryImpl(
    private val application: Application,
    private val mfpRequest: ClusterRequestHelper,
    private val smartUser: SmartUser
) : BaseRepository(application), TooApiService {

    /**
     * Shared by all methods: request payloads and raw response texts are logged at info level,
     * adapter failures at error level.
     */
    private val logger = Logger.getLogger(TOORepositoryImpl::class.java)
    /**
     * Passed to the adapter exactly as written as the operation name, and repeated with the same
     * spelling in the API_NAME header of fetchKeySubscriberLookup.
     */
    private val keySubscriberLookupName = "KeySusbcriberLookup"
    /**
     * Serves the lookup, profile, bucket, billed/unbilled, status and service-request operations;
     * OTP generation and validation go to the reverification adapter instead.
     */
    private val simexServiceAdapterName = "SimexServiceVILAdapter"
    private val reverificationAdapterName = "ReverificationAdapter"
    private val generateOtpOperation = "generateOTP"
    private val validateOtpOperation = "validateOTP"
    private val customerProfileOperation = "getCustomerProfile"
    /**
     * Chosen by fetchSubscriberProfileData for any segment other than prepaid; the adapter
     * receives this text unchanged.
     */
    private val customerProfileLiteOperation = "getCustmerprofileLite"
    private val allInBucketDetailsOperation = "getAllInBucketDetails"
    private val billedUnbilledAmountOperation = "getBilledUnbilledAmount"
    private val serviceRequestOperation = "getServiceRequest"
    private val billedUnbilledAmountStatusOperation = "getBilledUnbilledAmountStatus"
    /**
     * Used only by flowOn in the call* methods, so the fetch work, offline file reads and JSON
     * building run on the IO pool rather than on the collector's thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Builds the OTP generation request from a seven-slot positional array and an appId header
     * chosen from the running app's package, then suspends until the reverification adapter
     * answers.
     */
    private suspend fun requestGenerateOtp(
        msisdn: String, channel: String, activatingMsisdn: String, connectionType: String, circle: String
    ): Result2<BaseResponseModel> {
        // In offline mode, bundled mock responses are served instead of calling the adapter
        if (BooleanConstants.OFFLINE_LOAD) {
            // Read by asset path under offline/, whereas most other fetch methods pass a bare file
            // name to readOfflineFile.
            val mockResponse =
                CommonUtils.readAssetFile(application, "offline/generateOtp.json")

            logger.info("generateOTP MOCK_RESPONSE " + mockResponse)
            // A mock that cannot be read falls through to the live adapter call instead of
            // producing a failure.
            if (mockResponse != null) {
                return parseGenerateOtpResponse(validateResponse(mockResponse))
            }
        }
        // The adapter reads these by position: msisdn, channel, two empty slots, activating
        // msisdn, circle, connection type. Inserting or reordering an entry shifts every later
        // argument.
        val headers = arrayOf<Any?>(
            msisdn, channel,
            "", "", activatingMsisdn,
            circle, connectionType
        )
        val customHeader = HashMap<String, String>()
        // The comparison ignores case, so only that one package sends the first appId; every other
        // package, including unknown ones, sends the second.
        if (application.applicationContext.packageName.equals(
                "com.norlanex.smartret",
                ignoreCase = true
            )
        ) {
            customHeader["appId"] = "SmartRET"
        } else customHeader["appId"] = "SimexApp"
        logger.info("generateOTP::### ${headers.contentToString()}")
        return sendGenerateOtpRequest(headers, customHeader)
    }

    /**
     * Shape shared by all parse* methods: text equal to the fixed technical-issue apology becomes
     * a Failure carrying that message. Otherwise Gson maps it to the model, and malformed JSON
     * becomes a Failure carrying the raw text.
     */
    private fun parseGenerateOtpResponse(response: String): Result2<BaseResponseModel> {
        return if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(response)
        } else {
            val baseResponse = try {
                Gson().fromJson(response, BaseResponseModel::class.java)
            } catch (e: JsonParseException) {
                // The non-local return leaves the whole method, so the Success line below is
                // skipped.
                return Result2.Failure(response)
            }
            Result2.Success(baseResponse)
        }
    }

    /**
     * Same checks as parseGenerateOtpResponse, mapping the text to AllInBucketDetails.
     */
    private fun parseAllInBucketDetailsResponse(response: String): Result2<AllInBucketDetails> {
        return if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(response)
        } else {
            val baseResponse = try {
                Gson().fromJson(response, AllInBucketDetails::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(response)
            }
            Result2.Success(baseResponse)
        }
    }

    /**
     * Same checks, mapping the status reply to BaseResponseModel.
     */
    private fun parseBilledUnbilledStatusResponse(response: String): Result2<BaseResponseModel> {
        return if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(response)
        } else {
            val baseResponse = try {
                Gson().fromJson(response, BaseResponseModel::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(response)
            }
            Result2.Success(baseResponse)
        }
    }

    /**
     * Same checks, mapping the text to BilledUnbilledAmount.
     */
    private fun parseBilledUnbilledAmountResponse(response: String): Result2<BilledUnbilledAmount> {
        return if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(response)
        } else {
            val baseResponse = try {
                Gson().fromJson(response, BilledUnbilledAmount::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(response)
            }
            Result2.Success(baseResponse)
        }
    }

    /**
     * Same checks, mapping the service-request reply to BaseResponseModel.
     */
    private fun parseServiceRequestResponse(response: String): Result2<BaseResponseModel> {
        return if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(response)
        } else {
            val baseResponse = try {
                Gson().fromJson(response, BaseResponseModel::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(response)
            }
            Result2.Success(baseResponse)
        }
    }


    /**
     * Same checks, mapping the lookup reply to TOOKeySubscriberLookup.
     */
    private fun parseKeySubscriberLookupResponse(response: String): Result2<TOOKeySubscriberLookup> {
        return if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(response)
        } else {
            val baseResponse = try {
                Gson().fromJson(response, TOOKeySubscriberLookup::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(response)
            }
            Result2.Success(baseResponse)
        }
    }

    /**
     * Sends a single JSON object built from the session. The session must already hold the
     * customer msisdn, identifier, and the lookup's circle and brand.
     */
    private suspend fun fetchAllInBucketDetails(tooSession: TOOSession): Result2<AllInBucketDetails> {
        if (BooleanConstants.OFFLINE_LOAD) {
            // readOfflineFile comes from BaseRepository and takes only the file name. A null
            // result falls through to the live call.
            val mockResponse =
                this.readOfflineFile("all_in_bucket_details.json")
            logger.info("mGetAllInBucketDetails MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseAllInBucketDetailsResponse(validateResponse(mockResponse))
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("customerMsisdn", tooSession.customerMsisdn)
        // The request id is the session's customer identifier rather than a freshly generated
        // value, so repeated calls for one session send the same id.
        jsonObject.put("requestId", tooSession.custIdentifier)
        jsonObject.put("customerCircle", tooSession.keySubscriberLookup.circleId)
        jsonObject.put("customerBrand", tooSession.keySubscriberLookup.brand)
        jsonObject.put("journey", "TOO")

        // The whole JSON object is the adapter's only positional argument; the API_NAME and
        // API_VERSION pair travels separately as custom headers.
        val headers = arrayOf<Any?>(jsonObject)
        val customHeader = HashMap<String, String>()
        customHeader.put("API_NAME", "GetAllInBucketDetails")
        customHeader.put("API_VERSION", "1.0")

        logger.info("mGetAllInBucketDetails::### $jsonObject")
        return sendGetAllInBucketDetailsRequest(headers, customHeader)
    }

    /**
     * Same fields as the bucket request, plus the user's circle from SmartUser and the account
     * number from the session's customer info. The profile must therefore be in the session before
     * this runs.
     */
    private suspend fun fetchBilledUnbilledAmount(tooSession: TOOSession): Result2<BilledUnbilledAmount> {
        if (BooleanConstants.OFFLINE_LOAD) {
            val mockResponse =
                this.readOfflineFile("billed_unbilled_amount.json")
            logger.info("mGetBilledUnbilledAmount MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseBilledUnbilledAmountResponse(validateResponse(mockResponse))
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("customerMsisdn", tooSession.customerMsisdn)
        jsonObject.put("requestId", tooSession.custIdentifier)
        jsonObject.put("customerCircle", tooSession.keySubscriberLookup.circleId)
        // poCircle comes from the signed-in user, while customerCircle comes from the subscriber
        // lookup, so the two values can differ.
        jsonObject.put("poCircle", smartUser.userCircle)
        jsonObject.put("customerBrand", tooSession.keySubscriberLookup.brand)
        jsonObject.put("journey", "TOO")
        // org.json removes a key put with a null value, so a null account number is left out of
        // the payload rather than sent as null.
        jsonObject.put("accountNumber", tooSession.custInfo.accountNumber)

        val headers = arrayOf<Any?>(jsonObject)
        val customHeader = HashMap<String, String>()
        customHeader["API_NAME"] = "GetBilledUnbilledAmount"
        customHeader["API_VERSION"] = "1.0"

        logger.info("mGetBilledUnbilledAmount::### $jsonObject")
        return sendGetBilledUnbilledAmountRequest(headers, customHeader)
    }

    private suspend fun fetchBilledUnbilledAmountStatus(transactionId: String): Result2<BaseResponseModel> {
        if (BooleanConstants.OFFLINE_LOAD) {
            val mockResponse = this.readOfflineFile("get_billed_unbilled_amount_status.json")
            logger.info("mGetBilledUnbilledAmountStatus MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseBilledUnbilledStatusResponse(validateResponse(mockResponse))
            }
        }

        // Unlike the session-based requests, the single argument is the raw transaction id string,
        // not a JSON object.
        val headers = arrayOf<Any?>(transactionId)

        val customHeader = HashMap<String, String>()
        customHeader["API_NAME"] = "GetBilledUnbilledAmountStatus"
        customHeader["API_VERSION"] = "1.0"

        logger.info("mGetBilledUnbilledAmountStatus::### $transactionId")
        return sendGetBilledUnbilledAmountStatusRequest(headers, customHeader)
    }

    /**
     * Sends the same customer fields as the billed/unbilled request, without the account number
     * and with a segment added.
     */
    private suspend fun fetchServiceRequest(tooSession: TOOSession): Result2<BaseResponseModel> {
        if (BooleanConstants.OFFLINE_LOAD) {
            val mockResponse =
                this.readOfflineFile("get_service_request.json")
            logger.info("mGetServiceRequest MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseServiceRequestResponse(validateResponse(mockResponse))
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("customerMsisdn", tooSession.customerMsisdn)
        jsonObject.put("requestId", tooSession.custIdentifier)
        jsonObject.put("customerCircle", tooSession.keySubscriberLookup.circleId)
        jsonObject.put("poCircle", smartUser.userCircle)
        jsonObject.put("customerBrand", tooSession.keySubscriberLookup.brand)
        jsonObject.put("journey", "TOO")
        // A null customer type defaults to PREPAID. Any value is upper-cased with the default
        // locale, so "postpaid" is sent as "POSTPAID".
        jsonObject.put("segment", (tooSession.keySubscriberLookup.customerType ?: "PREPAID").uppercase(Locale.getDefault()))


        val headers = arrayOf<Any?>(jsonObject)

        val customHeader = HashMap<String, String>()
        customHeader["API_NAME"] = "GetServiceRequest"
        customHeader["API_VERSION"] = "1.0"
        logger.info("mGetServiceRequest::### $jsonObject")
        return sendGetServiceRequest(headers, customHeader)
    }


    /**
     * Needs only an msisdn and no session, so it can run before any of the session-based requests.
     */
    private suspend fun fetchKeySubscriberLookup(msisdn: String): Result2<TOOKeySubscriberLookup> {
        if (BooleanConstants.OFFLINE_LOAD) {
            val mockResponse = this.readOfflineFile("key_subscriber_lookup.json")
            logger.info("mKeySubscriberLookup MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseKeySubscriberLookupResponse(validateResponse(mockResponse))
            }
        }
        // The msisdn is the only positional argument, sent as a bare string.
        val headers = arrayOf<Any?>(msisdn)
        val customHeader = HashMap<String, String>()
        customHeader["API_NAME"] = "KeySusbcriberLookup"
        customHeader["API_VERSION"] = "1.0"
        logger.info("mKeySubscriberLookup::### $msisdn")
        return sendKeySubscriberLookupRequest(headers, customHeader)
    }

    /**
     * Turns the callback-based adapter call into a suspend function: the coroutine waits until
     * onSuccess or onFailure resumes it with a Result2.
     */
    private suspend fun sendGenerateOtpRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>
    ): Result2<BaseResponseModel> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(reverificationAdapterName,
            generateOtpOperation,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                // The text goes through validateResponse and then the parser, so an apology
                // message or bad JSON still arrives as a Failure value rather than an exception.
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGenerateOTPRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    // The isActive check skips resuming once the continuation is no longer active,
                    // for example after the caller's coroutine was cancelled while the request was
                    // in flight.
                    if (cont.isActive) cont.resume(parseGenerateOtpResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGenerateOTPRequest ::### failure " + wlFailResponse.getErrorMsg())
                    // Only the status code reaches the caller, mapped to a message by
                    // ErrorMessageResolver; the adapter's own error text is only logged.
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)

                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Same callback-to-suspend bridge as sendGenerateOtpRequest, aimed at the bucket-details
     * operation of the simex adapter.
     */
    private suspend fun sendGetAllInBucketDetailsRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>
    ): Result2<AllInBucketDetails> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(simexServiceAdapterName,
            allInBucketDetailsOperation,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGetAllInBucketDetailsRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseAllInBucketDetailsResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGetAllInBucketDetailsRequest ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Same bridge, resuming with the billed/unbilled amount parse.
     */
    private suspend fun sendGetBilledUnbilledAmountRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>
    ): Result2<BilledUnbilledAmount> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(simexServiceAdapterName,
            billedUnbilledAmountOperation,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGetBilledUnbilledAmountRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseBilledUnbilledAmountResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGetBilledUnbilledAmountRequest ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Same bridge for the status operation; its payload is the bare transaction id.
     */
    private suspend fun sendGetBilledUnbilledAmountStatusRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>
    ): Result2<BaseResponseModel> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(simexServiceAdapterName,
            billedUnbilledAmountStatusOperation,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGetBilledUnbilledAmountStatus ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseBilledUnbilledStatusResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGetBilledUnbilledAmountStatus ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Same bridge for the service-request operation.
     */
    private suspend fun sendGetServiceRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>
    ): Result2<BaseResponseModel> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(simexServiceAdapterName,
            serviceRequestOperation,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGetServiceRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseServiceRequestResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGetServiceRequest ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Same bridge, using the lookup name field as the operation name.
     */
    private suspend fun sendKeySubscriberLookupRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>
    ): Result2<TOOKeySubscriberLookup> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(simexServiceAdapterName,
            keySubscriberLookupName,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendKeySubscriberLookupRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseKeySubscriberLookupResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendKeySubscriberLookupRequest ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * The operation name is a parameter here, so one bridge serves both the full and the lite
     * profile operations chosen by fetchSubscriberProfileData.
     */
    private suspend fun sendSubscriberProfileDataRequest(
        payload: Array<Any?>,
        customHeader: HashMap<String, String>,
        operation: String
    ): Result2<TOOCustInfo> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterWithMap(simexServiceAdapterName,
            operation,
            payload,
            customHeader,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendSubscriberProfileDataRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseCustInfoResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendSubscriberProfileDataRequest ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Uses invokeAdapterNoMap, so no API_NAME or API_VERSION headers are sent; the only argument
     * is the encrypted string built by fetchVerifyOtp.
     */
    private suspend fun sendVerifyOtpRequest(payload: Array<Any?>): Result2<OtpVerify> = suspendCancellableCoroutine { cont ->
        mfpRequest.invokeAdapterNoMap(reverificationAdapterName,
            validateOtpOperation,
            payload,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendVerifyOTPRequest ::###" + wlResponse.getResponseText())
                    val response = wlResponse.getResponseText()
                    val delegate = validateResponse(response)
                    if (cont.isActive) cont.resume(parseOtpVerifyResponse(delegate))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendVerifyOTPRequest ::### failure " + wlFailResponse.getErrorMsg())
                    val errorMsg =
                        ErrorMessageResolver.getErrorMessage(wlFailResponse.getStatus().toString(), application)
                    if (cont.isActive) {
                        cont.resume(
                            Result2.Failure(errorMsg)
                        )
                    }
                }
            })
    }

    /**
     * Offline mode serves one mock file for every segment; only the live call picks its operation
     * by segment.
     */
    private suspend fun fetchSubscriberProfileData(
        circleId: String,
        segment: String,
        custMsisdn: String
    ): Result2<TOOCustInfo> {
        if (BooleanConstants.OFFLINE_LOAD) {
            val mockResponse =
                this.readOfflineFile("customer_profile.json")
            logger.info("getCustomerProfile MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseCustInfoResponse(validateResponse(mockResponse))
            }
        }

        // Prepaid customers use the full profile call, all others the lite one
        val operation: String
        val apiName: String
        if (segment.equals("PREPAID", ignoreCase = true)) {
            operation = customerProfileOperation
            apiName = "getCustomerProfile"
        } else {
            operation = customerProfileLiteOperation
            apiName = "GetCustmerprofileLite"
        }

        // For the lite call, the API_NAME value differs from the operation field in letter case,
        // so the two are kept as separate strings.
        val customHeader = HashMap<String, String>()
        customHeader["API_NAME"] = apiName
        customHeader["API_VERSION"] = "1.0"

        // The order is circle, segment, msisdn. Because the branch above ignores case and this
        // line upper-cases, "Prepaid" selects the full profile and is sent as "PREPAID".
        val payload = arrayOf<Any?>(
            circleId,
            segment.uppercase(Locale.getDefault()),
            custMsisdn
        )

        logger.info("subscriberProfileData::### ${payload.contentToString()}")
        return sendSubscriberProfileDataRequest(payload, customHeader, operation)
    }

    /**
     * Same checks as the other parse* methods, mapping the profile reply to TOOCustInfo.
     */
    private fun parseCustInfoResponse(delegate: String): Result2<TOOCustInfo> {
        return if (delegate == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(delegate)
        } else {
            val baseResponse = try {
                Gson().fromJson(delegate, TOOCustInfo::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(delegate)
            }
            Result2.Success(baseResponse)
        }
    }

    private suspend fun fetchVerifyOtp(msisdn: String, otp: String): Result2<OtpVerify> {
        if (BooleanConstants.OFFLINE_LOAD) {
            val mockResponse =
                CommonUtils.readAssetFile(application, "offline/verifyOtp.json")
            logger.info("verifyOTP MOCK_RESPONSE " + mockResponse)
            if (mockResponse != null) {
                return parseOtpVerifyResponse(validateResponse(mockResponse))
            }
        }

        // The OTP payload is sent encrypted with the key stored in preferences
        val cipher = AesCipher(PrefsManager.getInstance().getString("enc_key", ""))
        // The plaintext is a query-style string. For msisdn M, OTP 1234 and brand B it reads
        // "CUSTOMER_NUMBER=M&CUSTOMER_OTP=1234&BRAND=B" before encryption, with the values
        // inserted unescaped.
        val encryptedString =
            cipher.encrypt("CUSTOMER_NUMBER=" + msisdn + "&CUSTOMER_OTP=" + otp + "&BRAND=" + smartUser.selectedBrand)
        val headers = arrayOf<Any?>(encryptedString)
        logger.info("verifyOTP::### $headers")
        return sendVerifyOtpRequest(headers)
    }

    /**
     * Same checks, mapping the validation reply to OtpVerify.
     */
    private fun parseOtpVerifyResponse(delegate: String): Result2<OtpVerify> {
        return if (delegate == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(delegate)
        } else {
            val baseResponse = try {
                Gson().fromJson(delegate, OtpVerify::class.java)
            } catch (e: JsonParseException) {
                return Result2.Failure(delegate)
            }
            Result2.Success(baseResponse)
        }
    }

    /**
     * Each collection runs a fresh lookup; nothing is cached, so collecting twice sends two
     * requests.
     */
    override fun callKeySubscriberLookup(msisdn : String): Flow<Result2<TOOKeySubscriberLookup>> = flow {
        // A thrown exception becomes a Failure with the exception message, or a fixed fallback
        // text when the message is null, so the collector gets a Result2 instead of the exception.
        try {
            emit(fetchKeySubscriberLookup(msisdn))
        } catch (e: Exception) {
            logger.info("callKeySubscriberLookup catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * Same wrapper around fetchAllInBucketDetails; the session must already carry the lookup
     * fields.
     */
    override fun callGetAllInBucketDetails(tooSession : TOOSession): Flow<Result2<AllInBucketDetails>> = flow {
        try {
            emit(fetchAllInBucketDetails(tooSession))
        } catch (e: Exception) {
            logger.info("callGetAllInBucketDetails catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * Same wrapper around fetchBilledUnbilledAmountStatus, passing the transaction id through
     * unchanged.
     */
    override fun callGetBilledUnbilledAmountStatus(transactionID : String): Flow<Result2<BaseResponseModel>> = flow {
        try {
            emit(fetchBilledUnbilledAmountStatus(transactionID))
        } catch (e: Exception) {
            logger.info("callGetBilledUnbilledAmountStatus catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * The OTP goes straight to fetchVerifyOtp, where it is encrypted together with the msisdn
     * before sending.
     */
    override fun callVerifyOTP(msisdn: String,otp: String): Flow<Result2<OtpVerify>> = flow {
        try {
            emit(fetchVerifyOtp(msisdn, otp))
        } catch (e: Exception) {
            logger.info("callVerifyOTP catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * The arguments are forwarded unchanged to requestGenerateOtp, which places them into its
     * positional array.
     */
    override fun callGenerateOTP(
        msisdn: String,
        channel: String,
        activatingMsisdn: String,
        connectionType: String,
        circle: String
    ): Flow<Result2<BaseResponseModel>> = flow {
        try {
            emit(
                requestGenerateOtp(
                    msisdn,
                    channel,
                    activatingMsisdn,
                    connectionType,
                    circle
                )
            )
        } catch (e: Exception) {
            logger.info("callGenerateOTP catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * The segment is passed as given; fetchSubscriberProfileData both chooses the operation from
     * it and upper-cases it for the payload.
     */
    override fun callSubscriberProfileData(
        circleId: String,
        segment: String,
        custMsisdn: String
    ): Flow<Result2<TOOCustInfo>> = flow {
        try {
            emit(
                fetchSubscriberProfileData(
                    circleId,
                    segment,
                    custMsisdn
                )
            )
        } catch (e: Exception) {
            logger.info("callSubscriberProfileData catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * Same wrapper around fetchServiceRequest, which falls back to PREPAID when the session's
     * customer type is null.
     */
    override fun callGetServiceRequest(tooSession: TOOSession): Flow<Result2<BaseResponseModel>> = flow {
        try {
            emit(fetchServiceRequest(tooSession))
        } catch (e: Exception) {
            logger.info("callGetServiceRequest catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)

    /**
     * Same wrapper around fetchBilledUnbilledAmount, which also reads the account number from the
     * session's customer info.
     */
    override fun callGetBilledUnbilledAmount(tooSession: TOOSession): Flow<Result2<BilledUnbilledAmount>> = flow {
        try {
            emit(fetchBilledUnbilledAmount(tooSession))
        } catch (e: Exception) {
            logger.info("callGetBilledUnbilledAmount catch " + e.message)
            emit(
                Result2.Failure(
                    e.message ?: "An unknown error occurred."
                )
            )
        }
    }
        .flowOn(dispatcher)
}
