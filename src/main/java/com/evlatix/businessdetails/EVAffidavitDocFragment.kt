package com.evlatix.businessdetails

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.databinding.AffidavitUploadBinding
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.util.enable
import com.evlatix.ImagePreviewDialogFragment
import com.evlatix.LocationProvider
import com.evlatix.adapter.AddDocumentImageAdapter
import com.evlatix.adapter.DocCaptureModel
import com.evlatix.data.models.EVerificationSession
import com.evlatix.posaddress.PosEVShopLocalAddressFragment
import javax.inject.Inject

/**
 * A fragment responsible for managing the capture and display of document images
 * for the affidavit in the electronic verification process.
 *
 * This fragment allows the user to capture images of documents, view them in a
 * RecyclerView, and initiate actions like deleting or zooming on the images.
 * It also communicates with its parent activity to fetch device location and
 * handles navigation to the next step upon successful document capture.
 */
class EVAffidavitDocFragment : HiltEVAffidavitDocFragment(), View.OnClickListener {

    // Communicator to interact with the parent activity for location services.
    private lateinit var locationProvider: LocationProvider

    // ViewBinding instance for the affidavit upload layout.
    private lateinit var binding: AffidavitUploadBinding

    // The ViewModel for this fragment, used to manage data and business logic.
    private val viewModel: BusinessDetailsViewModel by viewModels()

    // A list of DocCaptureModel objects to hold data about each captured or placeholder item.
    private val docCaptureList: ArrayList<DocCaptureModel> by lazy { arrayListOf() }

    // The adapter for the RecyclerView to display captured document images.
    private lateinit var documentImageAdapter: AddDocumentImageAdapter

    // Injected SmartUser to access user-specific data.
    @Inject
    lateinit var smartUser: SmartUser

    // Injected HypervergeSession to manage Hyperverge-related data.
    @Inject
    lateinit var hypervergeSession: HypervergeSession

    // The number of document pages required for the affidavit, fetched from preferences.
    private var numberOfPages = 0

    // Injected PrefsManager to access shared preferences.
    @Inject
    lateinit var preferencesHelper: PrefsManager

    // A lazily-initialized singleton for electronic verification session data.
    private val eVerificationSession by lazy { EVerificationSession.getInstance() }

    // Stores the location data (latitude and longitude) of the captured image.
    private lateinit var latLongDetails: Pair<String, String>

    // Keeps track of the position in the RecyclerView that is currently being updated.
    private var selectedPosition = RecyclerView.NO_POSITION

    // Temporarily stores the name of an image file before it is successfully captured.
    private var pendingImageName: String? = null


    /**
     * Initializes the user interface elements of the fragment.
     *
     * @param view The root view of the fragment's layout.
     */
    override fun initViews(view: View) {
        // Retrieve the number of affidavit pages from shared preferences.
        numberOfPages = preferencesHelper.getString("SP_EV_AFFIDAVIT_NO_OF_PAGES", "1").toInt()

        // Set up the RecyclerView with its adapter and layout manager.
        setupRecyclerView()

        // Set up click listeners for buttons.
        binding.btnContinue.setOnClickListener(this)

        // Update the alert text based on the user's verification status.
        updateAlertText()
    }

    /**
     * Called when the fragment is first attached to its context.
     * It ensures that the context is a communicator for the location provider.
     *
     * @param context The context to which the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement LocationProvider.
        locationProvider = context as LocationProvider
    }

    /**
     * Handles click events for the fragment's UI elements.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.btnContinue -> validateDocuments() // Trigger document validation when continue button is clicked.
        }
    }

    /**
     * Inflates the layout for the fragment using ViewBinding.
     *
     * @param inflater The LayoutInflater object.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState The saved state of the fragment.
     * @return The View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout with ViewBinding and return the root view.
        binding = AffidavitUploadBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Called when the fragment resumes.
     * This is where we handle the logic for updating the RecyclerView with a new image
     * after the camera activity returns.
     */
    override fun onResume() {
        super.onResume()
        // Check if a new image was captured and is waiting to be processed.
        pendingImageName?.let {
            val imagePath = viewModel.getImageFilePath(it, ".png")
            // If a file was successfully created and is not already in the list, add it.
            if (selectedPosition >= 0 && docCaptureList[selectedPosition].imagePath?.contains(imagePath) != true && CameraFileUtils.fileExistsAtRoot(imagePath)) {
                binding.btnContinue.enable()

                val currentDateTime = DateTimeUtils.getInstance().getCurrentDateTime()
                // Update the existing placeholder or add a new item to the adapter.
                if (docCaptureList[selectedPosition].itemViewType == 1)
                    documentImageAdapter.addImage(
                        imagePath,
                        currentDateTime,
                        latLongDetails,
                        selectedPosition
                    )
                else
                    documentImageAdapter.setImageAt(
                        imagePath,
                        selectedPosition,
                        currentDateTime,
                        latLongDetails
                    )
                // Resetting the slot makes every later onResume skip the update until openCamera
                // picks a slot again; pendingImageName alone is not cleared.
                selectedPosition = RecyclerView.NO_POSITION
            }
        }
    }

