package com.norlanex.ekyc.device.registration.ui.airteDemo

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.ekyc.R
import com.norlanex.ekyc.device.SecugenLockDeviceActivity
import com.norlanex.ekyc.device.registration.ui.otp.OtpVerificationFragment
import org.apache.log4j.Logger

/**
 * Bottom sheet dialog for Airtel demo number confirmation.
 *
 * Displays a Yes/No selection asking the user whether they have
 * an Airtel demo number.
 * - Yes: navigates to [OtpVerificationFragment] for OTP-based verification.
 * - No: navigates to [AirtelDemoExceptionFragment] for exception handling.
 *
 */
class AirtelDemoConfirmationFragment : BaseBottomSheetDialogFragment(), View.OnClickListener {
    /**
     * These fields are assigned in initViews, before the styling helpers use them.
     */
    private lateinit var btnYes: Button
    private lateinit var btnNo: Button
    private val logger : Logger = Logger.getLogger(AirtelDemoConfirmationFragment::class.java.name)


    companion object {
        /**
         * Creates a new instance of [AirtelDemoConfirmationFragment].
         *
         * @return A new [AirtelDemoConfirmationFragment] instance.
         */
        fun newInstance(): AirtelDemoConfirmationFragment {
            return AirtelDemoConfirmationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.bottomsheet_airtel_demo_confirmation, container, false)
        return view
    }

    override fun onInitialize() {

    }


    override fun initViews(view: View) {
        btnYes = view.findViewById<View>(R.id.btn_yes) as Button
        btnNo = view.findViewById<View>(R.id.btn_no) as Button
        // Yes is highlighted by default.
        showYesAirtelSelected()
        btnYes.setOnClickListener(this)
        btnNo.setOnClickListener(this)

    }


    /**
     * Handles click events for Yes/No buttons.
     * - Yes: proceeds to OTP verification flow.
     * - No: navigates to exception case handling.
     *
     * @param view The clicked view.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_yes -> {
                showYesAirtelSelected()
                // The sheet must be attached to a SecugenLockDeviceActivity, whose isEdit flag is
                // forwarded to the OTP screen; the cast throws otherwise.
                val fragment = OtpVerificationFragment.newInstance((activity as SecugenLockDeviceActivity).isEdit)
                addFragment(R.id.container, fragment, true, "AirtelDemoOtpVerificationFragment")
                // The sheet is dismissed only after the next screen is added, so the activity cast
                // above still has a host.
                dismiss()

            }

            R.id.btn_no -> {

                showNoAirtelSelected()
                val fragment = AirtelDemoExceptionFragment.newInstance()
                addFragment(R.id.container, fragment, true, "AirtelDemoExceptionCaseFragment")
                dismiss()
            }
        }
    }

    private fun showNoAirtelSelected() {
        logger.info("##::## noAirtelNo")
        btnNo.setTextColor(ContextCompat.getColor(baseActivity, R.color.whiteColor))
        btnNo.background = ContextCompat.getDrawable(baseActivity, R.drawable.primary_button_bg_selection)
        // Only the underline flag is cleared; the other paint flags on the button are kept.
        btnNo.paintFlags = btnNo.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        
        btnYes.setTextColor(ContextCompat.getColor(baseActivity, R.color.secondary_brandx_l1))
        // The unselected option is shown as an underlined link with no background. The selected
        // one gets the filled background and white text.
        btnYes.paintFlags = btnYes.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnYes.background = null
    }

    private fun showYesAirtelSelected() {
        logger.info("##::## yesHaveAirtelNo")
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
