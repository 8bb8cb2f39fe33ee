/*
 * Turns three adapter calls (eKYC details, eKYC authentication and the SIM-swap document
 * submission) into cold Flows that each emit one Result2. Each public method starts a flow on the
 * IO dispatcher. The flow calls a private builder that puts API_NAME and API_VERSION in an
 * argument map and wraps the request JSON in a one-element array. A suspend wrapper then turns the
 * WLResponseListener callback into a single resume. On success the reply text is parsed with Gson,
 * unless it equals the fixed technical-issue message, which becomes a Failure. Exceptions raised
 * along the way, including those resumed from a callback, are caught by the flow and emitted as a
 * Failure, so collectors get a result instead of an exception.
 */
package com.norlanex.simexmodule.data.resitory

import android.app.Application
import com.google.gson.Gson
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.DocUploadResponse
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.ekyc.model.EKYCResponse
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse
import com.norlanex.simexmodule.util.Result2
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * Implements CoroutineScope only to give flowOn its dispatcher. The application is passed to
 * ErrorMessageResolver, and mfpRequest performs every adapter call.
 */
class SimexEkycRepositoryImpl(
    private val application: Application,
    private val mAppPreferencesHelper: PrefsManager,
    private val mfpRequest: ClusterRequestHelper
) : BaseRepository(application, mAppPreferencesHelper), CoroutineScope {

    private val logger = Logger.getLogger(SimexEkycRepositoryImpl::class.java)

    // ==== API + Adapter Config ====
    private val activationAdapterName = "ActivationAdapterVIL"
    /**
     * Procedure names passed to invokeAdapterWithMap. Both run on activationAdapterName, while
     * their API_NAME arguments are set separately in the fetch builders.
     */
    private val ekycDetailsApiName = "getEKYCDetails"
    private val authDetailsApiName = "getAuthDetails"

    private val simexServiceAdapterName = "SimexServiceVILAdapter"
    /**
     * Used twice: as the procedure name on simexServiceAdapterName and as the API_NAME argument in
     * submitSimexData.
     */
    private val submitApiName = "submitsimexdata"

    /**
     * The getter returns Dispatchers.IO on every read, so flowOn runs the fetch, the JSON building
     * and the parsing there, while collection stays on the caller's dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /** --------------------------------------------------------------------
     *  PUBLIC: Call eKYC details API
     * -------------------------------------------------------------------- */
    fun callCustomerEkyc(json: String): Flow<Result2<EKYCResponse>> = flow {
        // A JSONException from a malformed request, a resumed parse exception or any other
        // exception ends here as one Failure emission, so the flow completes normally.
        try {
            val result = fetchEkycDetails(json)
            emit(result)
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception with no message still produces readable Failure text.
            val msg = e.message ?: "An unknown error occurred."
            emit(Result2.Failure(msg))
        }
    }.flowOn(coroutineContext)

    /** --------------------------------------------------------------------
     *  PUBLIC: Upload documents / simex data
     * -------------------------------------------------------------------- */
    fun documentUpload(
        json: String,
        retNo: String,
        custNo: String,
        agentNo: String,
        documentDetails: String,
        imei: String,
        oldSimNo: String,
        newSimNo: String,
        entityType: String
    ): Flow<Result2<DocUploadResponse>> = flow {
        // Same catch-and-emit pattern as callCustomerEkyc, so a bad json, a mock parse error or a
        // resumed exception yields Failure rather than an exception.
        try {
            // The caller's names map onto the payload fields: documentDetails goes to DDTLS, imei
            // to D_ID and entityType to REQ_ENTITY_TYPE.
            val docUploadResp = submitSimexData(
                json = json,
                retNo = retNo,
                custNo = custNo,
                agentNo = agentNo,
                documentsList = documentDetails,
                udid = imei,
                oldSim = oldSimNo,
                newSim = newSimNo,
                requestType = entityType,
            )
            emit(docUploadResp)
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = e.message ?: "An unknown error occurred."
            emit(Result2.Failure(msg))
        }
    }.flowOn(coroutineContext)

    /** --------------------------------------------------------------------
     *  PUBLIC: Authenticate eKYC
     * -------------------------------------------------------------------- */
    fun ekYCAuthentication(json: String): Flow<Result2<EkycAuthResponse>> = flow {
        try {
            val result = fetchAuthDetails(json)
            emit(result)
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = e.message ?: "An unknown error occurred."
            emit(Result2.Failure(msg))
        }
    }.flowOn(coroutineContext)

    /** --------------------------------------------------------------------
     *  PRIVATE IMPLEMENTATION: Fetch eKYC Details API suspend wrapper
     * -------------------------------------------------------------------- */
    private suspend fun fetchEkycDetails(response: String): Result2<EKYCResponse> {
        // A fresh map for each call, so no argument state is shared between requests.
        val apiArgs = HashMap<String, String>().apply {
            put("API_NAME", "GetEKYCDetails")
            put("API_VERSION", "1.0")
        }
        // Throws JSONException when the input is not a JSON object, before any network call is
        // made.
        val responseArray = arrayOf<Any>(JSONObject(response))
        logger.info("eKYC::### GetEKYCDetails request prepared")
        return requestEkycDetails(responseArray, apiArgs)
    }

    /** --------------------------------------------------------------------
     *  PRIVATE IMPLEMENTATION: Fetch eKYC Authentication API suspend wrapper
     * -------------------------------------------------------------------- */
    private suspend fun fetchAuthDetails(response: String): Result2<EkycAuthResponse> {
        val isMock: Boolean = BooleanConstants.OFFLINE_LOAD
        // Same argument shape as the details call, but with the authentication API name.
        val apiArgs = HashMap<String, String>().apply {
            put("API_NAME", "GetAuthDetails")
            put("API_VERSION", "1.0")
        }
        val responseArray = arrayOf<Any>(JSONObject(response))
        logger.info("eKYC::### GetAuthDetails request prepared")
        return requestAuthDetails(responseArray, apiArgs)
    }

    /** --------------------------------------------------------------------
     *  PRIVATE IMPLEMENTATION: Submit Simex/Doc upload API suspend wrapper
     * -------------------------------------------------------------------- */
    private suspend fun submitSimexData(
        json: String,
        retNo: String,
        custNo: String,
        agentNo: String,
        documentsList: String,
        udid: String,
        oldSim: String,
        newSim: String,
        requestType: String,
    ): Result2<DocUploadResponse> {
        // ENC_KEY is added to this map after encryption, giving three entries.
        val apiArgs = HashMap<String, String>().apply {
            put("API_NAME", submitApiName)
            put("API_VERSION", "1.0")
        }
        // The key comes from preferences under "enc_key". The plaintext joins the fields in a
        // fixed order with their values inserted as-is, e.g. retNo "R1" and custNo "C2" start the
        // string "RET_NO=R1&CUST_NO=C2&AGENT_NO=...".
        val applicationData =
            AesCipher(PrefsManager.getInstance().getString("enc_key", "")).encrypt(
                "RET_NO=$retNo&CUST_NO=$custNo&AGENT_NO=$agentNo&DDTLS=$documentsList&D_ID=$udid&OLD_SIM=$oldSim&NEW_SIM=$newSim&REQ_ENTITY_TYPE=" + requestType
            );
        apiArgs.put("ENC_KEY", applicationData)
        logger.info("Key $applicationData")
        // Built after encryption, so a malformed json throws here, once the encryption step has
        // finished.
        val responseArray = arrayOf<Any>(JSONObject(json))

        // In offline mode the reply is read from finalSubmitEkyc.json. A usable file is parsed
        // directly, skipping getResponseBody and the adapter. A missing or invalid file falls
        // through to the real request.
        val isMock = BooleanConstants.OFFLINE_LOAD //for mock
        if (isMock) {
            val mockResponse = readOfflineFile("finalSubmitEkyc.json")
            logger.info("sim search  MOCK_RESPONSE $mockResponse")

            if (CommonUtils.isValidString(mockResponse)) {
                return parseDocUploadResponse(validateResponse(mockResponse!!))
            }
        }
        // Reached when offline mode is off or the mock file gave no usable text.
        return requestDocumentUpload(
            responseArray,
            apiArgs
        )
    }

    // ---------------------------------------------------------------------------------------
    // SUSPEND WRAPPERS
    // ---------------------------------------------------------------------------------------

    private suspend fun requestEkycDetails(
        responseArray: Array<Any>,
        apiArgs: HashMap<String, String>
    ): Result2<EKYCResponse> =
        suspendCancellableCoroutine { cont ->
            mfpRequest.invokeAdapterWithMap(
                activationAdapterName,
                ekycDetailsApiName,
                responseArray,
                apiArgs,
                "POST",
                object : WLResponseListener {
                    // Resumes exactly once, either with a parsed result or with an exception.
                    override fun onSuccess(res: WLResponse) {
                        logger.info("KYC ::### ekyc details response received")
                        try {
                            val resp = res.responseText
                            // Trims text around the JSON object before validateResponse and
                            // parsing.
                            val jsonStr = extractJsonObject(resp)
                            val cleaned = validateResponse(jsonStr)
                            // A Gson syntax error thrown in this try is passed on through
                            // resumeWithException and becomes a Failure in the flow's catch.
                            cont.resume(parseEkycResult(cleaned))
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                        }
                    }

                    // The failure status, not errorMsg, is what ErrorMessageResolver turns into
                    // the user-facing message.
                    override fun onFailure(fail: WLFailResponse) {
                        logger.error("KYC ::### failure " + fail.errorMsg)
                        val msgRaw = fail.status.toString()
                        val finalMsg =
                            ErrorMessageResolver.getErrorMessage(msgRaw, application)
                        // Resumes normally with a Failure, so the flow emits it without going
                        // through its catch.
                        cont.resume(Result2.Failure(finalMsg))
                    }
                }
            )
        }

    /**
     * Mirrors requestEkycDetails step for step, but calls the authentication procedure and parses
     * into EkycAuthResponse with parseAuthResult.
     */
    private suspend fun requestAuthDetails(
        responseArray: Array<Any>,
        apiArgs: HashMap<String, String>
    ): Result2<EkycAuthResponse> =
        suspendCancellableCoroutine { cont ->
            mfpRequest.invokeAdapterWithMap(
                activationAdapterName,
                authDetailsApiName,
                responseArray,
                apiArgs,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(res: WLResponse) {
                        logger.info("KYC ::### auth details response received")
                        try {
                            val resp = res.responseText
                            val jsonStr = extractJsonObject(resp)
                            val cleaned = validateResponse(jsonStr)
                            // A Gson error here becomes a Failure in ekYCAuthentication's catch.
                            cont.resume(parseAuthResult(cleaned))
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                        }
                    }

                    override fun onFailure(fail: WLFailResponse) {
                        logger.error("KYC ::### failure " + fail.errorMsg)
                        val msgRaw = fail.status.toString()
                        val finalMsg =
                            ErrorMessageResolver.getErrorMessage(msgRaw, application)
                        // Errors are mapped from the status code, as in the details call.
                        cont.resume(Result2.Failure(finalMsg))
                    }
                }
            )
        }

    /**
     * Unlike the other two wrappers, this one reads the reply with getResponseBody and skips
     * extractJsonObject and validateResponse.
     */
    private suspend fun requestDocumentUpload(
        responseArray: Array<Any>,
        apiArgs: HashMap<String, String>
    ): Result2<DocUploadResponse> =
        suspendCancellableCoroutine { cont ->
            mfpRequest.invokeAdapterWithMap(
                simexServiceAdapterName,
                submitApiName,
                responseArray,
                apiArgs,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(res: WLResponse) {
                        logger.error("simex ekyc doc upload Success")
                        try {
                            val resp = getResponseBody(res)
                            // Parse exceptions are resumed as exceptions and turned into a Failure
                            // by documentUpload.
                            cont.resume(parseDocUploadResponse(resp))
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                        }
                    }

                    override fun onFailure(fail: WLFailResponse) {
                        logger.error("simex ekyc doc upload failure " + fail.errorMsg)
                        // Every failure yields the fixed text "error", whatever the status.
                        cont.resume(Result2.Failure("error"))
                    }
                }
            )
        }

    /**
     * Trims to the span from the first '{' to the last '}': e.g. "abc{\"a\":1}xyz" becomes
     * "{\"a\":1}". Text without a '{' followed later by a '}' is returned unchanged.
     */
    private fun extractJsonObject(input: String): String {
        val len = input.length
        val firstIdx = input.indexOf("{")
        val lastIdx = input.lastIndexOf("}")
        var result = input

        // Needs a '}' after the first '{'. For "}{", firstIdx is 1 and lastIdx is 0, so the input
        // comes back unchanged.
        if (len > 0 && firstIdx >= 0 && lastIdx > firstIdx) {
            result = input.substring(firstIdx, lastIdx + 1)
            logger.info("valid response string")
        }
        return result
    }

    // ---------------------------------------------------------------------------------------
    // PARSERS
    // ---------------------------------------------------------------------------------------

    private fun parseEkycResult(resultObject: String): Result2<EKYCResponse> {
        // Only an exact match to this message counts as a failure. Any other text goes to Gson,
        // which throws on malformed JSON.
        return if (resultObject == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(resultObject)
        } else {
            val kycResponse = Gson().fromJson(resultObject, EKYCResponse::class.java)
            Result2.Success(kycResponse)
        }
    }

    /**
     * Same exact-match rule as parseEkycResult, but for the authentication model.
     */
    private fun parseAuthResult(resultObject: String): Result2<EkycAuthResponse> {
        return if (resultObject == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(resultObject)
        } else {
            val authResponse = Gson().fromJson(resultObject, EkycAuthResponse::class.java)
            Result2.Success(authResponse)
        }
    }

    private fun parseDocUploadResponse(raw: String): Result2<DocUploadResponse> {
        // On the mock path, a Gson exception thrown here reaches documentUpload's catch without
        // any wrapper in between.
        return if (raw == "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            Result2.Failure(raw)
        } else {
            val response = Gson().fromJson(raw, DocUploadResponse::class.java)
            Result2.Success(response)
        }
    }
}
