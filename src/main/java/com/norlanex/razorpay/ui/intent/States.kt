package com.norlanex.razorpay.ui.intent

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.razorpay.data.model.RazorpayOrder
import com.norlanex.razorpay.data.model.RazorpayTrxnId

/** Order creation answered 1000: the app transaction id is in data. */
data class TrxnSuccessState(val data: RazorpayTrxnId) : UiState()

/** Order creation failed. */
data class TrxnErrorState(val data: RazorpayTrxnId) : UiState()

/** Order creation answered 1003: the user is asked to retry. */
data class TrxnRetryState(val data: RazorpayTrxnId) : UiState()

/** The order status poll gave an order id to pay. */
data class OrderSuccessState(val data: RazorpayOrder) : UiState()

/** The order status poll failed or ran out of retries. */
data class OrderErrorState(val data: BaseResponseModel) : UiState()

/** Payment verification failed; data.success tells whether the payment itself went through. */
data class VerifyErrorState(val data: BaseResponseModel) : UiState()

/** The order status poll reported mmid_failed: no merchant id for the retailer. */
object MmidFailed : UiState()
