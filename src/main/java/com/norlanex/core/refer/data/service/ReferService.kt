package com.norlanex.core.refer.data.service

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.refer.data.model.QRReferralResponse
import com.norlanex.core.utils.Result2
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/** The refer-a-customer calls: send a referral message, and a number's QR referral status. */
interface ReferService {
    fun sendReferMessageService(paramJson: JSONObject): Flow<Result2<BaseResponseModel>>

    fun fetchQrReferralStatus(msisdn: String): Flow<Result2<QRReferralResponse>>
}
