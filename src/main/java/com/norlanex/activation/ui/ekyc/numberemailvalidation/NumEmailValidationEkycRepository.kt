/*
 * Sends three eKYC requests to the "ReverificationAdapter" procedures through
 * ClusterRequestHelper: alternate-number validation, OTP generation and OTP verification.
 * validateAlternateNumber and generateOtp check the network first, post positional params with a
 * header map, and report a parsed BaseResponseModel or an inherited errorResponse to the caller's
 * ResponseListener. verifyOtp instead encrypts the number, OTP and brand with AesCipher, using a
 * key read from prefs, and emits the parsed OtpVerify or an error through a channelFlow. Every
 * call goes through ClusterRequestHelper.refreshInstance().
 */
package com.norlanex.activation.ui.ekyc.numberemailvalidation

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ibm.smartapp.amin.AesCipher
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import org.apache.log4j.Logger

class NumEmailValidationEkycRepository(mCtx: Application,appPrefHelper: PrefsManager) : BaseRepository(mCtx,appPrefHelper){
    private val application = mCtx
    private val appPrefs = appPrefHelper
    private val logger: Logger = Logger.getLogger(NumEmailValidationEkycRepository::class.java)

    /**
     * With no network the listener fails at once with the localized message and the adapter is
     * never invoked.
     */
    fun validateAlternateNumber(
        altNo: String, loginCircle: String, entityTypeId: String,
        listener: ResponseListener<BaseResponseModel>
    ){
        if(!CommonUtils.isNetworkAvailable(context)){
            val errMsg = context.getString(R.string.please_check_network_connection)
            listener.onFailure(errorResponse(errMsg))
            return
        }
        // The three values are joined with no separator, so "98", "DL" and "1" log as "98DL1".
        logger.info("ValidateAlternateNumber : Param -> $altNo$loginCircle$entityTypeId")
        // The array order is the positional argument order sent to the adapter procedure.
        val params = arrayOf<Any>(altNo, loginCircle, entityTypeId)
        val header: MutableMap<String, String> = HashMap()
        header["API_NAME"] = "validateAltNumber"
        header["API_VERSION"] = "1.0"

        ClusterRequestHelper.refreshInstance()
            .invokeAdapterWithMap("ReverificationAdapter",
                "validateAltNumber",
                params,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse?) {
                        val response = getResponseBody(wlResponse);
                        // This exact apology text is reported as a failure message as it stands,
                        // not parsed as JSON.
                        if(response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(response))
                        }else{
                            try {
                                // Malformed JSON raises JsonSyntaxException, and the raw text then
                                // becomes the failure message.
                                val baseModel = Gson().fromJson(response, BaseResponseModel::class.java)
                                listener.onSuccess(baseModel)
                            } catch (e: JsonSyntaxException) {
                                listener.onFailure(errorResponse(response.toString()))
                            }
                        }

                    }

