/*
 * Runs the RV POS declaration step, where the agent takes a live photo through a face-match
 * activity, ticks the declaration and confirms with an OTP tied to the login msisdn. Button taps
 * call ViewModelRVPosDeclaration, and its LiveData results return through observeViewModel to the
 * handle and on methods that update the screen. A verified OTP whose userkey matches the locally
 * derived value writes several values into RvSessionStore. The saved photo is then Base64-encoded
 * into the store, and the screen is replaced by FragmentRVOrderGeneration. An SMS receiver
 * registered on the host activity can fill the OTP, and a 45-second countdown gates resending.
 */
package com.norlanex.rv.ui.declaration.pos

import android.app.Activity
import android.content.Intent
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.os.Build
import android.os.CountDownTimer
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.textfield.TextInputEditText
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.core.utils.AppSetup
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.DelayedViewEnabler
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.core.utils.SmsBroadcastReceiver
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.FaceMatchHyperActivityRV
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.FaceMatchTSActivityRV
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.norlanex.ekyc.util.hide
import com.norlanex.ekyc.util.show
import com.norlanex.login.BooleanFlags
import com.norlanex.login.ui.idea.LoginActivity
import com.norlanex.rv.R
import com.norlanex.rv.data.ErrorDescriptionData
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.DeclarationPhotoOtpBinding
import com.norlanex.rv.ui.RvActivity
import com.norlanex.rv.ui.declaration.pos.viewmodel.ViewModelRVPosDeclaration
import com.norlanex.rv.ui.order.FragmentRVOrderGeneration
import org.apache.log4j.Logger
import java.io.File

/**
 * RV POS declaration screen: agent live photo, declaration checkbox and OTP verification.
 */
class FragmentRVPosDeclaration: Hilt_FragmentRVPosDeclaration() {

    /**
     * Holds the running resend countdown so that onDestroy can cancel it and stop ticks from
     * touching a destroyed view.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created in registerSmsReceiver during onCreate and unregistered in onDestroy. It is
     * lateinit, so unregisterSmsReceiver relies on its catch block if onCreate never reached the
     * assignment.
     */
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    /**
     * Assigned in onCreateView. initViews, focusOtpInput and fillOtpFromSms read it, so none of
     * them may run before the view is inflated.
     */
    private lateinit var dataBinding: DeclarationPhotoOtpBinding

    /**
     * Scoped to this fragment through viewModels(), so it keeps its LiveData across configuration
     * changes of the same fragment.
     */
    private val viewModelLazy by viewModels<ViewModelRVPosDeclaration>()
    private val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    private val sessionHyper: HypervergeSession by lazy { HypervergeSession.getInstance() }

    private val logger = Logger.getLogger(FragmentRVPosDeclaration::class.java.name)

    companion object {
        // Takes no arguments; the screen reads everything it needs from SmartUser,
        // HypervergeSession and RvSessionStore.
        fun create(): FragmentRVPosDeclaration {
            return FragmentRVPosDeclaration()
        }
    }

    /**
     * Limits the OTP field to 4 characters, matching the four digits that extractFourDigits pulls
     * from an SMS. It then wires the observers and listeners and enables the field through
     * focusOtpInput.
     */
    override fun initViews(view: View) {
        dataBinding.etEnterOtp.letterSpacing = 2.0f
        dataBinding.etEnterOtp.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        observeViewModel()
        setClickListeners()
        focusOtpInput()
    }

    override fun onInitialize() { }

