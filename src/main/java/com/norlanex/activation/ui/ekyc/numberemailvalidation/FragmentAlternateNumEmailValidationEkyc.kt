/*
 * Collects an alternate mobile number and an email address, checks each as it is typed, sends and
 * verifies a 4-digit OTP for each, and writes the results into the shared ActivationSession
 * singleton before handing control back to the host. Text watchers call
 * NumEmailValidationEkycViewModel (number and email checks, number OTP) and ESIMViewModel (email
 * OTP), and the LiveData observers registered in initViews turn their responses into UI and
 * session updates. The send button's tag acts as the screen's mode: it starts as GENERATE OTP or
 * PROCEED depending on isContactMandatory, and flips to PROCEED once any OTP is sent successfully.
 * The click handler and the verify-link visibility both read that tag. fromSource, set in onAttach
 * before any view work, picks which host listener receives navigation calls.
 */
package com.norlanex.activation.ui.ekyc.numberemailvalidation

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.norlanex.activation.R
import com.norlanex.activation.databinding.LayoutAlternateNumEkycBinding
import com.norlanex.activation.databinding.LayoutCustomToastBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.core.esim.viewmodel.ESIMViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.EsimEmailSendOtp
import com.norlanex.core.model.EsimEmailVerifyOtp
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions.setRequiredHint
import com.norlanex.core.utils.GpsEnabler
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.core.utils.TextWatcherWrapper
import com.norlanex.ekyc.util.disable
import org.apache.log4j.Logger

/**
 * Holds per-screen state in the view binding, the two OTP countdown timers and the email OTP uuid.
 * Everything that outlives the screen goes into ActivationSession.
 */
class FragmentAlternateNumEmailValidationEkyc : HiltBaseFragment() {

    private lateinit var binding: LayoutAlternateNumEkycBinding
    /**
     * Set only when fromSource is "activation"; used to go back after finishFlow resets the
     * session.
     */
    private var activityListener: NavigationListener? = null
    /**
     * Set only for sources other than "activation"; receives onHelp, onPrevious and onHome instead
     * of the activation callbacks.
     */
    private var esimFlowListener: NavigationListener.ScreenActionListener? = null
    /**
     * Supplies the action-bar title and loads the next screen in the activation flow; it stays
     * null in other flows.
     */
    private var parentTitleProvider: BaseClassActivation? = null
    private lateinit var viewModel: NumEmailValidationEkycViewModel
    private lateinit var eSimViewModel: ESIMViewModel

    /**
     * Shared logger named after this class; it records every step of the flow, including entered
     * email and number values.
     */
    private val logger: Logger = Logger.getLogger(javaClass.canonicalName)
    /**
     * Kept so a resend or an edit can cancel the running countdown before a new one starts, and so
     * onDestroyView can stop it.
     */
    private var emailCountDownTimer: CountDownTimer? = null
    private var alternateNumberCountDownTimer: CountDownTimer? = null

    /**
     * Filled from a successful send-OTP response and passed to verifyMailOtp with the typed code.
     * A send response without a valid uuid sets it to an empty string.
     */
    private var emailOtpUuid: String? = null

    /**
     * Overwritten in onAttach from the "isFrom" argument. Every branch compares it to the literal
     * "activation", and any other value follows the eSIM-style listener path.
     */
    private var fromSource: String = "activation"          // "activation" or other
    /**
     * Stored in the button tag, not shown as text, so the mode check does not depend on the
     * localized button caption.
     */
    private val generateOtpLabel = "GENERATE OTP"
    private val proceedLabel = "PROCEED"

