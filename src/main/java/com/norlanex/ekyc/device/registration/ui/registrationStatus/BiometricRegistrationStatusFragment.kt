/*
 * A screen that shows the details of a device registration through a data-binding layout.
 * newInstance stores a DeviceRegistrationDetails object in the arguments as a Serializable.
 * onCreateView inflates the binding, and initViews passes the stored object to the binding's
 * details variable. Selecting the toolbar's home item finishes the host activity.
 */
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
         * The details are kept in the arguments, so each instance binds its own and a fragment the
         * system recreates gets them back.
         */
        fun newInstance(deviceRegistrationDetailsMain: DeviceRegistrationDetails): BiometricRegistrationStatusFragment {
            val frag = BiometricRegistrationStatusFragment()
            val bundle = Bundle()
            bundle.putSerializable("details", deviceRegistrationDetailsMain)
            frag.arguments = bundle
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
        // The nullable cast binds null when there are no arguments, but throws a
        // ClassCastException if "details" holds some other type.
        dataBinding.setDetails(arguments?.getSerializable("details") as DeviceRegistrationDetails?)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home/up item is handled here; it finishes the activity and returns true, and
        // any other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
