/*
 * Runs the shop and local address step of a verification flow: it wires observers onto several
 * view models, turns document slot taps into either a camera capture (shop) or an AI OCR capture
 * (local), and places the resulting images into each address's adapter. Loaded address details
 * trigger pincode lookups, which are retried up to a fixed limit per request type. A successful
 * submit starts customer biometric capture, then eKYC details, then a live-versus-eKYC face
 * compare, and finally a default pincode lookup. The fields currentAddressType, pendingImageName,
 * pendingImageIndex and latLongDetails carry a capture request over to the callback or resume that
 * places its image.
 */
package com.evlatix.posaddress

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.ai.data.AIApiStatus
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.core.viewmodel.PoiPoaConfigViewModel
import com.norlanex.ekyc.ErrorActionListener
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.camera.utility.EVCameraActivity
import com.norlanex.ekyc.databinding.FragmentPosAddressDetailsBinding
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.BiometricErrorData
import com.norlanex.ekyc.model.EKYCResponse
import com.evlatix.ImagePreviewDialogFragment
import com.evlatix.LocationProvider
import com.evlatix.adapter.DocCaptureModel
import com.evlatix.businessdetails.BusinessDetailsViewModel
import com.evlatix.data.models.EVerificationSession
import com.evlatix.posaddress.permanent.PosPermanentAddressFragment
import com.dorreria.EKYCViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passes itself as the ErrorActionListener to the biometric lock and retry error dialogs.
 */
class PosEVShopLocalAddressFragment : PosAddressBaseFragment(), ErrorActionListener {

    private val posAddressDetailsViewModel: PosAddressDetailsViewModel by viewModels()
    private val businessDetailsViewModel: BusinessDetailsViewModel by viewModels()
    private val poiPoaConfigViewModel: PoiPoaConfigViewModel by viewModels()
    private val posEVBiometricViewModel: PosEVBiometricViewModel by viewModels()
    private val ekycViewModel: EKYCViewModel by viewModels()
    /**
     * Read by the capture, face match and pincode paths, so it must be initialized before any
     * observer fires, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var smartUser: SmartUser
    /**
     * Supplies the transaction id, live image, card types and AI status to every AI request built
     * here; the same initialization rule applies as for smartUser.
     */
    lateinit var sessionHyper: HypervergeSession
    /**
     * Set by the state selection observers and cleared once an image has been placed. Both
     * applyPendingDocImage and the doc capture success observer act only when it matches their
     * address type.
     */
    private var currentAddressType: String? = null
    private var session: EVerificationSession = EVerificationSession.getInstance()
    /**
     * Generated file name of the shop image handed to EVCameraActivity; onResume uses it to
     * rebuild the expected file path.
     */
    private var pendingImageName: String? = null
    /**
     * Slot that the pending camera image fills; -1 means no capture is pending, and
     * applyPendingDocImage skips its work in that case.
     */
    private var pendingImageIndex: Int = -1
    private var binding: FragmentPosAddressDetailsBinding? = null
    /**
     * Refreshed from the device location before each capture and stamped onto the placed image, so
     * placing an image before any capture has run would throw.
     */
    private lateinit var latLongDetails: Pair<String, String>
    private lateinit var locationProvider: LocationProvider

    /**
     * Failure counters for each pincode request type. They only ever increase within this
     * fragment, so the limit covers the fragment's whole lifetime.
     */
    private var shopAddressRetryCount = 0
    private var localAddressRetryCount = 0
    private var defaultPinCodeRetryCount = 0
    /**
     * Limit shared by all three counters: the third failure of a type stops retrying.
     */
    private val retryCount = 3

    companion object {
        fun newInstance() = PosEVShopLocalAddressFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LocationProvider; any other host fails here with a
        // ClassCastException.
        locationProvider = context as LocationProvider
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPosAddressDetailsBinding.inflate(inflater)
        binding.setViewModel(posAddressDetailsViewModel)
        // Lets the data-bound layout observe view model LiveData.
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Returning from EVCameraActivity resumes this fragment, so the captured shop image is
        // attached here. Any failure is swallowed so that resume cannot crash.
        try {
            applyPendingDocImage()
        } catch (e: Exception) {
            e.message
        }
    }

