/*
 * Captures three photos for the PDR SIM flow (front and back of a document and a SIM photo), then
 * validates and encodes them before opening the next activation screen. Each capture tap first
 * asks the view model for location with a file prefix. On "success" it launches
 * NonAIDocCaptureActivity with a target path and a typeKey, and the result callback uses that
 * typeKey to find the stored file, record its path in the shared TOOSession and display it. Delete
 * taps blank the slot, remove the files and bring back the camera controls, and binding must be
 * inflated in onCreateView before any listener, observer or callback runs.
 */
package com.norlanex.activation.ui.documentdetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.norlanex.activation.R
import com.norlanex.activation.databinding.DocumentDeActivatedSimActBinding
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions
import com.norlanex.ekyc.camera.NonAIDocCaptureActivity
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import org.apache.log4j.Logger

/**
 * The fragment is its own click listener for every camera icon, label, photo, delete icon and the
 * Proceed button, so onClick dispatches on view identity.
 */
class PDRTermCellDocumentFragment : BaseFragment(), View.OnClickListener {

    private val logger by lazy { Logger.getLogger(javaClass) }

    /**
     * viewModels() scopes this view model to the fragment, so it survives configuration changes
     * but not removal of the fragment.
     */
    private val viewModel by viewModels<PDRTermCellDocumentViewModel>()
    /**
     * Assigned only in onCreateView; listeners, decode callbacks and the activity-result callback
     * all read it.
     */
    private lateinit var binding: DocumentDeActivatedSimActBinding

