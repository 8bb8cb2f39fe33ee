/*
 * Wraps six SalesServiceAdapterNew procedures in callback methods for the device registration
 * flow: device lookup by serial number, registration lookup by MSISDN, OTP generation and
 * verification, quota check and registration. Every method runs the same steps: check
 * connectivity, build positional parameters and a header map, then invoke the adapter with POST
 * through the ClusterRequestHelper singleton. A reply whose body equals a fixed apology text, or
 * that Gson cannot parse, becomes a failure; any other body is parsed into the model type and
 * passed to onSuccess. Transport failures are turned into a message by createFailureResponse and
 * wrapped by errorResponse. The repository keeps no state between calls; each call builds its own
 * Gson instance and header map.
 */
package com.norlanex.ekyc.device.registration.data.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norlanex.core.base.BaseRepository
import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.device.registration.data.model.DeviceDetails
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import java.util.HashMap

/**
 * Repository class for Device Registration operations.
 *
 * Manages API calls related to device registration, OTP verification, device inventory,
 * and registration quota.
 */
class DeviceRegistrationRepository(
    private val mCtx: Application,
    private val appPrefHelper: PrefsManager
) : BaseRepository(mCtx, appPrefHelper) {

    /**
     * Declares no members, so the class has no shared constants or factory.
     */
    companion object

    /**
     * Fetches device details for a given serial number.
     *
     * @param deviceSerialNumber The device serial number to look up.
     * @param listener Response listener for the device details.
     */
    fun fetchDeviceDetails(
        deviceSerialNumber: String,
        listener: ResponseListener<DeviceDetails>
    ) {
        // Runs before any request is built: with no network, the listener gets the localized
        // connection error at once on the caller's thread and no adapter call is made.
        if (!CommonUtils.isNetworkAvailable(context)) {
            listener.onFailure(errorResponse(context.getString(R.string.please_check_network_connection)))
            return
        }

        // The serial number is sent twice: here as the only positional parameter, and below as the
        // deviceSerialNumber header.
        val params = arrayOf(deviceSerialNumber)
        val headers = HashMap<String, String>()
        // API_NAME and API_VERSION label the call; fetchRegistrationDetails sends the same pair
        // with its own name.
        headers["API_NAME"] = "fetchDeviceDetails"
        headers["API_VERSION"] = "1.0"
        headers["deviceSerialNumber"] = deviceSerialNumber
        // Calls procedure fetchDeviceDetails with POST; the outcome reaches the caller only
        // through the WLResponseListener below, never as a return value.
        ClusterRequestHelper.getInstance().invokeAdapterWithMap(
            "SalesServiceAdapterNew",
            "fetchDeviceDetails",
            params,
            headers,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse?) {
                        // The !! means a null WLResponse throws NullPointerException inside this
                        // callback instead of reaching the listener.
                        val responseMessage = getResponseBody(wlResponse!!)


                        if(responseMessage== "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(responseMessage))
                        }else {
                            // Gson returns null for an empty body, and that null is passed to
                            // onSuccess as it is. For text that is not JSON, the body is passed
                            // to onFailure as the error message.
                            val responseObject = try {
                                Gson().fromJson(responseMessage, DeviceDetails::class.java)
                            } catch (e: JsonParseException) {
                                listener.onFailure(errorResponse(responseMessage))
                                // Returns from onSuccess, so a response that fails to parse never
                                // also produces a success call on the listener.
                                return
                            }
                            listener.onSuccess(responseObject)
                        }
                }

                override fun onFailure(wlFailResponse: WLFailResponse?) {
                    // The tag given here is deviceInventory, not the procedure name; the message
                    // built from it is wrapped by errorResponse before the listener sees it.
                    val message = createFailureResponse(wlFailResponse, "deviceInventory")
                    listener.onFailure(errorResponse(message))
                }
            }
        )


    }

    /**
     * Fetches device registration details from device inventory.
     *
     * @param msisdn The mobile number to fetch registration details for.
     * @param listener Response listener for the registration details.
     */
    fun fetchRegistrationDetails(
        msisdn: String,
        listener: ResponseListener<DeviceRegistrationDetails>
    ) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            listener.onFailure(errorResponse(context.getString(R.string.please_check_network_connection)))
            return
        }

        // Only the API_NAME and API_VERSION headers are sent; the MSISDN goes only as a positional
        // parameter.
        val headers = HashMap<String, String>()
        headers["API_NAME"] = "fetchRegistrationDetails"
        headers["API_VERSION"] = "1.0"


        // Typed explicitly as Array<Any>, while the other methods infer Array<String>; the adapter
        // receives the MSISDN as its only value.
        val params = arrayOf<Any>(msisdn)
        // The procedure called is deviceInventory, while the API_NAME header above says
        // fetchRegistrationDetails.
        ClusterRequestHelper.getInstance().invokeAdapterWithMap(
            "SalesServiceAdapterNew",
            "deviceInventory",
            params,
            headers,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse?) {
                    var responseMessage = getResponseBody(wlResponse!!)
                    if (responseMessage == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {

                        listener.onFailure(errorResponse(responseMessage))
                    } else {
                        val responseObject = try {
                            // Parsed into DeviceRegistrationDetails, the same type whose fields
                            // registerDevice later sends as its positional parameters.
                            Gson().fromJson(responseMessage, DeviceRegistrationDetails::class.java)
                        } catch (e: JsonParseException) {
                            // For text that is not valid JSON, the raw body becomes the error
                            // message, so the server's text reaches the listener unchanged.
                            listener.onFailure(errorResponse(responseMessage))
                            return
                        }
                        listener.onSuccess(responseObject)
                    }
                }

                override fun onFailure(wlFailResponse: WLFailResponse?) {
                    val message = createFailureResponse(wlFailResponse, "deviceInventory")
                    listener.onFailure(errorResponse(message))
                }
            }
        )


    }

    /**
     * Generates an OTP for the given mobile number and circle.
     *
     * @param msisdn The mobile number to send OTP to.
     * @param circle The circle code.
     * @param listener Response listener for OTP generation result.
     */
    fun generateOtp(
        msisdn: String,
        circle: String,
        listener: ResponseListener<BaseResponseModel>
    ) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            listener.onFailure(errorResponse(context.getString(R.string.please_check_network_connection)))
            return
        }
        // The MSISDN comes first and the circle second; swapping them would send each value in the
        // other's slot.
        val params = arrayOf(msisdn, circle)
        val headers = HashMap<String, String>()
        // appId is the only header sent for OTP generation; there is no API_NAME or API_VERSION
        // pair here.
        headers["appId"] = "SmartRET"
        ClusterRequestHelper.getInstance().invokeAdapterWithMap(
            "SalesServiceAdapterNew",
            "generateOTP",
            params,
            headers,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse?) {
                        val responseMessage = getResponseBody(wlResponse!!)
                        if(responseMessage== "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(responseMessage))
                        }else {
                            val responseObject = try {
                                // The reply is read only as the generic BaseResponseModel; Gson
                                // ignores JSON fields that the class does not declare.
                                Gson().fromJson(responseMessage, BaseResponseModel::class.java)
                            } catch (e: JsonParseException) {
                                listener.onFailure(errorResponse(responseMessage))
                                return
                            }
                            listener.onSuccess(responseObject)
                        }
                }

                override fun onFailure(wlFailResponse: WLFailResponse?) {
                    val message = createFailureResponse(wlFailResponse,"deviceInventory")
                    listener.onFailure(errorResponse(message))
                }
            }
        )

    }


    /**
     * Verifies the OTP entered by the user.
     *
     * @param msisdn The mobile number.
     * @param otp The OTP entered by the user.
     * @param listener Response listener for OTP verification result.
     */
    fun verifyOtp(
        msisdn: String,
        otp: String,
        listener: ResponseListener<BaseResponseModel>
    ) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            listener.onFailure(errorResponse(context.getString(R.string.please_check_network_connection)))
            return
        }
        // The MSISDN and the entered OTP are the two positional parameters. This method does not
        // inspect the parsed fields, so a rejected OTP can still reach onSuccess, and the caller
        // must read the result.
        val params = arrayOf(msisdn, otp)
        // Passed empty: the verification call carries no headers.
        val headers = HashMap<String, String>()
        ClusterRequestHelper.getInstance().invokeAdapterWithMap(
            "SalesServiceAdapterNew",
            "verifyOTP",
            params,
            headers,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse?) {
                        val responseMessage = getResponseBody(wlResponse!!)
                        if(responseMessage== "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(responseMessage))
                        }else {
                            val responseObject = try {
                                Gson().fromJson(responseMessage, BaseResponseModel::class.java)
                            } catch (e: JsonParseException) {
                                listener.onFailure(errorResponse(responseMessage))
                                return
                            }
                            listener.onSuccess(responseObject)
                        }
                }

                override fun onFailure(wlFailResponse: WLFailResponse?) {
                    val message =
                        createFailureResponse(wlFailResponse, "deviceInventory")
                    listener.onFailure(errorResponse(message))
                }
            }
        )


    }

    /**
     * Checks the device registration quota for the user's circle.
     *
     * @param circle The circle code.
     * @param quotaType The quota type identifier.
     * @param listener Response listener for quota check result.
     */
    fun checkRegistrationQuota(
        circle: String,
        quotaType: String,
        listener: ResponseListener<BaseResponseModel>
    ) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            listener.onFailure(errorResponse(context.getString(R.string.please_check_network_connection)))
            return
        }

        // The circle comes first and the quota type second, as the positional parameters of
        // deviceRegistrationQuotaCheck.
        val params = arrayOf(circle,quotaType)
        val headers = HashMap<String, String>()
        ClusterRequestHelper.getInstance().invokeAdapterWithMap(
            "SalesServiceAdapterNew",
            "deviceRegistrationQuotaCheck",
            params,
            headers,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse?) {
                        val responseMessage = getResponseBody(wlResponse!!)
                        if(responseMessage== "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(responseMessage))
                        }else {
                            val responseObject = try {
                                // The body is parsed as DeviceDetails and handed to a
                                // ResponseListener<BaseResponseModel>. This compiles only if
                                // DeviceDetails is a subtype of BaseResponseModel, so callers
                                // receive it through that base type.
                                Gson().fromJson(responseMessage, DeviceDetails::class.java)
                            } catch (e: JsonParseException) {
                                listener.onFailure(errorResponse(responseMessage))
                                return
                            }
                            listener.onSuccess(responseObject)
                        }
                }

                override fun onFailure(wlFailResponse: WLFailResponse?) {
                    // The failure tag matches the procedure name here, while the other methods
                    // pass deviceInventory.
                    val message =
                        createFailureResponse(wlFailResponse, "deviceRegistrationQuotaCheck")
                    listener.onFailure(errorResponse(message))
                }
            }
        )


    }

    /**
     * Registers the device with the provided registration details.
     *
     * @param deviceRegistrationDetails The device registration details.
     * @param listener Response listener for registration result.
     */
    fun registerDevice(
        deviceRegistrationDetails: DeviceRegistrationDetails,
        listener: ResponseListener<BaseResponseModel>
    ) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            listener.onFailure(errorResponse(context.getString(R.string.please_check_network_connection)))
            return
        }

        // Left empty: the registration call sends no headers.
        val headers = HashMap<String, String>()
        // Ten fields from DeviceRegistrationDetails are sent by position, so their order here is
        // the order the registrationDeviceDetails procedure receives. For example, lat is the
        // seventh value and long the eighth, and inserting a field earlier in the list would shift
        // both by one.
        val params = arrayOf(
            deviceRegistrationDetails.circle,
            deviceRegistrationDetails.deviceOwner,
            deviceRegistrationDetails.viDemoNumber,
            deviceRegistrationDetails.airtelDemoNumber,
            deviceRegistrationDetails.deviceMaker,
            deviceRegistrationDetails.deviceSerialNo,
            deviceRegistrationDetails.lat,
            deviceRegistrationDetails.`long`,
            deviceRegistrationDetails.operationType,
            deviceRegistrationDetails.modelNumber

        )
        // Calls procedure registrationDeviceDetails; like the other methods, the result arrives
        // only through the callbacks below.
        ClusterRequestHelper.getInstance().invokeAdapterWithMap(
            "SalesServiceAdapterNew",
            "registrationDeviceDetails",
            params,
            headers,
            "POST",
            object : WLResponseListener {
                override fun onSuccess(wlResponse: WLResponse?) {
                        val responseMessage = getResponseBody(wlResponse!!)

                        if(responseMessage== "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"){
                            listener.onFailure(errorResponse(responseMessage))
                        }else {
                            val responseObject = try {
                                // As in checkRegistrationQuota, the reply is parsed as
                                // DeviceDetails and passed on through the BaseResponseModel
                                // listener.
                                Gson().fromJson(responseMessage, DeviceDetails::class.java)
                            } catch (e: JsonParseException) {
                                listener.onFailure(errorResponse(responseMessage))
                                return
                            }
                            listener.onSuccess(responseObject)
                        }
                }

                override fun onFailure(wlFailResponse: WLFailResponse?) {
                    // Uses the deviceInventory tag, the same as the lookup and OTP methods.
                    val message =
                        createFailureResponse(wlFailResponse, "deviceInventory")
                    listener.onFailure(errorResponse(message))
                }
            }
        )


    }

}