    override fun initViews(view: View) {
        // Launched in the view lifecycle scope, so destroying the view before the delay ends
        // cancels the observer setup.
        viewLifecycleOwner.lifecycleScope.launch {
            session.initBiometricRetry()
            delay(500)
            observeViewModels()
            addObserverForCustomerBiometric()
            // Called after all observers are registered, so the config result reaches
            // configLiveData's observer, which then starts fetchPosAddressDetails.
            poiPoaConfigViewModel.readCposConfig()
        }
    }

    override fun onInitialize() {
        baseActivity?.setActionBarCustom(
            getString(R.string.pos_verification_pos_e_verification_title),
            ActionBarIcon.BACK,
            getString(R.string.pos_verification_step_3_by_4)
        )
    }

    override fun onProceed() {
        // Finishes the host only while the fragment is still active, so a late callback cannot
        // finish it.
        if (isFragmentActive()) baseActivity.finish()
    }

    private fun openPermanentAddress() {
        replaceFragment(R.id.posAddressVerificationContainer, PosPermanentAddressFragment.newInstance(), "frag_permanent_address_details")
    }

    private fun callFaceCompareAPI(aiRequestData: AIRequestData) {
        posEVBiometricViewModel.compareCustomerLivePhotoVsAadhaarPhoto(baseActivity, aiRequestData)
    }

    private fun requestDefaultPinCodeDetails() {
        // Uses the pincode from the eKYC response stored by the eKYC observer; the request is
        // tagged TYPE_DEFAULT so that dispatchPinCodeResponse sends it to
        // handleEkycPinCodeResponse.
        poiPoaConfigViewModel.fetchPinCodeDetails(
            session.uidResponse.pincode, smartUser.userCircle, PoiPoaConfigViewModel.PinCodeRequestType.TYPE_DEFAULT
        )
    }

    /**
     * Each read has side effects: it marks the AI status ENDED and writes the eKYC photo to a file
     * again. It compares the live capture (image 1) with that saved photo (image 2).
     */
    private val faceMatchRequest: AIRequestData
        get() {
            sessionHyper.aiapiStatus = AIApiStatus.ENDED
            val customerPhotoPath = posEVBiometricViewModel.savePhotoToFile(session.uidResponse.photo, "CustomerAdharPhoto")
            return AIRequestData(
                appName = "POSAddressVerification",
                channel = AIChannel.CUSTOMER,
                referenceId = smartUser.loginMsisdnNumber,
                transactionId = sessionHyper.uniqueTransactionID,
                compareImage1 = sessionHyper.liveImageUri,
                image1UploadTag = AIUploadCompareTag.CUST_LIVE,
                compareImage2 = customerPhotoPath,
                image2UploadTag = AIUploadCompareTag.CUST_NONLIVE,
                isAllowOnlyWhiteBackground = smartUser.allowOnlyWhiteBackground,
                aiCountPurpose = AICountPurpose.FACEMATCH,
                aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_CUST_NONLIVE,
                journey = "DKYC",
                aiApiStatus = sessionHyper.aiapiStatus
            )
        }

    private fun getCurrentLocation(): Pair<Boolean, Location?> {
        val result = locationProvider.getLocation()
        // A provider code of "1000" means a usable fix; any other code yields (false, null), and
        // callers then abort silently.
        return if (result.first == "1000") Pair(true, result.second) else Pair(false, null)
    }

    private fun startBiometricIfReady() {
        // Biometric capture starts only with a valid location and while the fragment is attached
        // and active; otherwise the submit success is dropped.
        if (getCurrentLocation().first && isAdded && isFragmentActive()) { posEVBiometricViewModel.startBiometricCapture(baseActivity) }
    }

