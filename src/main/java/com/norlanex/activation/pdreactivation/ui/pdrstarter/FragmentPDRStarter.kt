/*
 * Collects and checks a new SIM number for a customer whose profile comes from TOOSession, inside
 * a parent VILMobileConnectionFragment that does FRC validation, PWD image capture and KYC setup.
 * onCreate binds the parent and the view models and registers observers. initViews then resolves
 * the CAF type, builds the PWD and input views, and sets up the eKYC/dKYC panel in that order.
 * Proceed checks FRC, PWD and the eKYC UID before it sends a SIM availability request. A brand
 * reply copies the entered values into ActivationSession and locks every input, while any other
 * reply shows an error alert.
 */
package com.norlanex.activation.pdreactivation.ui.pdrstarter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.google.zxing.Result
import com.norlanex.activation.R
import com.norlanex.activation.databinding.PdrStarterBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.ui.starter.SimAvailabilityViewModel
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment
import com.norlanex.activation.ui.common.mobileconnection.Validatable
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.common.view.util.QrScannerFragment
import com.norlanex.common.view.util.ScanResultListener
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.CommonDataSharingViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.Extensions
import com.norlanex.core.utils.RadioGroupStyler
import com.norlanex.core.utils.TextWatcherWrapper
import com.norlanex.login.utils.AccessRights

/**
 * Acts as its own click listener for the proceed button, checked-change listener for the eKYC/dKYC
 * radio group, and receiver of QR scan results.
 */
class FragmentPDRStarter : BaseFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, ScanResultListener {

    private lateinit var binding: PdrStarterBinding
    private lateinit var commonDataSharingViewModel: CommonDataSharingViewModel

    private lateinit var vilValidateFrc: Validatable
    private lateinit var viewModel: SimAvailabilityViewModel


    /**
     * Text length captured in beforeTextChanged; afterTextChanged compares against it so that
     * dashes are only added while the text grows, never while deleting.
     */
    private var lastInputLength: Int = 0
    private lateinit var listener: NavigationListener


    private val activationSession:ActivationSession by lazy {ActivationSession.getInstance() }
    private val smartUser:SmartUser by lazy {SmartUser.getInstance()  }
    private val tooSession:TOOSession by lazy {TOOSession.getInstance() }
    /**
     * Set by the Yes/No PWD clicks; setupPwdLayout reads it so a rebuilt view shows the
     * certificate panel again if Yes had been chosen.
     */
    private  var isPwdChecked = false

    private  lateinit var mobileConnectionFragment:VILMobileConnectionFragment


    /**
     * Assigned in initViews before anything reads it; handleEkycDkycOption and
     * submitSimAvailability would throw if called earlier.
     */
    private lateinit var  cafType:String
    /**
     * SIM digits from the input with dashes removed; this is what the request sends and what
     * selectCustBrand stores in the session.
     */
    private var newSimNumber:String =""



