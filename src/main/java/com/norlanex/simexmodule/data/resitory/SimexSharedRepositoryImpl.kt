/*
 * Wraps a set of backend adapter calls (customer lookup, profile, photo, balance, SIM search, 4G
 * check and upgrade, service request, transaction summary and SMS alert) so that each one is a
 * cold Flow emitting one Result2. Each public method puts a private fetch or build method inside
 * flow with a try/catch and runs it on Dispatchers.IO through flowOn. The build methods fill an
 * API_NAME/API_VERSION header map and a params array, and may answer from a local file when
 * BooleanConstants.OFFLINE_LOAD is set. The send methods turn the listener-based
 * invokeAdapterWithMap into a suspending call with suspendCancellableCoroutine, and the parse
 * helpers turn the body into a model with Gson. The only state shared across calls is the constant
 * adapter and procedure names, mfpRequest, and the SmartUser singleton that the photo and balance
 * requests read.
 */
package com.norlanex.simexmodule.data.resitory

import android.app.Application

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norlanex.common.view.BooleanConstants
import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.simexmodule.data.model.CustomerInfoModel
import com.norlanex.simexmodule.data.model.PhotoResponse
import com.norlanex.simexmodule.data.model.SimStatusModel
import com.norlanex.simexmodule.data.model.TransSummaryModel
import com.norlanex.simexmodule.data.model.VILNewSimModel
import com.norlanex.simexmodule.util.Result2
import com.norlanex.simexmodule.util.Result2.Failure
import com.norlanex.simexmodule.util.Result2.Success
import com.ibm.smartapp.amin.AesCipher
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener

import java.util.Arrays
import java.util.HashMap

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

import org.apache.log4j.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements CoroutineScope only to supply coroutineContext, which every public flow passes to
 * flowOn; the network work itself goes through mfpRequest.
 */
