/*
 * Runs the proof-of-identity step of reverification. The user picks a document type from a spinner
 * filled from app config, then captures the front, back and live customer photo through either the
 * TrustVision or the Hyperverge activities. The document number is typed in or filled from OCR.
 * Captured images are files whose paths come from ViewModelRVPoiDocument, and onResume rebuilds
 * previews from them and from the OCR data held in HypervergeSession. Next runs view-model
 * validation, a pin-code check for Aadhaar, then number, Verhoeff and image checks, before storing
 * values in RvSessionStore and moving to FragmentRVCustomerDeclaration.
 */
package com.norlanex.rv.ui.document.poi

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.norlanex.activation.voda.util.disable
import com.norlanex.activation.voda.util.enable
import com.norlanex.activation.voda.util.hide
import com.norlanex.activation.voda.util.show
import com.norlanex.activation.voda.util.underline
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.dbhelper.room.AIReportEntity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.Poi
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.utils.AadhaarUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.DocCaptureHyperActivity
import com.norlanex.ekyc.hyperverge.FaceMatchHyperActivityRV
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.DocCaptureTSActivity
import com.norlanex.ekyc.ts.FaceMatchTSActivityRV
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.FragmentRvDocumentBinding
import com.norlanex.rv.ui.RvActivity
import com.norlanex.rv.ui.declaration.customer.FragmentRVCustomerDeclaration
import com.worklight.utils.WLBase64
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import org.apache.log4j.Logger

@AndroidEntryPoint
class FragmentRVPoiDocument : Hilt_FragmentRVPoiDocument(), View.OnClickListener, PermissionCallback {
    private lateinit var dataBinding: FragmentRvDocumentBinding
    private val viewModel: ViewModelRVPoiDocument by viewModels()
    /**
     * Display name of the spinner item last selected. It stays null until onItemSelected runs, and
     * the capture taps check it before starting a capture.
     */
    private var docType: String? = null
    /**
     * poiNameList and poiDetailsList are filled together in setPoiList, so spinner position i
     * matches poiDetailsList[i]. Every lookup by selectedItemPosition relies on that alignment.
     */
    private val poiNameList = arrayListOf<String>()
    private val poiDetailsList = arrayListOf<Poi>()

    private val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    /**
     * HypervergeSession carries the transaction id, OCR results, image URIs and capture times
     * shared with the capture activities for either SDK.
     */
    private val sessionHyper: HypervergeSession by lazy { HypervergeSession.getInstance() }

    /**
     * Used here only to write the initial report row in saveTransactionInfo.
     */
    private val aiReportViewModel by viewModels<AiReportViewModel>()

    override fun onInitialize() {}

    /**
     * initSdk and saveTransactionInfo both read the transaction id that onCreate stored in
     * sessionHyper. The spinner, the text watcher and the photo fetch run only while
     * isFragmentActive is true.
     */
    override fun initViews(view: View) {
        initSdk()
        saveTransactionInfo()

        dataBinding.layoutPoiFront.ivEditPage.text = getString(R.string.front)
        dataBinding.layoutPoiBack.ivEditPage.text = getString(R.string.back)
        dataBinding.tvRetakePhoto.underline()
        dataBinding.layoutCustLivePic.tvCamera.underline()

        dataBinding.layoutPoiFront.ivPoi.setOnClickListener(this)
        dataBinding.layoutPoiFront.ivEditPage.setOnClickListener(this)

        dataBinding.layoutPoiBack.ivPoi.setOnClickListener(this)
        dataBinding.layoutPoiBack.ivEditPage.setOnClickListener(this)

        dataBinding.layoutPoiFront.cardView.setOnClickListener(this)
        dataBinding.layoutPoiBack.cardView.setOnClickListener(this)

        dataBinding.layoutCustLivePic.ivPhoto.setOnClickListener(this)
        dataBinding.layoutCustLivePic.tvCamera.setOnClickListener(this)
        dataBinding.tvRetakePhoto.setOnClickListener(this)

        dataBinding.btnNext.setOnClickListener(this)

        if (isFragmentActive) {
            setupDocTypes()
            initListeners()

            // Asks for the subscriber's stored photo, with the segment defaulting to Prepaid when
            // no validation result exists. The answer arrives on customerPhotoLiveData, which
            // writes it to the temp file later passed to face match.
            viewModel.getSubscriberPhoto(
                RvSessionStore.INSTANCE.getMsisdn().orEmpty(),
                RvSessionStore.INSTANCE.getMsisdnValidation()?.customerCircle.orEmpty(),
                RvSessionStore.INSTANCE.getMsisdnValidation()?.segment ?: "Prepaid"
            )
        }
    }


