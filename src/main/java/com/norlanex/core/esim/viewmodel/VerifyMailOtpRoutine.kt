/*
 * Builds a JSON body from the uuid and OTP, then collects the repository's email OTP verification
 * flow through the view model's start, error and completion handlers.
 */
package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun runVerifyMailOtp(
    uuid: String,
    otp: String,
    model: ESIMViewModel
) {
    val json = JsonObject().apply {
        addProperty("uuid", uuid)
        addProperty("otp", otp)
    }


    // Because catch comes before onCompletion, an error handled by catch reaches onCompletion as a
    // normal finish.
    model.repository
        .verifyEmailOTP(json)
        .onStart(model.verifyMailOtpOnStart())
        .catch(model.verifyMailOtpOnCatch())
        .onCompletion(model.verifyMailOtpOnCompletion())
        .collect(VerifyMailOtpCollector(model))
}
