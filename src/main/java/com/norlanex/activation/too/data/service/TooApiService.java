/*
 * Declares eight service calls, each returning a kotlinx Flow that delivers a Result2 wrapping a
 * response model. Three calls take the whole TOOSession, and the rest take individual strings such
 * as an MSISDN or OTP.
 */
package com.norlanex.activation.too.data.service;

import com.norlanex.activation.too.data.models.AllInBucketDetails;
import com.norlanex.activation.too.data.models.BilledUnbilledAmount;
import com.norlanex.activation.too.data.models.TOOCustInfo;
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup;
import com.norlanex.activation.too.data.models.TOOSession;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.simexmodule.util.Result2;

import kotlinx.coroutines.flow.Flow;

public interface TooApiService {
    Flow<Result2<AllInBucketDetails>> callGetAllInBucketDetails(TOOSession session);

    /**
     * The five string arguments are unnamed and positional, so every caller and implementation
     * must agree on their order.
     */
    Flow<Result2<BaseResponseModel>> callGenerateOTP(String firstValue, String secondValue, String thirdValue,
                                                            String fourthValue, String fifthValue);

    Flow<Result2<BaseResponseModel>> callGetServiceRequest(TOOSession session);

    Flow<Result2<BilledUnbilledAmount>> callGetBilledUnbilledAmount(TOOSession session);

    Flow<Result2<TOOCustInfo>> callSubscriberProfileData(String oldMSISDN, String subscriberType, String sposId);

    Flow<Result2<TOOKeySubscriberLookup>> callKeySubscriberLookup(String msisdn);

    /**
     * Returns the same BaseResponseModel type as OTP generation and the service request call.
     */
    Flow<Result2<BaseResponseModel>> callGetBilledUnbilledAmountStatus(String msisdn);

    Flow<Result2<OtpVerify>> callVerifyOTP(String msisdn, String otp);
}
