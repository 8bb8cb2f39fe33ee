package com.norlanex.ekyc.device

import android.os.Bundle
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.ekyc.R
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.norlanex.ekyc.device.registration.ui.deviceRegistration.DeviceRegistrationFragment

/**
 * Hosts the fingerprint device registration screens in R.id.container; they share the details
 * gathered while registering through registrationDetails. "isEdit" tells whether a registered
 * device is being edited.
 */
class SecugenLockDeviceActivity : BaseActivity() {
    var isEdit = false
    var registrationDetails = DeviceRegistrationDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_registration)
        setActionBarTitle(getString(R.string.device_registration_title), ActionBarIcon.BACK)
        isEdit = intent.getBooleanExtra("isEdit", false)
        registrationDetails.operationType = if (isEdit) "EDIT" else "ADD"
        if (savedInstanceState == null) {
            addFragment(R.id.container, DeviceRegistrationFragment.newInstance(isEdit), false, "DeviceRegistrationFragment")
        }
    }
}
