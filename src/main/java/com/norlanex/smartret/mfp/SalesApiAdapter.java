/*
 * Implements SalesApi by sending each call through ClusterRequestHelper as positional parameters
 * to a named adapter procedure, then answering the ApiCallback from a WLResponseListener. Most
 * methods first check the network and, without a connection, report a localized error and send
 * nothing. Three methods answer from bundled asset files when BooleanConstants.FALSE_FLAG is set.
 * Successful responses are mostly cut to the text between the first '{' and the last '}' and
 * parsed with Gson, and every failure goes to the inherited notifyFailure. getVodaTransactions and
 * sendRecharge send one AES-encrypted string plus an API-details map, and recharge hands off to
 * VodaRechargeService on a new thread.
 */
package com.norlanex.smartret.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ibm.smartapp.amin.AesCipher;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.BooleanConstants;
import com.norlanex.smartret.R;
import com.norlanex.smartret.listener.SalesApi;
import com.norlanex.smartret.model.AllTransactionModel;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.model.EShopOffersIdea;
import com.norlanex.smartret.model.ParentMsisdnModel;
import com.norlanex.smartret.model.ReferAndEarnReqModel;
import com.norlanex.smartret.model.StoryBoardDetails;
import com.norlanex.smartret.model.YoutubeModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.HelpAndSupportJsonDeserializer;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeParameters;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseListener, which supplies notifyFailure; every onFailure handler below reports to its
 * callback through it.
 */
public class SalesApiAdapter extends BaseListener implements SalesApi {
    /**
     * There are two loggers: classLogger is named by the full class name and tagLogger by the
     * simple name. Methods use one or the other, so this class's log output appears under both
     * names.
     */
    private Logger classLogger = Logger.getLogger(SalesApiAdapter.class);
    /**
     * Source of network state, string resources and asset files, and the context handed to each
     * new VodaRechargeService.
     */
    private Application application;
    /**
     * Read only by showAlert, which skips the alert while this is null.
     */
    private BaseActivity mActivity;
    private Logger tagLogger = Logger.getLogger(SalesApiAdapter.class.getSimpleName());


    /**
     * The same Application goes to BaseListener and is also kept here for this class's own
     * lookups.
     */
    public SalesApiAdapter(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Serializes the model with Gson and rewraps it as a JSONObject, so the procedure gets a JSON
     * object as its single parameter. If the rewrap throws, objParams becomes null and the request
     * is still sent.
     */
    @Override
    public void sendReferMessage(ReferAndEarnReqModel referAndEarnReqModel,
                                 final ApiCallback<BaseResponseModel> callback) {
        // The connection is checked before anything is built, so no request goes out while
        // offline; most methods below follow the same pattern.
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        final Gson gson = new Gson();
        Object[] objParams;
        try {
            objParams = new Object[]{new JSONObject(gson.toJson(referAndEarnReqModel))};
        } catch (JSONException e) {
            e.printStackTrace();
            objParams = null;
        }

        ClusterRequestHelper.getInstance().invokeAdapterNoMap("BannerAdapterVIL", "submitReport", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                classLogger.info("callSendReferMessageService Success: " + wlResponse.getResponseText());
                // extractJson returns an empty string when the response holds no JSON object. Gson
                // then returns null, and that null is passed to onSuccess.
                String result = extractJson(wlResponse.getResponseText());
                BaseResponseModel baseResponseModel = gson.fromJson(result, BaseResponseModel.class);
                callback.onSuccess(baseResponseModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                classLogger.info("callSendReferMessageService onFailure: " + wlFailResponse.getErrorMsg());
                // Maps the HTTP status code to a message through ErrorMessageResolver instead of
                // forwarding the raw error text, as most other handlers here do.
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }
        });
    }


