/*
 * Runs the agent's point-of-sale authentication screen. The agent captures a live photo after a
 * location check, sees it shown, and opens an OTP dialog by ticking the declaration checkbox. A
 * camera tap validates GPS, builds an AIRequestData and sends an Authenticate intent to the view
 * model. Two collectors react to its channels: states toggle the loading indicator, and results
 * either display the photo or show a failure dialog. simExCustomer, smartUser and sessionHyper
 * must be assigned before the view is created, because initAgentName and the later steps read
 * them.
 */
package com.norlanex.simexmodule.ui.dkyc.posAuthentication

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.core.listener.MarkerListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.GpsEnabler
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentAuthenticationPosBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpFragmentSimex
import com.norlanex.simexmodule.util.DialogHelper
import com.norlanex.simexmodule.util.SimExUiUtils
import com.norlanex.simexmodule.util.ViewState
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.flow.receiveAsFlow

class PosAuthenticationFragmentSimex : PosAuthenticationFragmentBase(), MarkerListener {
    private lateinit var binding: FragmentAuthenticationPosBinding
    private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
    private val posAuthViewModel: PosAuthenticationViewModelSimex by viewModels()
    lateinit var simExCustomer: SimExCustomer
    /**
     * Stays false until lockLivePhotoChecked runs. While false, every tick of the checkbox is
     * undone and the OTP step is started instead.
     */
    private var isLivePhotoLocked: Boolean = false

    lateinit var smartUser: SmartUser
    lateinit var sessionHyper: HypervergeSession

    companion object {
        val tag: String
            get() = PosAuthenticationFragmentSimex::class.java.simpleName

        fun createInstance(): PosAuthenticationFragmentSimex {
            return PosAuthenticationFragmentSimex()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthenticationPosBinding.inflate(inflater)
        return binding.root
    }

    override fun onInitialize() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAgentName()
        setupClickListeners()
        addViewStateObserver()
    }