    /**
     * Initializes the fragment's second phase of lifecycle (post-UI creation).
     * Sets up the action bar with a custom title and step indicator.
     */
    override fun onInitialize() {
        getBaseActivity()?.setActionBarCustom(
            getString(R.string.pos_verification_pos_e_verification_title),
            ActionBarIcon.BACK,
            getString(R.string.pos_verification_step_2_by_4)
        )
    }

    /**
     * Called when the view hierarchy of the fragment is being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets up the RecyclerView for displaying captured images.
     */
    private fun setupRecyclerView() {
        documentImageAdapter = AddDocumentImageAdapter(
            docCaptureList,
            object : AddDocumentImageAdapter.ItemActionListener {
                /**
                 * Handles the delete action for an image in the adapter.
                 * It deletes the image file from storage and updates the RecyclerView.
                 */
                override fun onDeleteClick(position: Int) {
                    // The file is deleted before the item is removed, because its path is read
                    // from the list by this position.
                    viewModel.deleteImageIfExists(docCaptureList[position].imagePath)
                    documentImageAdapter.removeImage(position)
                    // Continue stays enabled only while at least one valid captured image remains.
                    binding.btnContinue.isEnabled =
                        viewModel.hasValidCapturedImage(docCaptureList)
                }

                /**
                 * Handles the zoom action for an image, showing it in a full-screen dialog.
                 */
                override fun onZoomClick(position: Int) {
                    docCaptureList[position].imagePath?.let { showFullScreenDialog(it) }
                }

                /**
                 * Handles the "add" button click in the adapter.
                 * It checks if the previous image was captured before allowing a new one.
                 */
                override fun onAddClick(position: Int) {
                    // Position 0 never passes, and a later slot opens only when the slot before it
                    // has a path whose file still exists, so pages are captured in order.
                    val isLastCaptured = ((position >= 1
                            && docCaptureList[position - 1].imagePath != null
                            && CameraFileUtils.fileExistsAtRoot(docCaptureList[position - 1].imagePath)))
                    if (isLastCaptured) {
                        // The millisecond timestamp gives each capture its own file name, so a
                        // retake never reuses the previous file.
                        openCamera("Pos_Address_Affidavit_" + System.currentTimeMillis(), position)
                    } else
                        showToast(getString(R.string.error_please_capture_previous_image))
                }

                /**
                 * Handles the camera button click in the adapter, initiating the camera.
                 */
                override fun onCameraClick(position: Int) {
                    openCamera("Pos_Address_Affidavit_" + System.currentTimeMillis(), position)
                }
            },
            numberOfPages
        )

        binding.rvAffidavitDocs.apply {
            // Three thumbnails per row.
            layoutManager = GridLayoutManager(getBaseActivity(), 3)
            adapter = documentImageAdapter
        }
    }

    /**
     * Fetches the current device location from the parent activity.
     *
     * @return A Pair containing a boolean indicating success and the Location object.
     */
    private fun fetchLocation(): Pair<Boolean, Location?> {
        val result = locationProvider.getLocation()
        // Only the status "1000" counts as success; any other status yields no location.
        return if (result.first == "1000") {
            Pair(true, result.second)
        } else {
            return Pair(false, null)
        }
    }

