/*
 * Base for listeners that turn raw failure text from API calls into user-facing messages and pass
 * them to an ApiCallback. getFailureMessage chooses between a connectivity message and a general
 * message. getApiFailureMessage adds per-API timeout wording and a circuit-breaker message, and
 * otherwise falls back to getFailureMessage. Both log the raw error through log4j first. The
 * notify methods wrap them for callbacks, and deliverError passes its text through unchanged.
 */
package com.norlanex.core.listener;

import android.app.Application;

import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;

import org.apache.log4j.Logger;

public abstract class BaseListener {
    protected Application application;
    /**
     * The logger is named after the runtime subclass, so each log line shows which listener wrote
     * it.
     */
    private Logger logger = Logger.getLogger(getClass());

    public BaseListener(Application application) {
        this.application = application;
    }

    protected String getFailureMessage(String error) {
        logger.error("General failure Response is " + error);
        // These are case-sensitive substring checks, and error must not be null. Any text
        // containing -1 anywhere, such as "code -15", also gets the connectivity message.
        if (error.contains("Request timed out") || error.contains("REQUEST_TIMEOUT") || error.contains("timed out") || error.contains("-1")) {
            return "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later";
        } else {
            return "unable to process your request due to a technical issue, please retry after sometime";
        }
    }

    protected String getApiFailureMessage(String error, String apiType) {
        logger.error("General failure Response is " + error);
        logger.error("General failure Response apiType is " + apiType);
        // Without a valid apiType, the per-API wording is skipped and the two generic messages
        // apply.
        if (!CommonUtils.isValidString(apiType)) {
            return getFailureMessage(error);
        } else if (error.contains("Request timed out") || error.contains("REQUEST_TIMEOUT") || error.contains("timed out") || error.contains("-1")) {
            // Case labels are exact and case-sensitive; for example, apiType "pincode" falls
            // through to default.
            switch (apiType) {
                case "PINCODE":
                    return "We are validating the pin-code with our back-end systems. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience.";
                case "CPOS_CYN_PROVISION":
                    return "We are trying to allocate the number of your choice in the back-end systems. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience.";
                case "CPOS_CYN_PATTERN":
                    return "We are searching the pattern of your choice in the stock room. It is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience.";
                case "CPOS_DSA":
                    return "We are trying to pair mobile and SIM no. but it is taking slightly long to respond due to too many requests flowing in. Kindly wait or try after some time. Thank you for your patience.";
                // ACT_CAF gets the same text that getFailureMessage returns for a timeout.
                case "ACT_CAF":
                    return "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later";
                case "VERIFY_OTP":
                    return "system is taking slightly longer time to verify the OTP, please wait or retry after sometime";
                default:
                    return getFailureMessage(error);
            }
        } else if (error.contains("Circuit_Breaker")) {
            return "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.";
        } else {
            return getFailureMessage(error);
        }
    }

    protected void logError(String message) {
        // Messages that CommonUtils.isValidString rejects are dropped. Accepted messages go to
        // DateTimeUtils' log, not to log4j.
        if (CommonUtils.isValidString(message)) {
            StringBuilder stringBuilder = new StringBuilder()
                    .append(message);
            DateTimeUtils.getInstance().log(stringBuilder.toString());
        }
    }

    protected void notifyFailure(String error, ApiCallback callback) {
        // callback must not be null. The raw error is replaced by one of the two generic messages
        // before delivery.
        callback.onError(getFailureMessage(error));
    }

    /**
     * callback must not be null. It receives the message as given.
     */
    protected void deliverError(String message, ApiCallback callback) {
        callback.onError(message);
    }

    protected void notifyApiFailure(String error,String apiType, ApiCallback callback) {
        // Like notifyFailure, but uses the per-API timeout or circuit-breaker wording when apiType
        // is valid.
        callback.onError(getApiFailureMessage(error,apiType));
    }
}
