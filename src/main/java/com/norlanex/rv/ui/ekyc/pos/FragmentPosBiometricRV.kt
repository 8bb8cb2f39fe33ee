/*
 * Runs a two-step point-of-sale biometric authentication screen. The initialise button captures
 * location and then either sends an auth request at once (offline mode) or checks the device and
 * unlocks step two. The capture button starts a device capture, and the PID data it returns goes
 * to the view model. Observers registered in initViews react to the view model's results: success
 * marks step two done and adds the CAF status screen, failure shows a retry error, and a lock
 * shows a dialog whose proceed action returns to the previous screen. The fragment is its own
 * click listener, device callback and error action listener, and it writes the device serial into
 * the shared activation session.
 */
package com.norlanex.rv.ui.ekyc.pos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.norlanex.activation.databinding.PosFirstBiometricBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.ekyc.ErrorActionListener
import com.norlanex.ekyc.device.BiometricDevice
import com.norlanex.ekyc.device.DeviceCallback
import com.norlanex.ekyc.model.BiometricErrorData
import com.norlanex.ekyc.model.ValueConstant
import com.norlanex.rv.R
import com.norlanex.rv.ui.ekyc.order.FragmentRvEkycCafStatus
import org.apache.log4j.Logger

class FragmentPosBiometricRV : PosBiometricRVFragmentBase(), View.OnClickListener,
    ErrorActionListener, DeviceCallback {

    /**
     * Assigned in onCreateView, so any access before the view is created throws because the
     * property is lateinit.
     */
    private lateinit var binding: PosFirstBiometricBinding
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment itself.
     */
    private val viewModel: ViewModelPosBiometricRV by viewModels()
    /**
     * Filled in onCreate; the !! uses in onDeviceReady and retryAuthAfterFailure depend on this
     * being non-null by then.
     */
    private var activationSession: ActivationSession? = null
    private var smartUser: SmartUser? = null
    private val logger = Logger.getLogger(FragmentPosBiometricRV::class.java.name)
    private var listener: NavigationListener.ScreenActionListener? = null

    companion object {
        fun newInstance(): FragmentPosBiometricRV = FragmentPosBiometricRV()
        fun getTag(): String = FragmentPosBiometricRV::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host does not implement ScreenActionListener, so this fragment
        // can only be attached to such hosts.
        listener = context as NavigationListener.ScreenActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activationSession = ActivationSession.getInstance()
        smartUser = SmartUser.getInstance()
    }

    override fun initViews(view: View) {
        binding.txtPrepConn.visibility = View.GONE
        binding.btnCapture.setOnClickListener(this)
        binding.btnClickToInitialise.setOnClickListener(this)
        // Observers use viewLifecycleOwner, so registration must happen after the view exists.
        observeViewModel()
    }


    override fun onInitialize2() {
            baseActivity.setActionBarTitle(
                getString(R.string.title_action_bar_rv),
                ActionBarIcon.BACK
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PosFirstBiometricBinding.inflate(inflater)
        return binding.root
    }

    override fun onClick(v: View) {

            if (v == binding.btnCapture) {
                // Disabling and dimming the button to half opacity stops a second tap from
                // starting another capture; showError and retryAuthAfterFailure restore it.
                binding.btnCapture.isEnabled = false
                binding.btnCapture.alpha = 0.5f
                startAuthentication(this)
            } else if (v == binding.btnClickToInitialise) {
                val flag = viewModel.captureLocation(baseActivity)
                // The result is matched against the literal strings "failed" and "success"; any
                // other value leaves the screen unchanged.
                if (flag == "failed") {
                    if (CommonUtils.isValidString(flag)) {
                        showAlert(
                            getString(com.norlanex.activation.R.string.error_title),
                            getString(R.string.error_get_location)
                        )
                    }
                } else if (flag == "success") {
                    // With OFFLINE_LOAD set, an auth request with an empty string is sent at once,
                    // and both the device check and the step-one UI update are skipped.
                    if (BooleanConstants.OFFLINE_LOAD) {
                        viewModel.sendAuthRequest("")
                    } else if (checkBiometricDevice()) {
                        showDeviceInitialised()
                    }
                }
            }

    }

    /**
     * Called on a device-side failure: it re-enables capture and shows a dialog tagged
     * GENERIC_ERROR with an empty third field.
     */
    override fun showError(msg: String) {
        logger.info("##::## Auth biometric error $msg")

        binding.btnCapture.isEnabled = true
        binding.btnCapture.alpha = 1.0f
        showErrorDialog(
            BiometricErrorData(
                msg,
                "GENERIC_ERROR",
                ""
            )
        )
    }

    override fun onDeviceReady(serialNo: String) {
        logger.info("##::## Auth biometric serial no $serialNo")
        activationSession!!.setDeviceSerialNumber(serialNo)
    }

    /**
     * The requestType argument is not used; every submission is tagged "POSAUTH1".
     */
    override fun submitData(pidData: String, requestType: ValueConstant.RequestType) {
        logger.info("##::## Auth PID data received")
        viewModel.processBiometricData(pidData, "POSAUTH1")
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        viewModel.getSuccessLiveData().observe(viewLifecycleOwner) {
            onAuthSuccess(it)
        }

        viewModel.getErrorMessageLiveData().observe(viewLifecycleOwner) { msg ->
            onAuthFailed(msg)
        }

        viewModel.getValidationErrorLiveData().observe(viewLifecycleOwner) { msg ->
            onBiometricLock(msg)
        }
    }

    private fun onAuthSuccess(authResponse: String) {
        logger.info("##::## on Auth Success")
        showBiometricCaptured()
        navigateToCafStatus()
    }


    private fun onAuthFailed(msg: String) {
        logger.info("##::## on Auth Failed")
        handleAuthFailure(msg)

    }

    private fun onBiometricLock(msg: String) {
        handleBiometricLock(msg)
    }



    private fun startAuthentication(callback: DeviceCallback) {
        // Capture starts only while isFragmentActive holds; otherwise the call does nothing.
        if (isFragmentActive) {
            val requestType = ValueConstant.RequestType.AUTH
            val biometricDevice =
                BiometricDevice.create(activity, callback)
            biometricDevice.capture(requestType)
        }
    }

    private fun showBiometricCaptured() {
        // Marks step two with a tick and the captured text, then collapses its layout.
        binding.ivStep2!!.setImageResource(com.norlanex.activation.R.drawable.icon_ok_tick)
        binding.tvRewardStep2!!.setText(com.norlanex.activation.R.string.biometric_captured)
        binding.llStepTwo!!.visibility = View.GONE
    }

    private fun handleAuthFailure(msg: String) {
                logger.info("##::## Auth Failed $msg")
                var formattedMessage = adjustErrorMessage(msg, "Pos2 Biometric")
                // The retry UI touches views, so it is posted to the main thread.
                baseActivity.runOnUiThread {
                    retryAuthAfterFailure(formattedMessage)
                }
            }




    private fun navigateToCafStatus() {
        binding.btnCapture.isEnabled = false
        binding.btnCapture.alpha = 1.0f
        // The CAF status fragment is added into baseContainer rather than replacing this screen.
        addFragment(
            R.id.baseContainer,
            FragmentRvEkycCafStatus.create(),
            false,
            FragmentRvEkycCafStatus.getTagName()
        )
    }

    /**
     * Collapses step one with a tick and success text, then highlights step two in the brand
     * colour and shows it, so the user can reach the capture button.
     */
    private fun showDeviceInitialised() {
        binding.llStepOne.visibility = View.GONE
        binding.ivStep1.setImageResource(com.norlanex.activation.R.drawable.icon_ok_tick)
        binding.tvRewardStep1!!.text =
            getString(com.norlanex.activation.R.string.device_initialised_successfully)
        binding.ivStep2!!.setImageResource(com.norlanex.activation.R.drawable.ic_step_2_blue)
        binding.tvRewardStep2!!.setTextColor(
                ContextCompat.getColor(
                        baseActivity,
                        com.norlanex.activation.R.color.secondary_brandx_l1
                    )
            )
        binding.llStepTwo.visibility = View.VISIBLE
    }

    private fun retryAuthAfterFailure(msg: String) {
            // Retry logic
            binding.btnCapture.isEnabled = true
            binding.btnCapture.alpha = 1.0f
            // The POS retry count from the session's biometric retry settings is passed to
            // showRetryError, together with the journey tag "POS_EKYC_RV".
            val posRetry = activationSession!!.getBiometricRetry().pos
            // Records the formatted failure message under "ReasonForDkyc" before the retry error
            // is shown.
            EventCollector.collect(
                "ReasonForDkyc",
                msg
            )
            showRetryError(msg, "POS_EKYC_RV", posRetry, this)
        }

    private fun handleBiometricLock(msg: String) {
        logger.info("##::## handleBiometricLockCase journey " + "RV_POS_FIRST")
        // runIfActive keeps the lock dialog from being shown when the fragment is not active.
        runIfActive {
            showBiometricLockError(msg)
        }
    }

    private fun showBiometricLockError(msg: String) {
        // Passing this as the listener means the dialog's proceed action calls onProceed below.
        showErrorDialogWithListener(
            BiometricErrorData(
                msg,
                "EKYC_BIOMETRIC_LOCK",
                "EKYC_BIOMETRIC_LOCK"
            ), this
        )
    }

    /**
     * Proceeding from the lock dialog goes back through the host; the safe call does nothing if no
     * listener was set.
     */
    override fun onProceed() {
        listener?.onPrevious()
    }
}
