/*
 * Runs the UPI wallet screens' calls to one server adapter (balance request details, payment
 * status, starting a collect or intent payment, reward and scratch-card lookups, and transaction
 * history) and turns each reply into a model object. Every public method builds the parameters,
 * fires an asynchronous POST through ClusterRequestHelper and returns at once. The listener later
 * cuts the JSON object out of the reply text, parses it with Gson and marks it successful. It
 * posts failures as the same model type with success false and a user-facing message. Five methods
 * publish through a LiveData kept per repository instance, while getTransactionSummary reports
 * through a caller-supplied ApiCallback.
 */
package com.norlanex.smartret.ui.upi;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.utils.ApiResponseLiveData;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.model.rewards.MyRewardResponse;
import com.norlanex.smartret.model.rewards.ScratchCardResponse;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseListener so that getTransactionSummary can hand its errors to the inherited
 * notifyFailure. The other methods report failures through their own LiveData and do not use it.
 */
public class UpiRepository extends BaseListener {
    /**
     * Names of the adapter procedures. Each public method calls exactly one of them, and
     * fetchRewardDetails uses the scratch-card details procedure rather than a rewards-specific
     * one.
     */
    private static String transactionHistoryProcedure = "FetchTransactionHistory";
    private static String callPaytmStatusProcedure = "callPaytmTrnxStatusServiceNew";
    private static String startPaytmFlowProcedure = "startPaytmFlow";
    private static String paytmRequestDetailsProcedure = "getPaytmRequestDetails";
    private static String scratchCardDetailsProcedure = "fetchScratchcardDetails";
    private static String scratchCardProcedure = "scratchCard";

    /**
     * All six calls go to this one adapter, so renaming it moves every request at once.
     */
    private static String adapterName = "ActivationAdapterVIL";

    private Logger log = Logger.getLogger(UpiRepository.class);

    /**
     * Holds the last result for each call. A successful parse replaces the object with a new one
     * from Gson. Failure paths change the current object in place, so fields left by an earlier
     * successful reply stay set next to success false.
     */
    private AddBalanceModel startPaytmResult = new AddBalanceModel();
    private AddBalanceModel balanceResult = new AddBalanceModel();
    private UpiTransactionStatus upiStatus = new UpiTransactionStatus();
    private TransactionSummaryModel transactionSummary = new TransactionSummaryModel();
    private MyRewardResponse rewardResponse = new MyRewardResponse();
    private ScratchCardResponse scratchCardResult = new ScratchCardResponse();

    /**
     * One LiveData per call type, created once per repository. Every call of the same method
     * returns the same instance, so an observer attached on the first call also receives the
     * results of later calls.
     */
    private ApiResponseLiveData<AddBalanceModel> startPaytmLiveData = new ApiResponseLiveData<>();
    private ApiResponseLiveData<AddBalanceModel> balanceLiveData = new ApiResponseLiveData<>();
    private ApiResponseLiveData<UpiTransactionStatus> upiStatusLiveData = new ApiResponseLiveData<>();
    private MutableLiveData<TransactionSummaryModel> summaryLiveData = new MutableLiveData<>();
    private ApiResponseLiveData<MyRewardResponse> rewardLiveData = new ApiResponseLiveData<>();
    private ApiResponseLiveData<ScratchCardResponse> scratchCardLiveData = new ApiResponseLiveData<>();
    public UpiRepository() {
        super(null);
    }

    /**
     * Maps a low-level error text to a user message by checking its contents in a fixed order, and
     * the first match wins. It also logs the raw text at error level.
     */
    private String toUserMessage(String exceptionMsg) {
        log.error("General failure Response is " + exceptionMsg);
        // The order matters. "Internal system error 500" contains "system", so it gets the
        // server-connection message, not "-2". "403 Forbidden" misses the first test and matches
        // the second. "Request timed out." only reaches the fourth test. "temporarily" and
        // "unable" match even without the isValidString check that guards the other first-branch
        // terms.
        if ((CommonUtils.isValidString(exceptionMsg) && (exceptionMsg.contains("{") || exceptionMsg.toLowerCase().contains("failure") || exceptionMsg.toLowerCase().contains("system")))
                || exceptionMsg.toLowerCase().contains("temporarily") || exceptionMsg.toLowerCase().contains("unable")) {
            return "Error while connecting to server,please try again";
        } else if (CommonUtils.isValidString(exceptionMsg) && (exceptionMsg.toLowerCase().contains("403") || exceptionMsg.toLowerCase().contains("permission") || exceptionMsg.toLowerCase().contains("forbidden") || exceptionMsg.toLowerCase().contains("html"))) {
            return "Request failed,error while connecting to server-403";
        } else if (exceptionMsg.contains("500")) {
            return "Please try again after sometime. -2";
        } else if (exceptionMsg.contains("Request timed out.")) {
            return "Unable to connect, please try again after sometime. -1";
        }
        // Text that matches none of the keywords is shown to the user unchanged.
        return exceptionMsg;
    }

