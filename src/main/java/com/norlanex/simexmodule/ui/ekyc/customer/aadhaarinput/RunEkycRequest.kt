package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

// Requests eKYC for the given number and drives the view model's state from the resulting flow.
internal suspend fun CustomerAadhaarVidSimexViewModel.runEkycRequest(aadhaarNo: String) {
    // catch sits last, so it also handles exceptions thrown in transform, onEach or onCompletion.
    // onCompletion runs first and receives any upstream failure.
    ekycRepository.requestEkyc(aadhaarNo)
            .transform(ekycResponseTransform(this))
            .onEach(ekycResponseOnEach(this))
            .onCompletion(ekycResponseOnCompletion(this))
            .catch(ekycResponseCatch(this))
            .collect()
}
