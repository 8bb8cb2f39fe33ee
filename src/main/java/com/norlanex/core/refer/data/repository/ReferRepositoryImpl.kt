package com.norlanex.core.refer.data.repository

import android.app.Application
import com.google.gson.Gson
import com.norlanex.core.R
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.refer.data.model.QRReferralResponse
import com.norlanex.core.refer.data.service.ReferService
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.Result2
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject
import java.util.HashMap
import kotlin.coroutines.resume

/**
 * Implements ReferService by wrapping callback-based MFP adapter calls in suspending functions and
 * exposing each result as a single-value Flow of Result2.
 */
class ReferRepositoryImpl(
    private val application: Application, // Application context for resources
    private val mfpRequest: ClusterRequestHelper,
    private val gson: Gson
) : BaseRepository(application), ReferService {

    // --- Properties ---

    // Logger instance
    private val logger = Logger.getLogger(ReferRepositoryImpl::class.java)

    // Mobile First Platform API Constants
    private val bannerAdapterName = "BannerAdapterVIL"
    private val submitReportProcedure = "submitReport"
    private val qrLeadProcedure = "activationQrLead"
    private val leadSummaryApiName = "ActivationLeadSummary"
    private val activationAdapterName = "ActivationAdapterVIL"

    // --- Public API Methods (Service Implementation) ---

    /**
     * Implements the service method to send a refer message.
     * This method wraps the coroutine-based logic in a `flow` for observability.
     *
     * @param paramJson A JSONObject containing the request parameters.
     * @return A Flow emitting the result of the operation.
     */
    override fun sendReferMessageService(paramJson: JSONObject): Flow<Result2<BaseResponseModel>> = flow {
        try {
            // Call the suspending function and emit the result.
            val result = sendReferMessage(paramJson)
            // Only Success and Error values are emitted; any other Result2 value leaves the flow
            // empty and it completes without emitting.
            if (result is Result2.Success) {
                emit(result)
            } else if (result is Result2.Error) {
                emit(result)
            }
        } catch (e: Exception) {
            // Catch any unexpected exceptions from the call or the emission.
            // Convert the throwable into an error emission instead of throwing it.
            e.printStackTrace()
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Implements the service method to fetch QR referral status.
     * This method wraps the coroutine-based logic in a `flow` for observability.
     *
     * @param msisdn The mobile number to check the QR referral status for.
     * @return A Flow emitting the result of the operation.
     */
    override fun fetchQrReferralStatus(msisdn: String): Flow<Result2<QRReferralResponse>> = flow {
        try {
            logger.info("qr-referral msisdn $msisdn")
            // Call the suspending function and emit the result.
            emit(requestQrReferral(msisdn))
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown while requesting or emitting become a single Error emission with a
            // generic fallback when the message is null.
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)


    // --- Private Network Operations (Coroutine Implementation) ---

    /**
     * Sends a "refer" message to the backend server using
     * `suspendCancellableCoroutine`.
     *
     * @param paramJson A JSONObject containing the request parameters.
     * @return A Result2 object.
     */
    private suspend fun sendReferMessage(paramJson: JSONObject): Result2<BaseResponseModel> =
        suspendCancellableCoroutine { continuation ->

            val procedureName = submitReportProcedure
            val adapterName = bannerAdapterName
            val method = "POST"
            // The whole request JSON is passed as the single positional adapter parameter.
            val params = arrayOf<Any>(paramJson)

            logger.info("callSendReferMessageService::### $paramJson")

            // 1. Network Availability Check
            if (!CommonUtils.isNetworkAvailable(application)) {
                val message = application.getString(R.string.message_data_validation)
                // Resume with an error
                continuation.resume(Result2.Error(message))
            } else {
                // 2. MFP Adapter Request
                val listener = object : WLResponseListener {
                    override fun onFailure(failResponse: WLFailResponse) {
                        logger.error("callSendReferMessageService ::### failure " + failResponse.errorMsg)
                        // The failure status is mapped to a user-facing message and then passed
                        // through getFailureMessage, so the raw errorMsg appears only in the log.
                        val message = getFailureMessage(
                            ErrorMessageResolver.getErrorMessage(
                                failResponse.status.toString(),
                                application
                            )
                        )
                        // Resume with the error Result2 wrapper
                        if (continuation.isActive) {
                            continuation.resume(Result2.Error(message))
                        }
                    }

                    override fun onSuccess(successResponse: WLResponse) {
                        logger.info("callSendReferMessageService Success: ${successResponse.responseText}")

                        // Resumes only while the caller still waits. Once the continuation is
                        // cancelled or already resumed, the listener result is dropped, because
                        // resuming a second time throws.
                        if (continuation.isActive) {
                            // 3. Response Validation & Parsing
                            val responseSt = validateResponse(successResponse.responseText)

                            // A validated body equal to this fixed technical-issue text, ignoring
                            // case, is returned as an Error carrying that text, so Gson never
                            // tries to parse a plain sentence as JSON.
                            return if (responseSt.equals(
                                    "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time",
                                    true
                                )
                            ) {
                                continuation.resume(Result2.Error(responseSt))
                            } else {
                                // 4. Parse JSON into Data Class (using Gson)
                                val result: Result2<BaseResponseModel> = try {
                                    val codeModel = gson.fromJson(
                                        responseSt,
                                        BaseResponseModel::class.java
                                    )
                                    Result2.Success(codeModel)
                                } catch (e: Exception) {
                                    Result2.Error(e.message ?: "An unknown error occurred.")
                                }
                                // Resume with the Result2 wrapper containing the data model or the parse error
                                continuation.resume(result)
                            }
                        }
                        // If continuation is no longer active, this block won't execute.
                    }
                }

                // 5. Invoke the MFP Adapter
                mfpRequest.invokeAdapterNoMap(
                    adapterName,
                    procedureName,
                    params,
                    method,
                    listener
                )
            }
        }

    /**
     * Main function to request the QR referral status.
     * @param msisdn The mobile number.
     */
    private suspend fun requestQrReferral(msisdn: String): Result2<QRReferralResponse> {
        val params = arrayOf<Any>(msisdn)

        // The map carries the API name and a fixed version "1.0" alongside the msisdn parameter,
        // which is passed on to the adapter call.
        return callQrReferralService(
            params, hashMapOf(
                "API_NAME" to leadSummaryApiName,
                "API_VERSION" to "1.0"
            )
        )
    }

    /**
     * Parses the raw response text from MFP/API into a `QRReferralResponse` object.
     * @param responseText The raw JSON string response.
     * @return A Result2 wrapper (Success or Error).
     */
    private fun parseQrReferralResponse(responseText: String): Result2<QRReferralResponse> {

        // Unlike sendReferMessage, this match is exact and case-sensitive, so only an identical
        // string becomes an Error; any other text goes to Gson.
        return when (responseText) {
            // Check for a specific technical difficulty message from the API/network layer.
            "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time" -> Result2.Error(responseText)
            else -> {

                try {
                    val codeModel = Gson().fromJson(
                        responseText,
                        QRReferralResponse::class.java
                    )
                    Result2.Success(codeModel)
                } catch (e: Exception) {
                    Result2.Error(e.message ?: "An unknown error occurred.")
                }
            }
        }

    }

    /**
     * Calls the specific MFP adapter procedure for the QR Referral Status, using `suspendCancellableCoroutine`.
     *
     * @param params The parameters to pass to the adapter procedure.
     * @param tracksId A HashMap containing the API_NAME and API_VERSION entries.
     * @return A Result2 wrapper.
     */
    private suspend fun callQrReferralService(
        params: Array<Any>,
        tracksId: HashMap<String, String>
    ): Result2<QRReferralResponse> =
        suspendCancellableCoroutine { continuation ->

            mfpRequest.invokeAdapterWithMap(
                activationAdapterName,
                qrLeadProcedure,
                params,
                tracksId,
                "POST",
                object : WLResponseListener {

                    override fun onFailure(failResponse: WLFailResponse) {
                        logger.error("qr-referral failure ${failResponse.errorMsg}")
                        val errorMsg = ErrorMessageResolver.getErrorMessage(
                            failResponse.status.toString(),
                            application
                        )
                        val message = getFailureMessage(errorMsg)
                        // Guards the resume against a cancelled caller or an earlier resume; the
                        // failure is still logged either way.
                        if (continuation.isActive) {
                            continuation.resume(Result2.Error(message))
                        }
                    }

                    override fun onSuccess(successResponse: WLResponse) {
                        // orEmpty keeps the log line free of a null literal when the response has
                        // no text; the body used below comes from getResponseBody instead.
                        logger.info("qr-referral response ${successResponse.responseText.orEmpty()}")

                        val responseSt = getResponseBody(successResponse)

                        // Resume with the result of parsing.
                        if (continuation.isActive) {
                            continuation.resume(parseQrReferralResponse(responseSt))
                        }
                    }
                }
            )
        }
}
