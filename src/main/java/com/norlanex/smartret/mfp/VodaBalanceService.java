/*
 * Sends a balance enquiry and a banner fetch to server adapters through ClusterRequestHelper, and
 * turns their text responses into model objects handed to an ApiCallback. Each call first checks
 * the network and, if it is down, reports a string resource error without sending anything. The
 * balance request is encrypted with the key stored under "enc_key"; the banner request goes out as
 * given. Before Gson parses a successful response, it is cut down to the span from its first "{"
 * to its last "}". Adapter failures go to notifyFailure from BaseListener.
 */
package com.norlanex.smartret.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ibm.smartapp.amin.AesCipher;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.R;
import com.norlanex.smartret.listener.VodaDashboardApi;
import com.norlanex.smartret.model.VILVodaDashboardItems;
import com.norlanex.smartret.model.vodaRecharge.VodaBalanceModel;
import com.norlanex.smartret.model.vodaRecharge.VodaBalanceRequestModel;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class VodaBalanceService extends BaseListener implements VodaDashboardApi {
    private Logger logger = Logger.getLogger(VodaBalanceService.class);
    /**
     * Kept for the network check and for loading the error strings passed to callbacks.
     */
    private Application app ;

    public VodaBalanceService(Application application) {
        super(application);
        this.app = application;
    }

    // Cuts the JSON object out of the adapter response; text without braces is returned unchanged
    private String extractJsonOrEmpty(String responseText){
        // An invalid or empty response becomes "{}", so Gson yields a model with default fields
        // instead of failing on empty input.
        if (!CommonUtils.isValidString(responseText) || responseText.length() <= 0) {
            return "{}";
        }
        // For "xyz{\"a\":1}abc", "{" is at 3 and the last "}" at 9, so substring(3, 10) keeps
        // {"a":1} and drops the text around it.
        int indexJson = responseText.indexOf("{");
        int lastIndexJson = responseText.lastIndexOf("}");
        if (indexJson > -1 && lastIndexJson > -1) {
            responseText = responseText.substring(indexJson, lastIndexJson + 1);
        }
        return responseText;
    }

    @Override
    public void getVodaBalance(VodaBalanceRequestModel requestModel, final ApiCallback<VodaBalanceModel> callback) {
        if (!CommonUtils.isNetworkAvailable(app)) {
            callback.onError(app.getString(R.string.please_check_network_connection));
            return;
        }
        // Plain query string, such as MSISDN=<number>&EAI_CIRCLEID=<circle>, which is encrypted as
        // a whole before sending.
        final String params = "MSISDN=" + requestModel.getMsisdn()
                + "&EAI_CIRCLEID=" + requestModel.getCircleId();

        // The key must already be in preferences under "enc_key"; it is read again on every call,
        // so a key stored later applies to the next request.
        String enckey = PrefsManager.getInstance().getString("enc_key", "");
        AesCipher cipher = new AesCipher(enckey);
        String encryptedRequest = cipher.encrypt(params);
        HashMap<String, String> headers = new HashMap<>();

        // These headers tell the adapter which API and version the encrypted body belongs to.
        headers.put("API_NAME", "BalanceEnquiry");
        headers.put("API_VERSION", "1.0");
        // The adapter procedure takes one argument: the encrypted parameter string.
        Object[] datass = new Object[1];
        datass[0] = encryptedRequest;
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("EtopupAdapterVIL", "balanceEnquiry", datass, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                try {
                    String responseText = extractJsonOrEmpty(wlResponse.getResponseText());
                    logger.info("getVodaBalance : " + responseText);
                    Gson gson = new Gson();
                    // Only a Gson syntax error is caught below and turned into the generic
                    // message.
                    VodaBalanceModel model = gson.fromJson(responseText,VodaBalanceModel.class);
                    // The server date comes from the first value of the response's "date" header
                    // and is stored on the model before the callback sees it.
                    model.setServerDate(wlResponse.getHeader("date").get(0));
                    callback.onSuccess(model);
                }catch (JsonSyntaxException ex){
                    ex.printStackTrace();
                    callback.onError(app.getString(R.string.message_something_went_wrong));
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                // The raw adapter error text is passed on unchanged.
                logger.info("getVodaBalance : onFailure" + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);

            }
        });
    }

    @Override
    public void getDashboardItems(String postData, final ApiCallback<VILVodaDashboardItems> callback) {
        if (!CommonUtils.isNetworkAvailable(app)) {
            callback.onError(app.getString(R.string.please_check_network_connection));
            return;
        }
        Object[] datass = new Object[1];
        datass[0] = postData;
        // Sends postData as given, with no encryption and no extra headers.
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("BannerAdapterVIL", "FetchBannerByCircle", datass, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse data) {
                // The braces are located here rather than through extractJsonOrEmpty, so a
                // response with no braces reports the generic error instead of being parsed.
                int indexJson = data.getResponseText().indexOf("{");
                int lastIndexJson = data.getResponseText().lastIndexOf("}");
                if (indexJson > -1 && lastIndexJson > -1)
                {
                    String resp = data.getResponseText().substring(indexJson, lastIndexJson + 1);
                    Gson gson = new Gson();
                    VILVodaDashboardItems vodaDashboardItems = gson.fromJson(resp, VILVodaDashboardItems.class);

                    callback.onSuccess(vodaDashboardItems);
                } else {
                    callback.onError(app.getString(R.string.message_something_went_wrong));
                }

            }

            @Override
            public void onFailure(WLFailResponse failedResponse) {
                logger.error("getDashboardVodaItems failure " + failedResponse.getErrorMsg());
                // The message is looked up from the HTTP status code, not from the adapter's error
                // text as in getVodaBalance.
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(failedResponse.getStatus()), app), callback);


            }
        });
    }
}
