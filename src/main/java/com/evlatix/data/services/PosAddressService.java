/*
 * Declares two Kotlin suspend calls as seen from Java: one submits an address request as a JSON
 * body, the other looks up address details by location fields. Each hands a Flow of Result2 values
 * to its trailing Continuation.
 */
package com.evlatix.data.services;

import com.google.gson.JsonObject;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.Result2;
import com.evlatix.data.models.POSAddressDetails;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PosAddressService {

    Object submitAddressRequest(JsonObject body, Continuation<? super Flow<? extends Result2<BaseResponseModel>>> $completion);
    Object lookupAddressDetails(String serviceAbility, String stateName, String districtName, String city, String pinCode, Continuation<? super Flow<? extends Result2<POSAddressDetails>>> $completion);
}