    public ApiResponseLiveData<MyRewardResponse> fetchRewardDetails(final Application application,
                                                                    String customerMobile,
                                                                    String circleCode, String imei, String sbaMsisdn) {
        // The reward request goes as a single JSON object with these keys rather than as
        // positional parameters. If a put throws, the stack trace is printed and the request is
        // still sent with the keys added so far.
        JSONObject indentObject = new JSONObject();
        try {
            indentObject.put("RET_MSISDN", customerMobile);
            indentObject.put("SBA_MSISDN", sbaMsisdn);
            indentObject.put("circle", circleCode);
            indentObject.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The procedure receives exactly one argument, the JSON object built above.
        Object[] parameters = {indentObject};

        // The adapter call is asynchronous. This method returns rewardLiveData straight away, and
        // the listener posts into it when the server replies.
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(adapterName,
                scratchCardDetailsProcedure,
                parameters, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("####$$ : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                        // Only the failure's HTTP status is passed to the resolver and then
                        // through toUserMessage; the error code is only logged.
                        String errorMessage = toUserMessage(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application));

                        rewardResponse.setSuccess(false);
                        rewardResponse.setExceptionMsg(errorMessage);
                        rewardLiveData.postValue(rewardResponse);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("####$$ onSuccess: " + wlResponse.toString());
                        // Keeps only the text from the first '{' to the last '}', dropping
                        // anything wrapped around the JSON. For "ok{"a":1}\n", start is 2 and end
                        // is 8, so substring(2, 9) yields {"a":1}.
                        int start = wlResponse.getResponseText().indexOf("{");
                        int end = wlResponse.getResponseText().lastIndexOf("}");

                        // A reply with no brace on either side is treated as failure with a
                        // generic message instead of being given to Gson.
                        if (start > -1 && end > -1) {
                            String customerInfoResponse = wlResponse.getResponseText().substring(start, end + 1);
                            Gson gson = new Gson();
                            rewardResponse = gson.fromJson(customerInfoResponse, MyRewardResponse.class);
                            rewardResponse.setSuccess(true);
                            // postValue rather than setValue lets this listener publish from a
                            // background thread. Observers get the value later on the main thread,
                            // and if several posts arrive before then, only the last is delivered.
                            rewardLiveData.postValue(rewardResponse);
                        } else {
                            rewardResponse.setSuccess(false);
                            rewardResponse.setExceptionMsg("We are unable to process your request at this time. please try again later");
                            rewardLiveData.postValue(rewardResponse);
                        }
                    }
                });

