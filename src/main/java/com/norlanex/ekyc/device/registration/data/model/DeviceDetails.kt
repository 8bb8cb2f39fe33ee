package com.norlanex.ekyc.device.registration.data.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

/**
 * A fingerprint device in the inventory (fetchDeviceDetails answer): its maker, owner (SHARED or
 * a privileged user), whether it is registered already ("Y"/"N") and its device information.
 */
@Keep
data class DeviceDetails(
    var deviceSerialNo: String? = null,
    var deviceMaker: String? = null,
    var deviceOwner: String? = null,
    var isDeviceRegistered: String? = null,
    val sharedDeviceInfo: String? = null,
    val privilegeDeviceInfo: String? = null
) : BaseResponseModel()
