/*
 * Runs the reverification screen that confirms the Aadhaar address and captures a live customer
 * photo. initViews7 fills in the name, wires the clicks, subscribes to the view model and starts
 * the pin-code lookup. Each view-model result then arrives on an observer that shows an error,
 * starts the next request or updates the screen. The face SDK is set up before any capture, a
 * capture needs the location first, and the proceed button is enabled only once a captured photo
 * decodes. Proceeding writes the encoded photo and the Aadhaar-based addresses to the shared
 * sessions before moving on.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.LocalAddressDetails
import com.norlanex.activation.model.caf.PermanentAddress
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.CustomerAuthenticationBinding
import com.norlanex.rv.ui.RvNavigator
import com.worklight.utils.WLBase64

/**
 * eKYC reverification step after the customer's biometric: the Aadhaar address is checked
 * (pin-code state, optional demographic dedupe, permanent photo), the customer's live photo is
 * taken and compared, then the POS declaration follows.
 */
class FragmentCustomerPhotoEkycRv : HiltCustomerPhotoEkycRv(), View.OnClickListener {
    /**
     * Filled by RvComponents.Fragments.inject. initViews7 and the later callbacks read both
     * fields, and reading either before that injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var smartUser: SmartUser
    lateinit var rvSession: RvSessionStore
    private lateinit var binding: CustomerAuthenticationBinding
    /**
     * viewModels() scopes it to this fragment, so it outlives the fragment's views. The observers
     * are tied to viewLifecycleOwner and stop with each view.
     */
    private val viewModel: ViewModelCustomerPhotoEkycRv by viewModels()
    private lateinit var rvCommunicator: RvNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RvNavigator; otherwise this cast throws
        // ClassCastException at attach time.
        rvCommunicator = context as RvNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomerAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews7(view: View) {
        val ekycResponse = ActivationSession.getInstance().ekycCustomerResponse
        binding.etCustomerName.setText(ekycResponse.poi.name)
        // Kept off until showLivePhoto decodes a captured image; capturePhoto switches it off
        // again for each retake.
        binding.btnProceedRv.isEnabled = false
        binding.rlOpenCamera.setOnClickListener(this)
        binding.tvRetakePhoto.setOnClickListener(this)
        binding.btnProceedRv.setOnClickListener(this)
        observeViewModel()
        initSdk()
        // A missing Aadhaar pin code is sent as an empty string rather than null; the answer comes
        // back through pinCodeDetailsLiveData.
        viewModel.requestPermAddressPinCodeDetails(ekycResponse.poa.pc.orEmpty(), smartUser.userCircle)
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) { showError(it.exceptionMsg) }
        // The fragment does not read the pin-code result itself; it only passes it to
        // applyStateDetails.
        viewModel.pinCodeDetailsLiveData.observe(viewLifecycleOwner) { viewModel.applyStateDetails(it) }
        viewModel.addressMissingLiveData.observe(viewLifecycleOwner) { missing ->
            if (missing) showError(getString(R.string.message_data_validation))
        }
        // success != true treats both false and null as failure. On success, the permanent photo
        // is fetched only when smartUser.isRVEkycCustLiveVspermanentRequired is set. The customer
        // type falls back to "Prepaid" when there is no lookup or the lookup has no type, and a
        // missing msisdn or circle is sent as an empty string.
        viewModel.demographicDedupeLiveData.observe(viewLifecycleOwner) { model ->
            if (model.success != true) showError(model.exceptionMsg)
            else if (smartUser.isRVEkycCustLiveVspermanentRequired) {
                viewModel.fetchSubscriberPhoto(
                    rvSession.msisdn.orEmpty(),
                    rvSession.customerLookup?.circleId.orEmpty(),
                    rvSession.customerLookup?.customerType ?: "Prepaid"
                )
            }
        }
        // The permanent photo is kept at the temp path; documentNumber holds that path for the
        // historical compare.
        viewModel.customerPhotoLiveData.observe(viewLifecycleOwner) { photo ->
            if (photo != null && "1000" == photo.exceptionCode && CommonUtils.isValidString(photo.custImage)) {
                val file = viewModel.getTempPhotoPath()
                // The image arrives Base64-encoded; it is decoded to raw bytes and written to the
                // file only when the decoder returns bytes.
                WLBase64.decode(photo.custImage!!.toByteArray())?.let { CameraFileUtils.saveBytes(file, it) }
                rvSession.documentNumber = file
            }
        }
        // The AI result itself is not read; on success the screen loads the photo from the
        // live-photo path.
        viewModel.aiResponseLiveData.observe(viewLifecycleOwner) {
            hideLoading()
            showLivePhoto()
        }
        viewModel.aiErrorLiveData.observe(viewLifecycleOwner) {
            hideLoading()
            showError(it.msg)
        }
    }

    override fun onClick(view: View) {
        when (view) {
            // when compares the clicked view with each binding view; the open-camera area and the
            // retake link both start a new capture.
            binding.rlOpenCamera, binding.tvRetakePhoto -> capturePhoto()
            binding.btnProceedRv -> {
                // The live photo goes with the CAF form as the subscriber image (kept in the
                // store's poiType, as the document flow keeps it; the form refuses an empty one).
                rvSession.setPoiType(CameraFileUtils.encodeFileBase64(viewModel.getLivePhotoPath()))
                keepAadhaarAddress()
                // Navigation comes last, after the photo and both addresses are written to the
                // sessions.
                rvCommunicator.showPosDeclaration()
            }
        }
    }

    /**
     * A reverification has no address step: the customer's address is the Aadhaar one (as the
     * photo step padded it), kept as the permanent and the local address the CAF form sends.
     */
    private fun keepAadhaarAddress() {
        val session = ActivationSession.getInstance()
        val poa = session.ekycCustomerResponse.poa
        val permanent = PermanentAddress()
        val local = LocalAddressDetails()
        // Both objects get the same eight fields from the Aadhaar POA plus a fixed country, and
        // the shared loop keeps the permanent and local copies from drifting apart.
        for (address in listOf(permanent, local)) {
            address.addressLine1 = CommonUtils.nonEmptyOrEmpty(poa.address1A)
            address.addressLine2 = CommonUtils.nonEmptyOrEmpty(poa.address2)
            address.addressLine3 = CommonUtils.nonEmptyOrEmpty(poa.address3)
            address.landMark = CommonUtils.nonEmptyOrEmpty(poa.lm)
            address.city = CommonUtils.nonEmptyOrEmpty(poa.city)
            address.district = CommonUtils.nonEmptyOrEmpty(poa.dist)
            address.state = CommonUtils.nonEmptyOrEmpty(poa.state)
            address.pinCode = CommonUtils.nonEmptyOrEmpty(poa.pc)
            address.country = "India"
        }
        permanent.careOfPermanent = CommonUtils.nonEmptyOrEmpty(poa.careOf)
        // City and state are joined by a bar. For example, city Pune and state Maharashtra give
        // "Pune|Maharashtra".
        permanent.permUidaiAdd = "${CommonUtils.nonEmptyOrEmpty(poa.city)}|${CommonUtils.nonEmptyOrEmpty(poa.state)}"
        local.careOfLocal = CommonUtils.nonEmptyOrEmpty(poa.careOf)
        // Fresh objects replace any earlier addresses on each tap, so a second proceed overwrites
        // them rather than merging.
        session.permanentAddressDetails = permanent
        session.localAddressDetails = local
    }

    /**
     * The live photo is the journey's first AI capture, so the SDK is set up here (as the
     * document-photo reverification's document step does); without it the capture fails.
     */
    private fun initSdk() {
        if (smartUser.isTrustVision) {
            val trustVisionHelper = TrustVisionHelper.getInstance(baseActivity)
            // Initialisation runs only when the session has an msisdn; the response observer below
            // is registered in either case.
            rvSession.msisdn?.let { trustVisionHelper.initSdk("reverification", it, smartUser.userCircle, HypervergeSession.getInstance().trxnId) }
            trustVisionHelper.responseLiveData.observe(viewLifecycleOwner) { response: BaseResponseModel ->
                hideLoading()
                // On "1000" the message field holds the TrustVision transaction id.
                if ("1000".equals(response.exceptionCode, true)) HypervergeSession.getInstance().setTsTrxnId(response.exceptionMsg)
                else showError(response.exceptionMsg)
            }
        } else {
            // When isTrustVision is false, this other SDK set-up runs instead; the two branches
            // never both run.
            HypervergeConfig.initSdk(baseActivity, true)
        }
    }

    private fun capturePhoto() {
        // A capture needs a location status of exactly "success". Anything else shows the location
        // error and returns before the button is touched.
        if (viewModel.fetchLocationStatus(baseActivity) != "success") {
            showAlert(getString(R.string.error_title), getString(R.string.error_get_location))
            return
        }
        // Disabled while the check runs; only showLivePhoto turns it back on, after
        // aiResponseLiveData fires.
        binding.btnProceedRv.isEnabled = false
        val request = AIRequestData(
            imageName = viewModel.getLivePhotoPath(),
            appName = "RV",
            channel = AIChannel.CUSTOMER,
            referenceId = rvSession.msisdn,
            transactionId = HypervergeSession.getInstance().uniqueTransactionID,
            circle = smartUser.userCircle,
            journey = "RV",
            returnMinusOneForAbsentFace = "yes",
            isAllowOnlyWhiteBackground = smartUser.allowOnlyWhiteBackground,
            aiCountPurpose = AICountPurpose.LIVENESS,
            aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE,
            transactionTypeHV = "EKYC",
            aiApiStatus = HypervergeSession.getInstance().getAIAPIStatus()
        )
        // The outcome comes back through aiResponseLiveData (which shows the photo) or
        // aiErrorLiveData (which shows the error), and both also hide the loader.
        viewModel.checkLiveliness(baseActivity, request)
    }

    private fun showLivePhoto() {
        val bitmap = BitmapFactory.decodeFile(viewModel.getLivePhotoPath())
        binding.ivPhoto.setImageBitmap(bitmap)
        binding.ivPhoto.visibility = View.VISIBLE
        binding.tvRetakePhoto.visibility = View.VISIBLE
        binding.rlOpenCamera.visibility = View.GONE
        // decodeFile yields null for a missing or unreadable file. The photo views are still
        // shown, but the button stays off, so no empty image can be sent.
        binding.btnProceedRv.isEnabled = bitmap != null
    }

    private fun showError(message: String?) {
        // A null message falls back to the generic data-validation text.
        showAlert(getString(R.string.alert), message ?: getString(R.string.message_data_validation))
    }

    companion object {
        val tagName: String
            get() = FragmentCustomerPhotoEkycRv::class.java.simpleName

        fun newInstance(): FragmentCustomerPhotoEkycRv = FragmentCustomerPhotoEkycRv()
    }
}