                    override fun onFailure(wlFailResponse: WLFailResponse?) {
                        // The procedure name is passed so the failure message can identify which
                        // call failed.
                        val errorMessage =
                            createFailureResponse(wlFailResponse, "validateAltNumber")
                        listener.onFailure(
                            errorResponse(
                                errorMessage
                            )
                        )
                    }
                })
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun verifyOtp(mobileNo: String, otp: String): Flow<BaseResponseModel?> {
        return channelFlow {
            if (CommonUtils.isNetworkAvailable(context)) {
                logger.info("verifyOtp : Param -> " + mobileNo)
                // The plaintext is a query-style string. Number "5551234", OTP "1234" and brand
                // "X" give "CUSTOMER_NUMBER=5551234&CUSTOMER_OTP=1234&BRAND=X".
                val encryptedData = AesCipher(PrefsManager.getInstance().getString(
                    "enc_key",""))
                    .encrypt(
                        "CUSTOMER_NUMBER=" + mobileNo
                                + "&CUSTOMER_OTP=" + otp
                                + "&BRAND=" + SmartUser.getInstance().selectedBrand
                    )
                val params = arrayOf<Any>(encryptedData)
                // Unlike the other two calls, this one sends no header map, and the only param is
                // the encrypted string.
                ClusterRequestHelper.refreshInstance().invokeAdapterNoMap(
                    "ReverificationAdapter",
                    "validateOTP",
                    params, "POST",
                    object : WLResponseListener {
                        override fun onFailure(wlFailResponse: WLFailResponse?) {
                            if (wlFailResponse != null) logInfo("Verify OTP Error " + wlFailResponse.errorMsg)
                            val errorMessage =
                                createFailureResponse(wlFailResponse, "validateOTP")
                            // trySend does not suspend, so it can be called from this plain
                            // callback; its result is ignored.
                            trySend(errorResponse(errorMessage))
                        }

                        override fun onSuccess(wlResponse: WLResponse?) {
                            logInfo("verifyOtp response " + wlResponse)
                            // The raw responseText is read here, not getResponseBody as in the
                            // other two calls, so the apology-text check does not apply.
                            val responseText = wlResponse?.responseText
                            val otpVerify: OtpVerify? = try {
                                Gson().fromJson<OtpVerify>(
                                    responseText,
                                    OtpVerify::class.java
                                )
                            } catch (e: JsonSyntaxException) {
                                // The early return keeps a failed parse from also sending a null
                                // OtpVerify after the error.
                                trySend(errorResponse(responseText.toString()))
                                return
                            }
                            trySend(otpVerify)
                        }

                    })
            } else {
                val errMsg = context.getString(R.string.please_check_network_connection)
                trySend(errorResponse(errMsg))
            }

            // Suspends the producer until the collector cancels; without it the block would end
            // before the adapter replies, and later trySend calls from the callbacks would be
            // dropped.
            awaitClose {
                cancel()
            }
        }.flowOn(Dispatchers.IO)
    }

    fun generateOtp(
        msisdn: String, channel: String, customerName: String,
        activatingMsisdn: String, header: MutableMap<String, String>, connectionType: String,
        circle: String, listener: ResponseListener<BaseResponseModel>
    ){
        if(!CommonUtils.isNetworkAvailable(context)){
            val errMsg = context.getString(R.string.please_check_network_connection)
            listener.onFailure(errorResponse(errMsg))
            return
        }
        logger.info("generateOtp : Param -> $msisdn$channel$activatingMsisdn")
        // This writes into the caller's own map, so the "appId" entry stays in the header after
        // the call.
        header["appId"] = "SmartRET"
        // Seven positional params are sent, and customerName fills both the third and fourth
        // slots.
        val params = arrayOf<Any>(msisdn, channel, customerName, customerName, activatingMsisdn,
            circle, connectionType)

        ClusterRequestHelper.refreshInstance()
            .invokeAdapterWithMap("ReverificationAdapter",
                "generateOTP",
                params,
                header,
                "POST",
                object : WLResponseListener {
                    override fun onSuccess(wlResponse: WLResponse?) {
                        val response = getResponseBody(wlResponse);
                        // The same apology-text check as in validateAlternateNumber turns this
                        // reply into a failure before any JSON parsing.
                        if(response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(response))
                        }else{
                            try {
                                val baseModel = Gson().fromJson(response, BaseResponseModel::class.java)
                                listener.onSuccess(baseModel)
                            } catch (e: JsonSyntaxException) {
                                listener.onFailure(errorResponse(response.toString()))
                            }
                        }

                    }

                    // Adapter-level failures are reported under the procedure name "generateOTP".
                    override fun onFailure(wlFailResponse: WLFailResponse?) {
                        val errorMessage =
                            createFailureResponse(wlFailResponse, "generateOTP")
                        listener.onFailure(
                            errorResponse(
                                errorMessage
                            )
                        )
                    }
                })
    }

    companion object
}
