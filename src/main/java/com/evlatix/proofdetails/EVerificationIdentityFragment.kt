/*
 * Runs one step of a verification flow. The user takes a live photo, then photos of the front and
 * back of an identity card, and then confirms a 12-digit or 16-digit number, which is validated
 * through BlackListingViewModel. Click handlers stamp the time and location into the shared
 * EVerificationSession and pass AIRequestData to EVIdentityViewModel. That view model's LiveData
 * results drive the image previews, the OCR handling and the retry dialogs. Each capture depends
 * on the one before: the front needs the live photo file, the back needs the front file, and
 * Continue needs OCR results for both sides. Deleting an earlier capture resets the later ones and
 * the number input, and a successful check fills the session with Base64 images before moving to a
 * PAN or business-registration step.
 */
package com.evlatix.proofdetails

import android.content.Context
import com.norlanex.core.base.BaseFragment
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.Result
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.common.view.util.QrScannerFragment
import com.norlanex.common.view.util.ScanResultListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.core.utils.Extensions
import com.norlanex.core.viewmodel.BlackListingViewModel
import com.norlanex.ekyc.AadhaarMaskTransformation
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.databinding.FragmentProofDetailsBinding
import com.norlanex.ekyc.databinding.ImageCaptureBinding
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.evlatix.ImagePreviewDialogFragment
import com.evlatix.LocationProvider
import com.evlatix.businessdetails.EVBusinessRegFragment
import com.evlatix.businessdetails.EVPANDocFragment
import com.evlatix.data.models.EVerificationSession
import com.evlatix.proofdetails.viewmodel.EVIdentityViewModel
import org.apache.log4j.Logger

/**
 * QR results arrive through ScanResultListener.onScanResult. smartUser and hyperVergeSession are
 * lateinit, so both must be assigned before initViews runs, because initVerificationSession and
 * every capture path read them.
 */
class EVerificationIdentityFragment : EVerificationIdentityBaseFragment(), ScanResultListener {

    /**
     * Assigned in onAttach by casting the host context, so the host activity must implement
     * LocationProvider or attaching throws ClassCastException.
     */
    private lateinit var locationProvider: LocationProvider

    private lateinit var bindingView: FragmentProofDetailsBinding

    /**
     * Holds the entered digits with the mask dashes stripped. textWatcher keeps it current, and
     * submitDocumentId and saveSessionData read it.
     */
    private var adharOrVidNumber: String = ""

    private val identityViewModel by viewModels<EVIdentityViewModel>()

    /**
     * Obtained with viewModels(), so it is scoped to this fragment rather than the activity. It
     * serves both document-number validation and the blacklisting check.
     */
    private val sharedViewModel by viewModels<BlackListingViewModel>()

    /**
     * A process-wide singleton that collects the timestamps, coordinates, images and number that
     * later steps read.
     */
    private val session = EVerificationSession.getInstance()

    lateinit var smartUser: SmartUser

    lateinit var hyperVergeSession: HypervergeSession

    override fun onInitialize() {
        baseActivity?.setActionBarCustom(getString(R.string.pos_verification_pos_e_verification_title), ActionBarIcon.BACK, getString(R.string.pos_verification_step_1_by_4))
    }

