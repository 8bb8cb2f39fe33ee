/*
 * Runs the customer-number and OTP authentication screen of the RV flow. The user enters a
 * customer number, requests an OTP and verifies it; in eKYC sessions the user may also choose
 * between OTP and a captured document image before the subscriber profile is fetched. User actions
 * go to ViewModelRVMsisdnAuthentication, and its LiveData results come back through the observers
 * registered in observeViewModel. Those observers update the view and write customer, OTP and
 * validation data into RvSessionStore and ActivationSession. The text held in viewModel.textInput
 * decides what the submit button does, and a 45-second CountDownTimer controls when the resend
 * link can be tapped.
 */
package com.norlanex.rv.ui.authentication

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.norlanex.activation.model.ActivationSession
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.Extensions.applyTypefaceToSpans
import com.norlanex.core.utils.FileUtils
import com.norlanex.core.utils.RadioGroupStyler
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.FragmentRvmsisdnAuthenticationBinding
import com.norlanex.rv.ui.RvNavigator
import com.norlanex.rv.ui.RvActivity
import com.norlanex.rv.ui.authentication.models.RvCustInfo
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData
import com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication
import com.norlanex.rv.ui.document.poi.FragmentRVPoiDocument
import dagger.hilt.android.AndroidEntryPoint

