package com.norlanex.ekyc.device.registration.data.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel
import java.io.Serializable

/**
 * The fingerprint device registered to a user (deviceInventory answer), and the details gathered
 * while registering one (registrationDeviceDetails request).
 */
@Keep
data class DeviceRegistrationDetails(
    var deviceSerialNo: String? = null,
    var deviceMaker: String? = null,
    var modelNumber: String? = null,
    var deviceOwner: String? = null,
    var deviceInformation: String = "",
    var passwordSet: String? = null,
    var status: String? = null,
    var circle: String? = null,
    var viDemoNumber: String? = null,
    var viRegDate: String? = null,
    var airtelDemoNumber: String? = null,
    var lat: String? = null,
    var long: String? = null,
    var operationType: String? = null
) : BaseResponseModel(), Serializable
