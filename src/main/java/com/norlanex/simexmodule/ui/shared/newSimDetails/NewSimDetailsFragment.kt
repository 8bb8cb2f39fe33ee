/*
 * Runs the new-SIM details step of a SIM exchange. The customer's live photo goes into an AI
 * check, then a new SIM number is validated, then the alternate number and, for an eSIM, an email
 * address are verified by OTP. Finally every field is validated and the outcome is reported to the
 * activity-scoped view model. decideJourney and checkEkycOrDkyc, together with the Aadhaar and
 * eKYC/DKYC radio groups, pick the KYC path. Two one-shot flags keep programmatic radio changes
 * from re-entering their listeners. Search, validation and photo results come back over view-model
 * channels and LiveData, so most UI updates happen in callbacks rather than inline.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIUploadCompareTag
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.zxing.Result
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.core.dbhelper.room.AIReportEntity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.esim.viewmodel.ESIMViewModel
import com.norlanex.core.listener.ProgressListener
import com.norlanex.core.listener.MarkerListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.ESIMResponse
import com.norlanex.core.model.EsimEmailSendOtp
import com.norlanex.core.model.EsimEmailVerifyOtp
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.qrscanner.QrResultListener
import com.norlanex.core.utils.qrscanner.QrScanDialogFragment
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.login.utils.AccessRights
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentNewSimDetailsBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpFragmentSimex
import com.norlanex.simexmodule.ui.ekyc.customer.declaration.FragmentCustomerDeclarationSimexEkyc
import com.norlanex.simexmodule.ui.shared.MaskedPasswordTransformation
import com.norlanex.simexmodule.ui.shared.SimexCameraActivity
import com.norlanex.simexmodule.util.DialogHelper
import com.norlanex.simexmodule.util.SimExUiUtils
import com.norlanex.simexmodule.util.ViewState
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.FileUtils
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.io.File
import java.util.Locale

/**
 * A fragment that implements click, QR-result and marker listeners itself. The lateinit customer,
 * session and user fields must be assigned before initViews runs, because nearly every method
 * reads them.
 */
