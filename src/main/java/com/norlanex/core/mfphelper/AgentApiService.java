/*
 * Wraps calls to named server adapter procedures for agent-facing features such as OTP, location
 * reporting, pincode lookup, configuration, profile photo, notifications and FCM token
 * registration. Most methods first check connectivity or build request data, then pack their
 * inputs into a positional Object[] and sometimes a header map carrying API_NAME and API_VERSION.
 * They send the request either through the injected MfpInvoker or through
 * ClusterRequestHelper.refreshInstance(). The response listener then turns the response text into
 * a model with Gson and hands it to the caller's ApiCallback. Failures are mapped from the HTTP
 * status through ErrorMessageResolver and reported through the notify helpers inherited from
 * BaseListener; some requests read the SmartUser and PrefsManager singletons for user data and the
 * cipher key.
 */
package com.norlanex.core.mfphelper;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norlanex.core.R;
import com.norlanex.core.dbhelper.room.AIReportEntity;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.GarreViaModel;
import com.norlanex.core.model.MsisdnBrandInfo;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.model.ProfileImageModel;
import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.RvEligibilityModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.EntityUtils;
import com.ibm.smartapp.amin.AesCipher;
import com.worklight.utils.WLBase64;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the application field and the notifyFailure and notifyApiFailure helpers from
 * BaseListener; the constructor must pass the Application up so those helpers and the connectivity
 * checks have a context.
 */
public class AgentApiService extends BaseListener {

    private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(getClass());

    /**
     * Invoker supplied at construction; every call here that is not routed through
     * ClusterRequestHelper.refreshInstance() goes through it.
     */
    private MfpInvoker adapter;

    public AgentApiService(Application application, MfpInvoker mfpInvoker) {
        super(application);
        adapter = mfpInvoker;
    }

    /**
     * Trims surrounding text by keeping everything from the first '{' to the last '}' inclusive,
     * so "abc{\"a\":1}xyz" gives firstIndex 3 and lastIndex 9 and returns {"a":1}; the response is
     * expected to contain such a brace pair.
     */
    private String extractJsonBody(String response) {
        if (!CommonUtils.isValidString(response) || response.length() <= 0)   //If string has no response
            return "";
        int firstIndex = response.indexOf("{");
        int lastIndex = response.lastIndexOf("}");
        return response.substring(firstIndex, lastIndex + 1);
    }


