/*
 * Runs the screen that moves a customer's number from postpaid to prepaid, from number entry
 * through OTP verification to either the next connection step or a migration request. A 10-digit
 * number goes to the presenter for validation, and a successful start triggers status polling on a
 * background Timer. The polled status fills the customer fields and the PostToPreDetails, then
 * unlocks Send OTP, which unlocks OTP verification, which in turn unlocks Proceed. The connection
 * fragment passed to create() supplies form validation, the certificate camera and its image, and
 * the next step. Shared state sits in the ActivationSession and SmartUser singletons and in the
 * fragment's string fields, which later steps read.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.PostToPreDetails
import com.norlanex.activation.model.PostToPreResponseModel
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment
import com.norlanex.activation.ui.common.mobileconnection.posttopre.otp.PostToPreOtpPresenter
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.CommonDataSharingViewModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.RadioGroupStyler


import org.apache.log4j.Logger
import org.json.JSONObject

import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the view for both presenters, as the reason spinner's selection listener and as the
 * click listener for the three buttons. Its own TextWatcher methods are empty, because the two
 * input fields use their own anonymous watchers.
 */
class VILFragmentPostToPre : BaseFragment(), TextWatcher, PostToPreOtpView, View.OnClickListener, PostToPreView,
    AdapterView.OnItemSelectedListener {
    /**
     * The 45-second countdown that keeps Send OTP disabled. It is replaced on each restart and
     * cancelled when inputs are locked or the view is destroyed.
     */
    private var resendTimer: CountDownTimer? = null
    private var sendOtpButton: TextView? = null
    private var verifyOtpButton: TextView? = null
    /**
     * Drives sending and verifying the OTP. It must be created in onCreate before initViews
     * attaches this view to it.
     */
    private var otpPresenter: PostToPrePresenterView<PostToPreOtpView>? = null
    private lateinit var rgPwd: RadioGroup
    /**
     * Written by the polling Timer thread and read again inside runOnUiThread, so volatile makes
     * each increment visible to the main thread.
     */
    @Volatile
    var tickCount = 0
    /**
     * Background timer for status polling. Any previous one is cancelled before a new polling run
     * starts, and it is cancelled in onDestroyView.
     */
    private var statusTimer: Timer? = null
    private lateinit var rbPwdYes: RadioButton
    private lateinit var rbPwdNo: RadioButton
    var viewModel: PostToPreViewModel? = null
        private set
    private lateinit var commonDataSharingViewModel: CommonDataSharingViewModel
    private var reasonSpinner: Spinner? = null
    private lateinit var cardViewCamera: CardView
    private lateinit var imgPwdCertificate: AppCompatImageView
    private lateinit var llPwdCertificate: LinearLayoutCompat
    /**
     * Spinner entries: the "Select Reason" placeholder first, then the reason texts for the user's
     * circle.
     */
    private var reasons: ArrayList<String>? = null
    private lateinit var imgPwdDelete: AppCompatImageView
    private lateinit var tvPwdAlert: AppCompatTextView
    /**
     * Maps a reason's display text to its id. If two reasons share a text, the later id wins. It
     * stays null when the preference cannot be parsed.
     */
    private var reasonIdMap: HashMap<String, String>? = null
    lateinit var etPostPreMsisdn: EditText
    lateinit var etVerifyOtp: EditText
    lateinit var tvVisitCount: TextView
    private var proceedButton: ImageButton? = null
    /**
     * Validates the number, initiates the migration and checks reverification. Created in
     * onCreate.
     */
    lateinit var vilPresenterPostToPre: PostToPrePresenter<PostToPreView>
    private var activationSession: ActivationSession? = null
    private var listener: NavigationListener? = null
    private var rootView: View? = null
    /**
     * This fragment's own connection step, set by create(), so it goes with the fragment instead
     * of keeping the last connection step alive.
     */
    private var mobileConnectionFragment: VILMobileConnectionFragment? = null
    private var otpTimerText: TextView? = null
    /**
     * SIM, brand, SR status, 15-day flag and customer names are filled by handleTransactionStatus
     * and then read by the Proceed routing and by submitPostToPre.
     */
    private var sim: String? = ""
    private var migrationReason: String? = ""
    private var user = SmartUser.getInstance()
    private var srStatus = ""
    private var brandName = ""
    /**
     * Circle-wise visit count read from preferences in initViews. It is passed to
     * initiatePostToPre and compared against "1" and "2" when routing Proceed.
     */
    private var visitCountValue = ""
    /**
     * Conversation id from onInitSuccess. It is polled for status and sent as ConversationID.
     */
    private var transactionId = ""
    private var transactionMode = ""
    private var firstName = ""
    private var familyName = ""
    private var middleName = ""
    private var isRetSr15Days = ""
    /**
     * Last 10-digit number the text watcher sent for validation. The Done action compares against
     * it so the same number is not validated twice.
     */
    private var otpMsisdn = ""
    private val logger = Logger.getLogger(VILFragmentPostToPre::class.java.name)
    /**
     * Collects customer data from the status response and OTP timings from verification. It is
     * handed to the ActivationSession.
     */
    private val postToPreDetails by lazy { PostToPreDetails() }

    /**
     * Wires the views, loads the reasons and sets the starting state: Proceed, OTP entry, Verify
     * and Send OTP all disabled. The presenters are attached before any listener can call into
     * them.
     */
    override fun initViews(view: View) {
        CommonUtils.hideKeyboard(view, baseActivity)
        vilPresenterPostToPre.attachView(this)
        otpPresenter?.attachView(this)
        sendOtpButton = view.findViewById<View>(R.id.btnSendOtp) as TextView
        verifyOtpButton = view.findViewById<View>(R.id.btnVerifyOtp) as TextView
        etVerifyOtp = view.findViewById<View>(R.id.etOtp) as EditText
        otpTimerText = view.findViewById<View>(R.id.tvOtpTimer) as TextView
        proceedButton = view.findViewById<View>(R.id.btnProceed) as ImageButton
        tvVisitCount = view.findViewById<View>(R.id.tvVisitCount) as TextView
        reasonSpinner = view.findViewById<View>(R.id.spnPostPreReason) as Spinner
        sendOtpButton!!.setOnClickListener(this)
        verifyOtpButton!!.setOnClickListener(this)
        proceedButton!!.setOnClickListener(this)
        reasons = ArrayList<String>()
        etPostPreMsisdn = view.findViewById<View>(R.id.etPostPreMsisdn) as EditText
        reasonSpinner?.onItemSelectedListener = this
        try {
            // The preference holds a JSON object keyed by circle. Each circle's value has a
            // "reason" array of objects with "value" (the display text) and "id".
            val reasonVal = prefs.getString("MIGRATION_REASON", "")
            // An empty or malformed preference throws here, before the placeholder and the map
            // exist. The spinner then holds only the placeholder and reasonIdMap stays null.
            val jsonobj = JSONObject(reasonVal)
            val circleIt = jsonobj.keys()
            reasonIdMap = HashMap()
            reasons?.add("Select Reason")
            while (circleIt.hasNext()) {
                val ca = circleIt.next()
                // Only reasons for the logged-in user's circle are loaded. For example, with the
                // circles "A" and "B" and the user in "B", only B's reasons follow the
                // placeholder.
                if (ca == user!!.userCircle) {
                    val obj = jsonobj[ca]
                    val reasonArray = (obj as JSONObject).getJSONArray("reason")
                    for (i in 0 until reasonArray.length()) {
                        val innerObject = reasonArray.getJSONObject(i)
                        reasonIdMap!![innerObject["value"].toString()] = innerObject["id"].toString()
                        reasons?.add(innerObject["value"].toString())
                    }
                }
            }
        } catch (e: Exception) {
            logger.error("Unable to load migration reasons", e)
            // If parsing fails after the placeholder was added, the list already holds it and any
            // reasons read so far, so the placeholder is not added twice.
            if (reasons?.isEmpty() == true) {
                reasons?.add("Select Reason")
            }
        }
        visitCountValue = prefs.getString("circleWiseVisit", "")
        etPostPreMsisdn.imeOptions = EditorInfo.IME_ACTION_DONE
        etPostPreMsisdn.letterSpacing = (0.3).toFloat()
        // Caps the number at 10 characters, so the length checks elsewhere never see more than 10.
        val filter = InputFilter.LengthFilter(10)
        etPostPreMsisdn.filters = arrayOf(filter)
        // Triggers on the Enter key or the Done action. Returning false lets the IME run its
        // default handling. Pressing Done on a number the watcher already initiated does
        // nothing more.
        etPostPreMsisdn.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val msisdn = etPostPreMsisdn.text.toString()
                if (msisdn.length == 10 && msisdn == otpMsisdn) {
                    // The watcher has already initiated for this number.
                } else if (msisdn.length == 10) {
                    // A retailer ("RET") passes its own login number as the retailer number; any
                    // other user type passes its linked retailerMsisdn.
                    val retailerMsisdn: String =
                        if (user!!.userType.equals("RET", ignoreCase = true)) user!!.loginMsisdnNumber else user!!.retailerMsisdn
                    vilPresenterPostToPre.validateMsisdn(
                        msisdn,
                        retailerMsisdn,
                        user!!.userCircle, user!!.loginMsisdnNumber, "POST_TO_PRE")
                } else {
                    showToast("Please enter valid MSISDN")
                }
            }
            return@OnEditorActionListener false
        })
        etPostPreMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires on every edit. As soon as the field holds exactly 10 digits, the number is
                // recorded in otpMsisdn and validated, without waiting for Done.
                if (etPostPreMsisdn.text != null && etPostPreMsisdn.text.length == 10 && TextUtils.isDigitsOnly(
                        etPostPreMsisdn.text
                    )) {
                    otpMsisdn = etPostPreMsisdn.text.toString()
                    val retailerMsisdn: String =
                        if (user!!.userType.equals("RET", ignoreCase = true)) user!!.loginMsisdnNumber else user!!.retailerMsisdn
                    vilPresenterPostToPre.validateMsisdn(
                        otpMsisdn,
                        retailerMsisdn,
                        user!!.userCircle,
                        user!!.loginMsisdnNumber, "POST_TO_PRE")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etVerifyOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Forwards every edit of the OTP field to the OTP presenter.
                otpPresenter!!.showPostToPreError(s.toString())
            }
        })
        disableProceedButton()
        disableOtpVerification()
        sendOtpButton?.isEnabled = false
        sendOtpButton?.background =
            resources.getDrawable(R.drawable.rounded_grey_button)
        // The adapter is built after the reasons are loaded, so the placeholder is position 0 and
        // selected by default.
        if (reasonSpinner != null) {
            val list = reasons
            if (list != null) {
                val adapter =
                    ArrayAdapter(
                        baseActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        list)
                reasonSpinner!!.adapter = adapter
            }
        }
        bindPwdViews(view)
        // In the TOO journey the number comes from the TOO session and cannot be edited. Because
        // setText runs after the watcher is attached, a 10-digit value starts validation straight
        // away.
        if (activationSession!!.getFromJourneyName().equals(ConnectionType.TOO.value)) {
            etPostPreMsisdn.isEnabled = false
            etPostPreMsisdn.setText(TOOSession.getInstance().getCustomerMsisdn())
        }
    }

    /**
     * Binds the certificate ("PWD") radio group, camera card, preview and alert. "No" starts
     * selected, with the alert shown and the certificate area hidden.
     */
    private fun bindPwdViews(parent: View) {
        val layoutPwd: View = parent.findViewById(R.id.layoutPwd)
        rgPwd = layoutPwd.findViewById<RadioGroup>(R.id.rgPwd)
        rbPwdYes = layoutPwd.findViewById<RadioButton>(R.id.rbPwdYes)
        rbPwdNo = layoutPwd.findViewById<RadioButton>(R.id.rbPwdNo)
        cardViewCamera = layoutPwd.findViewById<CardView>(R.id.cardViewCamera)
        imgPwdCertificate = layoutPwd.findViewById<AppCompatImageView>(R.id.imgPwdCertificate)
        imgPwdDelete = layoutPwd.findViewById<AppCompatImageView>(R.id.imgPwdDelete)
        llPwdCertificate = layoutPwd.findViewById<LinearLayoutCompat>(R.id.llPwdCertificate)
        tvPwdAlert = layoutPwd.findViewById(R.id.tvPwdAlert)
        val typeface = Typeface.create(
            ResourcesCompat.getFont(
                baseActivity,
                R.font.vi_medium), Typeface.NORMAL)
        // Applies the medium font to the "PWD" spans within the alert text.
        Extensions.run { tvPwdAlert.applyTypefaceToSpans(typeface, tvPwdAlert.text.toString(), "PWD") }
        rbPwdNo.isChecked = true
        rbPwdYes.setOnClickListener { view ->
            llPwdCertificate.visibility = View.VISIBLE
            tvPwdAlert.visibility = View.GONE
            RadioGroupStyler.applyBoldRegularWithColors(rgPwd, baseActivity)
        }
        rbPwdNo.setOnClickListener { view ->
            imgPwdDelete.performClick()
            llPwdCertificate.visibility = View.GONE
            tvPwdAlert.visibility = View.VISIBLE
            RadioGroupStyler.applyBoldRegularWithColors(rgPwd, baseActivity)
        }
        // The camera and the stored image belong to the connection fragment. Both handlers do
        // nothing if it was not set.
        cardViewCamera.setOnClickListener { view -> mobileConnectionFragment?.openCamera() }
        imgPwdDelete.setOnClickListener { view ->
            mobileConnectionFragment?.clearPwdImage()
            imgPwdCertificate.visibility = View.GONE
            imgPwdDelete.visibility = View.GONE
        }
        // Runs after the click listeners are set, so the forced performClick on "No" also runs its
        // handler.
        setupPwdOptions()
        RadioGroupStyler.applyBoldRegularWithColors(rgPwd, baseActivity)
    }

    /**
     * For an eKYC session when eKYC finding is off for the user, "Yes" is hidden and "No" is
     * forced. Otherwise both options are shown.
     */
    private fun setupPwdOptions() {
        val isEkycFindingEnabled = user?.isEKYCFindingEnable == true
        if (!isEkycFindingEnabled && activationSession != null && activationSession!!.isEkyc) {
            rbPwdYes.visibility = View.GONE
            rbPwdNo.performClick()
        } else {
            rbPwdYes.visibility = View.VISIBLE
        }
    }

    /**
     * Creates the presenters and reads the session before onCreateView and initViews use them.
     * Observation of shared data starts here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vilPresenterPostToPre = PostToPrePresenter()
        otpPresenter = PostToPreOtpPresenter()
        activationSession = ActivationSession.getInstance()
        commonDataSharingViewModel = ViewModelProvider(baseActivity).get(
            CommonDataSharingViewModel::class.java)
        observeSharedData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.vil_layout_post_to_pre, container, false)
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        viewModel = ViewModelProvider(this).get(PostToPreViewModel::class.java)
        return rootView
    }

    /**
     * The host must implement NavigationListener, or the cast throws when the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as NavigationListener
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = activity as NavigationListener
    }

    /**
     * Shows the certificate block (llPwd) when the shared value is true and hides it when false.
     * LiveData delivers values only while the fragment is at least started, after its view exists.
     */
    private fun observeSharedData() {
        commonDataSharingViewModel.sharedLiveData.observe(this, Observer { isIndia: Boolean ->
            if (isIndia) {
                requireView().findViewById<View>(R.id.llPwd).setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<View>(R.id.llPwd).setVisibility(View.GONE)
            }
        })
    }

    /**
     * Pops this screen, clears the shared ActivationSession and asks the host to navigate back.
     */
    fun exitFlow() {
        popFragmentBackStack()
        ActivationSession.resetInstance()
        listener!!.goBack()
    }

    /**
     * Ignores the placeholder. For a real reason, it looks up the reason's id and stores it both
     * locally and in the session.
     */
    override fun onItemSelected(parentView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!reasonSpinner?.selectedItem.toString()
                .equals("Select Reason", ignoreCase = true)
        ) {
            migrationReason = reasonIdMap!![reasonSpinner?.selectedItem.toString()]
            if (activationSession != null) {
                activationSession!!.setPost2PreMigrationReason(reasonIdMap!![reasonSpinner?.selectedItem.toString()])
            }
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>?) {}
    override fun onClick(v: View) {
        // Send OTP: clears any earlier OTP entry and stores the number in the session. The number
        // stored here is the one later used for verification.
        if (v === sendOtpButton) {
            etVerifyOtp.text.clear()
            val phoneNumber = etPostPreMsisdn.text.toString()
            if (phoneNumber.length >= 10) {
                activationSession!!.setPostTopreNumber(phoneNumber)
                otpPresenter!!.showPostToPreStatus(etPostPreMsisdn.text.toString(), false)
            } else {
                etPostPreMsisdn.error = getString(R.string.msg_enter_valid_msisdn)
                showToast(getString(R.string.msg_enter_valid_msisdn))
            }
        } else if (v === verifyOtpButton) {
            val otp = etVerifyOtp.text.toString()
            // A code is accepted only if it is exactly 4 characters. It is verified against the
            // number saved at send time, not the field's current text.
            if (otp.length == 4) {
                otpPresenter!!.showPostToPreDetails(activationSession!!.getPostTopreNumber(), otp, "", false)
            } else {
                etVerifyOtp.error = "Please enter OTP"
                showToast("Please enter OTP")
            }
        } else if (v === proceedButton) {
            // After validation, the certificate flag is saved, every input and Proceed are locked,
            // and the customer number goes to the session before routing.
            if (validateForm()) {
                updatePwdFlag()
                cancelTimerAndDisable()
                disableProceedButton()
                activationSession!!.setCustomerMobileNo(etPostPreMsisdn.text.toString())
                // Routing by visit count, 15-day SR flag and SR status. Visit "1" with "N", visit
                // "1" with "Y" and "Closed", and visit "2" with "Y" and "ClosedSR" go to the next
                // step. Every other combination submits a migration request.
                if (CommonUtils.isValidString(visitCountValue) &&
                    visitCountValue == "1" &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("N", ignoreCase = true)
                ) {
                    mobileConnectionFragment!!.proceedToNextStep()
                } else if (CommonUtils.isValidString(visitCountValue) &&
                    visitCountValue == "1" &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("Y", ignoreCase = true) &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("Closed", ignoreCase = true)
                ) {
                    mobileConnectionFragment!!.proceedToNextStep()
                } else if (CommonUtils.isValidString(visitCountValue) &&
                    visitCountValue == "2" &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("N", ignoreCase = true) &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("Open", ignoreCase = true) ||
                    CommonUtils.isValidString(visitCountValue) &&
                    visitCountValue == "2" &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("N", ignoreCase = true) &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("Closed", ignoreCase = true) || CommonUtils.isValidString(visitCountValue) &&
                    visitCountValue == "2" &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("N", ignoreCase = true) &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("ClosedSR", ignoreCase = true)
                ) {
                    submitPostToPre()
                } else if (CommonUtils.isValidString(visitCountValue) && visitCountValue.equals(
                        "2",
                        ignoreCase = true) &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("Y", ignoreCase = true) &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("Closed", ignoreCase = true)
                ) {
                    submitPostToPre()
                } else if (CommonUtils.isValidString(visitCountValue) && visitCountValue.equals(
                        "2",
                        ignoreCase = true) &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days.equals("Y", ignoreCase = true) &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("ClosedSR", ignoreCase = true)
                ) {
                    mobileConnectionFragment!!.proceedToNextStep()
                } else if (CommonUtils.isValidString(visitCountValue) &&
                    visitCountValue.equals("2", ignoreCase = true) &&
                    CommonUtils.isValidString(isRetSr15Days) &&
                    isRetSr15Days == "N" &&
                    CommonUtils.isValidString(srStatus) &&
                    srStatus.equals("No request found for Post To Pre", ignoreCase = false)
                ) {
                    submitPostToPre()
                } else {
                    submitPostToPre()
                }
            }
        }
    }

    /**
     * The connection fragment's own fields must be valid, a real reason must be chosen, and then
     * the certificate check must pass. The first failure shows its toast and returns false.
     */
    private fun validateForm(): Boolean {
        if (!mobileConnectionFragment!!.isValid()) {
            showToast(resources.getString(R.string.enter_valid_frc))
            return false
        } else if (reasonSpinner?.selectedItem.toString().equals(
                "Select Reason", ignoreCase = true)
        ) {
            showToast(resources.getString(R.string.valid_migration))
            return false
        }
        return validatePwdCheck()
    }

    /**
     * With "Yes" selected, the connection fragment must report the certificate ready. With "No"
     * the check passes, provided the connection fragment exists.
     */
    private fun validatePwdCheck(): Boolean {
        return if (mobileConnectionFragment == null) {
            false
        } else !rbPwdYes.isChecked || mobileConnectionFragment!!.isPwdReady()
    }

    private fun updatePwdFlag() {
        activationSession!!.setPwd(rbPwdYes.isChecked)
    }

    /**
     * Keeps the conversation id for polling and submission. The init message is toasted only when
     * RV eKYC is off, and polling starts on the main thread.
     */
    override fun onInitSuccess(message: String, transactionId: String) {
        this.transactionId = transactionId
        if (!user!!.isRvEKYCEnabled) {
            showToast(message)
        }
        val hostActivity: Activity? = baseActivity
        if (hostActivity != null && !hostActivity.isFinishing) {
            hostActivity.runOnUiThread { startStatusPolling(transactionId) }
        }
    }

    override fun showOtpSent() {}
    /**
     * Saves the certificate flag, enables Proceed and stores the OTP sent and verified times along
     * with the entered code in the migration details.
     */
    override fun showOtpVerified(otpVerify: OtpVerify) {
        updatePwdFlag()
        enableProceedButton()
        val hostActivity: Activity? = baseActivity
        if (hostActivity != null && !hostActivity.isFinishing) {
            hostActivity.runOnUiThread { showToastResource(R.string.otp_ver_success) }
        }
        postToPreDetails.setOtpGenerationTime(otpVerify.getOTPSentDateTime())
        postToPreDetails.otp = etVerifyOtp.text.toString()
        postToPreDetails.setOtpVerificationTime(otpVerify.getOTPVerficationDateTime())
    }

    override fun showOtpError() {}
    /**
     * Greys out Send OTP and restarts the 45-second resend countdown. Any running countdown is
     * cancelled first, so only one drives the timer text.
     */
    override fun showOtpTimeout() {
        val hostActivity: Activity? = baseActivity
        if (hostActivity != null && !hostActivity.isFinishing) {
            hostActivity.runOnUiThread {
                sendOtpButton!!.isEnabled = false
                sendOtpButton!!.background =
                    resources.getDrawable(R.drawable.rounded_grey_button)
                if (resendTimer != null) {
                    resendTimer!!.cancel()
                    startResendTimer()
                } else {
                    startResendTimer()
                }
            }
        }
    }

    /**
     * Enables the OTP field and the Verify button regardless of the value passed.
     */
    override fun setOtpResendEnabled(enabled: Boolean) {
        val hostActivity: Activity? = baseActivity
        if (hostActivity != null && !hostActivity.isFinishing) {
            hostActivity.runOnUiThread {
                etVerifyOtp.setEnabled(true)
                verifyOtpButton?.setEnabled(true)
                verifyOtpButton?.setBackground(resources.getDrawable(R.drawable.rounded_button_black)) }
        }
    }

    /**
     * Success unlocks Send OTP. A failure with a close icon shows an alert that leaves the flow on
     * confirm. Any other failure only shows a toast.
     */
    override fun onReverificationResult(success: Boolean, showCloseIcon: Boolean, message: String) {
        if (success) {
            enableSendOtpButton()
        } else if (showCloseIcon) {
            if (activity != null) {
                activity!!.runOnUiThread { showErrorAlertUi(message) }
            }
        } else {
            showToast(message)
        }
    }

    private fun showErrorAlertUi(message: String) {
        showAlertAndExit(
            getString(R.string.alert_title),
            message)
    }

    /**
     * Shows the connection fragment's certificate bitmap as the preview background, with the
     * delete icon. It does nothing when there is no bitmap.
     */
    fun restoreCertificate() {
        if (mobileConnectionFragment != null) {
            val bitmap: Bitmap? = mobileConnectionFragment?.getPwdBitmap()
            if (bitmap != null) {
                imgPwdCertificate.background = BitmapDrawable(resources, bitmap)
                imgPwdCertificate.visibility = View.VISIBLE
                imgPwdDelete.visibility = View.VISIBLE
            }
        }
    }

    override fun showValidationError(message: String) {
        baseActivity.runOnUiThread {
            showAlertAndExit(
                getString(R.string.alert_title),
                message)
        }
    }

    override fun showServerError(message: String) {
        baseActivity.runOnUiThread { showToast(message) }
    }

    /**
     * Called by the presenter to initiate the migration for the entered number with the user's
     * login number, circle, IMEI and visit count. Initiation success arrives in onInitSuccess.
     */
    override fun showTafcopDisabled() {
        val msisdn = etPostPreMsisdn.text.toString()
        if (msisdn.length == 10) {
            vilPresenterPostToPre.initiatePostToPre(
                user!!.loginMsisdnNumber,
                msisdn,
                user!!.userCircle,
                user!!.imei,
                visitCountValue)
        } else {
            showToast("Please enter valid MSISDN")
        }
    }

    /**
     * Counts down 45 seconds in 1-second ticks. The text shows the resend label followed by the
     * whole seconds left, and Send OTP is re-enabled when it finishes.
     */
    fun startResendTimer() {
        val hostActivity = baseActivity
        resendTimer = object : CountDownTimer(45000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (hostActivity != null && !hostActivity.isFinishing) {
                    otpTimerText!!.visibility = View.VISIBLE
                    otpTimerText!!.text = hostActivity.getString(R.string.str_resend_in) +
                        millisUntilFinished / 1000
                }
            }

            override fun onFinish() {
                enableSendOtpButton()
            }
        }.start()
    }

    private fun cancelTimerAndDisable() {
        if (!baseActivity.isFinishing && baseActivity != null) {
            baseActivity.runOnUiThread { disableAllInputsUi(this) }
        }
    }

    fun disableProceedButton() {
        if (!baseActivity.isFinishing && baseActivity != null) {
            baseActivity.runOnUiThread { proceedButton!!.setEnabled(false) }
        }
    }

    fun enableProceedButton() {
        if (!baseActivity.isFinishing && baseActivity != null) {
            baseActivity.runOnUiThread { proceedButton!!.setEnabled(true) }
        }
    }

    /**
     * Locks the screen after Proceed: stops the countdown and hides its text, then disables the
     * number, OTP, Send OTP, the reason spinner, each certificate radio button, delete and camera.
     */
    private fun disableAllInputsUi(it: VILFragmentPostToPre) {
        if (it.resendTimer != null) {
            it.resendTimer!!.cancel()
            it.otpTimerText!!.visibility = View.INVISIBLE
        }
        it.etPostPreMsisdn.isEnabled = false
        it.etVerifyOtp.isEnabled = false
        it.sendOtpButton!!.isEnabled = false
        it.reasonSpinner!!.isEnabled = false
        for (index in 0 until it.rgPwd.childCount) {
            it.rgPwd.getChildAt(index).isEnabled = false
        }
        it.imgPwdDelete.isEnabled = false
        it.cardViewCamera.isEnabled = false
    }

    /**
     * Shown only while the fragment is active. Confirming pops the back stack and then leaves the
     * flow through exitFlow; cancelling leaves the screen as it is.
     */
    fun showAlertAndExit(title: String, message: String) {
        if (isFragmentActive()) {
            CommonUtils.showPositiveDialog(context, title, message, object : ConfirmListener {
                override fun onConfirm() {
                    if (activity != null && isAdded) {
                        popFragmentBackStack()
                        exitFlow()
                    }
                }

                override fun onCancel() {}
            })
        }
    }

    /**
     * Hides the countdown text and makes Send OTP active and black.
     */
    fun enableSendOtpButton() {
        val hostActivity: Activity? = baseActivity
        if (hostActivity != null && !hostActivity.isFinishing) {
            hostActivity.runOnUiThread {
                otpTimerText!!.visibility = View.INVISIBLE
                sendOtpButton!!.isEnabled = true
                sendOtpButton!!.background = resources.getDrawable(R.drawable.rounded_button_black)
            }
        }
    }

    fun disableOtpVerification() {
        etVerifyOtp.isEnabled = false
        verifyOtpButton?.isEnabled = false
        verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_grey_button)
    }

    /**
     * Builds the migration request from the values gathered by handleTransactionStatus and the
     * chosen reason id. The user's circle is sent as both the store circle and the customer
     * circle.
     */
    private fun submitPostToPre() {
        val request2openSR = JSONObject()
        request2openSR.put("ConversationID", transactionId)
        request2openSR.put("migrationReason", migrationReason)
        request2openSR.put("sim", sim)
        request2openSR.put("brand", brandName)
        request2openSR.put("StoreCircleId", user?.userCircle)
        request2openSR.put("CustomerMSISDN", etPostPreMsisdn.text)
        request2openSR.put("CustomerCircleId", user?.userCircle)
        request2openSR.put("FirstName", firstName)
        request2openSR.put("MiddleName", middleName)
        request2openSR.put("FamilyName", familyName)
        request2openSR.put("EntOrgId", user?.posCode)
        request2openSR.put("EntTypeId", EntityUtils.resolveEntityType(user?.userType))
        request2openSR.put("AgentId", "")
        showLoading()
        viewModel?.getPostToPreResponse(request2openSR, activity)?.observe(
            this,
            Observer<PostToPreResponseModel?> { postToPreResponse ->
                hideLoading()
                // On success, code "2010" shows the submitted alert and "2034" shows the server
                // message; any other success code only hides the loader. On failure the server
                // message is shown. Each alert leaves the flow on confirm.
                if (postToPreResponse!!.success) {
                    if (postToPreResponse.exceptionCode == "2010") {
                        showAlertAndExit(
                            getString(R.string.alert_title),
                            getString(R.string.retention_req_submited)
                        )
                    } else if (postToPreResponse.exceptionCode == "2034") {
                        showAlertAndExit(
                            getString(R.string.alert_title),
                            postToPreResponse.exceptionMsg
                        )
                    }
                } else {
                    showAlertAndExit(getString(R.string.alert_title), postToPreResponse.exceptionMsg)
                }
            })
    }

    /**
     * Puts the captured certificate preview back after the camera returns.
     */
    override fun onResume() {
        super.onResume()
        if (mobileConnectionFragment != null && mobileConnectionFragment?.hasPwdFile() == true) {
            restoreCertificate()
        }
    }

    /**
     * Stops both timers so no countdown tick or status poll runs against a destroyed view.
     */
    override fun onDestroyView() {
        resendTimer?.cancel()
        statusTimer?.cancel()
        super.onDestroyView()
    }

    // Polls the transaction status every 10 seconds, giving up after the fifth tick
    private fun startStatusPolling(transactionId: String) {
        showLoading()
        statusTimer?.cancel()
        tickCount = 0
        statusTimer = Timer("PostToPreTrnxStatus", false)
        statusTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // tickCount is a fragment field, not local to this task; it is reset when each
                // polling run starts.
                tickCount++
                if (tickCount == 5) {
                    // Cancels this TimerTask so it never runs again. A later startStatusPolling
                    // replaces the Timer itself.
                    cancel()
                    hideLoading()
                    if (activity != null) {
                        activity!!.runOnUiThread {
                            showAlertAndExit(
                                getString(R.string.alert_title),
                                getString(R.string.message_unknown_error))
                        }
                    }
                } else if (activity != null) {
                    activity!!.runOnUiThread {
                        // Checked again on the main thread, because the poll thread may have
                        // reached tick 5 by the time this block runs.
                        if (tickCount < 5) {
                            viewModel?.getTransactionStatus(
                                SmartUser.getInstance().loginMsisdnNumber,
                                transactionId,
                                user!!.imei
                            )?.observe(
                                this@VILFragmentPostToPre,
                                Observer<PostToPreTransactionStatusModel?> { model ->
                                    if (model != null) {
                                        hideLoading()
                                        val exceptionCode = model.exceptionCode
                                        if (exceptionCode != null) {
                                            when (exceptionCode) {
                                                "2010" -> {
                                                    hideLoading()
                                                    cancel()
                                                    handleTransactionStatus(
                                                        model,
                                                        transactionId
                                                    )
                                                }
                                                "2011" -> {
                                                    // Within "2011", "FAILED" and "OPEN_SR" stop polling
                                                    // with an alert. "INPROGRESS" toasts, restarts the
                                                    // resend countdown and keeps polling with the loader
                                                    // shown. Any other non-empty status does nothing,
                                                    // and an empty one is treated like "FAILED".
                                                    if (CommonUtils.isValidString(model.status)) {
                                                        if (model.status == "FAILED") {
                                                            showAlertAndExit(
                                                                getString(R.string.alert_title),
                                                                model.exceptionMsg
                                                            )
                                                            showOtpTimeout()
                                                            verifyOtpButton?.isEnabled = false
                                                            verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_grey_button)
                                                            cancel()
                                                        } else if (model.status == "INPROGRESS") {
                                                            showToast(model.exceptionMsg)
                                                            showOtpTimeout()
                                                            showLoading()
                                                            verifyOtpButton?.isEnabled = false
                                                            verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_grey_button)
                                                        } else if (model.status == "OPEN_SR") {
                                                            showAlertAndExit(
                                                                getString(R.string.alert_title),
                                                                model.exceptionMsg
                                                            )
                                                            cancel()
                                                        }
                                                    } else {
                                                        showAlertAndExit(
                                                            getString(R.string.alert_title),
                                                            model.exceptionMsg
                                                        )
                                                        showOtpTimeout()
                                                        verifyOtpButton?.isEnabled = false
                                                        verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_grey_button)
                                                        cancel()
                                                    }
                                                }
                                                "2031" -> {
                                                    // Code "2031" uses the app's own message text rather
                                                    // than the server's.
                                                    showAlertAndExit(
                                                        getString(R.string.alert_title),
                                                        ErrorMessageResolver.getErrorMessage(
                                                            "2031",
                                                            activity))
                                                    cancel()
                                                }
                                                "2035", "2036", "2020" -> {
                                                    showAlertAndExit(
                                                        getString(R.string.alert_title),
                                                        model.exceptionMsg
                                                    )
                                                    cancel()
                                                }
                                                "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2032", "2033" -> {
                                                    showAlertAndExit(
                                                        getString(R.string.alert_title),
                                                        model.exceptionMsg
                                                    )
                                                    cancel()
                                                }
                                                "2055" -> {
                                                    showOtpTimeout()
                                                    verifyOtpButton?.isEnabled = false
                                                    verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_grey_button)
                                                    showAlertAndExit(
                                                        getString(R.string.alert_title),
                                                        model.exceptionMsg
                                                    )
                                                    cancel()
                                                }
                                            }
                                        }
                                    } else {
                                        // A null result stops polling. It shows an internet toast
                                        // when there is no connection and the unknown-error alert
                                        // otherwise. A code outside the listed ones only hides the
                                        // loader, so polling goes on.
                                        hideLoading()
                                        showOtpTimeout()
                                        verifyOtpButton?.isEnabled = false
                                        verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_grey_button)
                                        if (!hasNetworkConnection()) {
                                            showToast(getString(R.string.upi_internet_issue))
                                        } else {
                                            showAlertAndExit(
                                                getString(R.string.alert_title),
                                                getString(R.string.message_unknown_error))
                                        }
                                        cancel()
                                    }
                                })
                        }
                    }
                }
            }
        }, 10 * 1000.toLong(), 10 * 1000.toLong())
    }

    /**
     * On success, enables Verify, copies the customer, SIM, brand and SR data into the fields and
     * the session, and then decides whether Send OTP can be unlocked. A failed response shows its
     * message and leaves the flow on confirm.
     */
    private fun handleTransactionStatus(model: PostToPreTransactionStatusModel, transactionId: String) {
        if (model.success!!) {
            hideLoading()
            verifyOtpButton?.isEnabled = true
            verifyOtpButton?.background = resources.getDrawable(R.drawable.rounded_button_black)

            firstName = model.customer_fname
            familyName = model.customer_lname
            middleName = model.customer_mname
            postToPreDetails.brandName = model.brandName
            // Joined with single spaces, so an empty middle name gives two spaces: "A", "" and "C"
            // give "A  C".
            postToPreDetails.customer_name = "$firstName $middleName $familyName"
            postToPreDetails.alternate_contact_no = model.alternate_contact_no
            postToPreDetails.isPremium = model.getISPREMIUM()
            postToPreDetails.isRETSR15days = model.isRetSR15Days
            postToPreDetails.isSuccess = model.success
            postToPreDetails.sim = model.sim
            postToPreDetails.sr_Status = model.sr_status
            postToPreDetails.outstanding_Amount = model.outstanding_amount
            postToPreDetails.status = model.status
            postToPreDetails.cocp = model.cocp
            postToPreDetails.customerType = model.customerType
            srStatus = model.sr_status
            brandName = model.brandName
            isRetSr15Days = model.isRetSR15Days
            sim = model.sim
            activationSession?.setPostToPreDetails(postToPreDetails)
            activationSession?.setCustBrand(brandName)
            // Any visit count containing "1" shows 1, and anything else, including an empty value,
            // shows 2. For example, "1" and "12" show 1 and "3" shows 2.
            if (CommonUtils.isValidString(visitCountValue) && visitCountValue.contains(
                    "1")) {
                tvVisitCount.text = "1"
            } else {
                tvVisitCount.text = "2"
            }
            logger.info("##::## familyCustomerFlag " + model.familyCustomerFlag)
            // A null family flag counts as "N". Only "Y", in any case, stops the flow with the
            // family-customer alert.
            if ((if (model.familyCustomerFlag == null) "N" else model.familyCustomerFlag).equals(
                    "Y",
                    ignoreCase = true)) {
                showAlertAndExit(
                    getString(R.string.alert),
                    getString(R.string.msg_post_pre_family_customer))
            } else if (!activationSession!!.getFromJourneyName().equals(ConnectionType.TOO.value) && !validateOutstanding(
                    model.outstanding_amount)) {
                // The outstanding alert is shown; Send OTP stays disabled.
            } else if (!activationSession!!.getFromJourneyName().equals(ConnectionType.TOO.value) && user.isRvEKYCEnabled) {
                vilPresenterPostToPre.checkReverification(otpMsisdn, transactionId, user!!.userCircle, brandName)
            } else {
                enableSendOtpButton()
            }
        } else {
            hideLoading()
            showAlertAndExit(getString(R.string.alert_title), model.exceptionMsg)
        }
    }

    /**
     * Returns false, showing an alert that exits on confirm, when the outstanding amount exceeds
     * the SP_OUTSTANDING_AMT limit (default 0). A null or unparsable amount counts as 0.0, which
     * never exceeds that default.
     */
    private fun validateOutstanding(outstanding: String?): Boolean {
        var outstandingAmt = 0.0
        if (outstanding != null) {
            try {
                outstandingAmt = outstanding.toDouble()
            } catch (ignored: Exception) {
            }
        }
        // The amount is compared as a double against the integer limit. "150.5" with a limit of
        // 100 fails with "Rs. 150.5", while "100" with a limit of 100 passes.
        if (outstandingAmt > prefs.getInt("SP_OUTSTANDING_AMT", 0)) {
            val outstandingMsg = "Request customer to clear outstanding of Rs. $outstandingAmt"
            showAlertWithListener(getString(R.string.alert), outstandingMsg, object : ConfirmListener {
                override fun onConfirm() {
                    exitFlow()
                }

                override fun onCancel() {}
            })
            return false
        }
        return true
    }

    override fun onInitialize() {}

    /**
     * Both presenter callbacks simply make Send OTP available again.
     */
    override fun showOtpScreen() {
        enableSendOtpButton()
    }

    override fun resetOtp() {
        enableSendOtpButton()
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    companion object {
        /**
         * Builds the fragment with the connection step it reports to. The certificate handlers and
         * Proceed depend on that step being set.
         */
        fun create(connectionFragment: VILMobileConnectionFragment): VILFragmentPostToPre {
            val fragmentPostToPre = VILFragmentPostToPre()
            fragmentPostToPre.mobileConnectionFragment = connectionFragment
            return fragmentPostToPre
        }
    }
}