    /**
     * Builds an OCR request for a local address page. When isAddDoc is true, position 0 counts as
     * the front and later positions as the back; when it is false, every image is treated as a
     * front. For example, position 2 with isAddDoc false still gets isPoiFront true.
     */
    private fun startDocumentAiRequest(docType: String, position: Int, subDocType: String, isAddDoc: Boolean) {
        if (!CommonUtils.isValidString(subDocType)) {
            showToast(getString(R.string.error_message_select_doc_type))
            return
        }

        val (isLocationValid, location) = getCurrentLocation()

        if (!isLocationValid)
            return
        // Stored so that the doc capture success observer can stamp the image with the coordinates
        // taken at request time.
        latLongDetails = Pair(location?.latitude.toString(), location?.longitude.toString())

        // The image is treated as a single-side capture when it is the first one or the document has no AI support
        val isFirstImage = position == 0 || !isAddDoc
        val aiRequestData = AIRequestData(
            imageName = docType,
            appName = "POSAddressVerification",
            channel = AIChannel.CUSTOMER,
            referenceId = smartUser.loginMsisdnNumber,
            transactionId = sessionHyper.uniqueTransactionID,
            docName = subDocType,
            isPoiFront = isFirstImage,
            isPoi = false,
            isSupported = isAddDoc,
            aiCountPurpose = AICountPurpose.OCR,
            ralnoNexCardTypeList = sessionHyper.cardTypes.orEmpty(),
            isFrontDocument = isFirstImage,
            journey = "DKYC",
            aiApiStatus = sessionHyper.aiapiStatus
        )
        // The position is passed back through docCaptureSuccessLiveData, which places the image in
        // that slot.
        businessDetailsViewModel.captureDocument(baseActivity, aiRequestData, position)
    }

    /**
     * Callers pass the generated file name as docType and the AI document name as imageName; only
     * imageName is checked for validity.
     */
    private fun openCameraForCapture(docType: String, position: Int, imageName: String) {
        if (!CommonUtils.isValidString(imageName)) {
            showToast(getString(R.string.error_message_select_doc_type))
            return
        }

        val (isLocationValid, location) = getCurrentLocation()

        if (!isLocationValid) return
        latLongDetails = Pair(location?.latitude.toString(), location?.longitude.toString())

        // Recorded before launching the camera, because the image comes back only through
        // onResume.
        pendingImageIndex = position
        pendingImageName = docType
        val intent = Intent(baseActivity, EVCameraActivity::class.java)
        intent.putExtra("imgName", docType)
        intent.putExtra("appName", "POSAddressVerification")
        // Started without a result callback; the captured file is found later by its name in
        // applyPendingDocImage.
        baseActivity.startActivity(intent)
    }

    /**
     * Attaches a shop image only if a capture is pending, the slot holds a different path, and the
     * file exists on disk. A slot with itemViewType 1 is the add slot, so the image is inserted
     * there; any other slot is overwritten. The pending name is kept, while the index and type are
     * reset.
     */
    private fun applyPendingDocImage() {
        if (currentAddressType != posAddressDetailsViewModel.shopType) return
        val data = posAddressDetailsViewModel.shopDataLiveData.value
        if (data != null && pendingImageName != null) {
            val imagePath = businessDetailsViewModel.getImageFilePath(pendingImageName!!, ".png")
            if (pendingImageIndex >= 0 && !data.docCaptureList[pendingImageIndex].imagePath.equals(imagePath) && CameraFileUtils.isFileExist(imagePath)) {
                val captureTime = DateTimeUtils.getInstance().getCurrentDateTime()
                if (data.docCaptureList[pendingImageIndex].itemViewType == 1) {
                    data.documentImageAdapter?.addImage(imagePath, captureTime, latLongDetails, pendingImageIndex)
                } else {
                    data.documentImageAdapter?.setImageAt(imagePath, pendingImageIndex, captureTime, latLongDetails)
                }
                pendingImageIndex = -1
                currentAddressType = null
            }
        }
    }

    private fun postBiometricLock(errorMessage: String) {
        // Observers may call this off the main thread, and the dialog must be shown on the UI
        // thread.
        baseActivity.runOnUiThread {
            showErrorDialogWithListener(
                BiometricErrorData(errorMessage, "EKYC_BIOMETRIC_LOCK", "EKYC_BIOMETRIC_LOCK"), this
            )
        }
    }