    /**
     * Process-wide TOOSession instance from getInstance(); this fragment writes the path of each
     * successfully shown capture into one of its fields.
     */
    private val tooSession by lazy { TOOSession.getInstance() }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. Only results carrying the code -7586 are handled; any other result,
     * including a cancelled capture, is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == -7586) {
                val data = result.data
                val bundle = data?.extras
                val typeKey = bundle?.getString("typeKey")

                // typeKey echoes the value that navigateToCamera put in the intent; a missing or
                // unrecognised key does nothing.
                typeKey?.let {
                    when (it) {
                        "front" -> {
                            // The path is rebuilt from the same prefix that navigateToCamera used,
                            // not read from the result, and the session and view are only updated
                            // when CameraFileUtils finds a file there.
                            val storedPath = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Sim_Term_Poi1_"))
                            if (CameraFileUtils.fileExistsAtRoot(storedPath)) {
                                tooSession.cellTermImagePath = storedPath
                                loadDocumentPhoto(storedPath, binding.inNonPoiDetails.ivFrontPhoto, true)
                            }
                        }

                        "back" -> {
                            val storedPath = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Sim_Term_Poi2_"))
                            if (CameraFileUtils.fileExistsAtRoot(storedPath)) {
                                // The back-side image path is kept in
                                // tooSession.relationshipStatus.
                                tooSession.relationshipStatus = storedPath
                                loadDocumentPhoto(storedPath, binding.inNonPoiDetails.ivBackPhoto, false)
                            }
                        }

                        "sim_deactivate_photo" -> {
                            val storedPath = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Sim_Photo_Act"))
                            if (CameraFileUtils.fileExistsAtRoot(storedPath)) {
                                // The SIM photo path is kept in tooSession.nonPoiLatLongStatus.
                                tooSession.nonPoiLatLongStatus = storedPath
                                loadSimPhoto(storedPath, binding.ivSimPhoto)
                            }
                        }
                    }
                }
            }
        }

    override fun onInitialize() {
        getBaseActivity().setActionBarTitle(
            getString(R.string.tv_pdr_sim_title),
            ActionBarIcon.BACK
        )
    }

    /**
     * Listeners and the validation observer are both set up here, so both depend on binding
     * already being inflated.
     */
    override fun initViews(view: View) {
        setListeners()
        setObservers()
    }

    private fun setListeners() {
        binding.btnProceed.setOnClickListener(this)
        binding.inNonPoiDetails.ivOpenCameraFront.setOnClickListener(this)
        binding.inNonPoiDetails.tvOpenCameraFront.setOnClickListener(this)
        binding.inNonPoiDetails.ivOpenCameraBack.setOnClickListener(this)
        binding.inNonPoiDetails.tvOpenCameraBack.setOnClickListener(this)

        binding.inNonPoiDetails.ivFrontPhoto.setOnClickListener(this)
        binding.inNonPoiDetails.ivBackPhoto.setOnClickListener(this)

        binding.inNonPoiDetails.ivFrontDelete.setOnClickListener(this)
        binding.inNonPoiDetails.ivBackDelete.setOnClickListener(this)

        // Other Listeners
        binding.ivSimPhoto.setOnClickListener(this)
        binding.ivSimPhotoDelete.setOnClickListener(this)
        binding.ivOpenCameraSimPhoto.setOnClickListener(this)
        binding.tvOpenCameraSimPhoto.setOnClickListener(this)
    }

    /**
     * The camera icon, its label and the photo itself all start the same capture, so tapping a
     * photo that is already shown retakes it.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.inNonPoiDetails.ivOpenCameraFront,
            binding.inNonPoiDetails.tvOpenCameraFront,
            binding.inNonPoiDetails.ivFrontPhoto
                -> {
                // fetchLocation returns a pair. When its first value is not "success", the second
                // value is shown as an error only if CommonUtils.isValidString accepts it, so a
                // failure without a message does nothing visible.
                val locationResult = viewModel.fetchLocation("Sim_Term_Poi1_", getBaseActivity())
                if (locationResult.first == "success") {
                    navigateToCamera(viewModel.appendCustomerMobile("Sim_Term_Poi1_"), "front")
                } else {
                    if (CommonUtils.isValidString(locationResult.second)) {
                        showAlert(getString(R.string.error_title), locationResult.second)
                    }
                }
            }

            binding.inNonPoiDetails.ivOpenCameraBack,
            binding.inNonPoiDetails.tvOpenCameraBack,
            binding.inNonPoiDetails.ivBackPhoto
                -> {
                val locationResult = viewModel.fetchLocation("Sim_Term_Poi2_", getBaseActivity())
                if (locationResult.first == "success") {
                    navigateToCamera(viewModel.appendCustomerMobile("Sim_Term_Poi2_"), "back")
                } else {
                    if (CommonUtils.isValidString(locationResult.second)) {
                        showAlert(getString(R.string.error_title), locationResult.second)
                    }
                }
            }
            binding.ivOpenCameraSimPhoto,
            binding.tvOpenCameraSimPhoto,
            binding.ivSimPhoto
                -> {
                val locationResult = viewModel.fetchLocation("Sim_Photo_Act", getBaseActivity())
                if (locationResult.first == "success") {
                    navigateToCamera(viewModel.appendCustomerMobile("Sim_Photo_Act"), "sim_deactivate_photo")
                } else {
                    if (CommonUtils.isValidString(locationResult.second)) {
                        showAlert(getString(R.string.error_title), locationResult.second)
                    }
                }
            }

            // Encoding runs only after validation passes, and always before navigateToVilBase is
            // called.
            binding.btnProceed -> {
                if (viewModel.validateSimTermImages()) {
                    viewModel.encodeSimImages()
                    navigateToVilBase()
                }
            }

            // Restores the placeholder colour, deletes both the name-derived file and the path
            // recorded in the session, then hides the delete icon and shows the camera controls
            // again.
            binding.ivSimPhotoDelete -> {
                binding.ivSimPhoto.setBackgroundColor(resources.getColor(R.color.white_strip))
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Sim_Photo_Act"))
                CameraFileUtils.deleteIfExists(tooSession.nonPoiLatLongStatus)
                ViewVisibilityHelper.hide(binding.ivSimPhotoDelete)
                ViewVisibilityHelper.show(binding.tvOpenCameraSimPhoto)
                ViewVisibilityHelper.show(binding.ivOpenCameraSimPhoto)
            }


            // Same reset for the front slot, using tooSession.cellTermImagePath.
            binding.inNonPoiDetails.ivFrontDelete -> {
                binding.inNonPoiDetails.ivFrontPhoto.setBackgroundColor(resources.getColor(R.color.white_strip))
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Sim_Term_Poi1_"))
                CameraFileUtils.deleteIfExists(tooSession.cellTermImagePath)

                ViewVisibilityHelper.hide(binding.inNonPoiDetails.ivFrontDelete)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.tvOpenCameraFront)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.ivOpenCameraFront)
            }

            // Same reset for the back slot, using tooSession.relationshipStatus.
            binding.inNonPoiDetails.ivBackDelete -> {
                binding.inNonPoiDetails.ivBackPhoto.setBackgroundColor(resources.getColor(R.color.white_strip))
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Sim_Term_Poi2_"))
                CameraFileUtils.deleteIfExists(tooSession.relationshipStatus)

                ViewVisibilityHelper.hide(binding.inNonPoiDetails.ivBackDelete)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.tvOpenCameraBack)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.ivOpenCameraBack)
            }

        }
    }

    /**
     * getImageFilePath turns the bare name into the full path sent as the "fileName" extra, which
     * is the same path the result callback later checks. title defaults to an empty string and no
     * caller here overrides it.
     */
    private fun navigateToCamera(fileName: String, typeKey: String, title: String = "") {
        val imagePath = viewModel.getImageFilePath(fileName)
        val intent = Intent(activity, NonAIDocCaptureActivity::class.java)
        intent.putExtra("fileName", imagePath)
        intent.putExtra("typeKey", typeKey)
        intent.putExtra("nonAiCameraTitle", title)

        resultLauncher.launch(intent)
    }

    /**
     * The fragment is the lifecycle owner, and each validation message the view model emits is
     * shown as a toast.
     */
    private fun setObservers() {
        viewModel.getValidationMessage().observe(this) {
            showToastOnUi(it, 17)
        }
    }

    /**
     * When isFragmentActive is false, a late Proceed click adds nothing. Otherwise
     * BaseClassActivation for ConnectionType.PDR.value is added to content_main_db under the tag
     * "fragmentVilBase".
     */
    private fun navigateToVilBase() {
        if (isFragmentActive) {
            addFragment(
                R.id.content_main_db,
                BaseClassActivation.newInstance(ConnectionType.PDR.value),
                true,
                "fragmentVilBase"
            )
        }
    }

    /**
     * Decodes the file into the view through Extensions.setImageFromPath. Only on success does it
     * enable Proceed and swap the camera controls for the delete icon of the slot chosen by
     * isFront. A decode error leaves the view and the controls as they were.
     */
    private fun loadDocumentPhoto(
        photoPath: String,
        imageView: ImageView,
        isFront: Boolean
    ) {
        with(Extensions) { imageView.setImageFromPath(
            photoPath,
            object :
                Extensions.DecodeCallback {
                override fun onSuccess() {
                    binding.btnProceed.isEnabled = true
                    if (isFront) {
                        ViewVisibilityHelper.hide(binding.inNonPoiDetails.tvOpenCameraFront)
                        ViewVisibilityHelper.hide(binding.inNonPoiDetails.ivOpenCameraFront)
                        ViewVisibilityHelper.show(binding.inNonPoiDetails.ivFrontDelete)

                    } else {
                        ViewVisibilityHelper.hide(binding.inNonPoiDetails.tvOpenCameraBack)
                        ViewVisibilityHelper.hide(binding.inNonPoiDetails.ivOpenCameraBack)
                        ViewVisibilityHelper.show(binding.inNonPoiDetails.ivBackDelete)
                    }
                }
                override fun onError() {}
            }) }
    }

    /**
     * Same flow as loadDocumentPhoto for the single SIM photo slot, which has no front/back
     * choice.
     */
    private fun loadSimPhoto(
        photoPath: String,
        imageView: ImageView,
    ) {
        with(Extensions) { imageView.setImageFromPath(
            photoPath,
            object :
                Extensions.DecodeCallback {
                override fun onSuccess() {
                    binding.btnProceed.isEnabled = true
                    ViewVisibilityHelper.hide(binding.tvOpenCameraSimPhoto)
                    ViewVisibilityHelper.hide(binding.ivOpenCameraSimPhoto)
                    ViewVisibilityHelper.show(binding.ivSimPhotoDelete)
                }

                override fun onError() {}
            }) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DocumentDeActivatedSimActBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val TAG = PDRTermCellDocumentFragment::class.java.simpleName

        /**
         * Takes no arguments; the screen's state comes from the view model and TOOSession.
         */
        fun newInstance(): PDRTermCellDocumentFragment {
            return PDRTermCellDocumentFragment()
        }
    }
}
