/*
 * Wraps six backend adapter procedures as cold Kotlin flows that emit Resource results. Each
 * public method builds a flow that runs on Dispatchers.IO and calls one private suspend function.
 * That function bridges the listener-based adapter call into a suspension with
 * suspendCancellableCoroutine and resumes with Success or Failure. Transport failures become a
 * Failure whose message comes from the response status. Exceptions thrown out of the private calls
 * are caught in the flow and emitted as Failure. Nothing is sent until a flow is collected, and
 * each collection issues a fresh request.
 */
package com.norlanex.activation.pdreactivation.data.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.model.mnpeligibility.Resource.Failure
import com.norlanex.activation.model.mnpeligibility.Resource.Success
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.pdreactivation.data.model.PremiumStatus
import com.norlanex.activation.pdreactivation.data.service.PdrService
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ErrorMessageResolver
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Implements PdrService on top of mfpRequest. application goes to BaseRepository and is also the
 * context for error-message lookup in the premium, profile and inventory calls.
 */
class PDReactivationRepository(
    private val application: Application,
    private val mfpRequest: ClusterRequestHelper,
    private val smartUser: SmartUser,
    private val appPrefHelper: PrefsManager
) : PdrService, BaseRepository(application), CoroutineScope {

    /**
     * Every public flow is moved onto this context with flowOn, so the request setup and the
     * suspension run on the IO dispatcher, not on the collector's thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    companion object {
        /**
         * Used only to log Gson exceptions in the three calls that swap a failed parse for the
         * fixed connectivity message.
         */
        private val logger: Logger =
            Logger.getLogger(PDReactivationRepository::class.java.simpleName)

        /**
         * Premium, premium-status, profile and inventory procedures go through this adapter.
         */
        private const val ADAPTER_NAME = "ActivationAdapterVIL"
        /**
         * Only the two billed/unbilled procedures go through this adapter.
         */
        private const val SERVICE_ADAPTER_NAME = "SimexServiceVILAdapter"
        private const val DEACTIVE_CUST_PROFILE = "getDeactiveCustProfile"
        private const val CHECK_PREMIUM = "checkPremium"
        private const val BILLED_UNBILLED_AMOUNT = "getBilledUnbilledAmount"
        private const val BILLED_UNBILLED_AMOUNT_STATUS = "getBilledUnbilledAmountStatus"
        private const val PREMIUM_STATUS = "checkPremiumStatus"
        private const val UPDATE_PD_INVENTORY = "updatePDInventory"
    }

    /**
     * Posts inputJson to the updatePDInventory procedure and emits a single Resource carrying the
     * parsed CposBaseResponse or a Failure.
     */
    override fun updatePdInventory(inputJson: JSONObject): Flow<Resource<CposBaseResponse>> =
        flow {
            try {
                emit(requestUpdatePdInventory(inputJson))
            } catch (ex: Exception) {
                ex.printStackTrace()
                // An exception whose message is null, such as a bare RuntimeException(), produces
                // the fixed connectivity text instead of a null message.
                emit(
                    Resource.Failure(
                        ex.message ?: "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                    )
                )
            }

        }.flowOn(coroutineContext)

    /**
     * Posts requestBody to the checkPremium procedure, so this shares its parsing and fallbacks
     * with requestCheckPremium.
     */
    override fun submitCposUpdate(requestBody: JSONObject): Flow<Resource<CposBaseResponse>> =
        flow {
            try {
                emit(requestCheckPremium(requestBody))
            } catch (ex: Exception) {
                ex.printStackTrace()
                emit(
                    Resource.Failure(
                        ex.message ?: "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                    )
                )
            }
        }.flowOn(coroutineContext)

    /**
     * Posts requestBody to the checkPremiumStatus procedure and emits a PremiumStatus on success.
     */
    override fun getListOfCheckedPremiumNumbers(requestBody: JSONObject): Flow<Resource<PremiumStatus>> =
        flow {
            try {
                emit(requestCheckPremiumStatus(requestBody))
            } catch (ex: Exception) {
                ex.printStackTrace()
                emit(
                    Resource.Failure(
                        ex.message ?: "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                    )
                )
            }
        }.flowOn(coroutineContext)

    /**
     * Posts requestBody to the getDeactiveCustProfile procedure and emits the parsed profile data
     * on success.
     */
    override fun fetchDeactiveCustProfileData(requestBody: JSONObject): Flow<Resource<DeactiveCustProfileData>> =
        flow {
            try {
                emit(requestDeactiveCustProfile(requestBody))
            } catch (ex: Exception) {
                ex.printStackTrace()
                emit(
                    Resource.Failure(
                        ex.message ?: "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                    )
                )
            }
        }.flowOn(coroutineContext)

    /**
     * Sends only the transaction ID, not a JSON body, to the billed/unbilled status procedure. If
     * the result is neither case, the flow completes without emitting, so collectors must not
     * assume exactly one value.
     */
    override fun getBilledUnbilledAmount(transactionID: String): Flow<Resource<BilledUnbilledAmount>> =
        flow {
            try {
                // Only success and failure results are forwarded
                when (val result = requestBilledUnbilledAmountStatus(transactionID)) {
                    is Resource.Success -> emit(result)
                    is Resource.Failure -> emit(result)
                    else -> {}
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Unlike the four flows above, a null exception message falls back to a short
                // generic text rather than the connectivity text.
                emit(
                    Resource.Failure(ex.message ?: "An unknown error occurred.")
                )
            }
        }.flowOn(coroutineContext)

    /**
     * Posts requestJson to the getBilledUnbilledAmount procedure, and the Success carries the
     * generic BaseResponseModel.
     */
    override fun fetchBilledUnbilledAmount(requestJson: JSONObject): Flow<Resource<BaseResponseModel>> =
        flow {
            try {
                // Only success and failure results are forwarded
                when (val result = requestBilledUnbilledAmount(requestJson)) {
                    is Resource.Success -> emit(result)
                    is Resource.Failure -> emit(result)
                    else -> {}
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                emit(Resource.Failure(ex.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)


    /**
     * Suspends until one of the listener callbacks fires, then resumes exactly once from whichever
     * callback runs. A callback that arrives after the collector is cancelled finds the
     * continuation inactive and drops its result.
     */
    private suspend fun requestBilledUnbilledAmount(data: JSONObject): Resource<BaseResponseModel> =
        suspendCancellableCoroutine {

            // The adapter takes its parameters as an array, so the whole JSON object is passed as
            // the single parameter.
            val request = arrayOf<Any>(data)
            val header = getHeader("GetBilledUnbilledAmount")

            logInfo("${getTag()} $data")

            // Posts to the billed/unbilled procedure on the service adapter, and the reply arrives
            // asynchronously on the listener below.
            mfpRequest.invokeAdapterWithMap(
                SERVICE_ADAPTER_NAME,
                BILLED_UNBILLED_AMOUNT,
                request,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        // Results that come back after cancellation are discarded here before any
                        // parsing work.
                        if (it.isActive) {
                            val response = validateResponse(wlResponse.responseText)
                            // If the validated body equals the fixed apology text, ignoring case,
                            // it is forwarded as a Failure with that text. Any other string is
                            // given to Gson.
                            if (!response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                val resData = try {
                                    Gson().fromJson(response, BaseResponseModel::class.java)
                                } catch (e: JsonParseException) {
                                    // A body that is not JSON, for example "<html>", makes Gson
                                    // throw JsonSyntaxException, which is a JsonParseException
                                    // subclass. The raw text becomes the Failure message, and the
                                    // return leaves onSuccess so the continuation is not resumed a
                                    // second time.
                                    it.resumeWith(Result.success(Failure(response)))
                                    return
                                }
                                it.resumeWith(Result.success(Success(resData)))
                            } else {
                                it.resumeWith(Result.success(Failure(response)))
                            }
                        }
                    }

                    // Logs the error, then turns the numeric status into a user-facing message
                    // through ErrorMessageResolver and getFailureMessage. That work runs before
                    // the isActive check, even for a cancelled request.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logInfo("getBilledUnbilledAmount ::### failure ${wlFailResponse.errorMsg}")
                        val message =
                            ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), context)
                        val errorMessage = getFailureMessage(message)
                        if (it.isActive) {
                            it.resumeWith(Result.success(Failure(errorMessage)))
                        }
                    }

                })

        }

    /**
     * Follows requestBilledUnbilledAmount step for step, but the only adapter parameter is the
     * transaction ID string and the body is parsed as BilledUnbilledAmount.
     */
    private suspend fun requestBilledUnbilledAmountStatus(transactionId: String): Resource<BilledUnbilledAmount> =
        suspendCancellableCoroutine {

            val request = arrayOf<Any>(transactionId)
            val header = getHeader("GetBilledUnbilledAmountStatus")

            logInfo("getBilledUnbilledAmountStatus::### $transactionId")

            mfpRequest.invokeAdapterWithMap(
                SERVICE_ADAPTER_NAME,
                BILLED_UNBILLED_AMOUNT_STATUS,
                request,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        if (it.isActive) {
                            // The same isActive guard and responseText validation as the
                            // billed/unbilled amount call apply here.
                            val response = validateResponse(wlResponse.responseText)
                            if (!response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                val resData = try {
                                    Gson().fromJson(response, BilledUnbilledAmount::class.java)
                                } catch (e: JsonParseException) {
                                    // A non-JSON body becomes a Failure that carries the raw text,
                                    // and the return stops the later Success resume.
                                    it.resumeWith(Result.success(Failure(response)))
                                    return
                                }
                                it.resumeWith(Result.success(Success(resData)))
                            } else {
                                it.resumeWith(Result.success(Failure(response)))
                            }
                        }
                    }

                    // Mirrors the other onFailure handlers: the status is resolved to a message,
                    // and the resume happens only while the continuation is still active.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logInfo("getBilledUnbilledAmountStatus ::### failure ${wlFailResponse.errorMsg}")
                        val message =
                            ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), context)
                        val errorMessage = getFailureMessage(message)
                        if (it.isActive) {
                            it.resumeWith(Result.success(Failure(errorMessage)))
                        }
                    }

                })

        }

    /**
     * Unlike the billed/unbilled calls, this one reads the body through
     * validateResponse(getResponseBody(wlResponse)) rather than validateResponse(responseText).
     */
    private suspend fun requestCheckPremium(data: JSONObject): Resource<CposBaseResponse> =
        suspendCancellableCoroutine {
            // The header key is passed in capitalized form, separate from the CHECK_PREMIUM
            // procedure name used below.
            val header = getHeader("CheckPremium")
            val request = arrayOf<Any>(data)

            logInfo("${getTag()} getCheckPremiumProcess $data")

            mfpRequest.invokeAdapterWithMap(
                ADAPTER_NAME,
                CHECK_PREMIUM,
                request,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        if (it.isActive) {
                            val response = validateResponse(getResponseBody(wlResponse))
                            if (!response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                // Every exception from Gson is caught here, not just parse errors.
                                // It is logged and replaced with the fixed connectivity message,
                                // so the caller never sees the raw body from this path.
                                try {
                                    val resData =
                                        Gson().fromJson(response, CposBaseResponse::class.java)
                                    it.resumeWith(Result.success(Success(resData)));
                                } catch (e: Exception) {
                                    logger.error((e.message));
                                    it.resumeWith(Result.success(Failure("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later")))
                                }
                            } else {
                                it.resumeWith(Result.success(Failure(response)))
                            }
                        }
                    }

                    // Resolves the status message with application as the context, then logs it
                    // together with the class name.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val message = ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(),
                            application
                        )
                        val errorMessage = getFailureMessage(message)
                        logInfo("${this@PDReactivationRepository::class.java.simpleName} : onFailure $errorMessage")
                        if (it.isActive) {
                            it.resumeWith(Result.success(Failure(errorMessage)))
                        }
                    }

                })
        }

    /**
     * Same adapter and handling as requestCheckPremium, but the body posts to the
     * checkPremiumStatus procedure and parses as PremiumStatus.
     */
    private suspend fun requestCheckPremiumStatus(data: JSONObject): Resource<PremiumStatus> =
        suspendCancellableCoroutine {

            val header = getHeader("CheckPremiumStatus")
            val request = arrayOf<Any>(data)

            logInfo("getCheckedPremiumNumberList req $data")

            mfpRequest.invokeAdapterWithMap(
                ADAPTER_NAME,
                PREMIUM_STATUS,
                request,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        if (it.isActive) {
                            // The body is taken through getResponseBody before validation, as in
                            // the other calls on the activation adapter.
                            val response = validateResponse(getResponseBody(wlResponse))
                            if (!response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                // A parse error or any other Gson exception becomes the fixed
                                // connectivity Failure instead of the raw body.
                                try {
                                    val resData = Gson().fromJson(response, PremiumStatus::class.java)
                                    it.resumeWith(Result.success(Success(resData)));
                                } catch (e: Exception) {
                                    logger.error((e.message));
                                    it.resumeWith(Result.success(Failure("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later")))
                                }
                            } else {
                                it.resumeWith(Result.success(Failure(response)))
                            }
                        }
                    }

                    // Logs under a name distinct from the procedure, so search the logs for
                    // getCheckedPremiumNumberList when tracing this call.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val message = ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(),
                            application
                        )
                        val errorMessage = getFailureMessage(message)
                        logInfo("getCheckedPremiumNumberList : onFailure $errorMessage")
                        if (it.isActive) {
                            it.resumeWith(Result.success(Failure(errorMessage)))
                        }
                    }

                })
        }

    /**
     * Posts to the getDeactiveCustProfile procedure and resumes with the profile data or a
     * Failure, using the same response-text screening as the premium calls.
     */
    private suspend fun requestDeactiveCustProfile(data: JSONObject): Resource<DeactiveCustProfileData> =
        suspendCancellableCoroutine {

            val header = getHeader("GetDeactiveCustProfile")
            val request = arrayOf<Any>(data)

            logInfo("${getTag()} getDeactivateCustProfile $data")

            mfpRequest.invokeAdapterWithMap(
                ADAPTER_NAME,
                DEACTIVE_CUST_PROFILE,
                request,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        if (it.isActive) {
                            val response = validateResponse(getResponseBody(wlResponse))
                            if (!response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                try {
                                    // The type comes from a TypeToken instead of a class. Because
                                    // the target class is used without type arguments, Gson
                                    // resolves it to the same plain class.
                                    val customerType: Type =
                                        object : TypeToken<DeactiveCustProfileData>() {}.type
                                    // An empty body makes Gson return null. The cast to a non-null
                                    // type then throws, and the catch below turns that into the
                                    // fixed connectivity Failure.
                                    val resData =
                                        Gson().fromJson(response, customerType) as DeactiveCustProfileData
                                    it.resumeWith(Result.success(Success(resData)));
                                } catch (e: Exception) {
                                    logger.error((e.message));
                                    it.resumeWith(Result.success(Failure("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later")))
                                }
                            } else {
                                it.resumeWith(Result.success(Failure(response)))
                            }
                        }
                    }

                    // Uses application for message lookup, and resumes only if the caller is still
                    // waiting.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val message = ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(),
                            application
                        )
                        val errorMessage = getFailureMessage(message)
                        logInfo("${this@PDReactivationRepository::class.java.simpleName} : onFailure $errorMessage")
                        if (it.isActive) {
                            it.resumeWith(Result.success(Failure(errorMessage)))
                        }
                    }

                })
        }

    /**
     * This call uses the same adapter and response handling as the check-premium call, except that
     * a body Gson cannot parse becomes a Failure carrying that body.
     */
    private suspend fun requestUpdatePdInventory(data: JSONObject): Resource<CposBaseResponse> =
        suspendCancellableCoroutine {

            // The header key differs in case from the UPDATE_PD_INVENTORY procedure constant, and
            // both are sent.
            val header = getHeader("UpdatePDInventory")
            val request = arrayOf<Any>(data)

            // The request JSON is logged in full before the call is made.
            logInfo("getUpdatePdiInventory $data")

            mfpRequest.invokeAdapterWithMap(
                ADAPTER_NAME,
                UPDATE_PD_INVENTORY,
                request,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        if (it.isActive) {
                            // As in requestCheckPremium, the body comes from getResponseBody
                            // before the apology-text comparison.
                            val response = validateResponse(getResponseBody(wlResponse))
                            if (!response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                // Only JsonParseException is handled in this block. A malformed
                                // body such as "{" resumes with Failure("{"), and the return skips
                                // the Success resume.
                                val resData = try {
                                    Gson().fromJson(response, CposBaseResponse::class.java)
                                } catch (e: JsonParseException) {
                                    it.resumeWith(Result.success(Failure(response)))
                                    return
                                }
                                // Reached only when Gson returned without throwing, so the parsed
                                // object is wrapped in Success.
                                it.resumeWith(Result.success(Success(resData)));
                            } else {
                                it.resumeWith(Result.success(Failure(response)))
                            }
                        }
                    }

                    // Transport failures from updatePDInventory become a Failure carrying the
                    // resolved status message, and the message is logged first.
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val message = ErrorMessageResolver.getErrorMessage(
                            wlFailResponse.status.toString(),
                            application
                        )
                        val errorMessage = getFailureMessage(message)
                        logInfo("getUpdatePdiInventory : onFailure $errorMessage")
                        if (it.isActive) {
                            it.resumeWith(Result.success(Failure(errorMessage)))
                        }
                    }

                })
        }

}
