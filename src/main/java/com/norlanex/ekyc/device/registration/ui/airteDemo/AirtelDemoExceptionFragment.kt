package com.norlanex.ekyc.device.registration.ui.airteDemo

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.RetryListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.AbstractErrorBinding
import com.norlanex.ekyc.device.SecugenLockDeviceActivity
import com.norlanex.ekyc.device.registration.ui.biometricLock.BiometricDeviceRegistrationFragment
import com.norlanex.ekyc.device.registration.ui.otp.OtpVerificationFragment
import org.apache.log4j.Logger

/**
 * Fragment for handling Airtel demo exception cases.
 *
 * Displayed when the user has no Airtel demo number. Offers two options:
 * - Yes: proceeds to biometric device registration.
 * - No: shows a bottom sheet saying the device is not registered; confirming it
 *   opens OTP verification.
 *
 */
class AirtelDemoExceptionFragment : BaseFragment(), View.OnClickListener {
    /**
     * This is set in onAttach, which requires the context to be an Activity; the cast throws
     * otherwise.
     */
    private lateinit var mActivity: Activity

    private lateinit var dataBinding: AbstractErrorBinding
    private val logger : Logger = Logger.getLogger(AirtelDemoExceptionFragment::class.java.name)
    private lateinit var smartUser: SmartUser
    private lateinit var btnYes: Button
    private lateinit var btnNo: Button

    companion object {
        /**
         * Creates a new instance of [AirtelDemoExceptionFragment].
         *
         * @return A new [AirtelDemoExceptionFragment] instance.
         */
        fun newInstance(): AirtelDemoExceptionFragment {
            return AirtelDemoExceptionFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // The SmartUser singleton is fetched on every creation, including recreation after a
        // configuration change.
        smartUser = SmartUser.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // sets the layout of this fragment
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_airtel_demo_exception_case,
            container,
            false
        )
        return dataBinding.getRoot()
    }

    override fun initViews(view: View) {
        btnYes = view.findViewById<View>(R.id.btn_yes_e) as Button
        btnNo = view.findViewById<View>(R.id.btn_no_e) as Button
        // Yes is highlighted by default.
        showYesContinueSelected()
        btnYes.setOnClickListener(this)
        btnNo.setOnClickListener(this)
    }

    /**
     * Handles click events for Yes/No buttons.
     * - Yes: shows biometric device registration fragment.
     * - No: shows a bottom sheet saying the device is not registered.
     *
     * @param view The clicked view.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_yes_e -> {
                showYesContinueSelected()
                showBiometricLock()
            }
            R.id.btn_no_e -> {
                showNoContinueSelected()
                // On this path OTP verification opens only through the sheet's onRetry callback,
                // not directly from the No tap.
                CommonUtils.showBottomSheet(
                    activity,
                    false,
                    "Error",
                    getString(R.string.Dear_user_your_device_is_not_registered_kindly_register),
                    true,
                    object : RetryListener {
                        override fun onRetry() {
                            showOtpVerification()

                        }
                    },
                    )
            }

        }
    }

    override fun onInitialize() {

    }

    private fun showOtpVerification() {
        // The host must be a SecugenLockDeviceActivity for isEdit to be read. The screen is added
        // under the same tag the confirmation sheet uses for its Yes path.
        val fragment = OtpVerificationFragment.newInstance((activity as SecugenLockDeviceActivity).isEdit)
        addFragment(
            R.id.container,
            fragment,
            true,
            "AirtelDemoOtpVerificationFragment"
        )
    }

    private fun showBiometricLock() {
        addFragment(
            R.id.container,
            BiometricDeviceRegistrationFragment.create(true),
            true,
            ""
        )
    }


    private fun showNoContinueSelected() {
        logger.info("##::## noContinue")
        btnNo.setTextColor(ContextCompat.getColor(baseActivity, R.color.whiteColor))
        btnNo.background = ContextCompat.getDrawable(baseActivity, R.drawable.primary_button_bg_selection)
        // Only the underline flag is cleared; the other paint flags on the button are kept.
        btnNo.paintFlags = btnNo.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()

        btnYes.setTextColor(ContextCompat.getColor(baseActivity, R.color.secondary_brandx_l1))
        // The unselected option becomes an underlined link with no background. The selected one
        // gets the filled background and white text.
        btnYes.paintFlags = btnYes.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnYes.background = null
    }

    private fun showYesContinueSelected() {
        logger.info("##::## yesContinue")
        btnYes.setTextColor(ContextCompat.getColor(baseActivity, R.color.whiteColor))
        btnYes.background = ContextCompat.getDrawable(baseActivity, R.drawable.primary_button_bg_selection)
        btnYes.paintFlags = btnYes.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()

        btnNo.setTextColor(ContextCompat.getColor(baseActivity, R.color.secondary_brandx_l1))
        btnNo.paintFlags = btnNo.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNo.background = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