    private fun setupClickListeners() {
        binding.authenticationCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Setting isChecked to false here fires this listener again with isChecked false,
                // which the outer check ignores, so it does not loop.
                if (!isLivePhotoLocked) {
                    binding.authenticationCheckBox.isChecked = false
                    showOtpVerification()
                }
            }
        }

        binding.openCameraLayout.setOnClickListener {
            startLivenessCheck()
        }
    }

    private fun addViewStateObserver() {
        // launchWhenStarted pauses collection while the fragment is below STARTED. receiveAsFlow
        // hands each channel element to only one collector.
        lifecycleScope.launchWhenStarted {
            posAuthViewModel.states.receiveAsFlow().collect { state ->
                when (state) {
                    is PosResult.Approved -> {
                        // Only Approved states matter here: success true shows the loader and
                        // false hides it. Every other state is ignored.
                        if (state.success) {
                            showLoading()
                        } else {
                            hideLoading()
                        }
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            posAuthViewModel.results.receiveAsFlow().collect { aiResult ->
                when (aiResult) {
                    is AIResult.Success -> {
                        displayLivePhoto()
                    }

                    is AIResult.Failure -> {
                        val ft = childFragmentManager.beginTransaction()
                        DialogHelper().showDialog(
                            ft,
                            getString(R.string.alert_title),
                            aiResult.error.msg,
                            R.drawable.ic_alert
                        ).setPositiveCallback {
                                // When the positive button is pressed, the code AI_HARD_STOP
                                // closes the whole activity. Any other failure restarts capture,
                                // including a fresh location check.
                                if (aiResult.error.responseCode == "AI_HARD_STOP") {
                                    baseActivity.finish()
                                }else{
                                    startLivenessCheck()
                                }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Returns true only if location is enabled, the updated fix is nonzero on both axes and it is
     * not a mock location. On success it stamps the customer with the coordinates and the current
     * time. For example, latitude 0.0 with longitude 12.5 is rejected, because both values must be
     * nonzero.
     */
    private fun validateLocation(): Boolean {
        var gpsLocationTracker: GpsLocationTracker = GpsLocationTracker(baseActivity)
        return if (gpsLocationTracker.isLocationEnabled()) {
            gpsLocationTracker.updateLocation()
            if (gpsLocationTracker.longitude != 0.0 && gpsLocationTracker.latitude != 0.0) {
                if (gpsLocationTracker.isMockLocation()) {
                    // A mock location is reported through the activity view model, and capture
                    // does not start.
                    simexMainViewModel.sendIntent(ViewState.ErrorState(getString(R.string.msg_mock_location)))
                    false
                } else {
                    simExCustomer.agentPhotoLat = gpsLocationTracker.latitude
                    simExCustomer.agentPhotoLong = gpsLocationTracker.longitude
                    simExCustomer.agentPhotoDateTime =
                        SimExUiUtils.formatTimestamp(System.currentTimeMillis())
                    true
                }
            } else {
                // With no usable fix yet, this prompts for GPS with an empty callback and returns
                // false, so the agent must tap the camera again.
                GpsEnabler(baseActivity).checkGpsEnabled {
                }
                false
            }
        } else {
            GpsEnabler(baseActivity).checkGpsEnabled {
            }
            false
        }
    }

    private fun startLivenessCheck() {
        if (validateLocation()) {
            // Removes the session's earlier live image before a new capture begins.
            CameraFileUtils.deleteIfExists(sessionHyper.liveImageUri)

            val livePhoto = posAuthViewModel.getLiveImagePath()
            // The photo path is recorded before the capture completes. It is the same path that
            // displayLivePhoto and showOtpVerification later check on disk.
            simExCustomer.agentPhoto = livePhoto

            // The reference id is the customer's mobile number, and the transaction id comes from
            // the session.
            val data = AIRequestData(
                imageName = livePhoto,
                appName = "SIMEX",
                channel = AIChannel.AGENT,
                referenceId = simExCustomer.customerMobileNo,
                transactionId = sessionHyper.uniqueTransactionID,
                aiCountPurpose = AICountPurpose.LIVENESS,
                aiUploadCompareTag = AIUploadCompareTag.AGENT_LIVE,
                isAllowOnlyWhiteBackground = smartUser.allowOnlyWhiteBackground,
                transactionTypeHV = "DKYC",
                aiApiStatus = HypervergeSession.getInstance().aiapiStatus,
            )

            posAuthViewModel.sendIntent(PosAuthState.Authenticate(baseActivity, data))
        }
    }

    /**
     * Shows the photo only if the file exists. On a decode error nothing changes, so the image
     * view keeps its previous visibility.
     */
    private fun displayLivePhoto() {
        val livePhoto = posAuthViewModel.getLiveImagePath()
        val livePhotoFile: File = File(livePhoto)
        if (livePhotoFile.exists()) {
            with(Extensions) { binding.photoImage.setImageFromPath(
                livePhoto,
                object : Extensions.DecodeCallback {
                    override fun onSuccess() {

                        // Runs only after a successful decode, so the session's photo time
                        // replaces the location timestamp only for a photo that was actually
                        // shown.
                        updateAgentPhotoTime()

                        binding.photoImage.visibility = View.VISIBLE
                    }

                    override fun onError() {
                    }
                }
            ) }

        }
    }

    private fun updateAgentPhotoTime() {
        // An invalid session time leaves in place the timestamp set earlier by validateLocation.
        if (CommonUtils.isValidString(sessionHyper.agentPhotoTime)){
            simExCustomer.agentPhotoDateTime = sessionHyper.agentPhotoTime
        }

    }

    private fun initAgentName() {
        binding.agentNameInput.inputType = InputType.TYPE_CLASS_TEXT
        val userName: String = prefs.getString("username", "")
        // A name with one word gets " ." appended, so "Agent" becomes "Agent .", while "Agent One"
        // splits into two parts and is kept as is. An empty name splits into one part and becomes
        // " .".
        if (userName.split(Pattern.compile("\\s+")).size > 1) {
            binding.agentNameInput.setText(userName)
        } else {
            binding.agentNameInput.setText("${userName} .")
        }
        binding.agentNameInput.isEnabled = false

        // The field is disabled before this, so this copy is the only way the name reaches the
        // customer record.
        simExCustomer.agentName = binding.agentNameInput.text.toString()
    }

    override fun initViews(view: View) {

        // This declaration text is copied into agentDeclaration in showOtpVerification, so the
        // appended clause d becomes part of the stored declaration.
        binding.declarationText.text =
            "${binding.declarationText.text}\n\nd. I have not modified / tampered with the standard GPS coordinate settings in my handset, which is used for customer on-boarding / Sim replacement"


    }

    fun showOtpVerification() {
        //to validate that agent has clicked live photo
        val livePhoto = posAuthViewModel.getLiveImagePath()
        val livePhotoFile = File(livePhoto)

        // The OTP dialog opens only if the live photo file exists. The dialog cannot be cancelled
        // and lives in the child fragment manager. Without a photo, the checkbox is cleared and a
        // toast asks for a capture.
        if (livePhotoFile.exists()) {
            simExCustomer.agentDeclaration = binding.declarationText.text.toString()
            val dialog = PosOtpFragmentSimex.createInstance()
            dialog.isCancelable = false
            dialog.show(childFragmentManager, PosOtpFragmentSimex.getTag())
        } else {
            binding.authenticationCheckBox.isChecked = false
            showToast(getString(R.string.error_capture_pos_live_image))
        }
    }

    fun lockLivePhotoChecked(){
        // The flag must be set before the checkbox is ticked. Ticking fires the listener, which
        // then sees the lock and leaves the box ticked instead of reopening the OTP dialog.
        isLivePhotoLocked = true
        // Disabling the checkbox stops the agent from unticking it after the lock.
        binding.authenticationCheckBox.isEnabled = false
        binding.authenticationCheckBox.isChecked = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
