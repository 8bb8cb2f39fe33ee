/*
 * Collects a customer's Aadhaar number or VID for SIMEX eKYC, checks it against the POI number,
 * captures biometrics and then runs a live-photo match and an AI face compare before the fragment
 * switches to its status view. Both text watchers feed the view model: a full 14-character Aadhaar
 * is submitted as an AadhaarSubmit intent, and a full 19-character VID is stored on simExCustomer.
 * Results come back as AadhaarInputViewState events and AIResult values on the view model's
 * channels, collected in subscribeViewState. A successful PID submission leads to the
 * photo-comparison request, and its result leads to startFaceCompare. Each failure path records a
 * reason with EventCollector and sends the flow towards DKYC. smartUser must be assigned before
 * onCreate, and simExCustomer and session must be assigned before the flow reaches them.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.google.zxing.Result
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.common.view.util.QrScannerFragment
import com.norlanex.common.view.util.ScanResultListener
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.AadhaarMaskTransformation
import com.norlanex.ekyc.ErrorActionListener
import com.norlanex.ekyc.device.BiometricDevice
import com.norlanex.ekyc.device.DeviceCallback
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.BiometricErrorData
import com.norlanex.ekyc.model.ValueConstant
import com.norlanex.login.utils.UserDetailsViewModel
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentCustomerAadhaarSimexEkycBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.ui.shared.CustomDialogSimex
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * Also acts as the QR scan target, the biometric device callback and the error-dialog listener, so
 * those components call back into the methods below.
 */
