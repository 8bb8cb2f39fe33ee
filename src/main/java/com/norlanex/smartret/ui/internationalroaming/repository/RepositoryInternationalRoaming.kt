/*
 * Supplies international roaming data (a country list and one account's product details) as flows
 * built with callbackFlow. Each flow either reads a bundled asset JSON when
 * BooleanConstants.OFFLINE_LOAD is set, emits an errorResponse when no network is available, or
 * calls a server adapter procedure and emits from the listener's callbacks. A successful body is
 * parsed once as BaseResponseModel. Only exceptionCode "1000" leads to a second parse into the
 * specific model, so collectors may receive either type. Each flow stays open until its collector
 * cancels, and its producer runs on Dispatchers.IO.
 */
package com.norlanex.smartret.ui.internationalroaming.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.common.view.BooleanConstants
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.internationalroaming.models.CountryModel
import com.norlanex.smartret.ui.internationalroaming.models.InternationalRoamingResponse
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Passes the application and prefs to BaseRepository, which supplies context, logInfo,
 * errorResponse, getResponseBody and createFailureResponse used below; keeps the request helper
 * and Gson for both calls.
 */
class RepositoryInternationalRoaming(
    private val appContext: Application,
    private val mfpRequest: ClusterRequestHelper, private val gson: Gson, appPrefHelper: PrefsManager
) : BaseRepository(appContext, appPrefHelper) {

    /**
     * Emits the country list from a bundled asset, an error, or the adapter's reply, depending on
     * the offline flag and network state.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getCountry() = callbackFlow {

        // In offline mode no request is made, and the asset is mapped straight to CountryModel
        // without any exceptionCode check.
        if (BooleanConstants.OFFLINE_LOAD) {
            val AccountResponseJson: String =
                CommonUtils.readAssetFile(
                    appContext, "offline/countrylist.json"
                )
            val response = gson.fromJson(
                AccountResponseJson,
                CountryModel::class.java
            )
            trySend(response)
        } else {
            // With no network, a single error item is sent and the producer then waits in
            // awaitClose without contacting the server.
            if (!CommonUtils.isNetworkAvailable(context)) {
                val errorMessage = context.getString(R.string.please_check_network_connection)
                trySend(errorResponse(errorMessage))
            } else {
                // The callbacks are not suspending, so items go out with trySend, which does not
                // wait and whose result is ignored here.
                val responseListener = object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val logFailMessage = "getCountry Failure ${wlFailResponse.errorMsg}"
                        logInfo(logFailMessage)
                        val errorMessage = createFailureResponse(wlFailResponse, "getCountryList")
                        trySend(errorResponse(errorMessage))
                    }
                    override fun onSuccess(wlResponse: WLResponse) {
                        val logSuccessMessage = "getCountry success ${wlResponse.responseText}"
                        logInfo(logSuccessMessage)
                        val response = getResponseBody(wlResponse)
                        // Only an exact, case-sensitive match of this whole text, including the
                        // curly apostrophe, takes the error branch; any other wording falls
                        // through to JSON parsing.
                        if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            trySend(errorResponse(response))
                        } else {
                            // On a JsonParseException (Gson's syntax errors are a subclass), the
                            // raw text is sent as an error and the return leaves onSuccess, so no
                            // second parse is tried.
                            val baseResponseModel = try {
                                gson.fromJson(response, BaseResponseModel::class.java)
                            } catch (e: JsonParseException) {
                                trySend(errorResponse(response))
                                return
                            }
                            // If Gson yields null or the code fails isValidString, the base model
                            // is passed through as is.
                            if (baseResponseModel != null && CommonUtils.isValidString(baseResponseModel.exceptionCode)) {
                                // Example: exceptionCode "1000" reparses the same text as
                                // CountryModel, while "1001" emits the BaseResponseModel, so
                                // collectors must check the item's type.
                                if (baseResponseModel.exceptionCode.equals("1000", ignoreCase = true)) {
                                    val countryModel = gson.fromJson(response, CountryModel::class.java)
                                    trySend(countryModel)
                                } else {
                                    trySend(baseResponseModel)
                                }
                            } else {
                                trySend(baseResponseModel)
                            }
                        }
                    }
                }

                val adapterName = "SalesServiceAdapterNew"
                val procedureName = "getCountryList"
                // The country list procedure takes no positional arguments; the procedure is
                // identified by API_NAME and API_VERSION in the query map.
                val parameters = arrayOf<Any>()

                // Create a HashMap for query parameters
                val queryParams: HashMap<String, String> = HashMap()
                queryParams["API_NAME"] = "getCountryList"
                queryParams["API_VERSION"] = "1.0"

                // The call returns at once, and the reply arrives later through responseListener.
                mfpRequest.invokeAdapterWithMap(
                    adapterName,
                    procedureName,
                    parameters,
                    queryParams,
                    "POST",
                    responseListener
                )
            }
        }
        // awaitClose keeps the callbackFlow producer alive until the collector cancels or the
        // channel closes; without it, the block would end before the asynchronous callbacks fire
        // and callbackFlow would fail.
        awaitClose {
            cancel()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits one account's roaming product details, using the same offline, network and reply
     * handling as getCountry.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProductDetails(
        AccountNumber: String, PhoneNumber: String, serviceType: String
    ) = callbackFlow {
        // The offline asset is mapped straight to InternationalRoamingResponse, bypassing the
        // BaseResponseModel step.
        if (BooleanConstants.OFFLINE_LOAD) {
            val AccountResponseJson: String =
                CommonUtils.readAssetFile(
                    appContext, "offline/international_roaming_response.json"
                )
            val response = gson.fromJson(
                AccountResponseJson,
                InternationalRoamingResponse::class.java
            )
            trySend(response)
        } else {
            if (!CommonUtils.isNetworkAvailable(context)) {
                val errorMessage = context.getString(R.string.please_check_network_connection)
                trySend(errorResponse(errorMessage))
            } else {
                // Logs the three request inputs before the request is sent.
                val logParamMessage =
                    "getProductDetails Request: Param -> $AccountNumber , $PhoneNumber, $serviceType"
                logInfo(logParamMessage)

                val responseListener = object : WLResponseListener {
                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        val logFailMessage =
                            "getProductDetails Failure success ${wlFailResponse.errorMsg}"
                        logInfo(logFailMessage)
                        val errorMessage = createFailureResponse(wlFailResponse, "getProductDetails")
                        trySend(errorResponse(errorMessage))
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        val logSuccessMessage =
                            "getProductDetails Response success ${wlResponse.responseText}"
                        logInfo(logSuccessMessage)
                        val response = getResponseBody(wlResponse)
                        // The same exact-text check as in getCountry decides whether the body is
                        // treated as a plain error message.
                        if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                            trySend(errorResponse(response))
                        } else {
                            // A parse failure sends the raw body as an error and returns, so no
                            // code-based branching happens for unparsable text.
                            val baseResponseModel = try {
                                gson.fromJson(
                                    response,
                                    BaseResponseModel::class.java
                                )
                            } catch (e: JsonParseException) {
                                trySend(errorResponse(response))
                                return
                            }
                            if (baseResponseModel != null && CommonUtils.isValidString(
                                    baseResponseModel.exceptionCode
                                )
                            ) {
                                // Only the code "1000" (matched ignoring case) causes the body to
                                // be read again as InternationalRoamingResponse; any other valid
                                // code sends the base model instead.
                                if (baseResponseModel.exceptionCode.equals("1000", ignoreCase = true)) {
                                    val internationalRoamingResponse =
                                        gson.fromJson(
                                            response,
                                            InternationalRoamingResponse::class.java
                                        )
                                    trySend(internationalRoamingResponse)
                                } else {

                                    trySend(baseResponseModel)
                                }
                            } else {

                                trySend(baseResponseModel)
                            }
                        }
                    }
                }

                val adapterName = "SalesServiceAdapterNew"
                val procedureName = "getProductDetails"
                // These arguments are passed by position, so their order here is the order the
                // procedure receives.
                val parameters = arrayOf<Any>(AccountNumber, PhoneNumber, serviceType)

                // Create a HashMap for query parameters
                val queryParams: HashMap<String, String> = HashMap()
                queryParams["API_NAME"] = "getProductDetails"
                queryParams["API_VERSION"] = "1.0"

                mfpRequest.invokeAdapterWithMap(
                    adapterName,
                    procedureName,
                    parameters,
                    queryParams,
                    "POST",
                    responseListener
                )
            }
        }
        // As in getCountry, this keeps the flow open for the listener until the collector cancels.
        awaitClose {
            cancel()
        }
    }.flowOn(Dispatchers.IO)
}
