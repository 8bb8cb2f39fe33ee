/*
 * Runs the PAN card step of a verification flow, in which the user captures the card front, checks
 * or types the PAN number, and then continues or skips. A capture starts from the camera icon or
 * from the retry alert, and only when the host activity's location provider returns a fix; those
 * coordinates are kept for the later save. The view model reports progress, success and errors
 * through LiveData, and this fragment observes them to toggle buttons, show the image or raise an
 * alert. Skip and delete both clear the PAN fields in the shared EVerificationSession, and the
 * next screen is chosen from the user type and session flags.
 */
package com.evlatix.businessdetails

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIRequestData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.Extensions.setImageFromPath
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.FragmentPanUploadBinding
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.evlatix.ImagePreviewDialogFragment
import com.evlatix.LocationProvider
import com.evlatix.data.models.EVerificationSession
import com.evlatix.posaddress.PosEVShopLocalAddressFragment

class EVPANDocFragment : HiltEVPANDocFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every view access below goes through it.
     */
    private lateinit var binding: FragmentPanUploadBinding
    private val viewModel: BusinessDetailsViewModel by viewModels()
    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * LocationProvider or attaching throws ClassCastException.
     */
    private lateinit var locationProvider: LocationProvider
    private val eVerificationSession: EVerificationSession by lazy { EVerificationSession.getInstance() }
    /**
     * Filled only by startOcrRequest. Continue is enabled only after a capture succeeds, and a
     * capture is started only from that method, so it is set by the time validateAndSubmit reads
     * it.
     */
    private lateinit var latLongDetails: Pair<String, String>
    /**
     * Read by startOcrRequest, loadPanImage and handlePanSkip, so it must be assigned before any
     * of them runs.
     */
    lateinit var smartUser: SmartUser
    lateinit var sessionHyper: HypervergeSession

    companion object FACTORY {

        fun create(): EVPANDocFragment {
            return EVPANDocFragment()
        }

    }

    override fun onInitialize() {
        baseActivity?.setActionBarCustom(
            getString(R.string.pos_verification_pos_e_verification_title),
            ActionBarIcon.BACK,
            getString(R.string.pos_verification_step_2_by_4)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated unattached; the returned root is what the fragment manager places
        // in the container.
        binding = FragmentPanUploadBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes any PAN front image left from an earlier visit, so the screen starts with no
        // capture. The capture request, load, zoom and delete all use this same key.
        viewModel.deleteImageIfExists("Pos_Address_Pan_Front_")
    }

    override fun initViews(view: View?) {

        // The observers use the fragment itself as lifecycle owner, so they are registered once
        // per initViews call.
        observeViewModel()
        binding.apply {
            btnContinue.setOnClickListener(this@EVPANDocFragment)
            tvSkipForNow.setOnClickListener(this@EVPANDocFragment)
            panPhotoBinding.apply {
                imgCamera.setOnClickListener(this@EVPANDocFragment)
                imgDelete.setOnClickListener(this@EVPANDocFragment)
                imgZoom.setOnClickListener(this@EVPANDocFragment)
            }
            etPanId.apply {
                // Input is capped at 10 characters, and the alphanumeric filter drops any other
                // character, so an 11th keystroke is ignored.
                filters = arrayOf(
                    InputFilter.LengthFilter(10),
                    CommonUtils.getAlphanumericFilter()
                )
                inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            loadingLiveData.observe(this@EVPANDocFragment) { isLoading ->
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }

            // After a good capture, Continue becomes usable and Skip is disabled, so a captured
            // card must be submitted or deleted; delete reverses both toggles.
            docCaptureSuccessLiveData.observe(this@EVPANDocFragment) {
                binding.btnContinue.enable()
                binding.tvSkipForNow.disable()
                loadPanImage()
            }

            // When second is true, the status becomes "AI_HARD_STOP", so OK closes the activity.
            // Otherwise OK starts a new capture.
            docCaptureErrorLiveData.observe(this@EVPANDocFragment) { triple ->
                showAlert(
                    if (triple.second) "AI_HARD_STOP" else "invalid_data",
                    getString(R.string.alert_title),
                    R.drawable.ic_alert,
                    triple.first,
                    getString(R.string.okay)
                )
            }
        }
    }

    private fun startOcrRequest() {
        val (isLocationFetched, location) = fetchLocation()
        // Without a location fix the capture is not started and nothing is shown to the user.
        if (isLocationFetched) {
            val latitude = location?.latitude.toString()
            val longitude = location?.longitude.toString()
            // Coordinates are stored as text, so a latitude of 12.5 is kept as "12.5" for
            // savePanDetails.
            latLongDetails = latitude to longitude

            // The image name is the same key later read by loadPanImage, zoom and delete. A null
            // card type list from the session is sent as an empty list.
            viewModel.captureDocument(
                baseActivity,
                AIRequestData(
                    imageName = "Pos_Address_Pan_Front_",
                    appName = "POSAddressVerification",
                    channel = AIChannel.CUSTOMER,
                    referenceId = smartUser.loginMsisdnNumber,
                    transactionId = sessionHyper.uniqueTransactionID,
                    isPoiFront = true,
                    docName = "PAN card",
                    isSupported = true,
                    isPoi = false,
                    isFrontDocument = true,
                    aiCountPurpose = AICountPurpose.OCR,
                    isCameraBack = true,
                    ralnoNexCardTypeList = sessionHyper.cardTypes ?: emptyList(),
                    journey = "DKYC",
                    aiApiStatus = sessionHyper.aiapiStatus,
                )
            )
        }
    }

    private fun loadPanImage() {
        // Decodes the file stored under the capture key into the preview. The layout changes only
        // in onSuccess.
        binding.panPhotoBinding.imgPhoto.setImageFromPath(
            viewModel.getImageFilePath("Pos_Address_Pan_Front_"),
            object : Extensions.DecodeCallback {
                override fun onSuccess() {
                    binding.panPhotoBinding.apply {
                        rlImage.visibility = View.VISIBLE
                        imgDelete.visibility = View.VISIBLE
                        imgCamera.visibility = View.GONE
                    }

                    // The PAN field appears only once the image has decoded.
                    binding.tilPanId.visibility = View.VISIBLE

                    // When OCR produced a document number, it is filled in and locked. Otherwise
                    // the field stays editable; for example, a blank OCR result leaves the user to
                    // type the number.
                    if (CommonUtils.isValidString(sessionHyper.ocrPoiFront.documentNo)) {
                        binding.etPanId.setText(sessionHyper.ocrPoiFront.documentNo)
                        binding.etPanId.isEnabled = false
                    } else {
                        binding.etPanId.isEnabled = true
                    }

                    viewModel.updatePanBase64(sessionHyper.poiFrontTime)
                }

                // On a decode failure the views are left exactly as they were.
                override fun onError() {
                }
            }
        )
    }

    private fun validateAndSubmit() {
        // savePanDetails validates the typed number against the capture and returns which check
        // failed.
        val result =
            viewModel.savePanDetails(binding.etPanId.text.toString(), latLongDetails)
        when (result) {
            // A valid save moves on as not skipped.
            ErrorDescription.SUCCESS -> {
                handlePanSkip()
            }

            ErrorDescription.DOC_ID_ERROR -> {
                showToast(getString(R.string.error_msg_enter_valid_pan_number))
            }

            ErrorDescription.DOC_CAPTURE_ERROR -> {
                showToast(getString(R.string.error_msg_capture_required_document))
            }

            else -> {}
        }
    }

    // Stores whether PAN was skipped and moves to the next step
    private fun handlePanSkip(isPanSkipped: Boolean = false) {
        // Navigation happens only while isFragmentActive() holds.
        if (isFragmentActive()) {
            val session = EVerificationSession.getInstance()
            session.setPanSkip(isPanSkipped)
            // SBA users and individuals go straight to affidavit or address. Everyone else goes to
            // GSTIN upload next, whether or not PAN was skipped.
            if (smartUser.userType == "SBA" || session.isIndividual()) {
                navigateToNextStep(isPanSkipped)
            } else {
                replaceFragment(
                    R.id.posAddressVerificationContainer,
                    EVGSTINDocFragment.create(),
                    "frag_GSTIN_upload"
                )
            }
        }
    }

    // Moves to affidavit upload or to shop address details
    private fun navigateToNextStep(isPanSkipped: Boolean) {
        // If PAN or the registration number was skipped, move to affidavit
        if (isPanSkipped || eVerificationSession.isRegistrationNoSkip()) {
            replaceFragment(
                R.id.posAddressVerificationContainer,
                EVAffidavitDocFragment.createInstance(),
                "frag_affidavit_upload"
            )
        } else {
            // Otherwise move to address details
            replaceFragment(
                R.id.posAddressVerificationContainer,
                PosEVShopLocalAddressFragment.newInstance(),
                "frag_address_details"
            )
        }
    }

    private fun fetchLocation(): Pair<Boolean, Location?> {
        val (message, location) = locationProvider.getLocation()
        // Only the message "1000" counts as a fix. Any other message drops the location and
        // returns (false, null).
        return if (message == "1000") {
            true to location
        } else {
            false to null
        }
    }

    private fun clearPanData() {
        // Nulls the PAN number, image, time and coordinates, so a skipped or deleted capture
        // leaves no stale values in the session.
        eVerificationSession.apply {
            setPanNo(null)
            setPanFront(null)
            setPanFrontDateTime(null)
            setPanFrontLat(null)
            setPanFrontLong(null)
        }
    }

    private fun showFullScreenImage(path: String) {
        try {
            val imageFragment = ImagePreviewDialogFragment.newInstance(path)
            // Being non-cancelable, the preview cannot be dismissed by back press or an outside
            // touch.
            imageFragment.isCancelable = false
            imageFragment.show(
                childFragmentManager,
                "PANUploadFragment_ImageFullScreenDialog"
            )
        } catch (illegalStateException: IllegalStateException) {
            logger.info("openFullScreenImageDialog : ${illegalStateException.message}")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is done here because locationProvider must exist before any click can trigger
        // fetchLocation.
        locationProvider = context as LocationProvider
    }

    override fun onClick(v: View) {
        with(binding) {
            // Matches by view identity against the bound views; clicks from other views fall
            // through unhandled.
            when (v) {
                btnContinue -> {
                    validateAndSubmit()
                }

                tvSkipForNow -> {
                    // The session is cleared before navigating, and skipping always sends SBA
                    // users and individuals to the affidavit step.
                    clearPanData()
                    handlePanSkip(true)
                }

                panPhotoBinding.imgCamera -> {
                    startOcrRequest()
                }

                panPhotoBinding.imgDelete -> {
                    with(viewModel) {
                        // Deleting puts the screen back into its pre-capture state: the file is
                        // removed, the preview and PAN field are hidden, the camera icon returns,
                        // and the button toggles from a successful capture are reversed.
                        deleteImageIfExists("Pos_Address_Pan_Front_")

                        panPhotoBinding.apply {
                            rlImage.visibility = View.GONE
                            imgDelete.visibility = View.GONE
                            imgCamera.visibility = View.VISIBLE
                        }
                        tilPanId.visibility = View.GONE
                        etPanId.text?.clear()

                        btnContinue.disable()
                        tvSkipForNow.enable()

                        clearPanData()
                    }
                }

                panPhotoBinding.imgZoom -> {
                    with(viewModel) {
                        // The preview reads the same file path that loadPanImage decoded.
                        showFullScreenImage(getImageFilePath("Pos_Address_Pan_Front_"))

                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the superclass; binding is not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows dialog with the message given
    private fun showAlert(status: String, title: String?, idRes: Int, message: String?, text: String) {
        if (isFragmentActive()) {
            // Dialogs are raised only while the fragment is active. The callback carries the
            // status that decides what OK does.
            ErrorDialog.showDialog(baseActivity, title, message, idRes, text, false, AlertCallback(status, this@EVPANDocFragment))
        }
    }

    /**
     * Holds the fragment strongly so that OK can either finish its activity or start a new
     * capture.
     */
    internal class AlertCallback(
        val status: String,
        val fragment: EVPANDocFragment
    ) :
        ErrorDialog.DialogCallback {
        override fun onPositiveClick() {
            // "AI_HARD_STOP" ends the whole activity. Any other status retries the capture, which
            // again needs a location fix.
            if (status == "AI_HARD_STOP") {
                fragment.baseActivity.finish()
            } else {
                fragment.startOcrRequest()
            }
        }

        /**
         * Closing the dialog does nothing, so the user stays on the screen with its current state.
         */
        override fun onCloseClick() {
        }

    }
}
