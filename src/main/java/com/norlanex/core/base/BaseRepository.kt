/*
 * Shared helpers for repositories that call a back end through the Worklight client. They build
 * request headers, turn a WLFailResponse into a user-facing message, extract the JSON part of a
 * WLResponse, read offline asset files and log under the subclass's class name. Failures are
 * expressed as strings or as a BaseResponseModel with exception code -1 rather than thrown.
 */
package com.norlanex.core.base

import android.app.Application
import android.content.Context
import com.norlanex.core.listener.BaseListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import org.apache.log4j.Logger

/**
 * The context is cast to Application for BaseListener, so passing an Activity or any other
 * non-Application context throws ClassCastException at construction.
 */
abstract class BaseRepository(
    protected val context: Context,
    private var preferences: PrefsManager? = null
) :
    BaseListener(context as Application) {

    companion object

    private val logger2 = Logger.getLogger(this::class.java.canonicalName)

    private val tag = "BaseRepository ##::##"

    protected fun errorResponse(errorMessage: String): BaseResponseModel {
        val responseModel = BaseResponseModel()
        responseModel.exceptionMsg = errorMessage
        responseModel.exceptionCode = "-1"
        return responseModel
    }

    /**
     * Returns a new map on each call with API_NAME and API_VERSION keys; the version defaults to
     * 1.0.
     */
    protected fun getHeader(apiName: String, apiVersion: String = "1.0"): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        hashMap["API_NAME"] = apiName
        hashMap["API_VERSION"] = apiVersion
        return hashMap
    }

    /**
     * Picks a message from the status text, which is the response's status and error code joined
     * by a space, or "null null" when the response is null. With a valid apiType and a timeout
     * match, the apiType selects a specific message. A Circuit_Breaker status keeps the generic
     * one, and anything else gets the connectivity message. Without a valid apiType, only timeouts
     * change the text. For example, status 0 with errorCode REQUEST_TIMEOUT and apiType VERIFY_OTP
     * yields the OTP waiting message.
     */
    protected fun createFailureResponse(response: WLFailResponse?, apiType: String): String {
        val status = "${response?.status} ${response?.errorCode}"
        logInfo("createFailureResponse:: $status")

        var errorCallBack: String

        val isValid = CommonUtils.isValidString(apiType)

        errorCallBack =
            "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time."

        if (isValid) {

            // The -1 check matches that substring anywhere in the status text. The timeout test
            // runs before the Circuit_Breaker test, so a status containing both counts as a
            // timeout.
            if ((status.contains("Request timed out") || status.contains(
                    "REQUEST_TIMEOUT"
                ) || status.contains("timed out") || status.contains("-1"))
            ) {

                when (apiType) {

                    "CPOS_CYN_PATTERN" -> {
                        errorCallBack =
                            "We are searching the pattern of your choice in the stock room. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience."
                    }
                    "CPOS_CYN_PROVISION" -> {
                        errorCallBack =
                            "We are trying to allocate the number of your choice in the back-end systems. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience."
                    }
                    "VERIFY_OTP" -> {
                        errorCallBack =
                            "We are verifying the OTP with our back-end systems. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience."
                    }
                    "ACT_CAF" -> {
                        errorCallBack =
                            "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                    }
                    "PINCODE" -> {
                        errorCallBack =
                            "We are validating the pin-code with our back-end systems. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience."
                    }
                    "CPOS_DSA" -> {
                        errorCallBack =
                            "We are trying to pair mobile and SIM no. but it is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience."
                    }
                    else -> {
                        errorCallBack =
                            "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
                    }
                }

            } else if (status.contains("Circuit_Breaker")) {
                // circuit breaker failures keep the generic message
            } else {
                errorCallBack =
                    "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
            }
        } else if (status.contains("Request timed out") || status.contains(
                "REQUEST_TIMEOUT"
            ) || status.contains("timed out") || status.contains("-1")
        ) {
            errorCallBack =
                "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later"
        }

        logInfo("createFailureResponse:: $errorCallBack")
        return errorCallBack
    }

    protected fun getResponseBody(response: WLResponse?): String {
        // A null response becomes an empty string, which validateResponse turns into the generic
        // error message.
        val responseText = response?.responseText ?: ""
        return validateResponse(responseText)
    }

    // Cuts the response text down to the part from the first { to the last }
    protected fun validateResponse(responseText: String): String {
        val startIndex = responseText.indexOf("{")
        var lastIndex = responseText.lastIndexOf("}")
        var errorCallBack =
            "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
        logInfo("validateResponse $tag $responseText")

        // Requires both braces, with the closing one after the opening one; for abc{"a":1}xyz it
        // returns {"a":1}. Otherwise the generic message is returned, so callers receive text that
        // is not JSON.
        if (startIndex > -1 && lastIndex > -1 && lastIndex > startIndex) {
            errorCallBack = responseText.substring(startIndex, lastIndex + 1)
        }
        return errorCallBack
    }

    /**
     * Paths are resolved under the offline folder of the app assets.
     */
    protected fun readOfflineFile(fileName: String): String =
        CommonUtils.readAssetFile(application, "offline/$fileName")

    protected fun getTag() = tag

    /**
     * logger2 is named after the runtime subclass, so log entries show the concrete repository.
     */
    protected fun logInfo(message: String) =
        logger2.info("logInfoResponse $tag $message")


}
