/*
 * Collects a 10-character number and an OTP, then submits the device registration held by the host
 * activity. The first Proceed or Resend asks the view model for an OTP, using the number and the
 * activity's circle. A code "1000" answer shows the OTP group, and after that Proceed verifies the
 * typed OTP. A "1000" verification writes the number into the shared registration details and
 * submits them; success marks them Ready and opens the status screen. Other codes show a dialog or
 * an inline error, and general failures show an alert.
 */
package com.norlanex.ekyc.device.registration.ui.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseFragment
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.AirtelDemoOtpBinding
import com.norlanex.ekyc.device.SecugenLockDeviceActivity
import com.norlanex.ekyc.device.registration.ui.registrationStatus.BiometricRegistrationStatusFragment

/**
 * Registers the device with an Airtel demo number: the number gets an OTP (generateOTP), the OTP
 * is checked (verifyOTP), then the registration is submitted with the number.
 */
class OtpVerificationFragment : BaseFragment() {
    private lateinit var binding: AirtelDemoOtpBinding
    private lateinit var viewModel: AirtelDemoOtpVerificationViewModel
    private var isEdit = false

    override fun onInitialize() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isEdit = arguments?.getBoolean("isEdit") ?: false
        viewModel = ViewModelProvider(this).get(AirtelDemoOtpVerificationViewModel::class.java)
        binding = AirtelDemoOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        // Whether otpGroup is visible is the only record of the step reached; proceed reads it to
        // choose between sending and verifying.
        binding.otpGroup.visibility = View.GONE
        binding.otpError.visibility = View.GONE
        binding.btnProceed.setOnClickListener { proceed() }
        binding.btResend.setOnClickListener { sendOtp() }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.retryResponseLiveData.observe(viewLifecycleOwner) {
            // "1000" is the success code for both the OTP request and the verification; any other
            // code goes to the dialog along with isEdit.
            if (it.exceptionCode == "1000") {
                binding.otpGroup.visibility = View.VISIBLE
            } else {
                InvalidAirtelNumberFragment.newInstance(isEdit, it.exceptionCode)
                    .show(childFragmentManager, "InvalidAirtelNumberFragment")
            }
        }
        viewModel.verifyOtpResponseLiveData.observe(viewLifecycleOwner) {
            if (it.exceptionCode == "1000") {
                binding.otpError.visibility = View.GONE
                // The host must be SecugenLockDeviceActivity. The number is read again from the
                // field at this point, not taken from when the OTP was sent.
                val details = (activity as SecugenLockDeviceActivity).registrationDetails
                details.airtelDemoNumber = number()
                viewModel.submitDeviceRegistration(details)
            } else {
                binding.otpError.text = getString(R.string.invalid_otp)
                binding.otpError.visibility = View.VISIBLE
            }
        }
        viewModel.updateSuccessLiveData.observe(viewLifecycleOwner) {
            val details = (activity as SecugenLockDeviceActivity).registrationDetails
            details.status = "Ready"
            addFragment(R.id.container, BiometricRegistrationStatusFragment.newInstance(details), false, "BIOMETRIC_DEVICE_REGISTRATION_STATUS")
        }
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) {
            showAlert(getString(R.string.alert), it.exceptionMsg ?: getString(R.string.please_check_network_connection))
        }
    }

    private fun number() = binding.numberEditText.text.toString().trim()

    private fun sendOtp() {
        // The length is counted after trimming; " 0123456789 " passes, while a 9-character entry
        // shows the field error and sends no request.
        if (number().length != 10) {
            binding.numberInputLayout.error = getString(R.string.enter_a_valid_airtel_number)
            return
        }
        binding.numberInputLayout.error = null
        // A null circle is sent as an empty string.
        viewModel.generateOtpForAirtel(number(), (activity as SecugenLockDeviceActivity).registrationDetails.circle ?: "")
    }

    private fun proceed() {
        // Before an OTP has been sent, Proceed acts like Resend.
        if (binding.otpGroup.visibility != View.VISIBLE) {
            sendOtp()
        } else {
            viewModel.verifyOtpForAirtel(number(), binding.otpEditText.text.toString().trim())
        }
    }

    companion object {
        fun newInstance(isEdit: Boolean): OtpVerificationFragment {
            val fragment = OtpVerificationFragment()
            fragment.arguments = Bundle().apply { putBoolean("isEdit", isEdit) }
            return fragment
        }
    }
}
