/*
 * Keeps a config object available from a local JSON cache, or fetched by user circle from the
 * server, and looks up details for a pin code. readCposConfig tries the cache first and falls back
 * to fetchConfigFromRemote. The server result is checked by handleConfigResponse and
 * validateAndWriteConfig, then cached and published on configLiveData. Config errors go to
 * responseLiveData instead. Pin code results and errors both go to pinCodeLiveData, tagged with
 * the request type and pin code. Network callbacks are moved to the main looper through main.
 * loadingLiveData is set true before each call and false in whichever callback answers.
 */
package com.norlanex.core.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.norlanex.core.R
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.ApiResponseLiveData
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.FileUtils
import org.apache.log4j.Logger

class PoiPoaConfigViewModel(private val application: Application) : BaseViewModel(application) {

    private val logger: Logger = Logger.getLogger(PoiPoaConfigViewModel::class.java.canonicalName)

    /**
     * Set in only two cases: after a cache hit in readCposConfig, or after a successful cache
     * write in validateAndWriteConfig.
     */
    val configLiveData = ApiResponseLiveData<AppConfigData>()

    /**
     * The request type and pin code are echoed back with every outcome, including errors. This
     * lets one observer route the result to the field that asked for it.
     */
    val pinCodeLiveData = ApiResponseLiveData<Triple<PinCodeRequestType, BaseResponseModel, String>>()

    /**
     * Never inspected here; each value is only passed through into pinCodeLiveData.
     */
    enum class PinCodeRequestType {
        TYPE_PERM, TYPE_LOCAL, TYPE_LOCAL_REF, TYPE_SHOP, TYPE_DEFAULT
    }

    /**
     * Both network callbacks post through this handler, so the live data values are always set on
     * the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Reads the cache synchronously on the calling thread; a cache hit publishes at once and makes
     * no network call.
     */
    fun readCposConfig() {
        logger.info("readCposConfig started")
        val jsonData = FileUtils.readJsonFile(application, "CposConfigStandardizationV1")
        // Both checks must pass, so an empty or malformed cache file falls through to the remote
        // fetch instead of reaching Gson.
        if (CommonUtils.isValidString(jsonData) && CommonUtils.isValidJsonResponse(jsonData)) {
            logger.info("readCposConfig available in cache")
            // Only JSON null values are turned into "--" before parsing; "null" inside keys and
            // string values is left as it is.
            val cleanedJson: String = jsonData.replace("(?<=[:\\[,])(\\s*)null(?=\\s*[,}\\]])".toRegex(), "\$1\"--\"")
            // The captured $1 keeps any spacing before null, so "[1, null]" becomes "[1, "--"]".
            val configData: AppConfigData? = Gson().fromJson(cleanedJson, AppConfigData::class.java)
            configLiveData.value = configData
        } else {
            logger.info("readCposConfig not available in cache")
            // The circle is read from the SmartUser singleton at call time and may be null; it is
            // passed on as is.
            fetchConfigFromRemote(SmartUser.getInstance().userCircle)
        }
    }

    /**
     * Fetches the poi-poa config details from the remote server
     */
    private fun fetchConfigFromRemote(userCircle: String?) {
        loadingLiveData.value = true
        val agentAPIService = AgentApiService(
            getApplication(),
            ClusterRequestHelper.refreshInstance()
        )

        // A network failure publishes a generic error on responseLiveData; configLiveData keeps
        // its previous value.
        agentAPIService.getCircleConfig(userCircle, object : ApiCallback<AppConfigData> {

            // The adapter answers on its network thread; the live data are set on the main one.
            override fun onError(errorMessage: String) {
                main.post {
                    loadingLiveData.value = false
                    logger.info("fetchPoiPoaConfig failed fetched from remote $errorMessage")
                    responseLiveData.value = createErrorResponse(application.getString(R.string.message_data_validation))
                }
            }

            override fun onSuccess(data: AppConfigData?) {
                main.post {
                    loadingLiveData.value = false
                    logger.info("fetchPoiPoaConfig fetched from remote")
                    handleConfigResponse(data)
                }
            }
        })
    }

