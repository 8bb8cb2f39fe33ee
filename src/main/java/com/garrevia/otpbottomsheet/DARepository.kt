/*
 * Runs three Aadhaar verification calls (sending an OTP, verifying it, and submitting the DA
 * verification) and gives each result to callers as a one-item Flow of Result2. Each public method
 * wraps a private request that uses suspendCancellableCoroutine to turn the MobileFirst adapter
 * callback into a suspend result. The request method either parses a bundled offline JSON asset,
 * returns the network message when there is no connection, or posts the JSON params to an adapter
 * procedure. In the adapter case, the body is read through BaseRepository helpers and parsed with
 * Gson. The class holds no mutable state, so the three calls can run in any order.
 */
package com.garrevia.otpbottomsheet

import android.app.Application
import com.garrevia.model.SendAadhaarOtpResponseModel
import com.garrevia.model.SubmitDAVerificationResponseModel
import com.garrevia.model.VerifyAadhaarOtpResponseModel
import com.google.gson.Gson
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Result2
import com.norlanex.ekyc.R
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Repository for Aadhaar OTP and digital agreement verification calls through MobileFirst adapters.
 **/
internal class DARepository(
    val application: Application,
    appPrefHelper: PrefsManager,
    val mfpRequest: ClusterRequestHelper
) : BaseRepository(application, appPrefHelper) {

    // Adapter and procedure names
    private val reverificationAdapterName = "ReverificationAdapter"
    /**
     * Only the submit call uses this adapter; both OTP calls go through the reverification
     * adapter.
     */
    private val activationAdapterName = "ActivationAdapterVIL"
    /**
     * Each procedure name is both the adapter target and the tag passed to createFailureResponse,
     * so renaming one changes both the call and the failure text's source.
     */
    private val sendOtpProcedure = "sendAadharOTP"
    private val verifyOtpProcedure = "verifyAadharOTP"
    private val submitVerificationProcedure = "submitDAVerification"

    /**
     * Generate OTP
     * @param params Request parameters for OTP generation
     */
    suspend fun generateOtp(params: JSONObject): Flow<Result2<SendAadhaarOtpResponseModel>> = flow {
        // The flow emits exactly one Result2. Exceptions thrown while the request runs become an
        // Error instead of ending the collector's flow with an exception.
        try {
            emit(requestOtp(params))
        } catch (e: Exception) {
            // The log gets the raw message, which is the string "null" when there is none. The
            // emitted error falls back to the generic text instead.
            logInfo(e.message.toString())
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)

    // Request OTP through the reverification adapter
    private suspend fun requestOtp(params: JSONObject): Result2<SendAadhaarOtpResponseModel> =
        suspendCancellableCoroutine { continuation ->

            // Offline mode serves a bundled asset response
            if (BooleanConstants.falseValue) {
                // The asset is read and parsed right here, and the continuation resumes before
                // suspendCancellableCoroutine returns. So in this branch the call never actually
                // suspends.
                val responseData: String = CommonUtils.readAssetFile(application, "offline/sendAadhaarOtp.json")
                // Parse JSON response to model
                val response = Gson().fromJson(responseData, SendAadhaarOtpResponseModel::class.java)
                continuation.resume(Result2.Success(response))
            } else {
                // With no network, the localized connection message is delivered at once and the
                // adapter call below is not made.
                if (CommonUtils.isNetworkAvailable(application).not()) {
                    continuation.resume(Result2.Error(application.getString(R.string.please_check_network_connection)))
                    // This return is needed. Without it, execution would fall through to the
                    // adapter call, and its callback would try to resume a continuation that has
                    // already been resumed.
                    return@suspendCancellableCoroutine
                }

                // The full request JSON goes to the log unchanged.
                logInfo("generateOtp : Param -> $params")

                // The params object is wrapped as the only element, so the procedure gets it as a
                // single argument.
                val requestParams = arrayOf<Any>(params)
                // The OTP request sends an empty header map. Only the submit call fills this
                // argument.
                val requestOutParams = HashMap<String, String>()

                // The coroutine stays suspended until one of the listener callbacks below resumes
                // it. The thread those callbacks run on is set by the MobileFirst client, not by
                // the flowOn dispatcher.
                mfpRequest.invokeAdapterWithMap(
                    reverificationAdapterName,
                    sendOtpProcedure,
                    requestParams,
                    requestOutParams,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(response: WLFailResponse?) {
                            // The errorMsg is logged only when the failure object is present. A
                            // null response is still passed on to createFailureResponse.
                            response?.let { logInfo("generateOtp Error ${it.errorMsg}") }
                            // Once the caller is cancelled, the continuation is no longer active,
                            // so the callback returns without building or delivering a result.
                            if (continuation.isActive)
                                continuation.resume(
                                    Result2.Error(
                                        createFailureResponse(
                                            response,
                                            sendOtpProcedure
                                        )
                                    )
                                )
                        }

                        override fun onSuccess(response: WLResponse?) {
                            // The whole WLResponse is logged through its string form before the
                            // body is pulled out.
                            logInfo("generateOtp response $response")
                            if (continuation.isActive) {
                                // getResponseBody comes from BaseRepository. Whatever string it
                                // returns is what the equality check and Gson below look at.
                                val responseBodyStr = getResponseBody(response)

                                if(responseBodyStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                                    continuation.resume(
                                        Result2.Error(
                                            responseBodyStr
                                        )
                                    )
                                }else{
                                    // The try is used as an expression. On a parse exception the
                                    // catch resumes with an Error and returns from onSuccess, so
                                    // the Success on the last line is never reached.
                                    val model = try {
                                        Gson().fromJson(responseBodyStr, SendAadhaarOtpResponseModel::class.java)
                                    } catch (e: Exception) {
                                        continuation.resume(Result2.Error(e.message ?: "An unknown error occurred."))
                                        return
                                    }
                                    // If the body is valid JSON but lacks the model's fields, Gson
                                    // leaves those fields at their defaults instead of failing, so
                                    // a Success can still carry empty values.
                                    continuation.resume(Result2.Success(model))
                                }
                            }
                        }
                    }
                )
            }
        }

    /**
     * Verify OTP
     * @param params Request parameters for OTP verification
     */
    suspend fun verifyOtp(params: JSONObject): Flow<Result2<VerifyAadhaarOtpResponseModel>> = flow {
        // It has the same single-emission and error-wrapping shape as generateOtp; only the
        // request and the model type differ.
        try {
            emit(verifyOtpRequest(params))
        } catch (e: Exception) {
            logInfo(e.message.toString())
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)

    // Verify OTP through the reverification adapter
    private suspend fun verifyOtpRequest(params: JSONObject): Result2<VerifyAadhaarOtpResponseModel> =
        suspendCancellableCoroutine { continuation ->

            // Offline mode serves a bundled asset response
            if (BooleanConstants.falseValue) {
                // The offline asset name here differs from the model name in letter case and
                // spelling, so the path string must match the bundled file exactly.
                val responseData: String = CommonUtils.readAssetFile(application, "offline/VerifyAadharOtp.json")
                // Parse JSON response to model
                val response = Gson().fromJson(responseData, VerifyAadhaarOtpResponseModel::class.java)
                continuation.resume(Result2.Success(response))
            } else {
                // Same no-network handling as in requestOtp: the adapter call is not made.
                if (CommonUtils.isNetworkAvailable(application).not()) {
                    // The localized network message comes from the ekyc module's string resources,
                    // not from the adapter.
                    continuation.resume(Result2.Error(application.getString(R.string.please_check_network_connection)))
                    return@suspendCancellableCoroutine
                }

                // The log tag differs from the public method name, which is worth knowing when
                // searching logs.
                logInfo("verify : Param -> $params")

                // As with the send call, the JSON is the only adapter argument and the header map
                // is empty.
                val requestParams = arrayOf<Any>(params)
                val requestOutParams = HashMap<String, String>()

                mfpRequest.invokeAdapterWithMap(
                    reverificationAdapterName,
                    verifyOtpProcedure,
                    requestParams,
                    requestOutParams,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(response: WLFailResponse?) {
                            response?.let { logInfo("Verify OTP Error ${it.errorMsg}") }
                            // Failures still go through createFailureResponse, tagged with the
                            // verify procedure name.
                            if (continuation.isActive)
                                continuation.resume(
                                    Result2.Error(
                                        createFailureResponse(
                                            response,
                                            verifyOtpProcedure
                                        )
                                    )
                                )
                        }

                        override fun onSuccess(response: WLResponse?) {
                            logInfo("verifyOtp response $response")
                            if (continuation.isActive) {
                                val responseBodyStr = getResponseBody(response)

                                // This uses the same exact-text check as the send call, so a
                                // change to the server's message wording must be made in all three
                                // copies.
                                if(responseBodyStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                                    continuation.resume(
                                        Result2.Error(
                                            responseBodyStr
                                        )
                                    )
                                }else{
                                    // Unlike requestOtp, this parse has no local try/catch around
                                    // it inside the listener.
                                    val model =
                                        Gson().fromJson(responseBodyStr, VerifyAadhaarOtpResponseModel::class.java)
                                    continuation.resume(Result2.Success(model))
                                }
                            }
                        }
                    }
                )
            }
        }

    /**
     * Submit DA Verification
     * @param params Request parameters for DA verification submission
     */
    suspend fun submitDAVerification(params: JSONObject): Flow<Result2<SubmitDAVerificationResponseModel>> = flow {
        // A collector sees a single Result2 for each call. Calling it again starts a fresh adapter
        // request, because the flow is cold.
        try {
            emit(submitVerificationRequest(params))
        } catch (e: Exception) {
            logInfo(e.message.toString())
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)

    // Submit DA Verification through the activation adapter
    private suspend fun submitVerificationRequest(params: JSONObject): Result2<SubmitDAVerificationResponseModel> =
        suspendCancellableCoroutine { continuation ->

            // Offline mode serves a bundled asset response
            if (BooleanConstants.falseValue) {
                // The submit asset is parsed into the submission model, the same way as in the two
                // OTP branches.
                val responseData: String = CommonUtils.readAssetFile(application, "offline/submitDaResp.json")
                // Parse JSON response to model
                val response = Gson().fromJson(responseData, SubmitDAVerificationResponseModel::class.java)
                continuation.resume(Result2.Success(response))
            } else {
                // With no network, the connection message is delivered at once and the submission
                // adapter call is not made.
                if (CommonUtils.isNetworkAvailable(application).not()) {
                    // No header map is built when offline, because the adapter is never called.
                    continuation.resume(Result2.Error(application.getString(R.string.please_check_network_connection)))
                    return@suspendCancellableCoroutine
                }

                // The logged params are the same object that is sent below, unchanged.
                logInfo("submitDA : Param -> $params")

                val requestParams = arrayOf<Any>(params)
                // Unlike the OTP calls, the out-params argument here is the map that getHeader
                // builds for the "SubmitDAVerification" key.
                val requestOutParams = getHeader("SubmitDAVerification")

                // The submission goes to the activation adapter. Its failures are tagged with the
                // submit procedure name.
                mfpRequest.invokeAdapterWithMap(
                    activationAdapterName,
                    submitVerificationProcedure,
                    requestParams,
                    requestOutParams,
                    "POST",
                    object : WLResponseListener {
                        override fun onFailure(response: WLFailResponse?) {
                            // The failure log wording begins with "Verify submitDA", which is
                            // useful when searching logs.
                            response?.let { logInfo("Verify submitDA Error ${it.errorMsg}") }
                            if (continuation.isActive)
                                continuation.resume(
                                    Result2.Error(
                                        createFailureResponse(
                                            response,
                                            submitVerificationProcedure
                                        )
                                    )
                                )
                        }

                        override fun onSuccess(response: WLResponse?) {
                            logInfo("verify submitDA response $response")
                            if (continuation.isActive) {
                                val responseBodyStr = getResponseBody(response)

                                // The same exact technical-issue text is turned into an Error
                                // without parsing. Any other body is treated as the submission
                                // response.
                                if(responseBodyStr == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                                    continuation.resume(
                                        Result2.Error(
                                            responseBodyStr
                                        )
                                    )
                                }else{
                                    // The parse runs only while the continuation is still active.
                                    // Once the caller is cancelled, the body is never parsed.
                                    val model =
                                        Gson().fromJson(responseBodyStr, SubmitDAVerificationResponseModel::class.java)
                                    continuation.resume(Result2.Success(model))
                                }
                            }
                        }
                    }
                )
            }
        }
}
