/*
 * Runs a two-step customer biometric screen. The first tap checks location and then either
 * requests eKYC details at once (offline-load mode) or checks the biometric device and reveals
 * step two. The capture tap starts a BiometricDevice capture with this fragment as its
 * DeviceCallback. The device reports its serial through onDeviceReady and the captured PID data
 * through submitData, which is passed to the view model. The view model's LiveData streams then
 * drive the loading indicator, the move to the photo eKYC screen, the retry error or the
 * biometric-lock dialog. The session singletons are set in onCreate and the binding in
 * onCreateView, both before initViews7 wires the listeners and observers that use them.
 */
package com.norlanex.rv.ui.ekyc.customer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.norlanex.activation.R as ActivationR
import com.norlanex.activation.databinding.CustomerKycBiometricBinding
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
import com.norlanex.rv.ui.ekyc.customerauthentication.FragmentCustomerPhotoEkycRv
import org.apache.log4j.Logger

/**
 * Serves as the click listener, the device callback and the error-dialog action listener, so the
 * same instance is handed to BiometricDevice and to the lock dialog.
 */
class FragmentCustomerBiometricRV : HiltCustomerBiometricRV(), View.OnClickListener, ErrorActionListener, DeviceCallback {

    private lateinit var binding: CustomerKycBiometricBinding
    private val viewModel by viewModels<ViewModelCustomerBiometricRV>()
    private var listener: NavigationListener.ScreenActionListener?=null
    private lateinit var activationSession: ActivationSession
    private lateinit var smartUser : SmartUser
    private val logger: Logger = Logger.getLogger(FragmentCustomerBiometricRV::class.java.name)

