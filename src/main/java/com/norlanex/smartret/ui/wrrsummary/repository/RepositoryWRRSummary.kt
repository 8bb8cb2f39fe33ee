/*
 * Fetches a WRR transaction summary and exposes it as a Flow of BaseResponseModel values. The
 * result comes from one of three sources: a bundled offline JSON asset, an immediate no-network
 * error, or an adapter call whose listener callbacks push the outcome into the flow. A reply with
 * exception code 1000 is parsed again into WRRSummaryResponse, and other replies reach the
 * collector as base or error responses. Work runs on the IO dispatcher.
 */
package com.norlanex.smartret.ui.wrrsummary.repository

import android.app.Application

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.wrrsummary.models.WRRSummaryResponse
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The base class receives the context and preferences, and the inherited helpers logInfo,
 * errorResponse, createFailureResponse and getResponseBody come from it.
 */
class RepositoryWRRSummary(
    private val appContext: Application, private val mfpRequest: ClusterRequestHelper, private val gson: Gson,
    appPrefHelper: PrefsManager
) : BaseRepository(appContext, appPrefHelper) {

    /**
     * Collectors must check the emitted type. A WRRSummaryResponse means exception code 1000, and
     * anything else is an error response or an unparsed base reply.
     */
    suspend fun getWRRSummary(
        requestId: String?, productCategory: String?, status: String?, custMsisdn: String?
    ): Flow<BaseResponseModel> =
        callbackFlow<BaseResponseModel> {
            // Offline mode skips the network check and serves the asset file, parsed straight into
            // the summary type.
            if (BooleanConstants.OFFLINE_LOAD) {
                val response = gson.fromJson<WRRSummaryResponse>(
                    CommonUtils.readAssetFile(
                        appContext,
                        "offline/wrr_summary.json"
                    ), WRRSummaryResponse::class.java
                )
                trySend(response)
            } else if (!CommonUtils.isNetworkAvailable(context)) {
                val errorMsg: String = context.getString(R.string.please_check_network_connection)
                trySend(errorResponse(errorMsg))
            } else {
                logInfo("getWRRSummary Request: Param -> $requestId , $productCategory ,$status")
                // These are positional adapter arguments, so the order requestId, productCategory,
                // status, custMsisdn must match what the adapter procedure expects.
                val params = arrayOfNulls<Any>(4)
                params[0] = requestId
                params[1] = productCategory
                params[2] = status
                params[3] = custMsisdn
                // The headers name the backend API and its version for this request.
                val mApiRequestHeader = HashMap<String, String>()
                mApiRequestHeader["API_NAME"] = "WRRTransactionSummary"
                mApiRequestHeader["API_VERSION"] = "1.0"
                mfpRequest.invokeAdapterWithMap(
                    "EtopupAdapterVIL", "getWRRSummary", params,
                    mApiRequestHeader, "POST", object : WLResponseListener {
                        override fun onFailure(wlFailResponse: WLFailResponse) {
                            logInfo("getWRRSummary Failure success " + wlFailResponse.errorMsg)
                            val errorMsg = createFailureResponse(wlFailResponse, "getWRRSummary")
                            trySend(errorResponse(errorMsg))
                        }

                        override fun onSuccess(wlResponse: WLResponse) {
                            logInfo("getWRRSummary Response success " + wlResponse.responseText)
                            val data = getResponseBody(wlResponse)
                            // This fixed technical-issue message body is forwarded as an error
                            // without any JSON parsing.
                            if (data == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                                trySend(errorResponse(data))
                                return
                            }

                            // A body that is not valid JSON throws JsonParseException, and the raw
                            // text then becomes the error message.
                            val baseResponse = try {
                                gson.fromJson(data, BaseResponseModel::class.java)
                            } catch (e: JsonParseException) {
                                trySend(errorResponse(data.toString()))
                                return
                            }
                            // Exception code 1000, compared case-insensitively, marks a usable
                            // reply. Only then is the same body parsed a second time to fill the
                            // summary lists.
                            if (baseResponse != null && CommonUtils.isValidString(baseResponse.exceptionCode) &&
                                baseResponse.exceptionCode.equals("1000", ignoreCase = true)
                            ) {
                                val parsedResponse = gson.fromJson(data, WRRSummaryResponse::class.java)
                                trySend(parsedResponse)
                                return
                            }
                            // Any other exception code reaches the collector as the plain base
                            // model, carrying the server's code.
                            trySend(baseResponse)
                        }
                    })
            }
            // This keeps the flow open until the asynchronous callback has sent its result.
            // Cancellation by the collector closes the producer scope.
            awaitClose { cancel() }
        }.flowOn(Dispatchers.IO)

    companion object
}
