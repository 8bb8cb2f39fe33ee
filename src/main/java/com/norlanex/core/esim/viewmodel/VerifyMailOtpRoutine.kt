package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject

suspend fun runVerifyMailOtp(
    uuid: String,
    otp: String,
    model: ESIMViewModel
) {
    val json = JsonObject().apply {
        addProperty("uuid", uuid)
        addProperty("otp", otp)
    }


    // The steps wrap the response in the order one, two, three, and reordering them changes what
    // the collector receives.
    model.repository
        .verifyEmailOTP(json)
        .verifyMailOtpStepOne(model)
        .verifyMailOtpStepTwo(model)
        .verifyMailOtpStepThree(model)
        .collect(OtpResultCollector(model))
}