    /**
     * Both are created in setupTextWatcher. configureAdharInput and setupVirtualNumberInput read
     * them, so neither may run before that call.
     */
    private lateinit var myPasswordTransformationMethodAdhar: AadhaarMaskTransformation
    private lateinit var myPasswordTransformationMethodVid: AadhaarMaskTransformation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        locationProvider = context as LocationProvider
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = FragmentProofDetailsBinding.inflate(layoutInflater)
        return bindingView.root
    }

    /**
     * Runs at start-up so that files left by an earlier run cannot satisfy the file-existence
     * checks that gate the front and back captures.
     */
    private fun clearSavedImages() {
        val livePhotoFile = identityViewModel.getImagePath("customerPhoto_")
        if (CameraFileUtils.fileExistsAtRoot(livePhotoFile)) {
            CameraFileUtils.deleteIfExists(livePhotoFile)
        }
        val poiFrontFile = identityViewModel.getImagePath("customerPoiFirstPage_")
        if (CameraFileUtils.fileExistsAtRoot(poiFrontFile)) {
            CameraFileUtils.deleteIfExists(poiFrontFile)
        }
        val poiBackFile = identityViewModel.getImagePath("customerPoiSecondPage_")
        if (CameraFileUtils.fileExistsAtRoot(poiBackFile)) {
            CameraFileUtils.deleteIfExists(poiBackFile)
        }
    }

    private fun setClickListeners() {

        // These are the camera, delete and zoom icons of the three capture tiles. The zoom paths
        // use the same prefixes that the capture requests use as image names.
        bindingView.livePhotoLayout.imgCamera.setOnClickListener { captureLivePhoto() }
        bindingView.adharFrontPhotoLayout.imgCamera.setOnClickListener { stampFrontPhotoLocation() }
        bindingView.adharBackPhotoLayout.imgCamera.setOnClickListener { stampBackPhotoLocation() }

        bindingView.livePhotoLayout.imgDelete.setOnClickListener { retakeLivePhoto() }
        bindingView.adharFrontPhotoLayout.imgDelete.setOnClickListener { deleteFrontPoi() }
        bindingView.adharBackPhotoLayout.imgDelete.setOnClickListener { deleteBackPoi() }

        bindingView.livePhotoLayout.imgZoom.setOnClickListener { openFullScreenImage(identityViewModel.getImagePath("customerPhoto_")) }
        bindingView.adharFrontPhotoLayout.imgZoom.setOnClickListener { openFullScreenImage(identityViewModel.getImagePath("customerPoiFirstPage_")) }
        bindingView.adharBackPhotoLayout.imgZoom.setOnClickListener { openFullScreenImage(identityViewModel.getImagePath("customerPoiSecondPage_")) }

        bindingView.continueButton.setOnClickListener { submitDocumentId() }

        // Switching between the two radio buttons reconfigures the same input field and clears
        // whatever was typed.
        bindingView.adharVidRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbAdhar) {
                configureAdharInput()
            } else {
                setupVirtualNumberInput()
            }
        }
    }

    private fun observeViewModels() {

        // Both view models drive the same loading indicator, so whichever emits last decides
        // whether it is shown.
        identityViewModel.loadingLiveData.observe(viewLifecycleOwner) { isShow ->
            if (isShow) showLoading() else hideLoading()
        }

        // Handles the liveness call. Success only refreshes the live-photo tile from disk, and
        // failure offers a retry that reruns doCheckLiveness with the request carried in the
        // error.
        identityViewModel.documentResult.observe(viewLifecycleOwner) {
            when (it) {
                is AIResult.Success -> {
                    loadLivePhotoPreview()
                }

                is AIResult.Failure -> {
                    showAlert(
                        it.error.responseCode.orEmpty(),
                        getString(R.string.alert_title),
                        R.drawable.ic_alert,
                        it.error.msg,
                        getString(R.string.okay),
                        it.error.aiRequestData,
                        ::doCheckLiveness
                    )
                }

                else -> {}
            }
        }

        // Handles card capture. Success goes to onPoiResponse, and failure offers a retry through
        // captureDocument with the failed request.
        identityViewModel.faceResult.observe(viewLifecycleOwner) {
            when (it) {
                is AIResult.Success -> {
                    val aiHVTSResponse: AIHvTsResponse = it.response
                    onPoiResponse(aiHVTSResponse)
                }

                is AIResult.Failure -> {
                    showAlert(
                        it.error.responseCode.orEmpty(),
                        getString(R.string.alert_title),
                        R.drawable.ic_alert,
                        it.error.msg,
                        getString(R.string.okay),
                        it.error.aiRequestData,
                        ::captureDocument
                    )
                }

                else -> {}
            }
        }

        // The pair is (valid, message). This is the only place the Continue button is enabled,
        // after validateInputs has run for a full-length number.
        identityViewModel.verificationResult.observe(viewLifecycleOwner) { inputPair ->
            if (inputPair.first) {
                // Input fields are valid
                bindingView.continueButton.enable()
            } else {
                // Input fields are not valid, show error message
                showAlert("invalid_data", baseActivity.getString(R.string.alert_title), R.drawable.ic_alert, inputPair.second, baseActivity.getString(R.string.okay), null, null)
                bindingView.continueButton.disable()
            }
        }

        sharedViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            { isShow -> if (isShow) showLoading() else hideLoading() })
        // Every response on this LiveData goes to handleDocIdResponse, which tells the responses
        // apart only by exceptionCode.
        sharedViewModel.getResponseLiveData().observe(viewLifecycleOwner, { baseResponseModel -> handleDocIdResponse(baseResponseModel) })
    }

    /**
     * In virtual-number mode the 16 digits are shown in four groups, so the length filter allows
     * 16 + 3 dashes = 19 characters. QR scanning is removed in this mode.
     */
    private fun setupVirtualNumberInput() {
        bindingView.adharNumberLayout.hint =
            baseActivity.getString(R.string.pos_verification_enter_16_digit_virtual_number)
        bindingView.adharNumberInput.text?.clear() // Clear existing input
        bindingView.adharNumberInput.setMask("####-####-####-####") // Update mask
        bindingView.adharNumberInput.transformationMethod = myPasswordTransformationMethodVid
        bindingView.adharNumberInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
        ViewVisibilityHelper.hide(bindingView.scanQrText)
        clearEndIcon(bindingView.adharNumberLayout)
    }

    /**
     * In Aadhaar mode the 12 digits are shown in three groups, giving 12 + 2 dashes = 14
     * characters. That is also the length at which textWatcher triggers validation.
     */
    private fun configureAdharInput() {
        bindingView.adharNumberLayout.hint =
            baseActivity.getString(R.string.pos_verification_enter_12_digit_adhar_number)
        bindingView.adharNumberInput.text?.clear() // Clear existing input
        bindingView.adharNumberInput.setMask("####-####-####") // Update mask
        bindingView.adharNumberInput.transformationMethod = myPasswordTransformationMethodAdhar
        bindingView.adharNumberInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))
        ViewVisibilityHelper.show(bindingView.scanQrText)
        setEndIcon(bindingView.adharNumberLayout, R.drawable.icon_qr)
    }

    /**
     * Builds the OCR request for one side of the card, using the side's file prefix as the image
     * name. It refuses with a toast unless the live photo file is already on disk.
     */
    private fun startPoiCapture(isFront: Boolean) {
        if (CameraFileUtils.fileExistsAtRoot(identityViewModel.getImagePath("customerPhoto_"))) {
            val baseFileName =
                if (isFront) "customerPoiFirstPage_" else "customerPoiSecondPage_"
            // TrustVision users send a different document name from users on the HyperVerge SDK,
            // matching the SDK choice made in initVerificationSession.
            val docName = if (smartUser.isTrustVision) {
                "Aadhaar card"
            } else {
                "UID-Aadhaar Card"
            }
            val aiRequestData = AIRequestData(
                imageName = baseFileName,
                appName = "POSAddressVerification",
                channel = AIChannel.CUSTOMER,
                referenceId = smartUser.loginMsisdnNumber,
                transactionId = hyperVergeSession.uniqueTransactionID,
                docName = docName,
                isFrontDocument = isFront,
                isSameAsPoa = false,
                isSupported = true,
                isPoi = true,
                aiCountPurpose = AICountPurpose.OCR,
                isNoFacesResultRequired = false,
                ralnoNexCardTypeList = hyperVergeSession.cardTypes ?: emptyList(),
                isPoiFront = isFront,
                isPoaFront = false,
                journey = "DKYC",
                aiApiStatus = HypervergeSession.getInstance().aiapiStatus
            )
            captureDocument(aiRequestData)
        } else {
            showToast(getString(R.string.pos_verification_please_capture_customer_live_photo))
        }
    }

    /**
     * A location is required. When fetchLocation fails, nothing happens and no message is shown.
     * The time stamped here may later be replaced by custPhotoTime in loadLivePhotoPreview.
     */
    private fun captureLivePhoto() {
        val location = fetchLocation()
        if (location.first) {
            session.customerLivePhotoDateTime = DateTimeUtils.getInstance().getCurrentDateTime()
            // If the provider reports success with a null Location, the safe call yields null and
            // toString stores the text "null" for both coordinates.
            session.customerLivePhotoLat = location.second?.latitude.toString()
            session.customerLivePhotoLng = location.second?.longitude.toString()
            val aiRequestData = AIRequestData(
                imageName = "customerPhoto_",
                appName = "POSAddressVerification",
                channel = AIChannel.CUSTOMER,
                referenceId = smartUser.loginMsisdnNumber,
                transactionId = hyperVergeSession.uniqueTransactionID,
                returnMinusOneForAbsentFace = "yes",
                isAllowOnlyWhiteBackground = smartUser.allowOnlyWhiteBackground,
                aiCountPurpose = AICountPurpose.LIVENESS,
                aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE,
                journey = "DKYC",
                aiApiStatus = HypervergeSession.getInstance().aiapiStatus
            )
            doCheckLiveness(aiRequestData)
        }
    }

    /**
     * Retaking the live photo invalidates both card sides. The performClick calls run the two
     * delete listeners, which remove the card files, clear the OCR data and reset the number
     * input.
     */
    private fun retakeLivePhoto() {
        val livePhotoFile = identityViewModel.getImagePath("customerPhoto_")
        CameraFileUtils.deleteIfExists(livePhotoFile)
        hyperVergeSession.liveImageUri = null
        hideCaptureViews(bindingView.livePhotoLayout)
        bindingView.adharFrontPhotoLayout.imgDelete.performClick()
        bindingView.adharBackPhotoLayout.imgDelete.performClick()
    }

    /**
     * The front capture only needs a location here. The live-photo requirement is checked later
     * inside startPoiCapture.
     */
    private fun stampFrontPhotoLocation() {
        val currentLocation = fetchLocation()
        if (currentLocation.first) {
            session.adharFrontPhotoDateTime = DateTimeUtils.getInstance().getCurrentDateTime()
            session.adharFrontPhotoLat = currentLocation.second?.latitude.toString()
            session.adharFrontPhotoLng = currentLocation.second?.longitude.toString()
            startPoiCapture(true)
        }
    }

    /**
     * The front image file must exist first. Only then is the location read and stamped, so a
     * refused back capture leaves the session untouched.
     */
    private fun stampBackPhotoLocation() {
        val livePhoto = identityViewModel.getImagePath("customerPoiFirstPage_")
        if (CameraFileUtils.fileExistsAtRoot(livePhoto)) {
            val currentLocation = fetchLocation()
            if (currentLocation.first) {
                session.adharBackPhotoDateTime = DateTimeUtils.getInstance().getCurrentDateTime()
                session.adharBackPhotoLat = currentLocation.second?.latitude.toString()
                session.adharBackPhotoLng = currentLocation.second?.longitude.toString()
                startPoiCapture(false)
            }
        } else {
            showToast(getString(R.string.pos_verification_please_capture_poi_first_page))
        }
    }

    private fun deleteFrontPoi() {
        val poiFrontPhotoFile = identityViewModel.getImagePath("customerPoiFirstPage_")
        CameraFileUtils.deleteIfExists(poiFrontPhotoFile)
        // Clearing ocrPoiFront makes processOcrResults and submitDocumentId do nothing until the
        // front is captured again.
        hyperVergeSession.poiFrontImgUri = null
        hyperVergeSession.ocrPoiFront = null
        hideCaptureViews(bindingView.adharFrontPhotoLayout)
        resetCaptureState()
    }

    /**
     * If the virtual number was selected, checking the Aadhaar button fires configureAdharInput,
     * which restores the 14-character mask before resetAdharInput clears the text.
     */
    private fun resetCaptureState() {
        bindingView.continueButton.disable()
        ViewVisibilityHelper.hide(bindingView.adharOrVidLayout)
        bindingView.adharRadioButton.isChecked = true
        resetAdharInput()
    }

    /**
     * Reverses setInputEnabled: the field becomes editable again, and the QR icon, scan hint and
     * mode radios are shown. Setting empty text also runs textWatcher, which leaves
     * adharOrVidNumber empty.
     */
    private fun resetAdharInput() {
        bindingView.adharNumberInput.setText("")
        bindingView.adharNumberLayout.enable()
        setEndIcon(bindingView.adharNumberLayout, R.drawable.icon_qr)
        ViewVisibilityHelper.show(bindingView.scanQrText)
        ViewVisibilityHelper.show(bindingView.adharVidRadioGroup)
    }

    private fun deleteBackPoi() {
        val poiBackPhotoFile = identityViewModel.getImagePath("customerPoiSecondPage_")
        CameraFileUtils.deleteIfExists(poiBackPhotoFile)
        hyperVergeSession.poiBackImgUri = null
        hyperVergeSession.ocrPoiBack = null
        hideCaptureViews(bindingView.adharBackPhotoLayout)
        resetCaptureState()
    }

    /**
     * Returns a tile to its empty state, with the camera icon visible and the delete icon and
     * image hidden. showCaptureViews does the exact inverse.
     */
    private fun hideCaptureViews(layoutPhotoCaptureBinding: ImageCaptureBinding) {
        ViewVisibilityHelper.show(layoutPhotoCaptureBinding.imgCamera)
        ViewVisibilityHelper.hide(layoutPhotoCaptureBinding.imgDelete)
        ViewVisibilityHelper.hide(layoutPhotoCaptureBinding.rlImage)
    }

    private fun showCaptureViews(layoutPhotoCaptureBinding: ImageCaptureBinding) {
        ViewVisibilityHelper.hide(layoutPhotoCaptureBinding.imgCamera)
        ViewVisibilityHelper.show(layoutPhotoCaptureBinding.imgDelete)
        ViewVisibilityHelper.show(layoutPhotoCaptureBinding.rlImage)
    }

    /**
     * The provider answers with a status code and a location. Only status "1000" counts as
     * success, and any other code yields (false, null) even if a location was returned.
     */
    private fun fetchLocation(): Pair<Boolean, Location?> {
        val locationPair = locationProvider.getLocation()
        return if (locationPair.first == "1000") {
            Pair(true, locationPair.second)
        } else {
            Pair(false, null)
        }
    }

    /**
     * Setting isCancelable to false stops back presses and outside taps from dismissing the
     * preview. An IllegalStateException from show, such as one raised after state is saved, is
     * logged and swallowed.
     */
    private fun openFullScreenImage(fileName: String) {
        try {
            val imageDialogFragment = ImagePreviewDialogFragment.newInstance(fileName)
            imageDialogFragment.isCancelable = false
            imageDialogFragment.show(childFragmentManager, "ProofDetailFragment_ImageFullScreenDialog")
        } catch (e: IllegalStateException) {
            logger.info("openFullScreenImageDialog : " + e.message)
        }
    }

    /**
     * The tile switches to its captured state only after the image decodes. A decode error leaves
     * the camera icon showing, so the user can capture again.
     */
    private fun loadLivePhotoPreview() {
        val livePhotoFile = identityViewModel.getImagePath("customerPhoto_")
        if (CommonUtils.isValidString(livePhotoFile) && CameraFileUtils.fileExistsAtRoot(livePhotoFile)) {
            with(Extensions) { bindingView.livePhotoLayout.imgPhoto.setImageFromPath(livePhotoFile,
                object : Extensions.DecodeCallback {
                    override fun onSuccess() {
                        showCaptureViews(bindingView.livePhotoLayout)
                        // custPhotoTime replaces the time stamped at tap when it is non-blank.
                        if (CommonUtils.isValidString(hyperVergeSession.custPhotoTime)) {
                            session.customerLivePhotoDateTime = hyperVergeSession.custPhotoTime
                        }
                    }

                    override fun onError() {}
                }) }
        }
    }

    /**
     * Follows the same pattern as loadLivePhotoPreview for the front side. On success, the
     * tap-time stamp may be replaced by the SDK capture time.
     */
    private fun loadAdharFrontPhoto() {
        val poiFrontPhotoFile = identityViewModel.getImagePath("customerPoiFirstPage_")
        if (CommonUtils.isValidString(poiFrontPhotoFile) && CameraFileUtils.fileExistsAtRoot(poiFrontPhotoFile)) {
            with(Extensions) { bindingView.adharFrontPhotoLayout.imgPhoto.setImageFromPath(poiFrontPhotoFile,
                object : Extensions.DecodeCallback {
                    override fun onSuccess() {
                        showCaptureViews(bindingView.adharFrontPhotoLayout)
                        saveCaptureTime(true)
                    }

                    override fun onError() {}
                }) }
        }
    }

    private fun loadAdharBackPhoto() {
        val poiBackPhotoFile = identityViewModel.getImagePath("customerPoiSecondPage_")
        if (CommonUtils.isValidString(poiBackPhotoFile) && CameraFileUtils.fileExistsAtRoot(poiBackPhotoFile)) {
            with(Extensions) { bindingView.adharBackPhotoLayout.imgPhoto.setImageFromPath(poiBackPhotoFile,
                object : Extensions.DecodeCallback {
                    override fun onSuccess() {
                        showCaptureViews(bindingView.adharBackPhotoLayout)
                        saveCaptureTime(false)
                    }

                    override fun onError() {}
                }) }
        }
    }

    /**
     * A blank SDK time keeps the timestamp that was stamped when the camera icon was tapped.
     */
    private fun saveCaptureTime(isFront: Boolean) {
        if (isFront) {
            if (CommonUtils.isValidString(hyperVergeSession.poiFrontTime)) {
                session.adharFrontPhotoDateTime = hyperVergeSession.poiFrontTime
            }
        } else {
            if (CommonUtils.isValidString(hyperVergeSession.poiBackTime)) {
                session.adharBackPhotoDateTime = hyperVergeSession.poiBackTime
            }
        }
    }

    /**
     * Responses not flagged as card responses are ignored. After each side loads,
     * processOcrResults runs, but it only acts once both sides have OCR data, so recapturing
     * either side refills the field.
     */
    private fun onPoiResponse(aiHVTSResponse: AIHvTsResponse) {
        if (aiHVTSResponse.isPoi) {
            if (aiHVTSResponse.isFrontDocument) {
                loadAdharFrontPhoto()
            } else {
                loadAdharBackPhoto()
            }
            processOcrResults()
        }
    }

    /**
     * Both OCR results must be present before anything changes. Example: with a blank front number
     * and a back number of "123412341234", the field is filled from the back. With both blank, the
     * user is asked to type the number.
     */
    private fun processOcrResults() {
        val ocrPoiFront = hyperVergeSession.ocrPoiFront
        val ocrPoiBack = hyperVergeSession.ocrPoiBack
        if (ocrPoiFront != null && ocrPoiBack != null) {
            ViewVisibilityHelper.show(bindingView.adharOrVidLayout)
            if (CommonUtils.isValidString(ocrPoiFront.documentNo)) {
                fillDocumentNumber(ocrPoiFront.documentNo)
            } else if (CommonUtils.isValidString(ocrPoiBack.documentNo)) {
                fillDocumentNumber(ocrPoiBack.documentNo)
            } else {
                resetAdharInput()
                showAlert("code_data_not_fetched",
                    getString(R.string.pos_verification_we_couldnt_fetch_detail), R.drawable.ic_pos_data_manully,
                    getString(R.string.pos_verification_please_enter_this_detail_to_move_forward),
                    getString(R.string.pos_verification_enter_detail_manually), null, null)
            }
        }
    }

    /**
     * A number containing X or x is masked and unusable, so the field is reset for manual entry.
     * Otherwise setText runs textWatcher, which triggers validation once the text reaches the
     * length for the selected mode, and the field is then locked.
     */
    private fun fillDocumentNumber(documentNumber: String) {
        logger.info("Document Id : $documentNumber")
        if (!isMaskedNumber(documentNumber)) {
            bindingView.adharNumberInput.setText(documentNumber)
            setInputEnabled()
        } else {
            resetAdharInput()
            showAlert("code_data_not_fetched",
                getString(R.string.pos_verification_adhar_number_masked_error),
                R.drawable.ic_pos_data_manully,
                getString(R.string.pos_verification_please_enter_this_detail_to_move_forward),
                getString(R.string.pos_verification_enter_detail_manually), null, null)
        }
    }

    /**
     * Locks the field by disabling the layout and hiding the QR icon, scan hint and mode radios,
     * so the OCR number cannot be edited or the mode switched.
     */
    private fun setInputEnabled() {
        bindingView.adharNumberLayout.disable()
        clearEndIcon(bindingView.adharNumberLayout)
        ViewVisibilityHelper.hide(bindingView.scanQrText)
        ViewVisibilityHelper.hide(bindingView.adharVidRadioGroup)
    }

    private fun submitDocumentId() {
        val ocrPoiFront = hyperVergeSession.ocrPoiFront
        val ocrPoiBack = hyperVergeSession.ocrPoiBack
        // Continue does nothing except log a line until OCR results exist for both sides.
        if (ocrPoiFront != null && ocrPoiBack != null) {
            // The number in the input field is taken when it is non-blank. Otherwise the front
            // number is taken whenever it is non-null, and the back number only when the front one is null.
            val documentNumber = if (CommonUtils.isValidString(adharOrVidNumber)) adharOrVidNumber
                else if (ocrPoiFront.documentNo != null) ocrPoiFront.documentNo else ocrPoiBack.documentNo
            logger.info("Document Id : $documentNumber")
            // The number sent is adharOrVidNumber when set, otherwise the OCR value.
            sharedViewModel.validateDocId(documentNumber)
        } else logger.info("POI is Not captured")
    }

    /**
     * Compares exceptionCode case-insensitively. A code other than DocIdValid, DocIdNotValid or
     * "1000" shows a hard-stop dialog whose button finishes the activity.
     */
    private fun handleDocIdResponse(responseModel: BaseResponseModel) {
        val exception = responseModel.exceptionCode
        logger.info("exception code $exception")
        if (exception.equals("DocIdValid", true)) {
            // Both branches yield the same name, so the document type sent for the blacklisting
            // check does not depend on the SDK.
            val docType = if (smartUser.isTrustVision) {
                "Aadhaar card"
            } else {
                "Aadhaar card"
            }
            // The exceptionMsg from the validation response is passed straight into the
            // blacklisting check.
            sharedViewModel.checkBlackListingStatus(false, responseModel.exceptionMsg,
                                                    docType, "DKYC")
        } else if (exception.equals("DocIdNotValid", true)) {
            showAlert("invalid_data", baseActivity.getString(R.string.alert_title), R.drawable.ic_alert, responseModel.exceptionMsg, baseActivity.getString(R.string.okay), null, null)
        } else if (exception.equals("1000", true)) {
            navigateToNextStep()
        } else {
            showAlert("AI_HARD_STOP",
                getString(R.string.pos_verification_seems_like_you_restricted_user),
                R.drawable.ic_alert,
                getString(R.string.pos_verification_you_will_not_able_to_continue_pos_verification),
                getString(R.string.pos_verification_go_back_to_home), null, null)
        }
    }

    /**
     * Skipped when the fragment is no longer active, so no fragment transaction runs after it has
     * gone. The session is saved before the replace so the next step can read it.
     */
    private fun navigateToNextStep() {
        if (isFragmentActive) {
            saveSessionData()
            // SBA users and individuals go to the PAN upload step, and everyone else goes to
            // business registration.
            if (smartUser.userType == "SBA" || session.isIndividual) {
                replaceFragment(R.id.posAddressVerificationContainer, EVPANDocFragment.create(), "frag_pan_upload")
            } else {
                replaceFragment(R.id.posAddressVerificationContainer, EVBusinessRegFragment.newInstance(), "frag_bussiness_reg")
            }
        }
    }

    /**
     * Each image is read from disk and Base64-encoded. An empty result is only logged, leaving
     * whatever value the session already held for that field.
     */
    private fun saveSessionData() {
        session.adharOrVidNumber = adharOrVidNumber
        session.isAdharNumber = bindingView.adharRadioButton.isChecked

        val base64LivePhoto = CameraFileUtils.encodeFileBase64(identityViewModel.getImagePath("customerPhoto_"))
        if (CommonUtils.isValidString(base64LivePhoto)) {
            session.customerLivePhoto = base64LivePhoto
        } else {
            logger.info("base64LivePhoto is NULL or EMPTY")
        }

        val base64AdharFrontPhoto = CameraFileUtils.encodeFileBase64(identityViewModel.getImagePath("customerPoiFirstPage_"))
        if (CommonUtils.isValidString(base64AdharFrontPhoto)) {
            session.adharFrontPhoto = base64AdharFrontPhoto
        } else {
            logger.info("base64AdharFrontPhoto is NULL or EMPTY")
        }

        val base64AdharBackPhoto = CameraFileUtils.encodeFileBase64(identityViewModel.getImagePath("customerPoiSecondPage_"))
        if (CommonUtils.isValidString(base64AdharBackPhoto)) {
            session.adharBackPhoto = base64AdharBackPhoto
        } else {
            logger.info("base64AdharBackPhoto is NULL or EMPTY")
        }

        // Copies the face match score from the SDK session so later steps can read it from
        // EVerificationSession.
        session.uidVsLiveImgScore = hyperVergeSession.faceMatchScore
    }

    /**
     * Example: "XXXXXXXX1234" returns true and "123412341234" returns false.
     */
    private fun isMaskedNumber(adharNumber: String): Boolean {
        return adharNumber.contains("X") || adharNumber.contains("x")
    }

    /**
     * Ignored when the fragment is inactive. A readable, unmasked ID is written into the field,
     * which runs textWatcher, and a scan event is sent. Null, blank or masked results all end in
     * the manual-entry dialog.
     */
    override fun onScanResult(result: Result?) {
        if (isFragmentActive) {
            if (result != null) {
                val aadharID = QrCodeParser.parseId(result.toString())
                if (CommonUtils.isValidString(aadharID)) {
                    if (!isMaskedNumber(aadharID)) {
                        CommonUtils.sendAadhaarScanEvent(baseActivity, "POS_ADDRESS_VERIFICATION")
                        bindingView.adharNumberInput.setText(aadharID)
                    } else {
                        showAlert("code_data_not_fetched",
                            getString(R.string.pos_verification_adhar_number_masked_error),
                            R.drawable.ic_pos_data_manully,
                            getString(R.string.pos_verification_please_enter_this_detail_to_move_forward),
                            getString(R.string.pos_verification_enter_detail_manually), null, null)
                    }
                } else {
                    showAlert("code_data_not_fetched",
                        getString(R.string.pos_verification_we_couldnt_fetch_detail),
                        R.drawable.ic_pos_data_manully,
                        getString(R.string.pos_verification_please_enter_this_detail_to_move_forward),
                        getString(R.string.pos_verification_enter_detail_manually), null, null)
                }
            } else {
                showAlert("code_data_not_fetched",
                    getString(R.string.pos_verification_we_couldnt_fetch_detail),
                    R.drawable.ic_pos_data_manully,
                    getString(R.string.pos_verification_please_enter_this_detail_to_move_forward),
                    getString(R.string.pos_verification_enter_detail_manually), null, null)
            }
        }
    }

    /**
     * Dialogs are skipped entirely when the fragment is inactive. When onRetry is given, the
     * dialog's button reruns the failed call with aiRequestData.
     */
    private fun showAlert(
        code: String,
        title: String?,
        iconResId: Int,
        message: String?,
        buttonText: String,
        aiRequestData: AIRequestData?,
        onRetry: ((AIRequestData) -> Unit)?
    ) {
        if (isFragmentActive) {
            ErrorDialog.showDialog(baseActivity, title, message, iconResId, buttonText, false,
                AlertActionCallback(code, aiRequestData, onRetry))
        }
    }

    /**
     * For AI_HARD_STOP the positive button finishes the activity. Otherwise it retries only when
     * both a request and a callback exist, and does nothing in every other case.
     */
    private inner class AlertActionCallback internal constructor(private val code: String,
                                                                 private val data: AIRequestData?,
                                                                 private val callback: ((AIRequestData) -> Unit)?) : ErrorDialog.DialogCallback {
        override fun onPositiveClick() {
            if (code == "AI_HARD_STOP") {
                baseActivity.finish()
            } else {
                if (data != null) {
                    callback?.invoke(data)
                }
            }
        }

        override fun onCloseClick() {}
    }

    private fun openQrDialog() {
        try {
            val qrDialog = QrScannerFragment()
            // The scanner is shown on the activity's fragment manager with this fragment as its
            // target and request code 1. An IllegalStateException from show is logged and
            // swallowed.
            qrDialog.setTargetFragment(this, 1)
            qrDialog.show(baseActivity.supportFragmentManager, "ProofDetails_QRDialog")
        } catch (e: IllegalStateException) {
            logger.info("openQRDialog : " + e.message)
        }
    }

    /**
     * Must run before any mode switch, because it creates the two transformations that the mode
     * setup reads.
     */
    private fun setupTextWatcher() {
        bindingView.adharNumberInput.addTextChangedListener(textWatcher)
        AadhaarMaskTransformation.getInstance().setMaskSetting("false")
        myPasswordTransformationMethodAdhar = AadhaarMaskTransformation("aadhar", true)
        myPasswordTransformationMethodVid = AadhaarMaskTransformation("virtual", true)
        bindingView.adharNumberInput.setLetterSpacing(0.2f)
    }

    /**
     * The click listener always opens the QR scanner, whatever icon is passed.
     */
    private fun setEndIcon(inputLayout: TextInputLayout, iconResId: Int) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.endIconDrawable = ContextCompat.getDrawable(baseActivity, iconResId)
        inputLayout.setEndIconOnClickListener {
            openQrDialog()
        }
    }

    private fun clearEndIcon(inputLayout: TextInputLayout) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        inputLayout.endIconDrawable = null
    }

    /**
     * The lengths count the dashes the mask inserts. 14 characters is a full Aadhaar number only
     * while that radio button is checked, and 19 is a full virtual number. Example:
     * "1234-5678-9012" stores "123456789012" and triggers validation.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Not needed
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Not needed
        }

        override fun afterTextChanged(s: Editable) {
            logger.info("Document afterTextChanged : $s : Length : ${s.length}")
            adharOrVidNumber = s.toString().replace("-", "")
            if (bindingView.adharVidRadioGroup.checkedRadioButtonId == R.id.rbAdhar && s.length == 14) {
                submitIdentityFields()
            } else if (s.length == 19) {
                submitIdentityFields()
            }
        }
    }

    /**
     * Passes the three image prefixes along with the number. The verdict comes back through
     * verificationResult, which enables or disables Continue.
     */
    private fun submitIdentityFields() {
        val isAdharNumber = bindingView.adharVidRadioGroup.checkedRadioButtonId == R.id.rbAdhar
        identityViewModel.validateInputs(adharOrVidNumber, isAdharNumber, "customerPhoto_", "customerPoiFirstPage_", "customerPoiSecondPage_")
    }

    /**
     * Deletes the previous file for the chosen side and clears its URI before calling the view
     * model. This means every capture, including retries from the failure dialog, starts without
     * that side's old image.
     */
    private fun captureDocument(pData: AIRequestData) {
        if (pData.isFrontDocument) {
            CameraFileUtils.deleteIfExists(hyperVergeSession.poiFrontImgUri)
            hyperVergeSession.poiFrontImgUri = null
        } else {
            CameraFileUtils.deleteIfExists(hyperVergeSession.poiBackImgUri)
            hyperVergeSession.poiBackImgUri = null
        }
        identityViewModel.captureDocument(baseActivity, pData)
    }

    /**
     * Deletes the previous live image before running the liveness capture, but liveImageUri itself
     * is left unchanged here.
     */
    private fun doCheckLiveness(pData: AIRequestData) {
        CameraFileUtils.deleteIfExists(hyperVergeSession.liveImageUri)
        identityViewModel.doCheckLiveliness(baseActivity, pData)
    }

    /**
     * One transaction ID is shared by both session objects. TrustVision users wait behind the
     * loading indicator until the helper reports back. Everyone else gets the HyperVerge SDK
     * initialised immediately.
     */
    private fun initVerificationSession() {
        val trxnId = CommonUtils.buildUniqueTrxnId("PEKYC")
        hyperVergeSession.trxnId = trxnId
        session.trxnId = trxnId
        session.modeOfAuthentication = "Fingerprint"
        if (smartUser.isTrustVision) {
            showLoading()
            val trustVisionHelper = TrustVisionHelper.getInstance(baseActivity)
            trustVisionHelper.initSdk("POSAddressVerification",
                smartUser.loginMsisdnNumber,
                smartUser.userCircle,
                hyperVergeSession.trxnId)
            trustVisionHelper.responseLiveData.observe(viewLifecycleOwner) {
                hideLoading()
                // On "1000", the exceptionMsg is kept as tsTrxnId. Any other code shows an alert
                // with no retry, so tsTrxnId stays unset.
                if (it.exceptionCode.equals("1000", ignoreCase = true)) {
                    val token = it.exceptionMsg
                    hyperVergeSession.tsTrxnId = token
                } else {
                    showAlert("1", getString(R.string.alert_title), R.drawable.ic_alert,
                              it.exceptionMsg ?: "", getString(R.string.okay), null, null)
                }
            }
        } else {
            HypervergeConfig.initSdk(baseActivity, true)
        }
    }

    /**
     * The order matters. Old images are removed before any capture, the transformations exist
     * before the Aadhaar radio can reconfigure the input, and observers and listeners are in place
     * before the radio button is checked.
     */
    override fun initViews(view: View) {
        logger = Logger.getLogger("javaClass")
        bindingView.setViewModel(identityViewModel)
        bindingView.lifecycleOwner = this@EVerificationIdentityFragment

        // Clear Already Saved Images from Folder
        clearSavedImages()
        setupTextWatcher()
        initVerificationSession()
        observeViewModels()
        setClickListeners()
        // Aadhaar mode is the starting selection; if this changes the checked state, the group
        // listener applies the 14-character setup.
        bindingView.adharRadioButton.isChecked = true
    }

    companion object {
        fun newInstance(): EVerificationIdentityFragment {
            return EVerificationIdentityFragment()
        }
    }
}
