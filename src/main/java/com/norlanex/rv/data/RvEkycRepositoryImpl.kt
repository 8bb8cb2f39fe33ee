/*
 * Fetches three eKYC results (customer lookup by MSISDN, all-in-bucket details and demographic
 * dedupe validation) and exposes each as a Flow of Resource. Each public method wraps a private
 * suspend request in a flow that runs on Dispatchers.IO, forwards its Success or Error, and turns
 * a thrown exception into an Error. Each request either parses a JSON file returned by
 * readOfflineFile when BooleanConstants.OFFLINE_LOAD is set, or posts to one procedure of a single
 * WorkLight adapter and bridges the listener callbacks into the coroutine with
 * suspendCancellableCoroutine. On adapter success the text goes through validateResponse, then
 * either matches a fixed technical-issue message and becomes an Error, or is parsed with Gson into
 * the model. On adapter failure the status is mapped through ErrorMessageResolver and
 * getFailureMessage.
 */
package com.norlanex.rv.data

import android.app.Application
import com.google.gson.Gson
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.rv.data.models.AllInBucketDetails
import com.norlanex.rv.data.models.CustomerLookupModel
import com.norlanex.rv.ui.ekyc.customerauthentication.CustomerDemographicDedupeResponseModel
import com.norlanex.rv.util.Resource
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * Repository for RV eKYC modules.
 *
 * Calls WorkLight adapters, or reads JSON mock files when offline loading is enabled.
 *
 * @param application Application context.
 * @param mAppPreferencesHelper Preferences helper.
 * @param mfpRequest WorkLight adapter request helper.
 * @param gson JSON parser.
 */