    /**
     * When all is false the location request is made again. When it is true the hosting activity
     * is finished, so the step cannot go on without location permission.
     */
    override fun onPermissionsDenied(all: Boolean) {
        if (!all) {
            requestAppPermissions(PermissionUtils.getLocationPermissions(), "LOCATION", this)
        } else activity?.finish()
    }

    /**
     * Records the transaction with status Abandoned and all six counters at 0. The verification
     * type is TRS for TrustVision and HV otherwise. The id has the form <msisdn>_<millis> set in
     * onCreate.
     */
    private fun saveTransactionInfo() {
        val verificationType = if (smartUser.isTrustVision) "TRS"
        else "HV"

        val mobile_number = smartUser.loginMsisdnNumber
        val customer_number = RvSessionStore.INSTANCE.getMsisdn().orEmpty()

        val transaction_id = sessionHyper.getTrxnId()

        val circle = smartUser.userCircle
        val date = CommonUtils.getCurrentTimestamp()
        val reportEntity = AIReportEntity(
            transaction_id, customer_number, "", mobile_number, circle,
            "Prepaid", "RV", "VODAFONE", verificationType,
            "Abandoned", date, 0, 0, 0, 0, 0, 0, "", ""
        )
        aiReportViewModel.initiateTransaction(reportEntity)
    }

    /**
     * Observers are bound to the fragment's own lifecycle because this runs from onCreate, before
     * any view exists.
     */
    private fun initViewModel() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Any generic response is shown as an alert whose text is the translated exception code.
        viewModel.getResponseLiveData().observe(this) {
            showAlert(
                getString(com.norlanex.ekyc.R.string.alert),
                translate(it.exceptionCode)
            )
        }

        // Acts only when the translated code reads success (ignoring case) and custImage is
        // non-empty. In that case the temp path is stored through setDocumentNumber. The bytes are
        // decoded and written only when the raw code is also 1000, so a success under another code
        // stores the path without writing a file.
        viewModel.customerPhotoLiveData.observe(this) { photo ->
            photo?.let {
                val response = translate(it.exceptionCode)
                baseActivity.runOnUiThread {
                    if ("success".equals(response, true)) {
                        if (CommonUtils.isValidString(it.custImage)) {
                            val file = viewModel.getTempImagePath()
                            RvSessionStore.INSTANCE.setDocumentNumber(file)

                            if ("1000".equals(it.exceptionCode, true) && CommonUtils.isValidString(it.custImage)) {
                                val imageBytes = WLBase64.decode(it.custImage?.toByteArray())
                                imageBytes?.let { bytes ->
                                    CameraFileUtils.saveBytes(file, bytes)
                                }
                            }

                        }
                    }

                }
            }
        }

        // A null result goes straight on to onProceed. A result in a restricted state stops the
        // flow with the Aadhaar-not-valid alert.
        viewModel.pinCodeDetailsLiveData.observe(this) {
            it?.let { vil ->
                if (viewModel.containsRestrictedState(vil)) {
                    showAlert(
                        getString(R.string.alert_title_error),
                        getString(com.norlanex.activation.R.string.error_msg_aadhaar_not_a_valid_document)
                    )
                } else onProceed()
            } ?: onProceed()
        }