    /**
     * No is checked before any listener exists, so its click handler does not run here;
     * updateEkycOptions at the end may click it programmatically instead.
     */
    private fun setupPwdLayout() {
        val typeface: Typeface = Typeface.create(ResourcesCompat.getFont(baseActivity, R.font.vi_medium), Typeface.NORMAL)
        // Running inside Extensions brings its applyTypefaceToSpans extension into scope, which
        // gets the medium font and the "PWD" text.
        Extensions.run { binding.layoutPwd.tvPwdAlert.applyTypefaceToSpans(typeface, binding.layoutPwd.tvPwdAlert.text.toString(), "PWD") }
        binding.layoutPwd.rbPwdNo.isChecked = true
        if (isPwdChecked) binding.layoutPwd.llPwdCertificate.visibility = View.VISIBLE
        binding.layoutPwd.rbPwdYes.setOnClickListener {
            isPwdChecked = true
            binding.layoutPwd.llPwdCertificate.visibility = View.VISIBLE
            binding.layoutPwd.tvPwdAlert.visibility = View.GONE
            RadioGroupStyler.applyBoldRegularWithColors(binding.layoutPwd.rgPwd, baseActivity)
        }

        binding.layoutPwd.rbPwdNo.setOnClickListener {
            isPwdChecked = false
            // Reuses the delete handler so the parent's stored image is cleared and the thumbnail
            // hidden; that handler must be registered before updateEkycOptions clicks No below.
            binding.layoutPwd.imgPwdDelete.performClick()
            binding.layoutPwd.llPwdCertificate.visibility = View.GONE

            val isEkycFindingEnable = smartUser.isEKYCFindingEnable
            // Same condition as updateEkycOptions: the alert stays hidden only when eKYC finding
            // is off and the session is already eKYC.
            if (!isEkycFindingEnable && activationSession.isEkyc) {
                // If EKYC finding is not enabled and the user has provided E-KYC, hide the alert
                binding.layoutPwd.tvPwdAlert.visibility = View.GONE
            } else {
                // In other cases, show the alert
                binding.layoutPwd.tvPwdAlert.visibility = View.VISIBLE
            }
            RadioGroupStyler.applyBoldRegularWithColors(binding.layoutPwd.rgPwd,baseActivity)
        }

        binding.layoutPwd.cardViewCamera.setOnClickListener {
            mobileConnectionFragment.openCamera()
        }

        // Clears the parent's PWD image and hides both the thumbnail and this delete icon until
        // showQrCode shows a new bitmap.
        binding.layoutPwd.imgPwdDelete.setOnClickListener {
            mobileConnectionFragment.clearPwdImage()
            binding.layoutPwd.imgPwdCertificate.visibility = View.GONE
            binding.layoutPwd.imgPwdDelete.visibility = View.GONE
        }
        updateEkycOptions()
        RadioGroupStyler.applyBoldRegularWithColors(binding.layoutPwd.rgPwd,baseActivity)
    }

    /**
     * Target request code 1 lets the scanner dialog hand its result back to onScanResult.
     */
    private fun showQrDialog() {
        val dialogFragment = QrScannerFragment()
        dialogFragment.setTargetFragment(this, 1)
        dialogFragment.show(requireFragmentManager().beginTransaction(),"QRDialog")
    }

    /**
     * Shows the PWD certificate bitmap held by the parent as the thumbnail background; nothing
     * changes when the parent returns null.
     */
    private fun showQrCode() {
        val bitmap = mobileConnectionFragment.getPwdBitmap()
        if (bitmap != null) {
            binding.layoutPwd.imgPwdCertificate.background = BitmapDrawable(resources, bitmap)
            binding.layoutPwd.imgPwdCertificate.visibility = View.VISIBLE
            binding.layoutPwd.imgPwdDelete.visibility = View.VISIBLE
        }
    }

    private fun setEkycPanelVisible(visible: Boolean) {
        if (visible) {
            binding.ekycOption.root.visibility = View.VISIBLE
        } else {
            binding.ekycOption.root.visibility = View.GONE
        }
    }

     /**
      * Toggles the whole llPwd section; it is shown by a country change from the shared view model
      * or by any KYC radio change.
      */
     private fun setAlertVisible(visible: Boolean) {
        if (visible) {
            binding.llPwd.visibility = View.VISIBLE
        } else {
            binding.llPwd.visibility = View.GONE
        }
    }

