/*
 * Builds a bottom sheet whose look and continue action depend on arguments that newInstance packs
 * and onCreate reads back into fields. After the view is inflated, initViews picks a show method
 * from eventType and then wires the button, whose click branches on the same eventType again. Only
 * the get-started state runs a countdown, driven through TimerUseCase with onOtpExhaustedTimeTick
 * as the per-tick callback. The button either launches GarreViaActivity, finishes the host with
 * result code 16 or 17, or ends the process.
 */
package com.garrevia.digtagreestate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.garrevia.GarreViaActivity
import com.garrevia.util.TimerUseCase
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.BottomsheetDigiAgreeStatesBinding
import kotlin.system.exitProcess

/**
 * Shows one of four states chosen by the "eventKey" argument. An unknown event sets no state, and
 * the button then does nothing.
 */
class DAStartBottomsheet : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so every show method and the tick callback must run only after the
     * view exists.
     */
    private lateinit var binding: BottomsheetDigiAgreeStatesBinding
    /**
     * Copied from the "EVENT_INITIAL_WAITING_TIME_KEY" argument. It is read only when the event is
     * the initial get-started one.
     */
    private var initialWaitingTime: Int = 0
    private var waitingTime: Int = 0
    /**
     * Read once in onCreate and then matched twice, in initViews for the layout and in the click
     * listener for the action. Both matches use the same four literal strings.
     */
    private var eventType: String = ""
    private var errorMessage: String = ""

    /**
     * Lazy because viewLifecycleOwner exists only once the view is created. Its first use is in
     * initViews.
     */
    private val timerUseCase: TimerUseCase by lazy {
        // The scope belongs to the view's lifecycle, which is cancelled when the view is
        // destroyed, not when the fragment is.
        TimerUseCase(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Minutes shown in the retry message. It defaults to "5" when the preference is unset.
     */
    private val otpRestrictTime by lazy {
        // Returned as a String and passed straight into the retry-after format string.
        PrefsManager.getInstance().getString(
            "SP_EV_OTP_RESTRICT_TIME", "5"
        )
    }

    private fun showGetStartedState(){
        binding.apply{
            retryOtpCard.visibility = View.VISIBLE
            // Stays disabled until the timer tick reaches 0.
            continueButton.isEnabled = false
            headerImage.setImageResource(R.drawable.ic_digi_agree_initial_state)
            headerText.text = getString(R.string.digi_agree_authorise_terms_to)
            subHeaderText.text = getString(R.string.digi_agree_your_pos_verification)
            continueButton.text = getString(R.string.digi_agree_get_started)
            continueButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.primary_button_bg_selection)
            continueButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.whiteColor))
        }
        // The callback is passed as a function reference. In this state it is the only code that
        // turns the button on.
        timerUseCase.toggleTime(waitingTime, ::onOtpExhaustedTimeTick)
    }

    private fun showSuccessState(){
        binding.apply {
            retryOtpCard.visibility = View.GONE
            // Success and error enable the button at once, since they have no countdown to wait
            // for.
            continueButton.isEnabled = true
            headerImage.setImageResource(R.drawable.ic_digi_agree_otp_success)
            headerText.text = getString(R.string.digi_agree_signed_success)
            subHeaderText.text = getString(R.string.digi_agree_signed_thank_you_msg)
            continueButton.text = getString(R.string.digi_agree_view_profile)
            continueButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.primary_button_bg_selection)
            continueButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.whiteColor))
        }
    }

    private fun showErrorState(message: String){
        binding.apply {
            retryOtpCard.visibility = View.GONE
            continueButton.isEnabled = true
            headerImage.setImageResource(R.drawable.ic_otp_error)
            headerText.text = getString(R.string.digi_agree_error_header_sorry)
            subHeaderText.text = message
            continueButton.text = getString(R.string.digi_agree_close)
            // The border-only background and black text mark a close-style button, as in the
            // exhausted state.
            continueButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.primary_button_bg_selection_border_only)
            continueButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorDeepBlack))
        }
    }

    /**
     * Takes a nullable Int, so the timer may deliver null. That is why the value is unwrapped with
     * let.
     */
    private fun onOtpExhaustedTimeTick(integer: Int?) {
        // Null ticks are ignored. At 0 the countdown card is hidden and the button is enabled.
        integer?.let {
            if (it == 0) {
                binding.retryOtpCard.visibility = View.GONE
                binding.continueButton.isEnabled = true
            } else {
                // For example, 125 seconds shows as "02:05", with a leading space, in the
                // formatted text.
                val minutes: String = String.format("%02d", it / 60)
                // The remainder gives the seconds part. For 59 this is "59", and for 60 it is "00"
                // with minutes "01".
                val seconds: String = String.format("%02d", (it % 60))
                // The resource string takes one argument, the space-prefixed "mm:ss" text.
                val timerText = String.format(
                    getString(R.string.digi_agree_time_min),
                    " $minutes:$seconds"
                )
                binding.otpTimerText.text = timerText
            }
        }
    }

    /**
     * Leaves continueButton.isEnabled untouched, so the button keeps whatever state the layout
     * gave it.
     */
    private fun showOtpExhaustedState(){
        binding.apply {
            retryOtpCard.visibility = View.GONE
            headerImage.setImageResource(R.drawable.ic_digi_agree_otp_failed)
            headerText.text = getString(R.string.digi_agree_exhausted_attempts)
            // With the default preference, "5" is inserted into the retry-after message.
            subHeaderText.text = String.format(
                getString(R.string.digi_agree_retry_after), otpRestrictTime
            )
            continueButton.text = getString(R.string.digi_agree_close)
            continueButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.primary_button_bg_selection_border_only)
            continueButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorDeepBlack))
        }
    }

    override fun initViews(view: View) {
        when(eventType){
            "EVENT_INITIAL_GET_STARTED" -> {
                // Only the get-started state uses the countdown. The other states leave
                // waitingTime at 0.
                waitingTime = initialWaitingTime
                showGetStartedState()
            }
            "EVENT_OTP_RETRY_EXHAUSTED" -> showOtpExhaustedState()
            "EVENT_DA_SUBMISSION_SUCCESS" -> showSuccessState()
            "EVENT_ERROR_MESSAGE" -> showErrorState(errorMessage)
        }
        // Runs for every eventType. For an unknown event the listener is still set, but no branch
        // matches.
        setupClickListener()
    }

    private fun setupClickListener(){
        binding.apply {
            continueButton.setOnClickListener {
                when(eventType){
                    "EVENT_INITIAL_GET_STARTED" -> {
                        // Request code 16 matches the result code the success state sets on its
                        // host.
                        startActivityForResult(
                            Intent(
                                requireActivity(),
                                GarreViaActivity::class.java
                            ), 16
                        )
                        // Closes the sheet straight after launching, with state loss allowed, so
                        // it does not stay above the new activity.
                        dismissAllowingStateLoss()
                    }
                    "EVENT_OTP_RETRY_EXHAUSTED" -> {
                        dismissAllowingStateLoss()
                        // Checked after the dismiss call, and the process ends only when this
                        // check passes.
                        if (isFragmentActive()) {
                            // Ends the whole app process, not just this screen.
                            exitProcess(0)
                        }
                    }
                    "EVENT_DA_SUBMISSION_SUCCESS" -> {
                        // The result is set before finish so the host's caller receives 16. The
                        // sheet is dismissed after that.
                        requireActivity().setResult(16)
                        requireActivity().finish()
                        dismissAllowingStateLoss()
                    }
                    "EVENT_ERROR_MESSAGE" -> {
                        dismissAllowingStateLoss()
                        if (isFragmentActive()) {
                            // 17 is the same result code GarreViaActivity sets in its
                            // onBackPressed.
                            requireActivity().setResult(17)
                            requireActivity().finish()
                        }
                    }
                }
            }
        }
    }

    override fun onInitialize() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet cannot be dismissed by back or an outside tap, so the continue button is the
        // only way out.
        isCancelable = false
        // STYLE_NORMAL with the DialogSlideAnim theme sets how the sheet looks and animates.
        setStyle(STYLE_NORMAL, R.style.DialogSlideAnim)
        arguments?.let {
            // Missing arguments leave the empty and zero defaults, which select no state in
            // initViews.
            eventType = it.getString("eventKey", AppConstants.DEFAULT_EMPTY)
            // A missing wait time defaults to 0, so the get-started countdown then starts from
            // zero.
            initialWaitingTime = it.getInt("EVENT_INITIAL_WAITING_TIME_KEY", 0)
            // The stored message is shown in the subheader only for the error event.
            errorMessage = it.getString("EVENT_ERROR_MESSAGE_KEY", AppConstants.DEFAULT_EMPTY)
            logInfo("eventType = $eventType")
            logInfo("waitingTime = $initialWaitingTime")
            logInfo("errorMessage = $errorMessage")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container. The returned root becomes the sheet's content.
        binding = BottomsheetDigiAgreeStatesBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Only delegates to the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
       super.onDestroyView()
    }

    companion object{

        /**
         * Only the event is required. For example, newInstance(event = "EVENT_ERROR_MESSAGE",
         * errorMessage = msg) leaves waitingTime at 0, and newInstance(120,
         * "EVENT_INITIAL_GET_STARTED") starts a 120-tick countdown shown first as "02:00".
         */
        fun newInstance(waitingTime: Int = 0, event: String, errorMessage: String = "") =
            DAStartBottomsheet().apply {
                // These keys must match the ones read in onCreate.
                arguments = bundleOf(
                    "eventKey" to event,
                    "EVENT_INITIAL_WAITING_TIME_KEY" to waitingTime,
                    "EVENT_ERROR_MESSAGE_KEY" to errorMessage
                )
            }
    }
}