        // The returned LiveData has no new value yet; callers must observe it to get this
        // request's outcome.
        return rewardLiveData;
    }

    public ApiResponseLiveData<AddBalanceModel> getPaytmRequestDetails(final Context context,
                                                                       String customerMobile,
                                                                       String circleCode, String imei, String sbaMsisdn) {

        // Sent as positional parameters in this order: customer number, circle, IMEI, SBA number.
        // Reordering them changes what the procedure receives.
        Object[] parameters = {customerMobile, circleCode, imei, sbaMsisdn};
        // Shares balanceLiveData and balanceResult with nothing else; startPaytmFlow uses its own
        // pair even though it also returns AddBalanceModel.
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(adapterName,
                paytmRequestDetailsProcedure,
                parameters, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("sendRegisterUserRequest : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                        String errorMessage = toUserMessage(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), context));
                        balanceResult.setSuccess(false);
                        balanceResult.setExceptionMsg(errorMessage);
                        balanceLiveData.postValue(balanceResult);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("sendRegisterUserRequest onSuccess: " + wlResponse.toString());
                        int start = wlResponse.getResponseText().indexOf("{");
                        int end = wlResponse.getResponseText().lastIndexOf("}");

                        if (start > -1 && end > -1) {
                            String customerInfoResponse = wlResponse.getResponseText().substring(start, end + 1);
                            Gson gson = new Gson();
                            balanceResult = gson.fromJson(customerInfoResponse, AddBalanceModel.class);
                            balanceResult.setSuccess(true);
                            balanceLiveData.postValue(balanceResult);
                        } else {
                            balanceResult.setSuccess(false);
                            balanceResult.setExceptionMsg("We are unable to process your request at this time. please try again later");
                            balanceLiveData.postValue(balanceResult);
                        }
                    }
                });

        return balanceLiveData;
    }

    /**
     * Asks the adapter for the status of a UPI transaction and publishes it on upiStatusLiveData.
     * The parameters and parsing match getPaytmRequestDetails.
     */
    public ApiResponseLiveData<UpiTransactionStatus> callPaytmStatus(
            final Context context,
            String customerMobile,
            String circleCode, String imei, String sbaMsisdn) {
        log.info("####$$ Reuqest: ");
        Object[] parameters = {customerMobile, circleCode, imei, sbaMsisdn};
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(adapterName,
                callPaytmStatusProcedure,
                parameters, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("####$$ : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                        String errorMessage = toUserMessage(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), context));
                        upiStatus.setSuccess(false);
                        upiStatus.setExceptionMsg(errorMessage);
                        upiStatusLiveData.postValue(upiStatus);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("####$$ onSuccess: " + wlResponse.toString());
                        int start = wlResponse.getResponseText().indexOf("{");
                        int end = wlResponse.getResponseText().lastIndexOf("}");

                        if (start > -1 && end > -1) {
                            String customerInfoResponse = wlResponse.getResponseText().substring(start, end + 1);
                            Gson gson = new Gson();
                            // Gson builds a fresh UpiTransactionStatus, so fields from an earlier
                            // status are not carried over on success.
                            upiStatus = gson.fromJson(customerInfoResponse, UpiTransactionStatus.class);
                            upiStatus.setSuccess(true);
                            upiStatusLiveData.postValue(upiStatus);
                        } else {
                            upiStatus.setSuccess(false);
                            upiStatus.setExceptionMsg("We are unable to process your request at this time. please try again later");
                            upiStatusLiveData.postValue(upiStatus);
                        }
                    }
                });

        return upiStatusLiveData;
    }

    /**
     * Starts a payment with the given amount and recipient and publishes the adapter's reply on
     * startPaytmLiveData.
     */
    public ApiResponseLiveData<AddBalanceModel> startPaytmFlow(final Context context,
                                                               String customerMobile,
                                                               String circleCode, String imei, String sbaMsisdn,
                                                               String amount, String recipient, boolean isVPAType, String recipientVPA, String
                                                                       linkRequestId, String remarks) {

        // The flow type is derived from isVPAType: true sends "INTENT", false sends "COLLECT".
        String flowType = "COLLECT";
        if (isVPAType) {
            flowType = "INTENT";
        }
        // Ten positional parameters, with the flow type seventh, between recipient and
        // recipientVPA. linkRequestId and remarks are passed through as given, including null.
        Object[] parameters = {customerMobile, circleCode, imei, sbaMsisdn, amount, recipient, flowType, recipientVPA, linkRequestId, remarks};
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(adapterName,
                startPaytmFlowProcedure,
                parameters, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("sendRegisterUserRequest : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                        String errorMessage = toUserMessage(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), context));
                        startPaytmResult.setSuccess(false);
                        startPaytmResult.setExceptionMsg(errorMessage);
                        startPaytmLiveData.postValue(startPaytmResult);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("sendRegisterUserRequest onSuccess: " + wlResponse.toString());
                        int start = wlResponse.getResponseText().indexOf("{");
                        int end = wlResponse.getResponseText().lastIndexOf("}");

                        if (start > -1 && end > -1) {
                            String customerInfoResponse = wlResponse.getResponseText().substring(start, end + 1);
                            Gson gson = new Gson();
                            startPaytmResult = gson.fromJson(customerInfoResponse, AddBalanceModel.class);
                            startPaytmResult.setSuccess(true);
                            startPaytmLiveData.postValue(startPaytmResult);
                        } else {
                            startPaytmResult.setSuccess(false);
                            startPaytmResult.setExceptionMsg("We are unable to process your request at this time. please try again later");
                            startPaytmLiveData.postValue(startPaytmResult);
                        }
                    }
                });

        return startPaytmLiveData;
    }

    /**
     * Sends the scratch-card id in a JSON object and publishes the parsed ScratchCardResponse on
     * scratchCardLiveData.
     */
    public ApiResponseLiveData<ScratchCardResponse> fetchScratchCard(final Context context,
                                                                       String customerMobile,
                                                                       String scratchNumber, String imei, String sbaMsisdn) {

        JSONObject indentObject = new JSONObject();
        try {
            indentObject.put("RET_MSISDN", customerMobile);
            indentObject.put("SBA_MSISDN", sbaMsisdn);
            // The scratch-card id takes the place the reward request gives to the circle code.
            indentObject.put("SCRATCHCARD_ID", scratchNumber);
            indentObject.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Object[] parameters = {indentObject};
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(adapterName,
                scratchCardProcedure,
                parameters, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("####$$ : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                        String errorMessage = toUserMessage(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), context));
                        scratchCardResult.setSuccess(false);
                        scratchCardResult.setExceptionMsg(errorMessage);
                        scratchCardLiveData.postValue(scratchCardResult);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("####$$ onSuccess: " + wlResponse.toString());
                        int start = wlResponse.getResponseText().indexOf("{");
                        int end = wlResponse.getResponseText().lastIndexOf("}");

                        if (start > -1 && end > -1) {
                            String customerInfoResponse = wlResponse.getResponseText().substring(start, end + 1);
                            Gson gson = new Gson();
                            scratchCardResult = gson.fromJson(customerInfoResponse, ScratchCardResponse.class);
                            scratchCardResult.setSuccess(true);
                            scratchCardLiveData.postValue(scratchCardResult);
                        } else {
                            scratchCardResult.setSuccess(false);
                            scratchCardResult.setExceptionMsg("We are unable to process your request at this time. please try again later");
                            scratchCardLiveData.postValue(scratchCardResult);
                        }
                    }
                });

        return scratchCardLiveData;
    }

    /**
     * Unlike the other calls, the result goes to the supplied callback instead of a LiveData, so
     * each caller gets only its own request's outcome.
     */
    public void getTransactionSummary(String customerMobile, String circleCode, String imei, String sbaMsisdn, final ApiCallback<TransactionSummaryModel> callback) {
        Object[] parameters = {customerMobile, circleCode, imei, sbaMsisdn};
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(adapterName,
                transactionHistoryProcedure,
                parameters, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("getUpiTransSummaryCall : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                        // Marks the shared summary as failed, but that object is not passed on;
                        // only the message goes to the callback.
                        transactionSummary.setSuccess(false);
                        // Uses the failure's own error text and does not pass it through
                        // toUserMessage. Only a message mentioning "JSONObject" is replaced, with
                        // a fixed "-500" connection message.
                        String errorMessage = wlFailResponse.getErrorMsg();
                        if (CommonUtils.isValidString(errorMessage) && errorMessage.contains("JSONObject")) {
                            errorMessage = "Unable to connect, please try again after sometime. -500";
                        }
                        // notifyFailure is inherited from BaseListener and receives the callback,
                        // so the error reaches the caller through that base class.
                        notifyFailure(errorMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("getUpiTransSummaryCall onSuccess: " + wlResponse.toString());
                        int start = wlResponse.getResponseText().indexOf("{");
                        int end = wlResponse.getResponseText().lastIndexOf("}");

                        if (start > -1 && end > -1) {
                            String customerInfoResponse = wlResponse.getResponseText().substring(start, end + 1);
                            Gson gson = new Gson();
                            transactionSummary = gson.fromJson(customerInfoResponse, TransactionSummaryModel.class);
                            transactionSummary.setSuccess(true);
                            // Called on the callback directly, from the listener's thread.
                            callback.onSuccess(transactionSummary);
                        } else {
                            transactionSummary.setSuccess(false);
                            transactionSummary.setExceptionMsg("We are unable to process your request at this time. please try again later");
                            // A reply without braces still arrives through onSuccess, not onError,
                            // so callers must check the model's success flag.
                            callback.onSuccess(transactionSummary);
                        }
                    }
                });
    }
}