    /**
     * Builds the availability request from the session singletons and also stores cafType on
     * TOOSession; the reply arrives through the brand or response LiveData.
     */
    private fun submitSimAvailability() {
        val request = DigitalCellSimAvailabilityRequest()
        request.actionType = cafType
        tooSession.cifType = cafType

        // Users of type "RET" (any case) send an empty agent ID; every other type sends the SBA
        // POS code.
        if (smartUser.userType.equals("RET", ignoreCase = true)) {
            request.agentId = ""
        } else {
            request.agentId = smartUser.getSbaPosCode()
        }

        request.circleId = smartUser.getUserCircle()
        request.digitalSale = "N"
        request.entTypeId = EntityUtils.resolveEntityType(smartUser.userType)
        request.mobileNumber = tooSession.getDeactiveCustProfileData().customerMsisdn
        request.simNumber = newSimNumber
        request.entOrgId = smartUser.getPosCode()
        request.transactionId = activationSession.transactionId
        request.upcCode = ""
        request.userId = activationSession.cposUserId
        request.brand = ""
        request.posCircleId = null
        request.oldsimNumber = tooSession.getDeactiveCustProfileData().SIMNumber

        viewModel.checkSimAvailability(request)
    }

    /**
     * True when No is chosen; with Yes selected the answer comes from the parent's isPwdReady.
     */
    private fun isPwdValid():Boolean{
       var isValid = true
        if(binding.layoutPwd.rbPwdYes.isChecked){
            isValid = mobileConnectionFragment.isPwdReady()
        }
        return isValid
    }
    private fun setupInputFields() {

        binding.etSimNo.addTextChangedListener(TextWatcherWrapper(binding.etSimNo,object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                lastInputLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // No action needed
            }

            override fun afterTextChanged(s: Editable) {
                // Formatted input groups digits in fives with dashes, so 20 digits make 23
                // characters ("12345-67890-12345-12345"), at which point the keyboard is hidden.
                if (s.length >= 23)
                    CommonUtils.hideKeyboard(view, activity)

                newSimNumber =binding.etSimNo.text.toString()
                if(newSimNumber ==  s.toString()){
                    when{
                        lastInputLength < s.length && s.length == 6-> {
                            // Typing a sixth digit into "123456" gives "12345-6"; setText
                            // re-enters this watcher with length 7, which matches no case, so the
                            // watcher does not recurse.
                            binding.etSimNo.setText(s.toString().substring(0, 5)+"-"+s[5])
                            binding.etSimNo.setSelection(s.length + 1)
                        } // insert "-" after the first five digits
                        // At 11 or 17 characters a trailing dash is appended, giving dashes at
                        // positions 12 and 18; re-entry at 12 or 18 matches nothing.
                        lastInputLength < s.length && (s.length == 11 || s.length == 17)-> {
                            binding.etSimNo.setText("$s-") // just added "-"
                            binding.etSimNo.setSelection(s.length + 1)
                        }
                    }
                }

                // Dashes are dropped so the length test below counts digits only.
                if(newSimNumber.length>=4 && newSimNumber.contains("-")){
                    newSimNumber = newSimNumber.replace("-","")
                }

                when{
                    // At 19 or more digits checkInputLengths decides; fewer digits always disable
                    // Proceed.
                    newSimNumber.length >= 19->checkInputLengths()

                    else -> {disableSubmitButton()}

                }
            }
        }))
        binding.tilSimNo.setEndIconOnClickListener{
            showQrDialog()
        }


        // MSISDN comes from the deactivated profile and cannot be edited; checkInputLengths still
        // requires it to have at least 10 characters.
        binding.etMsisdn.setText(tooSession.getDeactiveCustProfileData().customerMsisdn)
        binding.etMsisdn.isEnabled = false

        binding.etSimNo.isEnabled = true
        binding.etSimNo.requestFocus()
        binding.btnProceed.isEnabled = false
        binding.btnProceed.setOnClickListener(this)
        // Routes the eKYC/dKYC choice to onCheckedChanged.
        binding.ekycOption.ekycDkycGroup.setOnCheckedChangeListener(this)
    }

    /**
     * Registered in onCreate with the fragment as owner; the shared view model is activity-scoped,
     * so a country change elsewhere toggles the PWD section here.
     */
    private fun observeViewModels() {
        commonDataSharingViewModel.sharedLiveData.observe(this) { isCountryChanged ->
            setAlertVisible(isCountryChanged)
        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // The response stream only reports failures: the exception message when present, otherwise
        // a generic data-validation message.
        viewModel.getResponseLiveData().observe(this) { responseModel ->
            if (responseModel != null &&CommonUtils.isValidString(responseModel.getExceptionMsg())    )showAlert(getString(R.string.error_title), responseModel.getExceptionMsg())
            else showAlert(getString(R.string.error_title), getString(R.string.message_data_validation))

        }

        // A brand value is the success path and finishes the step through selectCustBrand.
        viewModel.getBrandLiveData().observe(this) { brand -> selectCustBrand(brand) }
    }

    /**
     * When eKYC finding is off but the session is eKYC, Yes is hidden and No is clicked, which
     * runs its handler and clears any PWD image.
     */
    private fun updateEkycOptions() {
        val isEkycEnabled = smartUser.isEKYCFindingEnable
        if (!isEkycEnabled && activationSession.isEkyc) {
            binding.layoutPwd.rbPwdYes.visibility = View.GONE
            binding.layoutPwd.tvPwdAlert.visibility = View.GONE
            binding.layoutPwd.rbPwdNo.performClick()
        } else {
            binding.layoutPwd.rbPwdYes.visibility = View.VISIBLE
            binding.layoutPwd.tvPwdAlert.visibility = View.VISIBLE
        }
    }

    private fun disableSubmitButton() {
        binding.btnProceed.isEnabled = false
    }

    fun enableSubmitButton() {
        binding.btnProceed.isEnabled = true
    }

    /**
     * Counts the SIM text with dashes, so 19 digits typed as "12345-67890-12345-1234" (22
     * characters) pass here.
     */
    private fun checkInputLengths() {
        if (binding.etMsisdn.text != null && binding.etSimNo.text != null) {
            if (binding.etMsisdn.text!!.length >= 10 && binding.etSimNo.text!!.length >= 19) {
                enableSubmitButton()
            } else {
                disableSubmitButton()
            }
        }
    }

    /**
     * Disabling a RadioGroup does not disable its buttons, so each child is disabled one by one.
     */
    fun disableAllInputs() {
        binding.btnProceed.isEnabled = false
        binding.etSimNo.isEnabled = false
        binding.tilSimNo.isEnabled = false
        binding.layoutPwd.imgPwdDelete.isEnabled = false
        binding.layoutPwd.cardViewCamera.isEnabled = false

        for (i in 0 until binding.ekycOption.ekycDkycGroup.childCount) {
            binding.ekycOption.ekycDkycGroup.getChildAt(i).isEnabled = false
        }

        for (i in 0 until binding.layoutPwd.rgPwd.childCount) {
            binding.layoutPwd.rgPwd.getChildAt(i).isEnabled = false
        }
    }

    /**
     * Picks one of twelve action types from MNP "Y", segment, an exact "User Alive" status and a
     * COIP subscriber type. For example, MNP "N", segment "postpaid", not alive, COIP gives
     * "PDR_TOO_COIP_Post2Pre". COIP only matters for postpaid, and a segment that is neither
     * PREPAID nor POSTPAID falls to the TOO Post2Pre value.
     */
    private fun resolveCafType(): String {
        val isUserAlive = tooSession.getUserAliveStatus() == "User Alive"

        val customerData = tooSession.getDeactiveCustProfileData()
        val subscriberTypeValue = CommonUtils.nonEmptyOrEmpty(customerData.subscriberType)
        val isCoip = subscriberTypeValue.equals("COIP", ignoreCase = true)
        val segment = customerData.segment

        val isPrePaid = segment.equals("PREPAID", ignoreCase = true)
        val isPostPaid = segment.equals("POSTPAID", ignoreCase = true)

        logger.info("getCafType subscriberType ${customerData.subscriberType}")

        return if (customerData.mnp == "Y") {
            when {
                isPrePaid && isUserAlive -> "PDR_Pre2Pre_MNP"
                isPrePaid -> "PDR_TOO_Pre2Pre_MNP"
                isPostPaid && isUserAlive && isCoip -> "PDR_COIP_Post2Pre_MNP"
                isPostPaid && isUserAlive -> "PDR_Post2Pre_MNP"
                isPostPaid && isCoip -> "PDR_TOO_COIP_Post2Pre_MNP"
                else -> "PDR_TOO_Post2Pre_MNP"
            }
        } else {
            when {
                isPrePaid && isUserAlive -> "PDR_Pre2Pre"
                isPrePaid -> "PDR_TOO_Pre2Pre"
                isPostPaid && isUserAlive && isCoip -> "PDR_COIP_Post2Pre"
                isPostPaid && isUserAlive -> "PDR_Post2Pre"
                isPostPaid && isCoip -> "PDR_TOO_COIP_Post2Pre"
                else -> "PDR_TOO_Post2Pre"
            }
        }
    }
    /**
     * Decides which KYC modes the parent offers and whether the panel is visible. It depends on
     * cafType, so initViews calls it after resolveCafType.
     */
    fun handleEkycDkycOption() {
        var requireDkyc = AccessRights.hasAccess("PREDKYCNormalCYN")
        val requireEkyc = AccessRights.hasAccess("PREEKYCNormalCYN")
        val shouldShowEkycDkyc: Boolean
        val isEkycChecked: Boolean

        if (tooSession.isNonPoiVerified) {
            // Without the eKYC right, the dialog's OK resets the parent and pops the back stack,
            // while the panel is still set up below with eKYC unchecked.
            if (!requireEkyc) {
                // Non-eKYC POS is not allowed for this customer: inform and leave the flow
                createCustomDialog(
                    childFragmentManager.beginTransaction(),
                    getString(R.string.important_info_pdr),
                    getString(R.string.pdr_not_allow_non_ekyc_pos),
                    R.drawable.ic_important_info_pdr,
                    "Ok"
                ).setPositiveCallback {
                    mobileConnectionFragment.resetMobileConnection()
                    popFragmentBackStack()
                }
                isEkycChecked = requireEkyc
                shouldShowEkycDkyc = true
            } else {
                // Non-POI-verified customers with the eKYC right get eKYC only: dKYC is withheld
                // and the panel is hidden.
                requireDkyc = false
                isEkycChecked = true
                shouldShowEkycDkyc = false
            }
        } else {
            // Flows other than Post2Pre show the panel with eKYC preselected when the user holds
            // that right.
            if (!cafType.contains("Post2Pre")) {
                isEkycChecked = requireEkyc
                shouldShowEkycDkyc = true
            } else {
                // Post2Pre flows need the dKYC right; without it the parent shows a no-right alert
                // and the panel is never set up.
                if (!requireDkyc) {
                    mobileConnectionFragment.showNoRightAlert()
                    return
                }
                isEkycChecked = false
                shouldShowEkycDkyc = false
            }
        }

        mobileConnectionFragment.setupKycOptions(
            binding.ekycOption.root,
            binding.ekycOption.dkycRadio,
            binding.ekycOption.ekycRadio,
            requireDkyc,
            isEkycChecked
        )
        setEkycPanelVisible(shouldShowEkycDkyc)
    }

        /**
         * Stores the brand, MSISDN, stripped SIM number and PWD choice in ActivationSession
         * through runIfActive, then locks the parent's and this fragment's inputs and starts the
         * parent's eKYC number/email validation.
         */
        fun selectCustBrand(brand: String) {
            runIfActive {

                activationSession.custBrand = brand
                activationSession.customerMobileNo = tooSession.customerMsisdn
                activationSession.newSimNumber = newSimNumber
                activationSession.isPwd = binding.layoutPwd.rbPwdYes.isChecked
                mobileConnectionFragment.disableInputs()

               mobileConnectionFragment.showEkycNumEmailValidation()
                disableAllInputs()

            }
        }

        companion object {
        @JvmField
        val SIMPLE_NAME: String = FragmentPDRStarter::class.java.simpleName

        @JvmStatic
        fun newInstance(): FragmentPDRStarter = FragmentPDRStarter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NavigationListener or this cast throws.
        listener = context as NavigationListener
    }

    /**
     * Any KYC change shows the PWD section. Choosing eKYC without an eKYC UID resets the parent
     * and returns before the PWD options and styling are refreshed.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        setAlertVisible(true)
        if (checkedId == R.id.rbEkyc) {
            activationSession.isEkyc = true
            if (!CommonUtils.isValidString(smartUser.ekycUid)) {
                mobileConnectionFragment.resetMobileConnection()
                return
            }
        } else {
            activationSession.isEkyc = false
        }
        // The PWD Yes option depends on isEkyc, so it is recomputed after every change.
        updateEkycOptions()
        RadioGroupStyler.applyBoldRegularWithColors(group!!,baseActivity)

    }


    /**
     * Checks run in order: FRC through the parent, then PWD, then the eKYC UID when eKYC is
     * chosen. Only an FRC failure gives feedback here.
     */
    override fun onClick(v: View?) {
        when(v){
            binding.btnProceed->{
                if(vilValidateFrc.isValid()){
                    if(isPwdValid()){
                        if(activationSession.isEkyc){
                            if(CommonUtils.isValidString(smartUser.ekycUid)){
                                submitSimAvailability()
                            }else{
                                mobileConnectionFragment.resetMobileConnection()
                            }
                        }else{
                            submitSimAvailability()
                        }

                    }

                }else{
                    showToast(resources.getString(R.string.enter_valid_frc))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment must be a child of VILMobileConnectionFragment, or the cast throws. That
        // parent also does the FRC validation.
        mobileConnectionFragment = parentFragment as VILMobileConnectionFragment
        vilValidateFrc = mobileConnectionFragment
        // The shared view model is activity-scoped so other fragments can post to it; the
        // availability view model belongs to this fragment alone.
        commonDataSharingViewModel = ViewModelProvider(baseActivity)[CommonDataSharingViewModel::class.java]
        viewModel = ViewModelProvider(this)[SimAvailabilityViewModel::class.java]
        observeViewModels()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PdrStarterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        cafType = resolveCafType()
        logger.info("cafType $cafType")
        setupPwdLayout()
        setupInputFields()
        handleEkycDkycOption()
    }


    /**
     * Selects eKYC and re-enables both radios, undoing the per-child disabling done by
     * disableAllInputs.
     */
    fun resetEkycSelection() {
        with(binding.ekycOption) {
            dkycRadio.isChecked = false
            ekycRadio.isChecked = true
            dkycRadio.isEnabled = true
            ekycRadio.isEnabled = true
        }
    }


    override fun onInitialize() {
    }

    override fun onScanResult(result: Result?) {
        // The second parsed field is taken as the SIM number.
        val list  = QrCodeParser.parseQrCode(result!!.text)
        val scannedSim = list[1]

        // Only 4-character or 19-plus-character values are accepted. Setting 20 digits at once
        // matches none of the watcher's dash lengths, so the text stays unformatted, but Proceed
        // still enables.
        if(scannedSim.length == 4 || scannedSim.length >=19) binding.etSimNo.setText(scannedSim)

    }

    /**
     * Shows the certificate thumbnail again whenever the parent holds a PWD file, such as when
     * returning from the camera.
     */
    override fun onResume() {
        super.onResume()
        if(mobileConnectionFragment.hasPwdFile()){
            showQrCode()
        }
    }

    override fun popFragmentBackStack() {
        try {
            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back-stack entry of
            // the activity; exceptions are printed and not rethrown.
            requireActivity().supportFragmentManager.popBackStack(null, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