    /**
     * Runs before any view exists. It deletes any agent photo left from an earlier visit so the
     * preview starts empty, then configures AppSetup. Registration sits here because
     * registerSmsReceiver calls registerForActivityResult, which AndroidX requires during fragment
     * creation and not after the fragment has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelLazy.deletePosPhoto()
        AppSetup(baseActivity.baseContext).configure()
        registerSmsReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rv_pos_declaration, container, false)
        return dataBinding.root
    }

    /**
     * Cancels the countdown before unregistering, so no further onTick can call
     * requireNotNull(view) on a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        unregisterSmsReceiver()
    }

    /**
     * The face-match activity writes the photo while this fragment is paused, so the preview is
     * reloaded each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        updatePhotoPreview()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so results that arrive after the view is gone are
     * not delivered to the handlers below.
     */
    private fun observeViewModel() {
        viewModelLazy.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            onLoadingStateChanged(isLoading)
        }
        viewModelLazy.generateOtpLiveData.observe(viewLifecycleOwner) { response ->
            handleSendOtpResponse(response)
        }
        viewModelLazy.validationModel.observe(viewLifecycleOwner) { error ->
            onOtpStatusChanged(error)
        }
        viewModelLazy.otpVerify.observe(viewLifecycleOwner) { otpVerify ->
            onVerifyOtpResultChanged(otpVerify)
        }
    }

    /**
     * Handles the result of generateOTP. Code "1000" confirms the send and starts the 45-second
     * lock on the resend link. Code "6" forces a logout, and any other code is turned into a
     * message by translate. A null response shows the generic validation message.
     */
    private fun handleSendOtpResponse(response: BaseResponseModel?) {
        when {
            response != null -> {
                when (response.exceptionCode) {
                    "1000" -> {
                        showToast("OTP has been sent successfully")
                        startResendCountdown()
                        focusOtpInput()
                    }
                    "6" -> forceLogoutOnUi()
                    else -> {
                        val errorDesc = translate(response.exceptionCode)
                        showToast(errorDesc)
                    }
                }
            }
            else -> {
                showToast(getString(R.string.message_data_validation))
            }
        }
    }

    /**
     * Receives the outcome of validateDeclaration. The verify request goes out only after the
     * local check of the checkbox and OTP passes; otherwise the error text is shown and nothing is
     * sent.
     */
    private fun onOtpStatusChanged(error: ErrorDescriptionData) {
        when (error.isValidateSuccessful()) {
            false -> { showToast(error.getErrorMessage()) }
            else -> {
                val loginMsisdnNumber = SmartUser.getInstance().loginMsisdnNumber
                // Reads the same etEnterOtp view that dataBinding exposes, using findViewById on
                // the fragment's root.
                val entered_otp = requireView().findViewById<TextInputEditText>(R.id.etEnterOtp).text.toString()
                viewModelLazy.verifyOTP(loginMsisdnNumber, entered_otp)
            }
        }
    }

    private fun onVerifyOtpResultChanged(otpVerify: OtpVerify?) {
        handleVerifyOtpResponse(otpVerify)
    }

    /**
     * isSuccess is true when the code is "1000" or when translate of the code equals "success" in
     * any case. A successful answer whose userkey differs from generatedHash stops at the
     * "Unauthorized Access." alert, and nothing is stored. Otherwise the code decides the outcome.
     * For example, "1000" with a matching key stores the values and navigates, and "1003" asks for
     * a new OTP. A code other than "1000" that translates to "success" falls to the last branch
     * and only shows that text.
     */
    private fun handleVerifyOtpResponse(otpVerify: OtpVerify?) {
        when {
            otpVerify != null -> {
                val entered_otp = dataBinding.etEnterOtp.text.toString()
                // Concatenates the login msisdn and the entered OTP before conversion, so a number
                // ending in 55 with OTP 1234 is converted as one string ending in 551234. The
                // comparison below ignores case.
                val generatedHash = CommonUtils.toHexString(smartUser.loginMsisdnNumber + entered_otp)
                val exceptionCode = otpVerify.exceptionCode
                val decryptmsisdn = translate(exceptionCode)
                // A successful answer must carry the user key derived from the msisdn and the entered OTP
                val isSuccess = "1000" == exceptionCode || "success".equals(decryptmsisdn, ignoreCase = true)
                when (isSuccess && !generatedHash.equals(otpVerify.userkey, ignoreCase = true)) {
                    true -> { showAlert(getString(com.norlanex.activation.R.string.error_title), "Unauthorized Access.") }
                    else -> {
                        when (exceptionCode) {
                            "1000" -> {
                                // Each setter receives the value shown, whatever its name. The
                                // verification time goes to setLatitude, the sent time to
                                // setState, the entered OTP to setLongitude, and the current
                                // date-time, current date and agent photo time to setTitle,
                                // setChannel and setLanguage.
                                RvSessionStore.INSTANCE.setLatitude(otpVerify.otpVerficationDateTime)
                                RvSessionStore.INSTANCE.setState(otpVerify.otpSentDateTime)
                                RvSessionStore.INSTANCE.setLongitude(entered_otp)
                                RvSessionStore.INSTANCE.setTitle(DateTimeUtils.getInstance().getCurrentDateTime())
                                RvSessionStore.INSTANCE.setChannel(DateTimeUtils.getInstance().getDate())
                                RvSessionStore.INSTANCE.setLanguage(sessionHyper.getAgentPhotoTime())

                                val act = baseActivity
                                // LiveData observers already run on the main thread, so
                                // runOnUiThread executes at once. The check keeps a fragment
                                // transaction from starting on a finishing activity.
                                val running = act != null && !act.isFinishing
                                if (running) {
                                    baseActivity.runOnUiThread { proceedToOrderOnUi() }
                                }
                            }
                            "1003" -> {
                                // This message string comes from the activation module's
                                // resources, not from this module's R.
                                val resId = com.norlanex.activation.R.string.str_otp_generate_new
                                val newOtp = getString(resId)
                                showToast(newOtp)
                            }
                            else -> {
                                val errorDesc = translate(exceptionCode)
                                showToast(errorDesc)
                            }
                        }
                    }
                }
            }
            else -> {
                showToast(getString(R.string.message_data_validation))
            }
        }
    }

    /**
     * requireNotNull(view) throws if it is called before onCreateView returns. It is called only
     * from initViews, after the layout is inflated.
     */
    private fun setClickListeners() {
        requireNotNull(view).findViewById<AppCompatButton>(R.id.btnVerifyOtp).setOnClickListener(View.OnClickListener { view ->
            onVerifyClick(view)
        })
        requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).setOnClickListener(View.OnClickListener { view ->
            onResendClick(view)
        })
        requireNotNull(view).findViewById<CardView>(R.id.cardViewCustomerPhoto).setOnClickListener(View.OnClickListener { view ->
            onCustomerPhotoClick(view)
        })
        requireNotNull(view).findViewById<TextView>(R.id.tvRetakePhoto).setOnClickListener(View.OnClickListener { view ->
            onRetakePhotoClick(view)
        })
        requireNotNull(view).findViewById<ImageView>(R.id.imgCamera).setOnClickListener(View.OnClickListener { view ->
            onCameraIconClick(view)
        })
        // Deleting the photo refreshes the preview at once, which brings the camera icon back and
        // hides the retake and delete controls.
        requireNotNull(view).findViewById<ImageView>(R.id.imgPOADelete).setOnClickListener(View.OnClickListener { view -> onDeletePhotoClick(view) })
    }

    private fun onDeletePhotoClick(view: View?) {
        viewModelLazy.deletePosPhoto()
        updatePhotoPreview()
    }

    /**
     * Passes the checkbox state and the raw OTP text to the view model. The outcome comes back
     * through validationModel to onOtpStatusChanged.
     */
    private fun onVerifyClick(view: View) {
        viewModelLazy.validateDeclaration(requireView().findViewById<CheckBox>(R.id.cbPosDeclaration).isChecked, requireView().findViewById<TextInputEditText>(R.id.etEnterOtp).text.toString())
    }

    /**
     * The photo card, the retake label and the camera icon all lead to the same openFaceMatch
     * flow.
     */
    private fun onCustomerPhotoClick(view: View) {
        openFaceMatch()
    }

    private fun onRetakePhotoClick(view: View) {
        openFaceMatch()
    }

    /**
     * The login msisdn is passed both as the msisdn and as the customer mobile, with the literals
     * "RV_POS" and "RV" passed as they are. The response arrives through generateOtpLiveData and
     * handleSendOtpResponse.
     */
    private fun onResendClick(view: View) {
        val msisdn = smartUser.loginMsisdnNumber
        val custMob = smartUser.loginMsisdnNumber
        val custCircle = smartUser.userCircle
        viewModelLazy.generateOTP(msisdn, "RV_POS", custMob, "RV", custCircle)
    }

    /**
     * Returns false with an alert when either the photo path or its Base64 encoding fails
     * CommonUtils.isValidString. On success it stores the encoded text through setSignaturePath,
     * and proceedToOrderGeneration continues only when this returns true.
     */
    private fun validateAndSavePhoto(): Boolean {
        val photoFile = File(viewModelLazy.getPhotoFilePath(viewModelLazy.getAgentPhotoName()))
        when (CommonUtils.isValidString(photoFile.absolutePath)) {
            false -> {
                showAlert(getString(R.string.alert_title), "Please select POS Live photo again")
                return false
            }
            else -> {
                val encodedPhoto = CameraFileUtils.encodeFileBase64(photoFile.absolutePath)
                when (CommonUtils.isValidString(encodedPhoto)) {
                    false -> {
                        showAlert(getString(R.string.alert_title), "Please select POS Live photo again")
                        return false
                    }
                    else -> {
                        RvSessionStore.INSTANCE.setSignaturePath(encodedPhoto)
                        return true
                    }
                }
            }
        }
    }

    /**
     * Cancels the callbacks queued by DelayedViewEnabler.enableViewAfterDelay in focusOtpInput
     * before this fragment is replaced. With an invalid photo, the user stays on this screen after
     * the alert.
     */
    private fun proceedToOrderGeneration() {
        when (validateAndSavePhoto()) {
            true -> {
                DelayedViewEnabler.cancelPendingCallbacks()
                replaceFragment(R.id.baseContainer, FragmentRVOrderGeneration.newInstance(), "fragment_rv_order_generation")
            }
            else -> { }
        }
    }

    /**
     * Reached when the OTP send returns code "6". It does nothing if the host activity is already
     * finishing.
     */
    private fun forceLogoutOnUi() {
        val act = baseActivity
        val running = act != null && !act.isFinishing
        when (running) {
            true -> { baseActivity.runOnUiThread { clearUserSession() } }
            else -> { }
        }
    }

    /**
     * Resets the registration and login flags in prefs, clears the app data and every table
     * through SmartDbManager, and then asks the user to log in again.
     */
    private fun clearUserSession() {
        baseActivity.prefs.putBoolean("user_registered", false)
        baseActivity.prefs.putBoolean("login_status", false)
        CommonUtils.clearAppData(baseActivity.application)
        SmartDbManager.getInstance(baseActivity.application).getHelper().clearAll()
        showLoginFromOtherDeviceDialog(getActivity())
    }

    private fun proceedToOrderOnUi() {
        proceedToOrderGeneration()
    }

    /**
     * Counts 45000 ms in 1000 ms steps. Each tick disables the resend link and appends the whole
     * seconds left, so 30,500 ms remaining gives 30. onFinish re-enables the link, restores its
     * label and ORs in the underline flag so the existing paint flags are kept.
     */
    private fun startResendCountdown() {
        val act = baseActivity
        val running = act != null && !act.isFinishing
        when (running) {
            true -> {
                countDownTimer = object : CountDownTimer(45000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        val stillRunning = !act.isFinishing
                        when (stillRunning) {
                            true -> {
                                requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).disable()
                                requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).text = getString(R.string.str_resend_in) + (millisUntilFinished / 1000)
                            }
                            else -> { }
                        }
                    }

                    override fun onFinish() {
                        val shouldEnable = !act.isFinishing
                        when (shouldEnable) {
                            true -> {
                                requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).enable()
                                requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).text = getString(R.string.resend_OTP)
                                requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).setPaintFlags(requireNotNull(view).findViewById<AppCompatTextView>(R.id.tvResendOtp).getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                            }
                            else -> { }
                        }
                    }
                }.start()
            }
            else -> { }
        }
    }

    /**
     * Called from initViews and after each successful send. The field is first enabled or disabled
     * by enableOtpField, then passed with the activity to DelayedViewEnabler.enableViewAfterDelay.
     */
    private fun focusOtpInput() {
        val act = baseActivity
        val running = act != null && !act.isFinishing
        when (running) {
            true -> {
                // Whether the field ends up enabled follows BooleanFlags.disabledFlag.
                act.runOnUiThread { enableOtpField() }
                DelayedViewEnabler.enableViewAfterDelay(dataBinding.etEnterOtp, act)
            }
            else -> { }
        }
    }

    /**
     * Broadcasts carrying a consent intent launch the system consent screen, and its result is
     * handled in onConsentResult. Other broadcasts are read directly for EXTRA_SMS_MESSAGE. Both
     * paths end in extractFourDigits and fillOtpFromSms. The receiver asserts that extras exist,
     * so a broadcast without extras throws.
     */
    private fun registerSmsReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        val consentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onConsentResult(result) }
        smsBroadcastReceiver.smsBroadcastReceiverListener = (object : SmsBroadcastReceiver.SmsRetrievedListener {
            override fun onSmsRetrieved(intent: Intent) {
                logger.info("onSMSReceived " + intent.action)
                val extras = intent.extras!!
                val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                when (consentIntent != null) {
                    true -> {
                        consentLauncher.launch(consentIntent)
                    }
                    else -> {
                        val smsMessage = intent.extras!!.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                        val otp = CommonUtils.extractFourDigits(smsMessage)
                        fillOtpFromSms(otp)
                    }
                }
            }
        })
        // The receiver is registered on the activity, not the fragment, so onDestroy has to
        // unregister it from the same activity.
        // From API 33 the receiver must be flagged; the SMS comes from Play services, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(smsBroadcastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            baseActivity.registerReceiver(smsBroadcastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null)
        }
    }

    /**
     * Fills the OTP only when the user allowed access and data came back. A declined consent
     * leaves the field for manual entry.
     */
    private fun onConsentResult(result: ActivityResult) {
        val isOk = result.getResultCode() == Activity.RESULT_OK
        when (isOk) {
            true -> {
                val consentIntent = result.getData()
                when (consentIntent != null) {
                    true -> {
                        val message = consentIntent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        val otp = CommonUtils.extractFourDigits(message)
                        fillOtpFromSms(otp)
                    }
                    else -> { }
                }
            }
            else -> { }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and the lateinit field throws if it was never set. Both are caught and printed so onDestroy
     * completes.
     */
    private fun unregisterSmsReceiver() {
        try {
            baseActivity.unregisterReceiver(smsBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty code is written into the field, which is then disabled so the filled value stays
     * as received; the 4-character filter still applies to setText. An empty code only logs and
     * leaves the field unchanged.
     */
    private fun fillOtpFromSms(otp: String) {
        val parsedOtp = otp
        when (parsedOtp.length > 0) {
            true -> {
                dataBinding.etEnterOtp.setText(parsedOtp)
                dataBinding.etEnterOtp.isEnabled = false
            }
            else -> { logger.info("Unable to use parsed OTP") }
        }
    }

    /**
     * Launches nothing when getCurrentLocation returns null, because that method has already shown
     * its own message. The coordinates are stored as text, for example "12.9716", through
     * setDocFrontPath and setDocBackPath. The previous live image is deleted, and isTrustVision
     * picks which face-match activity receives the extras.
     */
    private fun openFaceMatch() {
        val location = getCurrentLocation()
        when (location != null) {
            true -> {
                RvSessionStore.INSTANCE.setDocFrontPath("" + location.latitude)
                RvSessionStore.INSTANCE.setDocBackPath("" + location.longitude)
                val fileLocation = viewModelLazy.getPhotoFilePath(viewModelLazy.getAgentPhotoName())
                CameraFileUtils.deleteIfExists(sessionHyper.getLiveImageUri())
                val intent: Intent
                when (smartUser.isTrustVision) {
                    true -> { intent = Intent(baseActivity, FaceMatchTSActivityRV::class.java) }
                    else -> { intent = Intent(baseActivity, FaceMatchHyperActivityRV::class.java) }
                }
                // The path passed as imageName is the same agent photo path that
                // updatePhotoPreview and validateAndSavePhoto read later.
                intent.putExtra("imageName", fileLocation)
                intent.putExtra("appName", "reverification")
                intent.putExtra("channel", "agent")
                intent.putExtra("customerLiveImgPath", RvSessionStore.INSTANCE.getDocId())
                intent.putExtra("custMob", SmartUser.getInstance().loginMsisdnNumber)
                startActivity(intent)
            }
            else -> { }
        }
    }

    private fun onCameraIconClick(view: View) {
        openFaceMatch()
    }

    /**
     * Returns a location only when location is enabled, a fix exists, neither coordinate is
     * exactly 0.0 and the fix is not mocked. Location being off opens the settings dialog. A
     * missing fix, or latitude 0.0 with longitude 77.5, shows an error alert. A mock fix shows a
     * blocking error when the host is an RvActivity. Every rejected case returns null.
     */
    private fun getCurrentLocation(): Location? {
        val gpsLocationTracker = GpsLocationTracker(baseActivity)
        val enabled = gpsLocationTracker.isLocationEnabled
        when (enabled) {
            true -> {
                val location = gpsLocationTracker.updateLocation()
                when (location != null && gpsLocationTracker.getLongitude() != 0.0 && gpsLocationTracker.getLatitude() != 0.0) {
                    true -> {
                        val mockLocation = gpsLocationTracker.isMockLocation
                        when (mockLocation) {
                            true -> {
                                val rvActivity = activity as? RvActivity
                                when (rvActivity != null) {
                                    true -> {
                                        val msg = getString(R.string.msg_mock_location)
                                        rvActivity.showBlockingError(msg)
                                    }
                                    else -> { }
                                }
                                return null
                            }
                            else -> { return location }
                        }
                    }
                    else -> {
                        showAlert(getString(R.string.error_title), getString(R.string.error_get_location))
                    }
                }
            }
            else -> { gpsLocationTracker.showGpsSettingsDialog() }
        }
        return null
    }

    /**
     * Called from onResume and after a delete, while the view exists. When a decodable photo
     * exists it shows the delete and retake controls and hides the camera icon; when none exists
     * it does the reverse.
     */
    private fun updatePhotoPreview() {
        val fileName = viewModelLazy.getAgentPhotoName()
        val photoDrawable = loadPhotoDrawable(fileName)
        (requireView().findViewById<ImageView>(R.id.imgPOAPhoto) as ImageView).setImageDrawable(photoDrawable)
        val hasPhoto = photoDrawable != null
        when (hasPhoto) {
            true -> {
                requireView().findViewById<ImageView>(R.id.imgPOADelete).show()
                requireView().findViewById<ImageView>(R.id.imgCamera).hide()
                requireView().findViewById<TextView>(R.id.tvRetakePhoto).show()
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.imgPOADelete).hide()
                requireView().findViewById<ImageView>(R.id.imgCamera).show()
                requireView().findViewById<TextView>(R.id.tvRetakePhoto).hide()
            }
        }
    }

    /**
     * A missing or undecodable file makes decodeFile return null, so null is returned and the
     * preview is cleared. A decoded image is stretched to 400 by 400 without filtering, so a 1200
     * by 1600 photo loses its aspect ratio. Any exception is printed, and the method returns null.
     */
    private fun loadPhotoDrawable(photoName: String): BitmapDrawable? {
        val photoFilePath = viewModelLazy.getPhotoFilePath(photoName)
        try {
            val bitmap = BitmapFactory.decodeFile(photoFilePath)
            val bitmapNotNull = bitmap != null
            when (bitmapNotNull) {
                true -> {
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false)
                    val scaledNotNull = scaledBitmap != null
                    when (scaledNotNull) {
                        true -> { return BitmapDrawable(resources, scaledBitmap) }
                        else -> { }
                    }
                }
                else -> { }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The field is disabled whenever BooleanFlags.disabledFlag is true, whatever the state of the
     * rest of the screen.
     */
    private fun enableOtpField() {
        dataBinding.etEnterOtp.setEnabled(!BooleanFlags.disabledFlag)
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        when (isLoading) {
            true -> { showLoading() }
            else -> { hideLoading() }
        }
    }

    /**
     * Shown only while the activity is running and the fragment is attached. Confirming clears app
     * data again, starts LoginActivity, finishes the activity and pops the back stack; cancelling
     * does nothing, leaving the cleared session on this screen.
     */
    private fun showLoginFromOtherDeviceDialog(activity: Activity?) {
        val act = activity
        if (act != null && !act.isFinishing && isAdded) {
            val title = getString(R.string.alert_title)
            val message = getString(R.string.message_login_from_diff_devices)
            CommonUtils.showPositiveDialog(baseActivity, title, message, object : ConfirmListener {
                override fun onConfirm() {
                    val notRunning = act.isFinishing
                    when (notRunning) {
                        true -> { }
                        else -> {
                            CommonUtils.clearAppData(baseActivity.application)
                            val intent = Intent(act, LoginActivity::class.java)
                            startActivity(intent)
                            act.finish()
                            popFragmentBackStack()
                        }
                    }
                }

                override fun onCancel() { }
            })
        }
    }
}
