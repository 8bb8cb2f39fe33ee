package com.norlanex.activation.services;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * REST call that records the customer's WhatsApp consent (user info with its entitlements).
 */
public interface ConsentCapabilityService {

    @POST("userinfo")
    Call<JsonObject> postUserInfo(@HeaderMap Map<String, String> headers, @Body JsonObject request);
}
