/*
 * Runs the TOO or PDR activation screen where the user photographs the front and back of a
 * relationship document. A tap on a camera control checks location through the view model, then
 * starts NonAIDocCaptureActivity with a file path built from a side prefix plus the customer
 * mobile. The result callback rebuilds that same path, stores it in the shared TOOSession and
 * shows a preview. Proceed validates and encodes the images through the view model, then adds the
 * next fragment, chosen from the session connection type.
 */
package com.norlanex.activation.ui.documentdetails

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norlanex.activation.R
import com.norlanex.activation.databinding.TooDocumentDetailsBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.activation.voda.util.hide
import com.norlanex.activation.voda.util.show
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions.DecodeCallback
import com.norlanex.core.utils.Extensions.setImageFromPath
import com.norlanex.ekyc.camera.NonAIDocCaptureActivity
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import org.apache.log4j.Logger

/**
 * The fragment is its own click listener: onClick tells controls apart by comparing the clicked
 * view with binding fields.
 */
class DocumentRelationFragmentAct : DocumentRelationFragmentBase(), View.OnClickListener {

    private lateinit var binding: TooDocumentDetailsBinding
    /**
     * Obtained through viewModels(), so the fragment is the owner of this view model.
     */
    private val viewModel by viewModels<PDRTermCellDocumentViewModel>()
    val logger: Logger by lazy { Logger.getLogger(this.javaClass) }

