/*
 * Fetches a point-of-sale entity's address details and submits its verification data through two
 * procedures of one remote adapter, and exposes each as a cold Flow that emits a single Result2.
 * Each public method wraps a private suspending call that bridges the callback-based adapter
 * listener into a coroutine with suspendCancellableCoroutine. Server failures, unparsable bodies
 * and thrown exceptions are all turned into Result2.Error values rather than propagated. The two
 * procedures share the adapter name, the injected request helper and the logger, and need no
 * particular order of calls.
 */
package com.evlatix.data.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Result2
import com.norlanex.ekyc.R
import com.evlatix.data.models.POSAddressDetails
import com.evlatix.data.services.PosAddressService
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Implements PosAddressService on top of BaseRepository, which supplies the validateResponse and
 * getApiFailureMessage helpers used in the callbacks.
 */
class PosAddressVerificationRepositoryImpl(val mContext: Context,
                                           val mfpRequest: ClusterRequestHelper,
                                           val gson: Gson):BaseRepository(mContext),PosAddressService {
    private val logger = Logger.getLogger(PosAddressVerificationRepositoryImpl::class.java)
    /**
     * Both procedures below are invoked on this same adapter; only the procedure name and API_NAME
     * header differ between calls.
     */
    private val adapterName = "ActivationAdapterVIL"
    private val getPOSAddressDetailProcedure = "getEntityAddress"
    private val submitEvProcedureName = "submitPOSVerificationData"





    /**
     * Emits exactly one Result2 and completes; the request runs on Dispatchers.IO because of
     * flowOn, so collectors may use any dispatcher.
     */
    @Suppress("DEPRECATION")
     override suspend fun lookupAddressDetails(
        entOrgId: String,
        eTopNumber: String,
        entityRefId: String,
        serviceId: String,
        circleId: String
    ): Flow<Result2<POSAddressDetails>> = flow {
        try {
            // Any exception thrown while building or sending the request is caught below and
            // emitted as an Error carrying its message, with a generic text when the message is
            // null.
            emit(getPOSAddressDetail(entOrgId, eTopNumber, entityRefId, serviceId, circleId))
        } catch (e: Exception) {
            logger.info(e.message)
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Suspends until one of the listener callbacks resumes the continuation, so its result is
     * whatever the first callback delivers.
     */
    private suspend fun getPOSAddressDetail(entOrgId: String,
                                            eTopNumber: String,
                                            entityRefId: String,
                                            serviceId: String,
                                            circleId: String
    ): Result2<POSAddressDetails> =
        suspendCancellableCoroutine { continuation ->


            if (!CommonUtils.isNetworkAvailable(mContext)) {
                continuation.resume(
                    Result2.Error(
                        mContext.getString(R.string.please_check_network_connection)
                    )
                )

            }
            // Request body sent as the single adapter parameter; entityRefId is sent under the key
            // entityTypeId.
            val paramObject = JSONObject().apply {
                try {
                    put("entOrgId", entOrgId)
                    put("eTopNumber", eTopNumber)
                    put("entityTypeId", entityRefId)
                    put("circleId", circleId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            logger.info("getPOSAddressDetail : Param -> $paramObject")

            val invokeAdapterObjects: Array<Any?> = arrayOf(paramObject)
            // Headers identify the backend API and version for this call, separate from the
            // procedure name passed to the adapter.
            val header = HashMap<String,String>()
            header.put("API_NAME","GetEntityAddress")
            header.put("API_VERSION","1.0")

            mfpRequest.invokeAdapterWithMap(
                adapterName,
                getPOSAddressDetailProcedure,
                invokeAdapterObjects,header,"POST",
                object : WLResponseListener {

                    override fun onFailure(wlFailResponse: WLFailResponse) {
                        logger.info("getPOSAddressDetail : onFailure " + wlFailResponse.errorMsg)

                        // Skips resuming once the coroutine is cancelled or already resumed, since
                        // resuming a continuation twice throws.
                        if (continuation.isActive) {
                            continuation.resume(
                                Result2.Error(
                                    getApiFailureMessage(
                                        "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}",
                                        "ADDRESS"
                                    )
                                )
                            )
                        }
                    }

                    override fun onSuccess(wlResponse: WLResponse) {
                        logger.info("getPOSAddressDetail :  getPOSAddressDetail $wlResponse")
                        if (continuation.isActive) {
                            var responseText = wlResponse.responseText

                            // The text returned by the base helper is compared with a fixed
                            // apology message; when it matches, that message itself becomes the
                            // Error at the else branch below.
                            responseText = validateResponse(responseText)
                            if (responseText != "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
                                // First parse reads only the common envelope fields, to decide
                                // which model to build; a body that is not valid JSON resumes with
                                // an Error holding the raw text and returns from the callback.
                                var responseObj = try {
                                    gson.fromJson(responseText,BaseResponseModel::class.java)
                                } catch (e: JsonParseException) {
                                    continuation.resume(Result2.Error(responseText))
                                    return
                                }
                                // Only exceptionCode "1000", in any letter case, triggers the
                                // second, full parse into POSAddressDetails.
                                if (responseObj != null  && responseObj.exceptionCode!= null && responseObj.exceptionCode.equals("1000", ignoreCase = true)
                                ) {
                                    responseObj = gson.fromJson(
                                        responseText,
                                        POSAddressDetails::class.java
                                    )
                                    continuation.resume(Result2.Success(responseObj as POSAddressDetails))
                                } else {
                                // For any other code, for example "2001", an empty
                                // POSAddressDetails carries just that code and message; if the
                                // parse gave null, both fields stay null.
                                val posDetail =POSAddressDetails()
                                posDetail.exceptionCode=responseObj?.exceptionCode;
                                posDetail.exceptionMsg=responseObj?.exceptionMsg;
                                    continuation.resume(Result2.Success(posDetail)) // Indicate success with no data
                                }
                            } else {
                                continuation.resume(Result2.Error(responseText))
                            }
                        }

                    }
                }


            )
        }

    /**
     * Same single-emission Flow pattern as the lookup, running on Dispatchers.IO and turning
     * thrown exceptions into Error results.
     */
    override suspend fun submitAddressRequest(_evRequest: JsonObject): Flow<Result2<BaseResponseModel>>  = flow {
        try {
            emit(submitEvRequest(_evRequest))
        } catch (e: Exception) {
            logger.info(e.message)
            emit(Result2.Error(e.message ?: "An unknown error occurred."))
        }
    }.flowOn(Dispatchers.IO)


    private suspend fun submitEvRequest(_evRequest: JsonObject):Result2<BaseResponseModel> =
        suspendCancellableCoroutine { continuation ->

            logger.info("submitEVRequest : Param -> $_evRequest")

            // The Gson JsonObject is serialized and re-parsed into an org.json JSONObject for the
            // adapter; a JSONException here escapes the coroutine block and is caught by the
            // flow's catch.
            val invokeAdapterObjects: Array<Any?> = arrayOf(JSONObject(_evRequest.toString()))
            val header = HashMap<String,String>()
            header.put("API_NAME","SubmitPOSVerificationData")
            header.put("API_VERSION","1.0")

            mfpRequest.invokeAdapterWithMap(adapterName,submitEvProcedureName,invokeAdapterObjects,header,"POST",object :WLResponseListener{
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("SubmitPOSVerificationData :  SubmitPOSVerificationData $wlResponse")
                    if (continuation.isActive) {
                        var responseText = wlResponse.responseText

                        // Any well-formed body becomes a Success, whatever its exceptionCode, so
                        // callers must inspect the model's code themselves.
                        val responseObj = try {
                            Gson().fromJson(responseText,BaseResponseModel::class.java)
                        } catch (e: JsonParseException) {
                            logger.info(e.message)
                            // Unlike the lookup, a parse failure reports the parser's message, not
                            // the raw response text.
                            continuation.resume(Result2.Error(e.message ?: "An unknown error occurred."))
                            return
                        }
                        continuation.resume(Result2.Success(responseObj))
                        }
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    logger.info("SubmitPOSVerificationData : onFailure " + wlFailResponse.errorMsg)

                    if (continuation.isActive) {
                        continuation.resume(
                            Result2.Error(
                                getApiFailureMessage(
                                    "${wlFailResponse.status} Error Code ${wlFailResponse.errorCode}",
                                    "SubmitPOSVerificationData"
                                )
                            )
                        )
                    }
                }

            })


        }


}