        // Maps each validation error to its alert. Values not listed here are ignored.
        viewModel.validationErrorLiveData.observe(this) {
            when (it) {
                ErrorDescription.POI_FRONT_ERROR -> {
                    showAlert(
                        getString(R.string.alert),
                        getString(R.string.validation_poi_front)
                    )
                }

                ErrorDescription.POI_BACK_ERROR -> {
                    showAlert(
                        getString(R.string.alert),
                        getString(R.string.validation_poi_back)
                    )
                }

                ErrorDescription.DOC_ID_EMPTY_ERROR -> {
                    showAlert(
                        getString(R.string.alert),
                        getString(R.string.poi_docId_validation)
                    )
                }

                ErrorDescription.INVALID_DOC_ID_ERROR -> {
                    showAlert(
                        getString(R.string.alert),
                        getString(R.string.valid_poi_docId)
                    )
                }

                ErrorDescription.POI_MISMATCH_ERROR -> {
                    // Confirming the mismatch alert finishes the whole activity. Cancelling leaves
                    // the user on this screen.
                    showAlertWithListener(
                        getString(R.string.alert),
                        getString(R.string.Aadhar_not_matching),
                        object : ConfirmListener {
                            override fun onConfirm() {
                                baseActivity.finish()
                            }

                            override fun onCancel() {}
                        })
                }

                ErrorDescription.CUST_LIVE_IMAGE_ERROR -> {
                    showAlert(
                        getString(R.string.alert),
                        getString(R.string.customer_live_capture)
                    )
                }

                else -> {}
            }
        }

    }

    /**
     * Encodes the front, back and customer images in that order and stores each through
     * setSimNumber, setOtp and setPoiType. It stops at the first empty encoding with an alert
     * naming that image, so later images are not encoded.
     */
    private fun validate(): Boolean {
        val poiFrontImgFile =
            File(viewModel.getImageFilePath(viewModel.poiFrontImageName))
        val poiBackImgFile =
            File(viewModel.getImageFilePath(viewModel.poiBackImageName))
        val customerImgFile =
            File(viewModel.getImageFilePath(viewModel.customerImageName))

        if (CommonUtils.isValidString(poiFrontImgFile.absolutePath)) {
            val poiFrontImg = CameraFileUtils.encodeFileBase64(poiFrontImgFile.absolutePath)
            if (CommonUtils.isValidString(poiFrontImg)) RvSessionStore.INSTANCE.setSimNumber(poiFrontImg) else {
                showAlert(getString(R.string.alert_title), "Please select POI Front photo again")
                return false
            }
        } else {
            showAlert(getString(R.string.alert_title), "Please select POI Front photo again")
            return false
        }
        if (CommonUtils.isValidString(poiBackImgFile.absolutePath)) {
            val poiBackImg = CameraFileUtils.encodeFileBase64(poiBackImgFile.absolutePath)
            if (CommonUtils.isValidString(poiBackImg)) RvSessionStore.INSTANCE.setOtp(poiBackImg) else {
                showAlert(getString(R.string.alert_title), "Please select POI Back photo again")
                return false
            }
        } else {
            showAlert(getString(R.string.alert_title), "Please select POI Back photo again")
            return false
        }
        if (CommonUtils.isValidString(customerImgFile.absolutePath)) {
            val customerImageBase64 = CameraFileUtils.encodeFileBase64(customerImgFile.absolutePath)
            if (CommonUtils.isValidString(customerImageBase64)) RvSessionStore.INSTANCE.setPoiType(customerImageBase64) else {
                showAlert(getString(R.string.alert_title), "Please select Customer Live photo again")
                return false
            }
        } else {
            showAlert(getString(R.string.alert_title), "Please select Customer Live photo again")
            return false
        }
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Location is requested up front because both the front capture and the live photo need a
        // fix before they start.
        requestAppPermissions(PermissionUtils.getLocationPermissions(), "LOCATION", this)

        // Leftover images from an earlier run are deleted so that the previews in onResume start
        // empty.
        viewModel.deletePoiFrontImage()
        viewModel.deletePoiBackImage()
        viewModel.deleteCustomerImage()
        viewModel.deleteTempImage()

        // The id joins the MSISDN and the current milliseconds with an underscore. If no MSISDN is
        // stored, Kotlin string concatenation gives the prefix null.
        val trxnId = RvSessionStore.INSTANCE.getMsisdn() + "_" + System.currentTimeMillis()
        sessionHyper.setTrxnId(trxnId)

        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rv_document, container, false)
        return dataBinding.root
    }

    /**
     * Runs again after each capture activity returns. Previews and OCR data are applied first, and
     * then resetCaptureFlow may wipe them all when the session's reset flag is not No.
     */
    override fun onResume() {
        super.onResume()
        showFrontPoiImagePreview()
        showBackPoiImagePreview()
        showCustomerImagePreview()
        setCustDataFromOcr()
        resetCaptureFlow()
    }

    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {}

    override fun onClick(view: View) {
        when (view) {
            dataBinding.layoutPoiFront.ivPoi, dataBinding.layoutPoiFront.ivEditPage -> {
                if (CommonUtils.isValidString(docType)) {
                    // The front capture stores the current date-time through setCustomerName and
                    // the latitude and longitude through setIdType and setDateOfBirth. With no
                    // usable location the tap does nothing more.
                    RvSessionStore.INSTANCE.setCustomerName(DateTimeUtils.getInstance()!!.currentDateTime)
                    val location = getLocationLatLong() ?: return

                    RvSessionStore.INSTANCE.setIdType("" + location.latitude)
                    RvSessionStore.INSTANCE.setDateOfBirth("" + location.longitude)

                    startDocCapture(viewModel.poiFrontImageName)
                } else showAlert(
                    getString(R.string.alert),
                    getString(R.string.error_message_select_doc_type)
                )
            }

            dataBinding.layoutPoiBack.ivPoi, dataBinding.layoutPoiBack.ivEditPage -> {
                if (CommonUtils.isValidString(docType)) {
                    // The back capture stores its time through setIdNumber and needs no location.
                    RvSessionStore.INSTANCE.setIdNumber(DateTimeUtils.getInstance()!!.currentDateTime)
                    startDocCapture(viewModel.poiBackImageName)
                } else showAlert(getString(R.string.alert), getString(R.string.error_message_select_doc_type))

            }

            // The front card is visible only once a front image exists. Without a back image the
            // whole capture resets. Otherwise only the front and customer images are removed, and
            // the back is kept.
            dataBinding.layoutPoiFront.cardView -> {

                if (!CameraFileUtils.fileExistsAtRoot(viewModel.getImageFilePath(viewModel.poiBackImageName))) {
                    resetCapture()
                } else {
                    viewModel.deletePoiFrontImage()
                    viewModel.deleteCustomerImage()
                    showFrontPoiImagePreview()
                    showCustomerImagePreview()
                }
            }

            // With a front image present, only the back image is removed. Without one, the whole
            // capture resets.
            dataBinding.layoutPoiBack.cardView -> {
                if (!CameraFileUtils.fileExistsAtRoot(viewModel.getImageFilePath(viewModel.poiFrontImageName))) {
                    resetCapture()
                } else {
                    viewModel.deletePoiBackImage()
                    showBackPoiImagePreview()
                }
            }

            // The live photo needs the front image on disk and a location fix. The coordinates are
            // stored through setSessionToken and setReferenceNumber.
            dataBinding.layoutCustLivePic.ivPhoto, dataBinding.layoutCustLivePic.tvCamera, dataBinding.tvRetakePhoto -> {
                if (CameraFileUtils.fileExistsAtRoot(viewModel.getImageFilePath(viewModel.poiFrontImageName))) {
                    val location = getLocationLatLong() ?: return
                    RvSessionStore.INSTANCE.setSessionToken("" + location.latitude)
                    RvSessionStore.INSTANCE.setReferenceNumber("" + location.longitude)
                    startFaceMatch()
                } else showToast(getString(R.string.capture_poi_first))
            }

            dataBinding.btnNext -> {
                // validateDocument receives the stored document name and the typed number. Only a
                // false result from processPoiSelection leads on to the pin-code check.
                if (viewModel.validateDocument(RvSessionStore.INSTANCE.getAuthToken(), dataBinding.etDocId.text.toString())
                ) {
                    val selectedDoc = docType!!
                    if (!viewModel.processPoiSelection(selectedDoc, dataBinding.etDocId.text.toString())) checkPinCodeDetails()
                }
            }
        }
    }

    // Aadhaar documents are checked for a restricted state before moving on
    private fun checkPinCodeDetails() {
        // Only Aadhaar documents use the pin read by OCR from the back image. Other types get an
        // empty pin and go straight to onProceed, as does an Aadhaar with no OCR pin.
        val pinCode = if (HypervergeConfig.isAadhaarCard(RvSessionStore.INSTANCE.getAuthToken())) viewModel.ocrPoiBackPin
        else ""
        if (CommonUtils.isValidString(pinCode)) {
            viewModel.fetchPinCodeDetails(pinCode!!, smartUser.userCircle)
        } else onProceed()
    }

    /**
     * The checks run cheapest first: number length, then Verhoeff, then image encoding. The
     * fragment switch is requested before saveFragmentData, which still reads this fragment's
     * views and spinner.
     */
    private fun onProceed() {
        val docNo = dataBinding.etDocId.text.toString()
        if (!validateDocNumberLength(docNo)) return
        if (!validateAadhaar(docNo)) return
        if (!validate()) return
        val fragment = FragmentRVCustomerDeclaration.create()
        replaceFragment(R.id.baseContainer, fragment, "FragmentRVCustomerDeclaration")
        saveFragmentData()
    }

    private fun saveFragmentData() {
        // The trimmed document number is stored through setCity and the chosen type through
        // setAddress.
        RvSessionStore.INSTANCE.setCity(dataBinding.etDocId.text.toString().trim())
        RvSessionStore.INSTANCE.setAddress(docType)
        saveCustomData()
    }

    /**
     * When both sides have OCR data, the number with the higher confidence wins, and ties go to
     * the front. For example, front 0.8 and back 0.9 picks the back number. With no OCR data the
     * field is left as it is.
     */
    private fun setCustDataFromOcr() {
        val fontData = sessionHyper.getOcrPoiFront()
        val backData = sessionHyper.getOcrPoiBack()

        if (fontData != null && backData != null) {
            val docNo = if (fontData.confDocumentNo >= backData.confDocumentNo) fontData.documentNo
            else backData.documentNo
            setDocumnetNumber(docNo)

        } else if (fontData != null) {
            setDocumnetNumber(fontData.documentNo)

        } else if (backData != null) {
            setDocumnetNumber(backData.documentNo)
        }
    }

    /**
     * A number from OCR locks the field so it cannot be edited. An empty number unlocks it for
     * manual entry.
     */
    private fun setDocumnetNumber(docNo: String) {
        if (CommonUtils.isValidString(docNo)) {
            dataBinding.etDocId.setText(docNo)
            dataBinding.etDocId.disable()
        } else dataBinding.etDocId.enable()
    }

    /**
     * Returns the step to its uncaptured state: OCR results, the files at the session URIs, the
     * URIs themselves, the local images and the typed number are all cleared, and the previews are
     * redrawn.
     */
    private fun resetCapture() {
        // to Reset PoiType Holder
        sessionHyper.setOcrPoiFront(null)
        sessionHyper.setOcrPoiBack(null)

        // to clear file
        CameraFileUtils.deleteIfExists(sessionHyper.getPoiFrontImgUri())
        CameraFileUtils.deleteIfExists(sessionHyper.getPoiBackImgUri())

        // to clear file
        sessionHyper.setPoiFrontImgUri(null)
        sessionHyper.setPoiBackImgUri(null)

        // to clear Image from local dir
        viewModel.deletePoiFrontImage()
        viewModel.deletePoiBackImage()
        viewModel.deleteCustomerImage()

        dataBinding.etDocId.setText("")

        showFrontPoiImagePreview()
        showBackPoiImagePreview()
        showCustomerImagePreview()
    }

    /**
     * With a photo present, the retake link shows and the thumbnail stops taking taps. Without
     * one, the camera link shows and the thumbnail becomes tappable.
     */
    private fun showCustomerImagePreview() {
        val customerImageName = viewModel.customerImageName
        val thumbDrawable = getPoiImage(customerImageName)
        dataBinding.layoutCustLivePic.ivPhoto.setImageDrawable(thumbDrawable)
        if (thumbDrawable != null) {

            dataBinding.tvRetakePhoto.show()
            dataBinding.layoutCustLivePic.tvCamera.hide()

            dataBinding.layoutCustLivePic.ivPhoto.isEnabled = false
        } else {
            dataBinding.layoutCustLivePic.tvCamera.show()
            dataBinding.tvRetakePhoto.hide()

            dataBinding.layoutCustLivePic.ivPhoto.isEnabled = true
        }
    }


    /**
     * A present back image shows its card, which deletes on tap, and hides the capture link. A
     * missing image does the reverse.
     */
    private fun showBackPoiImagePreview() {
        val poiBackImageName = viewModel.poiBackImageName
        val thumbDrawable = getPoiImage(poiBackImageName)
        dataBinding.layoutPoiBack.ivPoi.setImageDrawable(thumbDrawable)
        if (thumbDrawable != null) {

            dataBinding.layoutPoiBack.cardView.show()
            dataBinding.layoutPoiBack.ivEditPage.hide()

            dataBinding.layoutPoiBack.ivPoi.isEnabled = false
        } else {
            dataBinding.layoutPoiBack.cardView.hide()
            dataBinding.layoutPoiBack.ivEditPage.show()

            dataBinding.layoutPoiBack.ivPoi.isEnabled = true
        }
    }

    /**
     * Follows the same show and hide rules as the back preview, applied to the front layout.
     */
    private fun showFrontPoiImagePreview() {
        val poiFrontImageName = viewModel.poiFrontImageName
        val thumbDrawable = getPoiImage(poiFrontImageName)
        dataBinding.layoutPoiFront.ivPoi.setImageDrawable(thumbDrawable)
        if (thumbDrawable != null) {

            dataBinding.layoutPoiFront.cardView.show()
            dataBinding.layoutPoiFront.ivEditPage.hide()

            dataBinding.layoutPoiFront.ivPoi.isEnabled = false
        } else {

            dataBinding.layoutPoiFront.cardView.hide()
            dataBinding.layoutPoiFront.ivEditPage.show()

            dataBinding.layoutPoiFront.ivPoi.isEnabled = true
        }
    }


    /**
     * Any reset flag other than "No" (ignoring case) re-selects the first document type, and all
     * captured images, the OCR data and the document number are then cleared.
     */
    private fun resetCaptureFlow() {
        // When the flag equals No (ignoring case), nothing is reset and only a log line is
        // written.
        if (!sessionHyper.getResetDocumentType()
                .equals("No", true)
        ) resetSpinner()
        else logger.info("handleAIDocumentCapturedAsNonAI no need to reset")
    }

    private fun resetSpinner() {
        // Spinner.setSelection to the position already selected does not fire onItemSelected, so
        // when the first type is already selected the reset is applied here directly.
        if (dataBinding.spPoiType.selectedItemPosition == 0) {
            resetCapture()
            val poiDetails = poiDetailsList[0]
            // The field is editable unless aiSupported equals Y ignoring case. For example, y
            // locks it, while N or an empty value leaves it open.
            dataBinding.etDocId.isEnabled = !CommonUtils.isValidString(poiDetails.aiSupported) || !poiDetails.aiSupported.equals("Y", true)
        } else dataBinding.spPoiType.setSelection(0)
    }

    /**
     * For AI-supported types, the capture times held by sessionHyper replace the times stored when
     * the capture buttons were tapped. The live-photo time is always stored through setPincode.
     */
    private fun saveCustomData() {
        val selectedDocTypePos = dataBinding.spPoiType.selectedItemPosition
        val aiSupported = poiDetailsList[selectedDocTypePos]
        if (CommonUtils.isValidString(aiSupported.aiSupported) && aiSupported.aiSupported.equals("Y", true)) {
            RvSessionStore.INSTANCE.setCustomerName(sessionHyper.getPoiFrontTime())
            RvSessionStore.INSTANCE.setIdNumber(sessionHyper.getPoiBackTime())
        }

        RvSessionStore.INSTANCE.setPincode(sessionHyper.getCustPhotoTime())
    }

    private fun setupDocTypes() {
        // setPoiList must fill poiNameList before initDocSpinner builds the adapter over it.
        setPoiList()
        initDocSpinner()
    }

    private fun initListeners() {
        // Next stays enabled only while validateAadhaar passes. Because that check shows an alert
        // and sends a failure event, a failing 12-digit Aadhaar number triggers both on each text
        // change.
        dataBinding.etDocId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                dataBinding.btnNext.isEnabled = validateAadhaar(dataBinding.etDocId.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initDocSpinner() {
        val adapter = ArrayAdapter(baseActivity, R.layout.spinner_custom_layout, poiNameList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dataBinding.spPoiType.adapter = adapter
        dataBinding.spPoiType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Sets docType and the field's editability. The stored document name is trsName (or
            // unknown) under TrustVision, and otherwise hvName with a fallback to docType.
            // Changing the type then wipes every earlier capture.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, pos: Int, id: Long) {
                docType = adapterView.getItemAtPosition(pos).toString()

                val poiDetails = poiDetailsList[pos]
                dataBinding.etDocId.isEnabled = !CommonUtils.isValidString(poiDetails.aiSupported) || !poiDetails.aiSupported.equals(
                    "Y", true)
                if (smartUser.isTrustVision) RvSessionStore.INSTANCE.setAuthToken(poiDetails.trsName ?: "unknown") else RvSessionStore.INSTANCE.setAuthToken(poiDetails.hvName ?: docType)

                resetCapture()
                // Aadhaar takes up to 12 digits only. Other documents take up to 35 characters
                // through the alphanumeric-and-slash filter.
                if (HypervergeConfig.isAadhaarCard(RvSessionStore.INSTANCE.getAuthToken())) {
                    dataBinding.etDocId.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
                    dataBinding.etDocId.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    dataBinding.etDocId.filters =
                        arrayOf(InputFilter.LengthFilter(35), CommonUtils.getAlphanumericSlashFilter())
                    dataBinding.etDocId.inputType = InputType.TYPE_CLASS_TEXT
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    /**
     * Applies only to Aadhaar with an editable field, so numbers filled from OCR are not
     * length-checked. For example, 11 digits fails and 12 passes.
     */
    private fun validateDocNumberLength(docNo: String): Boolean {
        if (HypervergeConfig.isAadhaarCard(RvSessionStore.INSTANCE.getAuthToken())) {
            if (dataBinding.etDocId.isEnabled && docNo.length < 12) {
                showAlert(
                    getString(R.string.alert_title),
                    getString(R.string.error_message_valid_document_number)
                )
                return false
            }
        }
        return true
    }

    /**
     * Only an editable Aadhaar number of exactly 12 digits, with the Verhoeff flag on, is checked.
     * Shorter numbers pass here and are caught by validateDocNumberLength.
     */
    private fun validateAadhaar(docNo: String): Boolean {
        val token = RvSessionStore.INSTANCE.getAuthToken()
        if (HypervergeConfig.isAadhaarCard(token)) {
            if (dataBinding.etDocId.isEnabled) {
                if (docNo.length == 12 && SmartUser.getInstance()
                        .isVerheoffEnabled && !AadhaarUtils.isValidVerhoeff(docNo)
                ) {
                    CommonUtils.sendVerhoeffFailureEvent(context, "RV", docNo)
                    showAlert(
                        getString(com.norlanex.activation.R.string.alert_title),
                        getString(R.string.kindly_input_valid_aadhar)
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * The config's POI entries are appended, not replaced, so each call adds them again. A missing
     * config throws on !!. A null POI list shows an alert and leaves both lists empty.
     */
    private fun setPoiList() {
        val activationConfigData = ActivationSession.getInstance().appConfigData!!
        val poiList = activationConfigData.document.poi
        if (poiList != null) {
            poiDetailsList.addAll(poiList)
            for (i in poiList.indices) {
                poiNameList.add(poiList[i].name)
            }
            return
        }
        showAlert(
            getString(com.norlanex.activation.R.string.alert),
            "Missing Document details"
        )
    }

    /**
     * Decodes the file and scales it to 400 by 400 without keeping the aspect ratio. A missing or
     * unreadable file, or any exception, gives null, which the preview methods treat as having no
     * image.
     */
    private fun getPoiImage(fileName: String): BitmapDrawable? {
        val imgFilePath = viewModel.getImageFilePath(fileName)
        try {
            val decodedBitmap = BitmapFactory.decodeFile(imgFilePath)
            if (decodedBitmap != null) {
                val scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, 400, 400, false)
                if (scaledBitmap != null) {
                    return BitmapDrawable(resources, scaledBitmap)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Returns null when GPS is off (after showing the settings dialog), when there is no fix or
     * either coordinate is exactly 0.0, or when the location is mocked. The mock alert appears
     * only if the host is an RvActivity.
     */
    private fun getLocationLatLong(): Location? {
        val locationTracker = GpsLocationTracker(baseActivity)
        if (locationTracker.isLocationEnabled()) {
            val location = locationTracker.updateLocation()
            if (location != null && locationTracker.getLatitude() != 0.0 && locationTracker.getLongitude() != 0.0) {
                if (locationTracker.isMockLocation()) {
                    val rvActivity = activity as? RvActivity
                    rvActivity?.showAlert(getString(R.string.error_title), getString(R.string.msg_mock_location))
                    return null
                }
                return location
            }
            showAlert(getString(R.string.error_title), getString(R.string.error_get_location))
        } else {
            locationTracker.showGpsSettingsDialog()
        }
        return null
    }

    /**
     * TrustVision is initialised only when an MSISDN is stored. A 1000 response stores
     * exceptionMsg as the TrustVision transaction id, and any other code shows exceptionMsg as an
     * alert. The Hyperverge path needs no response handling here.
     */
    private fun initSdk() {
        if (SmartUser.getInstance().isTrustVision) {
            val trustVisionHelper = TrustVisionHelper.getInstance(baseActivity)
            RvSessionStore.INSTANCE.getMsisdn()?.let { trustVisionHelper.initSdk("reverification", it, SmartUser.getInstance().userCircle, sessionHyper.getTrxnId()) }

            trustVisionHelper.responseLiveData.observe(this) { response: BaseResponseModel ->
                hideLoading()
                if ("1000".equals(
                        response.exceptionCode,
                        true
                    )
                ) sessionHyper.setTsTrxnId(response.exceptionMsg)
                else showAlert(getString(R.string.alert_title), response.exceptionMsg)
            }
        } else {
            HypervergeConfig.initSdk(baseActivity, true)
        }
    }

    val logger: Logger by lazy { Logger.getLogger(javaClass) }


    /**
     * isPoiFront is true only when the name starts with Rv_Poi1_. isSupported follows the selected
     * type's aiSupported being Y. The image path tells the capture activity where to write the
     * file that the previews read later.
     */
    private fun startDocCapture(name: String) {
        val selectedDoc = dataBinding.spPoiType.selectedItemPosition
        val aiSupported = poiDetailsList[selectedDoc]
        val supported =
            CommonUtils.isValidString(aiSupported.aiSupported) && aiSupported.aiSupported.equals(
                "Y",
                true
            )

        val poiFront = name.startsWith("Rv_Poi1_")
        val intent = if (smartUser.isTrustVision) Intent(activity, DocCaptureTSActivity::class.java) else Intent(activity, DocCaptureHyperActivity::class.java)
        intent.putExtra("imageName", viewModel.getImageFilePath(name))
        intent.putExtra("appName", "reverification")
        intent.putExtra("channel", "CUST")
        intent.putExtra("custMob", RvSessionStore.INSTANCE.getMsisdn())
        intent.putExtra("docName", RvSessionStore.INSTANCE.getAuthToken())
        intent.putExtra("isPoi", true)
        intent.putExtra("isPoiFront", poiFront)
        intent.putExtra("isPoaFront", false)
        intent.putExtra("isSupported", supported)

        startActivity(intent)
    }

    /**
     * The customer image path is stored through setDocId and read back for the extra. The previous
     * live image at the session URI is deleted first. customerCafImgPath is whatever
     * setDocumentNumber last stored from the subscriber photo.
     */
    private fun startFaceMatch() {
        val file = viewModel.getImageFilePath(viewModel.customerImageName)
        RvSessionStore.INSTANCE.setDocId(file)
        CameraFileUtils.deleteIfExists(sessionHyper.getLiveImageUri())

        val intent = if (smartUser.isTrustVision) Intent(baseActivity, FaceMatchTSActivityRV::class.java) else
            Intent(baseActivity, FaceMatchHyperActivityRV::class.java)
        intent.putExtra("imageName", RvSessionStore.INSTANCE.getDocId())
        intent.putExtra("appName", "reverification")
        intent.putExtra("channel", "customer")
        intent.putExtra("custMob", RvSessionStore.INSTANCE.getMsisdn())
        intent.putExtra("customerCafImgPath", RvSessionStore.INSTANCE.getDocumentNumber())

        startActivity(intent)
    }

    companion object {
        /**
         * Takes no arguments because all inputs come from the session singletons.
         */
        fun create(): FragmentRVPoiDocument {
            return FragmentRVPoiDocument()
        }
    }

}
