/*
 * Sends an MNP eligibility request to a remote adapter operation and exposes the outcome as a
 * one-item Flow. requestMNPEligibility wraps the suspending postEligibility, which serializes the
 * data model with Gson, posts it as one JSON argument, and turns the callback listener into a
 * coroutine result through suspendCancellableCoroutine. When notifyFailure answers through
 * onError, a transport failure becomes a Success whose BaseResponseModel carries EXCEPTION_CODE,
 * so callers must check that code and not only the Resource type. Parse errors and other
 * exceptions end as Resource.Failure instead. All of this runs on Dispatchers.IO through the
 * class's own coroutineContext.
 */
package com.norlanex.activation.ui.mnpeligibility

import android.app.Application
import com.google.gson.Gson
import com.norlanex.activation.mfp.DigitalCifSubmitter
import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.listener.BaseListener
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.ErrorMessageResolver
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject

class MNPEligibilityRepository(application: Application) :
    BaseListener(application), CoroutineScope {

    private val serviceAdapter = "SalesServiceAdapterNew"
    private val operationName = "CheckInterCircleMNPEligibility"
    private val logger = Logger.getLogger(DigitalCifSubmitter::class.java.simpleName)

    /**
     * Fixed to Dispatchers.IO; requestMNPEligibility passes this to flowOn, so the adapter call
     * and the JSON work run off the collector's thread whatever dispatcher collects the flow.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Emits one item per collection: the Resource from postEligibility, or a Failure holding the
     * exception message, with the generic text used when that message is null.
     */
    fun requestMNPEligibility(mnpEligibilityDataModel: MNPEligibilityDataModel): Flow<Resource<BaseResponseModel>> {
        return flow {
            try {
                val response = postEligibility(mnpEligibilityDataModel)
                emit(response)
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Failure(e.message ?: "An unknown error occurred."))
            }
        }.flowOn(coroutineContext)
    }

    /**
     * Suspends until one of the listener callbacks resumes the continuation; the request is
     * started inside the suspend block so those callbacks can reach it.
     */
    private suspend fun postEligibility(mnpEligibilityDataModel: MNPEligibilityDataModel): Resource<BaseResponseModel> {
        return suspendCancellableCoroutine { continuation: CancellableContinuation<Resource<BaseResponseModel>> ->
            val gson = Gson()
            // The model goes through a JSON string into a JSONObject, which becomes the only
            // element of the adapter parameter array; the string map passed alongside stays empty.
            val inputData = gson.toJson(mnpEligibilityDataModel)
            val inputJson = JSONObject(inputData)
            val apiParams: Array<out Any> = arrayOf<Any>(inputJson)
            val paramsMap = HashMap<String, String>()
            val clusterRequestHelper = ClusterRequestHelper.refreshInstance()
            clusterRequestHelper.invokeAdapterWithMap(
                serviceAdapter,
                operationName,
                apiParams,
                paramsMap,
                "POST",
                object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val errorMessage = wlFailResponse.errorMsg
                        logger.info("mnpEligibility : onFailure $errorMessage")
                        // The message shown to the user comes from the fail response's status code
                        // via ErrorMessageResolver; errorMsg is only logged.
                        notifyFailure(
                            ErrorMessageResolver.getErrorMessage(wlFailResponse.status.toString(), application),
                            object :
                                ApiCallback<BaseResponseModel> {
                                override fun onSuccess(responseModel: BaseResponseModel) {}

                                // Resumes with Success, not Failure: the error travels inside the
                                // model as exceptionCode EXCEPTION_CODE plus the resolved message,
                                // so a collector only sees it by checking that code.
                                override fun onError(errorMsg: String) {
                                    val responseModel = BaseResponseModel().also {
                                        it.exceptionCode = getExceptionCode()
                                        it.exceptionMsg = errorMsg
                                    }
                                    continuation.resume(Resource.Success(responseModel))
                                }
                            })
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("mnpEligibility : success$wlResponse")
                        try {
                            // Keeps only the text from the first '{' to the last '}', dropping
                            // anything around the JSON; for example xx{"a":1}yy yields {"a":1}.
                            // With no '{' the start index is -1, substring throws, and the catch
                            // below resumes with that exception, which requestMNPEligibility turns
                            // into Resource.Failure.
                            val startIndex = wlResponse.responseText.indexOf("{")
                            val lastIndex = wlResponse.responseText.lastIndexOf("}")
                            val niceResponseText = wlResponse.responseText.substring(startIndex, lastIndex + 1)
                            val responseModel: BaseResponseModel = gson.fromJson(
                                niceResponseText,
                                BaseResponseModel::class.java
                            )
                            continuation.resume(Resource.Success(responseModel))
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * Marks a BaseResponseModel built locally from an adapter failure rather than parsed from
         * the server reply.
         */
        const val EXCEPTION_CODE = "-1x5000"

        /**
         * Code of the dialog shown when today's eligibility checks are used up; neither the
         * eligible nor the not-eligible code, so the dialog shows its error icon.
         */
        private const val LIMIT_EXHAUSTED_CODE = "-1x5001"

        fun getExceptionCode(): String = EXCEPTION_CODE

        fun getLimitExhaustedCode(): String = LIMIT_EXHAUSTED_CODE
    }
}
