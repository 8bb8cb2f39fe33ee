/*
 * Wraps the activation back-end calls behind one adapter object: each public method builds a
 * request, either a JSON object made from a Gson-serialised model or plain positional values, adds
 * API_NAME and API_VERSION headers, and passes both to the injected MfpInvoker with an adapter and
 * procedure name. Replies arrive on WLResponseListener callbacks, where extractJson trims the text
 * to its outermost braces before Gson maps it onto a model that goes to the caller's ApiCallback.
 * Failures go through notifyFailure or notifyApiFailure, inherited from BaseListener. The CYN
 * pattern and SIM availability calls resend themselves on HTTP 500, counting in the shared
 * retryCount field that their public entry methods reset first. Several methods answer from
 * bundled offline JSON assets when a constant flag is set, and the consent update can take a
 * Retrofit route instead of the adapter.
 */
package com.norlanex.activation.mfp;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlanex.activation.R;
import com.norlanex.activation.BooleanConstants;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.activation.model.CynPatternRequest;
import com.norlanex.activation.model.CynProvisionRequest;
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest;
import com.norlanex.activation.model.PosToPreInitResponse;
import com.norlanex.activation.model.SBAPosAddressModel;
import com.norlanex.activation.model.SSLResposnse;
import com.norlanex.activation.model.TarrifPlansModel;
import com.norlanex.activation.model.UpdateBlockRequest;
import com.norlanex.activation.model.UserConsent;
import com.norlanex.activation.model.UserConsentResponse;
import com.norlanex.activation.reservenum.ReserveNumberRequestData;
import com.norlanex.activation.services.ConsentCapabilityService;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.Category;
import com.norlanex.activation.voda.model.PostToPreValidateMsisdnData;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.DocUploadResponse;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.mfphelper.AgentApiService;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.mfphelper.MfpInvoker;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.RetrofitProvider;
import com.norlanex.simexmodule.data.model.VILCustInfoModel;
import com.ibm.smartapp.amin.AesCipher;
import com.worklight.utils.WLBase64;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseListener, which supplies the notifyFailure and notifyApiFailure helpers that every
 * failure path here uses. One instance serves many unrelated calls, and the retry counter is the
 * only per-call state it keeps in fields.
 */
public class ActivationMfpAdapter extends BaseListener {

    /**
     * Serves as the Context for network checks, asset reads and string resources, and is passed to
     * ErrorMessageResolver to turn status codes into text.
     */
    private Application application;
    /**
     * The SmartUser instance captured in the constructor. It supplies the retry limits, the eKYC
     * and consent switches, and the selected brand that several requests send.
     */
    private SmartUser user;
    private Logger logger = Logger.getLogger(ActivationMfpAdapter.class);
    /**
     * Counts resends already made in the current CYN pattern or SIM availability sequence.
     * requestCynPattern, requestDigitalCellSimAvailability and reserveNumber set it to 0 before
     * they start. It is one field, so all flows on this instance share a single count.
     */
    private int retryCount;
    /**
     * Built once in the constructor and reused to serialise requests and parse replies in every
     * listener except parseCustInfo and manageAgent, which use their own Gson.
     */
    private Gson gson;
    /**
     * Read only by showAlert, which does nothing while this is null or finishing.
     */
    private BaseActivity activity;
    /**
     * Set through the constructor. Every adapter procedure call in this class goes through it,
     * while the OTP and Retrofit consent paths do not.
     */
    private MfpInvoker mfpInvoker;

