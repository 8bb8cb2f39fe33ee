/*
 * Collects a GSTIN and photos of its pages for a step of a verification flow, then moves to the
 * next screen. As the user types, the GSTIN is checked and the continue and skip controls are
 * switched. Photos are taken in EVCameraActivity. openCamera records the target slot, file name
 * and coordinates, and onResume later finds the saved file by that name and places it in the grid.
 * Continue passes the text and docCaptureList to the view model. Skip clears the GSTIN data in
 * EVerificationSession.
 */
package com.evlatix.businessdetails

import android.content.Context
import com.norlanex.core.base.BaseFragment
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.norlanex.ekyc.databinding.FragmentGstinUploadBinding
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.evlatix.ImagePreviewDialogFragment
import com.evlatix.LocationProvider
import com.evlatix.adapter.AddDocumentImageAdapter
import com.evlatix.adapter.DocCaptureModel
import com.evlatix.data.models.EVerificationSession
import com.evlatix.posaddress.PosEVShopLocalAddressFragment

class EVGSTINDocFragment : HiltEVGSTINDocFragment(), View.OnClickListener {

    companion object {
        fun create(): EVGSTINDocFragment = EVGSTINDocFragment()
    }

    lateinit var smartUser: SmartUser
    lateinit var hypervergeSession: HypervergeSession
    lateinit var preferencesHelper: PrefsManager
    /**
     * Read from preferences in initViews and passed to the adapter, so it must be set before
     * setupRecyclerView runs.
     */
    private var numberOfPages = 0
    private lateinit var binding: FragmentGstinUploadBinding
    private val viewModel: BusinessDetailsViewModel by viewModels()

    private lateinit var locationProvider: LocationProvider
    private lateinit var latLongDetails: Pair<String, String>
    /**
     * Slot waiting for a camera result, or -1 when none is pending; onResume resets it after
     * placing an image.
     */
    private var captureIndex = -1
    /**
     * Never cleared after use. Later resumes skip it because captureIndex is back at -1.
     */
    private var capturedImageName: String? = null
    private val docCaptureList: ArrayList<DocCaptureModel> by lazy { arrayListOf() }
    private lateinit var documentImageAdapter: AddDocumentImageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGstinUploadBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onInitialize() {
        baseActivity?.setActionBarCustom(getString(R.string.pos_verification_pos_e_verification_title), ActionBarIcon.BACK, getString(R.string.pos_verification_step_2_by_4))
    }

