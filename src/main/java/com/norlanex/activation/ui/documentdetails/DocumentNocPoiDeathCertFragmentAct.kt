/*
 * Runs a document capture screen where the user photographs the front and back of a non-POI
 * document and, only when the session says the user is alive, of a POI document too. initViews
 * picks the titles and the alive or deceased layout, wires one click listener to both included
 * layouts, and shows view-model validation messages as toasts. A capture tap needs a "success"
 * from the location check before isPoi is set and the camera activity is launched with a
 * prefix-based file path. onCameraResult recomputes that path from isPoi and the returned typeKey,
 * stores it in TOOSession and loads the photo, which swaps the camera prompts for a delete icon.
 * Proceed validates and encodes the images through the view model, then opens
 * DocumentRelationFragmentAct.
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
import com.norlanex.activation.R
import com.norlanex.activation.databinding.TooDocumentDetailsBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions
import com.norlanex.ekyc.camera.NonAIDocCaptureActivity
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import org.apache.log4j.Logger

/**
 * Listens for clicks itself, so every button and image on the screen goes through the single
 * onClick dispatcher below.
 */
class DocumentNocPoiDeathCertFragmentAct : DocumentNocPoiDeathCertFragmentBase(), View.OnClickListener {

    val logger by lazy { Logger.getLogger(this::class.java) }
    private lateinit var binding: TooDocumentDetailsBinding
    /**
     * Fragment-scoped view model that supplies the location check, customer-mobile file names,
     * full image paths, validation and encoding used by this screen.
     */
    private val viewModel: PDRTermCellDocumentViewModel by viewModels()

    /**
     * Records which document set the last camera launch was for. onCameraResult reads only typeKey
     * from the result, so this flag alone decides whether the POI or non-POI path and views are
     * updated. It is set just before a launch, on the success branch only.
     */
    private var isPoi = false

    companion object {
        private val TAG = DocumentNocPoiDeathCertFragmentAct::class.java.simpleName
        fun  getTag()=TAG
        fun newInstance() = DocumentNocPoiDeathCertFragmentAct()

    }

    /**
     * Shared session singleton that holds the alive status read in initViews and the four image
     * paths written in onCameraResult.
     */
    private val tooSession by lazy {
        TOOSession.getInstance()
    }
    /**
     * Order matters: the layout state is set before listeners are attached, and the observer is
     * registered last so messages arrive once the views exist.
     */
    override fun initViews(view: View) {
        logger.info("userAliveStatus " + tooSession.getUserAliveStatus())
        binding.tvDocDetailsTitle.text = getString(
            if (isPdrJourney()) R.string.pdr_doc_title_tv else R.string.too_doc_title_tv
        )
        // Exact string match; any other value, null included, takes the deceased layout.
        if (tooSession.getUserAliveStatus() == "User Alive") {
            showAliveState()
        } else {
            showDeceasedState()
        }
        clickListener()
        observeSession()
    }

    private fun observeSession() {
            // Each validation message emitted by the view model is passed on as a centred toast.
            viewModel.getValidationMessage().observe(this){
                onSessionChanged(it)
            }
    }