class FragmentCustomerAadhaarVidInputSimexEkyc : FragmentCustomerAadhaarVidInputBase(),
    View.OnClickListener,ScanResultListener, DeviceCallback, ErrorActionListener{
    /**
     * Mirrors the Aadhaar field's text, including its dashes, and is rewritten when the mask
     * toggles.
     */
    private var readAadhaarNo: String = ""
    /**
     * Mirrors the VID field's text, but loses its dashes once all 19 characters are entered.
     */
    private var readVidNo: String = ""
    /**
     * Starts false and is set to true only by a ProgressVisibility(false) event, so any later
     * Aadhaar submission is sent with the VID flag.
     */
    private var isVidFlow: Boolean = false
    companion object {
        fun newInstance() = FragmentCustomerAadhaarVidInputSimexEkyc()
        fun getTag(): String = FragmentCustomerAadhaarVidInputSimexEkyc::class.java.simpleName
    }

    // Ignores failures of the coroutines launched from onCreate
    private class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println()
        }
    }

    private lateinit var userDetailsViewModel: UserDetailsViewModel

    /**
     * Counts failed photo comparisons in handleDetailsResponse; the third failure ends the
     * retries.
     */
    private var mismatchCount = 0

    /**
     * Set by every text change and cleared when a full-length number is handled; text written
     * while a watcher is detached never sets it.
     */
    private var textChangeEnabled=false
    lateinit var simExCustomer: SimExCustomer
    lateinit var smartUser: SmartUser
    /**
     * Remaining last-four-digit attempts, loaded from smartUser in onCreate and decreased on each
     * mismatch.
     */
    private var adhar4DigitAttempts: Int = 0
    /**
     * True when the configured attempt count is zero, which turns mismatches into a pass in
     * checkAadhaarMatch.
     */
    private var adhar4DigitCheckDisabled = false
    lateinit var session: HypervergeSession

    /**
     * Starts the capture only when a location fix was stored and the entered number passes
     * isInputValid; otherwise the failing check has already shown its own alert or dialog.
     */
    fun startBiometricCapture() {
        if (validateLocation() && isInputValid()) {
            startEkycFlow()
        }
    }

    private lateinit var binding: FragmentCustomerAadhaarSimexEkycBinding

    private val viewModel: CustomerAadhaarVidSimexViewModel by viewModels()
    private val activityViewModel: SimexMainActivityViewModel by activityViewModels()
    private val ekycTracker = AadhaarMaskTransformation.getInstance()
    private val log = Logger.getLogger(FragmentCustomerAadhaarVidInputSimexEkyc::class.java.simpleName)
    private val journey = "SIMEX_CUST_FIRST"


    /**
     * Keeps the Aadhaar and VID fields mutually exclusive: while one holds any text, the other is
     * disabled.
     */
    private val aadhaarWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Typing clears any "invalid Aadhaar" error left by a ProgressVisibility(false) event.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            textChangeEnabled = true
            binding.tilAadharNo.error = null
        }

        override fun afterTextChanged(s: Editable) {
            readAadhaarNo = s.toString()
            binding.etVirtualId.isEnabled = s.isEmpty()
            // 14 is the length of the dashed mask, for example "1234-5678-9012". The dashed text
            // goes to the view model as it stands.
            if (s.length == 14 && textChangeEnabled) {
                textChangeEnabled = false
                submitVid(s.toString())
                if (view != null) {
                    CommonUtils.hideKeyboard(view, requireActivity())
                }
            }
            // A shorter number always locks the fingerprint button; only checkAadhaarMatch unlocks
            // it again.
            if (s.length < 14) {
                binding.ilCustomerFirstScan.btnScanFingerPrint.isEnabled = false
            }
        }
    }

    /**
     * Unlike the Aadhaar watcher, it does not submit anything to the view model; a complete VID
     * only unlocks the fingerprint button.
     */
    private val vidWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            textChangeEnabled = true
        }
        override fun afterTextChanged(s: Editable) {
            readVidNo = s.toString()
            binding.etAadhar.isEnabled = s.isEmpty()
            // 19 is the dashed length, for example "1234-5678-9012-3456", which is stored as 16
            // digits.
            if (s.length == 19 && textChangeEnabled) {
                textChangeEnabled = false
                binding.ilCustomerFirstScan.btnScanFingerPrint.isEnabled = true
                // The VID is stored without its grouping dashes
                readVidNo = readVidNo.replace("-","")
                simExCustomer.customerAdharNo = readVidNo
            }

            if (s.length < 19) {
                binding.ilCustomerFirstScan.btnScanFingerPrint.isEnabled = false
            }
        }
    }

    /**
     * Handles the live-image comparison result: exception code "1000" (any case) starts the AI
     * face compare. A failure re-requests the live image, so with counts 1 and 2 there are two
     * retries, and on the third failure (count 3) it launches the activity through the view model.
     */
    private fun handleDetailsResponse(result: BaseResponseModel) {
        if ("1000".equals(result.exceptionCode, ignoreCase = true)) {
            startFaceCompare()
        } else {
            mismatchCount++
            if (mismatchCount > 2) {
                viewModel.processUserIntent(AadhaarInputAction.ActivityLaunch(baseActivity))
            } else {
                userDetailsViewModel.fetchLiveImage(
                    true,
                    UserDetailsViewModel.REQUEST_TYPE.SIMEX
                )
            }
        }
    }

    /**
     * The device answers through this fragment's DeviceCallback methods: onDeviceReady gives the
     * serial and submitData gives the PID block.
     */
    private fun startEkycDevice() {
        BiometricDevice.create(activity, this).capture(ValueConstant.RequestType.EKYC)
    }

    /**
     * Runs when the user proceeds from an error dialog that uses this fragment as its listener. It
     * marks the customer for DKYC and stops the flow through the activity view model.
     */
    override fun onProceed() {
        EventCollector.collect("ReasonForDkyc", "Customer biometric attempt exceed")
        simExCustomer.isEkycToDkyc = true
        activityViewModel.sendIntent(ViewState.Stopped)
    }

    /**
     * Shows the retry error with the customer's biometric retry count for this journey, and
     * records the reason first.
     */
    private fun redirectToDkyc(reason: String) {
        EventCollector.collect("ReasonForDkyc", reason)
        showRetryError(reason, journey, simExCustomer.biometricRetry.customer, this)
    }

    /**
     * Handles a ProgressVisibility(true) event. With a configured count of 3, successive
     * mismatches show the sheet with 2 and then 1 attempt(s) left, and the third mismatch sends
     * the user to DKYC. Any match, or a disabled check, unlocks the fingerprint button.
     */
    private fun checkAadhaarMatch(){
        val customerAdharNo = simExCustomer.customerAdharNo
        val isAdharMatched = isAdharDigitMatch(customerAdharNo)
        if (!isAdharMatched && !adhar4DigitCheckDisabled) {
            log.info("handleAdharMatching adhar4DigitCheckCounterSimex is $adhar4DigitAttempts")
            binding.ilCustomerFirstScan.btnScanFingerPrint.isEnabled = false
            // The attempt is used up before the message is built, so the number shown already
            // counts the current mismatch.
            adhar4DigitAttempts -= 1
            if (adhar4DigitAttempts > 0) {
                val msg =
                    getString(R.string.simex_adhar_not_matched) + " \n($adhar4DigitAttempts attempt(s) left)"
                val title = getString(R.string.simex_text_details_mismatch)
                showAdharMismatchSheet(
                    title,
                    msg,
                    R.drawable.ic_alert
                )
            } else {
                log.info("handleAdharMatching handleDycRedirection")
                handleDkycRedirection(getString(R.string.error_simex_adhar_not_matched))
            }
        } else {
            binding.ilCustomerFirstScan.btnScanFingerPrint.isEnabled = true
        }
    }
    /**
     * runIfActive keeps the lock dialog from being shown when the fragment is not active. Because
     * this fragment is the dialog's listener, proceeding from the dialog ends up in onProceed.
     */
    private fun handleBiometricLock(reason: String) {
        log.info("##::## handleBiometricLockCase journey $journey")
        EventCollector.collect("ReasonForDkyc", reason)
        runIfActive {
            showErrorDialogWithListener(
                BiometricErrorData(
                    reason,
                    "EKYC_BIOMETRIC_LOCK", ""
                ),this
            )
        }
    }



    /**
     * Shared DKYC exit for a failed last-four check, an ErrorToast state and an AI failure. It
     * flags the failed photo match on smartUser, stores the reason, sends StartAction and then
     * shows the blocking sheet.
     */
    private fun handleDkycRedirection(reason: String) {
        EventCollector.collect("ReasonForDkyc", reason)
        smartUser.setAIEngineFailedEkycPhotoMatch(true)
        smartUser.setAiErrorEkyc(reason)
        viewModel.processUserIntent(AadhaarInputAction.StartAction)
        val bottomsheet = CustomBottomSheet().newInstance(reason)
        bottomsheet.isCancelable = false
        // The sheet reports back to the parent fragment with request code 10, not to this
        // fragment, and it is shown on the activity's fragment manager.
        bottomsheet.setTargetFragment(parentFragment, 10)
        bottomsheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        bottomsheet.show(baseActivity.supportFragmentManager, "CustAadharBottomSheet")
    }

    // Compares the last four digits only while the hint asking for them is shown
    private fun isAdharDigitMatch(adhar: String): Boolean {
        return if (binding.tvAadhaarHint.visibility == View.VISIBLE) {
            log.info( "isAdharDigitMatch 4 digit need to verify")
            val poiNumber = simExCustomer.poiNumber
            log.info( "isAdharDigitMatch poiNumber $poiNumber")
            log.info( "isAdharDigitMatch enterAdharNo $adhar")
            // takeLast handles numbers of any length: a number shorter than four characters is
            // compared whole, so two empty numbers match.
            val poiNumberLast4 = poiNumber.takeLast(4)
            val enterAdharNoLast4 = adhar.takeLast(4)
            log.info( "isAdharDigitMatch poiNumberLast4 $poiNumberLast4")
            log.info( "isAdharDigitMatch enterAdharNoLast4 $enterAdharNoLast4")
            val isMatch = poiNumberLast4.equals(enterAdharNoLast4, ignoreCase = true)
            log.info( "isAdharDigitMatch $isMatch")
            isMatch
        } else {
            log.info( "isAdharDigitMatch 4 digit no need to verify")
            true
        }
    }




    /**
     * The return inside apply leaves validateLocation itself, because apply is inline. The final
     * return false is reached only when GPS is off, after the settings dialog where the fragment
     * is active.
     */
    private fun validateLocation(): Boolean {
        GpsLocationTracker(baseActivity).apply {
            if (isLocationEnabled()) {
                updateLocation()
                return when {
                    // A fix of exactly 0.0 for both latitude and longitude counts as no location.
                    // For example, (0.0, 12.9) is accepted, but (0.0, 0.0) shows the location
                    // alert.
                    latitude != 0.0 || longitude != 0.0 -> {
                        if (isMockLocation()) {
                            activityViewModel.sendIntent(ViewState.ErrorState(getString(R.string.msg_mock_location)))
                            false
                        } else {
                            // Only a real, non-mock fix is copied onto the customer for the eKYC
                            // request.
                            with(simExCustomer) {
                                ekycCustomerLat = latitude
                                ekycCustomerLong = longitude
                            }
                            true
                        }
                    }
                    else -> {
                        showAlert(
                            getString(R.string.alert_title_error),
                            getString(R.string.error_get_location)
                        )
                        false
                    }
                }
            } else if (isFragmentActive()) {
                showGpsSettingsDialog()
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user-details view model must exist before observeUserDetails subscribes to it.
        userDetailsViewModel = ViewModelProvider(this).get(UserDetailsViewModel::class.java)
        subscribeViewState()
        observeUserDetails()
    }

    // A number was accepted and, where the hint asks for it, its last four digits match the POI
    private fun isInputValid(): Boolean {
        val customerAdharNo = simExCustomer.customerAdharNo
        return CommonUtils.isValidString(customerAdharNo) && isAdharDigitMatch(customerAdharNo)
    }

    private fun startEkycFlow() {
        startEkycDevice()
    }

    private fun requestUserDetails() {
        userDetailsViewModel.fetchLiveImage(true, UserDetailsViewModel.REQUEST_TYPE.SIMEX)
    }

    /**
     * Loading events toggle the shared progress display, and each photo-comparison result goes to
     * handleDetailsResponse while the view is alive.
     */
    private fun observeUserDetails() {
        with(userDetailsViewModel) {
            getLoadingLiveData().observe(
                viewLifecycleOwner,
                { isLoading ->
                    if (isLoading) showLoading() else hideLoading()
                }
            )

            getPhotoComparisonLiveData().observe(
                viewLifecycleOwner,
                { result -> handleDetailsResponse(result) }
            )
        }
    }

    /**
     * Locks all three inputs after a successful face compare and tells the activity that the input
     * step is dismissed.
     */
    private fun disableInputs() {
        binding.etAadhar.isEnabled = false
        binding.etVirtualId.isEnabled = false
        binding.imgQrScanner.isEnabled = false
        activityViewModel.sendIntent(ViewState.Dismissed)
    }

    private fun bindClickListeners() {
        binding.apply {
            ivAadhaarShow.setOnClickListener(this@FragmentCustomerAadhaarVidInputSimexEkyc)
            ivAadhaarMask.setOnClickListener(this@FragmentCustomerAadhaarVidInputSimexEkyc)
            ivVirtualShow.setOnClickListener(this@FragmentCustomerAadhaarVidInputSimexEkyc)
            ivVirtualMask.setOnClickListener(this@FragmentCustomerAadhaarVidInputSimexEkyc)
            imgQrScanner.setOnClickListener(this@FragmentCustomerAadhaarVidInputSimexEkyc)
            ilCustomerFirstScan.btnScanFingerPrint.setOnClickListener(this@FragmentCustomerAadhaarVidInputSimexEkyc)
            // The button stays disabled until a watcher or checkAadhaarMatch enables it.
            ilCustomerFirstScan.btnScanFingerPrint.isEnabled = false
            ilCustomerFirstScan.btnScanFingerPrint.text = "Scan Fingerprint "
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // The button only posts a ShowFragment navigation event with this fragment's tag to
            // the activity; it does not start the capture by itself.
            binding.ilCustomerFirstScan.btnScanFingerPrint -> {
                activityViewModel.sendSecondaryIntent(
                    NavigationEvent.ShowFragment(
                        FragmentCustomerAadhaarVidInputSimexEkyc.getTag())
                )
            }
            binding.ivAadhaarShow -> {
                // The mask setting lives on the shared singleton, so this toggle changes what the
                // field transformations show. The two eye icons swap visibility to show the
                // current state.
                ekycTracker.setMaskSetting("true")
                binding.ivAadhaarMask.visibility = View.VISIBLE
                binding.ivAadhaarShow.visibility = View.GONE

                // Append the group separator when the number ends on a group boundary
                if (readAadhaarNo.length  == 4 || readAadhaarNo.length == 9) {
                    readAadhaarNo= "$readAadhaarNo-"
                }

                // The watcher is detached while the text is written back, so re-rendering cannot
                // trigger a second submission. The cursor is then moved to the end of the text.
                val position: Int = readAadhaarNo.length
                binding.etAadhar.removeTextChangedListener(aadhaarWatcher)
                binding.etAadhar.setText(readAadhaarNo)
                binding.etAadhar.addTextChangedListener(aadhaarWatcher)
                binding.etAadhar.setSelection(position)
            }
            binding.ivAadhaarMask -> {

                binding.ivAadhaarShow.visibility = View.VISIBLE
                binding.ivAadhaarMask.visibility = View.GONE
                ekycTracker.setMaskSetting("false")

                if (readAadhaarNo.length  == 4 || readAadhaarNo.length == 9) {
                    readAadhaarNo= "$readAadhaarNo-"
                }

                val position: Int = readAadhaarNo.length
                binding.etAadhar.removeTextChangedListener(aadhaarWatcher)
                binding.etAadhar.setText(readAadhaarNo)
                binding.etAadhar.addTextChangedListener(aadhaarWatcher)
                binding.etAadhar.setSelection(position)
            }
            binding.ivVirtualShow -> {
                ekycTracker.setMaskSetting("true")
                binding.ivVirtualMask.visibility = View.VISIBLE
                binding.ivVirtualShow.visibility = View.GONE
                // VID numbers have three group boundaries, so for example "1234-5678-9012" becomes
                // "1234-5678-9012-".
                if (readVidNo.length  == 4 || readVidNo.length == 9 || readVidNo.length == 14) {
                    readVidNo= "$readVidNo-"
                }

                val position: Int = readVidNo.length
                // No watcher is detached here, so this setText runs through vidWatcher, which
                // recomputes readVidNo and the button state.
                binding.etVirtualId.setText(readVidNo)
                binding.etVirtualId.setSelection(position)
            }
            binding.ivVirtualMask -> {
                ekycTracker.setMaskSetting("false")
                binding.ivVirtualMask.visibility = View.GONE
                binding.ivVirtualShow.visibility = View.VISIBLE
                if (readVidNo.length  == 4 || readVidNo.length == 9 || readVidNo.length == 14) {
                    readVidNo= "$readVidNo-"
                }

                val position: Int = readVidNo.length
                binding.etVirtualId.setText(readVidNo)
                binding.etVirtualId.setSelection(position)
            }
            // Request code 1 with this fragment as target; the scanned code arrives in
            // onScanResult.
            binding.imgQrScanner -> {
                val fragment = QrScannerFragment()
                fragment.setTargetFragment(this, 1)
                fragment.show(requireFragmentManager().beginTransaction(), "QRDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The handler receives failures of the launched coroutine, so they do not reach the
        // default handler.
        val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

        lifecycleScope.launch(exceptionHandler) {
           // The view binding exists only after onCreateView, so binding it to the view model is
           // deferred until the fragment is resumed. CancelAction is then sent as the starting
           // intent.
           whenResumed {
               binding.apply {
                   lifecycleOwner = viewLifecycleOwner
                   setViewModel(this@FragmentCustomerAadhaarVidInputSimexEkyc.viewModel)
               }
               viewModel.processUserIntent(AadhaarInputAction.CancelAction)
           }
       }
        // This reads smartUser during onCreate, so smartUser must be assigned before the fragment
        // is added.
        adhar4DigitAttempts = smartUser.adhar4DigitCheckCounterSimex
        adhar4DigitCheckDisabled = adhar4DigitAttempts == 0
        log.info("adhar4DigitCheckDisable is disable $adhar4DigitCheckDisabled")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomerAadhaarSimexEkycBinding.inflate(inflater)
        return binding.root
    }


    override fun onInitialize() {
    }

    /**
     * A null result becomes the string "null" through toString before parsing. A parsed number is
     * written into the Aadhaar field, which runs aadhaarWatcher and may submit it, and then the
     * field is locked.
     */
    override fun onScanResult(result: Result?) {
        val data = QrCodeParser.parseId(result.toString())
        if (CommonUtils.isValidString(data)) {
            CommonUtils.sendAadhaarScanEvent(context, "EKYC_SIMEX")
            binding.etAadhar.setText(data)
            binding.etAadhar.isEnabled = false
        } else {
            showToast(getString(R.string.msg_qr_adhar_not_read))
        }
    }

    override fun initViews(view: View) {
        // Shown in groups of four: the 14 (Aadhaar) and 19 (VID) characters the watchers wait for.
        binding.etAadhar.setMask("####-####-####")
        binding.etVirtualId.setMask("####-####-####-####")
        // The watchers are added after the masks, so they see the dashed text.
        binding.etAadhar.addTextChangedListener(aadhaarWatcher)
        binding.etVirtualId.addTextChangedListener(vidWatcher)
        // Both fields start out masked through the shared setting, with the eye icons in their
        // initial state.
        ekycTracker.setMaskSetting("false")
        binding.etAadhar.transformationMethod = AadhaarMaskTransformation("aadhar", true)
        binding.etVirtualId.transformationMethod = AadhaarMaskTransformation("virtual", true);
        bindClickListeners()
        binding.etAadhar.letterSpacing = 0.2F
        binding.etVirtualId.letterSpacing = 0.2F
        // setFilters replaces any earlier filters; the limits match the 14- and 19-character
        // masks.
        binding.etAadhar.filters = arrayOf<InputFilter>(LengthFilter(14))
        binding.etVirtualId.filters = arrayOf<InputFilter>(LengthFilter(19))
    }

    /**
     * The two collectors are launched on lifecycleScope itself, so they are not children of the
     * returned Job. Each collector runs only while the fragment is at least started.
     */
    private fun subscribeViewState(): Job {
        return lifecycleScope.launch {
            lifecycleScope.launchWhenStarted {
                viewModel.uiEventChannel.receiveAsFlow()
                    .collect { state ->
                        when (state) {
                            is AadhaarInputViewState.LoadingState ->{
                                if(state.isVisible) showLoading() else hideLoading()
                            }

                            is AadhaarInputViewState.TextState -> showToast(state.text)
                            is AadhaarInputViewState.ErrorDialog -> redirectToDkyc(state.errorMsg)
                            is AadhaarInputViewState.ErrorToast -> handleDkycRedirection(state.errorMsg)
                            is AadhaarInputViewState.SuccessState -> requestUserDetails()
                            is AadhaarInputViewState.MessageDialog -> handleNavigation(
                                state.title,
                                state.message
                            )
                            is AadhaarInputViewState.InfoDialog -> showToast(state.message)
                            is AadhaarInputViewState.IdleState ->  viewModel.processUserIntent(AadhaarInputAction.DismissAction)
                            is AadhaarInputViewState.ProgressVisibility -> if(state.isVisible){
                                // A true value means the number was accepted, so the last-four
                                // check runs; a false value marks the entry as invalid and
                                // switches later submissions to the VID flag.
                                checkAadhaarMatch()
                            }else{
                                isVidFlow = true
                                binding.ilCustomerFirstScan.btnScanFingerPrint.isEnabled = false
                                binding.tilAadharNo.error = getString(R.string.text_invalid_adhar)
                            }
                            is AadhaarInputViewState.FailureState -> handleBiometricLock(state.errorMsg)
                        }
                    }
            }
            // Receives the face-compare outcome requested in startFaceCompare.
            lifecycleScope.launchWhenStarted {
                viewModel.aiResultChannel.receiveAsFlow()
                    .collect { result ->
                        when (result) {
                            is AIResult.Success -> {
                                log.info("AI Partner Success: Navigate to next")
                                // On success the input layout is replaced by the status layout,
                                // and the inputs are locked.
                                binding.rlMain.visibility = View.GONE
                                binding.rlStatus.visibility = View.VISIBLE
                                disableInputs()
                            }
                            is AIResult.Failure -> {
                                log.info("AI Partner error")
                                // A failure with no message sends an empty reason to the DKYC
                                // sheet.
                                handleDkycRedirection(result.error.msg ?: "")
                            }
                        }
                    }
            }
        }
    }

    override fun showError(message: String) {
        showErrorDialog(BiometricErrorData(message, "GENERIC_ERROR",""))
    }

    /**
     * Called with the dashed Aadhaar text; isVidFlow is whatever the last ProgressVisibility event
     * left it.
     */
    private fun submitVid(vid: String) {
        viewModel.processUserIntent(AadhaarInputAction.AadhaarSubmit(vid, isVidFlow))
    }

    /**
     * Confirming the alert finishes the hosting activity, which ends the flow; cancelling does
     * nothing.
     */
    private fun handleNavigation(title: String, message: String) {
        showAlertWithListener(title, message, object : ConfirmListener {
            override fun onConfirm() {
                baseActivity?.finish()
            }

            override fun onCancel() {}
        })
    }

    /**
     * Stores the serial so it travels with the customer record.
     */
    override fun onDeviceReady(deviceSerialNumber: String?) {
        simExCustomer.deviceSerialNumber = deviceSerialNumber
    }

    /**
     * The request type is ignored; every PID block is forwarded as PidDataReceived.
     */
    override fun submitData(pidData: String, type: ValueConstant.RequestType?) {
        viewModel.processUserIntent(AadhaarInputAction.PidDataReceived(pidData))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any earlier sheet with the same tag is removed in the same transaction, so only one mismatch
     * sheet is attached at a time. The sheet cannot be cancelled.
     */
    private fun showAdharMismatchSheet(title: String, msg: String, icon: Int) {
        val fragment: Fragment? = childFragmentManager.findFragmentByTag("abc")
        val ft = childFragmentManager.beginTransaction()
        if (fragment != null) {
            ft.remove(fragment)
        }

        val newFragment = CustomDialogSimex.build(title, msg, icon, "ok")
        newFragment.setCancelable(false)
        newFragment.show(ft, "abc")
    }

    private fun startFaceCompare() {
        log.info("start face compare")
        // The failed-photo-match flag is cleared before the new attempt; handleDkycRedirection
        // sets it again on failure.
        smartUser.setAIEngineFailedEkycPhotoMatch(false)
        val requestData = AIRequestData(
            appName = "SIMEX",
            channel = AIChannel.CUSTOMER,
            referenceId = simExCustomer.customerMobileNo,
            transactionId = session.uniqueTransactionID,
            aiCountPurpose = AICountPurpose.CUSTOMER_PERM_FACE_COMPARE,
            transactionTypeHV = "EKYC",
            aiApiStatus = session.getAIAPIStatus()
        )

        // The request uses the customer's mobile number as its reference and the session's
        // transaction ID, so session must be assigned before this point. The outcome arrives on
        // aiResultChannel.
        viewModel.processUserIntent(AadhaarInputAction.ScanRequest(baseActivity, requestData))
    }
}