    /**
     * Biometric chain: a capture result with code "1000" fetches eKYC details. eKYC "1000" runs
     * the face compare, "330" shows the lock dialog, and any other code shows a retry error
     * counted against the customer retry budget.
     */
    private fun addObserverForCustomerBiometric() {
        posEVBiometricViewModel.loadingLiveData.observeWhenActive { isShow -> if (isShow) showLoading() else hideLoading() }
        ekycViewModel.loadingLiveData.observeWhenActive { isShow -> if (isShow) showLoading() else hideLoading() }
        posEVBiometricViewModel.getResultPairData().observeWhenActive { pair ->
            if (pair.first == "1000") {
                logInfo("calling getEKycDetails API ")
                ekycViewModel.getEKycDetails(pair.second)
            } else showAlert("invalid_data", getString(R.string.alert_title), R.drawable.ic_alert, pair.second, getString(R.string.okay), null)
        }
        ekycViewModel.getEkycDetailsResponse().observeWhenActive { ekycResponse ->
            if (ekycResponse.exceptionCode == "1000") {
                logInfo("calling Face CompareAPI ")
                // Must be stored before faceMatchRequest is read, because the getter saves this
                // response's photo.
                session.uidResponse = ekycResponse as EKYCResponse
                callFaceCompareAPI(faceMatchRequest)
            } else if (ekycResponse.exceptionCode == "330") {
                postBiometricLock(ekycResponse.exceptionMsg)
            } else {
                showRetryError(ekycResponse.exceptionMsg, "EV_REG", session.biometricRetry.customer, this)
            }
        }
        // Face compare success moves on to the default pincode lookup. On failure the alert's OK
        // re-runs the compare with the request carried in the error, unless the response code is
        // AI_HARD_STOP, which finishes the activity instead.
        posEVBiometricViewModel.getAiResultData().observeWhenActive { result ->
            when (result) {
                is AIResult.Success -> requestDefaultPinCodeDetails()
                is AIResult.Failure -> showAlert(
                    result.error.responseCode, getString(R.string.alert_title), R.drawable.ic_alert, result.error.msg,
                    getString(R.string.okay), result.error.aiRequestData, ::callFaceCompareAPI
                )
                else -> {}
            }
        }
    }

