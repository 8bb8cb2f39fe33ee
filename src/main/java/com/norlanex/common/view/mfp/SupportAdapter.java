/*
 * Fetches help content, FAQ content and a validity lookup through Worklight adapter procedures,
 * returning Gson-parsed models through ApiCallback. Help and FAQ calls pass an offline asset
 * branch and a network check, build a two-element parameter array, and hand off to a send method
 * whose success listener delegates to a handle method. Those handlers and the validity call keep
 * only the text between the first '{' and the last '}'. When no such span exists, they report a
 * fixed connectivity message. Transport failures go through ErrorMessageResolver and
 * notifyFailure.
 */
package com.norlanex.common.view.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.common.view.BooleanConstants;
import com.norlanex.common.view.R;
import com.norlanex.common.view.listener.SupportListener;
import com.norlanex.common.view.model.CustServiceValidityModel;
import com.norlanex.common.view.model.FaqModel;
import com.norlanex.common.view.model.HelpModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportAdapter extends BaseListener implements SupportListener {

    private Logger logger = Logger.getLogger(this.getClass());
    private Application application;

    public SupportAdapter(Application context) {
        super(context);
        application = context;
    }

    /**
     * The first argument is sent as the second parameter and the second argument is sent first;
     * see buildHelpParams.
     */
    @Override
    public void fetchHelp(String appName, String cellularOperator, final ApiCallback<HelpModel> callback) {
        if (BooleanConstants.falseValue) {
            String json = CommonUtils.readAssetFile(application, "offline/helpJson.json");
            HelpModel model = new Gson().fromJson(json, HelpModel.class);
            callback.onSuccess(model);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        // The two values are joined with no separator, so 'app' and 'op' log as 'appop'.
        logger.info("userHelp : Param -> " + appName + cellularOperator);
        Object[] params = buildHelpParams(appName, cellularOperator);
        sendHelpRequest(params, callback);
    }

    /**
     * Only operatorType and appName reach the request, passed to buildFaqParams as pageName and
     * userType.
     */
    @Override
    public void fetchFaq(String page, String operatorType, String appName, final ApiCallback<FaqModel> callback) {
        if (BooleanConstants.falseValue) {
            String json = CommonUtils.readAssetFile(application, "offline/faqJson.json");
            FaqModel model = new Gson().fromJson(json, FaqModel.class);
            callback.onSuccess(model);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        logger.info("faqDetail : Param -> " + operatorType + appName);

        Object[] params = buildFaqParams(operatorType, appName);
        sendFaqRequest(params, callback);
    }

    /**
     * Has no offline branch or network check, unlike the other two methods. Arguments map to JSON
     * keys by position: msisdn to customerMsisdn, brandId to requestId, circleId to
     * customerCircle, imeicode to customerBrand, plus a fixed journey of RECHARGE.
     */
    @Override
    public void fetchVodaValidity(String circleId, String brandId, String msisdn, String imeicode, final ApiCallback<CustServiceValidityModel> callback) {
        JSONObject inputJson = new JSONObject();
        try {
            inputJson.put("customerMsisdn", msisdn);
            inputJson.put("requestId", brandId);
            inputJson.put("customerCircle", circleId);
            inputJson.put("customerBrand", imeicode);
            inputJson.put("journey", "RECHARGE");
        } catch (JSONException e) {
            // A put failure is only logged; the request still goes out with the keys added before
            // it.
            logger.info("getVodaValiditySuccess: JSONException" + e.getMessage());
        }
        // The JSONObject itself is the single adapter parameter, sent with GetAllInBucketDetails
        // headers.
        Object[] params = {inputJson};
        HashMap<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "GetAllInBucketDetails");
        headers.put("API_VERSION", "1.0");

        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("SimexServiceVILAdapter", "getAllInBucketDetails", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onFailure(final WLFailResponse wlFailResponse) {
                logger.info("getVodaValidity Failure: " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(final WLResponse wlResponse) {
                logger.info("getVodaValiditySuccess: " + wlResponse.getResponseText());
                // The three checks reject a missing '{', a missing '}', and a '}' that comes
                // before the first '{', so substring cannot throw here. For example '}{' gives
                // indexes 1 and 0 and is rejected.
                int curlyBraceStartIndex = wlResponse.getResponseText().indexOf("{");
                int curlyBraceEndIndex = wlResponse.getResponseText().lastIndexOf("}");
                if (curlyBraceStartIndex > -1 && curlyBraceEndIndex > -1 && curlyBraceEndIndex > curlyBraceStartIndex) {
                    String jsonData = wlResponse.getResponseText().substring(curlyBraceStartIndex, curlyBraceEndIndex + 1);
                    CustServiceValidityModel model = new Gson().fromJson(jsonData, CustServiceValidityModel.class);
                    callback.onSuccess(model);
                } else {
                    // Any body without a usable brace span gets this fixed connectivity message
                    // instead of going through ErrorMessageResolver.
                    callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                }
            }
        });
    }

    /**
     * Called from sendFaqRequest's success listener and uses the same brace-span check as
     * fetchVodaValidity. A reply of 'OK' yields the connectivity message, while 'x{"faq":[]}' is
     * trimmed to '{"faq":[]}' and parsed into a FaqModel.
     */
    protected void handleFaqResponse(String responseText, ApiCallback<FaqModel> callback) {
        logger.info("faqDetailSuccess " + responseText);
        int curlyBraceStartIndex = responseText.indexOf("{");
        int curlyBraceEndIndex = responseText.lastIndexOf("}");
        if (curlyBraceStartIndex > -1 && curlyBraceEndIndex > -1 && curlyBraceEndIndex > curlyBraceStartIndex) {
            String jsonData = responseText.substring(curlyBraceStartIndex, curlyBraceEndIndex + 1);
            FaqModel model = new Gson().fromJson(jsonData, FaqModel.class);
            callback.onSuccess(model);
        } else {
            callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
        }
    }

    /**
     * Same span logic as handleFaqResponse, reached from sendHelpRequest.
     */
    protected void handleHelpResponse(String responseText, ApiCallback<HelpModel> callback) {
        logger.info("helpDetailSuccess " + responseText);
        int curlyBraceStartIndex = responseText.indexOf("{");
        int curlyBraceEndIndex = responseText.lastIndexOf("}");
        if (curlyBraceStartIndex > -1 && curlyBraceEndIndex > -1 && curlyBraceEndIndex > curlyBraceStartIndex) {
            String jsonData = responseText.substring(curlyBraceStartIndex, curlyBraceEndIndex + 1);
            HelpModel model = new Gson().fromJson(jsonData, HelpModel.class);
            callback.onSuccess(model);
        } else {
            callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
        }
    }

    /**
     * creates parameter to be send
     */
    private Object[] buildFaqParams(final String pageName, final String userType) {
        logger.info("FAQ Param -> " + pageName + userType);
        // The procedure receives the second argument first; from fetchFaq that means appName, then
        // operatorType.
        return new Object[]{userType, pageName};
    }

    /**
     * Swaps its inputs: cellularOperator first, appName second, which is the order
     * FetchHelpDetails receives.
     */
    private Object[] buildHelpParams(String appName, String cellularOperator) {
        logger.info("HELP Param ->" + appName + "userType" + cellularOperator);
        return new Object[]{cellularOperator, appName};
    }

    /**
     * Uses the header-less call path. On success the raw text goes to handleFaqResponse, which can
     * still report an error if the text holds no JSON object.
     */
    protected void sendFaqRequest(Object[] params, final ApiCallback<FaqModel> callback) {
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("SalesServiceAdapterNew", "FetchFAQDetails", params, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info(" sendFAQRequest : onFailure  wlFailResponse -- " + wlFailResponse.getResponseText() + " /n > " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("sendFAQRequest : onSuccess >  wlResponse -- " + wlResponse.getResponseText() + " /n > ");
                handleFaqResponse(wlResponse.getResponseText(), callback);
            }
        });
    }

    /**
     * Same shape as sendFaqRequest, but for the help procedure and handleHelpResponse.
     */
    protected void sendHelpRequest(Object[] params, final ApiCallback<HelpModel> callback) {
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("SalesServiceAdapterNew", "FetchHelpDetails", params, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("sendHelpRequest onFailure " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("sendHelpRequest onSuccess " + wlResponse.getResponseText());
                handleHelpResponse(wlResponse.getResponseText(), callback);
            }
        });
    }
}
