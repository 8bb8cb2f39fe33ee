/*
 * Declares the Retrofit endpoint that POSTs an RNPSRequest as JSON to the relative path api. The
 * Continuation parameter makes it a Kotlin suspend call that yields the full Response.
 */
package com.norlanex.smartret.service;

import com.norlanex.smartret.ui.home.notification.rnps.service.model.RNPSRequest;
import com.norlanex.smartret.ui.home.notification.rnps.service.model.RNPSResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RnpsService {

    @Headers({"Content-Type: application/json"})
    @POST("api")
    Object sendRequest(@Body RNPSRequest rnpsRequest, Continuation<? super Response<RNPSResponse>> continuation);
}
