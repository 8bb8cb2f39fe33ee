package com.norlanex.activation.too.data.service;

import com.norlanex.activation.too.data.models.AllInBucketDetails;
import com.norlanex.activation.too.data.models.BilledUnbilledAmount;
import com.norlanex.activation.too.data.models.TOOCustInfo;
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup;
import com.norlanex.activation.too.data.models.TOOSession;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.simexmodule.util.Result;

import kotlinx.coroutines.flow.Flow;

/**
 * Every call returns a Flow of Result-wrapped responses; session-based calls take the whole
 * TOOSession rather than single fields.
 */
public interface TooApiService {
    Flow<Result<AllInBucketDetails>> fetchAllInBucketDetails(TOOSession session);

    /**
     * Five same-typed positional strings: the compiler cannot catch swapped arguments, so callers
     * must keep this order.
     */
    Flow<Result<BaseResponseModel>> submitActivationDetails(String firstValue, String secondValue, String thirdValue,
                                                            String fourthValue, String fifthValue);

    Flow<Result<BaseResponseModel>> submitDetails(TOOSession session);

    Flow<Result<BilledUnbilledAmount>> fetchBilledUnbilledAmount(TOOSession session);

    Flow<Result<TOOCustInfo>> fetchCustomerInfo(String oldMSISDN, String subscriberType, String sposId);

    Flow<Result<TOOKeySubscriberLookup>> lookupKeySubscriber(String msisdn);

    Flow<Result<BaseResponseModel>> submitRequest(String msisdn);

    Flow<Result<OtpVerify>> verifyOtp(String msisdn, String otp);
}