class RvEkycRepositoryImpl(
    private val application: Application,
    private val mAppPreferencesHelper: PrefsManager,
    private val mfpRequest: ClusterRequestHelper,
    private val gson: Gson
) : BaseRepository(application, mAppPreferencesHelper), CoroutineScope {

    /**
     * Both the CoroutineScope and every flowOn call use this getter, so each public flow's body,
     * including the suspended request, runs on Dispatchers.IO rather than on the collector's
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val logger = Logger.getLogger(RvEkycRepositoryImpl::class.java)

    /**
     * Adapter name shared by all three requests; each request passes it together with one of the
     * procedure names below to invokeAdapterWithMap.
     */
    private val serviceName = "SimexServiceVILAdapter"
    /**
     * Procedure names for the second invokeAdapterWithMap argument; the API_NAME header literals
     * set in each request are separate strings, equal for the lookup and differing only in the
     * case of the first letter for the other two.
     */
    private val customerLookupApiName = "KeySusbcriberLookup"
    private val allInBucketApiName = "getAllInBucketDetails"
    private val demographicDedupeApiName = "validateCustDemoDedup"


    /**
     * Fetch Customer Lookup details.
     */
    fun lookupCustomerDetails(msisdn: String): Flow<Resource<CustomerLookupModel>> = flow {
        // The request suspends until an adapter callback or the offline parse resumes it, and its
        // Success or Error is re-emitted unchanged to the collector.
        try {
            val response = requestCustomerLookup(msisdn)
            // Any other Resource variant falls into the empty branch, and the flow completes
            // without emitting anything.
            when (response) {
                is Resource.Success -> emit(response)
                is Resource.Error -> emit(response)
                else -> {}
            }
        } catch (e: Exception) {
            // Exceptions from the request, for example a Gson failure while parsing an offline
            // mock, are printed and emitted as an Error carrying the exception message, or the
            // fixed unknown-error text when that message is null.
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)

/**
 * Fetch All In Bucket details.
 */
fun allInBucketDetails(requestJson: JSONObject): Flow<Resource<AllInBucketDetails>> = flow {
    // Same shape as lookupCustomerDetails: the caller-built request JSON is passed through
    // untouched, and flowOn moves the body onto the IO context.
    try {
        val response = requestAllInBucketDetails(requestJson)
        when (response) {
            is Resource.Success -> emit(response)
            is Resource.Error -> emit(response)
            else -> {}
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emit(Resource.Error(e.message ?: "An unknown error occurred."))
    }
}.flowOn(coroutineContext)


    /**
     * Validate customer demographic deduplication details.
     */
    fun validateDemographicDetails(requestJson: JSONObject): Flow<Resource<CustomerDemographicDedupeResponseModel>> = flow {
        // Same shape again; the returned model is whatever Gson builds from the validated adapter
        // text or from the offline dedupe file.
        try {
            val response = requestCustomerDemographicDedupe(requestJson)
            when (response) {
                is Resource.Success -> emit(response)
                is Resource.Error -> emit(response)
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(coroutineContext)


    // -------------------------------------------------------------------
    // INTERNAL REQUEST HANDLERS (Coroutine + Adapter or Offline Mock)
    // -------------------------------------------------------------------

/**
 * lets validate customer demographic deduplication details.
 */
    private suspend fun requestCustomerDemographicDedupe(
        requestJson: JSONObject
    ): Resource<CustomerDemographicDedupeResponseModel> = suspendCancellableCoroutine { continuation ->

        val offlineLoad = BooleanConstants.OFFLINE_LOAD
        // With OFFLINE_LOAD set, no adapter call is made and the result comes only from the mock
        // file.
        if (offlineLoad) {

            val MOCK_RESPONSE = readOfflineFile("offline/customerdemographicdedupe.json")
            logger.info("validatecustomerdemographic MOCK_RESPONSE $MOCK_RESPONSE")

            // The continuation is resumed inside let, so only when readOfflineFile returns
            // non-null; a parse exception here escapes the suspendCancellableCoroutine block and
            // reaches the flow's catch.
            MOCK_RESPONSE?.let {
                val data = gson.fromJson(it, CustomerDemographicDedupeResponseModel::class.java)
                if (continuation.isActive) continuation.resume(Resource.Success(data))
            }

        } else {

            // The adapter takes its parameters as an array; here the whole request JSONObject is
            // its only element.
            val jsonArray = arrayOf<Any>(requestJson)
            val headers: MutableMap<String, String> = HashMap()
            headers["API_NAME"] = "ValidateCustDemoDedup"
            headers["API_VERSION"] = "1.0"
            logger.info("validatecustomerdemographic::### $requestJson")

            // invokeAdapterWithMap returns without a result; the coroutine stays suspended until
            // onSuccess or onFailure resumes it.
            mfpRequest.invokeAdapterWithMap(
                serviceName,
                demographicDedupeApiName,
                jsonArray,
                headers,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {

                        logger.info("validatecustomerdemographic success ::###" + wlResponse.responseText)

                        // The isActive guard skips resuming once the caller has been cancelled or
                        // the continuation has already been resumed, because a second resume
                        // throws IllegalStateException.
                        if (continuation.isActive) {
                            val responseText = wlResponse.responseText

                            val validatedResponse = validateResponse(responseText)

                            // When the validated text equals this fixed technical-issue message,
                            // ignoring case, it is returned as the Error message instead of being
                            // parsed as JSON.
                            if (validatedResponse.equals("Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                continuation.resume(Resource.Error(validatedResponse))
                            } else {
                                val data = try {
                                    gson.fromJson(
                                        validatedResponse,
                                        CustomerDemographicDedupeResponseModel::class.java
                                    )
                                } catch (e: Exception) {
                                    continuation.resume(Resource.Error(e.message ?: "An unknown error occurred."))
                                    // Returning right after the Error resume keeps the Success
                                    // resume below from running, which would otherwise resume the
                                    // same continuation a second time.
                                    return
                                }
                                continuation.resume(Resource.Success(data))
                            }
                        }
                    }

                    override fun onFailure(wl: WLFailResponse) {
                        logger.error("validatecustomerdemographic ::### failure " + wl.errorMsg)
                        // The failure's status is turned into a string and mapped to a message by
                        // ErrorMessageResolver using the application context, then passed through
                        // getFailureMessage; errorMsg itself is only logged.
                        val msg =
                            getFailureMessage(
                                ErrorMessageResolver.getErrorMessage(
                                    wl.status.toString(),
                                    application
                                )
                            )
                        // Resumes only while the continuation is active; after cancellation the
                        // failure is only logged.
                        if (continuation.isActive) continuation.resume(Resource.Error(msg))
                    }
                }
            )
        }
    }

    /**
     * Lets request all in bucket details from the server.
     */
    private suspend fun requestAllInBucketDetails(
        requestJson: JSONObject
    ): Resource<AllInBucketDetails> = suspendCancellableCoroutine { continuation ->

        val offlineLoad = BooleanConstants.OFFLINE_LOAD
        if (offlineLoad) {

            // Unlike the dedupe mock, this file name has no offline/ folder prefix, so
            // readOfflineFile receives the bare name.
            val MOCK_RESPONSE = readOfflineFile("all_in_bucket_details.json")
            logger.info("getAllInBucketDetails MOCK_RESPONSE $MOCK_RESPONSE")

            MOCK_RESPONSE?.let {
                val data = gson.fromJson(it, AllInBucketDetails::class.java)
                if (continuation.isActive) continuation.resume(Resource.Success(data))
            }

        } else {

            // As in the dedupe request, the caller's JSONObject is the single adapter parameter,
            // sent by POST with a version header of 1.0.
            val jsonArray = arrayOf<Any>(requestJson)
            val headers: MutableMap<String, String> = HashMap()
            headers["API_NAME"] = "GetAllInBucketDetails"
            headers["API_VERSION"] = "1.0"
            logger.info("getAllInBucketDetails::### $requestJson")

            mfpRequest.invokeAdapterWithMap(
                serviceName,
                allInBucketApiName,
                jsonArray,
                headers,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {

                        logger.info("getAllInBucketDetails ::###" + wlResponse.responseText)

                        // The same validate, compare and parse sequence as the dedupe request
                        // follows, producing AllInBucketDetails on success.
                        if (continuation.isActive) {
                            val responseText = wlResponse.responseText

                            val validatedResponse = validateResponse(responseText)

                            if (validatedResponse.equals("Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                continuation.resume(Resource.Error(validatedResponse))
                            } else {
                                val data = try {
                                    gson.fromJson(
                                        validatedResponse,
                                        AllInBucketDetails::class.java
                                    )
                                } catch (e: Exception) {
                                    continuation.resume(Resource.Error(e.message ?: "An unknown error occurred."))
                                    // Return so that the Success resume below is skipped after a
                                    // Gson failure has already resumed with an Error.
                                    return
                                }
                                continuation.resume(Resource.Success(data))
                            }
                        }
                    }

                    override fun onFailure(wl: WLFailResponse) {
                        logger.error("getAllInBucketDetails ::### failure " + wl.errorMsg)
                        val msg =
                            getFailureMessage(
                                ErrorMessageResolver.getErrorMessage(
                                    wl.status.toString(),
                                    application
                                )
                            )
                        // The failure message is resolved even when the continuation is no longer
                        // active, but it is delivered only while it still is.
                        if (continuation.isActive) continuation.resume(Resource.Error(msg))
                    }
                }
            )
        }
    }

    /**
     * lets request customer lookup details from the server.
     */
    private suspend fun requestCustomerLookup(
        msisdn: String
    ): Resource<CustomerLookupModel> = suspendCancellableCoroutine { continuation ->

        val offlineLoad = BooleanConstants.OFFLINE_LOAD
        if (offlineLoad) {
            // The lookup mock uses the bare file name as well, with no folder prefix.
            val MOCK_RESPONSE = readOfflineFile("customer_lookup.json")
            logger.info("getCustomerLookupDetails MOCK_RESPONSE $MOCK_RESPONSE")

            MOCK_RESPONSE?.let {
                val data = gson.fromJson(it, CustomerLookupModel::class.java)
                if (continuation.isActive) continuation.resume(Resource.Success(data))
            }
        } else {
            // Here the array holds the raw MSISDN string rather than a JSONObject, so the adapter
            // receives a single string parameter.
            val jsonArray = arrayOf<Any>(msisdn)
            val headers: MutableMap<String, String> = HashMap()
            headers["API_NAME"] = "KeySusbcriberLookup"
            headers["API_VERSION"] = "1.0"
            logger.info("getCustomerLookupDetails::### $msisdn")

            mfpRequest.invokeAdapterWithMap(
                serviceName,
                customerLookupApiName,
                jsonArray,
                headers,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("getCustomerLookupDetails ::###" + wlResponse.responseText)

                        if (continuation.isActive) {
                            val responseText = wlResponse.responseText

                            val validatedResponse = validateResponse(responseText)

                            // Only the exact technical-issue text, ignoring case, becomes an Error
                            // here; any other validated text is handed to Gson as
                            // CustomerLookupModel JSON.
                            if (validatedResponse.equals("Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time", ignoreCase = true)) {
                                continuation.resume(Resource.Error(validatedResponse))
                            } else {
                                val data = try {
                                    gson.fromJson(
                                        validatedResponse,
                                        CustomerLookupModel::class.java
                                    )
                                } catch (e: Exception) {
                                    continuation.resume(Resource.Error(e.message ?: "An unknown error occurred."))
                                    // Without this return, the Success resume below would run
                                    // after the Error resume and resume the continuation twice.
                                    return
                                }
                                continuation.resume(Resource.Success(data))
                            }
                        }
                    }

                    override fun onFailure(wl: WLFailResponse) {
                        logger.error("getCustomerLookupDetails ::### failure " + wl.errorMsg)
                        val msg =
                            getFailureMessage(
                                ErrorMessageResolver.getErrorMessage(
                                    wl.status.toString(),
                                    application
                                )
                            )
                        // Resumes with the resolved message only if the continuation is still
                        // active, mirroring the guard in onSuccess.
                        if (continuation.isActive) continuation.resume(Resource.Error(msg))
                    }
                }
            )
        }
    }
}
