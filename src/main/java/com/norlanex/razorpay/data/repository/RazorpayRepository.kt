/*
 * Wraps three adapter procedures on "ActivationAdapterVIL" (createOrder, verifyPayment and
 * orderStatusCheck) behind Flow-returning methods. Each public method builds a cold flow that runs
 * its private helper on Dispatchers.IO and emits one result. The helpers turn the callback-based
 * WLResponseListener into a suspend call with suspendCancellableCoroutine. On success they parse
 * the response text with Gson into the model. On failure they throw an Exception whose message
 * comes from createFailureResponse, so errors reach whoever collects the flow.
 */
package com.norlanex.razorpay.data.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.razorpay.data.model.RazorpayOrder
import com.norlanex.razorpay.data.model.RazorpayTrxnId
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.apache.log4j.Logger
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RazorpayRepository(applicationContext: Context, private val mfpRequest: ClusterRequestHelper, private val gson: Gson) :
    BaseRepository(applicationContext) {

    /**
     * Logger named after the class; every log line is prefixed with getTag().
     */
    private val logger: Logger = Logger.getLogger(this.javaClass.canonicalName)


    /**
     * To get order status
     * */
    suspend fun getOrderId(orderId: String): Flow<RazorpayOrder> =
        flow<RazorpayOrder> {
            // Nothing is sent until the flow is collected, and each collection issues a fresh
            // request; a failure surfaces as an exception in the collector.
            emit(doGetOrderId(orderId))
        }.flowOn(Dispatchers.IO)

    /**
     * To fetch transaction id
     * */
    suspend fun initOrderTransaction(requestJson: JsonObject): Flow<RazorpayTrxnId> =
        flow<RazorpayTrxnId> {
            // Logs the whole request body before the call is made.
            logger.info("${getTag()} initOrderTransaction ${requestJson.toString()}")
            emit(doInitOrderTransaction(requestJson))
        }.flowOn(Dispatchers.IO)

    /**
     * To verify payment status
     * */
    suspend fun verifyPayment(requestJson: JsonObject): Flow<BaseResponseModel> =
        flow<BaseResponseModel> {
            // Emits the base model only, so callers see just the fields BaseResponseModel
            // declares.
            emit(doVerifyPayment(requestJson))
        }.flowOn(Dispatchers.IO)

    /**
     * To generate order id
     * */
    private suspend fun doInitOrderTransaction(requestJson: JsonObject): RazorpayTrxnId = suspendCancellableCoroutine { continuation ->

        val jsonObject = JSONObject(requestJson.toString())
        // The Gson JsonObject is re-parsed from its string into an org.json JSONObject and passed
        // as the single procedure parameter.
        val requestArray = arrayOf<Any>(jsonObject)
        val params = HashMap<String, String>()
        // Each helper sends its own API_NAME with API_VERSION "1.0" in the params map.
        params["API_NAME"] = "RazorPayCreateOrder"
        params["API_VERSION"] = "1.0"

        logger.info("${getTag()} requestParams order generation ${requestArray[0]}")

        // Obtains the helper through refreshInstance on every request and invokes createOrder with
        // POST. The listener fires later and resumes the suspended coroutine.
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap(
            "ActivationAdapterVIL",
            "createOrder",
            requestArray,
            params,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("${getTag()} doInitOrderTransaction response $wlResponse")
                    // A new Gson instance parses responseText; a missing appTrxId key keeps the
                    // constructor default.
                    val razorpayTrxnId = Gson().fromJson(
                        wlResponse.responseText,
                        RazorpayTrxnId::class.java
                    )
                    continuation.resume(razorpayTrxnId)
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    // Text used only for logging: the status and errorCode joined by " Error Code
                    // ".
                    val err =
                        wlFailResponse.status.toString() + " Error Code " + wlFailResponse.errorCode
                    logger.info("${getTag()} doInitOrderTransaction Error $err")
                    val errorMessage = createFailureResponse(
                        wlFailResponse, "createOrder"
                    )
                    // Resumes the coroutine by throwing, so the flow ends with this exception
                    // instead of emitting.
                    continuation.resumeWithException(Exception(errorMessage))

                }
            }
        )
    }

    /**
     * To verify payment status
     * */
    private suspend fun doVerifyPayment(requestJson: JsonObject): BaseResponseModel = suspendCancellableCoroutine { continuation ->

        val jsonObject = JSONObject(requestJson.toString())
        // Builds the request the same way as order creation, from a JSONObject copy of the
        // request.
        val requestArray = arrayOf<Any>(jsonObject)
        val params = HashMap<String, String>()
        params["API_NAME"] = "VerifyPayment"
        params["API_VERSION"] = "1.0"

        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap(
            "ActivationAdapterVIL",
            "verifyPayment",
            requestArray,
            params,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("${getTag()} doVerifyPayment response $wlResponse")

                    // Parses the reply into the base model only; any extra JSON fields are
                    // dropped.
                    val baseResponseModel = Gson().fromJson(
                        wlResponse.responseText,
                        BaseResponseModel::class.java
                    )
                    continuation.resume(
                        baseResponseModel
                    )
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    val err =
                        wlFailResponse.status.toString() + " Error Code " + wlFailResponse.errorCode
                    logger.info("${getTag()} doVerifyPayment Error $err")
                    // Passes the procedure name that was invoked so the failure message refers to
                    // verifyPayment.
                    val errorMessage = createFailureResponse(
                        wlFailResponse, "verifyPayment"
                    )
                    continuation.resumeWithException(Exception(errorMessage))

                }
            }
        )
    }


    /**
     * To get order status
     * */
    private suspend fun doGetOrderId(orderId: String): RazorpayOrder = suspendCancellableCoroutine { continuation ->

        val requestArray = arrayOf<Any>(orderId)
        val params = HashMap<String, String>()
        params["API_NAME"] = "GetOrderStatus"
        params["API_VERSION"] = "1.0"

        // Unlike the other two helpers, this one sends the raw orderId string as the only
        // parameter, not a JSON object.
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap(
            "ActivationAdapterVIL",
            "orderStatusCheck",
            requestArray,
            params,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse) {
                    logger.info("${getTag()} doGetOrderId response $wlResponse")
                    // Every RazorpayOrder field is nullable, so keys absent from the reply come
                    // back as null.
                    val razorpayOrder = Gson().fromJson(
                        wlResponse.responseText,
                        RazorpayOrder::class.java
                    )
                    continuation.resume(razorpayOrder)
                }

                override fun onFailure(wlFailResponse: WLFailResponse) {
                    val err =
                        wlFailResponse.status.toString() + " Error Code " + wlFailResponse.errorCode
                    logger.info("${getTag()} doGetOrderId Error $err")
                    // The message is built for orderStatusCheck, the procedure invoked here.
                    val errorMessage = createFailureResponse(
                        wlFailResponse, "orderStatusCheck"
                    )
                    continuation.resumeWithException(Exception(errorMessage))

                }
            }
        )
    }
}