    /**
     * Registered as a property initializer so it exists before the fragment is created; AndroidX
     * throws IllegalStateException if registerForActivityResult is first called after that point,
     * for example inside a click handler.
     */
    private val cameraContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCameraResult(it)
        }

    /**
     * Both included layouts use the same child view names, so the same listener is attached to
     * both and onClick tells them apart by which binding the view belongs to. The photo views
     * reopen the camera so a captured image can be retaken.
     */
    private fun clickListener() {
        binding.btnProceed.setOnClickListener(this)
        binding.inNonPoiDetails.apply {
            ivOpenCameraFront.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            tvOpenCameraFront.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivOpenCameraBack.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            tvOpenCameraBack.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivFrontPhoto.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivBackPhoto.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivFrontDelete.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivBackDelete.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
        }

        binding.inPOIDetails.apply {
            ivOpenCameraFront.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            tvOpenCameraFront.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivOpenCameraBack.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            tvOpenCameraBack.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivFrontPhoto.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivBackPhoto.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivFrontDelete.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
            ivBackDelete.setOnClickListener(this@DocumentNocPoiDeathCertFragmentAct)
        }
    }



    private fun onSessionChanged(it:String) {
        showToastOnUi(it, Gravity.CENTER)
    }



    /**
     * True when the activation session's connection type equals ConnectionType.PDR.value; it only
     * switches the screen and action bar titles.
     */
    private fun isPdrJourney(): Boolean {
        return ActivationSession.getInstance().getConnectionType() == ConnectionType.PDR.value
    }

    /**
     * Alive users see the POI section as well, and its back-side label is replaced with the
     * mandatory-back text.
     */
    private fun showAliveState() {
        binding.tvNonAITitle.text = getString(R.string.tv_noc_title_too)
        ViewVisibilityHelper.show(binding.rlPOIDetails)
        binding.inPOIDetails.tvOpenCameraBack.text = getString(R.string.tv_back_mandatory_too)
    }

    /**
     * Hides the whole POI section, leaving only the non-POI capture under the death-certificate
     * title.
     */
    private fun showDeceasedState() {
        binding.tvNonAITitle.text = getString(R.string.tv_death_title_too)
        ViewVisibilityHelper.hide(binding.rlPOIDetails)
    }

    /**
     * View comparison here is by identity, so each branch matches one specific child of one
     * included layout. Capture branches follow one pattern: fetchLocation with the slot's prefix,
     * continue only on "success", otherwise show an alert only when the second value is a valid
     * string, so a failure without a message does nothing. For example, tapping the POI front
     * image uses prefix "Too_Poi1_", sets isPoi to true and launches with typeKey "front" and
     * title "POI Document".
     */
    override fun onClick(v: View) {
        when (v) {
            binding.inNonPoiDetails.ivOpenCameraFront,
            binding.inNonPoiDetails.tvOpenCameraFront,
            binding.inNonPoiDetails.ivFrontPhoto -> {
                val locationResult = viewModel.fetchLocation("Too_Non_Poi1_", baseActivity)
                if (locationResult.first == "success") {
                    // Must be set before launchCamera because the result callback relies on it.
                    isPoi = false
                    val fileName = viewModel.appendCustomerMobile("Too_Non_Poi1_")
                    // The camera title is the current non-POI heading, so it follows the NOC or
                    // death-certificate title chosen in initViews.
                    launchCamera(fileName, "front", binding.tvNonAITitle.text.toString())
                } else if(CommonUtils.isValidString(locationResult.second)){
                    showAlert(getString(R.string.error_title), locationResult.second)
                }
            }

            binding.inNonPoiDetails.ivOpenCameraBack,
            binding.inNonPoiDetails.tvOpenCameraBack,
            binding.inNonPoiDetails.ivBackPhoto -> {
                val locationResult = viewModel.fetchLocation("Too_Non_Poi2_", baseActivity)
                if (locationResult.first == "success") {
                    isPoi = false
                    val fileName =
                        viewModel.appendCustomerMobile("Too_Non_Poi2_")
                    launchCamera(
                        fileName,
                        "back",
                        binding.tvNonAITitle.text.toString()
                    )
                } else if(CommonUtils.isValidString(locationResult.second)){
                    showAlert(getString(R.string.error_title), locationResult.second)
                }
            }

            binding.inPOIDetails.ivOpenCameraFront,
            binding.inPOIDetails.tvOpenCameraFront,
            binding.inPOIDetails.ivFrontPhoto -> {
                val locationResult = viewModel.fetchLocation("Too_Poi1_", baseActivity)
                if (locationResult.first == "success") {
                    isPoi = true
                    val fileName = viewModel.appendCustomerMobile("Too_Poi1_")
                    // The POI camera title is a fixed literal rather than a resource string.
                    launchCamera(fileName, "front", "POI Document")
                }
                else if(CommonUtils.isValidString(locationResult.second)){
                    showAlert(getString(R.string.error_title), locationResult.second)
                }
            }

            binding.inPOIDetails.ivOpenCameraBack,
            binding.inPOIDetails.tvOpenCameraBack,
            binding.inPOIDetails.ivBackPhoto -> {
                val locationResult = viewModel.fetchLocation("Too_Poi2_", baseActivity)
                if (locationResult.first == "success") {
                    isPoi = true
                    val fileName =
                        viewModel.appendCustomerMobile("Too_Poi2_")
                    launchCamera(
                        fileName, "back",
                        "POI Document"
                    )
                }
                else if(CommonUtils.isValidString(locationResult.second)){
                    showAlert(getString(R.string.error_title), locationResult.second)
                }
            }

            // When validation fails nothing happens in this branch; encoding runs before
            // navigation so the next screen follows a completed encode.
            binding.btnProceed -> {
                if (viewModel.validatePoiImages()) {
                    viewModel.encodePoiImages()
                    navigateToRelation()
                }
            }



            // Each delete branch resets the photo background, deletes both the prefix-based file
            // name and the path stored in the session, then shows the camera prompts again,
            // reversing showPoiControls or showNonPoiControls for that slot.
            binding.inPOIDetails.ivFrontDelete -> {
                binding.inPOIDetails.ivFrontPhoto.setBackgroundColor(
                    resources.getColor(R.color.white_strip)
                )
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Too_Poi1_"))
                CameraFileUtils.deleteIfExists(tooSession.getPoiFrontImagePath())
                ViewVisibilityHelper.hide(binding.inPOIDetails.ivFrontDelete)
                ViewVisibilityHelper.show(binding.inPOIDetails.tvOpenCameraFront)
                ViewVisibilityHelper.show(binding.inPOIDetails.ivOpenCameraFront)
            }

            binding.inPOIDetails.ivBackDelete -> {
                binding.inPOIDetails.ivBackPhoto.setBackgroundColor(
                    resources.getColor(R.color.white_strip)
                )
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Too_Poi2_"))
                CameraFileUtils.deleteIfExists(tooSession.getPoiBackImagePath())
                ViewVisibilityHelper.hide(binding.inPOIDetails.ivBackDelete)
                ViewVisibilityHelper.show(binding.inPOIDetails.tvOpenCameraBack)
                ViewVisibilityHelper.show(binding.inPOIDetails.ivOpenCameraBack)
            }

            binding.inNonPoiDetails.ivFrontDelete -> {
                binding.inNonPoiDetails.ivFrontPhoto.setBackgroundColor(
                    resources.getColor(R.color.white_strip)
                )
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Too_Non_Poi1_"))
                CameraFileUtils.deleteIfExists(tooSession.getNonPoiFrontImagePath())
                ViewVisibilityHelper.hide(binding.inNonPoiDetails.ivFrontDelete)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.tvOpenCameraFront)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.ivOpenCameraFront)
            }

            binding.inNonPoiDetails.ivBackDelete -> {
                binding.inNonPoiDetails.ivBackPhoto.setBackgroundColor(
                    resources.getColor(
                        R.color.white_strip
                    )
                )
                CameraFileUtils.deleteIfExists(viewModel.appendCustomerMobile("Too_Non_Poi2_"))
                CameraFileUtils.deleteIfExists(tooSession.getNonPoiBackImagePath())
                ViewVisibilityHelper.hide(binding.inNonPoiDetails.ivBackDelete)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.tvOpenCameraBack)
                ViewVisibilityHelper.show(binding.inNonPoiDetails.ivOpenCameraBack)
            }
        }
    }

    /**
     * Navigation is skipped when isFragmentActive is false, so a late click after the fragment has
     * gone does not add a fragment.
     */
    private fun navigateToRelation() {
        if (isFragmentActive)
        addFragment(R.id.content_main_db, DocumentRelationFragmentAct.newInstance(), true, DocumentRelationFragmentAct.tag)

    }

    /**
     * The full path from getImageFilePath is handed to the capture activity as "fileName";
     * onCameraResult does not read it back but rebuilds the same path from the same prefix, so
     * both must keep using identical prefixes.
     */
    private fun launchCamera(fileName: String, typeKey: String, cameraTitle: String) {
        val finalFileName = viewModel.getImageFilePath(fileName)
        val intent = Intent(activity, NonAIDocCaptureActivity::class.java).apply {
            putExtra("fileName", finalFileName)
            putExtra("typeKey", typeKey)
            putExtra("nonAiCameraTitle", cameraTitle)
        }
        cameraContract.launch(intent)
    }

    /**
     * Only result code -7586 is handled; any other code, such as a cancelled capture, leaves the
     * screen unchanged. A result without extras returns early, and a typeKey other than "front" or
     * "back" matches no branch.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == -7586) {
            val bundle = result.data?.extras ?: return
            when (bundle.getString("typeKey")) {
                "front" -> {
                    if (isPoi) {
                        val path = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Too_Poi1_"))
                        // The session path is stored and shown only when the file is actually
                        // present at the expected location.
                        if (CameraFileUtils.fileExistsAtRoot(path)) {
                            tooSession.setPoiFrontImagePath(path)
                            loadPhoto(path, binding.inPOIDetails.ivFrontPhoto, true)
                        }
                    } else {
                        val path = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Too_Non_Poi1_"))
                        if (CameraFileUtils.fileExistsAtRoot(path)) {
                            tooSession.setNonPoiFrontImagePath(path)
                            loadPhoto(path, binding.inNonPoiDetails.ivFrontPhoto, true)
                        }
                    }
                }

                "back" -> {
                    if (isPoi) {
                        val path = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Too_Poi2_"))
                        if (CameraFileUtils.fileExistsAtRoot(path)) {
                            tooSession.setPoiBackImagePath(path)
                            loadPhoto(path, binding.inPOIDetails.ivBackPhoto, false)
                        }
                    } else {
                        val path = viewModel.getImageFilePath(viewModel.appendCustomerMobile("Too_Non_Poi2_"))
                        if (CameraFileUtils.fileExistsAtRoot(path)) {
                            tooSession.setNonPoiBackImagePath(path)
                            loadPhoto(path, binding.inNonPoiDetails.ivBackPhoto, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * On a successful decode the proceed button is enabled and the slot's controls are swapped;
     * isPoi is read when the callback runs. On a decode error nothing changes, so the camera
     * prompts stay visible.
     */
    private fun loadPhoto(path: String, view: ImageView, isFront: Boolean) {
        with(Extensions) {
            view.setImageFromPath(path, object : Extensions.DecodeCallback {
                override fun onSuccess() {
                    binding.btnProceed.isEnabled = true
                    if (isPoi) showPoiControls(isFront) else showNonPoiControls(isFront)
                }

                override fun onError() {}
            })
        }
    }

    /**
     * isFront selects the front or back slot: its camera icon and label are hidden and its delete
     * icon is shown.
     */
    private fun showPoiControls(isFront: Boolean) {
        if (isFront) {
            ViewVisibilityHelper.hide(binding.inPOIDetails.tvOpenCameraFront)
            ViewVisibilityHelper.hide(binding.inPOIDetails.ivOpenCameraFront)
            ViewVisibilityHelper.show(binding.inPOIDetails.ivFrontDelete)
        } else {
            ViewVisibilityHelper.hide(binding.inPOIDetails.tvOpenCameraBack)
            ViewVisibilityHelper.hide(binding.inPOIDetails.ivOpenCameraBack)
            ViewVisibilityHelper.show(binding.inPOIDetails.ivBackDelete)
        }
    }

    private fun showNonPoiControls(isFront: Boolean) {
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

    /**
     * The binding is inflated here; it is a lateinit property, so any view access before this call
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = TooDocumentDetailsBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the action bar title by journey type, the PDR title for PDR and the
     * transfer-of-ownership title otherwise, with a back icon.
     */
    override fun onInitialize() {
        baseActivity.setActionBarTitle(
            if (isPdrJourney())
            getString(R.string.tv_pdr_sim_title) else getString(R.string.transfer_of_ownership), ActionBarIcon.BACK
        )
    }

}
