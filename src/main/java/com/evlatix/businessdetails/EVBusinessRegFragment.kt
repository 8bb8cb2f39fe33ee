/*
 * Collects a business registration document. The user picks a document type from a comma-separated
 * list stored in preferences, enters an ID, and captures page images through a separate camera
 * activity. A camera launch records the target slot and the file name. onResume then checks that
 * the file exists and places it in the list, with a timestamp and the location read at launch.
 * Continue validates through the view model before moving to PAN upload. Skip first clears the
 * registration fields in the shared session. Choosing a document type deletes earlier captures and
 * rebuilds the grid.
 */
package com.evlatix.businessdetails

import android.content.Context
import com.norlanex.core.base.BaseFragment
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.databinding.CinUploadBinding
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.evlatix.ImagePreviewDialogFragment
import com.evlatix.LocationProvider
import com.evlatix.adapter.AddDocumentImageAdapter
import com.evlatix.adapter.DocCaptureModel
import com.evlatix.data.models.EVerificationSession

class EVBusinessRegFragment : HiltEVBusinessRegFragment(), View.OnClickListener {

    private val viewModel: BusinessDetailsViewModel by viewModels()
    private lateinit var binding: CinUploadBinding

    /**
     * The adapter receives this same list instance, so its add and remove calls and the fragment's
     * reads all act on one list.
     */
    private val docCaptureList: ArrayList<DocCaptureModel> by lazy { ArrayList() }

    private lateinit var documentImageAdapter: AddDocumentImageAdapter
    /**
     * This is read from preferences in initViews with a default of "1". It is handed to the
     * adapter, and toInt throws if the stored value is not numeric.
     */
    private var numberOfPages = 0

    /**
     * A value of -1 means no capture is awaiting placement. launchCamera sets it, and onResume
     * resets it once an image is placed.
     */
    private var pendingImageIndex: Int = -1
    private var pendingImageName: String? = null
    private var selectedDocType: String = ""

    lateinit var smartUser: SmartUser
    lateinit var hypervergeSession: HypervergeSession
    lateinit var preferencesHelper: PrefsManager

    private lateinit var locationProvider: LocationProvider
    /**
     * This is assigned in launchCamera only after a successful location lookup. onResume attaches
     * it to the captured image.
     */
    private lateinit var latLongDetails: Pair<String, String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CinUploadBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onInitialize() {
        getBaseActivity()?.setActionBarCustom(
            getString(R.string.pos_verification_pos_e_verification_title),
            ActionBarIcon.BACK,
            getString(R.string.pos_verification_step_2_by_4)
        )
    }

    override fun initViews(view: View) {
        // This must run before setupDocumentRecycler, because the adapter is built with
        // numberOfPages.
        numberOfPages = preferencesHelper.getString("SP_EV_BUSS_DOC_NO_OF_PAGES", "1").toInt()
        setupDocTypeDropdown()
        setupDocumentRecycler()
        binding.btnContinue.setOnClickListener(this)
        binding.tvSkipForNow.setOnClickListener(this)
        binding.etDocId.filters = arrayOf(
            InputFilter.LengthFilter(40),
            CommonUtils.getAlphanumericFilter(),
            InputFilter.AllCaps()
        )
        binding.etDocId.inputType = InputType.TYPE_CLASS_TEXT
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LocationProvider, otherwise this cast throws
        // ClassCastException.
        locationProvider = context as LocationProvider
    }