    /**
     * This will send lat long details for current agent
     */
    public void callLatLongService(String DeviceId, String IMSINumber, String UserMobileNo, String LatValue,
                                   String LongValue, String Accuracy, String Timestamp, JsonObject analytics,
                                   final ApiCallback<BaseResponseModel> callback) {
        // Without a network the callback gets onError at once and no request is made.
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        // The adapter reads these parameters by position, so this order must match the server
        // procedure.
        Object[] params = {DeviceId, IMSINumber, UserMobileNo, LatValue, LongValue, Accuracy, Timestamp, analytics};

        log.info("callLatLongService device details : " + Arrays.toString(params));

        // Sent through ClusterRequestHelper with no header map, unlike the calls that pass
        // API_NAME and API_VERSION.
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("ReverificationAdapter", "activationOTPLatLong",
                params, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("latlong Service " + wlFailResponse.getErrorMsg());
                        notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        log.info("latlong Service : " + wlResponse);
                        String json = extractJsonBody(wlResponse.getResponseText());
                        BaseResponseModel simInfo = new Gson().fromJson(json, BaseResponseModel.class);
                        callback.onSuccess(simInfo);
                    }
                });
    }

    /**
     * This will validate the POS registration
     *
     * @param jsonObject
     */
    public void validatePosRegistration(JSONObject jsonObject, final ApiCallback<BaseResponseModel> callback) {
        log.info("required json " + jsonObject);

        Object[] params = new Object[]{jsonObject};
        Map<String, String> headerMap = new HashMap<>();
        // API_NAME and API_VERSION travel as request headers alongside the positional parameters.
        headerMap.put("API_NAME", "EaiValidatePosRegistration");
        headerMap.put("API_VERSION", "1.0");
        log.info("requestParams " + Arrays.toString(params));

        adapter.invokeAdapterWithMap("ActivationAdapterVIL", "validatePosRegistrationEAI", params, headerMap, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.error("checkBlackListingStatus failure " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                log.info("checkBlackListingStatus Response " + wlResponse.getResponseText());
                String json = extractJsonBody(wlResponse.getResponseText());
                // The first pass already yields text that starts with '{' and ends with '}', so
                // this second pass returns it unchanged.
                json = extractJsonBody(json);
                BaseResponseModel baseResponseModel = new Gson().fromJson(json, BaseResponseModel.class);
                callback.onSuccess(baseResponseModel);
            }
        });
    }


    /**
     * This will call the generate OTP Api
     */
    public void generateOtp(String mobileNo, String imsiNumber, String simNumberTimeStamp, String session,
                            Map<String, String> meMap, String recepientNumber, String otpPurpose, final ApiCallback<BaseResponseModel> callback) {

        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }


        // The appId entry is written into the caller's own map, which is then sent as the request
        // headers, so the caller sees this key afterwards.
        if(application.getApplicationContext().getPackageName().equalsIgnoreCase("com.norlanex.smartret"))
            meMap.put("appId","SmartRET");
        else
            meMap.put("appId","SimexApp");

        String simNumber = "";
        String timeStamp = "";

        // The value is expected as "simNumber#timeStamp"; with limit -1 a trailing empty part is
        // kept, so "8991#" gives simNumber "8991" and timeStamp "", and anything after a second
        // '#' is ignored. Without a '#' both stay empty.
        if (CommonUtils.isValidString(simNumberTimeStamp) && simNumberTimeStamp.contains("#")) {
            String[] strings = simNumberTimeStamp.split("#", -1);
            simNumber = strings[0];
            timeStamp = strings[1];
        }

        // recepientNumber and otpPurpose are the last two positions; generateOtpSimple sends both
        // as empty strings.
        Object[] params = new Object[]{mobileNo, imsiNumber, simNumber, timeStamp, session, otpPurpose, recepientNumber};

        adapter.invokeAdapterWithMap("ReverificationAdapter", "generateOTP", params, meMap, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("Error generateOtp " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                log.info("generateOtp " + wlResponse);
                // The raw text is parsed without brace trimming, so this procedure's body has to
                // be plain JSON.
                String json = wlResponse.getResponseText();
                BaseResponseModel baseResponseModel = new Gson().fromJson(json, BaseResponseModel.class);
                callback.onSuccess(baseResponseModel);
            }
        });
    }

    public void getGarreVia(JSONObject requestParams, final ApiCallback<GarreViaModel> callback) {
        Object[] params = new Object[]{requestParams};
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("API_NAME", "FilenetCAFView");
        headerMap.put("API_VERSION", "1.0");
        // Goes through ClusterRequestHelper with the FilenetCAFView headers, so this method does
        // not use the injected invoker.
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("SimexServiceVILAdapter", "getFilenetCAF", params, headerMap, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("getGarreViaCopy onFailure " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                String json = wlResponse.getResponseText();
                log.info("getGarreViaCopy" + json);
                try {
                    // Brace trimming is done inline inside the try block, so any exception from
                    // trimming or parsing becomes a "Please retry" failure instead of escaping the
                    // listener.
                    int firstIndex = json.indexOf("{");
                    int lastIndex = json.lastIndexOf("}");
                    json = json.substring(firstIndex, lastIndex + 1);
                    GarreViaModel model = new Gson().fromJson(json, GarreViaModel.class);
                    callback.onSuccess(model);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure("Please retry", callback);
                }
            }
        });
    }

    /**
     * This will return response for msisdn for given MSISDN
     *
     * @param msisdn
     * @param callback
     */
    public void getMsisdnBrandDetails(String msisdn, final ApiCallback<MsisdnBrandInfo> callback) {

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("API_NAME", "KeySusbcriberLookup");
        headerMap.put("API_VERSION", "1.0");
        Object[] params = new Object[]{msisdn};
        adapter.invokeAdapterWithMap("SimexServiceVILAdapter", "KeySusbcriberLookup", params, headerMap, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.error("MSISDNBrandDetails failure " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                log.info("MSISDNBrandDetails Response " + wlResponse.getResponseText());
                String json = extractJsonBody(wlResponse.getResponseText());
                json = extractJsonBody(json);
                MsisdnBrandInfo infoModel = new Gson().fromJson(json, MsisdnBrandInfo.class);
                callback.onSuccess(infoModel);
            }
        });
    }

    /**
     * This will return city and state details for given pincode
     *
     * @param param
     * @param stateCode
     * @param callback
     */
    public void getPinCodeDetails(String param, String stateCode, final ApiCallback<StateWiseDetailsModelVil> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        log.info("getPinCodeDetails : Param -> " + param + stateCode);

        // The third position carries the user's selected brand from the SmartUser singleton.
        Object[] myData = new Object[]{param, stateCode, SmartUser.getInstance().getSelectedBrand()};
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("API_NAME", "PincodeCityState");
        // This lookup uses API_VERSION 2.0 where most other calls here send 1.0.
        headerMap.put("API_VERSION", "2.0");
        adapter.invokeAdapterWithMap("ActivationAdapterVIL", "getCityStateForPincodeVIL", myData, headerMap, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                log.info("getPinCodeDetails :  validateSimNoSuccess " + wlResponse);
                String json = extractJsonBody(wlResponse.getResponseText());
                Gson gson = new Gson();
                BaseResponseModel responseModel = gson.fromJson(json, BaseResponseModel.class);
                // The body is parsed twice: first as a BaseResponseModel to read the exception
                // code, and only when that code is "1000", ignoring case, again as the full
                // pincode model.
                if (responseModel != null && responseModel.getExceptionCode() != null && responseModel.getExceptionCode().equalsIgnoreCase("1000")) {
                    StateWiseDetailsModelVil pinCodeDetailsModel = gson.fromJson(json, StateWiseDetailsModelVil.class);
                    // The state list is built from the raw states object, the outstation flag and
                    // the stateCode the caller asked for, and then stored back on the same model.
                    pinCodeDetailsModel.setStateList(pinCodeDetailsModel.parseStateList(pinCodeDetailsModel.getStatesObject(), pinCodeDetailsModel.isOutStationFlag(), stateCode));
                    callback.onSuccess(pinCodeDetailsModel);
                } else {
                    // Any code other than "1000" still arrives through onSuccess, as an empty
                    // pincode model carrying the server's code and message. A null code becomes
                    // "00", and an unparseable body gives "00" with the resolver's message for
                    // that code.
                    StateWiseDetailsModelVil baseResponseModel = new StateWiseDetailsModelVil();
                    if (responseModel != null) {
                        baseResponseModel.setExceptionCode(responseModel.getExceptionCode() == null ? "00" : responseModel.getExceptionCode());
                        baseResponseModel.setExceptionMsg(responseModel.getExceptionMsg());
                    } else {
                        baseResponseModel.setExceptionCode("00");
                        baseResponseModel.setExceptionMsg(ErrorMessageResolver.getErrorMessage("00", application));
                    }
                    callback.onSuccess(baseResponseModel);
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("getPinCodeDetails : onFailure " + wlFailResponse.getErrorMsg());
                // Builds a text such as "<status> Error Code <errorCode>" and tags it "PINCODE"
                // for notifyApiFailure, instead of resolving a message from the status alone.
                String errorCode = wlFailResponse.getStatus() + " Error Code "
                        + wlFailResponse.getErrorCode();
                notifyApiFailure(errorCode, "PINCODE", callback);
            }
        });
    }

    /**
     * This will return various Config data using Circle code
     *
     * @param circleCode
     * @param callback
     */
    public void getCircleConfig(String circleCode, final ApiCallback<AppConfigData> callback) {
        log.info("getCircleConfig : Param -> " + circleCode);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("API_NAME", "CPOSConfigs");
        headerMap.put("API_VERSION", "2.0");
        Object[] myData = new Object[]{circleCode};
        adapter.invokeAdapterWithMap("ActivationAdapterVIL", "getCPOSAppConfigs", myData, headerMap, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("getTarrifPlans : onFailure " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                log.info("CPOS Config : Config " + wlResponse);
                String json = extractJsonBody(wlResponse.getResponseText());
                AppConfigData appConfigData = new Gson().fromJson(json, AppConfigData.class);
                // Every parsed config is marked "1000" whatever the body held; Gson returns null
                // for an empty body, and in that case the callback receives null.
                if (appConfigData != null)
                    appConfigData.setExceptionCode("1000");
                callback.onSuccess(appConfigData);
            }
        });
    }


    public void getProfileImage(String msisdn, String fatherName, String dob, String telNumber,
                                String empId, String referenceId, boolean isEkycFlow,
                                final ApiCallback<ProfileImageModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        RetailerUser ru = SmartUser.getInstance();

        String simexAppBarCode = "";
        // The person entity id is sent only for entities EntityUtils reports as not SBA; for
        // others the barcode position stays an empty string.
        if (EntityUtils.isNotSbaEntity()) {
            simexAppBarCode = ru.getPersonEntId();
            simexAppBarCode = CommonUtils.nonEmptyOrEmpty(simexAppBarCode);
        }

        // The procedure receives "EKYC" for the eKYC flow and an empty string otherwise.
        String ekycFlag = isEkycFlow ? "EKYC" : "";

        // These are ten positional values; both POS codes come from the current SmartUser in the
        // last two positions.
        Object[] myData_getAgentPhoto = new Object[]{msisdn, fatherName, dob, telNumber,
                empId, referenceId, simexAppBarCode, ekycFlag, ru.getPosIndPosCode(), ru.getSbaIndPosCode()};

        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL",
                "getAgentPhoto", myData_getAgentPhoto,
                "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        log.info("sendProductRequest onFailure " + wlFailResponse.getErrorMsg());
                        notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        String json = wlResponse.getResponseText();
                        log.info("productInfoDetailSuccess" + json);
                        try {
                            // As in getGarreVia, a missing brace or a parse error lands in the
                            // catch and reports "Please retry".
                            int firstIndex = json.indexOf("{");
                            int lastIndex = json.lastIndexOf("}");
                            json = json.substring(firstIndex, lastIndex + 1);
                            ProfileImageModel model = new Gson().fromJson(json, ProfileImageModel.class);
                            callback.onSuccess(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure("Please retry", callback);
                        }
                    }
                });
    }

    public void getRvEkycStatus(JSONObject requestParams, final ApiCallback<RvEligibilityModel> callback) {
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        Object[] params = new Object[]{requestParams};
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("API_NAME", "GetRVEkycStatus");
        headerMap.put("API_VERSION", "1.0");
        // Routed through ClusterRequestHelper with the GetRVEkycStatus headers after the
        // connectivity check.
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("SimexServiceVILAdapter", "getRVEkycStatus", params, headerMap, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("GetRVEkycStatus onFailure " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                String json = wlResponse.getResponseText();
                log.info("GetRVEkycStatus" + json);
                try {
                    int firstIndex = json.indexOf("{");
                    int lastIndex = json.lastIndexOf("}");
                    json = json.substring(firstIndex, lastIndex + 1);
                    RvEligibilityModel model = new Gson().fromJson(json, RvEligibilityModel.class);
                    callback.onSuccess(model);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure("Please retry", callback);
                }
            }
        });
    }

    /**
     * This will send a notification request
     *
     * @param callback
     */
    public void sendNotification(String jsonObject, final ApiCallback<BaseResponseModel> callback) {
        // If the string is not valid JSON, the exception is only printed, and the request still
        // goes out with an empty parameter array.
        Object[] myData = new Object[]{};
        try {
            JSONObject reqJson = new JSONObject(jsonObject);
            myData = new Object[]{reqJson};
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.invokeAdapterNoMap("SalesServiceAdapterNew", "sendNotification", myData, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("circleList onFailure: " + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                log.info("circleList onSuccess: " + wlResponse.getResponseText());
                // Brace trimming is done inline without a try block, unlike getGarreVia and
                // getRvEkycStatus.
                int firstIndex = wlResponse.getResponseText().indexOf("{");
                int lastIndex = wlResponse.getResponseText().lastIndexOf("}");
                String json = wlResponse.getResponseText().substring(firstIndex, lastIndex + 1);
                BaseResponseModel model = new Gson().fromJson(json, BaseResponseModel.class);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * This will post the A.I report entries.
     *
     * @param callback
     */
    public void submitAiReport(List<AIReportEntity> aiReportEntityList, final ApiCallback<BaseResponseModel> callback) {
        JSONArray jsonobj = null;
        try {
            // The entity list is turned into a JSON string by Gson and re-read as an org.json
            // JSONArray, so the adapter receives one array parameter holding all report entries.
            jsonobj = new JSONArray(new Gson().toJson(aiReportEntityList));
            log.info("AIReport request " + jsonobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            log.info("JSONException " + e.getMessage());
            notifyFailure(e.getLocalizedMessage(), callback);
        }

        Object[] myData = new Object[]{jsonobj};
        adapter.invokeAdapterNoMap("SalesServiceAdapterNew", "submitAIReport", myData, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                try {
                    String json = extractJsonBody(wlResponse.getResponseText());
                    BaseResponseModel baseResponse = new Gson().fromJson(json, BaseResponseModel.class);
                    // The callback runs before the log line, so the log still records the body
                    // once the caller has handled it.
                    callback.onSuccess(baseResponse);
                    log.info("sendAIReports:: onSuccess " + json);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure("Please retry", callback);
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("sendAIReports:: onFailure " + wlFailResponse.getResponseText());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }
        });
    }

    public void insertFcmToken(String currentFcmToken, final String newFcmToken,
                               String msisdn, String simIdentifier, String entityType) {
        //Only register the token when it differs from the current one
        if (currentFcmToken == null || currentFcmToken.length() == 0 ||
                !currentFcmToken.equalsIgnoreCase(newFcmToken)) {
            // A call is made only when no current token is stored or the new one differs ignoring
            // case; this method takes no callback.
            Object[] myData_insertFcm = new Object[]{msisdn, entityType, simIdentifier, newFcmToken};
            adapter.invokeAdapterNoMap("UserMgmtAdapterVIL", "insertFCMToken", myData_insertFcm, "POST", new WLResponseListener() {
                @Override
                public void onSuccess(WLResponse wlResponse) {
                    // Storing the new token once the server accepts it means a later call with the
                    // same token skips the request.
                    PrefsManager.getInstance().putString("login_firebase_token", newFcmToken);
                }

                // Failures are dropped silently, so the stored token stays as it was and the next
                // call with the new token sends the request again.
                @Override
                public void onFailure(WLFailResponse wlFailResponse) {
                }
            });
        }
    }

    public void uploadLivePhoto(String agentName, String aadhaarNumber, String operationType, String uidaiType, String entityType,
                                Bitmap profileImage, ApiCallback<BaseResponseModel> callback) {
        // The empty default is what gets measured below when there is no bitmap or encoding fails.
        String strImage64 = "";     //In case Profile Image is not available, send empty string
        byte[] imageInBytes;
        if (profileImage != null) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100 here.
            profileImage.compress(Bitmap.CompressFormat.PNG, 100, image);
            imageInBytes = image.toByteArray();
            try {
                strImage64 = com.worklight.utils.WLBase64.encode(imageInBytes, "UTF-8");   //Encode to base64
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The cipher is keyed from the "enc_key" preference.
        AesCipher cryptLib = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));

        // Fields are joined as key=value pairs with '&'. MSISDN, AADHAR_UID, UIDAI_VID,
        // PERMISSIONS and DSM_ID are sent with empty values, APP_ID is fixed to SmartRET, and the
        // circle, adding DSM id, adding msisdn and brand come from the add-on user.
        String encString = "NAME=" + agentName + "&" + "MSISDN=" + "&" + "CIRCLE_CODE=" +
                SmartUser.getInstance().getAddOnUser().getCirclePrimary() + "&" + "ADDED_BY_DSM_ID=" + SmartUser.getInstance().getAddOnUser().getDsmIdPrimary() +
                "&" + "ADDED_BY_MSISDN=" + SmartUser.getInstance().getAddOnUser().getMsisdnPrimary() + "&" + "ROLE_ID=" + entityType + "&" + "APP_ID=SmartRET" +
                "&" + "AADHAR_NO=" + aadhaarNumber + "&" + "AADHAR_UID=" + "&" + "OPETYPE=" + operationType +
                "&" + "UIDAI_VID=" + "&" + "UIDAI_TYPE=" + uidaiType + "&" + "PERMISSIONS=" + "&" + "DSM_ID=" +
                "&" + "BRAND=" + SmartUser.getInstance().getAddOnUser().getBrandPrimary();

        // The adapter receives two positions: the encrypted field string and the base64 image.
        Object[] myData_upload = new Object[]{cryptLib.encrypt(encString), strImage64};
        // Integer division by 1024 turns the base64 length into whole kibibytes, so 11263 bytes
        // gives 10 and 11264 gives 11.
        int imgSize = strImage64.getBytes().length / 1024;
        log.info("Live image size :: " + imgSize);

        // Only an encoded image above 10 KiB, that is at least 11264 bytes, is uploaded; smaller
        // or empty images never reach the server.
        if (imgSize > 10) {
            ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "addSubAgent", myData_upload, "POST",
                    new WLResponseListener() {
                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {
                            log.info("uploadLivePhoto :  onFailure" + wlFailResponse.getErrorMsg());
                            notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
                        }

                        @Override
                        public void onSuccess(WLResponse wlResponse) {

                            log.info("uploadLivePhoto response " + wlResponse);
                            String json = extractJsonBody(wlResponse.getResponseText());
                            BaseResponseModel responseModel = new Gson().fromJson(json, BaseResponseModel.class);
                            callback.onSuccess(responseModel);
                        }
                    });
        } else {
            // The skip is reported through onSuccess with exception code "-1", so callers must
            // check that code to tell it apart from a real reply.
            log.info("Upload cancel due to currupt image");
            BaseResponseModel responseModel = new BaseResponseModel();
            responseModel.setExceptionCode("-1");
            callback.onSuccess(responseModel);
        }
    }

    public void verifyOtp(String mobile, String otp, final ApiCallback<OtpVerify> callback) {

        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        // Number, OTP and selected brand are joined into one query-style string and encrypted into
        // a single parameter.
        Object[] params = new Object[]{aesCipher.encrypt("CUSTOMER_NUMBER=" + mobile + "&" +
                "CUSTOMER_OTP=" + otp + "&" + "BRAND=" + SmartUser.getInstance().getSelectedBrand())};

        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("ReverificationAdapter", "validateOTP", params, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                log.info("verifyOtp Error " + wlFailResponse.getErrorMsg());
                // As in getPinCodeDetails, the status and error code are combined into one text,
                // tagged here as "VERIFY_OTP".
                String errorCode = wlFailResponse.getStatus() + " Error Code "
                        + wlFailResponse.getErrorCode();
                notifyApiFailure(errorCode, "VERIFY_OTP", callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {

                log.info("verifyOtp response " + wlResponse);
                String response = wlResponse.getResponseText();
                // The response text is parsed as-is, without brace trimming.
                OtpVerify responseModel = new Gson().fromJson(response, OtpVerify.class);
                callback.onSuccess(responseModel);
            }
        });
    }

    public void generateOtpSimple(String mobile, String imsiNumber, String simNumberTimeStamp, String session,
                                  Map<String, String> meMap, final ApiCallback<BaseResponseModel> callback) {

        // Sends empty recipient and purpose; generateOtp still fills appId into meMap and splits
        // the SIM number and timestamp as usual.
        generateOtp(mobile, imsiNumber, simNumberTimeStamp, session, meMap, "", "", callback);

    }

}