    private fun observeViewModels() {
        val vm = posAddressDetailsViewModel
        businessDetailsViewModel.loadingLiveData.observeWhenActive { isLoading -> if (isLoading) showLoading() else hideLoading() }
        poiPoaConfigViewModel.loadingLiveData.observeWhenActive { isLoading -> if (isLoading) showLoading() else hideLoading() }
        vm.loadingLiveData.observeWhenActive { isLoading -> if (isLoading) showLoading() else hideLoading() }
        // Empty messages are ignored, so a reset to "" does not show a blank toast.
        vm.errorMessage.observeWhenActive { message -> if(message.isNotEmpty()) showToast(message) }
        vm.alertMessage.observeWhenActive { pair ->
            if (pair.first.isNotEmpty() && pair.second.isNotEmpty()) showAlert("invalid_data", pair.first, R.drawable.ic_alert, pair.second, getString(R.string.okay), null)
        }
        // Slot tap handler for either address type; addressType decides whether the camera or AI
        // path runs.
        vm.shopStateSelection.observeWhenActive { (addressType, index) ->
            currentAddressType = addressType
            dispatchDocCapture(currentAddressType, index) { docTypeForAi: String, newDocName: String, isLast: Boolean, docCaptureList: ArrayList<DocCaptureModel>? ->
                if (docCaptureList != null) {
                    // A capture is allowed only when the previous slot has a file on disk. Index 0
                    // has no previous slot and is always allowed.
                    if (index >= 0) {
                        // For example, index 2 is allowed only if slot 1's imagePath exists as a
                        // file; index 0 skips the check.
                        val previousImagePath = if (index >= 1) docCaptureList[index - 1].imagePath else null
                        if (index == 0 || (previousImagePath != null && CameraFileUtils.isFileExist(previousImagePath))) {
                            // Empty names end silently here, unlike the local handler, which shows
                            // a toast for each.
                            if (newDocName.isNotEmpty() && docTypeForAi.isNotEmpty()) {
                                when (currentAddressType) {
                                    vm.shopType -> openCameraForCapture(newDocName, index, docTypeForAi)
                                    vm.localType -> startDocumentAiRequest(newDocName, index, docTypeForAi, isLast)
                                }
                            }
                            return@dispatchDocCapture
                        }
                    }
                    // Reached when the previous image is missing or the index is negative; a null
                    // list shows nothing.
                    showToast(getString(R.string.error_please_capture_previous_image))
                }
            }
        }
        // Removes an image: the file is deleted from disk first, then the adapter drops the slot,
        // for whichever address type is given.
        vm.shopDistrictSelection.observeWhenActive { (addressType, index) ->
            if (addressType == vm.emptyString || index == vm.noSelection) return@observeWhenActive
            when (addressType) {
                vm.shopType -> vm.shopDataLiveData.value?.let {
                    businessDetailsViewModel.deleteImageIfExists(it.docCaptureList[index].imagePath)
                    it.documentImageAdapter?.removeImage(index)
                }
                vm.localType -> vm.localDataLiveData.value?.let {
                    businessDetailsViewModel.deleteImageIfExists(it.docCaptureList[index].imagePath)
                    it.documentImageAdapter?.removeImage(index)
                }
            }
        }
        // Unlike the shop handler, this one does not require the previous slot to be captured.
        vm.localStateSelection.observeWhenActive { (addressType, index) ->
            currentAddressType = addressType
            dispatchDocCapture(currentAddressType, index) { docTypeForAi: String, newDocName: String, isLast: Boolean, docCaptureList: ArrayList<DocCaptureModel>? ->
                when {
                    docTypeForAi.isEmpty() -> {
                        showToast(getString(R.string.pos_verification_document_type_is_empty))
                    }

                    newDocName.isEmpty() -> {
                        showToast(getString(R.string.pos_verification_file_name_is_empty))
                    }

                    else -> when (currentAddressType) {
                        vm.shopType -> openCameraForCapture(newDocName, index, docTypeForAi)
                        vm.localType -> startDocumentAiRequest(newDocName, index, docTypeForAi, isLast)
                    }
                }
            }
        }
        // Opens a full-screen preview of the slot's image; a missing list or path does nothing,
        // but an out-of-range index throws.
        vm.localDistrictSelection.observeWhenActive { (addressType, index) ->
            if (addressType == vm.emptyString || index == vm.noSelection) return@observeWhenActive

            when (addressType) {
                vm.shopType -> {
                    (vm.shopDataLiveData.value?.docCaptureList?.get(index)?.imagePath)?.let {
                        openFullScreenImage(it)
                    }
                }
                vm.localType -> {
                    (vm.localDataLiveData.value?.docCaptureList?.get(index)?.imagePath)?.let {
                        openFullScreenImage(it)
                    }
                }
            }
        }
        // Handles only local captures; a shop capture finishing here is ignored because shop
        // images arrive through onResume. The capture time comes from the session's poiFrontTime.
        businessDetailsViewModel.docCaptureSuccessLiveData.observeWhenActive { (docTypeForAi, index) ->
            when (currentAddressType) {
                vm.localType -> {
                    businessDetailsViewModel.getImageFilePath(docTypeForAi).let {
                        vm.localDataLiveData.value?.let { model ->
                            when (model.docCaptureList[index].itemViewType) {
                                1 -> model.documentImageAdapter?.addImage(it, sessionHyper.poiFrontTime, latLongDetails, index)
                                else -> model.documentImageAdapter?.setImageAt(it, index, sessionHyper.poiFrontTime, latLongDetails)
                            }
                        }
                    }
                    currentAddressType = null
                }
            }
        }
        businessDetailsViewModel.docCaptureErrorLiveData.observeWhenActive { (metaData, isLast, _) ->
            showAlert(if (isLast) "AI_HARD_STOP" else "invalid_data", getString(R.string.alert_title), R.drawable.ic_alert, metaData, getString(R.string.okay), null)
        }
        vm.detailsLiveData.observeWhenActive { responseData ->
            val pin = responseData.posAddressItem.pincode
            // Only a pincode of exactly six characters triggers a lookup.
            if (pin.isNotEmpty() && pin.length == 6) {
                val type = responseData.addressType
                when (type) {
                    vm.shopType -> {
                        vm.shopProofFlag.postValue(responseData.posAddressItem.hasValue())
                        poiPoaConfigViewModel.fetchPinCodeDetails(pin, smartUser.userCircle, PoiPoaConfigViewModel.PinCodeRequestType.TYPE_SHOP)
                    }

                    // The local lookup runs only when localFlag is exactly false; a null value
                    // skips it.
                    vm.localType -> if (vm.localFlag.value == false) {
                        vm.shopProofFlag.postValue(responseData.posAddressItem.hasValue())
                        poiPoaConfigViewModel.fetchPinCodeDetails(pin, smartUser.userCircle, PoiPoaConfigViewModel.PinCodeRequestType.TYPE_LOCAL)
                    }
                }
            }
        }
        poiPoaConfigViewModel.pinCodeLiveData.observeWhenActive { result -> dispatchPinCodeResponse(result) }
        // Config arrival drives the next step: non-AI document maps are keyed by name, with later
        // entries winning on duplicate names. Address details are then fetched even when the
        // config is null.
        poiPoaConfigViewModel.configLiveData.observeWhenActive { configData ->
            if (configData != null) {
                configData.document?.poa?.let { pba ->
                    val nonAiDocMap = pba.associate { it.name to it }
                    vm.localDataLiveData.value?.updateNonAiDocListData(baseActivity.applicationContext, nonAiDocMap)
                }
                configData.document?.shopAddress?.let { pba ->
                    val nonAiDocMap = pba.associate { it.name to it }
                    vm.shopDataLiveData.value?.updateNonAiDocListData(baseActivity.applicationContext, nonAiDocMap)
                }
            }
            posAddressDetailsViewModel.fetchPosAddressDetails()
        }
        vm.validationResult.observeWhenActive { pair ->
            if (pair.first == "1000") openPermanentAddress() else showAlert("AI_HARD_STOP", getString(R.string.alert_title), R.drawable.ic_alert, pair.second, getString(R.string.okay), null)
        }
        vm.submitSuccess.observeWhenActive { isDataLoaded ->
            if (isDataLoaded) startBiometricIfReady()
        }
    }