//region Class Definition
@AndroidEntryPoint
class FragmentRVMsisdnAuthentication : Hilt_FragmentRVMsisdnAuthentication() {
    //region Variables
    private val viewModel: ViewModelRVMsisdnAuthentication by viewModels()
    private val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }
    /**
     * Read for the login number, user circle, user type and retailer number, although several
     * methods call SmartUser.getInstance() directly instead of using this field.
     */
    private val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    private var _binding: FragmentRvmsisdnAuthenticationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window, such as
     * from a late callback, throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onAttach by casting the host context to RvActivity, so a different host activity
     * throws a ClassCastException; it is used only by navigateToNextStep on the eKYC path.
     */
    private lateinit var rvCommunicator: RvNavigator
    /**
     * Holds the countdown most recently started by startResendTimer; it is cancelled from
     * onDestroy, from the edit icon and after a successful OTP verification.
     */
    private var resendTimer: CountDownTimer? = null
    //endregion

    //region Override Functions
    override fun onInitialize() {
    }

    /**
     * Binds the view model and lifecycle owner so data-binding expressions follow its LiveData.
     * The observers are registered before the cached config is handed to handleAppConfig, so the
     * appConfig observer is already listening when a result is published.
     */
    override fun initViews(view: View) {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setupMsisdnInput()
        setupClickListeners()
        observeViewModel()
        // Load the cached app config
        val cached = FileUtils.readJsonFile(
            requireActivity().application, "CposConfigStandardizationV1"
        )
        // The cached JSON and the user circle are passed on, and the result comes back through the
        // appConfig observer, which writes it to the same file name.
        viewModel.handleAppConfig(cached, smartUser.getUserCircle())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast ties the fragment to RvActivity as its only supported host.
        rvCommunicator = context as RvActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = FragmentRvmsisdnAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending resend countdown so its tick and finish callbacks no longer run after
        // the fragment is destroyed.
        resendTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding reference releases the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from EVCameraActivity. When an eKYC session
        // already has a password document, the captured image preview is restored.
        if (activationSession.isEkyc() && viewModel.isPwdDocumentPresent) {
            viewModel.showProgress()
            restoreCapturedImage()
        }
    }
    //endregion

    //region Functions
    private fun setupMsisdnInput() {
        // This label also acts as a state flag, because the submit listener compares
        // textInput.value against the same string to choose between sending an OTP and proceeding;
        // postValue applies the change asynchronously on the main thread.
        viewModel.textInput.postValue(getString(R.string.rv_send_OTP))

        binding.msisdnEditText.apply {
            letterSpacing = 0.3f
            // The length filter caps the number at 10 characters, so pasted or typed text beyond
            // that is cut off at the tenth character.
            filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(10)
            )
        }
    }

    private fun restoreCapturedImage() {
        // A null bitmap leaves the preview and reset button unchanged; a non-null one is set as
        // the view background rather than as image content.
        viewModel.getPasswordBitmap()?.let { bitmap ->
            binding.layoutPwd.imgCertificate.background = BitmapDrawable(resources, bitmap)
            binding.layoutPwd.imgCertificate.visibility = View.VISIBLE
            binding.layoutPwd.btnReset.visibility = View.VISIBLE
        }
    }

    private fun handleExceptionResponse(model: BaseResponseModel) {
        // Only the exception code that equals cposConfigErrorCode gets a blocking dialog, and both
        // of its buttons finish the activity. Every other code only shows the message as a toast.
        if (model.getExceptionCode() == viewModel.cposConfigErrorCode) {
            try {
                // ── Failure dialog ────────────────────────────────────
                createCustomDialog(
                    childFragmentManager.beginTransaction(),
                    getString(R.string.sorry),
                    model.getExceptionMsg(),
                    R.drawable.ic_alert,
                    "back to home"
                ).apply {
                    setPositiveCallback { baseActivity.finish() }
                    setCrossCallback { baseActivity.finish() }
                }
            } catch (e: Exception) {
                // Any exception thrown while building the dialog is logged and swallowed, so in
                // that case the user sees neither a dialog nor a toast.
                logger.info("#:: Exception while showing rv ekyc cpos config")
            }
        } else {
            showToast(model.getExceptionMsg())
        }
    }

    private fun showError(message: String) {
        viewModel.hideProgress()
        // Removes the error icon so only the message text is shown; both the errorResponse
        // observer and handleMsisdnValidation report failures through this method.
        binding.msisdnInputLayout.setErrorIconDrawable(null)
        binding.msisdnInputLayout.error = message
    }

    private fun openCamera(){
        val intent = Intent(baseActivity, EVCameraActivity::class.java)
        // The view model's pwdFileName is passed as imgName, and appName is fixed to "RV"; on
        // return, onResume checks isPwdDocumentPresent and restores the bitmap.
        intent.putExtra("imgName", viewModel.pwdFileName)
        intent.putExtra("appName", "RV")
        baseActivity.startActivity(intent)
    }

    private fun setupClickListeners() {
        binding.submitButton.setOnClickListener {
            // While the button still shows the send-OTP label, a tap is forwarded to tvTimer so
            // that sending and resending share one code path.
            if (viewModel.textInput.value == getString(R.string.rv_send_OTP)) {
                binding.tvTimer.performClick()
            } else {
                // Outside eKYC the profile is fetched directly. In eKYC, validatePwdDocument must
                // first accept the current state of the password radio button.
                if (!activationSession.isEkyc() ||
                    viewModel.validatePwdDocument(binding.layoutPwd.rbPwd.isChecked)) {
                    // authMessage and successMessage hold the customer circle and segment stored
                    // by handleMsisdnValidation, falling back to "" and "Prepaid" when they are
                    // null.
                    viewModel.getSubscriberProfileData(
                        RvSessionStore.INSTANCE.authMessage ?: "",
                        RvSessionStore.INSTANCE.successMessage ?: "Prepaid",
                        binding.msisdnEditText.text.toString()
                    )
                }
            }
        }

        binding.tvTimer.setOnClickListener {
            // Clears any previously typed OTP before a new one is requested.
            binding.otpEditText.text?.clear()
            viewModel.sendOTP(
                binding.msisdnEditText.text.toString(),
                "RV_CUSTOMER",
                SmartUser.getInstance().getLoginMsisdnNumber(),
                "RV",
                SmartUser.getInstance().getUserCircle()
            )
        }
    }

    private fun startResendTimer() {
        // Resetting paintFlags to 0 removes the underline added by onFinish, along with any other
        // paint flags.
        binding.tvTimer.paintFlags = 0

        // Because let is inline, the return exits startResendTimer entirely when the activity is
        // missing or finishing, so no timer is created.
        baseActivity?.let { activity ->
            if (activity.isFinishing) return

            // Counts down 45 seconds with a tick about every second. For example, a tick with
            // 44_600 ms left shows the resend-in text followed by 44, since integer division drops
            // the remainder and no separator is added here.
            resendTimer = object : CountDownTimer(45_000, 1_000) {
                override fun onFinish() {
                    // When the countdown ends, the link is re-enabled, relabelled as resend and
                    // underlined; the OR keeps the other paint flags that are already set.
                    if (activity.isFinishing) return
                    binding.tvTimer.enable()
                    binding.tvTimer.text = getString(R.string.resend_OTP)
                    binding.tvTimer.apply {
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (activity.isFinishing) return
                    // The link stays disabled for the whole countdown, so it cannot be tapped
                    // before 45 seconds have passed.
                    binding.tvTimer.disable()
                    binding.tvTimer.text =
                        getString(R.string.str_resend_in) + millisUntilFinished / 1_000
                }
            }.start()
        }
    }

    private fun observeViewModel() {
        // Shows or hides the base loading indicator to match the view model's loading state.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Generic failure responses are routed to handleExceptionResponse.
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) { model ->
            handleExceptionResponse(model)
        }

        // Each emitted number goes to handleMsisdnInput, and each hint value goes to
        // handleCustomerNumberChange, which treats it as an OTP candidate.
        viewModel.msisdn.observe(viewLifecycleOwner) { handleMsisdnInput(it) }
        viewModel.hint.observe(viewLifecycleOwner) { handleCustomerNumberChange(it) }

        viewModel.serviceResponse.observe(viewLifecycleOwner) { handleOtpSendResponse(it) }
        viewModel.otpVerifyResult.observe(viewLifecycleOwner) { handleOtpVerification(it) }
        viewModel.validateMsisdnResult.observe(viewLifecycleOwner) { handleMsisdnValidation(it) }

        viewModel.custInfo.observe(viewLifecycleOwner) { onCustomerInfoReceived(it) }
        viewModel.errorResponse.observe(viewLifecycleOwner) { errorModel -> showError(errorModel.getExceptionMsg()) }

        viewModel.appConfig.observe(viewLifecycleOwner) { appConfigData ->
            if (appConfigData.getDocument() == null || appConfigData.getLanguage() == null) {
                // A config missing its document or language shows an alert whose callbacks only
                // print an empty line, so the user stays on this screen.
                showAlertWithListener("Sorry!", getString(com.norlanex.ekyc.R.string.message_something_went_wrong), object : ConfirmListener {
                    override fun onConfirm() {
                        println()
                    }

                    override fun onCancel() {
                        println()
                    }
                })
            } else {
                // A complete config is stored in the session and, while the fragment is still
                // active, serialized with Gson back to the cache file that initViews reads.
                activationSession.setAppConfigData(appConfigData)
                val gson = Gson()

                if (isFragmentActive()) {
                    FileUtils.writeJsonFile(
                        baseActivity.application,
                        "CposConfigStandardizationV1",
                        gson.toJson(appConfigData)
                    )
                }
            }
        }
    }

    private fun onCustomerInfoReceived(info: RvCustInfo) {
        // Does nothing when the activity is missing or finishing; otherwise the session updates
        // run on the UI thread.
        baseActivity?.let { activity ->
            if (activity.isFinishing) return
            baseActivity.runOnUiThread {
                // A valid first name is the only test of a usable customer record. The info and
                // the typed number are stored in both session stores before navigating, and
                // otherwise an alert lets the user finish the activity.
                if (CommonUtils.isValidString(info.firstName)) {
                    // Save Customer info in the session
                    RvSessionStore.INSTANCE.setCustInfo(info)
                    RvSessionStore.INSTANCE.setMsisdn(binding.msisdnEditText.text.toString())

                    activationSession.setNewSimNumber(info.SIMNumber)
                    activationSession.setCustomerMobileNo(binding.msisdnEditText.text.toString())
                    navigateToNextStep()
                }
                else {
                    showAlertWithListener(getString(R.string.alert),
                        getString(R.string.message_something_went_wrong),
                        object : ConfirmListener {
                            override fun onConfirm() {
                                baseActivity.finish()
                            }

                            override fun onCancel() {
                            }

                        })
                }
            }
        }
    }

    private fun handleMsisdnInput(msisdn: String) {
        val smartUser = SmartUser.getInstance()
        // Input that fails isValidMsisdn only clears the error, so a partly typed number is not
        // flagged as an error.
        if (InputValidator.INSTANCE.isValidMsisdn(msisdn)) {
            CommonUtils.hideKeyboard(binding.msisdnEditText, baseActivity)
            // Entering the logged-in user's own number is rejected with an error before any
            // lookup, and eKYC sessions get a different error message.
            if (msisdn == smartUser.getLoginMsisdnNumber()) {
                if (activationSession.isEkyc()) {
                    binding.msisdnInputLayout.error =
                        getString(R.string.rv_num_and_pos_num_same_error_ekyc)
                } else {
                    binding.msisdnInputLayout.error =
                        getString(R.string.rv_num_and_pos_num_same_error)
                }
                viewModel.hideProgress()
            } else {

                // eKYC looks up the customer by number alone, while the other path also sends
                // retailer, circle and login details plus the fixed "RVDkyc" tag.
                if (activationSession.isEkyc()) {
                    // Call API Without retailer information
                    viewModel.getCustomerLookupDetails(msisdn)
                } else {
                    // The user type is compared ignoring case, so "ret" or "RET" both use the
                    // user's own login number; any other type uses getRetailerMsisdn.
                    val retailerMsisdn = if (smartUser.getUserType().equals("RET", ignoreCase = true)) {
                        smartUser.getLoginMsisdnNumber()
                    } else smartUser.getRetailerMsisdn()

                    viewModel.checkStatusOfEnteredMobileNumber(
                        msisdn, retailerMsisdn, smartUser.getUserCircle(),smartUser.getLoginMsisdnNumber(),"RVDkyc"
                    )
                }
            }
        } else {
            binding.msisdnInputLayout.error = null
            viewModel.hideProgress()
        }
    }

    private fun handleCustomerNumberChange(hint: String) {
        // Only a value that passes isValidPin triggers verification, paired with the number
        // currently typed in the field.
        if (InputValidator.INSTANCE.isValidPin(hint)) {
            viewModel.verifyAndSubmitOTP(binding.msisdnEditText.text.toString(), hint)
        }
    }

    private fun handleOtpSendResponse(model: BaseResponseModel?) {
        if (model != null) {
            // Code "1000" moves the screen into OTP entry, code "6" returns with no feedback, and
            // any other code is translated and shown as a toast.
            when (model.getExceptionCode()) {
                "1000" -> {
                    binding.msisdnEditText.isEnabled = false
                    binding.msisdnInputLayout.apply {
                        endIconMode = TextInputLayout.END_ICON_CUSTOM
                        setEndIconDrawable(R.drawable.icon_edit)
                        // The edit icon undoes the OTP step: it re-enables the number field,
                        // clears the OTP and its error, and stops the countdown. It also restores
                        // the send label so the next submit tap sends a new OTP.
                        setEndIconOnClickListener {
                            binding.msisdnEditText.isEnabled = true
                            binding.otpEditText.text?.clear()
                            binding.msisdnLayout.visibility = View.GONE
                            viewModel.textInput.postValue(getString(R.string.rv_send_OTP))
                            viewModel.showProgress()
                            binding.msisdnInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                            resendTimer?.cancel()
                            binding.otpInputLayout.error = null
                        }
                    }
                    viewModel.textInput.postValue(getString(R.string.proceed))
                    viewModel.hideProgress()
                    // These LiveData fields carry View visibility constants, not lengths.
                    viewModel.pageIndex.postValue(View.GONE)
                    viewModel.maxLength.postValue(View.VISIBLE)
                    viewModel.minLength.postValue(View.VISIBLE)
                    viewModel.otpLength.postValue(View.VISIBLE)
                    startResendTimer()
                    showToast("OTP has been sent successfully")
                }
                "6" -> return
                else -> showToast(translate(model.getExceptionCode()))
            }
        } else {
            showToast(getString(R.string.message_data_validation))
        }
    }

    private fun handleMsisdnValidation(data: RvValidateMsisdnData?) {
        // Null data is ignored entirely, with no message shown.
        if (data != null) {
            val hasErrorCode = CommonUtils.isValidString(data.errorCode)
            var message = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time."
            if (hasErrorCode) {
                // Only errorCode "0" together with finalRVAllowed "Y" (in any case) counts as
                // success. It stores the data, keeps customerCircle and segment for the later
                // profile call, and sets the transaction id from rVCAFNumber.
                if (data.errorCode == "0" && CommonUtils.isValidString(data.finalRVAllowed)
                    && data.finalRVAllowed.equals("Y", ignoreCase = true)) {
                    RvSessionStore.INSTANCE.setMsisdnValidation(data)
                    RvSessionStore.INSTANCE.authMessage = data.customerCircle
                    RvSessionStore.INSTANCE.successMessage = data.segment
                    activationSession.setTransactionId(data.rVCAFNumber)
                    viewModel.showProgress()
                } else {
                    // A server description replaces the generic message only in three cases: code
                    // 0 with "N", code 0 with no finalRVAllowed, and code 1. For example,
                    // errorCode "2" with a description still shows the generic text.
                    if (data.errorCode == "0" && CommonUtils.isValidString(data.finalRVAllowed)
                        && data.finalRVAllowed.equals("N", ignoreCase = true)
                        && CommonUtils.isValidString(data.errorDescription)) {
                        message = data.errorDescription!!
                    } else if (data.errorCode == "0"
                        && !CommonUtils.isValidString(data.finalRVAllowed)
                        && CommonUtils.isValidString(data.errorDescription)) {
                        message = data.errorDescription!!
                    } else if (data.errorCode == "1"
                        && CommonUtils.isValidString(data.errorDescription)) {
                        message = data.errorDescription!!
                    }
                    showError(message)
                }
            } else {
                // A missing error code skips all the branches above and shows the generic message
                // directly.
                showError("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.")
            }
        }
    }

    private fun handleOtpVerification(verify: OtpVerify?) {
        if (verify != null) {
            val otp = binding.otpEditText.text.toString()
            // The key is the hex form of the typed number followed by the OTP, for example
            // "9876543210" + "1234" encoded as one string.
            val userKey = CommonUtils.toHexString(binding.msisdnEditText.text.toString() + otp)
            val exceptionCode = verify.getExceptionCode()
            // When the translated code reads "success" but the local key differs from the server
            // userkey (compared ignoring case), an unauthorized alert is shown and no verification
            // handling runs; the whole check also depends on BooleanConstants.falseValue being
            // false.
            if ("success".equals(translate(exceptionCode), ignoreCase = true) &&
                !userKey.equals(verify.getUserkey(), ignoreCase = true) && !BooleanConstants.falseValue) {
                showAlert(getString(com.norlanex.activation.R.string.error_title), "Unauthorized Access.")
            } else {
                when (exceptionCode) {
                    "1000" -> {
                        // OTP verified successfully
                        binding.msisdnInputLayout.apply {
                            // After verification the end icon becomes a yellow tick with no click
                            // listener, so the edit action from the send step is no longer
                            // available.
                            setEndIconOnClickListener(null)
                            endIconMode = TextInputLayout.END_ICON_CUSTOM
                            setEndIconTintList(ContextCompat.getColorStateList(baseActivity, R.color.colorYellow))
                            setEndIconDrawable(R.drawable.ic_yellow_tick)
                        }
                        binding.msisdnEditText.isEnabled = false
                        binding.msisdnLayout.visibility = View.GONE
                        viewModel.textInput.postValue(getString(R.string.proceed))
                        viewModel.showProgress()
                        viewModel.pageIndex.postValue(View.GONE)
                        viewModel.minLength.postValue(View.VISIBLE)
                        // onFinish is called directly to put the link back into its enabled resend
                        // state, and cancel then stops any further ticks.
                        resendTimer?.onFinish()
                        resendTimer?.cancel()
                        // Keeps the server's OTP sent and verified timestamps in the session.
                        RvSessionStore.INSTANCE.setOtpVerificationDateTime(verify.getOTPVerficationDateTime())
                        RvSessionStore.INSTANCE.setOtpSentDateTime(verify.getOTPSentDateTime())
                        RvSessionStore.INSTANCE.setEmail(otp)
                        RvSessionStore.INSTANCE.setNationality(DateTimeUtils.getInstance().getDate())
                        RvSessionStore.INSTANCE.setAlternateNumber(DateTimeUtils.getInstance().getTime())
                        RvSessionStore.INSTANCE.setGender(DateTimeUtils.getInstance().getDateTime())
                        CommonUtils.hideKeyboard(binding.otpEditText, baseActivity)
                        // The password section is shown only after a successful verification in
                        // eKYC sessions.
                        if (activationSession.isEkyc()) setupPasswordSection()
                    }
                    "1003" -> showToast(getString(com.norlanex.activation.R.string.str_otp_generate_new))
                    else -> {
                        // Any code other than "1000" or "1003" reverses the visibility values
                        // posted on success.
                        viewModel.pageIndex.postValue(View.VISIBLE)
                        viewModel.minLength.postValue(View.GONE)
                    }
                }
            }
        } else showToast(getString(R.string.message_data_validation))
    }

    /**
     * Shows the password card with OTP selected by default and clears any earlier document, so a
     * previous capture does not carry over into this verification.
     */
    private fun setupPasswordSection() {
        binding.cardViewPassword.visibility = View.VISIBLE
        // Prepare Span ranges for password instructions
        val typeface = Typeface.create(ResourcesCompat.getFont(baseActivity, R.font.vi_medium), Typeface.NORMAL)
        val textValue = binding.layoutPwd.tvPwdAlert
        // Applies the typeface to the spans that match "PWD" inside the alert text.
        textValue.applyTypefaceToSpans(
            typeface,
            binding.layoutPwd.tvPwdAlert.text.toString(), "PWD"
        )
        // OTP option is selected by default
        binding.layoutPwd.rbOtp.isChecked = true
        val radioGroup = binding.layoutPwd.rgPwd
        styleRadioButton(radioGroup)
        viewModel.clearPwdDocument()

        // Choosing the document option records setPwd(true) in the session and swaps the
        // instruction text for the copy image.
        binding.layoutPwd.rbPwd.setOnClickListener {
            activationSession.setPwd(true)
            viewModel.hideProgress()
            binding.layoutPwd.imgCopy.visibility = View.VISIBLE
            binding.layoutPwd.tvPwdAlert.visibility = View.GONE

            val _view = binding.layoutPwd.rgPwd
            styleRadioButton(_view)
        }

        // Choosing OTP records setPwd(false) and clicks the reset button, which clears any
        // captured document and hides its preview.
        binding.layoutPwd.rbOtp.setOnClickListener {
            activationSession.setPwd(false)
            viewModel.showProgress()
            // performClick runs the reset listener assigned further down, which is already in
            // place by the time a user can tap this option.
            binding.layoutPwd.btnReset.performClick()
            binding.layoutPwd.imgCopy.visibility = View.GONE
            binding.layoutPwd.tvPwdAlert.visibility = View.VISIBLE

            val _view = binding.layoutPwd.rgPwd
            // The group is restyled after every selection so the checked and unchecked buttons get
            // their bold or regular look.
            styleRadioButton(_view)
        }

        binding.layoutPwd.btnCapture.setOnClickListener {
            openCamera()
        }

        binding.layoutPwd.btnReset.setOnClickListener {
            viewModel.clearPwdDocument()
            binding.layoutPwd.imgCertificate.visibility = View.GONE
            binding.layoutPwd.btnReset.visibility = View.GONE
        }
    }

    private fun styleRadioButton(group: RadioGroup) {
        RadioGroupStyler.applyBoldRegularWithColors(group, baseActivity)
    }

    private fun navigateToNextStep() {
        // eKYC sessions return to the previous screen through the host, while the other flow
        // replaces the base container with the POI document fragment under its tag.
        if (activationSession.isEkyc()) rvCommunicator.goBack()
        else replaceFragment(R.id.baseContainer, FragmentRVPoiDocument.create(),"FragmentRVPoiDocument")
    }

    companion object {
        /**
         * Creates the fragment without arguments, since it reads its state from the session
         * singletons.
         */
        fun newInstance() = FragmentRVMsisdnAuthentication()
    }
    //endregion
}