    /**
     * Resolved once on first access and then cached for the fragment's life. Every session read
     * and write in this class goes through this reference.
     */
    private val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }
    private val smartUser: SmartUser by lazy { SmartUser.getInstance() }

    // DKYC relation dropdown
    private val relationOptions = arrayListOf(
        "Self",
        "Family Members/Relatives",
        "Known person"
    )

    // ---------------- Lifecycle ----------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = LayoutAlternateNumEkycBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Observers are registered before the text watchers and click listeners, and
     * setInitialButtonText runs last so the mode tag is in place before the user can interact.
     */
    override fun initViews(view: View) {
        // Wider letter spacing on the two OTP fields spreads the four digits across the box; the
        // number field gets a smaller spacing.
        binding.alternateNumberEdit.letterSpacing = 0.5f
        binding.alternateNumberOtpEdit.letterSpacing = 2.25f
        binding.emailOtpEdit.letterSpacing = 2.25f
        observeViewModel()
        observeEsimViewModel()
        setupTextWatchers()
        setClickListeners()
        showValidationErrors()
        updateSkipVisibility()

        // DKYC / relationship dropdown
        setupDkycUi()

        setInitialButtonText()

    }

    /**
     * Uses the parent's title when a parent provider exists. Otherwise it falls back by source,
     * e.g. an eSIM flow with no parent shows title_action_bar_rv.
     */
    override fun onInitialize() {
        val title =
            parentTitleProvider?.getTitle()
                ?: if (fromSource == "activation")
                    getString(R.string.activation_title)
                else
                    getString(R.string.title_action_bar_rv)

        getBaseActivity().setActionBarTitle(title, ActionBarIcon.BACK)
    }

    /**
     * Reads the source here so that fromSource and the listeners are set before onCreate and
     * initViews run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments or no "isFrom" key, toString on null gives the string "null", so the
        // non-activation branch is taken.
        fromSource = arguments?.getString("isFrom").toString()
        logger.info("Is From : $fromSource")

        if (fromSource == "activation") {
            // In the activation flow the host context must implement NavigationListener. The
            // parent fragment must be a BaseClassActivation or absent, since the nullable cast
            // only accepts those.
            activityListener = context as NavigationListener
            parentTitleProvider = parentFragment as BaseClassActivation?
        } else {
            // In every other flow the host context must implement ScreenActionListener.
            esimFlowListener = context as NavigationListener.ScreenActionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are scoped to this fragment, so their LiveData survives view recreation
        // while the observers below are tied to viewLifecycleOwner.
        viewModel = ViewModelProvider(this)[NumEmailValidationEkycViewModel::class.java]
        eSimViewModel = ViewModelProvider(this)[ESIMViewModel::class.java]
    }

    override fun onDestroyView() {
        // Timers are cancelled here because their tick and finish callbacks write to the binding
        // of the view being destroyed.
        super.onDestroyView()
        cancelAlternateNumberCountDown()
        cancelEmailCountDown()
    }

    // ---------------- Observers ----------------

    private fun observeViewModel() {
        // Loading from the number view model drives the same shared progress indicator as the eSIM
        // view model.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            onEmailLoadingStateChanged(isLoading)
        }
        // These observers use viewLifecycleOwner as well, like the loading observer above.
        viewModel.validateResponse.observe(viewLifecycleOwner) { response ->
            onAlternateNumberValidated(response)
        }

        // Delivers the result of sendOtpOnAlternateNumber; success flips the screen into PROCEED
        // mode.
        viewModel.generateOtpResponse.observe(viewLifecycleOwner) { response ->
            onGenerateOtpAlternateNumberResponse(response)
        }

        // Delivers the result of verifyAlternateNumberOtp, which the number OTP watcher starts
        // once four characters are entered.
        viewModel.otpVerifyResponse.observe(viewLifecycleOwner) { response ->
            onOtpVerifyAlternateNumberResponse(response)
        }

        // Generic error channel of the number view model; it is shown as a toast with a fallback
        // message.
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) { response ->
            showExceptionMessage(response)
        }
    }

    private fun observeEsimViewModel() {
        eSimViewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            onLoadingStateChanged(loading)
        }
        // Generic error channel of the eSIM view model; it is shown as an alert with message and
        // code, not a toast.
        eSimViewModel.getResponseLiveData().observe(viewLifecycleOwner) { data ->
            onEsimSendOtpError(data)
        }
        // Delivers the send-mail-OTP result whose uuid is later needed to verify the typed code.
        eSimViewModel.emailSendOtpLiveData.observe(viewLifecycleOwner) { sendOtp ->
            onEmailSendOtpResponse(sendOtp)
        }
        // Carries every verify-mail-OTP outcome, both success and failure, and is split by
        // exception code in onEmailVerifyOtpResponse.
        eSimViewModel.emailVerifyOtpSuccessLiveData.observe(viewLifecycleOwner) { verifyOtp->
            onEmailVerifyOtpResponse(verifyOtp)
        }
    }

    // Alternate number validation response
    private fun onAlternateNumberValidated(response: BaseResponseModel) {
        // "1000" is the success code. The number currently in the field, not the one that was
        // sent, is stored, so editing during the call stores the newer text.
        if (response.exceptionCode.equals("1000", ignoreCase = true)) {
            activationSession.alternateNumber = binding.alternateNumberEdit.text.toString()
            updateProceedButtonState()
        } else {
            // A rejected number is cleared from the session and the send button is disabled until
            // the next change recalculates it.
            activationSession.alternateNumber = ""
            binding.sendOtpButton.isEnabled = false
            showAlert(getString(R.string.alert), getString(R.string.error_msg_for_alternate_number))
        }
    }

    private fun updateProceedButtonState() {
        // In GENERATE OTP mode the button needs both the number and the email to pass the view
        // model's validated checks. In PROCEED mode the combined isContactDetailsValid rule
        // decides instead.
        if (binding.sendOtpButton.tag == generateOtpLabel) {
            val alternateNumberValidated =
                viewModel.isAlternateNumberValidated(binding.alternateNumberEdit.text.toString())
            setProceedEnabled(alternateNumberValidated && viewModel.isEmailValidated(binding.emailEdit.text.toString()))
        } else {
            updateProceedEnabled()
        }
    }

    // ERROR HANDLING
    private fun showExceptionMessage(errorResponse: BaseResponseModel) {
        // Falls back to the generic connection message when the response carries no usable text.
        val message = errorResponse.getExceptionMsg()
        showToast(if (!CommonUtils.isValidString(message)) getString(R.string.unable_to_connect) else message)
    }

    // ---------------- UI helpers ----------------

    private fun onEmailLoadingStateChanged(isLoading: Boolean) {
        // Loading from either view model toggles the same showLoading/hideLoading pair.
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    // ---------------- UI helpers ----------------

    private fun setupTextWatchers() {
        // Alternate number watcher
        binding.alternateNumberEdit.addTextChangedListener(TextWatcherWrapper(binding.alternateNumberEdit, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit to the number, including programmatic clears from skip, runs the full
            // revalidation.
            override fun afterTextChanged(s: Editable?) {
                onMsisdnTextChanged(s)
            }
        }, false))

        // Email filters and watcher; whitespace input is rejected
        val spaceFilter = InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) {
                    return@InputFilter ""
                }
            }
            // Returning null keeps the input exactly as typed.
            null
        }

        // The whitespace filter runs first, then the length filter caps the address at 100
        // characters.
        binding.emailEdit.filters = arrayOf(spaceFilter, InputFilter.LengthFilter(100))
        binding.emailEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onEmailTextChanged(s)
            }
        })

        // Alternate number OTP watcher, verifies once 4 digits are entered
        binding.alternateNumberOtpEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Fires each time the untrimmed text becomes exactly four characters, so deleting
                // and retyping the last digit sends another verify request.
                if (s.toString().length == 4) {
                    logger.info("AlternateNumberOtp entered")
                    binding.alternateNumberOtpLayout.isErrorEnabled = false
                    binding.alternateNumberOtpLayout.error = null
                    CommonUtils.hideKeyboard(binding.root, activity)
                    // The field is read again rather than using s; the trimmed value is what gets
                    // verified.
                    val otp = binding.alternateNumberOtpEdit.text.toString().trim()
                    val altNo = binding.alternateNumberEdit.text.toString()
                    logger.info("verifyAlternateNumberOtp API called")
                    viewModel.verifyAlternateNumberOtp(altNo,otp)
                }
            }
        })

        // Mail OTP watcher
        binding.emailOtpEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Unlike the number OTP, the length is measured after trimming, so "12 3 " does
                // not trigger but "1234" does.
                if (s.toString().trim().length == 4) {
                    logger.info("Mail OTP entered")
                    binding.emailOtpLayout.isErrorEnabled = false
                    binding.emailOtpLayout.error = null
                    CommonUtils.hideKeyboard(binding.root, activity)
                    val otp = s.toString().trim()
                    logger.info("verifyMailOtp API called")
                    // The uuid comes from the latest successful send. The OTP field only becomes
                    // visible in that success path, and it is cleared to empty whenever it is
                    // hidden.
                    eSimViewModel.verifyMailOtp(emailOtpUuid!!, otp)
                }
            }
        })
    }

    /**
     * Any change to the number discards a pending OTP: the OTP field and timer are hidden and the
     * countdown stops, so the user must request a new code.
     */
    private fun onMsisdnTextChanged(s: Editable?) {
        s?.let {
            logger.info("onMsisdnAfterTextChanged:$it")
            setAlternateNumberOtpVisible(false)
            setAlternateNumberTimerVisible(false)
            cancelAlternateNumberCountDown()

            // The view model returns "success", an empty string for a neutral state with no
            // message to show, or an error message to display.
            val result = viewModel.validateAlternateNumber(s.toString())
            if (result == "success") {
                binding.alternateNumberLayout.error = null
                binding.alternateNumberLayout.isErrorEnabled = false
                CommonUtils.hideKeyboard(binding.alternateNumberEdit, activity)

                // Only has an effect in PROCEED mode; see setAlternateVerifyButtonVisible.
                setAlternateVerifyButtonVisible(true)
                // When server validation is required, the session is written later by
                // onAlternateNumberValidated. Otherwise the number is stored immediately.
                if (viewModel.isAlternateNumberRequiredValidation()) {
                    val userType = smartUser.getCposEntityId()
                    viewModel.validateAlternateNo(it.toString(),userType)
                } else {
                    activationSession.alternateNumber = binding.alternateNumberEdit.text.toString()
                    updateProceedButtonState()
                }
            } else {
                // Any non-success result clears the stored number, so the session never keeps a
                // number that failed local validation.
                activationSession.alternateNumber = ""
                if (result.isEmpty()) {
                    binding.alternateNumberLayout.error = null
                    binding.alternateNumberLayout.isErrorEnabled = false
                    // Also removes any tick left from an earlier verification.
                    resetEndIcon(binding.alternateNumberLayout)
                } else {
                    binding.alternateNumberLayout.isErrorEnabled = true
                    binding.alternateNumberLayout.error = result
                }
                setAlternateVerifyButtonVisible(false)
                updateProceedButtonState()
            }
        }
    }

    /**
     * Clears both the mode and the drawable so no tick or custom icon remains on the field.
     */
    private fun resetEndIcon(inputLayout: TextInputLayout) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        inputLayout.endIconDrawable = null
    }

    /**
     * Mirrors the number flow: any edit hides the email OTP field and timer and stops the
     * countdown, so an earlier code cannot be used.
     */
    private fun onEmailTextChanged(s: Editable?) {
        s?.let {
            logger.info("onEmailAfterTextChanged:$it")
            setEmailOtpVisible(false)
            setEmailTimerVisible(false)
            cancelEmailCountDown()
            val result = viewModel.checkEmail(s.toString())
            if (result == "success") {
                binding.emailLayout.error = null
                binding.emailLayout.isErrorEnabled = false
                // The session holds the email only while it passes checkEmail; every failing edit
                // resets it to an empty string.
                activationSession.email = binding.emailEdit.text.toString()
                setEmailVerifyButtonVisible(true)
                showEmailNotRequiredTick()
            } else {
                activationSession.email = ""

                if (result.isEmpty()) {
                    binding.emailLayout.error = null
                    binding.emailLayout.isErrorEnabled = false
                    resetEndIcon(binding.emailLayout)
                } else {
                    // A custom end icon mode is set first so that the error icon tint and drawable
                    // below apply to this field.
                    binding.emailLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                    binding.emailLayout.setErrorIconTintList(
                        ContextCompat.getColorStateList(
                            getBaseActivity(),
                            R.color.mifiActivationErrorRed
                        )
                    )
                    binding.emailLayout.setErrorIconDrawable(R.drawable.icon_wrong_email)
                    binding.emailLayout.isErrorEnabled = true
                    binding.emailLayout.error = result
                }
                setEmailVerifyButtonVisible(false)
            }
            // Runs after both branches, so the button state follows every email edit.
            updateProceedButtonState()
        }
    }


    /**
     * When no email OTP is needed, a valid address gets the tick at once. The field stays enabled
     * so it can still be edited, unlike markFieldVerified.
     */
    private fun showEmailNotRequiredTick() {
        if (viewModel.isEmailRequiredOTP()) {
            logger.info("OTP Required for Email")
        } else {
            logger.info("OTP Not Required for Email")
            binding.emailLayout.apply {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.icon_black_yellow_tick)
                isEnabled = true
            }
        }
    }

    /**
     * Resend and first-time verify links call the same send functions; only the countdown decides
     * when resend is clickable.
     */
    private fun setClickListeners() {
        binding.sendOtpButton.setOnClickListener { onProceedClicked(it) }
        binding.alternateNumberResendText.setOnClickListener { onResendAlternateOtpClicked(it) }
        binding.verifyNumberText.setOnClickListener { onSendAlternateOtpClicked(it) }
        binding.emailResendText.setOnClickListener { onResendEmailOtpClicked(it) }
        binding.verifyEmailText.setOnClickListener { onSendEmailOtpClicked(it) }
        binding.skipText.setOnClickListener { onSkipClicked(it) }
    }

    private fun onProceedClicked(v: View) {
        logger.info("proceed button tag ${binding.sendOtpButton.tag}")
        // A usable location is required before anything else. A failure returns silently after
        // fetchLocation has shown its own alert or GPS prompt.
        if (!fetchLocation()) return
        val isButtonTextGenerateOtp = binding.sendOtpButton.tag.toString() == generateOtpLabel
        // In GENERATE OTP mode one tap can request both OTPs; moving to PROCEED mode happens in
        // the send-response handlers, not here.
        if (isButtonTextGenerateOtp) {
            if (viewModel.isEmailRequiredOTP()) {
                val email = binding.emailEdit.text.toString()
                if (email.isNotEmpty()) {
                    sendEmailOtp()
                }
            }
            if (viewModel.isAlternateNumberRequiredOTP()) {
                val alternateNumber = binding.alternateNumberEdit.text.toString()
                if (alternateNumber.isNotEmpty()) {
                    // Returning keeps the coordinates that fetchLocation stored.
                    sendAlternateNumberOtp()
                    return
                }
            }
            logger.info("setting customer lat and lng empty as it is not required")
            // Reached when no number OTP is sent, including when only an email OTP was requested.
            // For example, with email OTP required and number OTP not required, the email OTP goes
            // out and the stored coordinates are then blanked.
            setCustomerLatLng("", "")
        } else {
            logger.info("OnClick of proceed")
            // PROCEED mode goes straight to the session checks and navigation.
            proceedToNext(false)
        }
    }

    private fun onSendAlternateOtpClicked(v: View) {
        sendAlternateNumberOtp()
    }

    private fun onResendAlternateOtpClicked(v: View) {
        sendAlternateNumberOtp()
    }

    private fun onSendEmailOtpClicked(it: View) {
        sendEmailOtp()
    }

    private fun onResendEmailOtpClicked(it: View) {
        sendEmailOtp()
    }

    private fun onSkipClicked(v: View) {
        logger.info("clicked on skip button")
        // Skip bypasses every session check after clearing the contact data.
        proceedToNext(true)
    }

    /**
     * The relationship card is hidden only for eKYC inside the activation flow. In every other
     * case it is shown with a required hint.
     */
    private fun setupDkycUi() {
        val session = activationSession
        val isEkyc = session.isEkyc
        if (isEkyc && fromSource == "activation") {
            logger.info("handleDkycUI EKYC selected")
            binding.cardView.visibility = View.GONE
            binding.relationshipLayout.visibility = View.GONE
        } else {
            logger.info("handleDkycUI DKYC selected")
            binding.relationshipLayout.visibility = View.VISIBLE
            binding.cardView.visibility = View.VISIBLE

            // Without an activity the layout stays visible but has no hint, adapter or default
            // relation.
            val ctx = getBaseActivity() ?: return
            binding.relationshipLayout.setRequiredHint(
                getString(R.string.relationship_with_alternate_no),
                ContextCompat.getColor(ctx, R.color.colorRed)
            )

            val adapter = ArrayAdapter(ctx, R.layout.layout_dropdown_item, relationOptions)
            binding.autoCompleteRelationship.setAdapter(adapter)
            // Passing false for filter sets the text without filtering the list or opening the
            // dropdown.
            binding.autoCompleteRelationship.setText(adapter.getItem(0).toString(), false)
            // The first option is written to the session straight away, so a relation is stored
            // even if the user never opens the list.
            session.altNumberRelation = adapter.getItem(0).toString()

            binding.autoCompleteRelationship.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    onRelationSelected(adapter, position)
                }

        }
    }

    private fun onRelationSelected(adapter: ArrayAdapter<String>, position: Int) {
        // Stores the label at the tapped position, which is one of the three fixed options.
        val item = adapter.getItem(position).toString()
        activationSession.altNumberRelation = item
    }

    private fun onEmailSendOtpResponse(esimEmailSendOtp: EsimEmailSendOtp) {
        logger.info("handleEmailSendOtpResponse")
        // Only a non-blank uuid counts as a sent OTP; the response's exception code is not checked
        // on this path.
        if (CommonUtils.isValidString(esimEmailSendOtp.uuid)) {
            emailOtpUuid = esimEmailSendOtp.uuid!!
            // The tag must flip to PROCEED before setEmailVerifyButtonVisible runs, because that
            // helper only acts in PROCEED mode. In the other order the verify link would stay
            // visible.
            changeButtonTextToProceed()
            // The button stays off until an OTP is verified, since updateProceedEnabled runs again
            // only after a successful verification.
            setProceedEnabled(false)
            setEmailOtpVisible(true)
            setEmailTimerVisible(true)
            setEmailVerifyButtonVisible(false)
            startEmailCountDown()
            showCustomToast(String.format(resources.getString(R.string.otp_send_to), binding.emailEdit.text.toString()))
        } else {
            // A blank uuid resets the stored uuid to an empty string and shows the exception code
            // in the alert.
            emailOtpUuid = ""
            getBaseActivity().showAlert(
                getString(R.string.alert_title), getString(R.string.message_something_went_wrong) + " " + esimEmailSendOtp.exceptionCode
            )
        }
    }

    private fun onEsimSendOtpError(data: BaseResponseModel) {
        // Shows message and code joined by a space.
        getBaseActivity().showAlert(
            getString(R.string.alert_title),
            data.exceptionMsg + " " + data.exceptionCode
        )
    }

    private fun onEmailVerifyOtpResponse(esimEmailVerifyOtp: EsimEmailVerifyOtp) {

        // Compared case-sensitively, unlike the number OTP codes.
        when (esimEmailVerifyOtp.exceptionCode) {
            "1000" -> {
                logger.info("emailVerifyOtpSuccessLiveData Success ")
                // ✅ Success case
                viewModel.setEmailVerified(true)
                // Storing the OTP and locking the field come before updateProceedEnabled, so the
                // recalculation sees the verified state.
                markEmailVerified()
                updateProceedEnabled()
                cancelEmailCountDown()
            }

            "RETRY_COMPLETED" -> {
                logger.info("emailVerifyOtpSuccessLiveData RETRY_COMPLETED ")

                // ❌ Retry limit reached
                val message = String.format(
                    getString(R.string.email_otp_error_msg_3_attempt),
                    smartUser.getEsimOtpMaxAttempt()
                )
                // Once retries are used up, either dialog button ends the flow, the same way
                // finishFlow does elsewhere.
                getBaseActivity().showAlertWithListener(
                    getString(R.string.alert_title),
                    message,
                    object : ConfirmListener {
                        override fun onConfirm() {
                            finishFlow()
                        }
                        override fun onCancel() {
                            finishFlow()
                        }
                    }
                )
            }

            else -> {
                // Any other code is treated as a wrong code with attempts left. The typed digits
                // stay in the field, so the user must edit it to trigger another verify.
                logger.info("emailVerifyOtpErrorLiveData less than 3 attempt")

                // ⚠️ Less than 3 attempts case
                viewModel.setEmailVerified(false)
                // Passing 0 removes the error icon so only the message is shown under the OTP
                // field.
                binding.emailOtpLayout.setErrorIconDrawable(0)
                binding.emailOtpLayout.error = getString(R.string.otp_error_msg_till_3_attempt)
            }
        }
    }



    // OTP verification logic
    private fun onOtpVerifyAlternateNumberResponse(response: OtpVerify) {
        // Any code other than "1000" counts as a failed attempt; this handler has no separate
        // retry-limit branch.
        if (response.getExceptionCode().equals("1000", ignoreCase = true)) {

            logger.info("otpVerificationAlternateNumberLiveData Success")

            // ✅ Success case
            val otp = binding.alternateNumberOtpEdit.text.toString()
            viewModel.setAlternateNumberVerified(true)
            markAlternateNumberVerified(otp,response)
            updateProceedEnabled()
            cancelAlternateNumberCountDown()

        } else {
            logger.info("otpVerificationAlternateNumberLiveData Failed")

            viewModel.setAlternateNumberVerified(false)
            binding.alternateNumberOtpLayout.setErrorIconDrawable(0)
            // The entered OTP stays in place, and a new verify request fires only after the text
            // changes back to four characters.
            binding.alternateNumberOtpLayout.error = getString(R.string.otp_error_msg_till_3_attempt)

        }
    }

    /**
     * Locks the relationship choice and stores the OTP and both server timestamps.
     * isDataInSessionValid later requires all three when number OTP is mandatory.
     */
    private fun markAlternateNumberVerified(otp: String,response: OtpVerify) {
        binding.relationshipLayout.isEnabled = false
        activationSession.customerVerificationDateTime = response.getOTPVerficationDateTime()
        activationSession.setCustomerOtpGenerationTime(response.getOTPSentDateTime())
        activationSession.customerOtp = otp
        markFieldVerified(binding.alternateNumberLayout)
        binding.alternateNumberOtpLayout.visibility = View.GONE
        binding.alternateNumberResendLayout.visibility = View.GONE
    }

    private fun markEmailVerified() {
        // The code in the field at success time becomes the session's email OTP, which
        // isDataInSessionValid checks when email OTP is required.
        activationSession.customerEmailOtp = binding.emailOtpEdit.text.toString()
        markFieldVerified(binding.emailLayout)
        binding.emailOtpLayout.visibility = View.GONE
        binding.emailResendLayout.visibility = View.GONE
    }

    /**
     * Disabling the layout keeps the verified value from being edited, so the stored OTP stays
     * tied to it.
     */
    private fun markFieldVerified(inputLayout: TextInputLayout) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.setEndIconDrawable(R.drawable.icon_black_yellow_tick)
        inputLayout.isEnabled = false
    }

    // ---------------- Business logic (viewModel) ----------------

    private fun isDataInSessionValid(): Boolean {
        // Checks the session values rather than the fields, so a field whose value never passed
        // validation fails here even if it has text.
        logger.info("checking data in session is valid or not and then navigate")
        // EMAIL
        if (viewModel.isEmailMandatory()) {
            // A mandatory email must be non-blank and pass the email format check; with OTP
            // required it also needs a stored email OTP.
            if (!CommonUtils.isValidString(activationSession.email)
                || !CommonUtils.isEmailValid(activationSession.email)) {
                logger.info("Email is NULL or Empty or Invalid")
                return false
            }
            if (viewModel.isEmailRequiredOTP()){
                if (!CommonUtils.isValidString(activationSession.customerEmailOtp)) {
                    logger.info("Email customerEmailOtp is NULL or Empty")
                    return false
                }
            }
        } else {
            // For an optional email, an empty field forces the session email to an empty string; a
            // non-empty field leaves the session as it is.
            val email = binding.emailEdit.text.toString()
            if (email.isEmpty()) {
                logger.info("Email is Optional and Empty")
                activationSession.email = ""
            }
        }

        // ALTERNATE NUMBER
        if (viewModel.isAlternateNumberMandatory()) {
            // A mandatory number only needs a stored value when no OTP is required. With OTP it
            // needs the OTP, the generation time and the verification time, as stored by
            // markAlternateNumberVerified.
            if (!CommonUtils.isValidString(activationSession.alternateNumber)) {
                logger.info("Alternate number is NULL or Empty")
                return false
            }
            if (viewModel.isAlternateNumberRequiredOTP()){
                if (!CommonUtils.isValidString(activationSession.customerOtp) ||
                    !CommonUtils.isValidString(activationSession.customerOtpGenerationTime) ||
                    !CommonUtils.isValidString(activationSession.customerVerificationDateTime)) {
                    logger.info("Alternate number customerOtp or customerOtpGenerationTime  or customerVerificationDateTime is NULL or Empty")
                    return false
                }
            }
        } else {
            // For an optional number, an empty field clears the session number.
            val altNumber = binding.alternateNumberEdit.text.toString()
            if (altNumber.isEmpty()) {
                logger.info("Alternate number is Optional and Empty")
                activationSession.alternateNumber = ""
            }
        }

        logger.info("Data in session is valid based on mandatory fields")
        return true
    }

    private fun proceedToNext(isSkip: Boolean) {
        // Clearing the fields fires their watchers, which hide the OTP views, stop timers and
        // empty parts of the session. The explicit resets below then cover everything else,
        // including OTP timestamps.
        if (isSkip) {
            logger.info("proceed with skip flow")
            binding.alternateNumberEdit.setText("")
            binding.alternateNumberOtpEdit.setText("")
            binding.emailEdit.setText("")
            binding.emailOtpEdit.setText("")
            activationSession.alternateNumber = ""
            activationSession.customerVerificationDateTime = ""
            activationSession.customerOtpGenerationTime = ""
            activationSession.customerOtp = ""

            activationSession.email = ""
            activationSession.customerEmailOtp = ""

            hideFormAndProceed()
        } else {
            logger.info("proceed without skip flow")
            // Session checks run only when contact details are mandatory; otherwise the screen
            // proceeds without them.
            if (viewModel.isContactMandatory()) {
                logger.info("proceed with checking DataInSessionAndNavigate")
                if (isDataInSessionValid()) {
                    logger.info(
                        "Email id for checking edittext value :::::::" +
                                "${binding.emailEdit.text}: Saved Value  :${activationSession.email}"
                    )
                    hideFormAndProceed()
                } else {
                    // The missing-data dialog ends the flow only on confirm. Cancel does nothing
                    // and leaves the user on this screen.
                    showAlertWithListener(
                        getString(R.string.alert_title),
                        "Some data are missing in session.Please restart your journey",
                        object : ConfirmListener {
                            override fun onConfirm() {
                                finishFlow()
                            }

                            override fun onCancel() {

                            }
                        })
                }
            } else {
                logger.info("proceed without checking DataInSessionAndNavigate")
                hideFormAndProceed()
            }
        }
    }

    /**
     * Disabling the controls before navigating stops a second tap or edit from running the flow
     * again while the next screen loads.
     */
    private fun hideFormAndProceed() {
        binding.skipText.disable()
        binding.sendOtpButton.disable()
        binding.relationshipLayout.disable()
        binding.emailLayout.disable()
        binding.alternateNumberLayout.disable()
        if (fromSource == "activation") {
            // The activation flow asks the parent to load the next screen; other flows call the
            // screen listener's onHelp.
            parentTitleProvider?.loadCustomerIdentityFragment()
        } else {
            esimFlowListener?.onHelp()
        }
    }

    private fun finishFlow() {
        if (fromSource == "activation") {
            // The order is pop this fragment, reset the shared session, then tell the host
            // activity to go back.
            popFragmentBackStack()
            ActivationSession.resetInstance()
            activityListener?.goBack()
        } else {
            esimFlowListener?.onPrevious()
        }
    }

    private fun updateSkipVisibility() {
        // Skip is offered only when neither the email nor the number is mandatory.
        if (viewModel.isEmailMandatory() || viewModel.isAlternateNumberMandatory()) {
            logger.info("Skip not available")
            binding.skipText.visibility = View.GONE
        } else {
            logger.info("Skip available")
            binding.skipText.visibility = View.VISIBLE
        }
    }

    /**
     * When both fields are mandatory, both get required hints, and the alternate-number field's
     * requestFocus runs last so it ends up focused.
     */
    private fun showValidationErrors() {
        if (viewModel.isEmailMandatory()) {
            val layoutEmail = binding.emailLayout
            layoutEmail.setRequiredHint(
                getString(R.string.verify_alternate_email),
                ContextCompat.getColor(getBaseActivity(), R.color.colorRed)
            )
            layoutEmail.requestFocus()
        }

        if (viewModel.isAlternateNumberMandatory()) {
            val layoutAltNumber = binding.alternateNumberLayout
            layoutAltNumber.setRequiredHint(
                getString(R.string.verify_alternate_mobile_number),
                ContextCompat.getColor(getBaseActivity(), R.color.colorRed)
            )
            layoutAltNumber.requestFocus()
        }
    }

    private fun setInitialButtonText() {
        // Mandatory contact details start in GENERATE OTP mode. Otherwise the button proceeds
        // directly and the verify links handle optional OTPs.
        if (viewModel.isContactMandatory()) {
            binding.sendOtpButton.text = getString(R.string.generate_otp)
            binding.sendOtpButton.tag = generateOtpLabel
        } else {
            binding.sendOtpButton.text = getString(R.string.btn_proceed)
            binding.sendOtpButton.tag = proceedLabel
        }
    }

    private fun changeButtonTextToProceed() {
        logger.info("changeBtnTextToProceed update tag to $proceedLabel")
        val context = getBaseActivity()
        // With no activity the caption becomes null, but the tag still flips, so the mode change
        // still takes effect.
        binding.sendOtpButton.text = context?.getString(R.string.btn_proceed)
        binding.sendOtpButton.tag = proceedLabel
    }

    /**
     * Reads both fields rather than the session and lets isContactDetailsValid decide whether the
     * button is enabled.
     */
    private fun updateProceedEnabled() {
        val altNumber = binding.alternateNumberEdit.text.toString()
        val email = binding.emailEdit.text.toString()
        val enable = viewModel.isContactDetailsValid(altNumber, email)
        setProceedEnabled(enable)
    }

    private fun sendEmailOtp() {
        // Request body for the mail OTP; it combines the typed email with login, retailer,
        // customer and circle values from SmartUser and ActivationSession.
        val jObject = JsonObject()
        jObject.addProperty("emailId", binding.emailEdit.text.toString())
        jObject.addProperty("loginMsisdn", smartUser.getLoginMsisdnNumber())
        jObject.addProperty("retailerMsisdn", smartUser.getRetailerMsisdn())
        jObject.addProperty("customerMsisdn", activationSession.getCustomerMobileNo())
        jObject.addProperty("circle", activationSession.getActivatingMsisdnCircle())
        // Sent as the string "false", not a JSON boolean.
        jObject.addProperty("isOtpRequired", "false")

        logger.info("sendOTPOnMail Called with request :$jObject")
        eSimViewModel.sendOtpOnMail(jObject)
    }

    private fun sendAlternateNumberOtp() {
        logger.info("sendOtpOnAlternateNumber API called")
        // The result arrives through generateOtpResponse and onGenerateOtpAlternateNumberResponse.
        viewModel.sendOtpOnAlternateNumber(binding.alternateNumberEdit.text.toString())
    }

    // ---------------- Session setters / visibility ----------------

    private fun setCustomerLatLng(
        latString: String,
        longString: String
    ) {
        // Written both from fetchLocation with real coordinates and from onProceedClicked with
        // empty strings.
        activationSession.setCustomerOTPLat(latString)
        activationSession.setCustomerOTPLong(longString)
    }

    private fun showCustomToast(message: String): Toast {
        // Uses a custom layout, with the message in toastText, shown at the bottom for the long
        // duration. The returned Toast is not used by the callers here.
        val toast = Toast(getBaseActivity().applicationContext)
        val toastBinding = LayoutCustomToastBinding.inflate(layoutInflater)
        toastBinding.toastText.text = message
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastBinding.root
        toast.show()
        return toast
    }

    private fun setAlternateNumberOtpVisible(visible: Boolean) {
        binding.alternateNumberOtpLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.alternateNumberOtpLayout.isErrorEnabled = false
        binding.alternateNumberOtpLayout.error = null
        // Clearing the text fires the OTP watcher with length 0, which is below four, so no verify
        // call is made.
        binding.alternateNumberOtpEdit.setText("")
    }

    private fun setEmailOtpVisible(visible: Boolean) {
        binding.emailOtpLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.emailOtpLayout.isErrorEnabled = false
        binding.emailOtpLayout.error = null
        // The same holds here: the emptied email OTP does not trigger verifyMailOtp.
        binding.emailOtpEdit.setText("")
    }

    private fun setAlternateNumberTimerVisible(visible: Boolean) {
        if (visible) {
            binding.alternateNumberResendLayout.visibility = View.VISIBLE
        } else {
            binding.alternateNumberResendLayout.visibility = View.GONE
            // Hiding also clears the countdown text so a stale "in n sec" does not show when the
            // row appears again.
            binding.alternateNumberTimerText.text = ""
        }
    }

    private fun setEmailTimerVisible(visible: Boolean) {
        if (visible) {
            binding.emailResendLayout.visibility = View.VISIBLE
        } else {
            binding.emailResendLayout.visibility = View.GONE
            binding.emailTimerText.text = ""
        }
    }

    private fun setAlternateVerifyButtonVisible(visible: Boolean) {
        // The verify links are toggled only in PROCEED mode and only when that OTP is required. In
        // GENERATE OTP mode the main button sends the OTPs instead.
        if (binding.sendOtpButton.tag.toString() == proceedLabel) {
            if (viewModel.isAlternateNumberRequiredOTP()) {
                binding.verifyNumberText.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setEmailVerifyButtonVisible(visible: Boolean) {
        if (binding.sendOtpButton.tag.toString() == proceedLabel) {
            if (viewModel.isEmailRequiredOTP()) {
                binding.verifyEmailText.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setProceedEnabled(enabled: Boolean) {
        // Single point that enables or disables the send/proceed button.
        binding.sendOtpButton.isEnabled = enabled
    }

    // ---------------- Location / timers ----------------

    // Location
    private fun fetchLocation(): Boolean {
        logger.info("Check for Location")
        // A new tracker is built on each call and asked for its current fix.
        val gpsLocationTracker = GpsLocationTracker(getBaseActivity())
        if (gpsLocationTracker.isLocationEnabled()) {
            val location: Location? = gpsLocationTracker.updateLocation()
            // A fix counts only when it is non-null and both coordinates are non-zero. For
            // example, latitude 12.9 with longitude 0.0 is rejected with the location error alert.
            return if (location != null && location.longitude != 0.0 && location.latitude != 0.0) {
                setCustomerLatLng(location.latitude.toString(), location.longitude.toString())
                logger.info("Location available : CustLat : ${location.latitude} , CustLng : ${location.longitude}")
                true
            } else {
                showAlert(getString(R.string.error_title), getString(R.string.error_get_location))
                logger.info("Location value is : $location and  CustLat : ${location?.latitude} , CustLng : ${location?.longitude}")
                false
            }
        } else {
            val gpsEnabler = GpsEnabler(getBaseActivity())
            // The enable-GPS prompt has an empty callback, and the method returns false, so the
            // user must tap the button again after turning location on.
            gpsEnabler.checkGpsEnabled {
            }
            logger.info("Location not available")
            return false
        }
    }

    private fun startAlternateNumberCountDown() {
        // Cancelling first makes a resend restart the 45-second wait instead of running two timers
        // at once.
        cancelAlternateNumberCountDown()
        logger.info("startCountDownTimerForAlternateNumber")
        binding.alternateNumberResendText.isEnabled = false
        binding.alternateNumberTimerText.visibility = View.VISIBLE
        // Counts down 45 000 ms in 1 000 ms ticks. Integer division truncates, so 44 999 ms
        // remaining shows as 44.
        alternateNumberCountDownTimer = object : CountDownTimer(45000, 1000) {
            override fun onTick(time: Long) {
                binding.alternateNumberTimerText.text = resources.getString(
                    R.string.in_n_sec,
                    (time / 1000).toString()
                )
            }

            // When the wait ends, the timer text is hidden and resend becomes clickable again.
            override fun onFinish() {
                binding.alternateNumberTimerText.visibility = View.GONE
                binding.alternateNumberResendText.isEnabled = true
            }
        }.start()
    }

    private fun startEmailCountDown() {
        // Same 45-second resend lock as the number timer, but for the email OTP.
        cancelEmailCountDown()
        logger.info("startCountDownTimerForEmail")
        binding.emailResendText.isEnabled = false
        binding.emailTimerText.visibility = View.VISIBLE
        emailCountDownTimer = object : CountDownTimer(45000, 1000) {
            override fun onTick(time: Long) {
                binding.emailTimerText.text = resources.getString(
                    R.string.in_n_sec,
                    (time / 1000).toString()
                )
            }

            override fun onFinish() {
                binding.emailTimerText.visibility = View.GONE
                binding.emailResendText.isEnabled = true
            }
        }.start()
    }

    private fun cancelAlternateNumberCountDown() {
        logger.info("cancelAlternateNumberCountDown")
        // Only cancels; the reference is kept, and cancel is a no-op when no timer was ever
        // started.
        alternateNumberCountDownTimer?.cancel()
    }

    private fun cancelEmailCountDown() {
        logger.info("cancelEmailCountDown")
        emailCountDownTimer?.cancel()
    }

    // ---------------- OTP Generate response ----------------
    private fun onGenerateOtpAlternateNumberResponse(response: BaseResponseModel) {
        // "1000" means the OTP was sent. The tag is flipped before setAlternateVerifyButtonVisible
        // so the verify link is hidden in the new PROCEED mode.
        if (response.getExceptionCode().equals("1000", ignoreCase = true)) {
            logger.info("generateOtpAlternateNumberLiveData Success")
            changeButtonTextToProceed()
            setProceedEnabled(false)
            setAlternateNumberOtpVisible(true)
            setAlternateNumberTimerVisible(true)
            setAlternateVerifyButtonVisible(false)
            startAlternateNumberCountDown()
            showCustomToast(String.format(resources.getString(R.string.otp_send_to), binding.alternateNumberEdit.text.toString()))

        } else if (response.getExceptionCode().equals("6")) {
            // Code "6" is compared case-sensitively. In the activation flow it closes the keyboard
            // and ends the flow; other flows are sent home through onHome.
            logger.info("generateOtpAlternateNumberLiveData invalidSession")
            if (fromSource == "activation") {
                activityListener?.hideKeyboard()
                finishFlow()
            } else {
                esimFlowListener?.onHome()
            }
        } else {
            logger.info("generateOtpAlternateNumberLiveData Failed")
            // Any other code shows the server message as a toast and leaves the screen in its
            // current mode.
            showToast(response.getExceptionMsg())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isFrom: String): FragmentAlternateNumEmailValidationEkyc {
            val fragment = FragmentAlternateNumEmailValidationEkyc()
            val bundle = Bundle()
            bundle.putString("isFrom", isFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

}