    /**
     * On code "1000", a default lookup goes to the eKYC handler; shop and local lookups are
     * applied using the current details' address type and pincode. On failure the same pincode
     * (third element) is requested again until the limit is reached. A default lookup then becomes
     * fatal, while shop or local lookups report null details so the flow can continue.
     */
    private fun dispatchPinCodeResponse(triple: Triple<PoiPoaConfigViewModel.PinCodeRequestType, BaseResponseModel, String>) {
        val (requestType, responseModel, _) = triple
        if (responseModel.exceptionCode == "1000") {
            if (requestType == PoiPoaConfigViewModel.PinCodeRequestType.TYPE_DEFAULT) posAddressDetailsViewModel.handleEkycPinCodeResponse(triple.second as StateWiseDetailsModelVil) else posAddressDetailsViewModel.detailsLiveData.value?.let { pinCodeDetails -> posAddressDetailsViewModel.onPinCodeResponse(triple.second as StateWiseDetailsModelVil, pinCodeDetails.addressType, pinCodeDetails.posAddressItem.pincode) }
        } else {
            if (isRetryLimitReached(requestType = requestType)) {
                if (requestType == PoiPoaConfigViewModel.PinCodeRequestType.TYPE_DEFAULT) showAlert("AI_HARD_STOP", getString(R.string.alert_title), R.drawable.ic_alert, responseModel.exceptionMsg, getString(R.string.okay), null)
                else {
                    showAlert("invalid_data", getString(R.string.alert_title), R.drawable.ic_alert, responseModel.exceptionMsg, getString(R.string.okay), null)
                    posAddressDetailsViewModel.detailsLiveData.value?.let { pinCodeDetails ->
                        posAddressDetailsViewModel.onPinCodeResponse(null, pinCodeDetails.addressType, pinCodeDetails.posAddressItem.pincode)
                    }
                }
            } else poiPoaConfigViewModel.fetchPinCodeDetails(triple.third, smartUser.userCircle, requestType)
        }
    }

    /**
     * Increments the counter before comparing: failures 1 and 2 retry, and failure 3 returns true,
     * so at most three requests are made per type. A null type counts as already at the limit.
     */
    private fun isRetryLimitReached(requestType: PoiPoaConfigViewModel.PinCodeRequestType?): Boolean {
        with (requestType) {
            return when (this) {
                PoiPoaConfigViewModel.PinCodeRequestType.TYPE_SHOP -> ++shopAddressRetryCount >= retryCount
                PoiPoaConfigViewModel.PinCodeRequestType.TYPE_LOCAL -> ++localAddressRetryCount >= retryCount
                PoiPoaConfigViewModel.PinCodeRequestType.TYPE_DEFAULT -> ++defaultPinCodeRetryCount >= retryCount
                else -> true
            }
        }
    }