class SimexSharedRepositoryImpl(
    application: Application, mAppPreferencesHelper: PrefsManager, private val mfpRequest: ClusterRequestHelper
) : BaseRepository(application, mAppPreferencesHelper), CoroutineScope {

    private val logger: Logger = Logger.getLogger(SimexSharedRepositoryImpl::class.java)

    /**
     * These strings are passed as the procedure argument of invokeAdapterWithMap. Several differ
     * from the API_NAME header that the same request sends: customerPhotoApi "getCustomerPhoto"
     * travels with the header "FetchCustomerPhoto", so changing one of them leaves the other as it
     * is.
     */
    private val subscriberLookupApi = "KeySusbcriberLookup"
    private val customerProfileApi = "getCustomerProfile"
    private val customerPhotoApi = "getCustomerPhoto"
    /**
     * The adapter name for every request in this class except the SMS alert, which is sent to
     * reverificationApi instead.
     */
    private val vilAdapter = "SimexServiceVILAdapter"
    private val simDetailsApi = "MobileSIMSImexDetails"
    /**
     * Used as the procedure in place of the default "RtvSubscriberInf" only while SmartUser's
     * isGetAllInBucketEnabled is true; see fetchCustBalance.
     */
    private val getAllInBucketApi = "getAllInBucketDetails"
    private val smsApi = "sendSMS"
    /**
     * Used as an adapter name, not a procedure: sendSmsRequest pairs it with smsApi as the
     * procedure.
     */
    private val reverificationApi = "ReverificationAdapter"
    private val check4gSimApi = "getCheck4GSIM"
    private val simUpgrade4gApi = "simUpgrade4G"
    private val serviceRequestApi = "getServiceRequest"
    private val transactionSummaryApi = "SimexTransactionSummary"

    /**
     * Despite the suspend modifier, calling this only builds a cold flow. The SMS request is sent
     * each time the flow is collected, and each collection emits exactly one Result2: the adapter
     * result, or a Failure made from a thrown exception.
     */
    suspend fun sendSMSAlert(
        msisdn: String,
        circle: String,
        contractType: String,
        requestId: String,
        brand: String,
        journey: String
    ): Flow<Result2<BaseResponseModel>> {
        return flow {

            try {
                emit(
                    sendSmsAlertRequest(
                        msisdn,
                        circle,
                        contractType,
                        requestId,
                        brand,
                        journey
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // When the exception has no message the generic text is used, so the Failure
                // emitted here never carries a null message.
                emit(Failure(e.message ?: "An unknown error occurred."))

            }
        }.flowOn(coroutineContext)
    }

    /**
     * The arguments are reordered on the way down: circle, contractType and msisdn become
     * fetchSubscriberPhoto's circleId, subscriberType and customerNumber. When OFFLINE_LOAD is
     * set, the local file answers before any SmartUser data is read.
     */
    fun subscriberPhoto(
        msisdn: String,
        circle: String,
        contractType: String
    ): Flow<Result2<PhotoResponse>> {
        return flow {

            try {
                val response = fetchSubscriberPhoto(
                    circle.toString(),
                    contractType,
                    msisdn.toString()
                )
                emit(response)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * The arguments go to fetchSubscriberProfile in their own order, and that is also the order of
     * the adapter params array: circleId, segment, custMsisdn.
     */
    fun subscriberProfileData(
        circleId: String,
        segment: String,
        custMsisdn: String
    ): Flow<Result2<CustomerInfoModel>> {
        return flow {

            try {
                val response = fetchSubscriberProfile(
                    circleId,
                    segment,
                    custMsisdn
                )

                emit(response)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * Follows the same one-emission pattern as sendSMSAlert, but the result comes from the
     * simUpgrade4G procedure, whose body is trimmed to its outer JSON object before parsing.
     */
    suspend fun call4gSimUpgrade(
        msisdn: String,
        circle: String,
        contractType: String,
        requestId: String,
        brand: String,
        journey: String
    ): Flow<Result2<BaseResponseModel>> {
        return flow {
            try {
                emit(send4gSimUpgradeRequest(msisdn, circle, contractType, requestId, brand, journey))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * requestJson is sent as the only element of the params array. Unlike most siblings, this
     * catch logs the exception message through logger instead of printing the stack trace.
     */
    fun callGetServiceRequest(requestJson: JSONObject): Flow<Result2<BaseResponseModel>> {
        return flow {
            try {
                emit(fetchServiceRequest(requestJson))
            } catch (e: Exception) {
                logger.info("callGetServiceRequest catch " + e.message)
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * The backend procedure and the shape of the params are decided when the flow is collected,
     * from SmartUser's isGetAllInBucketEnabled; see fetchCustBalance and buildRequestParams.
     */
    suspend fun getCustBalance(
        circle: String,
        requestId: String,
        msisdn: String,
        brand: String
    ): Flow<Result2<CustServiceValidityModel>> {
        return flow {
            try {
                val balanceResponse = fetchCustBalance(circle, requestId, msisdn, brand)
                emit(balanceResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * Emits the SimStatusModel that Gson builds from the JSON object found inside the check-4G
     * response text, or a Failure when the call fails or the text has no braces.
     */
    suspend fun getSim4gStatus(
        msisdn: String,
        circle: String,
        contractType: String
    ): Flow<Result2<SimStatusModel>> {
        return flow {

            try {
                val response = sendCheck4gSimRequest(
                    msisdn,
                    circle,
                    contractType
                )
                emit(response)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * The dates are forwarded as given, with no format check here. When OFFLINE_LOAD is set and
     * the file is found, the summary comes from that file and no request is sent.
     */
    fun getSimexTransactionSummary(
        userId: String,
        startDate: String,
        endDate: String,
    ): Flow<Result2<TransSummaryModel>> {
        return flow {
            try {
                val response = fetchTransactionSummary(userId, startDate, endDate)
                emit(response)
            } catch (e: Exception) {
                logger.info("callGetServiceRequest catch " + e.message)
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }


    /**
     * Logs the msisdn on each collection, before the lookup runs.
     */
    suspend fun lookupCustomerDetails(msisdn: String): Flow<Result2<CustomerInfoModel>> {
        return flow {
            try {
                logger.info("lookupCustomerDetails msisdn $msisdn")
                emit(lookupCustomerRequest(msisdn))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }


    /**
     * The eight strings are not sent in argument order: searchSimNoRequest moves simType to the
     * end of the params array.
     */
    suspend fun searchSimNo(
        msisdn: String,
        simNo: String,
        simType: String,
        oper: String,
        chequeNumber: String,
        chequeAmount: String,
        accountNumber: String,
        depositAmount: String
    ): Flow<Result2<VILNewSimModel>> {
        return flow {
            try {
                emit(
                    searchSimNoRequest(
                        msisdn,
                        simNo,
                        simType,
                        oper,
                        chequeNumber,
                        chequeAmount,
                        accountNumber,
                        depositAmount
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }


    /**
     * The header and params are built before the offline check, so they go unused when the offline
     * file answers.
     */
    private suspend fun lookupCustomerRequest(msisdn: String): Result2<CustomerInfoModel> {
        val headerMapap = HashMap<String, String>()
        headerMapap["API_NAME"] = subscriberLookupApi
        headerMapap["API_VERSION"] = "1.0"
        val params = arrayOf<Any>(msisdn)

        // With OFFLINE_LOAD on and a file found, the result comes from that file after
        // validateResponse and no adapter call is made. A null file read falls through to the
        // network request below.
        if (BooleanConstants.OFFLINE_LOAD) {
            var response: String? = readOfflineFile("customer_lookup.json")
            logger.info("lookupCustomerDetails MOCK_RESPONSE $response")
            if (response != null) {
                response = validateResponse(response)
                return parseCustomerInfo(response)
            }
        }

        // Suspends until the listener fires. onFailure and onSuccess each resume the continuation
        // once, with an error text or with the parsed body.
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter,subscriberLookupApi,
                params,
                headerMapap,"POST",
                object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.error("lookupCustomerDetails failure " + wlFailResponse.errorMsg)
                        // The status code is turned into a string, mapped to a message by
                        // ErrorMessageResolver using the application, and then passed through
                        // getFailureMessage. The Failure carries that text, while the raw errorMsg
                        // is only logged.
                        val resultError = getFailureMessage(
                            ErrorMessageResolver.getErrorMessage(
                                wlFailResponse.status.toString(), application
                            )
                        )

                        continuation.resume(Failure(resultError))
                    }

                    // getResponseBody extracts the text before it is parsed, so the offline and
                    // online paths both end in parseCustomerInfo.
                    override fun onSuccess(wlResponse: WLResponse) {
                        val responseText = getResponseBody(wlResponse)
                        continuation.resume(parseCustomerInfo(responseText))
                    }
                })
        }
    }

    /**
     * Unlike the other requests, this one puts appId and an ENC_KEY value in the header map
     * instead of API_NAME and API_VERSION.
     */
    private suspend fun sendSmsAlertRequest(
        msisdn: String,
        circle: String,
        contractType: String,
        requestId: String,
        brand: String,
        journey: String
    ): Result2<BaseResponseModel> {

        val variableHashMap = HashMap<String, String>()
        variableHashMap["appId"] = "SimexApp"
        // The cipher key is read from PrefsManager's "enc_key" on every call, so a key stored
        // later is used by the next alert.
        val msisdnCipher =
            AesCipher(PrefsManager.getInstance().getString("enc_key", ""))
        // The plaintext is built by plain string concatenation: for msisdn 123 it is
        // "CONTRACT_TYPE=&CUST_NUMBER=123". That text is encrypted into the ENC_KEY header value.
        val stake = "CONTRACT_TYPE=&" + "CUST_NUMBER=" + msisdn
        val encryptedKey = msisdnCipher.encrypt(stake)
        variableHashMap["ENC_KEY"] = encryptedKey
        // The params keep the method's argument order: msisdn, circle, contractType, requestId,
        // brand, journey.
        val params: Array<Any> = arrayOf(msisdn, circle, contractType, requestId, brand, journey)
        logger.info("SMS Param ${Arrays.toString(params)}")
        return sendSmsRequest(params, variableHashMap)
    }

    /**
     * The JSON object holds all five fields, including the fixed journey "SIMEX".
     * buildRequestParams then decides how much of it is sent, based on the same flag that chooses
     * the procedure below.
     */
    private suspend fun fetchCustBalance(
        circle: String,
        requestId: String,
        msisdn: String,
        brand: String
    ): Result2<CustServiceValidityModel> {

        val objParamGetCustomerBal = JSONObject()
        objParamGetCustomerBal.put("customerMsisdn", msisdn);
        objParamGetCustomerBal.put("requestId", requestId);
        objParamGetCustomerBal.put("customerCircle", circle);
        objParamGetCustomerBal.put("customerBrand", brand);
        objParamGetCustomerBal.put("journey", "SIMEX");

        // Declared var because it is replaced by getAllInBucketApi when the bucket flag is on.
        var apiName = "RtvSubscriberInf"
        val params: Array<Any> = buildRequestParams(objParamGetCustomerBal)


        val headerMapCustBalance = HashMap<String, String>()
        headerMapCustBalance["API_VERSION"] = "1.0"
        // The procedure name and the API_NAME header change together. With the flag on, the
        // procedure is "getAllInBucketDetails" and the header is "GetAllInBucketDetails"; with it
        // off, both are "RtvSubscriberInf".
        if(SmartUser.getInstance().isGetAllInBucketEnabled){
            apiName = getAllInBucketApi
            headerMapCustBalance["API_NAME"] = "GetAllInBucketDetails"
        }else{
            headerMapCustBalance["API_NAME"] = "RtvSubscriberInf"
        }
        return sendCustBalanceRequest(params, headerMapCustBalance, apiName)
    }

    /**
     * The header names "4GSimUpgrade" while the procedure sent is simUpgrade4gApi, "simUpgrade4G".
     * The six params keep the method's argument order.
     */
    private suspend fun send4gSimUpgradeRequest(
        msisdn: String,
        circle: String,
        contractType: String,
        requestId: String,
        brand: String,
        journey: String
    ): Result2<BaseResponseModel> {

        val headerMapSimUp = java.util.HashMap<String, String>()
        headerMapSimUp["API_NAME"] = "4GSimUpgrade"
        headerMapSimUp["API_VERSION"] = "1.0"

        val params = arrayOf<Any>(msisdn, circle, contractType, requestId, brand, journey)

        return suspendCancellableCoroutine { continuation ->

            mfpRequest.invokeAdapterWithMap(vilAdapter,simUpgrade4gApi, params, headerMapSimUp, "POST",object : WLResponseListener {

                override fun onSuccess(response: WLResponse) {
                    logger.info("sendVILSimUpRequest Response " + response.responseText)
                    // responseText is read straight from the WLResponse here, not through
                    // getResponseBody as most other requests do, and is then trimmed to its
                    // braces.
                    var resText: String = response.responseText
                    logger.info("RESPONSE" + resText)
                    // keep only the JSON object part of the response text
                    val startIndex: Int = resText.indexOf("{")
                    val endIndex: Int = resText.lastIndexOf("}")
                    // lastIndexOf plus one, because substring's end is exclusive. For x{"a":1}y,
                    // start is 1 and end is 7, so substring(1, 8) gives {"a":1}. Text with no
                    // braces is reported as a Failure instead.
                    if (startIndex < 0 || endIndex < startIndex) {
                        continuation.resume(Failure("An unknown error occurred."))
                        return
                    }
                    resText = resText.substring(startIndex, endIndex + 1)
                    // A new Gson instance parses each response, and the result is wrapped in
                    // Success without looking at any field inside the model. An error reported
                    // inside the JSON body therefore reaches the caller as a Success.
                    val baseResponseModel = Gson().fromJson(resText, BaseResponseModel::class.java)
                    continuation.resume(Result2.Success(baseResponseModel))
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendVILSimUpRequest failure " + wlFailResponse.errorMsg)
                    val resultError = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(), application
                        )
                    )
                    // Failure text comes from the same status-to-message mapping used by the
                    // lookup and profile calls.
                    continuation.resume(Failure(resultError))
                }
            })
        }

    }

    /**
     * Same bridge and brace-trimming as send4gSimUpgradeRequest, but the body is parsed into
     * SimStatusModel, and the header API_NAME equals the procedure name "getCheck4GSIM".
     */
    private suspend fun sendCheck4gSimRequest(
        msisdn: String,
        circle: String,
        contractType: String
    ): Result2<SimStatusModel> {

        val headerMapCheckSimSta = HashMap<String, String>()
        headerMapCheckSimSta["API_NAME"] = "getCheck4GSIM"
        headerMapCheckSimSta["API_VERSION"] = "1.0"

        val params = arrayOf<Any>(msisdn, circle, contractType)
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter,check4gSimApi, params, headerMapCheckSimSta, "POST",object : WLResponseListener {
                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("customer balance failure " + wlFailResponse.errorMsg)
                    val resultError = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(), application
                        )
                    )

                    continuation.resume(Failure(resultError))


                }

                override fun onSuccess(response: WLResponse) {
                    logger.info("sendVILSimUpRequest Response " + response.responseText)
                    var resText = response.responseText
                    logger.info("RESPONSE$resText")
                    // keep only the JSON object part of the response text
                    val startIndex = resText.indexOf("{")
                    val endIndex = resText.lastIndexOf("}")
                    // A body with no "{", or whose last "}" comes before its first "{", resumes
                    // with the generic Failure instead of reaching substring.
                    if (startIndex < 0 || endIndex < startIndex) {
                        continuation.resume(Failure("An unknown error occurred."))
                        return
                    }
                    resText = resText.substring(startIndex, endIndex + 1)
                    val baseResponseModel = Gson().fromJson(resText, SimStatusModel::class.java)
                    continuation.resume(Result2.Success(baseResponseModel))
                }

            })
        }
    }

    /**
     * apiName is the procedure chosen by fetchCustBalance, and the header map sent with it was
     * chosen by the same flag.
     */
    private suspend fun sendCustBalanceRequest(
        params: Array<Any>,
        headerMapCustBalance: HashMap<String, String>,
        apiName: String
    ): Result2<CustServiceValidityModel> {

        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter, apiName, params, headerMapCustBalance, "POST",object : WLResponseListener {

                override fun onSuccess(response: WLResponse) {
                    logger.error("customer balance onSuccess ${response.responseText}")
                    val responseText = getResponseBody(response)
                    continuation.resume(
                        parseCustServiceValidity(responseText)
                    )

                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("customer balance failure ${wlFailResponse.errorMsg}")
                    // Failure here always carries the literal "error" rather than a resolved
                    // message, so a caller cannot tell one failure status from another.
                    val resultError = "error"
                    continuation.resume(
                        Failure(
                            resultError
                        )
                    )
                }

            })

        }

    }

    /**
     * params is a String array in the order searchSimNoRequest builds it, with simType last.
     */
    private suspend fun sendSimSearchNoRequest(
        params: Array<String>,
        headerMapap: HashMap<String, String>,
    ): Result2<VILNewSimModel> {

        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter, simDetailsApi, params, headerMapap, "POST",object : WLResponseListener {


                // The body text is logged at error level before parsing, on success as well.
                override fun onSuccess(response: WLResponse) {
                    val responseText = getResponseBody(response)
                    logger.error("sendSimSearchNoRequest Success $responseText")
                    continuation.resume(
                        parseVilNewSim(responseText)
                    )
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendSimSearchNoRequest failure " + wlFailResponse.errorMsg)
                    val resultError = "error"
                    continuation.resume(
                        Failure(resultError)
                    )
                }

            })
        }


    }

    /**
     * Checks the offline flag before building anything, so with OFFLINE_LOAD on and a file found,
     * no SmartUser value is read.
     */
    private suspend fun fetchSubscriberPhoto(
        circleId: String,
        subscriberType: String,
        customerNumber: String
    ): Result2<PhotoResponse> {
        if (BooleanConstants.OFFLINE_LOAD) {
            var response: String? = readOfflineFile("subscriber_photo.json")
            logger.info("SubscriberPhotoData MOCK_RESPONSE $response")
            if (response != null) {
                response = validateResponse(response)
                return parsePhotoResponse(response)

            }
        }

        val headerMapubPhoto = HashMap<String, String>()
        headerMapubPhoto["API_NAME"] = "FetchCustomerPhoto"
        headerMapubPhoto["API_VERSION"] = "1.0"
        var etPhoto_number = ""
        var etphoto_agentId = ""
        var etPhoto_agentMobileNumber = ""
        var etPhoto_eTopUpNumber = ""
        val smartUser = SmartUser.getInstance()
        // The "RET" check ignores case, so "ret" also takes the first branch.
        val isRetUser = SmartUser.getInstance().getUserType().equals("RET", ignoreCase = true)
        // In the first branch, eTopUpNumber is the login msisdn and both agent fields stay empty
        // strings. Otherwise, eTopUpNumber is the retailer msisdn, and the logged-in user fills
        // agentMobileNumber and agentId through the SBA POS code. entOrgId is the POS code in both
        // branches.
        if (isRetUser) {
            etPhoto_eTopUpNumber = smartUser.getLoginMsisdnNumber()
            etPhoto_number = smartUser.getPosCode()
        } else {
            etPhoto_eTopUpNumber = smartUser.getRetailerMsisdn()
            etPhoto_number = smartUser.getPosCode()
            etPhoto_agentMobileNumber = smartUser.getLoginMsisdnNumber()
            etphoto_agentId = smartUser.getSbaPosCode()
        }

        val params = JSONObject()
        // A JSONException during these puts is only printed. The request still goes out with
        // whatever keys were added before the exception.
        try {
            params.put("entOrgId", etPhoto_number)
            params.put("circleId", circleId)
            params.put("eTopUpNumber", etPhoto_eTopUpNumber)
            params.put("agentMobileNumber", etPhoto_agentMobileNumber)
            params.put("agentId", etphoto_agentId)
            params.put("customer_number", customerNumber)
            params.put("subscribertype", subscriberType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The whole JSON object is sent as the single adapter parameter.
        val vilParam = arrayOf<Any>(params)
        return sendSubscriberPhotoRequest(vilParam, headerMapubPhoto)
    }

    /**
     * The params array is built before the offline check, in the order circleId, segment,
     * custMsisdn, and goes unused when the offline file answers.
     */
    private suspend fun fetchSubscriberProfile(
        circleId: String,
        segment: String,
        custMsisdn: String
    ): Result2<CustomerInfoModel> {
        val headerMapap = HashMap<String, String>()
        headerMapap["API_NAME"] = "ReadSubscriberProfileData"
        headerMapap["API_VERSION"] = "1.0"
        val params = arrayOf<Any>(circleId, segment, custMsisdn)

        if (BooleanConstants.OFFLINE_LOAD) {
            var response: String? = readOfflineFile("customer_profile_data.json")
            logger.info("SubscriberProfileData MOCK_RESPONSE $response")
            if (response != null) {
                response = validateResponse(response)
                return parseCustomerInfo(response)
            }
        }

        return sendCustomerProfileRequest(params, headerMapap)
    }

    /**
     * Uses customerPhotoApi as the procedure with the "FetchCustomerPhoto" header. Failures carry
     * resolver-mapped text, and success bodies go through getResponseBody and then
     * parsePhotoResponse.
     */
    private suspend fun sendSubscriberPhotoRequest(
        params: Array<Any>,
        headerMapubPhoto: HashMap<String, String>
    ): Result2<PhotoResponse> {
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter, customerPhotoApi, params, headerMapubPhoto, "POST",object : WLResponseListener {


                override fun onSuccess(response: WLResponse) {
                    val responseText = getResponseBody(response)
                    continuation.resume(
                        parsePhotoResponse(responseText)
                    )
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendSubscriberPhotoRequest failure " + wlFailResponse.errorMsg)
                    val resultError = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(), application
                        )
                    )

                    continuation.resume(
                        Failure(resultError)
                    )
                }

            })
        }
    }

    /**
     * Bridge for the getCustomerProfile procedure. The raw body is logged before getResponseBody
     * extracts the text that parseCustomerInfo reads.
     */
    private suspend fun sendCustomerProfileRequest(
        params: Array<Any>, headerMapap: HashMap<String, String>
    ): Result2<CustomerInfoModel> {
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter,customerProfileApi, params, headerMapap, "POST",object : WLResponseListener {

                override fun onSuccess(response: WLResponse) {
                    logger.error("sendCustomerProfileRequest onSuccess " + response.responseText)
                    val responseText = getResponseBody(response)
                    continuation.resume(
                        parseCustomerInfo(responseText)
                    )
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendCustomerProfileRequest failure " + wlFailResponse.errorMsg)
                    val resultError = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(), application
                        )
                    )

                    continuation.resume(
                        Failure(resultError)
                    )
                }

            })
        }


    }

    /**
     * The offline check runs first. Otherwise, the caller's JSONObject itself is placed as the
     * only element of the params array and logged before sending.
     */
    private suspend fun fetchServiceRequest(objParamGetServiceReq: JSONObject): Result2<BaseResponseModel> {
        if (BooleanConstants.OFFLINE_LOAD) {
            var response: String? = readOfflineFile("get_service_request.json")
            logger.info("mGetServiceRequest MOCK_RESPONSE $response")
            if (response != null) {
                response = validateResponse(response)
                return parseServiceRequestResponse(response)
            }
        }

        val params = arrayOf<Any>(objParamGetServiceReq)
        var headerMapGetService = HashMap<String, String>()
        headerMapGetService["API_NAME"] = "GetServiceRequest"
        headerMapGetService["API_VERSION"] = "1.0"
        logger.info("mGetServiceRequest::### $objParamGetServiceReq")

        return sendGetServiceRequest(params, headerMapGetService)

    }


    /**
     * The offline file "simex_transaction.json" is checked first. Otherwise, userId, startDate and
     * endDate are sent as three separate params in that order.
     */
    private suspend fun fetchTransactionSummary(
        userId: String,
        startDate: String,
        endDate: String
    ): Result2<TransSummaryModel> {

        if (BooleanConstants.OFFLINE_LOAD) {
            var response: String? = readOfflineFile("simex_transaction.json")
            logger.info("mGetSimexTransactionSummary MOCK_RESPONSE $response")
            if (response != null) {
                response = validateResponse(response)
                return parseTransSummary(response)
            }
        }

        val params = arrayOf<Any>(userId, startDate, endDate)
        var headerMapTransactionSummary = HashMap<String, String>()
        headerMapTransactionSummary["API_NAME"] = "SimexTransactionSummary"
        headerMapTransactionSummary["API_VERSION"] = "1.0"


        return sendGetSimexTransactionSummary(params, headerMapTransactionSummary)

    }

    /**
     * simType moves from third argument to last param. For arguments (m, s, t, o, cn, ca, an, da),
     * the array sent is [m, s, o, cn, ca, an, da, t].
     */
    private suspend fun searchSimNoRequest(
        msisdn: String,
        simNo: String,
        simType: String,
        oper: String,
        chequeNumber: String,
        chequeAmount: String,
        accountNumber: String,
        depositAmount: String
    ): Result2<VILNewSimModel> {
        val headerMapap = HashMap<String, String>()
        headerMapap["API_NAME"] = "MobileSIMSImexDetails"
        headerMapap["API_VERSION"] = "1.0"
        val params = arrayOf<String>(
            msisdn, simNo, oper, chequeNumber, chequeAmount, accountNumber, depositAmount, simType
        )

        if (BooleanConstants.OFFLINE_LOAD) {
            var response: String? = readOfflineFile("mobileSimexDetail.json")
            logger.info("sim search  MOCK_RESPONSE $response")
            if (response != null) {
                response = validateResponse(response)
                return parseVilNewSim(response)
            }
        }

        return sendSimSearchNoRequest(params, headerMapap)


    }

    /**
     * On success, the raw responseText goes through validateResponse rather than getResponseBody
     * before parseServiceRequestResponse reads it.
     */
    private suspend fun sendGetServiceRequest(
        params: Array<Any>,
        headerMapap: HashMap<String, String>
    ): Result2<BaseResponseModel> {
        return suspendCancellableCoroutine { continuation ->

            mfpRequest.invokeAdapterWithMap(vilAdapter, serviceRequestApi, params, headerMapap, "POST",object : WLResponseListener {

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGetServiceRequest ::### failure " + wlFailResponse.errorMsg)
                    val resultError = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(), application
                        )
                    )

                    // Resumes only while the continuation is still active, so a callback that
                    // arrives after the collector has cancelled is dropped.
                    if (continuation != null && continuation.isActive) continuation.resume(
                        Failure(resultError)
                    )
                }

                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGetServiceRequest ::###" + wlResponse.responseText)
                    val responseText = validateResponse(wlResponse.responseText)
                    if (continuation != null && continuation.isActive) continuation.resume(
                        parseServiceRequestResponse(responseText)
                    )
                }

            })
        }
    }

    /**
     * Same bridge as sendGetServiceRequest, with transactionSummaryApi as the procedure and
     * parseTransSummary for the body. Both callbacks resume only while the continuation is active.
     */
    private suspend fun sendGetSimexTransactionSummary(
        params: Array<Any>,
        headerMapap: HashMap<String, String>
    ): Result2<TransSummaryModel> {
        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(vilAdapter, transactionSummaryApi, params, headerMapap, "POST",object : WLResponseListener {

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendGetSimexTransactionSummary ::### failure " + wlFailResponse.errorMsg)
                    val resultError = getFailureMessage(
                        ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(), application
                        )
                    )

                    if (continuation != null && continuation.isActive) continuation.resume(
                        Failure(resultError)
                    )
                }

                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("sendGetSimexTransactionSummary ::###" + wlResponse.responseText)
                    val responseText = validateResponse(wlResponse.responseText)
                    if (continuation != null && continuation.isActive) continuation.resume(
                        parseTransSummary(responseText)
                    )
                }

            })
        }
    }

    /**
     * The only request sent to reverificationApi, with smsApi as the procedure. The header map
     * built by sendSmsAlertRequest is passed unchanged.
     */
    private suspend fun sendSmsRequest(
        params: Array<Any>,
        variableHashMap: HashMap<String, String>
    ): Result2<BaseResponseModel> {

        return suspendCancellableCoroutine { continuation ->
            mfpRequest.invokeAdapterWithMap(reverificationApi, smsApi, params, variableHashMap, "POST",object : WLResponseListener {
                override fun onSuccess(response: WLResponse) {
                    val responseText = getResponseBody(response)
                    continuation.resume(
                        parseBaseResponse(responseText)
                    )
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.error("sendSMSRequest failure ${wlFailResponse.errorMsg}")
                    // As in the balance and SIM-search calls, the Failure text is the literal
                    // "error", not a resolved message.
                    val resultError = "error"

                    continuation.resume(
                        Failure(
                            resultError
                        )
                    )
                }

            })

        }

    }

    /**
     * All seven parse helpers below follow the same rule. Text exactly equal to the fixed apology
     * sentence, compared character by character including its typographic apostrophe, becomes a
     * Failure carrying that sentence. Any other text goes to Gson for the target model.
     */
    private fun parseBaseResponse(responseText: String): Result2<BaseResponseModel> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            // Any other text is parsed as JSON. Text that is not JSON also becomes a Failure
            // carrying the raw text.
            val baseResponseModel = try {
                Gson().fromJson(responseText, BaseResponseModel::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(baseResponseModel)
        }
    }

    /**
     * Same rule as parseBaseResponse. Used for the service request on both the offline and the
     * network path.
     */
    private fun parseServiceRequestResponse(responseText: String): Result2<BaseResponseModel> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            val baseResponseModel = try {
                Gson().fromJson(responseText, BaseResponseModel::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(baseResponseModel)
        }
    }

    /**
     * Same rule, into TransSummaryModel. Used for the offline file and the network response of the
     * transaction summary.
     */
    private fun parseTransSummary(responseText: String): Result2<TransSummaryModel> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            val transSumaryModel = try {
                Gson().fromJson(responseText, TransSummaryModel::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(transSumaryModel)
        }
    }

    /**
     * Used only by sendCustBalanceRequest, so the same CustServiceValidityModel receives the
     * response of whichever procedure, RtvSubscriberInf or getAllInBucketDetails, the flag
     * selected.
     */
    private fun parseCustServiceValidity(responseText: String): Result2<CustServiceValidityModel> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            val transSumaryModel = try {
                Gson().fromJson(responseText, CustServiceValidityModel::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(transSumaryModel)
        }
    }

    /**
     * Shared by the subscriber lookup and the profile request, online and offline, so both fill
     * the same CustomerInfoModel.
     */
    private fun parseCustomerInfo(responseText: String): Result2<CustomerInfoModel> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            val baseResponseModel = try {
                Gson().fromJson(responseText, CustomerInfoModel::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(baseResponseModel)
        }
    }

    /**
     * Same rule, into PhotoResponse. Used by the offline photo file and
     * sendSubscriberPhotoRequest.
     */
    private fun parsePhotoResponse(responseText: String): Result2<PhotoResponse> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            val baseResponseModel = try {
                Gson().fromJson(responseText, PhotoResponse::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(baseResponseModel)
        }
    }

    /**
     * Same rule, into VILNewSimModel. Used by the offline SIM file and sendSimSearchNoRequest.
     */
    private fun parseVilNewSim(responseText: String): Result2<VILNewSimModel> {
        return if (responseText == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Failure(message = responseText)
        } else {
            val baseResponseModel = try {
                Gson().fromJson(responseText, VILNewSimModel::class.java)
            } catch (e: JsonParseException) {
                return Failure(message = responseText)
            }
            Success(baseResponseModel)
        }
    }

    /**
     * With the flag off, the result is four strings: msisdn twice, then circle and brand. For
     * example, {customerMsisdn:"123", customerCircle:"C1", customerBrand:"B"} gives
     * ["123","123","C1","B"], and requestId and journey are not sent. With the flag on, the result
     * is one JSONObject with all five keys. The toString round trip builds a new object, so the
     * caller's object is not the one sent. getString throws JSONException for a missing key, but
     * fetchCustBalance puts every key it reads first.
     */
    @Throws(JSONException::class)
    private fun buildRequestParams(objParamGetCustomerBal: JSONObject): Array<Any> {
        return if (!SmartUser.getInstance().isGetAllInBucketEnabled) {
            val params = JSONObject(objParamGetCustomerBal.toString())
            arrayOf(
                params.getString("customerMsisdn"),
                params.getString("customerMsisdn"),
                params.getString("customerCircle"),
                params.getString("customerBrand")
            )
        } else {
            arrayOf(JSONObject(objParamGetCustomerBal.toString()))
        }
    }

    // dispatcher that all repository flows run on
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO


}
