package com.norlanex.ekyc.device.registration.ui.airteDemo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.norlanex.common.view.util.WebUrlActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.FormControlsBinding
import com.norlanex.ekyc.device.registration.ui.biometricLock.BiometricDeviceRegistrationFragment

/**
 * Fragment that shows the biometric device terms and conditions and
 * moves on to the biometric lock screen when the device is registered.
 */
class DeviceRegistrationFragment : BaseFragment(), View.OnClickListener {

    private lateinit var dataBinding: FormControlsBinding

    /**
     * Reference to the Activity which inflates this fragment.
     */
    private var activity: Activity? = null

    /**
     * default value to states whether the screen is edit or not
     */
    private var edit = false

    /**
     * Instance of [smartUser]
     */
    private lateinit var smartUser: SmartUser

    private lateinit var btnRegisterDevice: Button

    companion object {


        /**
         * Method used to get the new Instance of this Fragment class.
         *
         * @param isEdit Is this screen for edited or not.
         * @return This class.
         */
        fun newInstance(isEdit: Boolean): DeviceRegistrationFragment {
            val mModulesFragment = DeviceRegistrationFragment()

            val args = Bundle()
            // The key must match the one read in onCreate.
            args.putBoolean("isEdit", isEdit)
            mModulesFragment.arguments = args

            return mModulesFragment
        }

       
    }

    /**
     * Uses requireView(), so this must run only after onCreateView has returned the inflated root;
     * before that, requireView() throws.
     */
    override fun initViews(view: View) {
        btnRegisterDevice = view.findViewById(R.id.btn_register_device)
        // In edit mode the register button is hidden and the terms box is locked checked. This
        // runs before the listener below is attached, so setting isChecked here does not fire it.
        if (edit) {
            btnRegisterDevice.visibility = View.GONE
                requireView().findViewById<CheckBox>(R.id.cb_termsConditions).isEnabled=false
                requireView().findViewById<CheckBox>(R.id.cb_termsConditions).isChecked=true
        }
        btnRegisterDevice.setOnClickListener(this)
        // The register button's enabled state always follows the checkbox; both branches pass
        // isChecked straight through.
        requireView().findViewById<CheckBox>(R.id.cb_termsConditions)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    requireView().findViewById<Button>(R.id.btn_register_device).setEnabled(isChecked)
                    
                } else {
                    requireView().findViewById<Button>(R.id.btn_register_device).setEnabled(isChecked)
                    
                }
            }

        requireView().findViewById<TextView>(R.id.tnc)
            .setOnClickListener {

                val intent = Intent(getActivity(), WebUrlActivity::class.java)
                // The URL is read from the SmartUser singleton at tap time, not from the smartUser
                // field cached in onCreate.
                intent.putExtra("url", SmartUser.getInstance().biometricDeviceTnC)
                intent.putExtra(
                    "title",
                    getString(R.string.terms_n_conditions)
                )
                startActivity(intent)
            }
    }

    /**
     * Callback invoked by the system in order to make fragment's content attached to Parent Activity.
     *
     * @param context Object of Parent Activity's context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity

    }

    override fun onClick(v: View?) {
        when {
            // A null view throws here. Only the register button is handled; clicks from any other
            // id are ignored.
            v!!.id == R.id.btn_register_device -> {
                navigateToBiometricLock()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // With no arguments, edit stays false. If arguments exist but lack "isEdit", the null
            // value fails the Boolean cast and throws.
            edit = arguments!!["isEdit"] as Boolean
        }

        smartUser = SmartUser.getInstance()

    }

    /**
     * Callback method to be invoked to inflate the layout for this fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     * The fragment should not add the view itself, but this can be used to generate
     * the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Inflated [View] object, or null if the fragment does not provide a UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        dataBinding = DataBindingUtil.inflate<FormControlsBinding>(
                inflater, R.layout.fragment_airtel_demo_device_registration, container, false)

        return dataBinding.root
    }

    private fun navigateToBiometricLock() {
        // The next screen always opens with isEdit false, whatever this screen's edit flag is.
        addFragment(
                R.id.container,
                BiometricDeviceRegistrationFragment.create(false),
                true,
                ""
        )
    }

    override fun onInitialize() {

    }

    

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