    /**
     * Resolves what to capture for the selected address type. The file name is made unique with
     * the current millis, as in customerShopAddressPage_1700000000000. With TrustVision the AI
     * name is trsName, or "unknown" if the document is not in the non-AI map; otherwise it is
     * hvName, falling back to the raw doc type. isLast mirrors isAiSupported and defaults to
     * false.
     */
    private fun dispatchDocCapture(
        docTyp: String?,
        index: Int,
        result: (docTypeForAi: String, newDocName: String, isLast: Boolean, docCaptureList: ArrayList<DocCaptureModel>?) -> Unit
    ) {
        // Placeholder selections end here without invoking the callback.
        if (docTyp == posAddressDetailsViewModel.emptyString || index == posAddressDetailsViewModel.noSelection) return
        when (docTyp) {
            posAddressDetailsViewModel.localType -> {
                val newDocName = "customerLocalAddressPage_${System.currentTimeMillis()}"
                var docTypeForAi = ""
                var isLast = false
                val docCaptureList = posAddressDetailsViewModel.localDataLiveData.value?.docCaptureList
                posAddressDetailsViewModel.localDataLiveData.value?.posAddressItem?.docType?.let { docTypeForAi = it }
                val nonAiDoc = posAddressDetailsViewModel.localDataLiveData.value?.nonAiDocMap?.get(docTypeForAi)
                val aiDocName = if (smartUser.isTrustVision) nonAiDoc?.trsName ?: "unknown" else nonAiDoc?.hvName ?: docTypeForAi
                posAddressDetailsViewModel.localDataLiveData.value?.posAddressItem?.isAiSupported?.let { isLast = it }
                result(aiDocName, newDocName, isLast, docCaptureList)
            }
            posAddressDetailsViewModel.shopType -> {
                val newDocName = "customerShopAddressPage_${System.currentTimeMillis()}"
                var docTypeForAi = ""
                var isLast = false
                val docCaptureList = posAddressDetailsViewModel.shopDataLiveData.value?.docCaptureList
                posAddressDetailsViewModel.shopDataLiveData.value?.posAddressItem?.docType?.let { docTypeForAi = it }
                val nonAiDoc = posAddressDetailsViewModel.shopDataLiveData.value?.nonAiDocMap?.get(docTypeForAi)
                val aiDocName = if (smartUser.isTrustVision) nonAiDoc?.trsName ?: "unknown" else nonAiDoc?.hvName ?: docTypeForAi
                posAddressDetailsViewModel.shopDataLiveData.value?.posAddressItem?.isAiSupported?.let { isLast = it }
                result(aiDocName, newDocName, isLast, docCaptureList)
            }
            else -> result("", "", false, null)
        }
    }

    /**
     * Bound to the view lifecycle, and emissions that arrive while the fragment is not active are
     * dropped rather than queued.
     */
    private fun <T> LiveData<T>.observeWhenActive(observer: (T) -> Unit) = observe(viewLifecycleOwner) { if (isFragmentActive()) observer(it) }

    private fun openFullScreenImage(path: String) {
        try {
            val dialog = ImagePreviewDialogFragment.newInstance(path)
            dialog.isCancelable = false
            dialog.show(childFragmentManager, "PosAddressFragment_ImageFullScreenDialog")
        } catch (e: IllegalStateException) {
            logInfo("openFullScreenImageDialog : " + e.message)
        }
    }

    /**
     * Shows nothing when the fragment is inactive. On OK, AI_HARD_STOP finishes the activity; any
     * other action invokes the callback only when both data and callback are non-null.
     */
    private fun showAlert(
        errorAction: String?,
        dialogTitle: String?,
        icon: Int,
        msg: String?,
        positiveText: String = getString(R.string.okay),
        data: AIRequestData?,
        callback: ((AIRequestData) -> Unit)? = null
    ) {
        if (isFragmentActive()) {
            ErrorDialog.showDialog(baseActivity, dialogTitle, msg, icon, positiveText, false, object : ErrorDialog.DialogCallback {
                override fun onPositiveClick() {
                    if (errorAction == "AI_HARD_STOP") baseActivity.finish() else data?.let { callback?.invoke(it) }
                }

                override fun onCloseClick() {}
            })
        }
    }
}
