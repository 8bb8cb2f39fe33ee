/*
 * Wraps MFP adapter calls for activation features. Each public method builds adapter parameters,
 * usually with API_NAME and API_VERSION headers, and invokes a procedure through the injected
 * MfpInvoker. It trims the reply text to its outer JSON object with extractJson, parses that with
 * Gson and hands the model to an ApiCallback. Most methods first check
 * BooleanConstants.HIDDEN_FLAG and, when it is set, answer from a bundled asset under offline/
 * instead. Several methods report a missing network connection through onError, and failures go to
 * notifyFailure with either the raw error text or a message resolved from the HTTP status. The two
 * customer OTP methods delegate to a new AgentApiService instead.
 */
package com.norlanex.activation.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.activation.BooleanConstants;
import com.norlanex.activation.R;
import com.norlanex.activation.model.AddAgentOtpVerify;
import com.norlanex.activation.model.AgentList;
import com.norlanex.activation.model.AgentSummaryModel;
import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.model.ReservedNumbersSummary;
import com.ibm.smartapp.amin.AesCipher;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.mfphelper.AgentApiService;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.mfphelper.MfpInvoker;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationMfpService extends BaseListener {

    private Logger logger = Logger.getLogger(ActivationMfpService.class);
    /**
     * Invoker for every adapter call in this class except the AgentApiService delegations, which
     * use ClusterRequestHelper.refreshInstance() instead.
     */
    private MfpInvoker mfpRequest;
    /**
     * Used for asset reads, network checks, string resources and building AgentApiService
     * instances; it is also passed to the BaseListener superclass.
     */
    private Application application3;
    /**
     * showAlert reaches the user only while this refers to an activity that is not finishing;
     * while it is null, alert text is dropped.
     */
    private BaseActivity activity;

    public ActivationMfpService(Application application, MfpInvoker mfpRequest) {
        super(application);
        this.application3 = application;
        this.mfpRequest = mfpRequest;
    }

    /**
     * Keeps the span from the first '{' to the last '}' inclusive, so text around a JSON body is
     * dropped: ok {"a":{"b":1}} end yields {"a":{"b":1}}. Null, empty or brace-less input yields
     * an empty string, which Gson parses to a null model that the callers still pass to onSuccess.
     */
    private String extractJson(String value) {
        String response = "";
        if (CommonUtils.isValidString(value) && value.length() > 0) {
            int startIndex = value.indexOf("{");
            int endIndex = value.lastIndexOf("}");
            if (startIndex > -1 && endIndex > -1 && endIndex > startIndex)
                response = value.substring(startIndex, endIndex + 1);
            else {
                // Text with no usable brace pair, such as a bare status word, is shown as a
                // verification-status alert instead of being parsed.
                showAlert("Alert", "Your Verification Status is " + value);
            }
        }
        return response;
    }

    /**
     * Posts the caller's request string to getAgentWiseSummary under AgentWiseSummary v1.0 and
     * delivers an AgentSummaryModel.
     */
    public void getAgentWiseSummary(final String request, final ApiCallback<AgentSummaryModel> callback) {
        // Offline mode: the bundled asset is parsed and returned synchronously, with no network
        // check and no adapter call.
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/agentSummary.json");
            AgentSummaryModel listBaseResponseModel = new Gson().fromJson(response, AgentSummaryModel.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        // Fails fast on the calling thread with a localized message, and no request is sent.
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("agentWiseSummaryRequest : Param -> " + request);
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "AgentWiseSummary");
        headers.put("API_VERSION", "1.0");
        // The request string goes out unchanged as the only positional parameter; this class
        // neither builds nor validates it.
        Object[] params = new Object[]{request};
        mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", "getAgentWiseSummary", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("agentWiseSummaryRequest : validateSimNoSuccess " + response);
                String jsonString = extractJson(response.getResponseText());
                AgentSummaryModel model = new Gson().fromJson(jsonString, AgentSummaryModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("agentWiseSummaryRequest : onFailure " + response.getErrorMsg());
                // The raw MFP error text is passed on, not a message derived from the status.
                notifyFailure(response.getErrorMsg(), callback);
            }
        });
    }

    /**
     * Delegates OTP generation to a new AgentApiService bound to
     * ClusterRequestHelper.refreshInstance() and passes it an empty header map. This method does
     * no offline or network check itself.
     */
    public void submitCustomerRequest(String msisdn, String imei, String circleId, String flag, final ApiCallback<BaseResponseModel> callback) {
        Map<String, String> headers = new HashMap<>();

        AgentApiService customerService = new AgentApiService(application3, ClusterRequestHelper.refreshInstance());
        customerService.generateOtpSimple(msisdn, imei, circleId, flag, headers, callback);
    }


    /**
     * Fetches the CPOS app configuration (CPOSConfigs v2.0) for the given request string and
     * post-processes the parsed model before delivery.
     */
    public void getCircleConfig(final String request, final ApiCallback<AppConfigData> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/cpos_config_data.json");
            AppConfigData listBaseResponseModel = new Gson().fromJson(response, AppConfigData.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("getCircleConfig : Param -> " + request);
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "CPOSConfigs");
        headers.put("API_VERSION", "2.0");
        Object[] params = new Object[]{request};
        mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", "getCPOSAppConfigs", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("CPOS Config : Config " + response);
                String jsonString = extractJson(response.getResponseText());
                AppConfigData model = new Gson().fromJson(jsonString, AppConfigData.class);
                // A null model, for example from an empty extractJson result, skips the
                // post-processing and is still passed to onSuccess.
                if (model != null) {
                    // The exception code on every parsed config is overwritten with 1000, whatever
                    // the server sent, before the document-list fallback is applied.
                    model.setExceptionCode("1000");
                    ensureSimexDocumentList(model);
                }
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("getTarrifPlans : onFailure " + response.getErrorMsg());
                // The failure text comes from the HTTP status through ErrorMessageResolver, not
                // from the server's error message.
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(response.getStatus()), application3), callback);
            }
        });
    }

    /**
     * Supplies a default SIMEX document list only when the server sent none (null or empty); a
     * non-empty server list is left untouched. Whether Aadhar is included depends on the logged-in
     * user's circle, read from SmartUser.
     */
    private void ensureSimexDocumentList(AppConfigData model) {
        if (model.getSimexDocumentList() == null || model.getSimexDocumentList().size() == 0) {
            String circleId = SmartUser.getInstance().getUserCircle();
            List<String> aadharNotAllowedList = new ArrayList<>();
            aadharNotAllowedList.add("23");
            aadharNotAllowedList.add("13");
            aadharNotAllowedList.add("14");
            ArrayList<String> simexDocumentList = new ArrayList<>();
            // Aadhar heads the list unless the user's circle is one of the three codes above; a
            // null circle is not in the list, so it keeps Aadhar. Example: circle "13" gives 25
            // entries starting with Income Tax PAN, while any other circle gives 26 entries
            // starting with Aadhar.
            if (!aadharNotAllowedList.contains(circleId)) {
                simexDocumentList.add("Aadhar");
            }
            simexDocumentList.add("Income Tax PAN");
            simexDocumentList.add("Smart Card");
            simexDocumentList.add("Driving License");
            simexDocumentList.add("CGHS/ECHS Card");
            simexDocumentList.add("Passport");
            simexDocumentList.add("Arms License");
            simexDocumentList.add("Election Commission ID Card");
            simexDocumentList.add("Ph POA-Govt edu inst-students");
            simexDocumentList.add("Ph POA-MP/MLA/Gr A Gaz Off");
            simexDocumentList.add("Ph POA-Vill Panch Head-rural");
            simexDocumentList.add("Photo Credit Card");
            simexDocumentList.add("Photo ID Card with address");
            simexDocumentList.add("Ration Card with photo & add");
            simexDocumentList.add("Tin Number/ Sales Tax");
            simexDocumentList.add("Service Tax");
            simexDocumentList.add("Import Export License");
            simexDocumentList.add("Memorandum Of Article");
            simexDocumentList.add("Shop Registration");
            simexDocumentList.add("Food License");
            simexDocumentList.add("Drug License");
            simexDocumentList.add("Company Pan Card");
            simexDocumentList.add("Registrar of Companies Cert");
            simexDocumentList.add("Udyog Bhavan Registration");
            simexDocumentList.add("Central Excise License");
            simexDocumentList.add("VAT Certificate");

            // The list is set on the model in place, so the callback receives the config with the
            // fallback already in it.
            model.setSimexDocumentList(simexDocumentList);
        }
    }


    /**
     * Lists the sub-agents added by the given MSISDN through UserMgmtAdapterVIL.listSubAgents.
     * Unlike the ActivationAdapterVIL calls, it sends no header map, and its single parameter is
     * an AES-encrypted query-style string.
     */
    public void getListOfAgents(String msisdn, String retailerCircle, final ApiCallback<AgentList> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/agentList.json");
            AgentList listBaseResponseModel = new Gson().fromJson(response, AgentList.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        // The cipher key is read from preferences under enc_key on every call, so a key stored
        // later is used by the next request.
        AesCipher cipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));

        // Plain text before encryption looks like
        // ADDED_BY_MSISDN=<msisdn>&CIRCLE_CODE=<circle>&IMEI=<imei>; the IMEI comes from the
        // SmartUser singleton, not from the caller.
        String temp = "ADDED_BY_MSISDN=" + msisdn;
        temp += "&CIRCLE_CODE=" + retailerCircle;
        temp += "&IMEI=" + SmartUser.getInstance().getImei();

        String replaceText = cipher.encrypt(temp);

        // Only the ciphertext is sent; the plain MSISDN and circle appear only in the log line
        // below.
        Object[] params = new Object[]{replaceText};

        logger.info("getListOfAgent : param " + msisdn + " retailerCircle " + retailerCircle);

        mfpRequest.invokeAdapterNoMap("UserMgmtAdapterVIL", "listSubAgents", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                // Reads the first value of the response's date header and logs it through logError
                // before the body is parsed.
                logError(response.getHeader("date").get(0));
                logger.info("getListOfAgent :  validateSimNoSuccess " + response);
                String jsonString = extractJson(response.getResponseText());
                AgentList model = new Gson().fromJson(jsonString, AgentList.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("getListOfAgent : onFailure" + response.getErrorMsg());
                notifyFailure(response.getErrorMsg(), callback);
            }
        });
    }


    /**
     * Calls the same getRetSummary procedure as the retailer branch of getMyActivationsList, but
     * with the MNPSummary API_NAME header and a request string built by the caller. This method
     * has no offline-asset branch.
     */
    public void getMyActivationsListOfMnp(String request, final ApiCallback<MyActivationsModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("getMyActivationsListOfMNP : Param -> " + request);
        Object[] params = new Object[]{request};

        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "MNPSummary");
        headers.put("API_VERSION", "1.0");

        mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", "getRetSummary", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("getMyActivationsListOfMNP : validateSimNoSuccess " + response);
                String jsonString = extractJson(response.getResponseText());
                MyActivationsModel model = new Gson().fromJson(jsonString, MyActivationsModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("getMyActivationsListOfMNP : onFailure " + response.getErrorMsg());
                notifyFailure(response.getErrorMsg(), callback);
            }
        });
    }


    /**
     * isSubAgent=true sends AgentSummary to getAgentSummary, and false sends RetSummary to
     * getRetSummary; both replies parse into MyActivationsModel. The MSISDN is the only parameter.
     */
    public void getMyActivationsList(String msisdn, boolean isSubAgent, final ApiCallback<MyActivationsModel> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/my_activation.json");
            MyActivationsModel listBaseResponseModel = new Gson().fromJson(response, MyActivationsModel.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("getMyActivationsList : Param -> " + msisdn);
        Object[] params = new Object[]{msisdn};

        Map<String, String> headers;
        if (isSubAgent) {
            headers = new HashMap<>();
            headers.put("API_NAME", "AgentSummary");
            headers.put("API_VERSION", "1.0");
        } else {
            headers = new HashMap<>();
            headers.put("API_NAME", "RetSummary");
            headers.put("API_VERSION", "1.0");
        }

        // The procedure name must stay paired with the API_NAME chosen above, because both are
        // selected by the same isSubAgent flag.
        mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", isSubAgent ? "getAgentSummary" : "getRetSummary", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("getMyActivationsList : validateSimNoSuccess " + response);
                String jsonString = extractJson(response.getResponseText());
                MyActivationsModel model = new Gson().fromJson(jsonString, MyActivationsModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("getMyActivationsList : onFailure " + response.getErrorMsg());
                notifyFailure(response.getErrorMsg(), callback);
            }
        });
    }


    /**
     * Fetches the reserved-number summary for a number; the number is sent both as the adapter
     * parameter and as the sessionId header.
     */
    public void getReservedNumberSummary(String number, final ApiCallback<ReservedNumbersSummary> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/reserved_numbers_summary.json");
            ReservedNumbersSummary listBaseResponseModel = new Gson().fromJson(response, ReservedNumbersSummary.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("getReservedNumberSummary : Param -> " + number);
        Object[] params = new Object[]{number};
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", number);
        headers.put("API_NAME", "ReservedNumberSummary");
        headers.put("API_VERSION", "1.0");
        mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", "getReservedNumberSummary", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("get number reservation summary: onSuccess " + response);
                String jsonString = extractJson(response.getResponseText());
                ReservedNumbersSummary model = new Gson().fromJson(jsonString, ReservedNumbersSummary.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("get number reservation summary : onFailure " + response.getErrorMsg());
                notifyFailure(response.getErrorMsg(), callback);
            }
        });
    }


    /**
     * Requests an OTP through UserMgmtAdapterVIL.generateOTPForSBA with five unencrypted
     * positional parameters, received in the order they appear in params.
     */
    public void sendOtp(String mobileNumber, String aadhaar, String maskedAadhaar, String type, String ekycFlag, final ApiCallback<BaseResponseModel> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/sendOtp.json");
            BaseResponseModel listBaseResponseModel = new Gson().fromJson(response, BaseResponseModel.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        // Only the masked Aadhaar, the type and the eKYC flag are logged; the mobile number and
        // the full Aadhaar are not.
        logger.info("sendOtp : Param -> " + maskedAadhaar + type + ekycFlag);
        Object[] params = new Object[]{mobileNumber, aadhaar, maskedAadhaar, type, ekycFlag};

        mfpRequest.invokeAdapterNoMap("UserMgmtAdapterVIL", "generateOTPForSBA", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("sendOtp : validateSimNoSuccess " + response);
                String jsonString = extractJson(response.getResponseText());
                BaseResponseModel model = new Gson().fromJson(jsonString, BaseResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("sendOtp : onFailure" + response.getErrorMsg());
                // As in getCircleConfig, the failure message is resolved from the HTTP status.
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(response.getStatus()), application3), callback);
            }
        });
    }

    /**
     * Shows the alert on the held activity only when it exists and is not finishing; otherwise the
     * call does nothing.
     */
    public void showAlert(String header, String msg) {
        if (activity != null && !activity.isFinishing())
            activity.showAlert(header, msg);
    }

    /**
     * Parses the MNP resubmission body into a JSONObject and sends it as the only parameter to
     * ActivationAdapterVIL.verifyEtopupNumber under the MNPResubmission header.
     */
    public void resubmitMnp(String requestBody, final ApiCallback<BaseResponseModel> callback) {
        logger.info("##::MNP Resubmission:: " + requestBody);
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        // If requestBody is not valid JSON, the exception is only printed and the call goes ahead
        // with a null parameter.
        JSONObject mainObject = null;
        try {
            mainObject = new JSONObject(requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object[] params = new Object[]{mainObject};
        Map<String, String> headers = new HashMap<>();
        headers.put("API_NAME", "MNPResubmission");
        headers.put("API_VERSION", "1.0");

        mfpRequest.invokeAdapterWithMap("ActivationAdapterVIL", "verifyEtopupNumber", params, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("submitCafRequestPOS : success" + response);
                String jsonString = extractJson(response.getResponseText());
                BaseResponseModel model = new Gson().fromJson(jsonString, BaseResponseModel.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                String msg = response.getErrorMsg();
                logger.info("submitCafRequestPOS : onFailure " + msg);
                // A timeout is reported with the fixed text Request timed out.; any other failure
                // forwards the raw response body rather than the error message.
                if (CommonUtils.isValidString(msg) && msg.contains("Request timed out.")) {
                    notifyFailure("Request timed out.", callback);
                } else {
                    notifyFailure(response.getResponseText(), callback);
                }
            }
        });
    }

    /**
     * Verifies an agent OTP through UserMgmtAdapterVIL.verifyOTPForSBA. refNo travels in the
     * aadhaar_no field of the encrypted payload, and a status-derived message is used on failure.
     */
    public void verifyOtp(String mobileNumber, String otpNo, String refNo, String typeOTP, final ApiCallback<AddAgentOtpVerify> callback) {
        if (BooleanConstants.HIDDEN_FLAG) {
            String response = CommonUtils.readAssetFile(application3, "offline/verifyotp.json");
            AddAgentOtpVerify listBaseResponseModel = new Gson().fromJson(response, AddAgentOtpVerify.class);
            callback.onSuccess(listBaseResponseModel);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application3)) {
            callback.onError(application3.getString(R.string.please_check_network_connection));
            return;
        }
        // the OTP itself is kept out of the log
        logger.info("verifyOtp : Param -> " + mobileNumber + refNo + typeOTP);

        // Plain text before encryption is
        // msisdn=<mobile>&otp=<otp>&aadhaar_no=<refNo>&OPETYPE=<type>; only the ciphertext goes
        // into params.
        AesCipher cipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        String temp = "msisdn=" + mobileNumber;
        temp += "&otp=" + otpNo;
        temp += "&aadhaar_no=" + refNo;
        temp += "&OPETYPE=" + typeOTP;

        Object[] params = new Object[]{cipher.encrypt(temp)};
        mfpRequest.invokeAdapterNoMap("UserMgmtAdapterVIL", "verifyOTPForSBA", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                logger.info("verifyOtp : response validateSimNoSuccess" + response);
                String jsonString = extractJson(response.getResponseText());
                AddAgentOtpVerify model = new Gson().fromJson(jsonString, AddAgentOtpVerify.class);
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("verifyOtp : onFailure " + response.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(response.getStatus()), application3), callback);
            }
        });
    }


    /**
     * Verifies a customer OTP by delegating to a new AgentApiService on
     * ClusterRequestHelper.refreshInstance(); no offline or network check happens here.
     */
    public void verifyCustomerOtp(String refNo, String otpNo, final ApiCallback<OtpVerify> callback) {
        AgentApiService customerService = new AgentApiService(application3, ClusterRequestHelper.refreshInstance());
        customerService.verifyOtp(refNo, otpNo, callback);
    }
}
