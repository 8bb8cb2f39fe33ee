/*
 * Collects a replacement SIM number for the customer whose mobile number is held in TOOSession,
 * offers the eKYC/dKYC choice and the PWD certificate option, and sends a SIM availability request
 * through SimAvailabilityViewModel. The SIM field's text watcher inserts dashes while typing,
 * keeps a dash-free copy in simNumber and enables Proceed once the number is long enough. Proceed
 * checks PWD readiness and the eKYC uid before building the request. View model observers show
 * loading, show error alerts, or, when a brand arrives, copy the entered values into the
 * ActivationSession singleton, lock every input and hand control to the parent
 * VILMobileConnectionFragment, which owns the KYC setup, camera and PWD image.
 */
package com.norlanex.activation.too.ui.starter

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

import androidx.lifecycle.ViewModelProvider

import com.google.zxing.Result
import com.norlanex.activation.R
import com.norlanex.activation.databinding.FragmentTooStarterBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment
import com.norlanex.activation.ui.connectiontype.CifType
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

import androidx.core.content.res.ResourcesCompat

import org.apache.log4j.Logger

/**
 * Implements the scanner, click and radio callbacks itself, so each of those listeners is
 * registered as this instance.
 */
class FragmentTooStarter() : BaseFragment(), View.OnClickListener,
    ScanResultListener, RadioGroup.OnCheckedChangeListener {
    private lateinit var binding: FragmentTooStarterBinding

    private lateinit var viewModel: SimAvailabilityViewModel
    /**
     * Text length captured in beforeTextChanged; afterTextChanged compares against it so that
     * dashes are inserted only while the text grows, not while deleting.
     */
    private var previousLength: Int = 0
    private var submitClicked = false
    private var listener: NavigationListener? = null
    private lateinit var commonDataSharingViewModel: CommonDataSharingViewModel
    /**
     * Whether the PWD "yes" option is active; setupPwdViews reads it to show the certificate
     * section again when the views are rebuilt.
     */
    private var passwordMode = false
    private lateinit var mobileConnectionFragment: VILMobileConnectionFragment
    private val logger = Logger.getLogger(FragmentTooStarter::class.java.simpleName)
    private val activationSession by lazy { ActivationSession.getInstance() }
    private val smartUser by lazy { SmartUser.getInstance() }
    private val tooSession by lazy { TOOSession.getInstance() }
    /**
     * SIM number with dashes stripped, as sent in the request and stored in ActivationSession.
     */
    private var simNumber: String= ""

    companion object {
        @JvmStatic
        fun create(): FragmentTooStarter = FragmentTooStarter()
        @JvmField
        val TAG: String = FragmentTooStarter::class.java.simpleName
    }

    /**
     * Runs only while the fragment is active. The PWD flag, brand, customer number and SIM are
     * written to ActivationSession before the parent takes over, so its eKYC number and email
     * validation sees them.
     */
    fun onCustBrandReceived(custBrand: String) {
        this.runIfActive {
            updateSessionPwd()
            activationSession.custBrand = custBrand
            activationSession.customerMobileNo = tooSession.customerMsisdn
            activationSession.newSimNumber = simNumber
            // Both this fragment's inputs and the parent's are locked, so the submitted values can
            // no longer change.
            this@FragmentTooStarter.disableAllInputs()
            mobileConnectionFragment.disableInputs()
            mobileConnectionFragment.showEkycNumEmailValidation()
        }

    }

    override fun initViews(view: View) {
        binding.etSimNo.isEnabled = false
        binding.btnProceed.isEnabled = false
        binding.btnProceed.setOnClickListener(this)
        setupPwdViews()
        binding.ekycOption.ekycDkycGroup.setOnCheckedChangeListener(this)
        initOptions()
        binding.tilSimNo.setEndIconOnClickListener {
            showQrDialog()
        }

        // The customer number comes from TOOSession and is read-only; validateSimInput still needs
        // it to be at least 10 characters.
        binding.etMsisdn.setText(tooSession.customerMsisdn)
        binding.etMsisdn.isEnabled = false
        binding.etSimNo.isEnabled = true
        binding.etSimNo.requestFocus()
        binding.etSimNo.addTextChangedListener(
            TextWatcherWrapper(
                binding.etSimNo,
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // The formatted text reaches 23 characters at 20 digits; the keyboard is
                        // hidden then.
                        if (s.length >= 23) {
                            CommonUtils.hideKeyboard(view, activity)
                        }
                        simNumber ="${binding.etSimNo.text}"
                        // Insert dashes into the SIM number while it is being typed
                        if (s.toString() == simNumber) {
                            // Example while typing: "12345" plus "6" gives "12345-6"; at 11
                            // characters "12345-67890" becomes "12345-67890-"; at 17 another dash
                            // follows, so 19 digits show as 22 characters. Each setText fires this
                            // watcher again with the longer text.
                            if (previousLength < s.length) {
                                if (s.length == 6) {
                                    binding.etSimNo.setText("${s.toString().substring(0, 5)}-${s[5]}")
                                    binding.etSimNo.setSelection(s.length + 1)
                                } else if (s.length == 11 || s.length == 17) {
                                    binding.etSimNo.setText("$s-")
                                    binding.etSimNo.setSelection(s.length + 1)
                                }

                            }
                        }
                        // A 4-character value is kept as it is, matching the 4-character scan
                        // result fillSimNumber accepts.
                        if (simNumber.length >= 4 && simNumber.contains("-")) {
                            simNumber = simNumber.replace("-", "")
                        }

                        // Counts digits only, so 19 digits open the length check in
                        // validateSimInput, which measures the dashed text instead.
                        if (simNumber.length >= 19) {
                            validateSimInput()
                        } else {
                            disableSubmitButton()
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        previousLength = s.length
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                })
        )

    }

    /**
     * Restores the default of eKYC selected with dKYC disabled, after updateEkycOptions has
     * decided whether the group is visible.
     */
    fun resetEkycSelection() {
        updateEkycOptions()
        binding.ekycOption.dkycRadio.isChecked = false
        binding.ekycOption.ekycRadio.isChecked = true
        binding.ekycOption.dkycRadio.isEnabled = false
        binding.ekycOption.ekycRadio.isEnabled = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NavigationListener, or this cast throws when the
        // fragment attaches.
        listener = context as NavigationListener
    }

    /**
     * Any KYC change shows the PWD header again. Choosing eKYC without a stored eKYC uid resets
     * the parent's mobile connection. Either choice updates the PWD layout, since eKYC can hide
     * the PWD "yes" option.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
        submitClicked = false
        setHeaderVisible(true)
        if (i == R.id.rbEkyc) {
            activationSession.isEkyc = true
            if (!CommonUtils.isValidString(smartUser.ekycUid)) {
                mobileConnectionFragment.resetMobileConnection()
            }
        } else {
            activationSession.isEkyc = false
        }
        updatePwdLayout()
        RadioGroupStyler.applyBoldRegularWithColors(radioGroup!!, baseActivity)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnProceed) {
            submitClicked = true
            // With PWD "yes", the parent must report the certificate ready first. For eKYC, a
            // missing uid resets the parent's connection instead of submitting.
            if (validateMobileConnection()) {
                if (activationSession.isEkyc) {
                    if (CommonUtils.isValidString(smartUser.ekycUid)) {
                        submitSimRequest()
                    } else {
                        mobileConnectionFragment.resetMobileConnection()
                    }
                } else {
                    submitSimRequest()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.info("User circle ${smartUser.userCircle}")
        logger.info("User type ${smartUser.userType}")
        // This fragment must be nested inside VILMobileConnectionFragment. Otherwise the cast
        // fails, and most methods here call into it.
        mobileConnectionFragment = parentFragment as VILMobileConnectionFragment
        // The shared view model is the activity's, where the parent posts the country change; the
        // availability view model is scoped to this fragment instance.
        commonDataSharingViewModel =
            ViewModelProvider(baseActivity).get(CommonDataSharingViewModel::class.java)
        viewModel =
            ViewModelProvider(this).get(SimAvailabilityViewModel::class.java)
        // Observers use this fragment as lifecycle owner, so they are set up once per fragment
        // instance, not per view.
        observeViewModels()

    }

    private fun observeViewModels() {

        // The activity-scoped value posted on a country change decides whether the PWD section is
        // shown.
        commonDataSharingViewModel.sharedLiveData.observe(this) { isCountryChanged ->
            setHeaderVisible(isCountryChanged)
        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Every emission here is handled as a failure: a null response or one with no valid
        // exceptionMsg shows the generic validation message.
        viewModel.getResponseLiveData().observe(this) {
            if (it == null || !CommonUtils.isValidString(it.exceptionMsg)) {
                showError(getString(R.string.message_data_validation))
            } else {
                showError(it.exceptionMsg)
            }
        }

        // A brand emission is the success path and moves the flow to the parent's eKYC validation.
        viewModel.getBrandLiveData().observe(this) {
            onCustBrandReceived(it)
        }
    }

    override fun onInitialize() {

    }

    /**
     * A null result fails on the non-null assertion. The parser's first element is a mobile number
     * and the second the SIM; only the SIM is used.
     */
    override fun onScanResult(result: Result?) {
        val qrString = result!!.text
        val arrayScanResult = QrCodeParser.parseQrCode(qrString)
        fillSimNumber(arrayScanResult[0], arrayScanResult[1])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTooStarterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // After the camera returns, the PWD image the parent holds is shown again.
        if (mobileConnectionFragment.hasPwdFile()) {
            restoreBitmapBackground()
        }
    }

    fun initOptions() {
        // Pre-to-pre applies only to the TOO_PRE and TOO_PRE_MNP CIF types. eKYC needs both that
        // and its access right, while dKYC needs only its right.
        val isPreToPre = (tooSession.cifType == CifType.TOO_PRE.value
                || tooSession.cifType == CifType.TOO_PRE_MNP.value)
        val isPreDKYCEnable = AccessRights.hasAccess("PREDKYCNormalCYN")
        val isPreEKYCEnable = AccessRights.hasAccess("PREEKYCNormalCYN") && isPreToPre
        val radioGroup = binding.ekycOption.root
        val rbEkyc = binding.ekycOption.ekycRadio
        val rbDkyc = binding.ekycOption.dkycRadio
        mobileConnectionFragment.setupKycOptions(
            radioGroup, rbDkyc, rbEkyc,
            isPreDKYCEnable, isPreEKYCEnable
        )
        updateEkycOptions()
        logger.info("TOO isPreToPre $isPreToPre")
        logger.info("TOO cifType ${tooSession.cifType}")
    }

    /**
     * Disabling a RadioGroup does not disable its buttons, so each child is disabled one by one.
     */
    fun disableAllInputs() {
        binding.btnProceed.isEnabled = false
        binding.etMsisdn.isEnabled = false
        binding.etSimNo.isEnabled = false
        binding.tilSimNo.isEnabled = false
        binding.layoutPwd.imgPwdDelete.isEnabled = false
        binding.layoutPwd.cardViewCamera.isEnabled = false
        (0 until binding.ekycOption.ekycDkycGroup.childCount).forEach { index ->
            binding.ekycOption.ekycDkycGroup.getChildAt(index).isEnabled = false
        }
        (0 until binding.layoutPwd.rgPwd.childCount).forEach { index ->
            binding.layoutPwd.rgPwd.getChildAt(index).isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Without PWD "yes" the connection always counts as valid.
     */
    private fun validateMobileConnection(): Boolean =
        if (binding.layoutPwd.rbPwdYes.isChecked) {
            mobileConnectionFragment.isPwdReady()
        } else true

    private fun submitSimRequest() {
        val reqModel = DigitalCellSimAvailabilityRequest()
        reqModel.actionType = tooSession.cifType
        // RET users send an empty agent id; every other user type sends the SBA POS code.
        if (smartUser.userType.equals(other = "RET", ignoreCase = true)) {
            reqModel.agentId = ""
        } else {
            reqModel.agentId = smartUser.sbaPosCode
        }
        reqModel.circleId = smartUser.userCircle
        reqModel.digitalSale = "N"
        reqModel.entTypeId = EntityUtils.resolveEntityType(smartUser.userType)
        reqModel.mobileNumber = tooSession.customerMsisdn
        // The dash-free SIM from the text watcher; the previous SIM of the customer goes in
        // oldsimNumber.
        reqModel.simNumber = simNumber
        reqModel.entOrgId = smartUser.posCode
        reqModel.transactionId = activationSession.transactionId
        reqModel.upcCode = ""
        reqModel.userId = activationSession.cposUserId
        reqModel.brand = ""
        reqModel.posCircleId = null
        logger.info("oldsimNumber: ${tooSession.custInfo.SIMNumber}")
        reqModel.oldsimNumber = tooSession.custInfo.SIMNumber
        viewModel.checkSimAvailability(reqModel)
    }

    private fun updatePwdLayout() {
        // When eKYC finding is off for the user and eKYC is chosen, PWD "yes" and its alert are
        // hidden and "no" is clicked in code, which runs its listener and clears any PWD image.
        if (!smartUser.isEKYCFindingEnable && activationSession.isEkyc) {
            binding.layoutPwd.rbPwdYes.visibility = View.GONE
            binding.layoutPwd.tvPwdAlert.visibility = View.GONE
            binding.layoutPwd.rbPwdNo.performClick()
        } else {
            binding.layoutPwd.rbPwdYes.visibility = View.VISIBLE
            binding.layoutPwd.tvPwdAlert.visibility = View.VISIBLE
        }
    }

    /**
     * Repeats the pre-to-pre test of initOptions; for any other CIF type the whole KYC option
     * group is hidden.
     */
    private fun updateEkycOptions() {
        val isPreToPre = (tooSession.cifType == CifType.TOO_PRE.value || tooSession.cifType == CifType.TOO_PRE_MNP.value)
        if (!isPreToPre) {
            logger.info("TOO hide EKYC DKYC options")
            binding.ekycOption.root.visibility = View.GONE
        } else {
            logger.info("TOO shown EKYC DKYC options")
            binding.ekycOption.root.visibility = View.VISIBLE
        }
    }

    private fun restoreBitmapBackground() {
        val bitmap = mobileConnectionFragment.getPwdBitmap()
        // Nothing is shown when the parent has no bitmap.
        if (bitmap != null) {
            binding.layoutPwd.imgPwdCertificate.background = BitmapDrawable(resources, bitmap)
            binding.layoutPwd.imgPwdCertificate.visibility = View.VISIBLE
            binding.layoutPwd.imgPwdDelete.visibility = View.VISIBLE
        }
    }

    private fun setHeaderVisible(visible: Boolean) {
        if (visible) {
            binding.llPwd.visibility = View.VISIBLE
        } else {
            binding.llPwd.visibility = View.GONE
        }

    }

    private fun setupPwdViews() {
        // The "PWD" spans of the alert text are set in the medium font.
        val mediumFont =
            Typeface.create(ResourcesCompat.getFont(baseActivity, R.font.vi_medium), Typeface.NORMAL)

        Extensions.run { binding.layoutPwd.tvPwdAlert.applyTypefaceToSpans(
            mediumFont,
            binding.layoutPwd.tvPwdAlert.text.toString(),
            "PWD"
        ) }

        // "No" is the default, so PWD starts off unless passwordMode was already set.
        binding.layoutPwd.rbPwdNo.isChecked = true
        if (passwordMode) {
            binding.layoutPwd.llPwdCertificate.visibility = View.VISIBLE
        }
        binding.layoutPwd.rbPwdYes.setOnClickListener {
            passwordMode = true
            binding.layoutPwd.llPwdCertificate.visibility = View.VISIBLE
            binding.layoutPwd.tvPwdAlert.visibility = View.GONE
            RadioGroupStyler.applyBoldRegularWithColors(
                binding.layoutPwd.rgPwd,
                baseActivity
            )
        }

        binding.layoutPwd.rbPwdNo.setOnClickListener {
            passwordMode = false
            // Clicking the delete icon in code clears the parent's PWD image and hides the
            // preview, so leaving PWD mode drops the certificate.
            binding.layoutPwd.imgPwdDelete.performClick()
            binding.layoutPwd.llPwdCertificate.visibility = View.GONE
            if (!smartUser.isEKYCFindingEnable && activationSession.isEkyc) {
                binding.layoutPwd.tvPwdAlert.visibility = View.GONE
            } else {
                binding.layoutPwd.tvPwdAlert.visibility = View.VISIBLE
            }
            RadioGroupStyler.applyBoldRegularWithColors(
                binding.layoutPwd.rgPwd,
                baseActivity
            )
        }

        binding.layoutPwd.cardViewCamera.setOnClickListener {
            mobileConnectionFragment.openCamera()
        }

        // The delete icon clears the image held by the parent as well as the preview here.
        binding.layoutPwd.imgPwdDelete.setOnClickListener {
            mobileConnectionFragment.clearPwdImage()
            binding.layoutPwd.imgPwdCertificate.visibility = View.GONE
            binding.layoutPwd.imgPwdDelete.visibility = View.GONE
        }
        // Applies the eKYC rule once at setup, before any KYC radio change.
        updatePwdLayout()
        RadioGroupStyler.applyBoldRegularWithColors(
            binding.layoutPwd.rgPwd,
            baseActivity
        )
    }

    private fun showError(msg: String) {
        if (this.isFragmentActive()) {
            this.runIfActive {
                // The match is case-sensitive; a message containing this phrase is replaced by the
                // generic validation text.
                if (msg.contains("something went wrong")) {
                    showAlert(getString(R.string.error_title), getString(R.string.message_data_validation))
                } else {
                    showAlert(getString(R.string.error_title), msg)
                }
            }
        } else
            logger.info("baseActivity instance is null inside ${FragmentTooStarter::class.java.simpleName}")
    }

    private fun updateSessionPwd() {
        // Read when a brand arrives, so the session keeps the PWD choice made at submission.
        activationSession.isPwd = binding.layoutPwd.rbPwdYes.isChecked
    }

    fun enableSubmitButton() {
        binding.btnProceed.isEnabled = true
    }

    private fun disableSubmitButton() {
        binding.btnProceed.isEnabled = false
    }

    private fun validateSimInput() {
        // Enables Proceed only with at least 10 characters of customer number and 19 characters of
        // SIM text, dashes included.
        if ((binding.etMsisdn.text != null) && (binding.etSimNo.text != null)) {
            if ((binding.etMsisdn.text!!.length >= 10) && binding.etSimNo.text!!.length >= 19) {
                enableSubmitButton()
            } else disableSubmitButton()
        }
    }

    private fun showQrDialog() {
        val qrFragment = QrScannerFragment()
        // This fragment is set as the target with request code 1, and the dialog is shown with the
        // "QRDialog" tag.
        qrFragment.setTargetFragment(this, 1)
        qrFragment.show(requireFragmentManager().beginTransaction(), "QRDialog")
    }

    private fun fillSimNumber(mobileNumber: String, simNumber: String) {
        // A scanned SIM of 4 or of 19 or more characters is put in the field, and the text watcher
        // then formats it. Any other length is ignored, as is the mobile number.
        if (simNumber.length == 4 || simNumber.length >= 19) {
            binding.etSimNo.setText(simNumber)
        }
    }

}