    override fun onClick(view: View) {
        when (view) {
            binding.btnContinue -> validateAndSubmit()
            binding.tvSkipForNow -> proceedToPanUpload(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the camera activity brings the fragment back through onResume. The
        // expected file path is rebuilt from the pending name with a ".png" extension.
        pendingImageName?.let { fileName ->
            val capturedImagePath = viewModel.getImageFilePath(fileName, ".png")
            // An image is accepted only when a slot is pending, the slot does not already hold
            // this exact path, and the file exists. The path check stops a later resume from
            // adding the same file twice.
            if (pendingImageIndex >= 0 && !docCaptureList[pendingImageIndex].imagePath.equals(capturedImagePath) && CameraFileUtils.fileExistsAtRoot(capturedImagePath)) {
                binding.btnContinue.enable()
                binding.tvSkipForNow.disable()
                val timeStamp = DateTimeUtils.getInstance().currentTime()
                // A slot with itemViewType 1 gets a new image through addImage. Any other slot has
                // its image replaced in place through setImageAt.
                if (docCaptureList[pendingImageIndex].itemViewType == 1) documentImageAdapter.addImage(imagePath = capturedImagePath, imageDateTime = timeStamp, latLongDetails = latLongDetails, position = pendingImageIndex)
                else documentImageAdapter.setImageAt(imagePath = capturedImagePath, position = pendingImageIndex, imageDateTime = timeStamp, latLongDetails = latLongDetails)
                pendingImageIndex = -1
            }
        }
    }

    private fun setupDocTypeDropdown() {
        val docList = preferencesHelper
            .getString("SP_POS_BUSINESS_DOC_LIST", "")
            .split(",")
        val adapter = ArrayAdapter(getBaseActivity(), R.layout.item_autocomplete, R.id.tvAutoCompleteItem, docList)
        binding.atvDocType.setAdapter(adapter)
        // Any selection, even the same type again, calls resetDocumentCapture and discards earlier
        // captures.
        binding.atvDocType.setOnItemClickListener { _, _, position, _ ->
            selectedDocType = adapter.getItem(position).toString()
            // Show recycler and doc ID only after doc type is selected
            if (binding.rvBusinessDetailsDoc.visibility != View.VISIBLE) binding.rvBusinessDetailsDoc.visibility = View.VISIBLE
            if (binding.tilDocId.visibility != View.VISIBLE) binding.tilDocId.visibility = View.VISIBLE
            resetDocumentCapture()
        }
    }

    private fun setupDocumentRecycler() {
        documentImageAdapter = AddDocumentImageAdapter(docCaptureList, object : AddDocumentImageAdapter.ItemActionListener {
            override fun onDeleteClick(position: Int) {
                // The file is deleted before removeImage, while the list entry still holds its
                // path. Continue stays enabled only if a valid image remains, and skip gets the
                // opposite state.
                viewModel.deleteImageIfExists(docCaptureList[position].imagePath)
                documentImageAdapter.removeImage(position)
                val hasOtherImages = viewModel.hasValidCapturedImage(docCaptureList)
                binding.btnContinue.isEnabled = hasOtherImages
                binding.tvSkipForNow.isEnabled = !hasOtherImages
            }

            override fun onCameraClick(position: Int) {
                val fileName = "Pos_Address_CIN_${System.currentTimeMillis()}"
                launchCamera(fileName, position)
            }

            override fun onZoomClick(position: Int) {
                docCaptureList[position].imagePath?.let {
                    showFullScreenImage(it)
                }
            }

            override fun onAddClick(position: Int) {
                // Position 0 is always rejected. Otherwise the previous slot must hold a path
                // whose file exists. For example, adding at position 2 while slot 1 has no file
                // shows the toast and opens no camera.
                if (position < 1 || docCaptureList[position - 1].imagePath == null || !CameraFileUtils.fileExistsAtRoot(docCaptureList[position - 1].imagePath)) {
                    showToast(getString(R.string.error_please_capture_previous_image))
                    return
                }
                val fileName = "Pos_Address_CIN_${System.currentTimeMillis()}"
                launchCamera(fileName, position)
            }
        }, numberOfPages)
        // The capture grid shows three columns.
        binding.rvBusinessDetailsDoc.layoutManager = GridLayoutManager(getBaseActivity(), 3)
        binding.rvBusinessDetailsDoc.adapter = documentImageAdapter
    }

    private fun validateAndSubmit() {
        // Only SUCCESS moves forward. Each error result shows its own toast and leaves the screen
        // as it is.
        when (viewModel.saveRegistrationNoDocs(selectedDocType, binding.etDocId.text.toString(), docCaptureList)) {
            ErrorDescription.DOC_ID_ERROR -> showToast(getString(R.string.error_msg_enter_document_number))

            ErrorDescription.DOC_TYPE_ERROR -> showToast(getString(R.string.error_message_select_doc_type))

            ErrorDescription.DOC_CAPTURE_ERROR -> showToast(getString(R.string.error_msg_capture_required_document))

            ErrorDescription.SUCCESS -> proceedToPanUpload()
        }
    }

    private fun resetDocumentCapture() {
        // Files are deleted before the list is cleared, because clearing the list loses their
        // paths.
        docCaptureList.forEach { it.imagePath?.let { path -> CameraFileUtils.deleteIfExists(path) } }
        binding.btnContinue.isEnabled = false
        binding.tvSkipForNow.isEnabled = true
        binding.etDocId.text?.clear()
        docCaptureList.clear()
        // initItems rebuilds the slots from the now empty list, and notifyDataSetChanged redraws
        // the whole grid.
        documentImageAdapter.initItems()
        documentImageAdapter.notifyDataSetChanged()
    }

    private fun launchCamera(fileName: String, position: Int) {
        // No camera is launched until a document type is chosen.
        if (!CommonUtils.isValidString(selectedDocType)) {
            showToast(getString(R.string.error_message_select_doc_type))
            return
        }

        // If the location lookup fails, this returns silently. The camera does not start and the
        // pending state is left unchanged.
        getLocationResult().takeIf { it.first }?.let {
            val latitude = it.second?.latitude
            val longitude = it.second?.longitude
            // A null Location gives the text "null" for both values, because toString is called on
            // a nullable Double.
            latLongDetails = Pair(latitude.toString(), longitude.toString())
        } ?: return

        // The pending slot and name are set just before the activity starts, so onResume knows
        // where to put the result.
        pendingImageIndex = position
        pendingImageName = fileName
        getBaseActivity().startActivity(Intent(getBaseActivity(), EVCameraActivity::class.java).apply {
            putExtra("imgName", fileName)
            putExtra("appName", "POSAddressVerification")
        })
    }

    private fun getLocationResult(): Pair<Boolean, Location?> {
        val locationData = locationProvider.getLocation()
        // Only a status string equal to "1000" counts as success. Any other status discards the
        // location.
        return if (locationData.first == "1000") true to locationData.second
        else false to null
    }

    private fun showFullScreenImage(imagePath: String) {
        // show can throw IllegalStateException, for example after the fragment state has been
        // saved. Here the exception is caught and logged instead.
        try {
            val imageDialog = ImagePreviewDialogFragment.newInstance(imagePath)
            // With isCancelable set to false, back presses and outside touches do not dismiss the
            // preview, so the dialog has to close itself.
            imageDialog.isCancelable = false
            imageDialog.show(childFragmentManager, "CINUploadFragment_ImageFullScreenDialog")
        } catch (exception: IllegalStateException) {
            logger.info("openFullScreenImageDialog : ${exception.message}")
        }
    }

    private fun proceedToPanUpload(isSkipped: Boolean = false) {
        // Navigation is skipped when the fragment is no longer active.
        if (!isFragmentActive()) return
        if (isSkipped) {
            // Skipping clears the registration fields in the shared session, so later steps see no
            // document type, number or images.
            EVerificationSession.getInstance().isRegistrationNoSkip = true
            EVerificationSession.getInstance().registrationNoDocType = ""
            EVerificationSession.getInstance().registrationNo = ""
            EVerificationSession.getInstance().registrationNoImages = emptyList()
        }
        replaceFragment(R.id.posAddressVerificationContainer, EVPANDocFragment.create(), "frag_pan_upload")
    }

    companion object {
        fun newInstance() = EVBusinessRegFragment()
    }

}