    /**
     * Sends eMSISDN and category in that order. There is no network check, so an offline device
     * goes straight to the request and then to its failure path.
     */
    @Override
    public void getEshopOffers(String eMSISDN, String category, final ApiCallback<EShopOffers> callBack) {
        Object[] objParams = {eMSISDN, category};
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("EtopupAdapterVIL", "fetchEshopCatalogData", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                classLogger.info("productCatalogDetails validateSimNoSuccess: " + wlResponse.getResponseText());
                // Worked case: for the text xx{"a":1}yy the first '{' is at index 2 and the last
                // '}' at index 8, so substring(2, 9) keeps {"a":1} and drops the surrounding
                // characters.
                int firstFlowerIndex = wlResponse.getResponseText().indexOf("{");
                int lastFlowerIndex = wlResponse.getResponseText().lastIndexOf("}");
                // All three tests are needed: a missing brace gives -1, and text such as }{ has
                // both braces in the wrong order. In any of these cases the generic error is sent
                // instead of parsing.
                if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
                    String result = wlResponse.getResponseText().substring(firstFlowerIndex, lastFlowerIndex + 1);
                    EShopOffers eShopOffers = new Gson().fromJson(result, EShopOffers.class);
                    callBack.onSuccess(eShopOffers);
                } else {
                    callBack.onError(application.getString(R.string.message_something_went_wrong));
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                classLogger.info("productCatalogDetails: " + wlFailResponse.getErrorMsg());
                // Forwards the raw error message, not a status-based one.
                notifyFailure(wlFailResponse.getErrorMsg(), callBack);
            }
        });
    }


    /**
     * Calls the same fetchEshopCatalogData procedure as getEshopOffers, with the second argument
     * named as a circle id; only the parsed type, EShopOffersIdea, differs.
     */
    @Override
    public void getEshopOffersIdea(String emisdn, String circleID, final ApiCallback<EShopOffersIdea> callBack) {
        Object[] objParams = {emisdn, circleID};
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("EtopupAdapterVIL", "fetchEshopCatalogData", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                classLogger.info("productCatalogDetails validateSimNoSuccess: " + wlResponse.getResponseText());
                int firstFlowerIndex = wlResponse.getResponseText().indexOf("{");
                int lastFlowerIndex = wlResponse.getResponseText().lastIndexOf("}");
                if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
                    String result = wlResponse.getResponseText().substring(firstFlowerIndex, lastFlowerIndex + 1);
                    EShopOffersIdea eShopOffers = new Gson().fromJson(result, EShopOffersIdea.class);
                    callBack.onSuccess(eShopOffers);
                } else {
                    callBack.onError(application.getString(R.string.message_something_went_wrong));
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                classLogger.info("productCatalogDetails: " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callBack);
            }
        });
    }

    @Override
    public void updateRnpsStatus(String imeiNumber, String msisdnNumber, String rnpsStatus, final ApiCallback<BaseResponseModel> callback) {
        // The procedure receives msisdnNumber before imeiNumber, the reverse of the method's
        // parameter order, followed by the status.
        Object[] objParams = {msisdnNumber, imeiNumber, rnpsStatus};
        tagLogger.info("updateRNPSStatus Request Param -> " + objParams);
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("SalesServiceAdapterNew", "RNPSSurvey", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                // The whole response text is parsed without brace trimming, so it must already be
                // bare JSON for Gson to read it.
                String result = wlResponse.getResponseText();
                tagLogger.info("updateRNPSStatus success " + result);
                BaseResponseModel baseResponseModel = new Gson().fromJson(result, BaseResponseModel.class);
                callback.onSuccess(baseResponseModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                tagLogger.error("updateRNPSStatus failure " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }

    /**
     * Skips the alert when there is no activity or the activity is finishing, so no alert is
     * raised on a closing screen; extractJson calls this.
     */
    public void showAlert(String title, String message) {
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.showAlert(title, message);
    }

    @Override
    public void getStoryBoard(String category, String userType, String userId, final ApiCallback<BaseResponseModel> callCallback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callCallback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        // userType goes before category here, the reverse of the method's parameter order.
        Object[] objParams = {userType, category, userId};
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("SalesServiceAdapterNew", "RetailerStory", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                String result = extractJson(wlResponse.getResponseText());
                classLogger.info("getStoryBoard : " + result);
                // Parsed as StoryBoardDetails but delivered through an ApiCallback of
                // BaseResponseModel. This compiles only because StoryBoardDetails is assignable to
                // that type, so callers must cast to reach its own fields.
                StoryBoardDetails baseResponseModel = new Gson().fromJson(result, StoryBoardDetails.class);
                callCallback.onSuccess(baseResponseModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                classLogger.info("getStoryBoard : onFailure" + wlFailResponse.getErrorMsg());
                // Uses the same status-based message lookup as the failure path of
                // sendReferMessage.
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callCallback);
            }
        });

    }

    @Override
    public void getTrainingVideos(final ApiCallback<YoutubeModel> callCallback) {

        // Offline mode: answer from the bundled sample response
        if (BooleanConstants.FALSE_FLAG) {
            // The asset is parsed whole, with no brace trimming and no network check.
            String result = CommonUtils.readAssetFile(application, "offline/youtubeLinks.json");
            callCallback.onSuccess(new Gson().fromJson(result, YoutubeModel.class));
            return;
        }

        if (!CommonUtils.isNetworkAvailable(application)) {
            callCallback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        // Sends a single empty string as the procedure's only parameter.
        Object[] objParams = {""};
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("SalesServiceAdapterNew", "FetchTrainingVideos", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                classLogger.info("youtube validateSimNoSuccess: " + wlResponse.getResponseText());
                int firstFlowerIndex = wlResponse.getResponseText().indexOf("{");
                int lastFlowerIndex = wlResponse.getResponseText().lastIndexOf("}");
                if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
                    String result = wlResponse.getResponseText().substring(firstFlowerIndex, lastFlowerIndex + 1);
                    YoutubeModel youtubeFromServer = new Gson().fromJson(result, YoutubeModel.class);
                    callCallback.onSuccess(youtubeFromServer);
                } else {
                    // Like parseAllTransactions and parseParentMsisdn, this reports a fixed
                    // English message rather than a string resource when no JSON object is found.
                    callCallback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                classLogger.info("youtube onFailure: " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callCallback);
            }
        });
    }

    @Override
    public void getAllTransactions(final String fromDate,
                                   final String toDate,
                                   final String userMsisdn,
                                   final String imeiNumber,
                                   final String registeredMobileNumber,
                                   final String imsi,
                                   final ApiCallback<AllTransactionModel> callback) {

        if (BooleanConstants.FALSE_FLAG) {
            // An imsi of "sales", in any letter case, picks spr.json, and any other value picks
            // ekycResponse.json. A null imsi would throw here, and this branch never checks the
            // network.
            String fileName = imsi.equalsIgnoreCase("sales") ? "offline/spr.json" : "offline/ekycResponse.json";
            String result = CommonUtils.readAssetFile(application, fileName);
            callback.onSuccess(new Gson().fromJson(result, AllTransactionModel.class));
        } else {
            if (!CommonUtils.isNetworkAvailable(application)) {
                callback.onError(application.getString(R.string.please_check_network_connection));
                return;
            }
            // Only the first five values travel as parameters, in the order shown. userMsisdn and
            // imsi are also handed on separately.
            sendAllTransactionRequest(new Object[]{fromDate, toDate, userMsisdn, imeiNumber, registeredMobileNumber}, userMsisdn, imsi, callback);
        }
    }

    @Override
    public void getBestOffers(final String eMSISDN, final String circleId, final String category,
                              final ApiCallback<BestOfferVoda> callback) {

        Object[] objParams = {eMSISDN, circleId, category};
        // Calls the static VodaRechargeService.clearRecentRequests, on the same class that
        // runRecharge uses, before every offer fetch, so it runs even when the fetch later fails.
        VodaRechargeService.clearRecentRequests();
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("EtopupAdapterVIL", "fetchValidityAndmVivaOffers", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                classLogger.info("productCatalogDetails validateSimNoSuccess: " + wlResponse.getResponseText());
                int firstFlowerIndex = wlResponse.getResponseText().indexOf("{");
                int lastFlowerIndex = wlResponse.getResponseText().lastIndexOf("}");
                if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
                    String result = wlResponse.getResponseText().substring(firstFlowerIndex, lastFlowerIndex + 1);
                    BestOfferVoda bestOfferVoda = new Gson().fromJson(result, BestOfferVoda.class);
                    callback.onSuccess(bestOfferVoda);
                } else {
                    // This branch uses the something_wrong string resource, not the
                    // message_something_went_wrong resource of the e-shop calls.
                    callback.onError(application.getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                classLogger.info("productCatalogDetails: " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }

    @Override
    public void getVodaTransactions(String circleId, String mobile, ApiCallback<AllTransactionModel> callback) {
        // The offline branch answers from the asset before the network check, so it works with no
        // connection.
        if (BooleanConstants.FALSE_FLAG) {
            String result = CommonUtils.readAssetFile(application, "offline/allTransactionResponse.json");
            callback.onSuccess(new Gson().fromJson(result, AllTransactionModel.class));
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        // The cipher key is read from the enc_key preference on every call rather than cached.
        AesCipher aes = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        // Fields are joined as NAME=value pairs separated by '&' and encrypted as one string. For
        // circleId C1 and mobile M1 the plain text begins EAI_CIRCLEID=C1&MSISDN=M1&LOGIN_MSISDN=
        // and ends with the IMEI pair.
        String encryptedParams = aes.encrypt(new StringBuilder().append("EAI_CIRCLEID=").append(circleId)
                .append("&MSISDN=").append(mobile)
                .append("&LOGIN_MSISDN=").append(SmartUser.getInstance().getLoginNumber())
                .append("&IMEI=").append(SmartUser.getInstance().getImei())
                .toString());
        // The map carries API_NAME and API_VERSION alongside the single encrypted parameter, which
        // is why invokeAdapterWithMap is used here instead of invokeAdapterNoMap.
        HashMap<String, String> apiDetailsMap = new HashMap<>();
        apiDetailsMap.put("API_NAME", "TransactionHistory");
        apiDetailsMap.put("API_VERSION", "1.0");
        Object[] objParams = {encryptedParams};
        tagLogger.info("sendAllVodaTransactionRequest Request Param -> " + objParams);
        ClusterRequestHelper.getInstance().invokeAdapterWithMap("EtopupAdapterVIL", "transactionHistory", objParams, apiDetailsMap, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                String result = wlResponse.getResponseText();
                tagLogger.info("sendAllVodaTransactionRequest success " + result);
                // Shares parseAllTransactions with getAllTransactions, so both apply the same
                // brace trimming and the same error text.
                parseAllTransactions(result, callback);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                tagLogger.error("sendAllVodaTransactionRequest failure " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });

    }

    @Override
    public void recharge(VodaRecReqModel model, ApiCallback<VodaRecRespModel> callback) {

        // model.getCategory() runs before any check, so a null model throws here, on the caller's
        // thread.
        tagLogger.info("RECHARGE CATEGORY " + model.getCategory());
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        // The recharge starts on a new thread instead of the caller's, and this method returns
        // before any result exists. The callback fires from wherever VodaRechargeService invokes
        // it.
        new Thread(() -> runRecharge(model, callback)).start();
    }

    @Override
    public void getParentMsisdn(String agentCode, String msisdn, ApiCallback<ParentMsisdnModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        Object[] objParams = {agentCode, msisdn};
        tagLogger.info("sendParentMsisdnRequest Request Param -> " + objParams);

        ClusterRequestHelper.getInstance().invokeAdapterNoMap("SalesServiceAdapterNew", "getParentMsisdn", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                String result = wlResponse.getResponseText();
                tagLogger.info("getParentMsisdnRequest success " + result);
                // Parsing is delegated to parseParentMsisdn, which reads the model with a custom
                // deserializer.
                parseParentMsisdn(result, callback);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                tagLogger.error("getParentMsisdnRequest failure " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }


    /**
     * Shared by getAllTransactions and getVodaTransactions: it keeps the text from the first '{'
     * to the last '}' and parses it as AllTransactionModel. When no such span exists, it reports a
     * fixed English error instead.
     */
    private void parseAllTransactions(String responseText, ApiCallback<AllTransactionModel> callback) {
        int firstFlowerIndex = responseText.indexOf("{");
        int lastFlowerIndex = responseText.lastIndexOf("}");
        if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
            String result = responseText.substring(firstFlowerIndex, lastFlowerIndex + 1);
            AllTransactionModel allTransactionResponse = new Gson().fromJson(result, AllTransactionModel.class);
            callback.onSuccess(allTransactionResponse);
        } else {
            callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
        }
    }

    private void parseParentMsisdn(String result, ApiCallback<ParentMsisdnModel> callback) {
        int firstFlowerIndex = result.indexOf("{");
        int lastFlowerIndex = result.lastIndexOf("}");
        if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
            String newResult = result.substring(firstFlowerIndex, lastFlowerIndex + 1);
            // A Gson with HelpAndSupportJsonDeserializer registered for ParentMsisdnModel decides
            // how this type is read, unlike the plain Gson used elsewhere; a new instance is built
            // on each call.
            Gson gson = new GsonBuilder().registerTypeAdapter(ParentMsisdnModel.class, new HelpAndSupportJsonDeserializer()).create();
            ParentMsisdnModel parentMsisdnModel = gson.fromJson(newResult, ParentMsisdnModel.class);
            callback.onSuccess(parentMsisdnModel);
        } else {
            callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
        }
    }

    /**
     * Builds a new VodaRechargeService for each call; it runs on the thread started in recharge.
     */
    private void runRecharge(VodaRecReqModel model, ApiCallback<VodaRecRespModel> callback) {
        new VodaRechargeService(application).recharge(model, callback);
    }

    /**
     * Sends the prepared array to the FetchRetToSub procedure of UserMgmtAdapter and hands the raw
     * response text to parseAllTransactions.
     */
    private void sendAllTransactionRequest(Object[] objParams, String msisdn, String imsi,
                                           final ApiCallback<AllTransactionModel> callback) {
        tagLogger.info("sendAllTransactionRequest Request Param -> " + objParams);
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("UserMgmtAdapter", "FetchRetToSub", objParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                String result = wlResponse.getResponseText();
                tagLogger.info("sendAllTransactionRequest success " + result);
                parseAllTransactions(result, callback);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                tagLogger.error("sendAllTransactionRequest failure " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }

    // Cuts the JSON object out of the response text; shows an alert and returns "" when there is none
    private String extractJson(String responseText) {
        // Only non-empty text without a usable brace span triggers the alert. Text rejected by
        // isValidString, or of zero length, returns "" silently.
        if (CommonUtils.isValidString(responseText)) {
            if (responseText.length() > 0) {
                int firstFlowerIndex = responseText.indexOf("{");
                int lastFlowerIndex = responseText.lastIndexOf("}");
                if (firstFlowerIndex > -1 && lastFlowerIndex > -1 && lastFlowerIndex > firstFlowerIndex) {
                    return responseText.substring(firstFlowerIndex, lastFlowerIndex + 1);
                } else {
                    // The alert quotes the whole raw response and appears only if mActivity is set
                    // and not finishing. Callers then get "", which Gson turns into null.
                    showAlert("Alert", "Your Verification Status is " + responseText);
                    return "";
                }
            }

            return "";
        } else {
            return "";
        }
    }

    /**
     * Builds one AES-encrypted string from the recharge parameters and the login number, then
     * sends it with an API-details map to the wrrService procedure.
     */
    @Override
    public void sendRecharge(RechargeParameters rechargeParameters, ApiCallback<VodaRecRespModel> callback) {

        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        String mLoginMsisdn = SmartUser.getInstance().getLoginMsisdnNumber();
        // The MSISDN field is filled from getTransactionRef(), not from a getter with a matching
        // name.
        String mMSISDN = rechargeParameters.getTransactionRef();

        AesCipher aes = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        // Uses '#' between each label and its value, unlike the '=' in getVodaTransactions. Each
        // label takes the getter on its own line, matched by position and not by name:
        // EAI_CIRCLEID carries getDeviceId(), CATEGORY carries getRechargeAmount() and AMOUNT
        // carries getOfferId().
        String encryptedParams = aes.encrypt(new StringBuilder().append("EAI_CIRCLEID#").append(rechargeParameters.getDeviceId())
                .append("&WRR_TXN_ID#").append(rechargeParameters.getProviderCode())
                .append("&MSISDN#").append(mMSISDN)
                .append("&PIN#").append(rechargeParameters.getRetailerId())
                .append("&AGENT_MSISDN#").append(mLoginMsisdn)
                .append("&ENTITY_TYPE#").append(rechargeParameters.getOperatorName())
                .append("&CATEGORY#").append(rechargeParameters.getRechargeAmount())
                .append("&AMOUNT#").append(rechargeParameters.getOfferId())
                .append("&RECEIVER_MSISDN#").append(rechargeParameters.getOperatorCode())
                .append("&NEW_RECEIVER_MSISDN#").append(rechargeParameters.getCustomerNumber())
                .append("&IMEI#").append(rechargeParameters.getRechargeType())
                .toString());

        HashMap<String, String> apiDetailsMap = new HashMap<>();
        apiDetailsMap.put("API_NAME", "WRR");
        apiDetailsMap.put("API_VERSION", "1.0");

        Object[] objParams = {encryptedParams};

        ClusterRequestHelper.getInstance().invokeAdapterWithMap("EtopupAdapterVIL", "wrrService",
                objParams, apiDetailsMap, "POST", new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        tagLogger.info("sendVodaWRRRequest success " + wlResponse.getResponseText());

                        // When no JSON object is found, Gson gets an empty string and yields null,
                        // so onSuccess receives null and onError is not called.
                        String result = extractJson(wlResponse.getResponseText());
                        VodaRecRespModel vodaRecRespModel = new Gson().fromJson(result, VodaRecRespModel.class);
                        callback.onSuccess(vodaRecRespModel);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        tagLogger.error("sendVodaWRRRequest failure " + wlFailResponse.getErrorMsg());

                        notifyFailure(wlFailResponse.getErrorMsg(), callback);
                    }
                });
    }
}