    /**
     * The loading flag is raised here and cleared in either callback before the result is handled.
     */
    fun fetchPinCodeDetails(pinCode: String, loginUserCircle: String, pinCodeRequestType: PinCodeRequestType) {
        loadingLiveData.value = true
        val agentAPIService = AgentApiService(
            getApplication(),
            ClusterRequestHelper.refreshInstance()
        )

        agentAPIService.getPinCodeDetails(pinCode, loginUserCircle, object : ApiCallback<StateWiseDetailsModelVil> {

            // The adapter answers on its network thread; the live data are set on the main one.
            override fun onSuccess(data: StateWiseDetailsModelVil) {
                main.post {
                    loadingLiveData.value = false
                    logger.info("getPinCodeDetails ##:: onDataAcquired")
                    handlePinCodeResponse(data, pinCodeRequestType, pinCode)
                }
            }

            override fun onError(errorMessage: String) {
                main.post {
                    loadingLiveData.value = false
                    logger.info("getPinCodeDetails ##:: onGeneralError")
                    // The raw message from the adapter is used here, while the invalid-code path
                    // in handlePinCodeResponse uses the string resource.
                    pinCodeLiveData.value = Triple(pinCodeRequestType, createErrorResponse(errorMessage), pinCode)
                }
            }
        })
    }

    // ===================== Helpers =====================

    fun handleConfigResponse(data: BaseResponseModel?) {
        // A null response maps to "-1", so it takes the error branch.
        val code: String = data?.exceptionCode ?: "-1"
        logger.info("exceptionCode $code")
        // Only "1000" counts as success; the cast relies on the caller passing an AppConfigData,
        // as fetchConfigFromRemote does.
        if (code == "1000") {
            validateAndWriteConfig(data as AppConfigData)
        } else {
            logger.info("handleResponse invalid data received, published error")
            val errorResponse = createErrorResponse(application.getString(R.string.message_data_validation))
            responseLiveData.value = errorResponse
        }
    }

    private fun handlePinCodeResponse(
        data: StateWiseDetailsModelVil,
        requestType: PinCodeRequestType,
        pinCode: String
    ) {
        // Any other code, including an empty one, publishes a generic error that still carries the
        // request type and pin code.
        if (CommonUtils.isValidString(data.exceptionCode) && data.exceptionCode == "1000") {
            pinCodeLiveData.value = Triple(requestType, data, pinCode)
        } else {
            logger.info("getPinCodeDetails invalid data received, published error")
            val errorResponse = createErrorResponse(application.getString(R.string.message_data_validation))
            pinCodeLiveData.value = Triple(requestType, errorResponse, pinCode)
        }
    }

    private fun validateAndWriteConfig(data: AppConfigData) {
        logger.info("validateAndWriteData")
        // Both sections are required before anything is cached; a response missing either is
        // reported as an error.
        if (data.document != null && data.language != null) {
            val gson = Gson()
            // The cache is written before the data is published, so the next readCposConfig finds
            // it. If the write fails, the data is not published even though it passed the checks.
            if (FileUtils.writeJsonFile(application, "CposConfigStandardizationV1", gson.toJson(data))) {
                logger.info("validateAndWriteData done published data")
                configLiveData.value = data
            } else {
                logger.info("validateAndWriteData cache write failed, published error")
                responseLiveData.value = createErrorResponse(application.getString(R.string.message_data_validation))
            }
        } else {
            logger.info("validateAndWriteData invalid data received, published error")
            val errorResponse = createErrorResponse(application.getString(R.string.message_data_validation))
            responseLiveData.value = errorResponse
        }
    }

    /**
     * No exceptionCode is set, so observers can tell these errors apart only by success being
     * false.
     */
    private fun createErrorResponse(message: String): BaseResponseModel {
        return BaseResponseModel().apply {
            success = false
            exceptionMsg = message
        }
    }
}
