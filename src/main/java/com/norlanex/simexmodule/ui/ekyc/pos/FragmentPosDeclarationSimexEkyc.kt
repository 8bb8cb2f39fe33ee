/*
 * Fingerprint consent screen for the POS declaration step. It shows the customer's name in the
 * declaration text and, on a scan tap, checks location and the biometric device before starting a
 * capture. The captured data come back through submitData and go to the POS view model as an auth
 * request. Effects from that view model's channel then drive the loading state, success, auth
 * errors and the biometric-lock dialog. On success the scan button is hidden and ViewState.Unknown
 * is sent once to the shared activity view model; onProceed instead flags the customer for dkyc
 * and sends Stopped.
 */
package com.norlanex.simexmodule.ui.ekyc.pos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.ErrorActionListener
import com.norlanex.ekyc.device.BiometricDevice
import com.norlanex.ekyc.device.DeviceCallback
import com.norlanex.ekyc.model.BiometricErrorData
import com.norlanex.ekyc.model.ValueConstant
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentPosSecondDeclarationBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.ViewState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow
import org.apache.log4j.Logger

class FragmentPosDeclarationSimexEkyc : PosDeclarationEkycBaseFragment(), DeviceCallback,
    ErrorActionListener {

    private lateinit var binding: FragmentPosSecondDeclarationBinding
    /**
     * Must be assigned before initViews7 runs, because attachListeners reads it at once.
     * checkLocation and onDeviceReady also write capture data into it.
     */
    lateinit var simExCustomer: SimExCustomer
    lateinit var smartUser: SmartUser
    private val logger = Logger.getLogger(FragmentPosDeclarationSimexEkyc::class.java.name)
    private val viewModel: SimexMainActivityViewModel by activityViewModels()
    private val posViewModel: PosDeclarationViewModel by viewModels()
    /**
     * Stops navigateIfPending from sending the navigation intent a second time if Dismissed
     * arrives again.
     */
    private var isNavigationPending = true

    companion object {
        fun newInstance() = FragmentPosDeclarationSimexEkyc()
    }

    /**
     * Does nothing when baseActivity is null. Results come back through the callback's
     * onDeviceReady, submitData or showError.
     */
    private fun captureBiometric(callback: DeviceCallback) {
        baseActivity?.let {
            val device = BiometricDevice.create(it, callback)
            device.capture(ValueConstant.RequestType.AUTH)
        }
    }

    private fun attachListeners() {
        // If the last-name part comes back empty, the trim below drops the trailing space, so
        // "Asha " shows as "Asha".
        val name =
            simExCustomer.firstName + " " + CommonUtils.nonEmptyOrEmpty(simExCustomer.lastName)
        binding.tvDeclarationFour.text = String.format(
            getString(R.string.pos_consent_body_phase_four_en), name.trim()
        )

        binding.ilPosSecondScan.btnScanFingerPrint.setOnClickListener {
            onScanClick(it)
        }

        // Collect UI events from the POS view model
        viewLifecycleOwner.lifecycleScope.launch {
            posViewModel.effects.receiveAsFlow().collect { effect ->
                when (effect) {
                    is PosUiEvent.LoadingState -> {
                        if (effect.isLoading) showLoading() else hideLoading()
                    }
                    is PosUiEvent.Dismissed -> {
                        logger.info("##::## Navigate EKYC to CIF submit")
                        binding.ilPosSecondScan.btnScanFingerPrint.visibility = View.GONE
                        binding.ilPosSecondScan.tvStatusSuccess.visibility = View.VISIBLE
                        navigateIfPending()
                    }
                    is PosUiEvent.ErrorMessage -> onAuthFailed(effect.message)
                    is PosUiEvent.ShowStatus -> handleBiometricLockCase(effect.errorMsg)
                    else -> {}
                }
            }
        }
    }

    /**
     * The && short-circuits, so the device check runs only after the location check passes.
     * Disabling the button blocks repeat captures, and only onAuthFailed enables it again.
     */
    private fun onScanClick(view: View) {
        if (checkLocation() && checkBiometricDevice()) {
            binding.ilPosSecondScan.btnScanFingerPrint.isEnabled = false
            captureBiometric(this)
        }
    }

    private fun handleBiometricLockCase(s: String) {
        logger.info("##::## handleBiometricLockCase journey " + "SIMEX_POS_FIRST")
        // Records the lock reason before the dialog is shown, with this fragment as the dialog's
        // listener.
        EventCollector.collect("ReasonForDkyc", s)
        runIfActive { showBiometricLockError(s) }
    }

    private fun showBiometricLockError(errorMessage: String) {
        showErrorDialogWithListener(
            BiometricErrorData(errorMessage, "EKYC_BIOMETRIC_LOCK", ""),
            this
        )
    }

    private fun onAuthFailed(message: String) {
        val msg = adjustErrorMessage(message, "Pos2 Biometric")

        // Runs on the main dispatcher, since this is reached both from the effect collector and
        // from the device's showError callback. The POS retry count is passed through so
        // showRetryError can use it.
        MainScope().launch {
            binding.ilPosSecondScan.btnScanFingerPrint.isEnabled = true
            showRetryError(
                msg,
                "SIMEX_POS_SECOND",
                simExCustomer.biometricRetry.pos,
                this@FragmentPosDeclarationSimexEkyc
            )
        }
    }

    /**
     * Returns true only when GPS is on, the fix is not 0,0 and it is not mocked, and it stores the
     * coordinates on the customer. For example, lat 0.0 and long 0.0 shows an alert and returns
     * false, while lat 0.0 and long 77.2 passes because both values must be zero to fail.
     */
    private fun checkLocation(): Boolean {
        val gpsLocationTracker = GpsLocationTracker(baseActivity)
        if (gpsLocationTracker.isLocationEnabled()) {
            gpsLocationTracker.updateLocation()
            return if (gpsLocationTracker.getLongitude() == 0.0 && gpsLocationTracker.getLatitude() == 0.0) {
                showAlert(
                    getString(R.string.alert_title_error),
                    getString(R.string.error_get_location)
                )
                false
            } else if (gpsLocationTracker.isMockLocation()) {
                viewModel.sendIntent(ViewState.ErrorState(getString(R.string.msg_mock_location)))
                false
            } else {
                simExCustomer.ekycPosLat = gpsLocationTracker.getLatitude()
                simExCustomer.ekycPosLong = gpsLocationTracker.getLongitude()
                true
            }
        } else if (isFragmentActive()) gpsLocationTracker.showGpsSettingsDialog()
        return false
    }

    private fun navigateIfPending() {
        logger.info("##::## Navigate EKYC isNavigationPending $isNavigationPending")
        if (isNavigationPending) {
            logger.info("##::## EKYC Navigate done")
            isNavigationPending = false
            viewModel.sendIntent(ViewState.Unknown)
        }
    }

    override fun initViews7(view: View) {
        attachListeners()
        logger.info("##::## isNavigationPending EKYC $isNavigationPending")
    }

    override fun onInitialize2() {
    }

    /**
     * Records the dkyc reason and flags the customer before sending Stopped.
     */
    override fun onProceed() {
        EventCollector.collect("ReasonForDkyc", "POS biometric attempt exceed")
        simExCustomer.isEkycToDkyc = true
        viewModel.sendIntent(ViewState.Stopped)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; binding must exist before initViews7 calls
        // attachListeners.
        binding = FragmentPosSecondDeclarationBinding.inflate(inflater)
        return binding.root
    }

    override fun showError(message: String) {
        onAuthFailed(message)
    }

    override fun onDeviceReady(serialNumber: String?) {
        // A null serial number is stored as is.
        simExCustomer.deviceSerialNumber = serialNumber
    }

    /**
     * requestType is not used; every capture is sent with the fixed type "POSAUTH1".
     */
    override fun submitData(pidData: String, requestType: ValueConstant.RequestType) {
        posViewModel.processIntent(PosAuthEvent.AuthRequest(pidData, "POSAUTH1"))
    }
}