    /**
     * Opens the camera activity to capture an image.
     *
     * @param imageName The name of the image file to be captured.
     * @param position The position in the RecyclerView to update with the new image.
     */
    private fun openCamera(imageName: String, position: Int) {
        val (success, location) = fetchLocation()
        // When no location is available the camera is not opened and nothing is shown to the user.
        if (success) {
            // A null location here would be stored as the text "null" for both values.
            latLongDetails = Pair(
                location?.latitude.toString(),
                location?.longitude.toString()
            )
            // The slot and file name are kept so onResume can attach the result once the camera
            // activity closes.
            selectedPosition = position
            pendingImageName = imageName
            val intent = Intent(getBaseActivity(), EVCameraActivity::class.java)
            intent.putExtra("imgName", imageName)
            intent.putExtra("appName", "POSAddressVerification")
            getBaseActivity().startActivity(intent)
        }
    }

    /**
     * Displays a full-screen image dialog for zooming.
     *
     * @param imagePath The file path of the image to be displayed.
     */
    private fun showFullScreenDialog(imagePath: String) {
        try {
            val dialog = ImagePreviewDialogFragment.newInstance(imagePath)
            // The preview can only be closed from inside the dialog, not by back or an outside
            // tap.
            dialog.isCancelable = false
            dialog.show(
                childFragmentManager,
                "AffidavitUploadFragment_ImageFullScreenDialog"
            )
        } catch (e: java.lang.IllegalStateException) {
            logger.info("openFullScreenImageDialog : ${e.message}")
        }
    }

    /**
     * Updates the alert text based on the user type and
     * which documents have been skipped.
     */
    private fun updateAlertText() {
        // Worked example for a "RET" user with PAN and GSTIN skipped and the registration number
        // skipped: "the business registration document, GSTIN and PAN". With nothing skipped the
        // text is empty.
        val isTenant = smartUser.userType == "RET"

        var docAlertText = "PAN"
        if (isTenant) {
            var registrationDocText = ""

            registrationDocText =
                if (eVerificationSession.isRegistrationNoSkip)
                    "the business registration document"
                else
                    ""

            docAlertText = if (eVerificationSession.isPanSkip && eVerificationSession.isGstInSkip) {
                if (registrationDocText.isNotEmpty())
                    "$registrationDocText, GSTIN and PAN"
                else
                    "GSTIN & PAN"
            } else if (eVerificationSession.isPanSkip) {
                // With only PAN skipped and no registration text, docAlertText keeps its initial
                // "PAN".
                if (registrationDocText.isNotEmpty())
                    "$registrationDocText & PAN"
                else
                    docAlertText
            } else if (eVerificationSession.isGstInSkip) {
                if (registrationDocText.isNotEmpty())
                    "$registrationDocText & GSTIN"
                else
                    "GSTIN"
            } else {
                registrationDocText
            }
        } else if (!eVerificationSession.isPanSkip) {
            docAlertText = ""
        }

        binding.tvAffidavitUploadReason.text =
            String.format(getString(R.string.pos_verification_affidavit_alert), docAlertText)
    }

    /**
     * Validates if all required documents have been captured and proceeds
     * to the next step (PosEVShopLocalAddressFragment).
     */
    private fun validateDocuments() {
        // Results other than these two are ignored, so the screen stays as it is.
        when (viewModel.saveAffidavitDocs(docCaptureList)) {
            ErrorDescription.DOC_CAPTURE_ERROR ->
                showToast(getString(R.string.error_msg_capture_required_document))

            ErrorDescription.SUCCESS -> {
                // The flag is set before navigating so the session records the affidavit even if
                // navigation is skipped.
                eVerificationSession.isAffidavitGiven = true
                showPosAddressFragment()
            }
            else -> {}
        }
    }

    /**
     * Navigates to the next fragment: PosEVShopLocalAddressFragment.
     */
    private fun showPosAddressFragment() {
        // Navigation is skipped when isFragmentActive() returns false.
        if (isFragmentActive()) {
            replaceFragment(
                R.id.posAddressVerificationContainer,
                PosEVShopLocalAddressFragment.newInstance(),
                "frag_address_details"
            )
        }
    }

    companion object {
        /**
         * A static factory method to create a new instance of this fragment.
         */
        fun createInstance(): EVAffidavitDocFragment {
            return EVAffidavitDocFragment()
        }
    }
}
