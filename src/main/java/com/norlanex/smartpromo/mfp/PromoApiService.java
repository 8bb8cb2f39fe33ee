/*
 * Each public method names an adapter, a procedure and the response class, and passes its own
 * arguments to invoke. invoke sends them by POST through ClusterRequestHelper and parses the reply
 * text with Gson into that class. OTP and profile calls go to UserMgmtAdapterVIL; the dashboard,
 * attendance, retailer KPI and DSR calls go to SalesServiceAdapterNew. A reply that arrives with
 * its flag false goes to deliverError, while a transport failure goes to notifyFailure.
 */
package com.norlanex.smartpromo.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.smartpromo.model.AttendenceData;
import com.norlanex.smartpromo.model.DsrRequestModel;
import com.norlanex.smartpromo.model.DsrResponseModel;
import com.norlanex.smartpromo.model.KpiDashboardListModel;
import com.norlanex.smartpromo.model.ProfileModel;
import com.norlanex.smartpromo.model.PromoGenerateOTPModel;
import com.norlanex.smartpromo.model.PromoValidateOTPModel;
import com.norlanex.smartpromo.model.RetailerKpiList;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promoter's adapter procedures, called through ClusterRequestHelper. Each call sends the
 * promoter's number first; an answer whose success flag is false reaches the callback as its
 * exception message. Callbacks run off the main thread.
 */
public class PromoApiService extends BaseListener {

    public PromoApiService(Application application) {
        super(application);
    }

    /** An attendance OTP for the retailer's number, sent to the promoter by SMS. */
    public void generateOtp(String retailerMsisdn, ApiCallback<PromoGenerateOTPModel> callback) {
        invoke("UserMgmtAdapterVIL", "generateOTPForPromo", PromoGenerateOTPModel.class, callback, retailerMsisdn);
    }

    public void validateOtp(String retailerMsisdn, String otp, ApiCallback<PromoValidateOTPModel> callback) {
        invoke("UserMgmtAdapterVIL", "verifyOTPForPromo", PromoValidateOTPModel.class, callback, retailerMsisdn, otp);
    }

    public void getProfile(ApiCallback<ProfileModel> callback) {
        invoke("UserMgmtAdapterVIL", "getPromoterProfile", ProfileModel.class, callback);
    }

    public void getKpiDashboard(ApiCallback<KpiDashboardListModel> callback) {
        invoke("SalesServiceAdapterNew", "FetchPromoKpiDashboard", KpiDashboardListModel.class, callback);
    }

    /** The retailers attended today and the KPIs a DSR can report. */
    public void getRetailerKpiList(ApiCallback<RetailerKpiList> callback) {
        invoke("SalesServiceAdapterNew", "FetchRetailerKpiList", RetailerKpiList.class, callback);
    }

    public void getAttendance(ApiCallback<AttendenceData> callback) {
        invoke("SalesServiceAdapterNew", "FetchPromoAttendance", AttendenceData.class, callback);
    }

    public void submitDsr(DsrRequestModel request, ApiCallback<DsrResponseModel> callback) {
        try {
            // Gson turns the request into a JSON string and then into a JSONObject, so the
            // procedure gets one object argument after the promoter's number. A JSONException
            // skips the call and goes to deliverError.
            invoke("SalesServiceAdapterNew", "submitDSR", DsrResponseModel.class, callback,
                    new JSONObject(new Gson().toJson(request)));
        } catch (JSONException e) {
            deliverError(e.getMessage(), callback);
        }
    }

    private <T extends BaseResponseModel> void invoke(String adapter, String procedure, final Class<T> type,
                                                      final ApiCallback<T> callback, Object... args) {
        // The promoter's number takes slot 0 and the caller's arguments follow: validateOtp(r, o)
        // sends [login number, r, o], while getProfile sends just [login number].
        Object[] params = new Object[args.length + 1];
        params[0] = SmartUser.getInstance().getLoginMsisdnNumber();
        System.arraycopy(args, 0, params, 1, args.length);
        ClusterRequestHelper.getInstance().invokeAdapterNoMap(adapter, procedure, params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse response) {
                // The type must extend BaseResponseModel so that getSuccess and getExceptionMsg
                // can be read from any parsed reply.
                T model = new Gson().fromJson(response.getResponseText(), type);
                if (model.getSuccess()) {
                    callback.onSuccess(model);
                } else {
                    deliverError(model.getExceptionMsg(), callback);
                }
            }

            @Override
            public void onFailure(WLFailResponse response) {
                // String.valueOf turns a null error message into the text "null" rather than
                // passing null on.
                notifyFailure(String.valueOf(response.getErrorMsg()), callback);
            }
        });
    }
}