    /**
     * Shared session object taken once from getInstance; this screen reads relationshipType and
     * isTermCell from it and writes the two image paths.
     */
    private val tooSession: TOOSession by lazy { TOOSession.getInstance() };

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; launchCamera only launches it.
     */
    private val captureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        // result code the capture screen returns together with a taken photo
        if (result.resultCode == -7586) {
            val data = result.data
            // The capture screen returns the typeKey it was given; a missing extra, or a value
            // other than front or back, is ignored.
            data?.extras?.getString("typeKey")?.let { typeKey ->

                when (typeKey) {
                    "front" -> {
                        // The path is rebuilt from the same prefix onClick passed to launchCamera,
                        // so it matches the fileName sent to the capture screen as long as
                        // appendCustomerMobile and getImageFilePath give the same values in both
                        // calls.
                        val imagePath = viewModel.getImageFilePath(
                            viewModel.appendCustomerMobile("Too_BloodOrHair_Poi1_")
                        )
                        // If no file exists at the path, nothing is stored or shown, so the screen
                        // keeps its previous state.
                        if (CameraFileUtils.fileExistsAtRoot(imagePath)) {
                            tooSession.bloodOrLegalHairFrontImagePath = imagePath
                            val ivPhotoFront = binding.inNonPoiDetails.ivFrontPhoto
                            loadPhotoPreview(imagePath, ivPhotoFront, true)
                        }

                    }

                    "back" -> {
                        // The same steps as the front branch, with the second prefix and the back
                        // image view.
                        val imagePath = viewModel.getImageFilePath(
                            viewModel.appendCustomerMobile("Too_BloodOrHair_Poi2_")
                        )

                        if (CameraFileUtils.fileExistsAtRoot(imagePath)) {
                            tooSession.bloodOrLegalHairBackImagePath = imagePath
                            val ivPhotoBack = binding.inNonPoiDetails.ivBackPhoto
                            loadPhotoPreview(imagePath, ivPhotoBack, false)
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets both headings from the journey and the relationship type, then wires the listeners. Any
     * relationship type other than exactly Blood Relative, including null, gets the legal heading.
     */
    override fun initViews(view: View) {
        logger.info("relationshipType " + tooSession.relationshipType)
        val title =
            getString(if (isPDRJourney()) R.string.pdr_doc_relationship_title_tv else R.string.too_doc_relationship_title_tv)
        binding.tvDocDetailsTitle.text = title
        if (tooSession.relationshipType == "Blood Relative") {
            setProofTitle()
        } else {
            setLegalHairTitle()
        }
        initListeners()
        initViewModelListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and used by initViews, the result callback and the click
        // handlers, so it must be assigned before any of them run.
        binding = TooDocumentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * All nine controls route to onClick. The preview images reopen the camera too, so tapping a
     * preview retakes that side.
     */
    private fun initListeners() {
        binding.btnProceed.setOnClickListener(this)
        binding.inNonPoiDetails.ivOpenCameraFront.setOnClickListener(this)
        binding.inNonPoiDetails.tvOpenCameraFront.setOnClickListener(this)
        binding.inNonPoiDetails.ivOpenCameraBack.setOnClickListener(this)
        binding.inNonPoiDetails.tvOpenCameraBack.setOnClickListener(this)

        binding.inNonPoiDetails.ivFrontPhoto.setOnClickListener(this)
        binding.inNonPoiDetails.ivBackPhoto.setOnClickListener(this)
        binding.inNonPoiDetails.ivFrontDelete.setOnClickListener(this)
        binding.inNonPoiDetails.ivBackDelete.setOnClickListener(this)
    }

    /**
     * Every message from getValidationMessage is shown as a centred toast, observed with the
     * fragment as lifecycle owner.
     */
    private fun initViewModelListeners() {
        viewModel.getValidationMessage().observe(this, Observer { message ->
            showToastOnUi(message, Gravity.CENTER)
        })
    }

    /**
     * Decodes the file into iv. Only on success is proceed enabled and that side's camera controls
     * swapped for its delete icon; after a failed decode the controls stay as they were.
     */
    private fun loadPhotoPreview(
        imagePath: String,
        iv: ImageView,
        isFront: Boolean
    ) {
        iv.setImageFromPath(imagePath, object : DecodeCallback {
            override fun onSuccess() {
                // Proceed turns on once either side decodes; whether both images are present is
                // decided by validateRelationImages when proceed is tapped.
                binding.btnProceed.isEnabled = true
                if (isFront) {
                    binding.inNonPoiDetails.tvOpenCameraFront.hide()
                    binding.inNonPoiDetails.ivOpenCameraFront.hide()
                    binding.inNonPoiDetails.ivFrontDelete.show()
                } else {
                    binding.inNonPoiDetails.tvOpenCameraBack.hide()
                    binding.inNonPoiDetails.ivOpenCameraBack.hide()
                    binding.inNonPoiDetails.ivBackDelete.show()
                }
            }

            override fun onError() {
            }
        })
    }

    /**
     * fileKey is a name key, and the full path comes from getImageFilePath. typeKey travels to the
     * capture screen and back to the result callback, where it picks which side to update.
     */
    private fun launchCamera(
        fileKey: String,
        typeKey: String,
        nonAICameraTitle: String
    ) {
        val captureFileName = viewModel.getImageFilePath(fileKey)

        val intent = Intent(activity, NonAIDocCaptureActivity::class.java).apply {
            putExtra("fileName", captureFileName)
            putExtra("typeKey", typeKey)
            putExtra("nonAiCameraTitle", nonAICameraTitle)
        }

        captureLauncher.launch(intent)
    }

    private fun setProofTitle() {
        binding.tvNonAITitle.text = getString(R.string.tv_relationship_proof_title_too)
    }

    private fun setLegalHairTitle() {
        binding.tvNonAITitle.text = getString(R.string.tv_legal_hair_title_too)
    }

    /**
     * The action bar title follows the journey, with a back icon.
     */
    override fun onInitialize() {
        val title = getString(if (isPDRJourney()) R.string.tv_pdr_sim_title else R.string.transfer_of_ownership)
        baseActivity.setActionBarTitle(title, ActionBarIcon.BACK)
    }

    /**
     * The front and back branches differ only in prefix, typeKey and views; delete and proceed
     * have their own branches.
     */
    override fun onClick(v: View) {
        if ((v == binding.inNonPoiDetails.ivOpenCameraFront || v == binding.inNonPoiDetails.tvOpenCameraFront || v == binding.inNonPoiDetails.ivFrontPhoto)) {
            // fetchLocation returns a pair. When first equals success the camera opens; otherwise
            // second is shown as an alert only if isValidString accepts it, and if not, the tap
            // has no visible effect.
            val result = viewModel.fetchLocation("Too_BloodOrHair_Poi1_", baseActivity)
            if (result.first == "success") {
                val key = viewModel.appendCustomerMobile("Too_BloodOrHair_Poi1_")
                // The capture screen gets the heading chosen in initViews, so it matches the
                // relationship type.
                val nonAICameraTitle = binding.tvNonAITitle.text.toString()
                launchCamera(key, "front", nonAICameraTitle)
            } else if (CommonUtils.isValidString(result.second)) {
                showAlert(getString(R.string.error_title), result.second)
            }
        } else if ((v == binding.inNonPoiDetails.ivOpenCameraBack || v == binding.inNonPoiDetails.tvOpenCameraBack || v == binding.inNonPoiDetails.ivBackPhoto)) {
            val result = viewModel.fetchLocation("Too_BloodOrHair_Poi2_", baseActivity)
            if (result.first == "success") {
                val key = viewModel.appendCustomerMobile("Too_BloodOrHair_Poi2_")
                val nonAICameraTitle = binding.tvNonAITitle.text.toString()
                launchCamera(key, "back", nonAICameraTitle)
            } else if (CommonUtils.isValidString(result.second)) {
                showAlert(getString(R.string.error_title), result.second)
            }
        } else if (v == binding.btnProceed) {
            // Images are encoded and the next screen is opened only when validation passes;
            // otherwise the user stays on this screen.
            if (viewModel.validateRelationImages()) {
                viewModel.encodeTooImages()
                proceedToNextStep()
            }
        } else if (v == binding.inNonPoiDetails.ivFrontDelete) {
            // Clears the front preview background, deletes the capture both by its key and by the
            // path stored in the session, then shows the camera controls again. Proceed is not
            // disabled here.
            binding.inNonPoiDetails.ivFrontPhoto.setBackgroundColor(resources.getColor(R.color.white_strip))
            CameraFileUtils.deleteCapturedImage(viewModel.appendCustomerMobile("Too_BloodOrHair_Poi1_"))
            CameraFileUtils.deleteCapturedImage(tooSession.bloodOrLegalHairFrontImagePath)
            binding.inNonPoiDetails.ivFrontDelete.hide()
            binding.inNonPoiDetails.tvOpenCameraFront.show()
            binding.inNonPoiDetails.ivOpenCameraFront.show()
        } else if (v == binding.inNonPoiDetails.ivBackDelete) {
            // The same reset for the back side, with the second prefix and the stored back path.
            binding.inNonPoiDetails.ivBackPhoto.setBackgroundColor(resources.getColor(R.color.white_strip))
            CameraFileUtils.deleteCapturedImage(viewModel.appendCustomerMobile("Too_BloodOrHair_Poi2_"))
            CameraFileUtils.deleteCapturedImage(tooSession.bloodOrLegalHairBackImagePath)
            binding.inNonPoiDetails.ivBackDelete.hide()
            binding.inNonPoiDetails.tvOpenCameraBack.show()
            binding.inNonPoiDetails.ivOpenCameraBack.show()
        }
    }

    /**
     * The isFragmentActive check keeps a fragment from being added once this one is no longer
     * active. Non-PDR journeys go to BaseClassActivation for TOO.
     */
    private fun proceedToNextStep() {
        if (isFragmentActive()) {
            if (isPDRJourney()) {
                openPdrNextScreen()
            } else {
                addFragment(
                    R.id.content_main_db,
                    BaseClassActivation.newInstance(ConnectionType.TOO.value),
                    true,
                    "fragmentVilBase"
                )
            }
        }
    }

    /**
     * A PDR journey with isTermCell set goes to the term-cell document screen, and any other PDR
     * journey goes to BaseClassActivation for PDR; every target uses the same container, flag and
     * tag arguments.
     */
    private fun openPdrNextScreen() {
        if (tooSession.isTermCell) {
            addFragment(
                R.id.content_main_db,
                PDRTermCellDocumentFragment.newInstance(),
                true,
                "fragmentVilBase"
            )
        } else {
            addFragment(
                R.id.content_main_db,
                BaseClassActivation.newInstance(ConnectionType.PDR.value),
                true,
                "fragmentVilBase"
            )
        }
    }

    /**
     * Read from ActivationSession on every call, so titles and navigation follow the connection
     * type current at that moment.
     */
    private fun isPDRJourney(): Boolean {
        return ActivationSession.getInstance().connectionType == ConnectionType.PDR.value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The tag getter exposes the simple class name, DocumentRelationFragmentAct.
         */
        private val TAG: String = DocumentRelationFragmentAct::class.java.simpleName
        val tag: String
            get() = TAG

        /**
         * Takes no arguments; the screen gets all its input from the session objects.
         */
        fun newInstance(): DocumentRelationFragmentAct {
            return DocumentRelationFragmentAct()
        }
    }
}
