/*
 * Runs a non-cancelable bottom-sheet OTP dialog for a SimEx customer. onCreate sets up SMS
 * Retriever auto-fill and, once STARTED, wires the binding and asks the view model for an OTP.
 * onCreateView inflates the binding, and onViewCreated starts two collectors. One submits the
 * typed code when it reaches four characters. The other turns view-model effects into toasts,
 * dialogs, loading state and a GPS distance gate. Only after that gate passes does the
 * activity-scoped SimexMainActivityViewModel receive ViewState.Ready. The SMS receiver is
 * registered in onCreate and unregistered in onDestroy, so the two stay paired per instance.
 */
package com.norlanex.simexmodule.ui.dkyc.postotpverification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.AppSetup
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DelayedViewEnabler
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.core.utils.SmsBroadcastReceiver
import com.norlanex.login.BooleanFlags
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentPosOtpSimexBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.DialogHelper
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * Screen logic for the SimEx OTP step; view setup hooks such as initViews come from
 * PosOtpFragmentBase.
 */
class PosOtpFragmentSimex : PosOtpFragmentBase() {

    companion object {
        fun getTag(): String {
            return PosOtpFragmentSimex::class.java.simpleName
        }

        fun createInstance(): PosOtpFragmentSimex {
            return PosOtpFragmentSimex().apply {

            }
        }
    }