@Suppress("DEPRECATION")
class NewSimDetailsFragment : NewSimDetailsFragmentBase(), View.OnClickListener, QrResultListener,
    MarkerListener {

    /**
     * Assigned in onCreateView. Any method that touches the views before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentNewSimDetailsBinding
    /**
     * This shared customer record is where the form writes its results (new SIM number, alternate
     * number, reason, email OTP, status flags). Other steps read them from here.
     */
    lateinit var simExCustomer: SimExCustomer
    lateinit var sessionHyper: HypervergeSession
    lateinit var smartUser: SmartUser
    /**
     * Both the SIM-number watcher and the alternate-number watcher write this field in
     * beforeTextChanged. Only the SIM-number watcher reads it, and it does so right after its own
     * edit, so it always sees the length from just before that edit.
     */
    private var previousLength: Int = 0
    /**
     * Holds the SIM number the user typed, usually with its dashes stripped. validateInputs
     * requires at least 19 characters here, and copyFormToCustomer copies it into newSimNumber.
     */
    private var simNumber: String = ""
    /**
     * A single shared instance. copyFormToCustomer switches its mask on to read the alternate
     * number and back off afterwards, and setupListeners starts it off.
     */
    private val maskedPasswordTransformation = MaskedPasswordTransformation.getInstance()
    /**
     * Scoped to the host activity, so results and view-state intents sent here reach the activity
     * and the other steps that share it.
     */
    internal val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
    private val viewModel: NewSimDetailsViewModel by viewModels()
    private val aiReportViewModel: AiReportViewModel by viewModels()
    private val esimViewModel: ESIMViewModel by viewModels()

    /**
     * Created once on first use and reused after that. This is why openQrDialog checks isAdded
     * before showing it again.
     */
    val fragmentDialog: QrScanDialogFragment by lazy {
        QrScanDialogFragment.newInstance(-1)
    }

    /**
     * One-shot suppression flags. Each is cleared just before a programmatic radio change. The
     * matching listener then swallows that one callback and sets the flag back to true.
     */
    private var ekycListenerActive = true
    private var aadharListenerActive = true

    companion object {

        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance(): NewSimDetailsFragment = NewSimDetailsFragment()

        /**
         * The simple class name. It tags searches started from this screen and names the sender in
         * SetResult events. validateInputs compares requestedTag to it to decide whether to show
         * messages.
         */
        val TAG: String
            get() = NewSimDetailsFragment::class.java.simpleName

    }

    override fun onInitialize() {
    }

    /**
     * Order matters here. setupListeners registers the radio-group listeners before the eSIM radio
     * is checked below, so that check can reach onSimTypeChanged. observeViewStates starts
     * collecting before any search can emit.
     */
    override fun initViews(view: View) {
        // Clears a customer photo and SIM image left from an earlier run, so the screen starts
        // with no captures and simStatus false.
        clearSimPhoto()
        // Both fee preferences default to "0" and are only logged here.
        val simexFaultyDamageFee = prefs.getString("SP_SIMEX_FAULTY_DAMAGE_FEE", "0")
        val simexLostFee = prefs.getString("SP_SIMEX_LOST_FEE", "0")
        logger.info("simexFaultyDamageFee $simexFaultyDamageFee")
        logger.info("simexLostFee $simexLostFee")

        setupListeners()
        initVerification()
        // Writes an "Abandoned" report row as soon as the screen opens.
        saveAbandonedTransaction()
        observeViewStates()
        logActivationInfo()

        // Makes this fragment the QR dialog's target, so the scan result can come back through
        // onQrResult.
        fragmentDialog.setTargetFragment(this, 1)
        observeViewModel()
        // eSIM choice is offered only when the entity id equals "29" and the user has eSIM
        // enabled. Every other user gets the physical-SIM layout with its QR end icon.
        val isCPOS = smartUser.cposEntityId.equals("29")
        if (isCPOS && smartUser.isEsimEnabled) {
            logger.info("ESIM enabled")
            binding.llSimType.visibility = VISIBLE
            // When this changes the checked state, the rgSimType listener runs selectEsim, which
            // sets up the spinner and loads an eSIM number.
            binding.rbESim.isChecked = true
        } else {
            // The physical path shows the fee and sets up the reason spinner directly, because no
            // sim-type change will fire to do it.
            updateSimexFeesView(simExCustomer.simexFees)
            setupReasonSpinner()
            binding.llSimType.visibility = GONE
            binding.tilEdtSimNum.setEndIconOnClickListener { openQrDialog() }
        }
    }

    /**
     * Restores the Aadhaar question to "No" without letting its change listener react
     */
    fun restoreAadharQuestion() {
        // The flag is cleared only when the question is on screen. This lets the rbNo change below
        // pass through onAadharChanged without acting.
        if (binding.tvAadharQuestion.visibility == VISIBLE) {
            aadharListenerActive = false
            binding.rbNo.isChecked = true
            simExCustomer.setAdharAvailable(true)
        }
        // Whatever the question's state, the KYC choice is then forced to DKYC with eKYC disabled.
        binding.rbEkyc.isEnabled = false
        binding.rbDkyc.isEnabled = true
        binding.rbDkyc.isChecked = true
    }

    /**
     * This method is responsible for submitting AI request for processing
     */
    fun submitAiRequest() {
        // Resets the AI document flag before each new submission. tvRetakePhoto's click branch
        // reads it to choose between resetting the other steps and recapturing.
        simExCustomer.aiSupportedDocument = false
        if (viewModel.hasAgentPhoto()) {
            // Removes any agent photo and the session's live image from an earlier attempt, so
            // stale files are not reused for the new AI check.
            FileUtils.deleteFileIfExists(viewModel.getAgentImagePath())
        }

        CameraFileUtils.deleteFile(sessionHyper.liveImageUri)
        val photoPath = viewModel.getCustomerPhotoPath()
        // Cleared before the request so that decideJourney only sees "historical photo matched" if
        // the new response sets it.
        sessionHyper.isAIErrorSimex = ""
        val request = AIRequestData(
            imageName = photoPath, // customer captured photo
            appName = "SIMEX",
            channel = AIChannel.CUSTOMER,
            referenceId = simExCustomer.customerMobileNo,
            transactionId = sessionHyper.uniqueTransactionID,
            returnMinusOneForAbsentFace = "yes",
            isAllowOnlyWhiteBackground = smartUser.allowOnlyWhiteBackground,
            aiCountPurpose = AICountPurpose.LIVENESS,
            aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE,
            aiApiStatus = HypervergeSession.getInstance().getAIAPIStatus(),
            transactionTypeHV = "EKYC"
        )
        val activity = baseActivity
        // Sends the request through the view model. The reply arrives on aiResponseChannel and is
        // collected in observeViewStates.
        viewModel.processUserIntent(SimDetailsIntent.AiRequestIntent(activity, request))
    }

    private fun observeViewStates() {
        // Each channel is collected in its own coroutine in the fragment's lifecycleScope. A
        // Channel read with receiveAsFlow hands each event to one collector only, so every UI
        // event is handled exactly once.
        lifecycleScope.launch {
            val collector = ViewStateCollector(this@NewSimDetailsFragment)
            viewModel.uiEventChannel.receiveAsFlow().collect(collector)
        }
        lifecycleScope.launch {
            val aiCollector = AiResponseCollector(this@NewSimDetailsFragment)
            viewModel.aiResponseChannel.receiveAsFlow().collect(aiCollector)
        }
    }

    /**
     * Validates the form and reports the result for the requested tag
     */
    fun processSimexRequest(requestedTag: String) {
        // On success the form is first copied into simExCustomer, so that whoever receives the
        // true result reads current values. On failure nothing is copied.
        if (validateInputs(requestedTag)) {
            copyFormToCustomer()
            simexMainViewModel.sendSecondaryIntent(NavigationEvent.SetResult(true, requestedTag, TAG))
        } else {
            simexMainViewModel.sendSecondaryIntent(NavigationEvent.SetResult(false, requestedTag, TAG))
        }
    }


    private fun initVerification() {
        // TrustVision users get an SDK init keyed on the customer number, circle and session
        // transaction id, and their result arrives through LiveData. All other users get the
        // Hyperverge SDK initialised instead.
        if (smartUser.isTrustVision) {
            //Show Loading
            showLoading()

            // TrustVision Sdk Initialization
            val trustVisionHelper = TrustVisionHelper.getInstance(baseActivity)

            // Show Loading
            showLoading()
            trustVisionHelper.initSdk(
                "SIMEX",
                CommonUtils.nonEmptyOrEmpty(simExCustomer.customerMobileNo),
                smartUser.userCircle,
                sessionHyper.trxnId
            )
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed.
            trustVisionHelper.responseLiveData
                .observe(viewLifecycleOwner) { model ->
                    handleTrustVisionResult(model!!)
                }
        } else {
            // Initializing Hyperverge sdk
            HypervergeConfig.initSdk(baseActivity, true)
        }
    }

    private fun handleTrustVisionResult(model: BaseResponseModel) {
        hideLoading()

        // Only exception code "1000" keeps the flow going, and it stores exceptionMsg as the
        // TrustVision transaction id. Any other code shows exceptionMsg in an alert whose positive
        // button closes the whole activity.
        if (model.exceptionCode
                .equals("1000", ignoreCase = true)
        ) {
            sessionHyper.setTsTrxnId(model.exceptionMsg)
        } else {
            DialogHelper()
                .showDialog(
                    childFragmentManager.beginTransaction(),
                    getString(R.string.alert_title),
                    model.exceptionMsg,
                    R.drawable.ic_alert
                )
                .setPositiveCallback {
                    baseActivity.finish()
                }
        }
    }


    private fun saveAbandonedTransaction() {
        // "TRS" for TrustVision users and "HV" otherwise. This is the KYC SDK label written into
        // the report.
        val ekycType = if (smartUser.isTrustVision)
            "TRS"
        else
            "HV"
        val loginMsisdn = smartUser.loginMsisdnNumber
        val customerMsisdn = CommonUtils.nonEmptyOrEmpty(simExCustomer.customerMobileNo)
        val brandName = CommonUtils.nonEmptyOrEmpty(simExCustomer.selectedBrand)
        // The brand is lower-cased and tested for a leading "i". Such brands get the first
        // provider label and every other brand, including an empty one, gets the second. For
        // example, "Idea Prepaid" → "i…" → first label.
        val simProvider = if (brandName.lowercase(Locale.getDefault()).startsWith("i"))
            "IDEA"
        else "VODAFONE"
        // Positional constructor: transaction id, customer number, an empty field, login number,
        // circle, plan type, flow name, provider, SDK label, status "Abandoned", a timestamp, then
        // six zero counters and two empty strings.
        val reportEntity = AIReportEntity(
            sessionHyper.trxnId,
            customerMsisdn,
            "",
            loginMsisdn,
            smartUser.userCircle,
            "Prepaid",
            "simexEkyc",
            simProvider,
            ekycType,
            "Abandoned",
            CommonUtils.getCurrentTimestamp(),
            0,
            0,
            0,
            0,
            0,
            0,
            "",
            ""
        )
        aiReportViewModel.initiateTransaction(reportEntity)
    }

    private fun showCustomerOtpDialog() {
        val customerOtpFragmentSimex = CustomerOtpFragmentSimex.newInstance()
        customerOtpFragmentSimex.show(childFragmentManager, CustomerOtpFragmentSimex.TAG)
    }

    private fun setupListeners() {

        // The search keys on the IME (search or done) and a hardware Enter key-down all start a
        // lookup tagged with TAG. Returning true consumes the event, and any other key falls
        // through.
        binding.edtNewNo.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null
                        && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                searchSimNumber(TAG)
                return@setOnEditorActionListener true
            }
            false
        }

        // Numbers are shown unmasked unless masking is switched on
        maskedPasswordTransformation.setMask("false")
        binding.edtNewNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Captures the length before each edit, so afterTextChanged can tell typing
                // forward from deleting.
                previousLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit invalidates an earlier successful search by clearing simStatus, so a
            // changed number has to be searched again.
            override fun afterTextChanged(sNew: Editable) {
                simNumber = binding.edtNewNo.text.toString()
                simExCustomer.simStatus = false
                // The length here includes dashes. A 19-digit number typed in groups,
                // "1234-5678-9012-3456-789", is exactly 23 characters. Anything shorter shows the
                // validation error and swaps the end icon back to the QR scanner.
                if (simNumber.length < 23) {
                    binding.tilEdtSimNum.error = getString(R.string.sim_no_validation)
                    binding.tilEdtSimNum.setErrorIconDrawable(0)
                    binding.tilEdtSimNum.setEndIconDrawable(R.drawable.icon_qr)
                    binding.tilEdtSimNum.setEndIconOnClickListener {
                        fragmentDialog.show(requireFragmentManager().beginTransaction(), "QRDialog")
                    }
                } else {
                    // At 23 or more characters the end icon becomes an arrow that starts a search.
                    binding.tilEdtSimNum.error = null
                    binding.tilEdtSimNum.setEndIconDrawable(R.drawable.arrow_image_size)
                    binding.tilEdtSimNum.setEndIconOnClickListener { searchSimNumber(TAG) }
                }
                // Insert a dash after every block of four digits while typing forward
                if (simNumber == sNew.toString() &&
                    previousLength < sNew.length && (sNew.length == 4 || sNew.length == 9 || sNew.length == 14 || sNew.length == 19)
                ) {
                    // Worked example: typing the fourth digit gives "1234" (length 4, previous 3),
                    // which becomes "1234-" with the cursor after the dash. setText re-enters this
                    // watcher with length 5, which is not a trigger length, so it does not loop.
                    // Deleting never adds a dash, because the length shrinks.
                    binding.edtNewNo.setText("$sNew-")
                    binding.edtNewNo.setSelection(sNew.length + 1)
                }
                // Keeps the dashless form in simNumber, so "1234-5678" is stored as "12345678".
                simNumber = if (simNumber.length >= 4 && simNumber.contains("-")) {
                    simNumber.replace("-", "")
                } else {
                    simNumber
                }
            }
        })

        binding.etAlternateNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                previousLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(sNew: Editable) {
                val altNo = binding.etAlternateNum.text.toString()
                // An empty alternate number clears the error and hides Verify. Exactly 12
                // characters, the full mask, hides the keyboard and validates. Any other length
                // shows the enter-number error.
                if (!CommonUtils.isValidString(altNo)) {
                    binding.tilAlternateNo.error = null
                    binding.tvVerifyAltNo.visibility = GONE
                } else if (altNo.length == 12 && view != null) {
                    CommonUtils.hideKeyboard(view, requireActivity())
                    binding.tilAlternateNo.error = null

                    //Validation for repeated same number
                    val newAltNo = binding.etAlternateNum.rawText
                    // Verify is offered only when the number passes validateAltNo and counts as
                    // changed under isAltNoChanged.
                    if (validateAltNo(newAltNo) && isAltNoChanged()) {
                        binding.tvVerifyAltNo.visibility = VISIBLE
                    }
                } else {

                    binding.tilAlternateNo.error = getString(R.string.enter_alt_no)
                    binding.tvVerifyAltNo.visibility = GONE
                }
            }
        })
        // Ten digits shown in three groups: the 12 characters the watcher above and the length
        // filter below expect.
        binding.etAlternateNum.setMask("### ### ####")
        binding.etAlternateNum.transformationMethod = MaskedPasswordTransformation()
        // The 12-character limit matches the masked length, so nothing can be typed past the three
        // groups.
        binding.etAlternateNum.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        binding.etAlternateNum.letterSpacing = 0.2f
        binding.etAlternateNum.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        binding.tvOpenCameraSimFir.setOnClickListener(this)
        binding.tvRetakePhotoFirSimPhoto.setOnClickListener(this)
        binding.ivOpenCameraSimFir.setOnClickListener(this)
        binding.imgNumStatus.setOnClickListener(this)
        binding.ivOpenCamera.setOnClickListener(this)
        binding.tvRetakePhoto.setOnClickListener(this)
        // Both radio listeners forward to methods that first check their one-shot flag. A
        // programmatic check after the flag is cleared is therefore ignored once.
        binding.rgAadharQuestion.setOnCheckedChangeListener { group: RadioGroup, checkId: Int ->
            onAadharChanged(group, checkId)
        }
        binding.rgEkycDkyc.setOnCheckedChangeListener { group, id ->
            onEkycDkycChanged(group, id)
        }
        binding.tvVerifyAltNo.setOnClickListener(this)
        binding.etEmailId.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                filterNoWhitespace(
                    source,
                    start,
                    end,
                    dest,
                    dstart,
                    dend
                )
            }, InputFilter.LengthFilter(100)
        )

        binding.etEmailId.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(edtNewEmailId: Editable?) {
                edtNewEmailId?.let {
                    // The Verify link appears only while the text is a valid email and hides as
                    // soon as it becomes invalid or empty.
                    if (CommonUtils.isEmailValid(edtNewEmailId.toString())) {

                        binding.tvVerifyEmail.visibility = VISIBLE

                    } else {
                        binding.tvVerifyEmail.visibility = GONE
                    }
                } ?: run {
                    binding.tvVerifyEmail.visibility = GONE
                }

            }

        })

        binding.rgSimType.setOnCheckedChangeListener { group, checkedId ->
            onSimTypeChanged(group, checkedId)
        }
        binding.tvVerifyEmail.setOnClickListener(this)
        binding.tvResendOtp.setOnClickListener(this)

        binding.etOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {

                // Verification fires automatically when the fourth character is entered, using the
                // otpUuid from the last send-OTP response. Typing a fifth character does not call
                // it again.
                if (s != null && s.length == 4) {
                    esimViewModel.verifyMailOtp(otpUuid, s.toString())
                }
            }
        })

    }


    private fun onAadharChanged(group: RadioGroup, checkId: Int) {

        // Consumes one suppressed callback and re-arms the flag, so the next user change is
        // handled normally.
        if (!aadharListenerActive) {
            aadharListenerActive = true
            return
        }

        // "Yes" switches to eKYC directly while no POI process has started. Once it has, the
        // switch waits for confirmation in showKycEditDialog. Checking rbEkyc here also triggers
        // onEkycDkycChanged.
        if (checkId == R.id.rb_yes) {
            simExCustomer.setAdharAvailable(true)

            if (!simExCustomer.isPoiProcessStarted) {
                binding.rbEkyc.isChecked = true
                binding.rbEkyc.isEnabled = true
                binding.rbDkyc.isEnabled = false
            } else {
                showKycEditDialog("StartEkyc")

            }
            EventCollector.collect(
                "ReasonForDkyc",
                "Adhar available selected"
            )

        } else if (checkId == R.id.rb_no) {
            // "No" switches to DKYC directly unless an eKYC response is already held. In that case
            // the change needs confirmation.
            simExCustomer.setAdharAvailable(false)

            if (simExCustomer.ekycCustomerResponse == null) {
                binding.rbDkyc.isChecked = true
                binding.rbDkyc.isEnabled = true
                binding.rbEkyc.isEnabled = false
            } else {
                showKycEditDialog("StartDkyc")
            }

            EventCollector.collect(
                "ReasonForDkyc",
                "Adhar not available selected"
            )
        }
    }

    private fun onEkycDkycChanged(group: RadioGroup, id: Int) {

        // Same one-shot pattern as onAadharChanged. showKycEditDialog clears this flag so its own
        // rbEkyc/rbDkyc change is not handled twice.
        if (!ekycListenerActive) {
            ekycListenerActive = true
            return
        }

        // DKYC always needs alternate-number OTP (isAltNoChanged returns true for DKYC), so Verify
        // is shown until that OTP is verified.
        if (id == R.id.rbDkyc) {

            // If not OTP verified
            if (!isOtpVerified()) {
                ViewVisibilityHelper.show(binding.tvVerifyAltNo)
            }

            // With an eKYC response already held, moving to DKYC asks first. Otherwise the form is
            // saved and the activity is told to hide its eKYC action.
            if (simExCustomer.ekycCustomerResponse != null) {
                showSimexDialog("StartDkyc")
            } else {
                copyFormToCustomer()
                binding.rbDkyc.isChecked = true
                simexMainViewModel.sendIntent(ViewState.Hidden)
            }

        } else if (id == R.id.rbEkyc) {

            // If not OTP verified
            if (!isOtpVerified()) {
                // For eKYC, Verify is shown only when the alternate number differs from the
                // customer's original.
                binding.tvVerifyAltNo.visibility = if (isAltNoChanged()) VISIBLE else GONE
            }

            // Before POI starts, the form is copied and the activity gets ViewState.Disabled.
            // After it has started, the change needs confirmation through showSimexDialog.
            if (!simExCustomer.isPoiProcessStarted) {
                copyFormToCustomer()
                simexMainViewModel.sendIntent(ViewState.Disabled)
            } else {
                showSimexDialog("StartEkyc")
            }
        }
    }


    /**
     * Clears both the customer record's copies and the local simNumber, so validateInputs cannot
     * pass on a number or email from the other SIM type.
     */
    private fun clearEmailAndSimNumber() {
        simExCustomer.custEmailId = null
        simExCustomer.customerEmailOtp = null
        simExCustomer.newSimNumber = null
        simNumber = ""
    }

    private fun onSimTypeChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rbPhysicalSim) selectPhysicalSim()
        else if (checkedId == R.id.rbESim) selectEsim()
    }

    /**
     * Entry point for every SIM lookup. requestedTag records who asked: TAG for a lookup from this
     * screen, or the caller's tag when validateInputs starts one during a submit.
     */
    private fun searchSimNumber(requestedTag: String) {
        binding.edtNewNo.clearFocus()
        simNumber = binding.edtNewNo.text.toString()
        logger.info("##::## searchSimNo $simNumber")
        // The check runs on the text with dashes. Under 16 characters it reports "not available"
        // through applyAltNoState with tag "NA", and no request is sent.
        if (simNumber.length < 16) {
            logger.info("##::## searchSimNo isEmpty")
            val message = getString(R.string.valid_sim_number)
            applyAltNoState(false, message, "NA")
        } else {

            // SBA users search on behalf of their retailer's number, and everyone else uses their
            // own login number.
            val retailerMsisdn =
                if (smartUser.userType.equals("SBA", ignoreCase = true)) {
                    smartUser.retailerMsisdn
                } else {
                    smartUser.loginMsisdnNumber
                }

            // The request carries the number without dashes.
            simNumber = simNumber.replace("-", "")

            viewModel.processUserIntent(
                SimDetailsIntent.SearchIntent(
                    userID = smartUser.posCode,
                    retNo = retailerMsisdn,
                    userCircle = smartUser.userCircle,
                    msisdn = simExCustomer.msisdn,
                    simNo = simNumber,
                    contractType = simExCustomer.contractType,
                    requestedTag = requestedTag
                )
            )
        }
    }

    private fun observeViewModel() {
        // These observers are tied to the fragment's own lifecycle. They cover loading, generic
        // error alerts, the generated eSIM number, email OTP send and verify, and the resend
        // countdown.
        esimViewModel.loadingLiveData.observe(this@NewSimDetailsFragment, this::onLoadingChanged)
        esimViewModel.getResponseLiveData().observe(this@NewSimDetailsFragment, this::showResponseAlert)
        esimViewModel.simNumberLiveData.observe(this@NewSimDetailsFragment, this::handleSimNumberResponse)

        esimViewModel.emailSendOtpLiveData.observe(this@NewSimDetailsFragment) { otp ->
            handleEmailOtpSent(otp)
        }

        esimViewModel.emailVerifyOtpSuccessLiveData.observe(this@NewSimDetailsFragment) { otp ->
            handleEmailOtpVerified(otp)
        }

        esimViewModel.countDownTimerLiveData.observe(this@NewSimDetailsFragment) { l ->
            updateResendCountdown(l)
        }
    }

    /**
     * Order: load the photo first, then decide the KYC path, then show the SIM-type-specific
     * fields.
     */
    internal fun refreshData() {

        loadCustomerPhoto()
        decideJourney()
        updateSimLayouts()
    }

    private fun loadCustomerPhoto() {
        val path = viewModel.getCustomerPhotoPath()
        // The path is stored on the customer even if no file exists yet. The views change only
        // after the image decodes.
        simExCustomer.setImgCustomerLivePhoto(path)

        // The timestamp is copied only in the decode success callback, so it stays with a photo
        // that actually loaded.
        if (File(path).exists()) {
            with(Extensions) { binding.ivPhoto.setImageFromPath(path, object : Extensions.DecodeCallback {
                override fun onSuccess() {
                    showPhotoViews()
                    copyPhotoDateTime()
                }

                override fun onError() {
                }
            }) }
        }
    }

    private fun showPhotoViews() {
        binding.ivPhoto.visibility = VISIBLE
        binding.llCaptureLivePhoto.visibility = GONE
        binding.tvRetakePhoto.visibility = VISIBLE
        binding.llOtherDetails.visibility = VISIBLE

        // From here on, leaving the flow is set to show the abort alert, because a photo has been
        // captured.
        simExCustomer.setNeedToShowAbortAlert(true)


    }

    private fun decideJourney() {

        binding.llSimDetailsStart.visibility = VISIBLE

        // Ekyced registered or not
        val isEkycRegistered: Boolean =
            CommonUtils.isValidString(SmartUser.getInstance().ekycUid)
        // eKYC registration is read from the shared SmartUser instance's ekycUid. When it is empty
        // or invalid, the flow goes straight to DKYC.
        logger.info("SIMEX isEkycRegistered $isEkycRegistered")

        // Compared case-insensitively with the value submitAiRequest cleared before the latest AI
        // call.
        val isPhotoMatched =
            sessionHyper.isAIErrorSimex.equals(
                "historical photo matched",
                ignoreCase = true
            )

        logger.info("historical photo match $isPhotoMatched")
        logger.info("SIMEX AIErrorSimex ${sessionHyper.isAIErrorSimex}")

        val firstName = simExCustomer.firstName
        val lastName = simExCustomer.lastName

        logger.info("SIMEX customer firstName $firstName")
        logger.info("SIMEX customer lastName $lastName")

        if (isEkycRegistered) {

            // Customer is Ekyc registered
            if (simExCustomer.isActivationTypeEkyc) {
                logger.info("SIMEX Ekyc flow started")

                // Customers already activated by eKYC skip the Aadhaar question and go to eKYC
                // only.
                showEkycOnly()

            } else {

                // Customer activated by Dkyc
                logger.info("DKYC activation type and isPhotoMatched? $isPhotoMatched")

                // With this switch on, a DKYC-activated customer needs either a matched historical
                // photo or both names present. Otherwise they are forced to DKYC. With it off, the
                // normal choice applies.
                val isSimexContains: Boolean = smartUser.isSimexContains
                logger.info("SIMEX isSimexContains is On? $isSimexContains")

                if (isSimexContains) {

                    // If first or last name is empty
                    val isInvalidName =
                        ((firstName == null || firstName.isEmpty()) ||
                                (lastName == null || lastName.isEmpty()))
                    logger.info("SIMEX isInvalidName $isInvalidName")

                    if (isPhotoMatched) {
                        logger.info("Photo matched SIMEX Ekyc flow can be started if user have adhar details")
                        // Photo is matched and can start the Ekyc flow
                        checkEkycOrDkyc()
                    } else if (isInvalidName) {

                        logger.info("SIMEX redirecting to DKYC First or last name is blank and redirecting to DKYC")
                        // Reached only when the photo did not match and the first or last name is
                        // null or empty.
                        val message = getString(R.string.customer_not_valid)
                        showToast(message)
                        showDkycOnly()

                        // Log Event Adhar available question not asked
                        EventCollector.collect(
                            "ReasonForDkyc",
                            "First or last name is blank in our system and Adhar available question not asked"
                        )
                    } else {
                        logger.info("SIMEX Ekyc flow can be started if user have adhar details")
                        checkEkycOrDkyc()
                    }

                } else {
                    logger.info("SIMEX Ekyc flow can be started if user have adhar details as isSimexContains is off")
                    checkEkycOrDkyc()
                }
            }
        } else {

            // Retailer is not Ekyc registered
            logger.info("SIMEX redirecting to DKYC Retailer Ekyc not registered :${simExCustomer.activationType}")
            // This path applies whatever the activation type, and it records that the Aadhaar
            // question was not asked.
            val message = getString(R.string.customer_non_ekyc_registered)
            showToast(message)
            showDkycOnly()

            // Log Event Adhar available question not asked
            EventCollector.collect(
                "ReasonForDkyc",
                "Retailer not Ekyc registered and Adhar available question not asked"
            )
        }
    }

    private fun checkEkycOrDkyc() {
        val isEkycAllowed = isEkycAllowed()
        val isDkycAllowed = isDkycAllowed()

        logger.info("isEkycAllowed $isEkycAllowed")
        logger.info("isDkycAllowed $isDkycAllowed")

        // Both rights show the Aadhaar question pre-set to "Yes", which runs onAadharChanged. One
        // right shows only that path. With neither right, nothing changes here.
        if (isDkycAllowed && isEkycAllowed) {

            binding.tvAadharQuestion.visibility = VISIBLE
            binding.rgAadharQuestion.visibility = VISIBLE
            binding.rgEkycDkyc.visibility = VISIBLE
            binding.rbYes.isChecked = true

        } else if (isDkycAllowed) {

            // Allow to go to DKYC only
            showDkycOnly()

        } else if (isEkycAllowed) {

            // Allow to go to Ekyc
            showEkycOnly()
        }
    }

    /**
     * Updates the email and OTP views once the email OTP is sent
     */
    private fun handleEmailOtpSent(esimEmailSendOtp: EsimEmailSendOtp) {
        if (CommonUtils.isValidString(esimEmailSendOtp.uuid)) {

            // Saved so the OTP watcher can verify against this send. The !! holds because
            // isValidString passed just above.
            otpUuid = esimEmailSendOtp.uuid!!
            val message = getString(R.string.otp_send_to)
            showToast(
                String.format(
                    message,
                    binding.etEmailId.text.toString()
                )
            )

            //verify email related UI changes
            binding.tvVerifyEmail.visibility = GONE
            binding.llOtp.visibility = VISIBLE
            // The email is locked while an OTP is pending. The edit end icon unlocks it through
            // resetOtpEntry.
            binding.etEmailId.isEnabled = false
            binding.tilEmailId.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            binding.tilEmailId.setEndIconDrawable(R.drawable.icon_edit)
            binding.tilEmailId.setEndIconOnClickListener { resetOtpEntry() }
        } else {
            //show failure message
            val manager = childFragmentManager.beginTransaction()
            // A send without a usable uuid shows the generic error followed by the exception code.
            DialogHelper().showDialog(manager,
                getString(R.string.alert_title),
                """${getString(R.string.message_something_went_wrong)} - ${esimEmailSendOtp.exceptionCode}""",
                R.drawable.ic_alert
            )
        }
    }


    /**
     * Returns the email step to its pre-send state and stops the resend timer. The code entered so
     * far is cleared.
     */
    private fun resetOtpEntry() {
        binding.etEmailId.isEnabled = true
        binding.etOtp.text?.clear()
        binding.llOtp.visibility = GONE
        binding.tvVerifyEmail.visibility = VISIBLE
        binding.tilEmailId.setEndIconMode(TextInputLayout.END_ICON_NONE)
        esimViewModel.cancelCountDownTimer()
        binding.tilOtp.error = null
    }

    private fun setEmailEndIcon(visible: Boolean) {
        // Only for eSIM. When the search succeeded the SIM end icon is removed. When it failed, an
        // arrow is added to retry the search.
        if (simExCustomer.isEsim) {
            if (visible) {
                binding.tilEdtSimNum.setEndIconMode(TextInputLayout.END_ICON_NONE)
            } else {
                binding.tilEdtSimNum.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
                binding.tilEdtSimNum.setEndIconDrawable(R.drawable.arrow_image_size)
                binding.tilEdtSimNum.setEndIconOnClickListener { searchSimNumber(TAG) }
            }
        }
    }

    private fun handleEmailOtpVerified(esimEmailVerifyOtp: EsimEmailVerifyOtp) {
        val exceptionCode = esimEmailVerifyOtp.exceptionCode
        // Only code "1000" marks the email verified. The OTP is stored in customerEmailOtp, which
        // the eSIM branch of validateInputs requires.
        if (exceptionCode == "1000") {


            //update UI for image selected icon
            with(binding.tilEmailId) {
                setEndIconOnClickListener(null)
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconTintList(
                    ContextCompat.getColorStateList(
                        baseActivity,
                        R.color.colorYellow
                    )
                )

                setEndIconDrawable(R.drawable.ic_yellow_tick)
            }

            binding.etEmailId.isEnabled = false
            binding.llOtp.visibility = GONE
            simExCustomer.customerEmailOtp = binding.etOtp.text.toString()
        } else if (exceptionCode == "RETRY_COMPLETED") {
            // When the retry limit is reached, the alert shows smartUser.esimOtpMaxAttempt and its
            // positive button closes the activity.
            val manager = childFragmentManager.beginTransaction()
            DialogHelper()
                .showDialog(
                    manager,
                    getString(R.string.alert_title),
                    String.format(
                        getString(R.string.email_otp_error_msg_3_attempt),
                        smartUser.esimOtpMaxAttempt
                    ),
                    R.drawable.ic_alert
                )
                .setPositiveCallback {
                    baseActivity?.finish()
                }
        } else {
            // Any other code leaves the OTP row open with an inline error, so the user can type
            // again.
            binding.tilOtp.setErrorIconDrawable(0)
            binding.tilOtp.error = getString(R.string.otp_error_msg_till_3_attempt)
        }
    }

    private fun updateResendCountdown(countDownTime: Long) {
        // Zero or a negative value means the countdown is over and resend is allowed. A positive
        // value shows the seconds left and keeps resend disabled.
        if (countDownTime <= 0) {
            binding.tvResendOtp.isEnabled = true
            binding.tvTimerResendOtp.visibility = GONE
        } else {
            binding.tvTimerResendOtp.visibility = VISIBLE
            binding.tvTimerResendOtp.text =
                resources.getString(R.string.in_n_sec, countDownTime.toString())
            binding.tvResendOtp.isEnabled = false
        }
    }

    private fun showDkycOnly() {


        val isDkycAllowed = isDkycAllowed()
        logger.info("isDkycAllowed $isDkycAllowed")

        // Without the DKYC right, no KYC choice is shown. The activity receives an ErrorState,
        // with its message chosen by whether the user is an SBA entity.
        if (isDkycAllowed) {
            binding.rgAadharQuestion.visibility = GONE
            binding.tvAadharQuestion.visibility = GONE
            binding.rgEkycDkyc.visibility = VISIBLE
            binding.rbDkyc.isChecked = true
            binding.rbDkyc.isEnabled = true
            binding.rbEkyc.isEnabled = false

            simExCustomer.setAdharAvailable(true)
        } else {

            // User not authorized for Simex
            val resourceId = if (EntityUtils.isSbaEntity()) {
                R.string.msg_user_not_auth_for_simex
            } else {
                R.string.msg_user_not_auth_for_activation_simex
            }
            val message = getString(resourceId)
            simexMainViewModel.sendIntent(
                ViewState.ErrorState(message)
            )
        }
    }

    private fun showEkycOnly() {

        val isEkycAllowed = isEkycAllowed()
        logger.info("isEkycAllowed $isEkycAllowed")

        // Mirrors showDkycOnly for eKYC. The radio is locked to eKYC and the skipped Aadhaar
        // question is logged.
        if (isEkycAllowed) {

            binding.tvAadharQuestion.visibility = GONE
            binding.rgAadharQuestion.visibility = GONE
            binding.rgEkycDkyc.visibility = VISIBLE
            binding.rbEkyc.isChecked = true
            binding.rbEkyc.isEnabled = true
            binding.rbDkyc.isEnabled = false
            simExCustomer.setAdharAvailable(true)

            // Log Event Adhar available question not asked
            EventCollector.collect(
                "ReasonForDkyc",
                "Customer is EKYC activated and Adhar available question not asked"
            )
        } else {

            // User not authorized for Simex
            val resourceId = if (EntityUtils.isSbaEntity()) {
                R.string.msg_user_not_auth_for_simex

            } else {
                R.string.msg_user_not_auth_for_activation_simex
            }
            val message = getString(resourceId)
            simexMainViewModel.sendIntent(ViewState.ErrorState(message))
        }
    }

    private fun selectPhysicalSim() {
        simExCustomer.isEsim = false
        simExCustomer.simStatus = false
        // Switching to physical SIM resets the eSIM retry count, stops the OTP timer and clears
        // every email, OTP and SIM entry. A number from the eSIM path therefore cannot carry over.
        esimViewModel.refreshSimNoMaxRetryCount()
        esimViewModel.cancelCountDownTimer()
        binding.llEmailId.visibility = GONE
        binding.llOtp.visibility = GONE
        binding.etEmailId.text?.clear()
        binding.etOtp.text?.clear()
        binding.tvVerifyEmail.visibility = GONE
        binding.edtNewNo.text?.clear()
        binding.edtNewNo.isEnabled = true
        clearEmailAndSimNumber()
        binding.tilEdtSimNum.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        binding.tilEdtSimNum.setEndIconDrawable(R.drawable.icon_qr)
        binding.tilEdtSimNum.setEndIconOnClickListener {
            fragmentDialog.show(requireFragmentManager().beginTransaction(), "QRDialog")
        }
        // The reason list is reloaded because getReasonOptions may differ between SIM types. This
        // also re-applies the first reason and clears any SIM image.
        setupReasonSpinner()
    }

    private fun selectEsim() {
        simExCustomer.isEsim = true
        simExCustomer.simStatus = false
        binding.tilEdtSimNum.setEndIconMode(TextInputLayout.END_ICON_NONE)
        binding.edtNewNo.text?.clear()
        // eSIM numbers are generated rather than typed, so manual entry is disabled.
        binding.edtNewNo.isEnabled = false
        binding.tilEdtSimNum.error = null
        binding.tilEmailId.endIconMode = TextInputLayout.END_ICON_NONE
        binding.etEmailId.isEnabled = true
        setupReasonSpinner()
        loadSimNumber()
        val imgFile = File(viewModel.getCustomerPhotoPath())
        // The email row appears only once a customer photo exists. Otherwise updateSimLayouts
        // shows it after the photo loads.
        if (imgFile.exists()) {
            showEmailFields()
        }
    }

    private fun showEmailFields() {
        // Pre-fills the customer's original email, which still has to be verified by OTP.
        binding.etEmailId.setText(simExCustomer.custOriginalEmailId)
        ViewVisibilityHelper.show(binding.llEmailId)
    }

    private fun loadSimNumber() {

        // An earlier generated number is reused, and searched again, only when the IMSI and
        // profile type from that response are also present. Otherwise a new number is requested.
        if (CommonUtils.isValidString(generatedSimNumber) && CommonUtils.isValidString(simExCustomer.imsi)
            && CommonUtils.isValidString(simExCustomer.profileType)
        ) {

            simNumber = generatedSimNumber

            binding.edtNewNo.setText(simNumber)

            searchSimNumber(TAG)

        } else {
            // The request body sends the transaction id, customer number and circle, with fixed
            // values for SIM category and the MNP flag.
            val jsonObject = JsonObject()
            jsonObject.addProperty("trxid", simExCustomer.cposTransactionId)
            jsonObject.addProperty("customerMsisdn", simExCustomer.msisdn)
            jsonObject.addProperty("circle", simExCustomer.circle)
            jsonObject.addProperty("simCategory", "Primary")
            jsonObject.addProperty("isMNP", "N")
            esimViewModel.getSimNumber(jsonObject)
        }
    }

    private fun handleSimNumberResponse(esimResponse: ESIMResponse) {
        if (esimResponse.exceptionCode.equals("1000")) {
            // Anything under 19 characters is rejected before slicing. This keeps the substring
            // calls below within bounds.
            if (!CommonUtils.isValidString(esimResponse.iccid) || esimResponse.iccid!!.length < 19) {
                //Show some error
                val manager = childFragmentManager.beginTransaction()
                DialogHelper()
                    .showDialog(
                        manager,
                        getString(R.string.alert_title),
                        "Not valid ESIM no " + esimResponse.exceptionCode,
                        R.drawable.ic_alert
                    )
                    .setPositiveCallback {
                        binding.rbESim.setChecked(true)
                    }
            } else {
                val iccid = esimResponse.iccid!!
                // Worked example: "1234567890123456789" becomes "1234-5678-9012-3456-789". That is
                // 23 characters, the length the SIM watcher accepts, and all extra characters go
                // in the last block.
                val p1 = iccid.substring(0, 4)
                val p2 = iccid.substring(4, 8)
                val p3 = iccid.substring(8, 12)
                val p4 = iccid.substring(12, 16)
                val p5 = iccid.substring(16, iccid.length)
                generatedSimNumber = "$p1-$p2-$p3-$p4-$p5"

                simNumber = generatedSimNumber

                binding.edtNewNo.setText(simNumber)
                // IMSI and profile type are kept so loadSimNumber can reuse this number without
                // another request.
                simExCustomer.setImsi(esimResponse.imsi)
                simExCustomer.profileType = (esimResponse.profileType)
                // The generated number is searched at once, like a typed one.
                searchSimNumber(TAG)
            }
        } else {
            //show failure message
            val manager = childFragmentManager.beginTransaction()
            DialogHelper()
                .showDialog(
                    manager,
                    getString(R.string.alert_title),
                    """${esimResponse.exceptionMsg} - ${esimResponse.exceptionCode}""",
                    R.drawable.ic_alert
                )
                .setPositiveCallback {
                    // If eSIM is still checked, selectEsim runs again to fetch a new number.
                    // Otherwise checking eSIM triggers the same thing through the radio listener.
                    if (binding.rbESim.isChecked) selectEsim() else binding.rbESim.setChecked(true)
                }
        }
    }

    private fun updateSimLayouts() {
        if (simExCustomer.isEsim) {
            showEmailFields()
        }
        // The alternate-number row is shown for both SIM types.
        ViewVisibilityHelper.show(binding.llAltNo)
    }

    /**
     * This method uses for opening dialog for validating the updating details
     */
    private fun showSimexDialog(dialogType: String) {
        // EkycResultListener receives the dialog type and this fragment and handles the user's
        // choice.
        SimExUiUtils.showAbortDialog(
            requireContext(),
            false,
            null,
            getString(R.string.simex_kyc_edit_alert_content),
            false,
            EkycResultListener(dialogType, this),
        )
    }

    /**
     * Asks before switching the KYC type from the Aadhaar question
     */
    private fun showKycEditDialog(dialogType: String) {
        // Confirms a KYC switch requested from the Aadhaar question. One callback applies the
        // switch and the other puts the Aadhaar answer back.
        SimExUiUtils.showAbortDialog(
            requireContext(),
            false,
            null,
            getString(R.string.simex_kyc_edit_alert_content),
            false,
            object : ProgressListener {
                override fun showProgress() {
                    // Suppresses the eKYC/DKYC listener once, so checking a radio here does not
                    // open showSimexDialog again.
                    ekycListenerActive = false
                    if (dialogType == "StartEkyc") {
                        copyFormToCustomer()
                        // Switching to eKYC clears isPoiProcessStarted, so a later "Yes" can
                        // select eKYC without asking again.
                        simExCustomer.isPoiProcessStarted = false
                        binding.rbEkyc.isChecked = true
                        binding.rbEkyc.isEnabled = true
                        binding.rbDkyc.isEnabled = false
                        simexMainViewModel.sendIntent(ViewState.Disabled)
                    } else {
                        binding.rbDkyc.isChecked = true
                        binding.rbDkyc.isEnabled = true
                        binding.rbEkyc.isEnabled = false
                        simexMainViewModel.sendIntent(ViewState.Hidden)
                    }
                }

                override fun hideProgress() {
                    // Suppresses the Aadhaar listener once, then restores the answer that matches
                    // the KYC type that stays in force.
                    aadharListenerActive = false
                    if (dialogType == "StartEkyc") {
                        binding.rbNo.isChecked = true
                    } else {
                        binding.rbYes.isChecked = true
                    }
                }
            }
        )
    }

    private fun logActivationInfo() {
        EventCollector.collect("ActivationType", simExCustomer.activationType)
        EventCollector.collect("ReasonForDkyc", "NA")
    }

    /**
     * Puts the reason for a rejection into the field's error and returns false. Only the matching
     * login number check and the CommonUtils.isMsisdnValid result are tested.
     */
    private fun validateAltNo(altNo: String): Boolean {

        // Check alt no is same as login no
        if (altNo == SmartUser.getInstance().loginMsisdnNumber) {
            val message = getString(R.string.altno_same_as_login)
            binding.tilAlternateNo.error = message
            return false
        }

        //Validation for repeated same number
        if (CommonUtils.isMsisdnValid(altNo)) {
            val message = getString(R.string.alt_no_invalid_pattern)
            binding.tilAlternateNo.error = message
            return false
        }
        return true
    }

    /**
     * Checks run in a fixed order and the first one that matches decides the result. Only the two
     * branches that call validateBalanceAndAlt can return true, and every other branch ends at
     * return false.
     */
    private fun validateInputs(requestedTag: String): Boolean {

        val altNo = binding.etAlternateNum.rawText
        logger.info("##::## User enter alt no $altNo")
        logger.info("##::## User enter simNo $simNumber")
        logger.info("##::## Customer msisdn " + simExCustomer.msisdn)
        logger.info("##::## isSimexFirSimEnable " + smartUser.isSimexFirSimEnable)
        logger.info("##::## isEsim " + simExCustomer.isEsim)
        logger.info("##::## selectedReason " + simExCustomer.getSeletedReason())

        // DKYC always counts as changed, so DKYC submits need a verified alternate-number OTP.
        val isAltNoOtpMandatory = isAltNoChanged()
        logger.info("##::## isAltNoOtpMandatory $isAltNoOtpMandatory")

        when {
            simExCustomer.contractType == "Postpaid" -> {
                showAlert(getString(R.string.alert_title), getString(R.string.msg_postpaid_no))
            }

            // The photo check comes before the SIM check, so a missing photo is reported first.
            !viewModel.hasCustomerPhoto() -> {
                showToast("Please capture the customer live photo")
            }

            // This is the dashless simNumber, so the 19-character minimum counts digits only.
            simNumber.length < 19 -> {
                showToast(getString(R.string.sim_no_validation))
            }
            ((altNo.isNotEmpty()) && CommonUtils.isMsisdnValid(altNo)) -> {
                val message = getString(R.string.enter_alt_no)
                // Messages are skipped when the validation was started by this screen's own search
                // (TAG). They are shown only for a submit from elsewhere.
                if (requestedTag != TAG) {
                    showToast(message)
                }
                simExCustomer.setUserEnteredAlternateNo("")
            }
            ((CommonUtils.isMsisdnValid(altNo)) && isAltNoOtpMandatory) -> {
                val msg = getString(R.string.alt_no_invalid_pattern)
                if (requestedTag != TAG) {
                    showToast(msg)
                }
                binding.tilAlternateNo.error = msg
                simExCustomer.setUserEnteredAlternateNo("")
            }

            (altNo == simExCustomer.msisdn) -> {
                if (requestedTag != TAG) {
                    val message = getString(R.string.sim_same_number)
                    showToast(message)
                }
            }

            // altNo == loginNum
            (altNo == SmartUser.getInstance().loginMsisdnNumber) -> {
                if (requestedTag != TAG) {
                    DialogHelper().showDialog(
                        childFragmentManager.beginTransaction(),
                        getString(R.string.alert_title),
                        getString(R.string.altno_same_as_login),
                        R.drawable.ic_alert
                    )
                }
            }

            // If Alt no otp mandatory & not verified
            (isAltNoOtpMandatory && !isOtpVerified()) -> {
                val message = getString(R.string.error_alt_no_otp_verification)
                if (requestedTag != TAG) {
                    showToast(message)
                }
            }
            // Lost and faulty reasons need an FIR or SIM image before submit. getSeletedReason
            // returns "SIM" only for the faulty/damaged reason.
            simExCustomer.isSimexReasonDocumentRequired &&
                    !viewModel.hasSimImageCopy() -> {

                // The faulty/damaged reason shows the damaged-SIM message; any other reason shows
                // the SIM loss message.
                val selectedReason = simExCustomer.getSeletedReason()

                if (requestedTag != TAG) {
                    val manager = childFragmentManager.beginTransaction()

                    if (selectedReason != "SIM") {
                        DialogHelper().showDialog(
                            manager, getString(R.string.alert_title),
                            getString(R.string.sim_loss_error_msg),
                            R.drawable.ic_alert
                        )
                    } else {
                        DialogHelper().showDialog(
                            manager,
                            getString(R.string.alert_title),
                            getString(R.string.sim_photo_damaged_error_msg),
                            R.drawable.ic_alert
                        )
                    }
                }
            }
            // Instead of failing outright, an unconfirmed SIM starts a new search that carries the
            // submit's tag. This call still returns false.
            !simExCustomer.simStatus && requestedTag != TAG -> {
                logger.info("##::## simStatus is not valid and verifying sim with cpos")
                searchSimNumber(requestedTag)
            }
            // Physical SIMs go straight to the balance and alternate-number check.
            !simExCustomer.isEsim -> {
                logger.info("##::## Validation physical sim")
                return validateBalanceAndAlt()
            }
            else -> {
                logger.info("##::## Validation isEsim")
                // For eSIM the typed email is stored first. Submitting then needs a valid email
                // and a stored email OTP, which is set only by a successful verify.
                simExCustomer.custEmailId = binding.etEmailId.text.toString()
                if (CommonUtils.isValidString(simExCustomer.custEmailId) && CommonUtils.isEmailValid(simExCustomer.custEmailId)) {
                    if (CommonUtils.isValidString(simExCustomer.customerEmailOtp)) {
                        return validateBalanceAndAlt()
                    }
                    val message = getString(R.string.error_email_id_otp_verification)
                    DialogHelper().showDialog(
                        childFragmentManager.beginTransaction(),
                        getString(R.string.alert_title),
                        message,
                        R.drawable.ic_alert
                    )
                } else {
                    val message = getString(R.string.error_enter_valid_email_id)
                    DialogHelper().showDialog(
                        childFragmentManager.beginTransaction(),
                        getString(R.string.alert_title),
                        message,
                        R.drawable.ic_alert
                    )
                }
            }
        }

        logger.info("##::## Validation failed and showing message to user")
        return false
    }

    /**
     * The only method that lets validateInputs return true. It blocks the submit only when the
     * entity requires a balance, the fee is positive and the view model reports low balance.
     */
    private fun validateBalanceAndAlt(): Boolean {
        val simexFess =
            CommonUtils.parseDoubleSafe(simExCustomer.simexFees)

        // parseDoubleSafe turns the fee string into a number. With a fee of "0", balance is never
        // checked.
        val isBalanceRequired = simexFess > 0.0

        if (EntityUtils.isCustomerBalanceRequired() && isBalanceRequired && viewModel.isBalanceInsufficient()) {
            logger.info("##::## isEntityForSimex and customer having low balance")
            val message = (
                    "Sim Exchange for mobile no. " + simExCustomer.msisdn
                            + " can not be processed due to low customer balance")
            DialogHelper().showDialog(
                childFragmentManager.beginTransaction(),
                getString(R.string.alert_title),
                message,
                R.drawable.ic_alert
            )
            return false
        } else {
            logger.info("##::## Validation looks fine and moving forward")
            // An alternate number that differs from the original resets the update score to "0".
            // An unchanged one keeps its score.
            if (simExCustomer.getuserEnteredAlternateNo() !=
                simExCustomer.customerOriginalAltNo
            ) {
                simExCustomer.customerAltNoUpdatedScore = "0"
            }
            logger.info("alt number score is " + simExCustomer.customerAltNoUpdatedScore)
        }
        return true
    }

    internal fun copyFormToCustomer() {
        // Read the unmasked alternate number
        maskedPasswordTransformation.setMask("true")
        simExCustomer.setUserEnteredAlternateNo(binding.etAlternateNum.rawText)
        maskedPasswordTransformation.setMask("false")
        // Copies the dashless number from the latest edit or search.
        simExCustomer.newSimNumber = simNumber
        simExCustomer.setEkycToDkyc(true)

        logger.info("##::## setData alt no " + simExCustomer.getuserEnteredAlternateNo())
        logger.info("##::## setData newSimNumber " + simExCustomer.newSimNumber)
        logger.info("##::## setData cust msisdn " + simExCustomer.msisdn)
        logger.info("##::## setData simStatus " + simExCustomer.simStatus)
    }

    /**
     * This method handles Customer Balance check is required or not
     */
    private fun isBalanceCheckRequired(): Boolean {
        // The same fee rule as validateBalanceAndAlt, without the low-balance test. It decides
        // whether a balance request is sent.
        val isCustomerBalanceCheckRequired =
            (CommonUtils.parseDoubleSafe(simExCustomer.simexFees) > 0.0) and
                    EntityUtils.isCustomerBalanceRequired()
        logger.info("isCustomerBalanceCheckRequired $isCustomerBalanceCheckRequired")
        return isCustomerBalanceCheckRequired
    }

    private fun updateSimexFeesView(simexFees: String) {
        logger.info("updateSimexFessView $simexFees")
        // Formats the fee through the rs_symbol string resource.
        binding.tvSimexFeesValue.text = resources.getString(R.string.rs_symbol, simexFees)
    }

    private fun setupReasonSpinner() {
        val list = viewModel.getReasonOptions()
        val adapter =
            activity?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, list) }
        binding.etSimExchangeReason.setAdapter(adapter)
        // The first option is selected without filtering, and its reason is applied at once. A
        // default reason is therefore always set on the customer.
        binding.etSimExchangeReason.setText(adapter!!.getItem(0), false)
        resetSimImage()
        applySimReason(list[0])

        // Each new choice first deletes any captured SIM image, since an FIR and a damaged-SIM
        // photo are not interchangeable.
        binding.etSimExchangeReason.setOnItemClickListener { _, _, i, _ ->
            onReasonSelected(list, i)
        }
    }

    private fun onReasonSelected(showReasonList: ArrayList<String>, i: Int) {

        resetSimImage()
        applySimReason(showReasonList[i])
    }

    private fun applySimReason(reason: String) {
        // Only these three option strings change state. Any other value leaves the customer's
        // reason and the views as they were.
        when (reason) {
            "sim lost" -> {
                // "FIR" is the code for a lost SIM. validateInputs treats any code other than
                // "SIM" as the loss case when it picks its message.
                simExCustomer.setSeletedReason("FIR")
                simExCustomer.setReasonForChange("Lost")
                simExCustomer.setFaultyOrDamage("N")
                simExCustomer.setFaultyDamageFeesDebit("N")
                binding.tvPage1.text = "capture FIR image"
                binding.tvError.visibility = GONE
                binding.tvOpenCamera.visibility = GONE
                binding.llFirOrSimCopy.visibility = VISIBLE
                // Fees are recalculated for the reason before they are shown, and a balance check
                // is sent only when isBalanceCheckRequired holds.
                viewModel.updateFinalFees()
                // For balance check
                updateSimexFeesView(simExCustomer.simexFees)
                if (isBalanceCheckRequired()) checkBalance()
            }
            "ESIM Upgrade" -> {
                // An eSIM upgrade needs no image, so the capture row is hidden.
                simExCustomer.setSeletedReason("ESIM Upgrade")
                simExCustomer.setReasonForChange("ESIM Upgrade")
                simExCustomer.setFaultyOrDamage("N")
                simExCustomer.setFaultyDamageFeesDebit("N")
                binding.llFirOrSimCopy.visibility = (GONE)
                viewModel.updateFinalFees()
                // For balance check
                updateSimexFeesView(simExCustomer.simexFees)
                if (isBalanceCheckRequired()) checkBalance()
            }
            "faulty/damaged" -> {
                // Faulty/damaged is the one reason that sets the faulty flag to "Y". It asks for a
                // photo of the physical SIM.
                simExCustomer.setSeletedReason("SIM")
                simExCustomer.setReasonForChange("Faulty/Damaged")
                simExCustomer.setFaultyOrDamage("Y")
                simExCustomer.setFaultyDamageFeesDebit("N")
                binding.tvPage1.text = "capture physical SIM photo"
                binding.tvError.visibility = GONE
                binding.tvOpenCamera.visibility = GONE
                binding.llFirOrSimCopy.visibility = VISIBLE
                viewModel.updateFinalFees()
                // For balance check
                updateSimexFeesView(simExCustomer.simexFees)
                if (isBalanceCheckRequired()) checkBalance()
            }

        }
    }

    /**
     * Applies the result of a SIM lookup. isVisible is true when the SIM was found.
     * searchSimNumber calls it directly with false and tag "NA" when the entered number is too
     * short.
     */
    internal fun applyAltNoState(isVisible: Boolean, failureMsg: String, requestedTag: String) {
        // For eSIM, the SIM end icon follows the result before anything else changes.
        setEmailEndIcon(isVisible)

        if (isVisible) {

            // Only search sim case show Alt no
            if (requestedTag == tag) {

                // Compares requestedTag with the fragment's tag property. A match shows the
                // alternate-number row for review, and a non-match continues the pending submit
                // through processSimexRequest.
                binding.llAltNo.visibility = VISIBLE
                binding.tvError.visibility = GONE
                binding.tvFailureReason.visibility = GONE

                // Show customer alt no
                if (binding.etAlternateNum.rawText.isEmpty()) {
                    // The customer's original alternate number is filled in only when the field is
                    // empty, so a number the user typed is kept.
                    binding.etAlternateNum.setText(simExCustomer.customerOriginalAltNo)
                }

                // The end icon no longer restarts a search.
                binding.tilEdtSimNum.setEndIconOnClickListener(null)

                // An eKYC declaration already shown names the SIM found
                simExCustomer.newSimNumber = simNumber
                val declaration = parentFragmentManager.findFragmentByTag(FragmentCustomerDeclarationSimexEkyc::class.java.simpleName)
                // The declaration is refreshed only when that fragment exists and has a view.
                if (declaration is FragmentCustomerDeclarationSimexEkyc && declaration.view != null) declaration.showDeclaration()

                // Hide verify alt no once OTP is verified
                if (isOtpVerified()) {
                    binding.tvVerifyAltNo.visibility = GONE
                }
            } else {

                // Submit request clicked either with ekyc or dkyc button
                processSimexRequest(requestedTag)
            }
        } else {

            //For Sim not available
            ViewVisibilityHelper.show(binding.llAltNo)
            binding.llAltNo.visibility = GONE

            //Message is not empty
            if (CommonUtils.isValidString(failureMsg)) {
                binding.tvFailureReason.visibility = VISIBLE
                binding.tvFailureReason.text = failureMsg

                val manager = childFragmentManager.beginTransaction()

                // Any failure message containing "Retailer" is replaced by a fixed resource
                // message. Other messages are shown as received.
                if (failureMsg.contains("Retailer")) {
                    DialogHelper()
                        .showDialog(
                            manager,
                            getString(R.string.alert_title),
                            getString(R.string.error_ret_not_allow),
                            R.drawable.ic_alert
                        )
                } else {
                    DialogHelper()
                        .showDialog(
                            manager,
                            getString(R.string.alert_title),
                            failureMsg,
                            R.drawable.ic_alert
                        )
                }
            } else {
                // With no message, the failure line is hidden and the alternate-number row stays
                // hidden too.
                binding.tvFailureReason.visibility = GONE
            }
        }
    }

    private fun isAltNoChanged(): Boolean {
        // For DKYC the number always counts as changed, so OTP verification applies whatever was
        // entered.
        if (binding.rbDkyc.isChecked) {
            return true
        }

        val altNo = binding.etAlternateNum.rawText
        val prevAltNo = simExCustomer.customerOriginalAltNo

        // Truth table: neither number → false; only the new one → true; only the original → false;
        // both differ → true; both equal → false. For example, original "9876543210" and new
        // "9876543211" → true.
        val isPrevAltNo = CommonUtils.isValidString(prevAltNo)
        val isNewAltNo = CommonUtils.isValidString(altNo)

        // Don't show verify alt no field
        if (!isPrevAltNo && !isNewAltNo) {
            return false
        } else if (!isPrevAltNo && isNewAltNo) {
            return true
        } else if (!isNewAltNo && isPrevAltNo) {
            return false
        } else if ((prevAltNo != altNo) && isPrevAltNo) {
            return true
        } else if (altNo == prevAltNo && isPrevAltNo) {
            return false
        }
        return true
    }

    /**
     * Check customer alt no otp verification done or not
     */
    private fun isOtpVerified(): Boolean {
        // Verification needs both the OTP and its timestamp. resetAltNoVerification clears both
        // together.
        return (simExCustomer.customerOtp != null
                && simExCustomer.customerVerificationDateTime != null)
    }

    /**
     * Locks the alternate number once its OTP is verified
     */
    fun onAltNoVerified() {
        // Does nothing until verification is recorded. Then it locks the field and offers an edit
        // icon that undoes the lock.
        if (isOtpVerified()) {
            binding.tvVerifyAltNo.visibility = GONE
            binding.etAlternateNum.isEnabled = false
            with(binding.tilAlternateNo) {
                setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
                setEndIconDrawable(R.drawable.icon_edit)
                setEndIconOnClickListener { resetAltNoVerification() }
            }
        }
    }

    private fun resetAltNoVerification() {
        binding.etAlternateNum.isEnabled = true
        binding.tvVerifyAltNo.visibility = VISIBLE
        binding.tilAlternateNo.setEndIconMode(TextInputLayout.END_ICON_NONE)
        // Clearing both values makes isOtpVerified false again. Any submit then needs a fresh
        // verification.
        simExCustomer.customerOtp = null
        simExCustomer.customerVerificationDateTime = null
    }

    private fun checkBalance() {
        // Sends circle, retailer number, customer number and brand. The balance result is read
        // later through viewModel.isBalanceInsufficient.
        viewModel.processUserIntent(
            SimDetailsIntent.ValidateIntent(
                simExCustomer.circle,
                smartUser.retailerMsisdn,
                simExCustomer.msisdn,
                simExCustomer.selectedBrand
            )
        )
    }

    private fun disableOtherViews() {
        // Asks the activity, through the shared view model, to disable its other views.
        simexMainViewModel.sendSecondaryIntent(NavigationEvent.SetEnabled(false))
    }

    private fun isEkycAllowed(): Boolean {
        // Both rights are read by name from AccessRights. checkEkycOrDkyc and the
        // showEkycOnly/showDkycOnly pair act on the result.
        return AccessRights.hasAccess("PREEKYCSIMEX")
    }

    private fun isDkycAllowed(): Boolean {
        return AccessRights.hasAccess("PREDKYCSIMEX")
    }

    private fun captureLocationAndSubmit() {
        val activity = baseActivity
        // The AI request is sent only when checkLocation succeeds. Otherwise nothing is submitted.
        if (viewModel.checkLocation(activity)) {
            submitAiRequest()
        }
    }

    private fun openQrDialog() {
        // Guards against showing the single dialog instance twice, which would fail because it is
        // already added.
        if (!fragmentDialog.isAdded) {
            val fm = requireFragmentManager()
            val ft = fm.beginTransaction()
            fragmentDialog.show(ft, "QRDialog")
        }
    }

    override fun onQrResult(result: Result?) {
        // Uses the second element of the parsed QR data. A value shorter than 19 characters is
        // ignored. An accepted value goes into the field, where the text watcher runs as for
        // typing.
        val parsedArray = QrCodeParser.parseQrCode(result!!.text)
        val sim = CommonUtils.nonEmptyOrEmpty(parsedArray[1])
        if (sim.length >= 19) {
            binding.edtNewNo.setText(sim)
        }
    }

    private fun openSimCamera(photoName: String) {
        val intent = Intent(activity, SimexCameraActivity::class.java)
        intent.putExtra("fileName", photoName)
        // The file name joins the customer number with a fixed suffix. The result comes back to
        // handleSimPhotoResult through simFirPhotoLauncher.
        simFirPhotoLauncher.launch(intent)
    }

    /**
     * The two capture controls and the retake control are shown in opposite states, so only one of
     * them is available at a time.
     */
    private fun setCameraButtons(visibility: Int) {
        binding.tvOpenCameraSimFir.visibility = visibility
        binding.ivOpenCameraSimFir.visibility = visibility

        if (visibility == VISIBLE) {
            binding.tvRetakePhotoFirSimPhoto.visibility = GONE
        } else {
            binding.tvRetakePhotoFirSimPhoto.visibility = VISIBLE
        }
    }

    private fun clearSimPhoto() {
        // Deletes the customer photo file, resets the SIM image and clears simStatus, so no
        // earlier capture or search result survives.
        CameraFileUtils.deleteFile(viewModel.getCustomerPhotoPath())
        binding.ivPhoto.setBackgroundColor(Color.parseColor("#fefaf6"))
        resetSimImage()
        simExCustomer.simStatus = false
    }

    private fun resetSimImage() {
        // Deletes the SIM or FIR image file and brings back the capture controls.
        FileUtils.deleteFileIfExists(viewModel.simImagePath)
        binding.ivFirSimPhoto.setBackgroundColor(resources.getColor(R.color.color_img_bg_simex))
        setCameraButtons(VISIBLE)
    }

    internal fun showSimPhoto(path: String) {
        // The capture buttons are hidden only after the image decodes. A failed decode leaves them
        // available.
        with(Extensions) { binding.ivFirSimPhoto.setImageFromPath(path, object : Extensions.DecodeCallback {
            override fun onError() {
            }

            override fun onSuccess() {
                setCameraButtons(GONE)
            }
        }) }
    }

    fun disableAllViews() {
        setViewsEnabled(false, binding.root)
    }

    fun resetFields() {
        setViewsEnabled(true, binding.root)
    }

    /**
     * Recurses through every descendant. The group passed in is not itself changed, so
     * disableAllViews leaves binding.root enabled.
     */
    private fun setViewsEnabled(enabled: Boolean, group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            child.isEnabled = enabled
            if (child is ViewGroup) {
                setViewsEnabled(enabled, child)
            }
        }
    }

    /**
     * Registered as a property initializer, so the registration happens during fragment
     * construction, before the fragment is created.
     */
    private val simFirPhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleSimPhotoResult(
                result
            )
        }

    private fun handleSimPhotoResult(result: ActivityResult) {
        // Only this exact result code triggers a reset. Every other result code is ignored.
        if (result.resultCode == -7586) {
            val imagePath = result.data
            viewModel.processUserIntent(SimDetailsIntent.ResetIntent)
        }
    }


    private fun copyPhotoDateTime() {
        // Copies the photo time from the session only when it is set, so an existing value is not
        // overwritten with an empty one.
        if (CommonUtils.isValidString(sessionHyper.custPhotoTime)) {
            simExCustomer.setCustPhotoDateTime(sessionHyper.custPhotoTime)
        }
    }

    private fun filterNoWhitespace(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returns "" to reject the whole inserted chunk if any character in it is whitespace.
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return ""
            }
        }
        // Returning null keeps the insertion unchanged.
        return null
    }

    override fun onClick(view: View) {
        when {
            // Branch order decides which action a tap triggers, and each branch matches one set of
            // views.
            view == binding.ivOpenCamera -> {

                // Capture location and submit the live photo
                captureLocationAndSubmit()
            }
            (view == binding.tvRetakePhoto) -> {
                // When the document supports AI capture, retake only asks to reset the later steps
                // and does not capture a new photo.
                if (simExCustomer.aiSupportedDocument) {
                    // With an AI-supported document, retake asks the activity to disable its other
                    // views. Otherwise it runs the location check and AI submission again.
                    disableOtherViews()
                } else captureLocationAndSubmit()
            }
            (view == binding.tvOpenCameraSimFir ||
                    view == binding.tvRetakePhotoFirSimPhoto ||
                    view == binding.ivOpenCameraSimFir) -> openSimCamera(
                simExCustomer.msisdn + "_fir_sim"
            )
            // The number on screen is stored before the OTP dialog opens, so the dialog reads the
            // number being verified.
            view == binding.tvVerifyAltNo -> {
                // Save alt no
                simExCustomer.setUserEnteredAlternateNo(
                    binding.etAlternateNum.rawText
                )
                showCustomerOtpDialog()
            }
            ((view == binding.tvVerifyEmail) || (view == binding.tvResendOtp)) -> {
                // Verify and Resend send the same request. Its success path stores the uuid and
                // locks the email field.
                val jsonObject = JsonObject()
                jsonObject.addProperty("emailId", binding.etEmailId.text.toString())
                jsonObject.addProperty("loginMsisdn", smartUser.loginMsisdnNumber)
                jsonObject.addProperty("retailerMsisdn", smartUser.retailerMsisdn)
                jsonObject.addProperty("customerMsisdn", simExCustomer.msisdn)
                jsonObject.addProperty("circle", simExCustomer.circle)
                jsonObject.addProperty("isOtpRequired", "false")
                esimViewModel.sendOtpOnMail(jsonObject)
            }
        }
    }

    /**
     * Set only by a send-OTP response with a valid uuid. It stays empty until then.
     */
    private var otpUuid = ""
    /**
     * Keeps the last formatted eSIM number, so loadSimNumber can reuse it instead of asking for a
     * new one.
     */
    private var generatedSimNumber = ""

    /**
     * Follows the eSIM view model's loading state.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Shows any generic eSIM error as "message - code".
     */
    private fun showResponseAlert(response: BaseResponseModel) {
        val dialogHelper = DialogHelper()
        val manager = childFragmentManager.beginTransaction()
        dialogHelper.showDialog(
            manager,
            getString(R.string.alert_title),
            response.exceptionMsg + " - " + response.exceptionCode,
            R.drawable.ic_alert
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns the logger before initViews, which logs from its first lines.
        logger = Logger.getLogger(NewSimDetailsFragment::class.java.getSimpleName())
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Creates the binding that every other method uses. The view returned is its root.
        binding = FragmentNewSimDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
