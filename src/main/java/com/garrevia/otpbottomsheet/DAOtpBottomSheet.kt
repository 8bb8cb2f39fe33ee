/*
 * Runs the OTP step of a bottom sheet flow for the Aadhaar number given to newInstance. onCreate
 * reads that number from the arguments, initViews wires the click listeners, text watcher and
 * LiveData observers, then requests the first OTP. A send response fills in the masked mobile
 * number, starts the resend countdown and enables the input. Exactly six typed characters trigger
 * validation. Success, a submit error or running out of attempts each open DAStartBottomsheet with
 * a different event and dismiss this sheet. attemptCount, aadhaarNumber and binding are shared
 * across these callbacks.
 */
package com.garrevia.otpbottomsheet

import android.graphics.Typeface
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.mfphelper.ClusterRequestHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.garrevia.digtagreestate.DAStartBottomsheet
import com.garrevia.util.TimerUseCase
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.Extensions
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.BottomsheetDigiAgreeOtpBinding
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable

class DAOtpBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Compared with attemptCount in the validateError observer. With a start count of 1, two
     * failures are shown inline and the third one ends the flow.
     */
    private val maxAttempts = 3
    private val resendTimeout = 45 // Start value of the resend timer.

    /**
     * Never reset, including on resend, so resending an OTP does not restore the attempts already
     * used.
     */
    private var attemptCount = 1 // Current attempt
    private var aadhaarNumber = "" // Stores current user aadhaar

    /**
     * The factory builds DAViewModel from the application and the PrefsManager,
     * ClusterRequestHelper and SmartUser singletons. viewModels scopes the instance to this
     * fragment.
     */
    private val viewModel: DAViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DAViewModel(
                requireActivity().application, PrefsManager.getInstance(),
                ClusterRequestHelper.getInstance(), SmartUser.getInstance()
            ) as T
        }
    }

    private lateinit var binding: BottomsheetDigiAgreeOtpBinding

    /**
     * Lazy because viewLifecycleOwner can only be read once the view exists. It is first touched
     * inside the sendOtpResponse observer, after initViews has run.
     */
    private val timerUseCase: TimerUseCase by lazy { TimerUseCase(viewLifecycleOwner.lifecycleScope) }



    override fun onInitialize() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the static header. It also shows a "+91 --" placeholder in the subheader until a send
     * response replaces it. It returns the span built for the note text with the bold "note:"
     * segment.
     */
    private fun setupNoteText(): SpannableStringBuilder {
        binding.headerImage.setImageResource(R.drawable.ic_digi_agree_enter_otp)
        binding.headerText.text = getString(R.string.digi_agree_enter_otp)

        val subheaderTypeFace =
            Typeface.create(
                ResourcesCompat.getFont(baseActivity, R.font.vi_medium)
                , Typeface.NORMAL
            )

        val subHeaderText = String.format(getString(R.string.digi_agree_please_enter_the_4_digit_code), "+91 --")
        with(Extensions) {
            binding.subHeaderText.applyTypefaceToSpans(
                subheaderTypeFace,
                subHeaderText,
                "+91 --"
            )
        }

        val headerTypeFace =
            Typeface.create(
                ResourcesCompat.getFont(baseActivity, R.font.vi_bold)
                , Typeface.NORMAL
            )

        return with(Extensions) {
            binding.noteText.applyTypefaceToSpans(
                headerTypeFace,
                getString(R.string.digi_agree_aadhaar_otp_note),
                "note:"
            )
        }
    }

    /**
     * A null tick is ignored. Zero enables the resend button with its plain label. Any other value
     * disables it and shows a two-digit count, for example 7 becomes "07".
     */
    private fun onOtpTimerTimeTick(value: Int?) {
        value ?: return
        val resendTimerText = if (value == 0) {
            binding.resendOtpButton.enable()
            getString(R.string.digi_agree_resend_otp)
        } else {
            binding.resendOtpButton.disable()
            String.format(getString(R.string.digi_agree_resend_otp_timer), String.format("%02d", value))
        }
        binding.resendOtpButton.text = resendTimerText
    }

    private fun onCancelClicked(v: View) = dismissAllowingStateLoss()

    /**
     * Clearing the input also fires afterTextChanged with length 0, which resets the fields too.
     * The OTP is then re-sent for the same aadhaarNumber taken from the arguments.
     */
    private fun onResendClicked(v: View) {
        // Resending OTP for old aadhaar number
        binding.otpInput.text?.clear()

        resetOtpFields()

        viewModel.sendOtp(aadhaarNumber)
    }

    private fun setClickListeners() {
        binding.crossImage.setOnClickListener { onCancelClicked(it) }
        binding.resendOtpButton.setOnClickListener { onResendClicked(it) }
    }

    /**
     * Restores the neutral grey outline and clears the error shown after a failed validation. It
     * runs on every edit that does not reach six characters.
     */
    private fun resetOtpFields() {
        binding.otpInputLayout.setBoxStrokeColor(
            ContextCompat.getColor(
                baseActivity,
                R.color.colorMidGrey
            )
        )
        binding.errorText.text = AppConstants.EMPTY_STRING
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.loadingLiveData) {
            if (it) showLoading() else hideLoading()
        }
        // Only a non-empty message counts as a submit error. The message is forwarded to
        // DAStartBottomsheet before this sheet dismisses itself.
        observeLiveData(viewModel.submitError) {
            if (it.isNullOrEmpty().not()) {
                DAStartBottomsheet.newInstance(
                    event = "EVENT_ERROR_MESSAGE",
                    errorMessage = it
                ).show(baseActivity.supportFragmentManager, "DAStartBottomsheet")
                dismissAllowingStateLoss()
            }
        }
        observeLiveData(viewModel.submitSuccess) {
            if (it == true) {
                // The EV status is written to prefs before the success sheet is shown and this one
                // is dismissed.
                markEvStatusPending()
                DAStartBottomsheet.newInstance(
                    event = "EVENT_DA_SUBMISSION_SUCCESS"
                ).show(baseActivity.supportFragmentManager, "DAStartBottomsheet")
                dismissAllowingStateLoss()
            }
        }
        // Observing network response for send otp call.
        observeLiveData(viewModel.sendOtpResponse) { response ->
            response?.let {
                // Replaces the "+91 --" placeholder set in setupNoteText with the masked number
                // from the response.
                val maskedMobileNumber = "+91 ${it.maskedMobile}"
                val formattedString = String.format(
                    getString(R.string.digi_agree_please_enter_the_4_digit_code),
                    maskedMobileNumber
                )
                binding.subHeaderText.text = formattedString
                // Each successful send hands resendTimeout and the tick callback to TimerUseCase.
                // The OTP input is enabled only after this point.
                timerUseCase.toggleTime(resendTimeout, ::onOtpTimerTimeTick)
                binding.otpInput.enable()
            }
        }

        // Observing error message for send otp call
        observeLiveData(viewModel.sendError) { errorMessage ->
            errorMessage?.run {
                // After a failed send the input stays disabled, so no validation can be triggered
                // until a later send succeeds.
                showToast(this)
                binding.otpInput.disable()
            }
        }

        // Observing the validate otp error.
        observeLiveData(viewModel.validateError) { errorRes ->
            if (attemptCount < maxAttempts) {
                // The remaining count is computed before the increment. On the first failure
                // attemptCount is 1, so it shows 3 - 1 = 2; on the second it shows 1. A server
                // message, when present, goes before the formatted text.
                val errorMessageFormat = String.format(getString(R.string.digi_agree_incorrect_otp), maxAttempts - attemptCount)
                val errorMessageBuilder = StringBuilder("")
                if (errorRes.isNullOrEmpty()) {
                    errorMessageBuilder.append(errorMessageFormat)
                } else {
                    errorMessageBuilder.append(errorRes)
                    errorMessageBuilder.append(" ").append(errorMessageFormat)
                }
                binding.errorText.text = errorMessageBuilder.toString()
                binding.otpInputLayout.setBoxStrokeColor(
                    ContextCompat.getColor(
                        baseActivity,
                        R.color.colorDeepRed
                    )
                )
                attemptCount++
            } else {
                // This branch is reached on the third failure, once attemptCount has risen to 3.
                DAStartBottomsheet.newInstance(event = "EVENT_OTP_RETRY_EXHAUSTED")
                    .show(baseActivity.supportFragmentManager, "DAStartBottomsheet")
                dismissAllowingStateLoss()

            }
        }
    }

    /**
     * Observers are attached before sendOtp, so the first response and any errors reach the
     * handlers above.
     */
    override fun initViews(view: View) {
        setClickListeners()
        addOtpWatcher()
        observeViewModel()
        setupNoteText()
        viewModel.sendOtp(aadhaarNumber)
    }

    private fun addOtpWatcher() {
        binding.otpInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Validation fires each time the text reaches exactly six characters, including
                // after an edit back to six. Every other length clears the error state.
                if (s?.length == 6) {
                    viewModel.validateOtp(s.toString(), aadhaarNumber)
                    logInfo("OTP entered, validating")
                } else {
                    // Resetting the field in case the user in changing his response.
                    resetOtpFields()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps do not dismiss the sheet. Only the cross button or one of the
        // outcome handlers closes it.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.DialogSlideAnim)

        // Aadhaar number passed in through newInstance
        arguments?.run {
            // A missing key leaves aadhaarNumber as an empty string, which is then sent unchanged
            // to sendOtp and validateOtp.
            aadhaarNumber = getString(AADHAAR_NUMBER_KEY, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetDigiAgreeOtpBinding.inflate(inflater)
        return binding.root
    }

    private fun markEvStatusPending() {
        logInfo("updateEvStatus to DA_A2_PENDING")
        // A userType of "RET" writes the POS status key. Any other value, including null, writes
        // the SBA key.
        if (SmartUser.getInstance().userType.equals("RET")) {
            prefs.putString("SP_PROFILE_EV_STATUS_POS", "DA_A2_PENDING")
        } else {
            prefs.putString("SP_PROFILE_EV_STATUS_SBA", "DA_A2_PENDING")
        }
    }

    /**
     * Binds to viewLifecycleOwner, so this may only be called after the view is created. Each
     * value is passed on only while isFragmentActive() returns true.
     */
    private fun <X> observeLiveData(data: LiveData<X>, callback: (X) -> Unit) {
        data.observe(viewLifecycleOwner) {
            if (isFragmentActive()) callback(it)
        }
    }

    companion object {
        private const val AADHAAR_NUMBER_KEY = "aadhaarNumberKey"
        /**
         * The Aadhaar number travels in the arguments Bundle and is read back in onCreate.
         */
        fun newInstance(aadhaarNumber: String): DAOtpBottomSheet {
            return DAOtpBottomSheet().apply {
                arguments = bundleOf(AADHAAR_NUMBER_KEY to aadhaarNumber)
            }
        }
    }
}
