/*
 * Resolves device coordinates to a postal code with Geocoder and looks that pincode up for the
 * user's circle through AgentApiService. It then decides success by comparing the reverse-geocoded
 * admin areas with the POS state stored in SmartUser. getDetails starts the chain on
 * Dispatchers.Default. doReverseGeoCoding stores its results in a field that handleResponse later
 * reads, so the state check always uses the latest geocoding run. Every outcome, including
 * geocoding failures and API errors, goes through handleResponse into locationResponseLiveData,
 * which observers read as responseLiveData2.
 */
package com.norlanex.core.viewmodel

import android.app.Application
import android.location.Address
import android.location.Geocoder
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.ApiResponseLiveData
import com.norlanex.core.utils.Extensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.util.Locale

class LSAViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val application: Application
    private val locationResponseLiveData = ApiResponseLiveData<BaseResponseModel>()
    /**
     * Stays null until the first reverse geocode and is replaced on every run.
     * isPosStateSameAsCurrentLocation reads it after the pincode API returns.
     */
    private var addresses: List<Address>? = null
    private val logger = Logger.getLogger(
        LSAViewModel::class.java.canonicalName
    )

    init {
        application = mApplication
    }

    /**
     * Asks for up to 5 addresses. Only the first address's postalCode drives the lookup, but every
     * address is checked later for the state match. Any exception is reported with the code
     * "EXCEPTION" instead of being rethrown.
     */
    private suspend fun doReverseGeoCoding(latitude: Double, longitude: Double) {
        val gCoder = Geocoder(getApplication(), Locale.getDefault())
        try {
            addresses = with(Extensions) { gCoder.getFromLocationSafe(latitude, longitude, 5) }
            if (addresses != null && !addresses!!.isEmpty()) {
                val pincode = addresses!![0].postalCode
                logger.info("##:## pincode $pincode")
                fetchPinCodeDetails(pincode, SmartUser.getInstance().userCircle)
            } else {
                logger.info("##:## Location not detected")
                handleResponse(
                    buildResponse(
                        "EMPTY_PINCODE_LIST",
                        "Geocoder failed to return value"
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            logger.info("##:## Exception " + e.localizedMessage)
            handleResponse(buildResponse("EXCEPTION", e.localizedMessage))
        }
    }

    /**
     * Starts with success false, but handleResponse overwrites success and exceptionMsg before
     * posting.
     */
    private fun buildResponse(code: String, msg: String): BaseResponseModel {
        val baseResponseModel = BaseResponseModel()
        baseResponseModel.exceptionCode = code
        baseResponseModel.exceptionMsg = msg
        baseResponseModel.success = false
        return baseResponseModel
    }

    /**
     * The loading flag covers only the network lookup, not the geocoding before it. Each callback
     * clears the flag before passing its result to handleResponse.
     */
    private fun fetchPinCodeDetails(pincode: String?, userCircle: String?) {
        loadingLiveData.postValue(true)
        AgentApiService(getApplication(), ClusterRequestHelper.refreshInstance())
            .getPinCodeDetails(pincode, userCircle, object : ApiCallback<StateWiseDetailsModelVil> {
                override fun onSuccess(vilStateWiseDetailModel: StateWiseDetailsModelVil?) {
                    loadingLiveData.postValue(false)
                    logger.info("getPinCodeDetails ##:: onDataAcquired")
                    handleResponse(vilStateWiseDetailModel)
                }

                override fun onError(errorMessage: String) {
                    loadingLiveData.postValue(false)
                    logger.info("getPinCodeDetails ##:: onGeneralError")
                    handleResponse(buildResponse("API_FAILED", errorMessage))
                }
            })
    }

    /**
     * Returns true as soon as any address's adminArea matches posStateName, ignoring case. A null
     * adminArea is treated as "NA". If addresses is null or empty, it returns false. For example,
     * posStateName "Kerala" and adminAreas ["Tamil Nadu", "kerala"] give true on the second item.
     */
    private val isPosStateSameAsCurrentLocation: Boolean
        private get() {
            var isSame = false
            val posStateName = SmartUser.getInstance().posStateName
            logger.info("##::## isPosStateSameAsCurrentLocation posStateName from login $posStateName")
            if (addresses != null && !addresses!!.isEmpty()) {
                for (item in addresses!!) {
                    val adminArea = item.adminArea ?: "NA"
                    logger.info("##::## adminArea $adminArea")
                    if (posStateName.equals(adminArea, ignoreCase = true)) {
                        isSame = true
                        break
                    }
                }
            }
            logger.info("##::## isPosStateSameAsCurrentLocation isMatch $isSame")
            return isSame
        }

    /**
     * A null model is posted as null, and its code falls back to "API_NULL_CODE" only internally.
     * Codes other than "1000" and "1030" always end with success true. For example, "1000" with
     * isOutStationFlag false gives true, while "1000" with the flag set and no state match gives
     * false.
     */
    fun handleResponse(responseModel: BaseResponseModel?) {
        val respCode = responseModel?.exceptionCode ?: "API_NULL_CODE"
        var isSuccess = true
        // Outstation (1000 with flag) and 1030 responses succeed only if the device is in the POS state
        if (responseModel != null) {
            if ("1000" == respCode) {
                // The cast assumes a "1000" code only arrives from the pincode API. buildResponse
                // never produces that code.
                val isOutStationFlag = (responseModel as StateWiseDetailsModelVil).isOutStationFlag
                logger.info("##::## isOutStationFlag $isOutStationFlag")
                if (isOutStationFlag) {
                    isSuccess = isPosStateSameAsCurrentLocation
                }
            } else if ("1030" == respCode) {
                isSuccess = isPosStateSameAsCurrentLocation
            }
        }
        if (responseModel != null) {
            responseModel.success = isSuccess
        }
        if (responseModel != null) {
            // Overwrites the message with the code, so observers read the response code from
            // exceptionMsg.
            responseModel.exceptionMsg = respCode
        }
        locationResponseLiveData.postValue(responseModel)
    }

    /**
     * Runs in a new scope that is not tied to viewModelScope, so clearing the ViewModel does not
     * cancel it. Callers must cancel it through the returned Job.
     */
    fun getDetails(latitude: Double, longitude: Double) : Job {
        return CoroutineScope(Dispatchers.Default).launch {
            logger.info("getDetails longitude ##:: $latitude")
            logger.info("getDetails longitude ##:: $longitude")
            doReverseGeoCoding(latitude,longitude)
        }
    }


    /**
     * Exposes the private LiveData as a property that observers can read but cannot reassign.
     */
    val responseLiveData2: ApiResponseLiveData<BaseResponseModel>
        get() = this.locationResponseLiveData
}
