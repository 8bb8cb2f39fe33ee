/*
 * A screen reporting a failed device registration, showing the error message passed to newInstance
 * and a button that leaves the flow. newInstance stores the message in the arguments. onCreateView
 * inflates the layout through data binding and returns its root. initViews reads the message back,
 * builds the failure text and wires the back-to-home button, which finishes the host activity.
 */
package com.norlanex.ekyc.device.registration.ui.registrationStatus

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.AbstractDeviceStatusBinding

class AirtelDemoRegistrationStatusFragment : BaseFragment() {
    private lateinit var dataBinding: AbstractDeviceStatusBinding
    private lateinit var hostActivity: Activity
    private lateinit var smartUser: SmartUser
    private lateinit var btnBackToHome: Button

    companion object Factory {
        /**
         * The message is kept in the arguments, so each instance shows its own and a fragment the
         * system recreates gets it back.
         */
        fun newInstance(errorMsg: String): AirtelDemoRegistrationStatusFragment {
            val frag = AirtelDemoRegistrationStatusFragment()
            val bundle = Bundle()
            bundle.putString("errorMsg", errorMsg)
            frag.arguments = bundle
            return frag
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws a ClassCastException if the fragment is attached to a Context that is
        // not an Activity.
        hostActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smartUser = SmartUser.getInstance()
    }

    override fun onInitialize() {
        //do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_airtel_demo_device_registration_status, container, false)
        return dataBinding.root
    }

    override fun initViews(view: View) {
        val quotaExceededTv: AppCompatTextView = view.findViewById(R.id.tv_quota_exceeded)
        // With errorMsg "Quota exceeded" this reads "Your device registration failed \n Quota
        // exceeded". If there are no arguments, the safe call gives null and the concatenation
        // appends the text "null".
        quotaExceededTv.text = "Your device registration failed \n " + arguments?.getString("errorMsg")
        btnBackToHome = view.findViewById(R.id.btn_back_to_home)
        btnBackToHome.setOnClickListener { onBackToHomeClicked(it) }
    }

    private fun onBackToHomeClicked(view: View) {
        // This ends the whole host activity rather than popping the fragment, and does nothing
        // once the fragment is detached.
        activity?.finish()
    }
}
