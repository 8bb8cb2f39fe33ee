/*
 * Runs the post-to-prepaid SIM-swap screen. The user enters a new SIM number, which can be typed
 * with automatic dash grouping, scanned from a QR code, or filled from a generated eSIM ICCID. The
 * screen shows the prefilled customer details and then sends a SIM availability request. onCreate
 * wires the ESIMViewModel observers, onCreateView inflates and binds the views, and initViews
 * reads those bound views, so it depends on bindViews having run. initViews also attaches the
 * MSISDN and OTP presenters, which report back through the PostToPreCposView and PostToPreOtpView
 * callbacks. State is shared through the ActivationSession and SmartUser instances. View-touching
 * callbacks return early when baseActivity is null or finishing.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.google.zxing.Result
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest
import com.norlanex.activation.model.PostToPreDetails
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPreCposView
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPreOtpView
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPrePresenterView
import com.norlanex.activation.ui.common.mobileconnection.posttopre.otp.PostToPreOtpPresenter
import com.norlanex.activation.ui.connectiontype.ActivationType
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.core.esim.viewmodel.ESIMViewModel
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.ESIMResponse
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.core.utils.qrscanner.QrResultListener
import com.norlanex.core.utils.qrscanner.QrScanDialogFragment

class PostToPreMsisdnFragment : PostToPreMsisdnBaseFragment(), View.OnClickListener, PostToPreCposView, PostToPreOtpView, QrResultListener, TextWatcher {
    private lateinit var smartUser: SmartUser
    /**
     * Holds the layout inflated in onCreateView; it stays null until then.
     */
    private  var rootView: View?

    private var presenter: PostToPreMsisdnPresenter<PostToPreCposView>?

    private lateinit var esimViewModel: ESIMViewModel
    /**
     * Assigned only by setupEsimView for eSIM activations; otherwise it stays null and every ?.
     * call on it does nothing.
     */
    private var esimLayout: View? = null
    /**
     * Assigned in onAttach by casting the host Context, so the host must implement
     * NavigationListener or the cast throws.
     */
    private var callbacks: NavigationListener?
    private var kycOtherLayout: LinearLayoutCompat? = null
    /**
     * The user can never toggle this box, because initViews disables it in both branches. Its
     * checked state, taken from postToPreDetails.cocp, picks the next step in onBrandResolved.
     */
    private  var cocpCheckBox: CheckBox?

    private  var postToPreDetails: PostToPreDetails? = null
    /**
     * The text may contain the dashes inserted by onTextChanged; validateSimNumber strips them
     * before storing.
     */
    private var simNumberInput: EditText?
    private var customerNameInput: EditText?
    private  var verifyOtpButton: TextView? = null
    private  var resendOtpButton: TextView? = null
    /**
     * Shows the rupee symbol, a space and postToPreDetails.outstanding_Amount, set once in
     * initViews.
     */
    private var outstandingAmountView: TextView?
    private  var alternateContactInput: EditText? = null
    private var alternateContactLayout: LinearLayout? = null
    private var qrScannerButton: ImageView?
    private var otpPresenter: PostToPrePresenterView<PostToPreOtpView>?
    private  var simNoLayout: RelativeLayout?
    private  var scanLayout: RelativeLayout? = null
    /**
     * Shows the resend countdown; resetOtp hides it again when the countdown ends.
     */
    var timerView: TextView? = null
    /**
     * Holds at most one running countdown. showOtpTimeout cancels the old one before starting
     * another, and onDestroyView cancels it and clears the reference.
     */
    private  var resendTimer: CountDownTimer? = null
    private var otpInput: EditText? = null
    /**
     * Set to true when the OTP presenter reports a successful verification.
     */
    private var otpVerified: Boolean = false
    /**
     * Holds the field length from just before the current edit, captured in beforeTextChanged. It
     * lets onTextChanged tell typing from deleting.
     */
    private var previousLength: Int = 0
    /**
     * Holds the customer's current SIM from postToPreDetails; it is sent as the old SIM in the
     * availability request.
     */
    private var oldSimNumber: String? = ""
    private var generateEsimButton: AppCompatButton? = null
    private var esimNumberView: TextView? = null
    private var ekycOptionLayout: View? = null
    private lateinit var rbEkyc: RadioButton
    private lateinit var rbDkyc: RadioButton


    /**
     * Nullable handle on ActivationSession.getInstance(). validateSimNumber writes the new SIM
     * number through this reference.
     */
    private var session: ActivationSession? = null
    /**
     * Set when Proceed is tapped and cleared whenever the KYC radio selection changes.
     */
    private var proceedClicked = false


    private var proceedButton: ImageButton?


    private lateinit var activationSession: ActivationSession

    /**
     * Factory for the fragment; it takes no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): PostToPreMsisdnFragment = PostToPreMsisdnFragment()
    }

    /**
     * Properties declared without an initializer must be assigned before use, so this block sets
     * each of them to null. bindViews later fills in the views.
     */
    init {
        presenter = null
        rootView = null
        cocpCheckBox = null
        simNumberInput = null
        qrScannerButton = null
        customerNameInput = null
        simNoLayout = null
        callbacks = null
        outstandingAmountView = null
        alternateContactInput = null
        alternateContactLayout = null
        otpPresenter = null
        otpInput = null
        proceedButton = null
    }



    /**
     * Formats the SIM number with dashes while it is typed.
     */
    override fun onTextChanged(s: CharSequence?,
                               start: Int,
                               before: Int,
                               count: Int) {
        // Hides the keyboard once either watched field reaches 23 characters. For the SIM field
        // that is the full formatted length: four groups of 5 digits plus 3 dashes, such as
        // 12345-67890-12345-67890.
        if (s!!.length >= 23 && view != null) {
            CommonUtils.hideKeyboard(view, requireActivity())
        }

        // The watcher is also attached to alternateContactInput, so this comparison limits dash
        // insertion to edits of the SIM field.
        if (simNumberInput?.getText().toString() == s.toString()) { // Change comes from the SIM number field

            // Only when the text grew to exactly 6 characters: 123456 becomes 12345-6 with the
            // cursor at 7. The nested setText re-enters this method at length 7, where no branch
            // matches, so the loop stops.
            if (previousLength < s.length && s.length == 6) {
                simNumberInput?.setText(s.toString().substring(0, 5) + "-" + s[5])
                simNumberInput?.setSelection(s.length + 1)
            } else if (previousLength < s.length && (s.length == 11 || s.length == 17)) {
                simNumberInput?.setText("$s-")
                simNumberInput?.setSelection(s.length + 1)
            }
        }
    }


    override fun onInitialize() {

    }


    /**
     * Uses element 1 of the parsed QR text as the SIM number; setText then passes it through the
     * same text watcher.
     */
    override fun onQrResult(result: Result?) {
        val parsedText = QrCodeParser.parseQrCode(result?.text)
        simNumberInput?.setText(parsedText[1])

    }

    override fun initViews(view: View?) {
        // The presenter is created and attached first, because submitSimAvailabilityRequest and
        // onCposResponse depend on it.
        presenter = PostToPreMsisdnPresenter()
        presenter!!.attachView(this)
        session = ActivationSession.getInstance()
        simNumberInput?.addTextChangedListener(this)
        alternateContactInput?.addTextChangedListener(this)
         postToPreDetails = session?.postToPreDetails
        smartUser = SmartUser.getInstance()
        activationSession = ActivationSession.getInstance()
        otpPresenter = PostToPreOtpPresenter()
        otpPresenter!!.attachView(this)
        // Builds the display string from the rupee symbol, a space and the outstanding amount in
        // postToPreDetails.
        val str = getString(R.string.rupee_symbol) + ' ' + postToPreDetails?.outstanding_Amount
        outstandingAmountView?.setText(str)
        outstandingAmountView?.setTextColor(resources.getColor(R.color.accent));
        // Every text change on the verify button is forwarded to the OTP presenter's
        // showPostToPreError.
        verifyOtpButton?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                otpPresenter!!.showPostToPreError(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        // Checks the box only when cocp is exactly Y, ignoring case. Both branches disable it, so
        // the route chosen in onBrandResolved comes from the details, not the user.
        if (CommonUtils.isValidString(postToPreDetails?.cocp) && postToPreDetails?.cocp.equals("Y", ignoreCase = true)) {
            cocpCheckBox?.setChecked(true)
            cocpCheckBox?.setEnabled(false)
        } else cocpCheckBox?.setEnabled(false)

        ekycOptionLayout = view?.findViewById(R.id.ekycOption)
        // The layout must contain ekycOption with a rgEkycDkyc group inside it; if it is null, the
        // cast to the non-null RadioGroup throws.
        val rgEkycDkyc = ekycOptionLayout?.findViewById<View>(R.id.rgEkycDkyc) as RadioGroup
        rbDkyc = rgEkycDkyc.findViewById<RadioButton>(R.id.rbDkyc)
        rbEkyc = rgEkycDkyc.findViewById<RadioButton>(R.id.rbEkyc)

        // The listener is attached before the defaults are applied. Checking rbDkyc in
        // applyEkycDefaults and on the line below therefore runs handleEkycSelection and sets the
        // session to non-eKYC, whenever the check state actually changes.
        rgEkycDkyc.setOnCheckedChangeListener { _, i ->  handleEkycSelection(i)}

        // The eKYC button is enabled only for users who have an eKYC UID.
        if (CommonUtils.isValidString(smartUser.ekycUid))
            rbEkyc.isEnabled = true
        applyEkycDefaults()
        rbDkyc.isChecked = true

        // Setup eSIM UI if applicable
        setupEsimView(view)
        // Runs last, so the old SIM and customer name are captured from the postToPreDetails
        // loaded above.
        prefillCustomerDetails()



    }

    /**
     * Handles the CPOS response: on success stores the customer brand and moves on,
     * otherwise shows an error.
     */
    override fun onCposResponse(cposBaseResponse: CposBaseResponse) {
        val activity = baseActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            // Error code 0 means success. Code 0 with a brand moves on through onBrandResolved,
            // code 0 without a brand shows a brand-not-found alert, and any other code shows the
            // error description followed by the code.
            if (CommonUtils.isValidString(cposBaseResponse.errorCode)
                    && cposBaseResponse.errorCode.equals("0", ignoreCase = true)) {
                if (CommonUtils.isValidString(cposBaseResponse.custBrand)) {
                    onBrandResolved(cposBaseResponse.custBrand)
                } else {
                    showAlert("Alert", "MSISDN brand not found")
                }
            } else {
                val errorCode = cposBaseResponse.errorCode
                showAlert(getString(R.string.error_title),
                        cposBaseResponse.getErrorDesc() + " " + errorCode)

            }
        }
    }

    override fun showOtpVerified(otpVerify: OtpVerify) {
        // The flag is set before the activity check, so the success is recorded even if no toast
        // can be shown.
        otpVerified = true
        val activity = baseActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            showToastResource(R.string.otp_ver_success)
        }

    }

    override fun showOtpScreen() {
        // Disables the verify button while the OTP screen is shown; setOtpResendEnabled enables it
        // again.
        verifyOtpButton?.setEnabled(false)
    }

    override fun showOtpTimeout() {
        val activity = baseActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            // Greys out resend and cancels any previous countdown before starting a fresh one, so
            // only one timer ever drives timerView.
            resendOtpButton!!.isEnabled = false
            resendOtpButton!!.setBackground(resources.getDrawable(R.drawable.rounded_grey_button))
            resendTimer?.cancel()
            startResendTimer()
        }
    }

    override fun setOtpResendEnabled(value: Boolean) {
        val activity = baseActivity
        if (activity == null || activity.isFinishing) {
            return
        }

        // Ignores value and always enables the verify button on the UI thread.
        activity.runOnUiThread { verifyOtpButton?.setEnabled(true) }

    }

    override fun showOtpSent() {
        // Proceed stays disabled while an OTP is outstanding; showOtpError re-enables it.
        proceedButton?.setEnabled(false)
    }

    override fun showOtpError() {
        proceedButton?.setEnabled(true)
    }


    override fun onDestroyView() {
        // Stops the countdown before the views go away, so onTick and onFinish no longer touch
        // them.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroyView()

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Records the pre-edit length that onTextChanged compares against; the non-null assertion
        // throws if s is null.
        previousLength = s!!.length

    }


    // Resets the activation flow and navigates back
    fun restartFlow() {
        // The back stack is popped and the session reset before the host is asked to go back.
        popFragmentBackStack()
        ActivationSession.resetInstance()
        callbacks?.goBack()
    }

    fun startResendTimer() {
        timerView?.visibility = View.VISIBLE

        // Counts down 45 seconds in 1-second ticks. The label shows whole seconds by integer
        // division, so 32,400 ms remaining shows 32.
        resendTimer = object : CountDownTimer(45000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                timerView?.text = activity?.getString(R.string.str_resend_in) + (millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // When the countdown ends, resetOtp makes resend available again.
                resetOtp()
            }
        }
        resendTimer?.start()
    }

    override fun resetOtp() {
        val activity = baseActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            // INVISIBLE rather than GONE, so the timer keeps its space in the layout.
            timerView!!.visibility = View.INVISIBLE
            resendOtpButton!!.isEnabled = true
            resendOtpButton!!.setBackground(resources.getDrawable(R.drawable.rounded_button_black))
        }
    }

    /**
     * Locks the customer inputs and Proceed once the brand has been resolved, so the submitted
     * data cannot change.
     */
    fun disableInputs() {
        customerNameInput?.setEnabled(false)
        cocpCheckBox?.setEnabled(false)
        alternateContactInput?.setEnabled(false)
        proceedButton?.setEnabled(false)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as NavigationListener?
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // Opens the QR scanner dialog with this fragment as its target, using request code 1
            // and the tag QRDialog.
            R.id.imgQRScanner -> {
                val frag = QrScanDialogFragment()
                frag.setTargetFragment(this@PostToPreMsisdnFragment, 1)
                frag.show(requireFragmentManager().beginTransaction(), "QRDialog")
            }
            R.id.tv_verify_otp -> {
                // The OTP must be exactly 4 characters. For example, 123 shows the error and a
                // toast, while 1234 is sent to the presenter along with the alternate contact, an
                // empty string and true.
                if (otpInput?.text.toString().length == 4)
                    otpPresenter?.showPostToPreDetails(alternateContactInput?.text.toString(), otpInput?.text.toString(), "", true)
                else {
                    otpInput?.setError("Please enter OTP")
                    showToast("Please enter OTP")
                }
            }
            // Asks the presenter to resend the OTP to the alternate contact number, passing false.
            R.id.tv_resend_otp -> otpPresenter!!.showPostToPreStatus(alternateContactInput?.text.toString(), false)
            R.id.btnProceed -> {
                proceedClicked = true;
                // Proceeds only when a SIM number was entered. In eKYC mode a user without an eKYC
                // UID gets a cleared back stack instead of a submitted request.
                if (validateSimNumber()) {
                    if (activationSession.isEkyc) {
                        if (CommonUtils.isValidString(smartUser.ekycUid))
                            submitSimAvailabilityRequest()
                        else
                            callbacks?.clearBackStack()
                    } else {
                        submitSimAvailabilityRequest()
                    }
                }

            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, and its observers are registered once here in
        // onCreate with the fragment as lifecycle owner.
        esimViewModel = ViewModelProvider(this).get(ESIMViewModel::class.java)
        observeViewModel()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; bindViews must run here so initViews finds
        // the views.
        rootView = inflater.inflate(R.layout.fragment_prepaid_connection,
                container, false)
        bindViews(rootView)

        return rootView
    }

    fun bindViews(view: View?) {
        simNumberInput = view?.findViewById(R.id.etNewSimNo)
        qrScannerButton = view?.findViewById(R.id.imgQRScanner)
        customerNameInput = view?.findViewById(R.id.et_cust_name)
        cocpCheckBox = view?.findViewById(R.id.cb_cocp)
        outstandingAmountView = view?.findViewById(R.id.tv_cust_out_standing_amt)
        alternateContactInput = view?.findViewById(R.id.et_alternate_contact_No)
        otpInput = view?.findViewById(R.id.etOtp)
        verifyOtpButton = view?.findViewById(R.id.tv_verify_otp)
        resendOtpButton = view?.findViewById(R.id.tv_resend_otp)
        proceedButton = view?.findViewById(R.id.btnProceed)
        alternateContactLayout = view?.findViewById(R.id.ll_alternate_contact_no)
        timerView = view?.findViewById(R.id.tvTimer)
        scanLayout = view?.findViewById(R.id.rlScan)
        simNoLayout = view?.findViewById(R.id.rlSimNo)
        kycOtherLayout = view?.findViewById<LinearLayoutCompat>(R.id.llKycAndOtherView)

        verifyOtpButton?.setOnClickListener(this)
        resendOtpButton?.setOnClickListener(this)
        proceedButton?.setOnClickListener(this)
        qrScannerButton?.setOnClickListener(this)
        cocpCheckBox?.setOnClickListener(this)
    }



    /**
     * Marks the customer name as unchanged (Y), clears the OTP, and keeps the current SIM for the
     * request. It also locks the prefilled name and hides the alternate contact row.
     */
    private fun prefillCustomerDetails() {
        session?.setIsPost2PreSameCustName("Y")
        otpInput?.setText("")
        oldSimNumber = postToPreDetails?.sim
        customerNameInput?.setText(postToPreDetails?.getCustomer_name())
        customerNameInput?.setEnabled(false)
        alternateContactLayout?.setVisibility(View.GONE)
    }

    private fun handleEkycSelection(checkedId: Int) {
        proceedClicked = false
        when (checkedId) {
            R.id.rbEkyc -> {

                // Choosing eKYC sets eKYC on and pwd off in the session. A user without an eKYC
                // UID then gets a cleared back stack.
                activationSession.setEkyc(true)
                activationSession.setPwd(false)
                if (CommonUtils.isValidString(smartUser.ekycUid)) {
                } else
                    callbacks?.clearBackStack()
            }
            else -> activationSession.setEkyc(false)
        }
    }

    private fun applyEkycDefaults() {
        // When isIndianNationSelectedForVoda holds and the user has eKYC enabled, only the eKYC
        // button is hidden and the group stays visible. In every other case the whole option
        // layout is hidden. Both paths default to DKYC.
        if (activationSession.isIndianNationSelectedForVoda) {
            if (smartUser.isEkycEnabled) {
                rbEkyc.visibility = View.GONE
                rbDkyc.isChecked = true
                resetRadioLayoutParams()
                return
            }
        }
        rbDkyc.isChecked = true
        ekycOptionLayout?.setVisibility(View.GONE)

    }

    private fun resetRadioLayoutParams() {
        // Resets rbDkyc to wrap-content with zero margins once it is the only visible button.
        val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        rbDkyc.setLayoutParams(layoutParams)

    }

    private fun validateSimNumber(): Boolean {
        // Strips the dashes added while typing, so 12345-67890-12345-67890 is stored as 20 digits.
        // The length is not checked here, only CommonUtils.isValidString. The non-null assertion
        // requires bindViews to have run.
        val simInput = simNumberInput!!.text.toString().replace("-", "")
        return if (CommonUtils.isValidString(simInput)) {
            session?.setNewSimNumber(simInput)
            true
        } else {
            showAlert(getString(R.string.alert_title), getString(R.string.pls_enter_sim_no))
            false
        }
    }

    private fun submitSimAvailabilityRequest() {

        val simAvailabilityRequest = DigitalCellSimAvailabilityRequest()
        simAvailabilityRequest.setActionType("Post2Pre")
        // RET users send an empty agent ID; every other user type sends sbaPosCode.
        if (smartUser.getUserType().equals("RET", ignoreCase = true)) {
            simAvailabilityRequest.setAgentId("")

        } else {
            simAvailabilityRequest.setAgentId(smartUser.sbaPosCode)
        }
        simAvailabilityRequest.setCircleId(smartUser.getUserCircle())
        simAvailabilityRequest.setDigitalSale("N")
        simAvailabilityRequest.setEntOrgId(smartUser.getPosCode())
        simAvailabilityRequest.setEntTypeId(EntityUtils.resolveEntityType(smartUser.userType))
        simAvailabilityRequest.setMobileNumber(session?.customerMobileNo)
        simAvailabilityRequest.setOldsimNumber(oldSimNumber)
        // Reads the new SIM number written by validateSimNumber. Both session fields were obtained
        // from ActivationSession.getInstance(), so validation must happen before this request is
        // built.
        simAvailabilityRequest.setSimNumber(activationSession.newSimNumber)
        simAvailabilityRequest.setTransactionId(activationSession.getTransactionId())
        simAvailabilityRequest.setUpcCode("")
        simAvailabilityRequest.setUserId(activationSession.cposUserId)
        // The presenter replies through onCposResponse.
        presenter?.validateMsisdn(simAvailabilityRequest)


    }


    fun onBrandResolved(brand: String?) {
        disableInputs()
        session?.setCustBrand(brand)
        activationSession.setActivatingMsisdnCircle(smartUser.getUserCircle())

        // A checked COCP box leads to the authorisation-letter step; otherwise the flow goes to
        // eKYC number and email validation.
        if (cocpCheckBox!!.isChecked()) {
            proceedToNextStep()
        } else {
            proceedToAlternateStep()
        }
    }

    private fun observeViewModel() {
        esimViewModel.loadingLiveData.observe(this, Observer {
            // Shows or hides the loading indicator as the view model reports loading.
            if (it) showLoading() else hideLoading()
        })

        esimViewModel.simNumberLiveData.observe(this, Observer {
            // Every eSIM response is handled here; a null value fails the non-null assertion.
            handleEsimResponse(it!!)
        })

    }

    private fun setupEsimView(view: View?) {
        // Applies only to eSIM activations. It hides physical SIM entry and the KYC area until
        // generateEsim succeeds, and shows the generate button instead.
        if (activationSession.getActivationType() == ActivationType.ESIM) {
            generateEsimButton = view?.findViewById(R.id.btnGenerateEsim)
            esimLayout = view?.findViewById(R.id.layoutEsim)
            val tvTitleMobileNumber = esimLayout?.findViewById<TextView>(R.id.tvTitleMobileNumber)
            val tvMobileNumber = esimLayout?.findViewById<TextView>(R.id.tvMobileNumber)
            val tvEsimNumber = esimLayout?.findViewById<TextView>(R.id.tvEsimNumber)

            tvTitleMobileNumber?.setVisibility(View.GONE)
            tvMobileNumber?.setVisibility(View.GONE)
            esimLayout?.setVisibility(View.GONE)
            esimNumberView = tvEsimNumber
            simNoLayout!!.setVisibility(View.GONE)
            simNoLayout!!.setVisibility(View.GONE)
            generateEsimButton?.setVisibility(View.VISIBLE)
            kycOtherLayout?.setVisibility(View.GONE)
            applyEkycDefaults()
            generateEsimButton?.setOnClickListener { generateEsim() }
        }
    }

    private fun generateEsim() {
        val jsonObject = JsonObject()
        // The request always asks for a Primary, non-MNP eSIM for the session's transaction,
        // customer number and the user's circle.
        jsonObject.addProperty("trxid", activationSession.transactionId)
        jsonObject.addProperty("customerMsisdn", activationSession.customerMobileNo)
        jsonObject.addProperty("circle", smartUser.userCircle)
        jsonObject.addProperty("simCategory", "Primary")
        jsonObject.addProperty("isMNP", "N")
        esimViewModel.getSimNumber(jsonObject)

    }

    private fun handleEsimResponse(response: ESIMResponse) {
        // Exception code 1000 counts as success, but the ICCID must also be at least 19 characters
        // long. For example, a 20-character ICCID is accepted and an 18-character one brings up
        // the alert.
        if (response.exceptionCode.equals("1000")) {
            if (CommonUtils.isValidString(response.iccid) && response.iccid!!.length >= 19) {
                activationSession.imsi = response.imsi
                activationSession.profileType = response.profileType
                generateEsimButton?.setVisibility(View.GONE)
                esimLayout?.setVisibility(View.VISIBLE)
                kycOtherLayout?.setVisibility(View.VISIBLE)
                esimNumberView?.setText(response.iccid)
                // Placing the ICCID in the SIM field lets Proceed validate and submit it. Because
                // the text jumps straight to 20 characters, no dashes are inserted.
                simNumberInput?.setText(response.iccid)
            } else
                baseActivity.showAlert(getString(R.string.alert_title), response.exceptionMsg + " - " + response.exceptionCode)
        } else {
            // For any code other than 1000, confirming the dialog restarts the whole flow, while
            // closing it leaves the screen as it is.
            ErrorDialog.showDialog(baseActivity, getString(R.string.alert),
                    response.exceptionMsg + " - " + response.exceptionCode, R.drawable.ic_icon_error,
                    getString(R.string.okay), false, object : ErrorDialog.DialogCallback {
                override fun onPositiveClick() {
                    restartFlow()
                }

                override fun onCloseClick() {

                }
            })
        }
    }

    private fun proceedToNextStep() {
        // Moves on only when the parent is a BaseClassActivation; otherwise the call does nothing.
        val fragment = parentFragment
        if (fragment is BaseClassActivation) {
            (fragment as BaseClassActivation).showAuthLetterCapture()
        }
    }

    private fun proceedToAlternateStep() {
        // Like proceedToNextStep, this does nothing unless the parent is a BaseClassActivation.
        val fragment = parentFragment
        if (fragment is BaseClassActivation) {
            fragment.showEkycNumEmailValidation()
        }
    }

}