    /**
     * Passed to the onCreate coroutine so an exception thrown inside it reaches handleException,
     * which only prints a blank line instead of letting the exception propagate.
     */
    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println()
        }
    }

    private lateinit var binding: FragmentPosOtpSimexBinding
    /**
     * Must be assigned before an OtpResult.Cancelled effect arrives, since that branch reads
     * custLocation; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var simExCustomer: SimExCustomer
    private val logger111 = Logger.getLogger(javaClass.name)
    /**
     * Scoped to this fragment, while simexMainViewModel is shared with the host activity and
     * carries the outcome (Ready, ErrorState, Finish) out of this dialog.
     */
    private val posOtpViewModel: PosOtpViewmodelSimex by viewModels()
    private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
    /**
     * Created in initSmsRetriever during onCreate and released in unregisterSmsReceiver from
     * onDestroy.
     */
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    /**
     * Makes the Ready signal fire at most once per instance, even if several Cancelled effects
     * pass the distance check.
     */
    private var isNavigationPending: Boolean = true



    private fun setupClickListeners() {
        binding.shapeImage.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The input is cleared first so the old code is gone before the new one is typed or
        // auto-filled; only a four-character value triggers submission.
        binding.subtitleText.setOnClickListener {
            binding.inputEditText.text?.clear()
            showToast("RESEND")
            posOtpViewModel.processUserIntent(OtpState.Resend)

        }

    }

    /**
     * Throws NullPointerException if extractFourDigits returned null. A non-empty code is written
     * into the field, which is then locked against editing; an empty one is only logged.
     */
    private fun fillOtp(otp: String?) {
        if (otp!!.isNotEmpty()) {
            binding.inputEditText.setText(otp)
            binding.inputEditText.isEnabled = false
        } else {
            logger111.info("Unable to use parsed OTP")
        }
    }

    /**
     * Handles both SMS Retriever paths. If the broadcast carries a consent intent, that intent is
     * launched and the message comes back in the activity result. Otherwise the message is read
     * straight from the broadcast. Either way, the first four digits are extracted and passed to
     * fillOtp. The launcher is registered from onCreate because the Activity Result API requires
     * registration before the fragment is started.
     */
    private fun initSmsRetriever() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        val intentActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (data != null) {
                        val otp = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        val pwd = CommonUtils.extractFourDigits(otp)
                        fillOtp(pwd) //General Case
                    }
                }
            }
        smsBroadcastReceiver.smsBroadcastReceiverListener =
            object : SmsBroadcastReceiver.SmsRetrievedListener {
                override fun onSmsRetrieved(intent: Intent) {
                    logger111.info("onSMSReceived " + intent.action)
                    // A broadcast without extras throws here.
                    val extras = intent.extras!!
                    val intentSmsExtra =
                        extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if (intentSmsExtra != null) {
                        intentActivityLauncher.launch(intentSmsExtra)
                    } else {
                        val otp = intent.extras!!.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                        val pwd = CommonUtils.extractFourDigits(otp)
                        fillOtp(pwd)
                    }
                }

            }
        (requireActivity() as BaseActivity).registerReceiver(
            smsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    private fun observeViewState() {
        // Collected in the view's lifecycle scope, so it stops when the view is destroyed. Typing
        // "123" does nothing; "1234" hides the keyboard and sends OtpEntered once that value is
        // emitted.
        viewLifecycleOwner.lifecycleScope.launch {
            posOtpViewModel.getHeaderText().collect { otp ->
                if (otp.length == 4) {
                    hideKeyboard(binding.inputEditText, requireContext())
                    posOtpViewModel.processUserIntent(OtpState.OtpEntered(otp))
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // receiveAsFlow reads the effects channel, so each effect is consumed once. Collection
            // runs in the fragment's scope and is suspended while the fragment is below STARTED.
            posOtpViewModel.getViewEffects().receiveAsFlow().collect { uiEffect ->
                when (uiEffect) {
                    is OtpResult.ErrorMessage -> {
                        showToast(uiEffect.msg)
                    }
                    is OtpResult.ErrorDialog -> {
                        if (isFragmentActive()) {
                            DialogHelper().showDialog(
                                childFragmentManager.beginTransaction(),
                                uiEffect.title,
                                uiEffect.msg,
                                R.drawable.ic_alert
                            )
                        }
                    }
                    is OtpResult.Cancelled -> {
                        logger111.info("##::## Navigate DKYC to CIF submit")
                        val activity: BaseActivity = (requireActivity() as BaseActivity)
                        // This branch proceeds only with location enabled, a fix whose coordinates
                        // are both non-zero, and no mock provider; each failed condition ends in
                        // its own error path instead of navigation.
                        val gpsTracker = GpsLocationTracker(activity)

                        if (gpsTracker.isLocationEnabled()) {
                            val location = gpsTracker.updateLocation()

                            // A latitude or longitude of exactly 0.0 is treated the same as having
                            // no location.
                            if (location != null
                                && gpsTracker.getLongitude() != 0.0 && gpsTracker.getLatitude() != 0.0) {
                                if (gpsTracker.isMockLocation()) {
                                    simexMainViewModel.sendIntent(
                                        ViewState.ErrorState(
                                            getString(R.string.msg_mock_location)
                                        )
                                    )

                                } else {
                                    val distance = gpsTracker.distanceBetween(
                                        simExCustomer.custLocation,
                                        location
                                    )
                                    // A distance of -1 or less is handled as a failed measurement
                                    // and shows the location error dialog.
                                    if (distance > -1) {
                                        // With a configured limit of "500", a distance of 320.5
                                        // passes and 620 shows the limit dialog. If the configured
                                        // value is not numeric, parseDistance yields -1.0, so
                                        // every measured distance fails.
                                        if (distance <= parseDistance(SmartUser.getInstance().gpsLocation)) {
                                            // The pending enable callback, keyboard and dialog are
                                            // cleared before the activity is told to move on, so
                                            // nothing later touches this dismissed view.
                                            DelayedViewEnabler.cancelPendingCallbacks()
                                            hideKeyboard(binding.inputEditText, requireContext())
                                            dismissAllowingStateLoss()
                                            logger111.info("##::## Navigate EKYC isNavigationPending $isNavigationPending")
                                            if (isNavigationPending) {

                                                logger111.info("##::## DKYC Navigate done")
                                                isNavigationPending = false

                                                simexMainViewModel.sendIntent(ViewState.Ready)
                                            }

                                        } else {
                                            if (isFragmentActive()) {
                                                DialogHelper().showDialog(
                                                    childFragmentManager.beginTransaction(),
                                                    getString(R.string.alert_title),
                                                    getString(R.string.error_msg_distance_limit_simex),
                                                    R.drawable.ic_alert
                                                )
                                            }

                                        }
                                    } else {
                                        if (isFragmentActive()) {
                                            DialogHelper().showDialog(
                                                childFragmentManager.beginTransaction(),
                                                getString(R.string.alert_title),
                                                getString(R.string.error_get_location_simex),
                                                R.drawable.ic_alert
                                            )
                                        }
                                    }
                                }
                            } else {
                                if (isFragmentActive()) {
                                    DialogHelper().showDialog(
                                        childFragmentManager.beginTransaction(),
                                        getString(R.string.alert_title),
                                        getString(R.string.error_get_location_simex),
                                        R.drawable.ic_alert
                                    )
                                }
                            }


                        } else {
                            // No retry happens here; the location check runs again only when
                            // another Cancelled effect arrives.
                            gpsTracker.showGpsSettingsDialog()
                        }
                    }
                    is OtpResult.FlagUpdated -> {
                        if (uiEffect.flag) showLoading() else hideLoading()
                    }
                    is OtpResult.Closed -> {
                        simexMainViewModel.sendSecondaryIntent(NavigationEvent.Finish)
                    }
                    OtpResult.Retry -> {
                        // Sets the field from the same negated flag initViews uses.
                        // DelayedViewEnabler then re-enables it after its delay, and that callback
                        // is cancelled if navigation happens first.
                        binding.inputEditText.isEnabled = BooleanFlags.trueValue.not()
                        DelayedViewEnabler.enableViewAfterDelay(
                            binding.inputEditText,
                            (requireActivity() as BaseActivity)
                        )
                    }
                }
            }
        }
    }

    /**
     * Exceptions are printed instead of rethrown, for example when the receiver is not registered
     * or the fragment is no longer attached.
     */
    private fun unregisterSmsReceiver() {
        try {
            (requireActivity() as BaseActivity).unregisterReceiver(smsBroadcastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun initViews(view: View) {
        // Underlines the resend text, which setupClickListeners makes clickable. The close image
        // is hidden, so its click listener cannot be reached.
        binding.subtitleText.paintFlags =
            binding.subtitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.shapeImage.visibility = View.GONE
        binding.inputEditText.isEnabled = BooleanFlags.trueValue.not()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // With cancelable set to false, back presses and outside taps do not dismiss the dialog;
        // it closes only through the dismiss calls in this class.
        setCancelable(false)
        val handler = ExceptionHandler()

        lifecycleScope.launch(handler) {
            // The binding is wired and Resend is sent once per fragment instance, when the
            // lifecycle reaches at least STARTED (onCreateView has made the binding by then; at
            // CREATED this ran before it, and no OTP was asked for).
            whenStarted {
                binding.lifecycleOwner = viewLifecycleOwner
                binding.setViewmodel(posOtpViewModel)
                posOtpViewModel.processUserIntent(OtpState.Resend)
            }

        }
        val appSetup = AppSetup((requireActivity() as BaseActivity).baseContext)
        appSetup.start()
        // Runs in onCreate so the Activity Result launcher inside is registered in time and the
        // receiver is live before the OTP is requested.
        initSmsRetriever()
        logger111.info("##::## isNavigationPending DKYC $isNavigationPending")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a parent; the whenStarted block in onCreate depends on
        // it being set by the time the fragment is STARTED.
        binding = FragmentPosOtpSimexBinding.inflate(inflater)
        return binding.root
    }

    override fun onInitialize() {

    }

    /**
     * Pairs with the registration done in onCreate, so the receiver outlives view recreation but
     * not the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterSmsReceiver()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors and the click listeners are set up again for each new view.
        observeViewState()
        setupClickListeners()
    }

    private fun hideKeyboard(et: View, ac: Context) {
        CommonUtils.hideKeyboard(et, ac)
    }

    // Returns -1.0 when the configured value is not numeric
    private fun parseDistance(gpsLocation: String): Double {
        return if (CommonUtils.isNumeric(gpsLocation)) gpsLocation.toDouble() else -1.0
    }

}
