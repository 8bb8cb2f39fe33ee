package com.norlanex.smartret.api;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.common.view.model.DashboardModel;
import com.norlanex.core.model.CurrentBalanceModel;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.model.ComplaintRequestModel;
import com.norlanex.smartret.model.GrossAddModel;
import com.norlanex.smartret.model.IncentiveEarnedMonthModel;
import com.norlanex.smartret.model.IncentiveSchemeModel;
import com.norlanex.smartret.model.TertiaryModel;
import com.norlanex.smartret.model.createRequest.AreaSubareaList;
import com.norlanex.smartret.model.createRequest.SrOrderRequestComplaint;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the retailer REST services (CRM, KPI dashboards, attendance). Each call posts its
 * arguments as the JSON array "params" to &lt;base&gt;/&lt;service&gt;/&lt;method&gt; and hands the reply, read as
 * the caller's model, to its ApiCallback on OkHttp's thread (callers move to the UI thread). The
 * base url is the setting SP_REST_BASE_URL.
 */
public class ApiClient {
    private static ApiClient instance;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final String baseUrl;

    private ApiClient(Application application) {
        PrefsManager.init(application);
        baseUrl = PrefsManager.getInstance().getString("SP_REST_BASE_URL", "http://localhost:9080/rest/");
    }

    public static synchronized ApiClient getInstance(Application application) {
        if (instance == null) {
            instance = new ApiClient(application);
        }
        return instance;
    }

    public ApiService getApiService() {
        return new ApiService();
    }

    public CrmApi getCrmApi() {
        return new CrmApi();
    }

    public IncentiveApi getIncentiveApi() {
        return new IncentiveApi();
    }

    private <V extends BaseResponseModel> void post(String path, Class<V> type, ApiCallback<V> callback, Object... args) {
        Request request = new Request.Builder().url(baseUrl + path)
                .post(new FormBody.Builder().add("params", gson.toJson(Arrays.asList(args))).build()).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    callback.onError("HTTP " + response.code());
                    return;
                }
                V model;
                try {
                    model = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    callback.onError(e.getMessage());
                    return;
                }
                callback.onSuccess(model);
            }
        });
    }

    /** The retailer's services: CRM areas and complaints, the attendance OTP. */
    public class ApiService {
        /** An attendance OTP to the retailer's number ("91" and ten digits), from where the device is. */
        public void generateOtp(String msisdn, String latitude, String longitude, String deviceId, ApiCallback<CurrentBalanceModel> callback) {
            post("ApiService/generateOtp", CurrentBalanceModel.class, callback, msisdn, latitude, longitude, deviceId);
        }

        /** The request and complaint areas with their sub-areas. */
        public void request(ApiCallback<AreaSubareaList> callback) {
            post("ApiService/request", AreaSubareaList.class, callback);
        }

        public void submitComplaint(String area, String subArea, String remark, String userId, String userCircle,
                                    String msisdn, ApiCallback<SrOrderRequestComplaint> callback) {
            post("ApiService/submitComplaint", SrOrderRequestComplaint.class, callback, area, subArea, remark, userId, userCircle, msisdn);
        }

        /** The retailer's KPI dashboard: gross adds, v-topup receipts, tertiary, commissions, incentives. */
        public void getRetailerDashboard(String dsmId, String retailerType, String circle, ApiCallback<DashboardModel> callback) {
            post("ApiService/getRetailerDashboard", DashboardModel.class, callback, dsmId, retailerType, circle);
        }

        /** Gross adds' daily run rate and the month's targets. */
        public void getDseGrossAdd(String userId, String circle, String userType, ApiCallback<GrossAddModel> callback) {
            post("ApiService/getDseGrossAdd", GrossAddModel.class, callback, userId, circle, userType);
        }

        /** Tertiary (customer recharge) targets and achievement. */
        public void getTertiaryData(String userId, String circle, ApiCallback<TertiaryModel> callback) {
            post("ApiService/getTertiaryData", TertiaryModel.class, callback, userId, circle);
        }
    }

    /** The retailer's CRM: requests and complaints raised so far. */
    public class IncentiveApi {
        public void fetchIncentiveEarnedMonths(String userId, String circle, String userType, ApiCallback<IncentiveEarnedMonthModel> callback) {
            post("IncentiveApi/fetchIncentiveEarnedMonths", IncentiveEarnedMonthModel.class, callback, userId, circle, userType);
        }

        public void fetchSchemewiseEarning(String userId, String circle, String categoryName, String monthKey, String userType,
                                           ApiCallback<IncentiveSchemeModel> callback) {
            post("IncentiveApi/fetchSchemewiseEarning", IncentiveSchemeModel.class, callback, userId, circle, categoryName, monthKey, userType);
        }
    }

    public class CrmApi {
        public void fetchComplaintRequests(String msisdn, String userId, String userCircle, ApiCallback<ComplaintRequestModel> callback) {
            post("CrmApi/fetchComplaintRequests", ComplaintRequestModel.class, callback, msisdn, userId, userCircle);
        }
    }
}