    override fun initViews(view: View) {
        val numberOfPagesStr = preferencesHelper.getString("SP_EV_GSTIN_NO_OF_PAGES", "1")
        // Defaults to "1" when nothing is stored; a stored value that is not an integer makes
        // toInt throw NumberFormatException.
        this.numberOfPages = numberOfPagesStr.toInt()
        setupRecyclerView()
        binding.btnContinue.setOnClickListener(this)
        binding.tvSkipForNow.setOnClickListener(this)

        // Set inputType to Text and filters
        binding.etGstIn.filters = arrayOf(
            InputFilter.LengthFilter(15),
            CommonUtils.getAlphanumericFilter(),
            InputFilter.AllCaps()
        )
        binding.etGstIn.inputType = InputType.TYPE_CLASS_TEXT

        // The whole current text is revalidated after every edit.
        binding.etGstIn.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let { validateGstin(it.toString()) }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Acts only at exactly 15 characters, so going from 15 to 14 characters leaves the last error
     * and button state in place. A valid GSTIN enables continue only if a valid image exists, and
     * skip gets the opposite state. An invalid GSTIN shows an error but leaves both buttons as
     * they were.
     */
    private fun validateGstin(input: String) {
        if (input.length == 15) {
            val isValid = CommonUtils.isValidGstin(input)
            if (isValid) {
                binding.tilGstIn.error = null
                val hasCapturedImage = viewModel.hasValidCapturedImage(docCaptureList)
                binding.btnContinue.isEnabled = hasCapturedImage
                binding.tvSkipForNow.isEnabled = !hasCapturedImage
            } else {
                binding.tilGstIn.error = getString(R.string.error_msg_enter_valid_gstin_number)
            }
        }
    }

    private fun setupRecyclerView() {
        documentImageAdapter = AddDocumentImageAdapter(
            docCaptureList,
            object : AddDocumentImageAdapter.ItemActionListener {
                // Deletes the file first, then removes the row, then recomputes the buttons from
                // what remains in the list.
                override fun onDeleteClick(position: Int) {
                    val imagePath = docCaptureList[position].imagePath
                    viewModel.deleteImageIfExists(imagePath)
                    documentImageAdapter.removeImage(position)
                    val hasCapturedImage = viewModel.hasValidCapturedImage(docCaptureList)
                    binding.btnContinue.isEnabled = hasCapturedImage
                    binding.tvSkipForNow.isEnabled = !hasCapturedImage
                }

                override fun onZoomClick(position: Int) {
                    docCaptureList[position].imagePath?.let { showFullScreenImage(it) }
                }

                // Slots must be filled in order, so position 0 is always refused. For example,
                // adding at position 2 needs slot 1 to have a path whose file still exists.
                override fun onAddClick(position: Int) {
                    if (position < 1 || docCaptureList[position - 1].imagePath == null || !CameraFileUtils.fileExistsAtRoot(docCaptureList[position - 1].imagePath)) {
                        showToast(getString(R.string.error_please_capture_previous_image))
                        return
                    }
                    // The millisecond timestamp gives each capture its own file name, so onResume
                    // can tell a new photo from the one already in the slot.
                    openCamera("Pos_Address_GSTIN_${System.currentTimeMillis()}", position)
                }

                override fun onCameraClick(position: Int) {
                    openCamera("Pos_Address_GSTIN_${System.currentTimeMillis()}", position)
                }
            },
            this.numberOfPages
        )

        binding.rvGstInDocs.apply {
            // Thumbnails are laid out three per row.
            layoutManager = GridLayoutManager(baseActivity, 3)
            adapter = documentImageAdapter
        }
    }

    /**
     * Only the status string "1000" counts as usable; any other status yields (false, null) and
     * discards the location.
     */
    private fun getLocationDetails(): Pair<Boolean, Location?> {
        val (gpsStatus, lastLocation) = locationProvider.getLocation()
        if (gpsStatus == "1000") return Pair(true, lastLocation)
        return Pair(false, null)
    }

    /**
     * If the location is not usable, nothing happens and no message is shown. The coordinates are
     * stored as strings, so a null location becomes "null". State is recorded before the activity
     * starts, because onResume reads it when the camera returns.
     */
    private fun openCamera(imgName: String, position: Int) {
        val locationDetails = getLocationDetails()
        if (locationDetails.first) {
            val lastLocation = locationDetails.second
            latLongDetails = Pair(lastLocation?.latitude.toString(), lastLocation?.longitude.toString())
            captureIndex = position
            capturedImageName = imgName
            Intent(baseActivity, EVCameraActivity::class.java)
                .apply {
                    putExtra("imgName", imgName)
                    putExtra("appName", "POSAddressVerification")
                }
                .also { baseActivity.startActivity(it) }
        }
    }

    private fun showFullScreenImage(imagePath: String) {
        try {
            val dialogFragment = ImagePreviewDialogFragment.newInstance(imagePath)
            dialogFragment.setCancelable(false)
            // Showing the dialog with cancelable false means it can only be closed from inside the
            // preview.
            dialogFragment.show(childFragmentManager, "GSTINUploadFragment_ImageFullScreenDialog")
        } catch (e: IllegalStateException) {
            // A failed show is only logged, and the preview is skipped.
            logger.info("openFullScreenImageDialog : ${e.message}")
        }
    }

    /**
     * The view model decides whether the GSTIN and captures are acceptable. Only SUCCESS
     * navigates; the two errors show a toast and any other result is ignored.
     */
    private fun onContinueClicked() {
        when (viewModel.saveGstInDocs(binding.etGstIn.text.toString(), docCaptureList)) {
            ErrorDescription.DOC_ID_ERROR -> showToast(getString(R.string.error_msg_enter_valid_gstin_number))
            ErrorDescription.DOC_CAPTURE_ERROR -> showToast(getString(R.string.error_msg_capture_required_document))
            ErrorDescription.SUCCESS -> navigateAfterGstin(false)
            else -> {} // No-op
        }
    }

    private fun navigateAfterGstin(gstInSkip: Boolean) {
        // Skips the transaction when isFragmentActive returns false.
        if (!isFragmentActive()) return

        val session = EVerificationSession.getInstance()
        when {
            gstInSkip -> {
                // Skipping wipes any GSTIN and images already kept in the session before going to
                // the affidavit screen.
                session.setGstInSkip(true)
                session.setGstIn("")
                session.setGstInImages(emptyList())
                replaceFragment(R.id.posAddressVerificationContainer, EVAffidavitDocFragment.createInstance(), "frag_affidavit_upload")
            }
            // Without a skip here, the affidavit screen still comes next if the registration
            // number or PAN was skipped earlier; otherwise the shop address screen follows.
            session.isRegistrationNoSkip() || session.isPanSkip() ->
                replaceFragment(R.id.posAddressVerificationContainer, EVAffidavitDocFragment.createInstance(), "frag_affidavit_upload")
            else ->
                replaceFragment(R.id.posAddressVerificationContainer, PosEVShopLocalAddressFragment.newInstance(), "frag_address_details")
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnContinue -> onContinueClicked()
            binding.tvSkipForNow -> navigateAfterGstin(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LocationProvider, or this cast throws
        // ClassCastException.
        locationProvider = context as LocationProvider
    }

    override fun onResume() {
        super.onResume()
        capturedImageName?.let {
            val imagePath = viewModel.getImageFilePath(it, ".png")
            // The capture is applied only if a slot is pending, the slot does not already hold
            // this path, and the ".png" file exists. A cancelled camera run leaves captureIndex
            // set, so the next resume checks again.
            if (captureIndex >= 0 && !docCaptureList[captureIndex].imagePath.equals(imagePath) && CameraFileUtils.fileExistsAtRoot(imagePath)) {
                // A new photo enables continue and disables skip directly, without rechecking the
                // GSTIN.
                binding.btnContinue.enable()
                binding.tvSkipForNow.disable()
                val timestamp = DateTimeUtils.getInstance().getCurrentTimestamp()
                // A view type of 1 means the slot already holds an item, which is replaced in
                // place; otherwise a new image is inserted at captureIndex.
                if (docCaptureList[captureIndex].itemViewType == 1) {
                    documentImageAdapter.setImageAt(imagePath, captureIndex, timestamp, latLongDetails)
                } else {
                    documentImageAdapter.addImage(imagePath, timestamp, latLongDetails, captureIndex)
                }
                captureIndex = -1
            }
        }
    }
}
