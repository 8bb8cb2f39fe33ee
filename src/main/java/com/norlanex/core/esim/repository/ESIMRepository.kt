/*
 * Wraps five callback-based adapter calls, for eSIM inventory, QR code generation and status, and
 * email OTP send and verify, as cold Kotlin flows. Each method copies the caller's Gson JsonObject
 * into an org.json request and adds API_NAME and API_VERSION headers. It then calls
 * invokeAdapterWithMap on the helper returned by ClusterRequestHelper.refreshInstance() and
 * suspends until the listener answers. On success it emits one parsed model; on failure the flow
 * throws an Exception built by createFailureResponse. Nothing in the class orders the calls, and
 * each request is sent only when its flow is collected.
 */
package com.norlanex.core.esim.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.ESIMResponse
import com.norlanex.core.model.EsimEmailSendOtp
import com.norlanex.core.model.EsimEmailVerifyOtp
import com.norlanex.core.model.EsimQrCodeStatus
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject
import java.util.HashMap
import kotlin.coroutines.resumeWithException

class ESIMRepository(applicationContext: Context, mfpRequest: ClusterRequestHelper, gson: Gson) :
    BaseRepository(applicationContext) {
    private val appContext = applicationContext
    private val mfpHelper = mfpRequest
    private val gson = gson
    /**
     * Logger named after the class's canonical name; every message below is prefixed with getTag()
     * from BaseRepository.
     */
    private val logger =
        Logger.getLogger(javaClass.canonicalName)

    /**
     * Calling this only builds the flow and sends nothing. Each collection sends one request and
     * either emits one EsimEmailVerifyOtp or ends with an exception. suspendCancellableCoroutine
     * parks the flow until the listener calls resume, turning the callback into a single value.
     */
    suspend fun verifyEmailOTP(jsonObject: JsonObject) = flow {
        val response = suspendCancellableCoroutine<EsimEmailVerifyOtp> { cont ->
            val params = JSONObject(jsonObject.toString())
            val requestParams = arrayOf(params)
            // API_NAME is set per method and is not always the procedure name passed below.
            // API_VERSION is 1.0 in every method.
            val headers = HashMap<String, String>()
            headers["API_NAME"] = "VerifyEmailOTP"
            headers["API_VERSION"] = "1.0"
            // The full request body is written to the log at info level.
            logger.info("${getTag()} requestParams verifyEmailOTP ${requestParams[0]}")
            ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(
                    "ReverificationAdapter",
                    "verifyEmailOTP",
                    requestParams,
                    headers,
                    "POST",
                    object : WLResponseListener {
                        // Logs status and error code, then resumes with an exception, so the emit
                        // below is never reached. Collectors must catch it, or the collecting
                        // coroutine fails.
                        override fun onFailure(wlFailResponse: WLFailResponse) {
                            val errorMsg = "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}"
                            logger.info("${getTag()} verifyEmailOTP Error $errorMsg")
                            val responseJsonObject =
                                createFailureResponse(wlFailResponse, "verifyEmailOTP")
                            cont.resumeWithException(Exception(responseJsonObject))
                        }

                        override fun onSuccess(wlResponse: WLResponse) {
                            logger.info("${getTag()} verifyEmailOTP response $wlResponse")
                            val responseText = wlResponse.responseText
                            // runCatching turns a Gson parse error into a failed Result.
                            // resumeWith then either returns the model or rethrows that error at
                            // the suspension point. A new Gson instance is made for each response.
                            val result = runCatching { Gson().fromJson(responseText, EsimEmailVerifyOtp::class.java) }
                            cont.resumeWith(result)
                        }
                    })
        }
        // Reached only after a successful resume; the value is emitted once and the flow
        // completes. flowOn(Dispatchers.IO) runs this whole block, request building included, on
        // the IO dispatcher, while collectors receive the value in their own context.
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * Same pattern as verifyEmailOTP, sent to ActivationAdapterVIL's getESIMInventory and parsed
     * as ESIMResponse.
     */
    suspend fun getESIMInventory(jsonObject: JsonObject) = flow {
        val response = suspendCancellableCoroutine<ESIMResponse> { cont ->
            val params = JSONObject(jsonObject.toString())
            val requestParams = arrayOf(params)
            val headers = HashMap<String, String>()
            // The header name GetESIMInventory differs from the procedure name getESIMInventory
            // only in the case of its first letter.
            headers["API_NAME"] = "GetESIMInventory"
            headers["API_VERSION"] = "1.0"
            logger.info("${getTag()} requestParams getESIMInventory ${requestParams[0]}")
            ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(
                    "ActivationAdapterVIL",
                    "getESIMInventory",
                    requestParams,
                    headers,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(wlFailResponse: WLFailResponse) {
                            val errorMsg = "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}"
                            logger.info("${getTag()} getESIMInventory Error $errorMsg")
                            val responseJsonObject =
                                createFailureResponse(wlFailResponse, "getESIMInventory")
                            cont.resumeWithException(Exception(responseJsonObject))
                        }

                        override fun onSuccess(wlResponse: WLResponse) {
                            logger.info("${getTag()} getESIMInventory response $wlResponse")
                            val responseText = wlResponse.responseText
                            val result = runCatching { Gson().fromJson(responseText, ESIMResponse::class.java) }
                            cont.resumeWith(result)
                        }
                    })
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * Starts QR code generation. The reply is read only as BaseResponseModel, and Gson by default
     * drops any JSON fields that model does not declare.
     */
    suspend fun initiateQRCodeGeneration(jsonObject: JsonObject) = flow {
        val response = suspendCancellableCoroutine<BaseResponseModel> { cont ->
            val params = JSONObject(jsonObject.toString())
            val requestParams = arrayOf(params)
            val headers = HashMap<String, String>()
            // API_NAME GetESIMQRCode goes with procedure generateQRCode. The log lines use a third
            // label, InitiateQRCodeGeneration, so search logs by that text.
            headers["API_NAME"] = "GetESIMQRCode"
            headers["API_VERSION"] = "1.0"
            logger.info("${getTag()} requestParams InitiateQRCodeGeneration ${requestParams[0]}")
            ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(
                    "ActivationAdapterVIL",
                    "generateQRCode",
                    requestParams,
                    headers,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(wlFailResponse: WLFailResponse) {
                            val errorMsg = "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}"
                            logger.info("${getTag()} InitiateQRCodeGeneration Error $errorMsg")
                            val responseJsonObject =
                                createFailureResponse(wlFailResponse, "generateQRCode")
                            cont.resumeWithException(Exception(responseJsonObject))
                        }

                        override fun onSuccess(wlResponse: WLResponse) {
                            logger.info("${getTag()} InitiateQRCodeGeneration response $wlResponse")
                            val responseText = wlResponse.responseText
                            val result = runCatching { Gson().fromJson(responseText, BaseResponseModel::class.java) }
                            cont.resumeWith(result)
                        }
                    })
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches the QR code state from getEsimStatus as EsimQrCodeStatus. Each collection sends one
     * new request, so checking the state again means collecting a fresh flow.
     */
    suspend fun qrCodeGenerationStatus(jsonObject: JsonObject) = flow {
        val response = suspendCancellableCoroutine<EsimQrCodeStatus> { cont ->
            val params = JSONObject(jsonObject.toString())
            val requestParams = arrayOf(params)
            val headers = HashMap<String, String>()
            // API_NAME GetESIMQRStatus goes with procedure getEsimStatus on the same adapter that
            // generates the code.
            headers["API_NAME"] = "GetESIMQRStatus"
            headers["API_VERSION"] = "1.0"
            logger.info("${getTag()} requestParams QrCodeGenerationStatus ${requestParams[0]}")
            ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(
                    "ActivationAdapterVIL",
                    "getEsimStatus",
                    requestParams,
                    headers,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(wlFailResponse: WLFailResponse) {
                            val errorMsg = "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}"
                            logger.info("${getTag()} QrCodeGenerationStatus Error $errorMsg")
                            val responseJsonObject =
                                createFailureResponse(wlFailResponse, "getEsimStatus")
                            cont.resumeWithException(Exception(responseJsonObject))
                        }

                        override fun onSuccess(wlResponse: WLResponse) {
                            logger.info("${getTag()} QrCodeGenerationStatus response $wlResponse")
                            val responseText = wlResponse.responseText
                            val result = runCatching { Gson().fromJson(responseText, EsimQrCodeStatus::class.java) }
                            cont.resumeWith(result)
                        }
                    })
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * Sends an email OTP through ReverificationAdapter, the same adapter verifyEmailOTP uses. The
     * caller's JsonObject becomes the request body after the same JSON conversion.
     */
    suspend fun sendOTPonMail(jsonObject: JsonObject) = flow {
        val response = suspendCancellableCoroutine<EsimEmailSendOtp> { cont ->
            val params = JSONObject(jsonObject.toString())
            val requestParams = arrayOf(params)
            val headers = HashMap<String, String>()
            // API_NAME SendOTPOnMail differs in case from procedure sendOTPonMail.
            headers["API_NAME"] = "SendOTPOnMail"
            headers["API_VERSION"] = "1.0"
            logger.info("${getTag()} requestParams sendOTPonMail ${requestParams[0]}")
            ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(
                    "ReverificationAdapter",
                    "sendOTPonMail",
                    requestParams,
                    headers,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(wlFailResponse: WLFailResponse) {
                            val errorMsg = "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}"
                            logger.info("${getTag()} sendOTPonMail Error $errorMsg")
                            val responseJsonObject =
                                createFailureResponse(wlFailResponse, "sendOTPonMail")
                            cont.resumeWithException(Exception(responseJsonObject))
                        }

                        override fun onSuccess(wlResponse: WLResponse) {
                            logger.info("${getTag()} sendOTPonMail response $wlResponse")
                            val responseText = wlResponse.responseText
                            // As in the other methods, a parse failure reaches the collector as
                            // the thrown exception rather than as an emitted value.
                            val result = runCatching { Gson().fromJson(responseText, EsimEmailSendOtp::class.java) }
                            cont.resumeWith(result)
                        }
                    })
        }
        emit(response)
    }.flowOn(Dispatchers.IO)

    companion object
}
