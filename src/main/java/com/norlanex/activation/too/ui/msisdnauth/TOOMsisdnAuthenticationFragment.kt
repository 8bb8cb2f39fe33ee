/*
 * Checks a mobile number for the transfer-of-ownership flow and, when the user's settings call for
 * it, verifies it by OTP before opening the demographic details screen. On view setup it resets
 * the TOO and Hyperverge sessions, wires the three click targets and observes the view model's
 * LiveData. A 10-digit number starts a subscriber lookup, and its success enables the generate
 * button and shows the number type. Generating an OTP switches the layout to OTP entry, and a
 * matching verification stores the OTP dates in TOOSession before navigating. smartUser must be
 * assigned before initViews runs, because initViews and the number observer both read it.
 */
package com.norlanex.activation.too.ui.msisdnauth

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.databinding.TooMsisdnAuthenticationBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsFragment
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.activation.voda.util.disable
import com.norlanex.activation.voda.util.enable
import com.norlanex.activation.voda.util.hide
import com.norlanex.activation.voda.util.show

import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import java.util.Locale

class TOOMsisdnAuthenticationFragment :
    TOOMsisdnAuthenticationFragmentBase(), View.OnClickListener {

    /**
     * Reassigned in clearHypervergeSession after the session is cleared, so this field always
     * points at the fresh instance rather than the discarded one.
     */
    private var tooDataModels = TOOSession.getInstance()

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var smartUser: SmartUser

    private val viewModel: TOOMsisdnAuthenticationViewModel by viewModels()

    private val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }

    /**
     * Assigned in onCreateView, so initViews and every observer can use it only after the view has
     * been created.
     */
    private lateinit var binding: TooMsisdnAuthenticationBinding

    companion object {
        private val TAG = TOOMsisdnAuthenticationFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        fun newInstance(): TOOMsisdnAuthenticationFragment {
            return TOOMsisdnAuthenticationFragment()
        }
    }

    override fun onInitialize() {
        baseActivity.setActionBarTitle(
            getString(R.string.too_transfer_of_ownership), ActionBarIcon.BACK
        )
    }

    override fun initViews(view: View) {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.tilMsisdn.errorIconDrawable = null
        binding.tilOtp.errorIconDrawable = null

        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            binding.etMsisdn.letterSpacing = 0.2f
        }

        // Runs on every view setup, so earlier TOO data and any captured selfie or ID image files
        // are dropped before a new number is entered.
        clearHypervergeSession()

        setClickListeners()
        observeViewModel()

        // In the post-to-pre journey the number comes from the session and the field is locked.
        // Because the number observer is already registered, this value reaches it once the view
        // lifecycle is started, and a 10-digit number then triggers the lookup.
        if (activationSession.fromJourneyName.equals(ConnectionType.POST2PRE.value)) {
            viewModel.etMsisdnLiveData.value = activationSession.customerMobileNo
            binding.etMsisdn.disable()
        }
        // When OTP is not required, the same button acts as proceed, and onGenerateOtpClicked
        // skips the OTP steps.
        if (!smartUser.isTooOtpRequired){
            binding.btnGenerateOtp.text = getString(R.string.proceed)
        }
    }

    private fun navigateToDemographic() {
        if (isFragmentActive()) {
            // The connection type is set to TOO only when the fragment is still active, just
            // before the demographic screen is pushed onto the back stack.
            activationSession.connectionType = ConnectionType.TOO.value
            addFragment(
                R.id.content_main_db,
                TOODemographicDetailsFragment.newInstance(),
                true,
                TOODemographicDetailsFragment.getTag()
            )
        }
    }

    private fun setClickListeners() {
        binding.btnGenerateOtp.setOnClickListener(this)
        binding.btnVerifyOtp.setOnClickListener(this)
        binding.tvResendOtp.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { flag ->
            if (flag) showLoading() else hideLoading()
        }

        // For example, "12345" has 5 digits, so the button is disabled and the error cleared. A
        // 10-digit number equal to the login or retailer number shows an error and keeps the
        // button disabled. Any other 10-digit number starts a lookup. The number-type label is
        // hidden in every case until a lookup succeeds again.
        viewModel.etMsisdnLiveData.observe(viewLifecycleOwner) { msisdn ->

            when {
                msisdn.length == 10 -> {
                    if (msisdn.equals(smartUser.loginNumber) || msisdn.equals(smartUser.retailerMsisdn)) {
                        binding.tilMsisdn.error =
                            getString(R.string.too_error_mobile_number_entered_should_not_be_same_as_pos)
                        binding.btnGenerateOtp.disable()
                    } else {
                        viewModel.keySubscriberLookup(msisdn)
                    }
                }
                else -> {
                    binding.btnGenerateOtp.disable()
                    binding.tilMsisdn.error = null
                }
            }
            binding.tvNumberType.hide()
        }

        // Shows the server's exception message when it is a valid string, otherwise a generic
        // failure toast.
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) { model ->
            if (CommonUtils.isValidString(model.exceptionMsg)) showToast(model.exceptionMsg)
            else showToast(getString(R.string.message_something_went_wrong))
        }

        // Any error the view model reports for the number also disables OTP generation.
        viewModel.tilMsisdnErrorLiveData.observe(viewLifecycleOwner) { msg ->
            binding.tilMsisdn.error = msg
            binding.btnGenerateOtp.disable()
        }

        // Signals a successful lookup; showNumberType then reads the customer type from
        // tooDataModels.keySubscriberLookup.
        viewModel.getServiceRequestLiveData.observe(viewLifecycleOwner) {
            showNumberType()
        }

        viewModel.generateOTPResponseLiveData.observe(viewLifecycleOwner) { response ->
            showOtpState()
        }

        viewModel.verifyOTPResponseLiveData.observe(viewLifecycleOwner) { responseAfterOtpVerification ->
            handleOtpVerify(responseAfterOtpVerification)
        }

        // Fires when the view model reports that the customer must go through the post-to-pre flow
        // instead.
        viewModel.cocpCustomerLiveData.observe(viewLifecycleOwner) {
            showPostToPreRedirect()
        }
    }

    private fun clearHypervergeSession() {
        TOOSession.clearInstance()
        tooDataModels = TOOSession.getInstance()

        HypervergeSession.getInstance().apply {
            CameraFileUtils.deleteIfExists(liveImageUri)
            CameraFileUtils.deleteIfExists(poiFrontImgUri)
            CameraFileUtils.deleteIfExists(poiBackImgUri)
            clearSession()
        }
    }

    private fun showPostToPreRedirect() {
        if (isFragmentActive()) {

            // The cancel action does nothing, so dismissing the alert leaves the user on this
            // screen.
            showAlertWithListener(getString(R.string.alert),
                getString(R.string.too_msg_redirecting_to_posttopre),
                object : ConfirmListener {
                    override fun onCancel() {

                    }

                    override fun onConfirm() {
                        activationSession.fromJourneyName = ConnectionType.TOO.value

                        // Pops back to the connection type screen, then pushes the base activation
                        // fragment for the post-to-pre journey.
                        popBackStackByName(ActivationConnectionTypeFragment.getTagName())
                        addFragment(
                            R.id.content_main_db,
                            BaseClassActivation.newInstance(ConnectionType.POST2PRE.value),
                            true,
                            "fragmentVilBase"
                        )
                    }
                })
        }
    }

    /**
     * The expected key is the hex form of the entered number followed by the OTP, compared with
     * the response's userkey while ignoring case. The branch order matters: the key mismatch is
     * tested first, so a successful code with the wrong key shows an error and never navigates.
     * Code 1003 asks for a new OTP, and any other code shows its translated text.
     */
    private fun handleOtpVerify(responseAfterOtpVerification: OtpVerify) {
        val enteredOtp = binding.etOtp.text.toString()
        val hexEncodedName =
            CommonUtils.toHexString(("${binding.etMsisdn.text}" + "" + enteredOtp).toString())
        val responseCode = responseAfterOtpVerification.exceptionCode
        val verificationMessage = translate(responseCode)

        when {
            // A successful verification must also match the user key of the entered number and OTP
            "success".equals(verificationMessage, true) && !hexEncodedName.equals(
                responseAfterOtpVerification.userkey, true
            ) -> {
                binding.tilOtp.error = "Unauthorized Access"
            }
            "success".equals(verificationMessage, true) -> {
                // The resend timer is stopped before the verified OTP and its sent and verified
                // times are saved for the later steps.
                viewModel.cancelCountDownTimer()

                tooDataModels.otpGeneratedDate =
                    responseAfterOtpVerification.getOTPSentDateTime()
                tooDataModels.otp = enteredOtp
                tooDataModels.otpVerifiedDate =
                    responseAfterOtpVerification.getOTPVerficationDateTime()

                activationSession.isProcessStarted = true
                navigateToDemographic()
            }

            responseCode.equals("1003") -> {
                binding.tilOtp.error = getString(R.string.str_otp_generate_new)
            }
            else -> {
                binding.tilOtp.error =
                    translate(responseCode)
            }
        }
    }

    private fun onGenerateOtpClicked() {
        if (!smartUser.isTooOtpRequired)
        {
            // With OTP skipped, the OTP fields are set to empty strings so no value from an
            // earlier attempt carries on.
            tooDataModels.otpGeneratedDate = ""
            tooDataModels.otp = ""
            tooDataModels.otpVerifiedDate = ""

            activationSession.isProcessStarted = true
            navigateToDemographic()
        }else {
            viewModel.generateOTP()
        }
    }

    /**
     * Reverses showOtpState: it stops the timer, clears the OTP, restores the generate button and
     * unlocks the number field.
     */
    private fun onEditNumberClicked(view: View?) {
        viewModel.cancelCountDownTimer()

        binding.etOtp.setText("")

        binding.llOtp.hide()
        binding.tilOtp.error = null
        binding.btnVerifyOtp.hide()
        binding.btnGenerateOtp.show()

        binding.etMsisdn.enable()
        // Removing the end icon also removes the edit click handler set in showOtpState.
        binding.tilMsisdn.endIconMode = TextInputLayout.END_ICON_NONE
    }

    /**
     * Runs after an OTP is generated. It locks the number and turns the field's end icon into an
     * edit button that leads back to onEditNumberClicked.
     */
    private fun showOtpState() {
        showToast(getString(R.string.otpSent))

        binding.btnGenerateOtp.hide()
        binding.btnVerifyOtp.show()

        binding.llOtp.show()
        binding.tvTimerResendOtp.show()

        binding.tvNumberType.hide()

        binding.etMsisdn.disable()
        binding.etOtp.setText("")
        binding.tilOtp.error = null

        binding.tilMsisdn.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            endIconDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.icon_edit)
            setEndIconOnClickListener {
                onEditNumberClicked(it)
            }
        }
    }

    private fun showNumberType() {
        binding.tilMsisdn.error = null
        binding.btnGenerateOtp.enable()

        binding.tvNumberType.show()
        // Fills the format string with the looked-up customer type, lowercased in the device's
        // default locale.
        binding.tvNumberType.text = String.format(
            getString(R.string.too_msg_entered_number_type),
            tooDataModels.keySubscriberLookup.customerType?.lowercase(Locale.getDefault())
        )
    }

    /**
     * Matches by view identity. Resend calls generateOTP directly, without the isTooOtpRequired
     * check that the generate button goes through.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.btnGenerateOtp -> {
                onGenerateOtpClicked()
            }
            binding.tvResendOtp -> {
                viewModel.generateOTP()
            }
            binding.btnVerifyOtp -> {
                viewModel.verifyOTP()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here, because the fragment manager adds the
        // returned root view itself.
        binding = TooMsisdnAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
