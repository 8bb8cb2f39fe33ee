package com.norlanex.ekyc.device.registration.ui.registrationStatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.norlanex.core.base.BaseFragment
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.DeviceInfoBindingBase
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails

class BiometricRegistrationStatusFragment : BaseFragment() {
    private lateinit var dataBinding: DeviceInfoBindingBase
    companion object Factory {
        /**
         * Shared by every instance: each newInstance call overwrites it for all of them. It must
         * be set before initViews binds it, or reading the lateinit throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var deviceRegistrationDetails: DeviceRegistrationDetails
        fun setRegistrationDetails(data: DeviceRegistrationDetails) {
            this.deviceRegistrationDetails = data
        }
        fun newInstance(deviceRegistrationDetailsMain: DeviceRegistrationDetails): BiometricRegistrationStatusFragment {
            val frag = BiometricRegistrationStatusFragment()
            setRegistrationDetails(deviceRegistrationDetailsMain)
            return frag
        }
    }

    override fun onInitialize() {
        //do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_biometric_device_registration_status, container, false)
        return dataBinding.root
    }

    override fun initViews(view: View) {
        dataBinding.setDetails(deviceRegistrationDetails)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up/home closes the whole activity rather than popping back to a previous fragment.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