    companion object {
        val tagName: String
            get() = FragmentCustomerBiometricRV::class.java.simpleName

        fun newInstance(): FragmentCustomerBiometricRV = FragmentCustomerBiometricRV()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ScreenActionListener, otherwise this cast throws
        // ClassCastException during attach.
        listener = context as NavigationListener.ScreenActionListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitialize2() {
        baseActivity.setActionBarTitle(getString(R.string.title_action_bar_rv), ActionBarIcon.BACK)
    }

    override fun onClick(view: View) {
        with(binding) {
            if (view == btnCapture) {
                // Disabling and dimming the button blocks repeat capture taps while a capture
                // runs; showError and resetUiAfterFailure turn it back on.
                btnCapture.isEnabled = false
                btnCapture.alpha = 0.5f
                startDeviceCapture(this@FragmentCustomerBiometricRV)
            } else if (view == btnClickToInitialise) {
                // Only the results "failed" and "success" are handled; any other value leaves the
                // screen unchanged.
                val response = viewModel.validateLocation(baseActivity)
                if (response == "failed") {
                    if (CommonUtils.isValidString(response)) {
                        showAlert(
                            getString(ActivationR.string.error_title),
                            getString(R.string.error_get_location)
                        )
                    }
                } else if (response == "success") {
                    // In offline-load mode the device check is skipped and details are requested
                    // straight away; otherwise step two appears only when checkBiometricDevice
                    // returns true.
                    if (BooleanConstants.OFFLINE_LOAD) {
                        val businessSmsId = ""
                        viewModel.getCustomerEKycDetails(businessSmsId)
                    } else if (checkBiometricDevice())
                        showSuccessState()
                }

            }
        }
    }

    private fun startDeviceCapture(deviceCallback: DeviceCallback) {
        // Capture is started only while the fragment is active, so a tap that arrives after it
        // leaves does nothing.
        if (isFragmentActive) {
            val requestType = ValueConstant.RequestType.EKYC
            // Create biometric device
            BiometricDevice.create(activity, deviceCallback)
                .capture(requestType)
        }
    }

    private fun onEkycDetailsSuccess() {
        logger.info("##::## on EKyc Details Success")
        with(binding) {
            btnCapture.isEnabled = false
            btnCapture.alpha = 0.5f
            // Capture stays disabled on success, step two is marked done, and the photo eKYC
            // fragment then replaces the contents of baseContainer.
            showCapturedState()
            replaceFragment(R.id.baseContainer, FragmentCustomerPhotoEkycRv.newInstance(), FragmentCustomerPhotoEkycRv.tagName)
        }

    }

    override fun showError(error: String?) {
        logger.info("##::## on EKyc Details biometric error "+error)
        binding.btnCapture.isEnabled = true
        binding.btnCapture.alpha = 1.0f
        // Device errors are wrapped with the GENERIC_ERROR code, while view-model failures go
        // through resetUiAfterFailure instead.
        val data = BiometricErrorData(error, "GENERIC_ERROR", "")
        showErrorDialog(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields must be set here, because initViews7 and the device callbacks read
        // activationSession, and reading it earlier would throw
        // UninitializedPropertyAccessException.
        activationSession = ActivationSession.getInstance()
        smartUser = SmartUser.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize the binding
        binding = CustomerKycBiometricBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews7(view: View) {
        binding.txtPrepConn.visibility = View.GONE
        // Resets the session's biometric retry state each time the views are built;
        // resetUiAfterFailure later reads biometricRetry.customer from it.
        activationSession.initBiometricRetry()
        binding.btnCapture.setOnClickListener(this)
        binding.btnClickToInitialise.setOnClickListener(this)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is rebuilt.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.getStatus().observe(viewLifecycleOwner, ::onDetailsSuccessEvent)
        viewModel.errorMessage1.observe(viewLifecycleOwner, ::onDetailsFailureEvent)
        viewModel.validationMessage1.observe(viewLifecycleOwner, ::onPidDataEvent)
    }

    override fun submitData(pidData: String, requestType: ValueConstant.RequestType?) {
        logger.info("##::## on EKyc Details Pid data received")
        // The outcome of submission comes back through getStatus, errorMessage1 or
        // validationMessage1, all observed in observeViewModel.
        viewModel.submitPidData(pidData)
    }

    override fun onDeviceReady(serialNumber: String?) {
        logger.info("##::## on EKyc Details serial no "+serialNumber)
        // The serial number is kept on the shared session so that later steps can read it.
        activationSession.deviceSerialNumber = serialNumber
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading)
            showLoading()
        else hideLoading()
    }

    private fun onDetailsSuccessEvent(status: String) {
        onEkycDetailsSuccess()
    }

    private fun onDetailsFailureEvent(error: String) {
        onEkycDetailsFailed(error)
    }

    private fun onEkycDetailsFailed(error: String) {
        logger.info("##::## on EKyc Details Failed "+error)
        val errorStr = adjustErrorMessage(error, "Cust1 Biometric")
        // The UI reset runs through the activity's UI-thread queue.
        baseActivity.runOnUiThread(Runnable {
            resetUiAfterFailure(errorStr)
        })
    }

    private fun resetUiAfterFailure(error: String?) {
        binding.btnCapture.isEnabled = true
        binding.btnCapture.alpha = 1.0f
        val mobileNo = activationSession.biometricRetry.customer
        // The failure reason is recorded under "ReasonForDkyc" before the retry error is shown,
        // with this fragment as its action listener.
        EventCollector.collect("ReasonForDkyc", error)
         showRetryError(error, "CUST_EKYC_RV", mobileNo, this)
    }

    private fun onPidDataEvent(error: String) {
        handleBiometricLock(error)
    }

    private fun handleBiometricLock(error: String) {
        runIfActive {
            showBiometricLockDialog(error)
        }
    }


    private fun showCapturedState() = with(binding) {
        ivStep2.setImageResource(ActivationR.drawable.icon_ok_tick)
        tvRewardStep2.setText(ActivationR.string.biometric_captured)
        llStepTwo.visibility = View.GONE
    }

    private fun showSuccessState() = with(binding) {
        llStepOne.visibility = View.GONE
        ivStep1.setImageResource(ActivationR.drawable.icon_ok_tick)
        tvRewardStep1.text = getString(ActivationR.string.device_initialised_successfully)
        ivStep2.setImageResource(ActivationR.drawable.ic_step_2_blue)
        tvRewardStep2.setTextColor(ContextCompat.getColor(baseActivity, ActivationR.color.secondary_brandx_l1))
        llStepTwo.visibility = View.VISIBLE
    }

    private fun showBiometricLockDialog(error: String) {
        // The lock code fills both code fields, and passing this fragment makes the dialog's
        // proceed action call onProceed.
        val errorData = BiometricErrorData(error, "EKYC_BIOMETRIC_LOCK", "EKYC_BIOMETRIC_LOCK")
        showErrorDialogWithListener(errorData, this)
    }
    override fun onProceed() {
        // Goes back through the host's navigation listener; nothing happens while listener is
        // null.
        listener?.onPrevious()
    }
}