    /**
     * Serialises the request with its brand blanked and posts it to cynPattern with version 2.0.
     * On an HTTP 500 failure it calls itself again with the same request and callback until
     * retryCount reaches user.getCYNRetryCount(). Example: with a limit of 2, the first 500 raises
     * the count to 1 and resends, the second raises it to 2 and resends, and a third 500 is
     * reported under CPOS_CYN_PATTERN. Other statuses are reported on the first failure.
     */
    private void sendCynPattern(final CynPatternRequest request,
                                final ApiCallback<CposBaseResponse> callback) {
        JSONObject jsonObject = null;
        try {
            // Changes the caller's own request object, so the blank brand stays in it and is sent
            // again on each retry.
            request.setBrand("");
            jsonObject = new JSONObject(gson.toJson(request));
            logger.info("cynPattern request " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "CYNPattern");
        headers.put("API_VERSION", "2.0");

        // The procedure receives the JSON object as its only positional parameter.
        Object[] objects = new Object[]{jsonObject};
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "cynPattern", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String responseText = wlResponse.getResponseText();
                        // When no brace pair is found, extractJson returns an empty string. Gson
                        // returns null for empty input, so the callback can receive a null
                        // response here.
                        responseText = extractJson(responseText);
                        logger.info("CYNPattern : " + responseText);
                        CposBaseResponse cposBaseResponse = gson.fromJson(responseText,
                                CposBaseResponse.class);
                        callback.onSuccess(cposBaseResponse);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("CYNPattern : onFailure" + wlFailResponse.getErrorMsg());
                        // The limit is read again on every failure rather than once per sequence.
                        int retryTimes = user.getCYNRetryCount();
                        // Only status 500 is retried, and only while the shared count is below the
                        // limit. Every other status, and an exhausted count, goes to the error
                        // report below.
                        if (retryCount < retryTimes && wlFailResponse.getStatus() == 500) {
                            retryCount = retryCount + 1;
                            sendCynPattern(request, callback);
                        } else {
                            // Builds text such as "404 Error Code " followed by the failure's
                            // error code, the status coming first.
                            String errorMessage = wlFailResponse.getStatus() + " " + "Error Code "
                                    + wlFailResponse.getErrorCode();
                            notifyApiFailure(errorMessage, "CPOS_CYN_PATTERN", callback);
                        }
                    }
                });
    }

    /**
     * Tags the request EKYC or DKYC from the session and posts it to digitalCellSimAvailability,
     * using version 2.0 when the user has eKYC enabled and 1.0 otherwise. A successful reply first
     * stores the server date. With eKYC enabled the reply must carry a transaction id, which is
     * saved to the session. HTTP 500 failures resend up to user.getDSARetryCount() times, counted
     * in the same retryCount field used by the CYN pattern flow.
     */
    private void sendDigitalCellSimAvailability(
            final DigitalCellSimAvailabilityRequest request,
            final ApiCallback<CposBaseResponse> callback) {
        ActivationSession activationSession = ActivationSession.getInstance();
        JSONObject jsonObject = null;
        try {
            // The transaction type follows the session's isEkyc, while the header version follows
            // the user's isEkycEnabled. The two flags are read independently and can differ.
            request.setTransactionType(activationSession.isEkyc() ? "EKYC" : "DKYC");
            jsonObject = new JSONObject(gson.toJson(request));
            logger.info("digitalCellSimAvailability request " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }
        // Recorded before the call is made, so it is set whether or not the call later succeeds.
        user.setCustomerNoNeedToSend(request.getMobileNumber());
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "DigitalCellSimAvailability");
        if (user.isEkycEnabled()) {
            headers.put("API_VERSION", "2.0");
        } else {
            headers.put("API_VERSION", "1.0");
        }
        Object[] objects = new Object[]{jsonObject};
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "digitalCellSimAvailability", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        // Runs before the body is parsed, so the server date is stored even when
                        // the reply is later rejected.
                        storeServerDate(wlResponse);
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        logger.info("digitalCellSimAvailability : " + responseText);
                        CposBaseResponse cposBaseResponse = gson.fromJson(responseText,
                                CposBaseResponse.class);
                        // With eKYC enabled, a null reply or a missing transaction id sends the
                        // system-failure string through onError and returns before anything is
                        // saved to the session.
                        if (user.isEkycEnabled()) {
                            if (cposBaseResponse == null || cposBaseResponse.getTransactionId() == null) {
                                callback.onError(application.getString(R.string.message_system_failure));
                                return;
                            }
                            ActivationSession.getInstance().setTransactionId(cposBaseResponse.getTransactionId());
                        }
                        // Reached only after the checks above, so the session holds the last
                        // request that got an accepted reply.
                        ActivationSession.getInstance().setDigitalCellSimAvailabilityRequest(request);
                        callback.onSuccess(cposBaseResponse);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("digitalCellSimAvailability : onFailure"
                                + wlFailResponse.getErrorMsg());
                        // The DSA limit is separate from the CYN limit, but both are compared
                        // against the one shared retryCount.
                        int retryTimes = user.getDSARetryCount();
                        if (retryCount < retryTimes && wlFailResponse.getStatus() == 500) {
                            retryCount = retryCount + 1;
                            sendDigitalCellSimAvailability(request, callback);
                        } else {
                            String errorMessage = wlFailResponse.getStatus() + " " + "Error Code "
                                    + wlFailResponse.getErrorCode();
                            notifyApiFailure(errorMessage, "CPOS_DSA", callback);
                        }
                    }
                });
    }

    /**
     * Posts the serialised reserve-number request to reservedNumberService through invokeAdapter
     * rather than invokeAdapterWithMap. It has no retry, although reserveNumber resets retryCount
     * before calling it. Any failure is reported once under the Reserved_Number_Service tag, and a
     * reply is mapped straight onto CposBaseResponse.
     */
    private void sendReserveNumber(final ReserveNumberRequestData reserveNumberRequestData,
                                   final ApiCallback<CposBaseResponse> callback) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(reserveNumberRequestData));
            logger.info("reserve number request " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "ReservedNumberService");
        headers.put("API_VERSION", "1.0");

        Object[] objects = new Object[]{jsonObject};
        mfpInvoker.invokeAdapter("ActivationAdapterVIL", "reservedNumberService", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("ReserveNumber : onFailure" + wlFailResponse.getErrorMsg());
                        String errorMessage = wlFailResponse.getStatus() + " " + "Error Code "
                                + wlFailResponse.getErrorCode();
                        notifyApiFailure(errorMessage, "Reserved_Number_Service", callback);

                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        logger.info("ReserveNumber : " + responseText);
                        CposBaseResponse cposBaseResponse = gson.fromJson(responseText,
                                CposBaseResponse.class);
                        callback.onSuccess(cposBaseResponse);
                    }
                });

    }

    /**
     * Copies errorCode and errorDesc into a new response; both keys must be present or getString
     * throws. Only when errorCode equals "0", ignoring case, does it descend BlockedNumberList,
     * then the first ResourceInventoryVBO element, then Parts, Specification and
     * CharacteristicsValue. A missing level at any depth leaves both pool lists unset but still
     * returns the codes. Any errorCode other than "0" returns only the codes and description.
     */
    private CposBaseResponse parseBlockedNumbers(JSONObject jsonObject) throws JSONException, Exception {
        CposBaseResponse cposBaseResponse = new CposBaseResponse();
        String errorCode = jsonObject.getString("errorCode");
        String errorDesc = jsonObject.getString("errorDesc");
        cposBaseResponse.setErrorDesc(errorDesc);
        cposBaseResponse.setErrorCode(errorCode);
        if (errorCode.equalsIgnoreCase("0")) {
            if (jsonObject.has("BlockedNumberList")) {
                JSONObject blockedNumberList = jsonObject.getJSONObject("BlockedNumberList");
                if (blockedNumberList.has("ResourceInventoryVBO")) {
                    JSONArray resourceInventoryVBO = blockedNumberList.getJSONArray("ResourceInventoryVBO");
                    // Only element 0 is read, and an empty array leaves both lists unset.
                    if (resourceInventoryVBO.length() > 0) {
                        JSONObject jsonObject1 = resourceInventoryVBO.getJSONObject(0);
                        if (jsonObject1.has("Parts")) {
                            JSONObject parts = jsonObject1.getJSONObject("Parts");
                            if (parts.has("Specification")) {
                                JSONObject specification = parts.getJSONObject("Specification");
                                if (specification.has("CharacteristicsValue")) {
                                    JSONArray characteristicsValue = specification.getJSONArray("CharacteristicsValue");
                                    // Each entry must carry both characteristicName and Value, or
                                    // JSONException is thrown, which getBlockedMsisdn turns into a
                                    // response with error code 1. Names other than the two handled
                                    // below are skipped, and a repeated name overwrites the value
                                    // stored earlier. Example: an entry with characteristicName
                                    // FreePoolMobileList and Value "x" sets the free pool list to
                                    // "x".
                                    for (int i = 0; i < characteristicsValue.length(); i++) {
                                        JSONObject object1 = characteristicsValue.getJSONObject(i);
                                        String characteristicName = object1.getString("characteristicName");
                                        String value = object1.getString("Value");
                                        switch (characteristicName) {
                                            case "PremiumPoolMobileList":
                                                cposBaseResponse.setPremiumPoolmobileList(value);
                                                break;
                                            case "FreePoolMobileList":
                                                cposBaseResponse.setFreePoolMobileList(value);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cposBaseResponse;
    }

    /**
     * Returns the text from the first '{' to the last '}', both included, dropping whatever
     * surrounds the JSON. Example: "ab{\"k\":1}cd" gives "{\"k\":1}". Text that
     * CommonUtils.isValidString rejects gives an empty string silently. Text without a usable
     * brace pair also gives an empty string, after an alert that quotes the raw text.
     */
    private String extractJson(String responseBody) {
        String updatedResponseBody = "";

        if (CommonUtils.isValidString(responseBody)) {
            if (responseBody.length() > 0) {
                int firstIndex = responseBody.indexOf("{");
                int lastIndex = responseBody.lastIndexOf("}");
                // Requiring lastIndex > firstIndex also rejects text whose only '}' comes before
                // its first '{', such as "}{".
                if (firstIndex > -1 && lastIndex > -1 && lastIndex > firstIndex) {
                    updatedResponseBody = responseBody.substring(firstIndex, lastIndex + 1);
                    return updatedResponseBody;
                } else {
                    // Goes through showAlert, so nothing is shown when no live activity is set.
                    // The empty string is still returned to the caller either way.
                    showAlert("Alert", "Your Verification Status is " + responseBody);
                }
            }
        }
        return updatedResponseBody;
    }

    /**
     * Applies the same outer-brace trimming as extractJson but parses with a fresh Gson. When no
     * pair is found it sends a fixed apology message through onError instead of showing an alert.
     * Both the live lookup reply and the offline lookup.json pass through here, so they share one
     * success and error path.
     */
    protected void parseCustInfo(String responseText,
                                 ApiCallback<VILCustInfoModel> callback) {
        logger.info("RESPONSE" + responseText);
        int firstIndex = responseText.indexOf("{");
        int lastIndex = responseText.lastIndexOf("}");
        if (firstIndex > -1 && lastIndex > -1 && lastIndex > firstIndex) {
            responseText = responseText.substring(firstIndex, lastIndex + 1);
            VILCustInfoModel custInfoModel = new Gson().fromJson(responseText, VILCustInfoModel.class);
            callback.onSuccess(custInfoModel);
        } else {
            String failureMessage = "Sorry! Due to a technical " +
                    "issue, we can’t complete this transaction" + " at the moment. We apologize for " +
                    "this, as we try our best to sort" + " this issue. Do try again in some time.";
            callback.onError(failureMessage);
        }
    }

    /**
     * Checks the network, then sets retryCount to 0 so that each new CYN pattern request starts
     * with the full retry budget from the user's limit.
     */
    public void requestCynPattern(CynPatternRequest request,
                                  ApiCallback<CposBaseResponse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        retryCount = 0;
        sendCynPattern(request, callback);
    }

    /**
     * Posts the serialised request to cynProvision with version 2.0 after recording the request's
     * mobile number on the SmartUser singleton. There is no retry: any failure is reported once
     * under CPOS_CYN_PROVISION, and a reply is mapped onto CposBaseResponse without further
     * checks.
     */
    public void requestCynProvision(CynProvisionRequest request,
                                    ApiCallback<CposBaseResponse> callback) {

        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        // Recorded before sending, so it stays set even if the call then fails.
        SmartUser.getInstance().setCustomerNoNeedToSend(request.getMobileNumber());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(request));
            logger.info("cynProvision request " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "CYNProvision");
        headers.put("API_VERSION", "2.0");

        Object[] objects = new Object[]{jsonObject};
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "cynProvision", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("cynProvision : onFailure" + wlFailResponse.getErrorMsg());
                        String errorMessage = wlFailResponse.getStatus() + " " + "Error Code "
                                + wlFailResponse.getErrorCode();
                        notifyApiFailure(errorMessage, "CPOS_CYN_PROVISION", callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        logger.info("cynProvision : " + responseText);
                        CposBaseResponse cposBaseResponse = gson.fromJson(responseText,
                                CposBaseResponse.class);
                        callback.onSuccess(cposBaseResponse);
                    }
                });

    }

    /**
     * Checks the network and resets the shared retry count before the first SIM availability
     * attempt, so an earlier sequence's resends do not use up this one's budget.
     */
    public void requestDigitalCellSimAvailability(
            DigitalCellSimAvailabilityRequest request,
            ApiCallback<CposBaseResponse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        retryCount = 0;
        sendDigitalCellSimAvailability(request, callback);
    }

    /**
     * When HIDDEN_FLAG is set, the bundled offline/verifyOtp.json is parsed and returned without
     * any request being sent. Otherwise the call is handed to AgentApiService.generateOtpSimple
     * with an empty header map and a freshly refreshed cluster helper. There is no network check
     * here.
     */
    public void verifyOtp(String msisdn, String otp, String type, String dobCan,
                          ApiCallback<BaseResponseModel> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String json = CommonUtils.readAssetFile(application, "offline/verifyOtp.json");
            callback.onSuccess(gson.fromJson(json, BaseResponseModel.class));
            return;
        }
        Map<String, String> headers = new HashMap<>();
        AgentApiService agentApiService = new AgentApiService(application,
                ClusterRequestHelper.refreshInstance());
        agentApiService.generateOtpSimple(msisdn, otp, type, dobCan, headers, callback);
    }

    /**
     * Always delegates to AgentApiService.generateOtp with an empty header map, passing appName
     * and op_version through. There is no offline switch and no network check.
     */
    public void sendOtpDetails(String msisdn, String otp, String type, String dob,
                               String appName, String op_version,
                               ApiCallback<BaseResponseModel> callback) {
        Map<String, String> headers = new HashMap<>();
        AgentApiService agentApiService = new AgentApiService(application,
                ClusterRequestHelper.refreshInstance());
        agentApiService.generateOtp(msisdn, otp, type, dob, headers, appName, op_version, callback);
    }

    /**
     * Records the request's mobile number on SmartUser, then posts the serialised request to
     * getBlockedMSISDN. Replies are parsed by parseBlockedNumbers. Every outcome of a received
     * reply reaches onSuccess, so callers must read the error code to tell a good result from a
     * parse failure.
     */
    public void getBlockedMsisdn(UpdateBlockRequest request,
                                 ApiCallback<CposBaseResponse> callback) {
        SmartUser.getInstance().setCustomerNoNeedToSend(request.getMobileNumber());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(request));
            logger.info("cynPattern request " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "GetBlockedMSISDN");
        headers.put("API_VERSION", "1.0");

        Object[] objects = new Object[]{jsonObject};
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "getBlockedMSISDN", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("getBlockMSISDN : onFailure" + wlFailResponse.getErrorMsg());

                        // Turns the numeric status, as text such as "500", into a user message
                        // through ErrorMessageResolver.
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        logger.info("getBlockMSISDN : " + responseText);
                        CposBaseResponse cposBaseResponse = null;
                        try {
                            // If extractJson returned an empty string, new JSONObject throws and
                            // control moves to the catch below.
                            cposBaseResponse = parseBlockedNumbers(new JSONObject(responseText));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse problem, including a missing key deep inside the blocked
                            // number list, becomes a response whose error code is "1".
                            cposBaseResponse = new CposBaseResponse();
                            cposBaseResponse.setErrorCode("1");
                        }
                        callback.onSuccess(cposBaseResponse);
                    }
                });
    }

    /**
     * Sends the msisdn string itself as the only positional parameter, with no JSON wrapping and
     * no network check, and maps the reply straight onto Category.
     */
    public void getMsisdnCategory(String msisdn, ApiCallback<Category> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "MSISDNCategory");
        headers.put("API_VERSION", "1.0");

        Object[] objects = new Object[]{msisdn};
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "getMSISDNCategory", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("UpdateBlockMSISDN : onFailure" + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        logger.info("getCategoryCircle : " + responseText);
                        Category categoryCircle = gson.fromJson(responseText, Category.class);
                        callback.onSuccess(categoryCircle);
                    }
                });
    }

    /**
     * Sends brand, pin code and the user's selected brand as three positional parameters. The
     * reply is parsed twice: first as BaseResponseModel to read exceptionCode, and only when that
     * equals "1000", ignoring case, again as StateWiseDetailsModelVil. Any other result still
     * reaches onSuccess as a bare model holding a code and message, so callers must check the
     * code.
     */
    public void getPinCodeDetails(String brand, String pinCode,
                                  ApiCallback<StateWiseDetailsModelVil> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("getPinCodeDetails : Param -> " + brand + pinCode);

        Object[] objects = {brand, pinCode, user.getSelectedBrand()};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "PincodeCityState");
        headers.put("API_VERSION", "2.0");
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "getCityStateForPincodeVIL", objects, headers, "POST",
                new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("getPinCodeDetails :  validateSimNoSuccess " + wlResponse);
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        BaseResponseModel baseResponseModel = gson.fromJson(responseText,
                                BaseResponseModel.class);
                        if (baseResponseModel != null && baseResponseModel.getExceptionCode() != null &&
                                baseResponseModel.getExceptionCode().equalsIgnoreCase("1000")) {
                            StateWiseDetailsModelVil stateWiseDetailsModelVil = gson.fromJson(responseText,
                                    StateWiseDetailsModelVil.class);
                            // Replaces the state list with one built from the raw states object,
                            // the outstation flag and the requested pinCode.
                            stateWiseDetailsModelVil.setStateList(stateWiseDetailsModelVil.parseStateList(stateWiseDetailsModelVil.getStatesObject(),
                                    stateWiseDetailsModelVil.isOutStationFlag(), pinCode));
                            callback.onSuccess(stateWiseDetailsModelVil);
                        } else {
                            StateWiseDetailsModelVil model = new StateWiseDetailsModelVil();
                            if (baseResponseModel != null) {
                                // A reply with no exception code is reported with code "00" but
                                // keeps the server's message.
                                model.setExceptionCode(baseResponseModel.getExceptionCode() == null ? "00" : baseResponseModel.getExceptionCode());
                                model.setExceptionMsg(baseResponseModel.getExceptionMsg());
                            } else {
                                // A null base model, from empty or unreadable text, gets code "00"
                                // and the resolver's message for "00".
                                model.setExceptionCode("00");
                                model.setExceptionMsg(ErrorMessageResolver.getErrorMessage("00", application));
                            }
                            callback.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("getPinCodeDetails : onFailure " + wlFailResponse.getErrorMsg());
                        String errorMessage = wlFailResponse.getStatus() + " "
                                + "Error Code " + wlFailResponse.getErrorCode();
                        notifyApiFailure(errorMessage, "PINCODE", callback);
                    }
                });
    }

    /**
     * Builds the JSON body by hand under the keys user_msisdn, imei, circle, postpaid_number and
     * numberOfVisits, sending numberOfVisits as a string. It posts to initiatePostToPreRequest
     * with API_NAME GetPostSubscriberDetails and maps the reply onto PosToPreInitResponse without
     * checking it.
     */
    public void initiatePostToPre(String user_msisdn, String postpaidNumber, String circle, String imei, String numberOfVisits,
                                  ApiCallback<PosToPreInitResponse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        JSONObject postToPreRequest = new JSONObject();
        try {
            postToPreRequest.put("user_msisdn", user_msisdn);
            postToPreRequest.put("imei", imei);
            postToPreRequest.put("circle", circle);
            postToPreRequest.put("postpaid_number", postpaidNumber);
            postToPreRequest.put("numberOfVisits", numberOfVisits);

        } catch (JSONException e) {
            // Only logged, so the request goes out with whichever keys were already added.
            e.printStackTrace();
        }

        Object[] objects = {postToPreRequest};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "GetPostSubscriberDetails");
        headers.put("API_VERSION", "1.0");
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "initiatePostToPreRequest", objects, headers, "POST",
                new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("Post to pre transactionId : Success " + wlResponse);
                        String responseResult = extractJson(wlResponse.getResponseText());
                        PosToPreInitResponse initResponse = gson.fromJson(responseResult, PosToPreInitResponse.class);
                        callback.onSuccess(initResponse);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {

                        logger.info("Post to pre transactionId  : onFailure " + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }
                });
    }

    /**
     * Posts the brand as the only positional parameter to getFRCPlansVIL and maps the reply onto
     * TarrifPlansModel without checks. Failures become a status-based message from
     * ErrorMessageResolver.
     */
    public void getTarrifPlans(String brand, ApiCallback<TarrifPlansModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("getTarrifPlans : Param -> " + brand);

        Object[] objects = {brand};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "FRCPlans");
        headers.put("API_VERSION", "1.0");
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "getFRCPlansVIL", objects, headers, "POST",
                new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("getTarrifPlans : validateSimNoSuccess " + wlResponse);
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        TarrifPlansModel tarrifPlansModel = gson.fromJson(responseText, TarrifPlansModel.class);
                        callback.onSuccess(tarrifPlansModel);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("getTarrifPlans : onFailure " + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }
                });
    }

    /**
     * Builds the headers and the single msisdn parameter first, although only the live branch uses
     * them. When HIDDEN_FLAG is set, offline/lookup.json is read and parsed by parseCustInfo, so
     * the offline data takes the same trimming and error path as a live reply.
     */
    public void lookupKeySubscriber(String mobileNo,
                                    ApiCallback<VILCustInfoModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "KeySusbcriberLookup");
        headers.put("API_VERSION", "1.0");
        Object[] objects = {mobileNo};
        if (BooleanConstants.HIDDEN_FLAG) {
            String json = loadOfflineJson("lookup.json");
            parseCustInfo(json, callback);
        } else {
            lookupCustomerDetails(objects, headers, callback);
        }
    }

    /**
     * Replaces the request's photo path with Base64 text of the image, re-encoded as PNG, when the
     * file exists and decodes; otherwise the path is sent unchanged. The request is changed in
     * place, so afterwards its photo field holds the encoded text, not a path. It is posted to
     * UserMgmtAdapterVIL with null headers through invokeAdapter, and the listener's gson refers
     * to the local instance created below.
     */
    public void manageAgent(SBAPosAddressModel request, ApiCallback<BaseResponseModel> callback) {
        Bitmap bitmap = null;
        // The photo value must be non-null, since File rejects a null path with
        // NullPointerException.
        if (new File(request.getAgentPhoto()).exists()) {
            bitmap = BitmapFactory.decodeFile(request.getAgentPhoto());
        }
        // A file that exists but cannot be decoded yields null here, so the path is left in place.
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                String encoded = WLBase64.encode(byteArray, "UTF-8");
                request.setAgentPhoto(encoded);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the request keeps its file path.
                e.printStackTrace();
            }
        }
        // This local Gson shadows the field for the rest of the method, including inside the
        // listener below.
        Gson gson = new Gson();
        String json = gson.toJson(request);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object[] objects = {jsonObject};
        logger.info("subAgent Json request :  Json" + jsonObject);
        mfpInvoker.invokeAdapter("UserMgmtAdapterVIL", "manageAgent", objects, null, "POST",
                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("subAgent Verification :  onFailure" + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("subAgent Verification : verifySuccess response " + wlResponse);
                        String resultResponse = extractJson(wlResponse.getResponseText());
                        BaseResponseModel responseModel = gson.fromJson(resultResponse, BaseResponseModel.class);
                        callback.onSuccess(responseModel);
                    }
                });
    }

    /**
     * Checks the network and resets retryCount before sendReserveNumber, which itself makes no
     * retries.
     */
    public void reserveNumber(ReserveNumberRequestData reserveNumberRequestData,
                              ApiCallback<CposBaseResponse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        retryCount = 0;
        sendReserveNumber(reserveNumberRequestData, callback);

    }

    /**
     * Delegates to the activity only when one is set and not finishing, so no dialog is raised on
     * a closing screen.
     */
    public void showAlert(String title, String message) {
        if (activity != null && !activity.isFinishing()) {
            activity.showAlert(title, message);
        }
    }

    /**
     * Builds an AES-encrypted ENC_KEY header from the retailer, customer and agent numbers, the
     * identity document ids and the user type. It then starts DigitalCifSubmitter.submitDigitalCif
     * on a new Thread, so this method returns before submission begins. Unlike the other submit
     * methods it bypasses mfpInvoker and has no HIDDEN_FLAG path.
     */
    public void submitCafRetailer(String request, ApiCallback<DocUploadResponse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        JSONObject submitRequest = null;
        try {
            submitRequest = new JSONObject(request);
            final ActivationSession session = ActivationSession.getInstance();
            final SmartUser smartUser = SmartUser.getInstance();
            String reqEntityType = smartUser.getUserType();
            String agentMsisdn, retMsisdn;
            // For a RET user both numbers are the login number. For any other user type, the
            // retailer number comes from the stored retailer msisdn and the agent number is the
            // login number.
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                retMsisdn = smartUser.getLoginMsisdnNumber();
                agentMsisdn = smartUser.getLoginMsisdnNumber();
            } else {
                retMsisdn = smartUser.getRetailerMsisdn();
                agentMsisdn = smartUser.getLoginMsisdnNumber();
            }
            String voi, can, customerMobileNo = session.getCustomerMobileNo();
            // Picks the CAN and POI_NO values in order: Indian nationality selected, then NBTM,
            // then a foreign national. The first branch sends raw POA and POI document ids, or
            // empty strings when details are missing. The NBTM branch pads both ids with
            // CommonUtils.padZeroes. The last uses the padded passport number for both.
            if (session.isIndianNationSelectedForVoda()) {
                can = session.getCustIdentityInputDetails() != null ? session
                        .getCustIdentityInputDetails().getPoaDocId() : "";
                voi = session.getCustIdentityInputDetails() != null ? session
                        .getCustIdentityInputDetails().getPoiDocId() : "";
            } else if (session.isNBTM()) {
                can = CommonUtils.padZeroes(session.getCustIdentityInputDetails().getPoaDocId());
                voi = CommonUtils.padZeroes(session.getCustIdentityInputDetails().getPoiDocId());
            } else {
                can = CommonUtils.padZeroes(session.getCustIdentityInputDetailsForeignNational()
                        .getPassportNumber());
                voi = CommonUtils
                        .padZeroes(session.getCustIdentityInputDetailsForeignNational().getPassportNumber());
            }
            // RAN is empty in this flow, whereas submitCafEkyc fills it with the last four digits
            // of the user's Adhar number.
            String ran = "";
            // Fields are joined in fixed order with no escaping, e.g.
            // "RET_NO=a&CUST_NO=b&AGENT_NO=c&CAN=d&POI_NO=e&RAN=&REQ_ENTITY_TYPE=f".
            String encKeyParams = "RET_NO=" + retMsisdn + "&" + "CUST_NO=" + customerMobileNo + "&" + "AGENT_NO=" + agentMsisdn + "&" + "CAN=" + can + "&" + "POI_NO=" + voi + "&" + "RAN=" + ran + "&" + "REQ_ENTITY_TYPE=" + reqEntityType;
            // The AES key is read from preferences under enc_key at each submission, so a key
            // changed there applies to the next call.
            final AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
            String encKey = aesCipher.encrypt(encKeyParams);
            Map<String, String> headers = new HashMap<>();

            headers.put("ENC_KEY", encKey);
            headers.put("API_NAME", "SubmitDigitalCiF");
            // The header version follows the user's eKYC switch even in this retailer flow.
            if (smartUser.isEkycEnabled()) {
                headers.put("API_VERSION", "2.0");
            } else {
                headers.put("API_VERSION", "1.0");
            }
            final Map<String, String> finalHeaders = headers;
            // Both maps and arrays are held in final locals so the Runnable can capture them.
            final Object[] objects = new Object[]{submitRequest};
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    DigitalCifSubmitter digitalCifSubmitter = new DigitalCifSubmitter(application);
                    digitalCifSubmitter.submitDigitalCif(session.getCustomerMobileNo(),
                            finalHeaders, objects, callback);
                }
            });
            t.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When HIDDEN_FLAG is set, offline/cafSubmit.json is returned without a network check or
     * request. Otherwise CAN is the last four digits of the session's customer Adhar number,
     * POI_NO repeats CAN, and RAN is the last four digits of the user's own Adhar number. The
     * encrypted key and the request go to submitDigitalCiF through mfpInvoker on the calling
     * thread, and failures are tagged ACT_CAF.
     */
    public void submitCafEkyc(String request, ApiCallback<DocUploadResponse> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String json = CommonUtils.readAssetFile(application, "offline/cafSubmit.json");
            callback.onSuccess(gson.fromJson(json, DocUploadResponse.class));
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        JSONObject submitRequest = null;
        try {
            submitRequest = new JSONObject(request);
            ActivationSession session = ActivationSession.getInstance();
            final SmartUser smartUser = SmartUser.getInstance();
            String reqEntityType = smartUser.getUserType();

            String agentMsisdn, retMsisdn;
            // The same RET rule as the other submit methods: a RET user supplies both numbers,
            // while any other user type takes the retailer number from its stored retailer msisdn.
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                retMsisdn = smartUser.getLoginMsisdnNumber();
                agentMsisdn = smartUser.getLoginMsisdnNumber();
            } else {
                retMsisdn = smartUser.getRetailerMsisdn();
                agentMsisdn = smartUser.getLoginMsisdnNumber();
            }
            String customerMobileNo = session.getCustomerMobileNo();
            String voi, can, ran;
            String customerCAN = session.getCustomerAdharNo();
            String retCAN = smartUser.getAdharNo();
            can = CommonUtils.getLastFourDigits(customerCAN);
            ran = CommonUtils.getLastFourDigits(retCAN);
            // Unlike the other submit flows, POI_NO carries the same value as CAN.
            voi = can;

            String encKeyParams = "RET_NO=" + retMsisdn + "&" + "CUST_NO=" + customerMobileNo + "&" + "AGENT_NO=" + agentMsisdn + "&" + "CAN=" + can + "&" + "POI_NO=" + voi + "&" + "RAN=" + ran + "&" + "REQ_ENTITY_TYPE=" + reqEntityType;
            AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
            String encKey = aesCipher.encrypt(encKeyParams);
            Map<String, String> headers = new HashMap<>();
            headers.put("ENC_KEY", encKey);
            headers.put("API_NAME", "SubmitDigitalCiF");
            if (smartUser.isEkycEnabled()) {
                headers.put("API_VERSION", "2.0");
            } else {
                headers.put("API_VERSION", "1.0");
            }
            Object[] objects = new Object[]{submitRequest};
            mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "submitDigitalCiF", objects,
                    headers, "POST", new WLResponseListener() {
                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {
                            logger.info("submitCafRequestEkycAndFrc : onFailure "
                                    + wlFailResponse);
                            String errorMessage = wlFailResponse.getStatus() + " " +
                                    "Error Code " + wlFailResponse.getErrorCode();
                            notifyApiFailure(errorMessage, "ACT_CAF", callback);
                        }

                        @Override
                        public void onSuccess(WLResponse wlResponse) {
                            logger.info("submitCafRequestEkycAndFrc : success" + wlResponse);
                            String responseText = wlResponse.getResponseText();
                            responseText = extractJson(responseText);
                            DocUploadResponse uploadResponse = gson.fromJson(responseText,
                                    DocUploadResponse.class);
                            callback.onSuccess(uploadResponse);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the identity-field and RET rules of submitCafRetailer with the direct mfpInvoker
     * call of submitCafEkyc. When HIDDEN_FLAG is set, it returns the same offline/cafSubmit.json
     * as the eKYC path. RAN is sent empty, and failures are tagged ACT_CAF.
     */
    public void submitCafNonEkyc(String request, ApiCallback<DocUploadResponse> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String json = CommonUtils.readAssetFile(application, "offline/cafSubmit.json");
            callback.onSuccess(gson.fromJson(json, DocUploadResponse.class));
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        JSONObject submitRequest = null;
        try {
            submitRequest = new JSONObject(request);
            final ActivationSession session = ActivationSession.getInstance();
            final SmartUser smartUser = SmartUser.getInstance();
            String reqEntityType = smartUser.getUserType();
            String agentMsisdn, retMsisdn;
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                retMsisdn = smartUser.getLoginMsisdnNumber();
                agentMsisdn = smartUser.getLoginMsisdnNumber();
            } else {
                retMsisdn = smartUser.getRetailerMsisdn();
                agentMsisdn = smartUser.getLoginMsisdnNumber();
            }
            String voi, can, customerMobileNo = session.getCustomerMobileNo();
            // The order is the same as in submitCafRetailer: Indian nationality selected, then
            // NBTM, then passport, with padding applied only in the last two branches.
            if (session.isIndianNationSelectedForVoda()) {
                can = session.getCustIdentityInputDetails() != null ? session
                        .getCustIdentityInputDetails().getPoaDocId() : "";
                voi = session.getCustIdentityInputDetails() != null ? session
                        .getCustIdentityInputDetails().getPoiDocId() : "";
            } else if (session.isNBTM()) {
                can = CommonUtils.padZeroes(session.getCustIdentityInputDetails().getPoaDocId());
                voi = CommonUtils.padZeroes(session.getCustIdentityInputDetails().getPoiDocId());
            } else {
                can = CommonUtils.padZeroes(session.getCustIdentityInputDetailsForeignNational()
                        .getPassportNumber());
                voi = CommonUtils.padZeroes(session.getCustIdentityInputDetailsForeignNational()
                        .getPassportNumber());
            }
            String ran = "";
            String encKeyParams = "RET_NO=" + retMsisdn + "&" + "CUST_NO=" + customerMobileNo + "&" + "AGENT_NO=" + agentMsisdn + "&" + "CAN=" + can + "&" + "POI_NO=" + voi + "&" + "RAN=" + ran + "&" + "REQ_ENTITY_TYPE=" + reqEntityType;
            AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
            String encKey = aesCipher.encrypt(encKeyParams);
            Map<String, String> headers = new HashMap<>();
            headers.put("ENC_KEY", encKey);
            headers.put("API_NAME", "SubmitDigitalCiF");

            // The version still depends on the user's eKYC switch, so this non-eKYC path can send
            // version 2.0.
            if (smartUser.isEkycEnabled()) {
                headers.put("API_VERSION", "2.0");
            } else {
                headers.put("API_VERSION", "1.0");
            }

            Object[] objects = new Object[]{submitRequest};
            mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "submitDigitalCiF", objects,
                    headers, "POST", new WLResponseListener() {
                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {
                            logger.info("submitCafRequestNonEkyc : onFailure "
                                    + wlFailResponse);
                            String errorMessage = wlFailResponse.getStatus() + " " + "Error Code "
                                    + wlFailResponse.getErrorCode();
                            notifyApiFailure(errorMessage, "ACT_CAF", callback);
                        }

                        @Override
                        public void onSuccess(WLResponse wlResponse) {
                            logger.info("submitCafRequestNonEkyc : success" + wlResponse);

                            String responseText = wlResponse.getResponseText();
                            responseText = extractJson(responseText);
                            DocUploadResponse uploadResponse = gson.fromJson(responseText,
                                    DocUploadResponse.class);
                            callback.onSuccess(uploadResponse);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the request's mobile number on SmartUser, posts the serialised request to
     * updateBlockMSISDN and maps the reply onto CposBaseResponse. Unlike getBlockedMsisdn there is
     * no nested parsing, and failures become status-based messages from ErrorMessageResolver.
     */
    public void updateBlockMsisdn(UpdateBlockRequest updateBlockRequest,
                                  ApiCallback<CposBaseResponse> callback) {
        SmartUser.getInstance().setCustomerNoNeedToSend(updateBlockRequest.getMobileNumber());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(updateBlockRequest));
            logger.info("cynPattern request " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "UpdateBlockMSISDN");
        headers.put("API_VERSION", "1.0");

        Object[] objects = new Object[]{jsonObject};
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "updateBlockMSISDN", objects,
                headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("UpdateBlockMSISDN : onFailure" + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        logger.info("UpdateBlockMSISDN : " + responseText);
                        CposBaseResponse cposBaseResponse = gson.fromJson(responseText,
                                CposBaseResponse.class);
                        callback.onSuccess(cposBaseResponse);
                    }
                });
    }

    /**
     * After a network check, the user's isDXLConsentApiEnable switch picks the Retrofit consent
     * path or the adapter path. On the Retrofit path, an exception thrown while the request is
     * being built is turned into a "1001"/"Failed" response through onSuccess, not onError.
     */
    public void updateUserConsent(UserConsent userConsent, ApiCallback<UserConsentResponse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        if (user.isDXLConsentApiEnable()) {
            try {
                // A null consent string makes equalsIgnoreCase throw inside the callee, which
                // lands in the catch below.
                sendWhatsAppConsent(userConsent.getConsent(), callback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onSuccess(new UserConsentResponse("1001", "Failed"));
            }
        } else {
            updateUserConsentMfp(userConsent, callback);
        }
    }

    /**
     * Sends the consent straight to a Retrofit service, bypassing mfpInvoker. The customer mobile
     * number from the session serves as the body msisdn and as both tracing headers. The body has
     * the form
     * {"msisdn":n,"userAssets":[{"id":"CONSENT","entityType":...,"entitlements":[{"function":"All","action":a}]}]}.
     */
    public void sendWhatsAppConsent(String consent, final ApiCallback<UserConsentResponse> callback) {
        SmartUser smartUser = SmartUser.getInstance();
        String customerNumber = ActivationSession.getInstance().getCustomerMobileNo();

        Map<String, String> headers = new HashMap<>();
        headers.put("Cache-Control", "no-cache");
        headers.put("Channel", "VF-CON-APP");
        // The circle header is the id that CommonUtils.getCircleId gives for the user's circle.
        headers.put("CircleID", CommonUtils.getCircleId(smartUser.getUserCircle()));
        headers.put("Content-Type", "application/json");
        // One fixed provider value is sent when the selected brand matches the literal checked
        // here, ignoring case; every other brand gets the second value.
        headers.put("Provider", smartUser.getSelectedBrand().equalsIgnoreCase("idea") ? "IDEA" : "VODAFONE");
        headers.put("SubscriptionType", "PREPAID");
        headers.put("X-BusinessTx-ID", customerNumber);
        headers.put("X-External-CorrelationId", customerNumber);
        // The bearer token is read from SmartUser at call time, with no refresh step in this
        // method.
        headers.put("Authorization", "Bearer " + smartUser.getDxlWhatsAppConsentToken());

        // The action is "YES" only when consent equals "Register", ignoring case; any other value
        // sends "NO".
        String action = consent.equalsIgnoreCase("Register") ? "YES" : "NO";

        JsonObject jObjRequest = new JsonObject();
        jObjRequest.addProperty("msisdn", customerNumber);
        JsonArray jArrAssets = new JsonArray();
        JsonObject jObjAssets = new JsonObject();
        jObjAssets.addProperty("id", "CONSENT");
        jObjAssets.addProperty("entityType", "WHATSAPP");
        JsonArray jArrEntities = new JsonArray();
        JsonObject jObjEntities = new JsonObject();
        jObjEntities.addProperty("function", "All");
        jObjEntities.addProperty("action", action);
        jArrEntities.add(jObjEntities);
        jObjAssets.add("entitlements", jArrEntities);
        jArrAssets.add(jObjAssets);
        jObjRequest.add("userAssets", jArrAssets);

        Call<JsonObject> call = RetrofitProvider.getInstance().createService(ConsentCapabilityService.class).postUserInfo(headers, jObjRequest);
        // enqueue returns at once, and the outcome arrives later through onSuccess in both
        // branches. A 2xx reply gives "1000"/"Success"; any other status, or a transport error,
        // gives "1001"/"Failed".
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                logger.info("onResponse:: " + response);
                UserConsentResponse errorResponse = response.isSuccessful()
                        ? new UserConsentResponse("1000", "Success")
                        : new UserConsentResponse("1001", "Failed");
                callback.onSuccess(errorResponse);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                logger.info("onFailure:: " + error.getMessage());
                UserConsentResponse errorResponse = new UserConsentResponse("1001", "Failed");
                callback.onSuccess(errorResponse);
            }
        });
    }

    /**
     * Posts the serialised consent to updateUserConsent. A reply that fails to parse, or whose
     * status is not "Success" ignoring case, becomes an empty response with exception code "-1";
     * an accepted one gets exception code "1000". Both reach onSuccess, while a transport failure
     * passes the raw error message to notifyFailure.
     */
    public void updateUserConsentMfp(UserConsent userConsent, ApiCallback<UserConsentResponse> callback) {
        try {
            Object[] objects = new Object[]{new JSONObject(gson.toJson(userConsent))};
            Map<String, String> headers = new HashMap<>();
            headers.put("API_NAME", "UpdateUserConsent");
            headers.put("API_VERSION", "1.0");
            mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "updateUserConsent", objects, headers, "POST",
                    new WLResponseListener() {
                        @Override
                        public void onSuccess(WLResponse wlResponse) {
                            logger.info("updateUserConsent : onSuccess " + wlResponse);
                            String responseText = wlResponse.getResponseText();
                            responseText = extractJson(responseText);
                            UserConsentResponse userConsentResponse = gson.fromJson(responseText, UserConsentResponse.class);
                            if (userConsentResponse == null || userConsentResponse.getStatus() == null
                                    || !userConsentResponse.getStatus().equalsIgnoreCase("Success")) {
                                UserConsentResponse errorResponse = new UserConsentResponse("", "");
                                errorResponse.setExceptionCode("-1");
                                callback.onSuccess(errorResponse);
                            } else {
                                userConsentResponse.setExceptionCode("1000");
                                callback.onSuccess(userConsentResponse);
                            }
                        }

                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {
                            logger.info("updateUserConsent : onFailure " + wlFailResponse.getErrorMsg());
                            notifyFailure(wlFailResponse.getErrorMsg(), callback);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }
    }

    /**
     * Sends name, Adhar number, alternate number and altNumber as four positional parameters to
     * validateAltNumber on ReverificationAdapter, in that order. The reply is mapped onto
     * BaseResponseModel without checks.
     */
    public void validateAlternateNumber(String rjname, String rjaadharNo, String rjalternateNo,
                                        String altNumber, ApiCallback<BaseResponseModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("ValidateAlternateNumber : Param -> " + rjname + rjaadharNo + rjalternateNo +
                altNumber);

        Object[] objects = {rjname, rjaadharNo, rjalternateNo, altNumber};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "validateAltNumber");
        headers.put("API_VERSION", "1.0");
        mfpInvoker.invokeAdapterWithMap("ReverificationAdapter", "validateAltNumber", objects, headers, "POST",
                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("ValidateAlternateNumber : onFailure " + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("ValidateAlternateNumber : validateAltNoSuccess " + wlResponse);

                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        BaseResponseModel baseResponseModel = gson.fromJson(responseText, BaseResponseModel.class);
                        callback.onSuccess(baseResponseModel);
                    }
                });
    }

    /**
     * Builds the body by hand, and its keys do not follow the parameter names: user_msisdn is sent
     * as customerMisisdn, userid as retailerMsisdn, and customerMisisdn as msisdn. The live call
     * goes to retrieveTAFCOPStatus on SimexServiceVILAdapter, and the reply is mapped onto
     * PostToPreValidateMsisdnData.
     */
    public void validatePostToPreMsisdn(String user_msisdn, String userid, String circle, String customerMisisdn, String journey,
                                        ApiCallback<PostToPreValidateMsisdnData> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        JSONObject postToPreRequest = new JSONObject();
        try {
            postToPreRequest.put("customerMisisdn", user_msisdn);
            postToPreRequest.put("retailerMsisdn", userid);
            postToPreRequest.put("msisdn", customerMisisdn);
            postToPreRequest.put("circle", circle);
            postToPreRequest.put("journey", journey);
        } catch (JSONException e) {
            // Only logged, so any keys already added are still sent.
            e.printStackTrace();
        }

        Object[] objects = {postToPreRequest};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "RetrieveTAFCOPStatus");
        headers.put("API_VERSION", "1.0");
        // With common.view.BooleanConstants.OFFLINE_LOAD set, the asset offline/rv_validate_msisdn.json is returned
        // and nothing is sent. This switch is separate from HIDDEN_FLAG.
        if (com.norlanex.common.view.BooleanConstants.OFFLINE_LOAD) {
            String json = CommonUtils.readAssetFile(application, "offline/rv_validate_msisdn.json");
            callback.onSuccess(new Gson().fromJson(json, PostToPreValidateMsisdnData.class));
        } else {
            mfpInvoker.invokeAdapterWithMap("SimexServiceVILAdapter", "retrieveTAFCOPStatus", objects, headers, "POST",
                    new WLResponseListener() {
                        @Override
                        public void onSuccess(WLResponse wlResponse) {
                            logger.info("validatePostToPreMsisdn : Success " + wlResponse);
                            String responseResult = extractJson(wlResponse.getResponseText());
                            PostToPreValidateMsisdnData initResponse = gson.fromJson(responseResult, PostToPreValidateMsisdnData.class);

                            callback.onSuccess(initResponse);
                        }

                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {

                            logger.info("Post to pre transactionId  : onFailure " + wlFailResponse.getErrorMsg());
                            String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                            notifyFailure(failureMessage, callback);
                        }
                    });
        }
    }

    /**
     * Sends the referee number, the session's activating msisdn circle and the user's selected
     * brand as three positional parameters to isLocalRefreeAllowed. The reply is mapped onto
     * BaseResponseModel without checks.
     */
    public void verifyLocalReferee(String rjnumber, ApiCallback<BaseResponseModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("verifyLocalReferee : Param -> " + rjnumber);

        Object[] objects = {rjnumber, ActivationSession.getInstance().getActivatingMsisdnCircle(), user.getSelectedBrand()};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "LocalRefreeAllowed");
        headers.put("API_VERSION", "1.0");
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "isLocalRefreeAllowed", objects, headers, "POST",
                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.info("verifyLocalReferee : onFailure" + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("verifyLocalReferee : validateSimNoSuccess" + wlResponse);

                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        BaseResponseModel baseResponseModel = gson.fromJson(responseText,
                                BaseResponseModel.class);
                        callback.onSuccess(baseResponseModel);
                    }
                });
    }

    /**
     * When HIDDEN_FLAG is set, it reads the same offline/verifyOtp.json as verifyOtp but maps it
     * onto OtpVerify. Otherwise AgentApiService.verifyOtp is called with no network check.
     */
    public void verifyOtpVil(String rVIL, String otpRvVil, ApiCallback<OtpVerify> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String json = CommonUtils.readAssetFile(application, "offline/verifyOtp.json");
            callback.onSuccess(gson.fromJson(json, OtpVerify.class));
        } else {
            AgentApiService agentApiService = new AgentApiService(application,
                    ClusterRequestHelper.refreshInstance());
            agentApiService.verifyOtp(rVIL, otpRvVil, callback);
        }
    }

    /**
     * Sends seven positional parameters, in this order, to checkActRVCustUIDcount, the last being
     * the user's selected brand. The procedure reads its arguments by position, so reordering this
     * array changes their meaning. The reply is mapped onto SSLResposnse.
     */
    public void verifyPoiPoaLimit(String typeOfdoc, String customerId, String cusNo, String imeiNo, String simNumber, String cafId, ApiCallback<SSLResposnse> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("verifyPOIPOALimit : Param -> " + typeOfdoc + customerId + cusNo + imeiNo
                + simNumber + cafId);

        Object[] objects = {typeOfdoc, customerId, cusNo, imeiNo, simNumber, cafId, user.getSelectedBrand()};
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("API_NAME", "CheckCustDocDBHandler");
        headers.put("API_VERSION", "1.0");
        mfpInvoker.invokeAdapterWithMap("ActivationAdapterVIL", "checkActRVCustUIDcount", objects, headers, "POST",
                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {

                        logger.info("verifyPOIPOALimit : onFailure " + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("verifyPOIPOALimit : validateSimNoSuccess " + wlResponse);
                        String responseText = wlResponse.getResponseText();
                        responseText = extractJson(responseText);
                        SSLResposnse sslResposnse = gson.fromJson(responseText, SSLResposnse.class);
                        callback.onSuccess(sslResposnse);

                    }
                });
    }

    /**
     * Every offline asset lives under the offline/ folder, so callers pass only the bare file
     * name, such as lookup.json.
     */
    private String loadOfflineJson(String fileName) {
        return CommonUtils.readAssetFile(application, "offline/" + fileName);
    }

    /**
     * Needs both the application and the invoker before any call, and builds the shared Gson. The
     * SmartUser reference taken here backs every read of the user field, while methods that call
     * SmartUser.getInstance() directly fetch it again.
     */
    public ActivationMfpAdapter(final Application application, final MfpInvoker mfpInvoker) {
        super(application);
        this.application = application;
        this.mfpInvoker = mfpInvoker;
        gson = new Gson();
        user = SmartUser.getInstance();
    }

    /**
     * Takes the first value of the reply's date header and passes the raw string to DateTimeUtils,
     * unparsed. It expects the header to be present with at least one value, since get(0) on an
     * empty list throws.
     */
    private void storeServerDate(WLResponse wlResponse) {
        String serverDate = wlResponse.getHeader("date").get(0);
        DateTimeUtils.getInstance().setServerDate(serverDate);
    }


    /**
     * Calls KeySusbcriberLookup on SimexServiceVILAdapter. Unlike the other listeners, it passes
     * the untrimmed reply text to parseCustInfo, which does its own brace trimming. Failures are
     * logged at error level and turned into a status-based message.
     */
    protected void lookupCustomerDetails(Object[] objects, Map<String, String> headers,
                                         final ApiCallback<VILCustInfoModel> callback) {
        mfpInvoker.invokeAdapterWithMap("SimexServiceVILAdapter", "KeySusbcriberLookup",
                objects, headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.error("lookupCustomerDetails failure " + wlFailResponse.getErrorMsg());
                        String failureMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application);
                        notifyFailure(failureMessage, callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("lookupCustomerDetails Response " + wlResponse.getResponseText());
                        parseCustInfo(wlResponse.getResponseText(), callback);
                    }
                });
    }

}
