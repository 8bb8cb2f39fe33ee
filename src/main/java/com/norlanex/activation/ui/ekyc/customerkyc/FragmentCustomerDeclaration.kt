/*
 * Shows the customer declaration as a bottom sheet and collects the customer's agreement before
 * the flow moves on. onCreate copies the English language id from app config into the
 * ActivationSession singleton and clears the identity input details. onCreateView decides whether
 * the user's circle needs WhatsApp consent, and initViews then wires the views, audio cards and
 * declaration text in that order. On submit, the agreement checkbox and the language id are
 * checked; WhatsApp circles post a consent record first, and on either reply the target fragment
 * is told to show the customer Aadhaar input.
 */
package com.norlanex.activation.ui.ekyc.customerkyc

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norlanex.activation.R
import com.norlanex.activation.databinding.KycDeclarationBottomSheetBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.UserConsent
import com.norlanex.activation.model.UserConsentResponse
import com.norlanex.activation.model.VilCustIdentityInputDetails
import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.common.TermsAndConditionDialog
import com.norlanex.common.view.databinding.VideoCardBinding
import com.norlanex.core.audioplay.AudioPlayListener
import com.norlanex.core.audioplay.MusicPlay
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.multilanguage.LanguageSelectionDialog
import com.norlanex.ekyc.multilanguage.StringCallback
import org.apache.log4j.Logger

/**
 * The fragment that sets this as its target must be a BaseClassActivation, because the close and
 * accept paths cast targetFragment to that type.
 */
class FragmentCustomerDeclaration : BaseBottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var bindingView: KycDeclarationBottomSheetBinding
    /**
     * Set in onCreateView and read later by initViews and submitDeclaration, so it must be settled
     * before the views are initialised.
     */
    private var isWhatsAppCircle: Boolean = false
    /**
     * Stays null until initAudioPlayers runs; the play toggles use !! and rely on that call having
     * come first.
     */
    private var consentMusicPlay: MusicPlay? = null
    private var withdrawMusicPlay: MusicPlay? = null
    private lateinit var withDrawView: VideoCardBinding
    private lateinit var consentView: VideoCardBinding
    val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    /**
     * Matches yesRadioBtn, which initViews checks before any listener is attached, so the listener
     * never runs for that first check and this default is what applies until the user changes the
     * choice.
     */
    private var consentStatus = "Register"
    val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }

    override fun onInitialize() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater; the container argument is not used.
        bindingView = KycDeclarationBottomSheetBinding.inflate(layoutInflater)
        // A comma-separated list of circle codes, for example "MU,1", which splits into
        // ["MU","1"]; a user circle of "mu" matches because the comparison ignores case.
        val circleList = prefs.getString("whatsappCircleList", "MU,1")
        val circles = circleList.split(",".toRegex()).toTypedArray()
        // If user circle found in circle list for whatsapp consent then set isWhatsAppCircle flag as true
        for (circle in circles) {
            if (circle.equals(smartUser.userCircle, ignoreCase = true)) {
                isWhatsAppCircle = true
                break
            }
        }
        return bindingView.root
    }

    override fun initViews(rootView: View) {
        consentView = bindingView.layoutConsent
        withDrawView = bindingView.layoutWithdraw
        withDrawView.tvTitle.text = getString(R.string.withdraw)
        // Assigning the flag replaces any other paint flags already on the view with underline
        // only.
        bindingView.tvChangeLanguage.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        bindingView.yesRadioBtn.isChecked = true
        setupListeners()
        initAudioPlayers()

        if (!SmartUser.getInstance().isEkycActVoiceDeclEnabled) {
            bindingView.llAudioPlay.visibility = View.GONE
        }

        // check for declaration language if available then set to ui based on code
        val declarationLanguage = ActivationSession.getInstance().declarationLanguage
        // A language chosen earlier in this session wins over the stored selected_lang preference,
        // which itself falls back to "en".
        if (CommonUtils.isValidString(declarationLanguage)) {
            applyDeclarationLanguage(declarationLanguage)
        } else {
            applyDeclarationLanguage(prefs!!.getString("selected_lang", "en").toString())
        }

        // If whatsAppCircle flag is control then based on flag of whatsapp button visibility will handle.
        if (isWhatsAppCircle) {
            bindingView.llWhatsAppConsent.visibility = View.VISIBLE
            // checkedRadioButtonId is -1 when no radio is selected; yesRadioBtn was checked above,
            // so here only the checkbox decides.
            bindingView.btnScanFingerPrint.isEnabled =
                bindingView.cbPosDeclaration.isChecked && bindingView.rgSMSService.checkedRadioButtonId != -1
        } else {
            bindingView.llWhatsAppConsent.visibility = View.GONE
            bindingView.btnScanFingerPrint.isEnabled = bindingView.cbPosDeclaration.isChecked
        }
    }

    private fun applyDeclarationLanguage(language: String) {
        // An unlisted code such as "fr" matches no branch, so the declaration list is left exactly
        // as it was.
        when (language) {
            "en" -> populateDeclarationPoints(R.array.cust_decl_en)
            "hi" -> populateDeclarationPoints(R.array.cust_decl_hi)
            "bn" -> populateDeclarationPoints(R.array.cust_decl_bn)
            "gu" -> populateDeclarationPoints(R.array.cust_decl_gu)
            "kn" -> populateDeclarationPoints(R.array.cust_decl_kn)
            "ml" -> populateDeclarationPoints(R.array.cust_decl_ml)
            "mr" -> populateDeclarationPoints(R.array.cust_decl_mr)
            "ta" -> populateDeclarationPoints(R.array.cust_decl_ta)
            "te" -> populateDeclarationPoints(R.array.cust_decl_te)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The logger has to be assigned before loadLanguageConfig, which logs through it.
        logger = Logger.getLogger(FragmentCustomerDeclaration::class.java.getCanonicalName())
        // onCreate runs before the views exist, so languageId is already stored by the time
        // submitDeclaration checks it.
        loadLanguageConfig()
    }

    private fun setupListeners() {
        // Enables the button from the checkbox state alone, without looking at the radio group.
        bindingView.cbPosDeclaration.setOnCheckedChangeListener { _, isChecked ->
            bindingView.btnScanFingerPrint.isEnabled = isChecked
        }
        bindingView.rgSMSService.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.yesRadioBtn -> {
                    activationSession.isWhatsAppConsent = true
                    consentStatus = "Register"

                }

                R.id.noRadioBtn -> {
                    activationSession.isWhatsAppConsent = false
                    consentStatus = "NoConsent"
                }
            }
        }

        bindingView.tvTermsAndCondition.setOnClickListener {
            if (isFragmentActive()) {
                val termsAndConditionDialog = TermsAndConditionDialog()
                termsAndConditionDialog.show(childFragmentManager, "TermConditionDialog")
            }
        }

        // Tapping the consent card first stops and releases the withdraw audio, so only one clip
        // plays at a time.
        consentView.cardViewParent.setOnClickListener {
            if (withdrawMusicPlay?.isPlaying() == true) {
                updatePlayState(withDrawView, false)
                withdrawMusicPlay!!.release()
            }
            toggleConsentAudio()
        }

        withDrawView.cardViewParent.setOnClickListener {
            if (consentMusicPlay?.isPlaying() == true) {
                updatePlayState(consentView, false)
                consentMusicPlay!!.release()
            }
            toggleWithdrawAudio()
        }

        // The close button hands the withdraw message to the target fragment and then dismisses
        // this sheet even if state has already been saved.
        bindingView.imgCross.setOnClickListener {
            (targetFragment as BaseClassActivation).openWithdrawBottomSheet(
                getString(R.string.withdraw_msg),
                true
            )
            dismissAllowingStateLoss()
        }

        bindingView.btnScanFingerPrint.setOnClickListener(this)
        bindingView.tvChangeLanguage.setOnClickListener(this)
    }

    private fun initAudioPlayers() {
        // onComplete returns the card to its idle look; onError writes the given time string into
        // the card's time label.
        withdrawMusicPlay = MusicPlay(
            baseActivity.application,
            this, "ekyc_withdraw_audio.wav",
            object : AudioPlayListener {
                override fun onComplete() {
                    updatePlayState(withDrawView, false)
                }

                override fun onError(time: String) {
                    withDrawView.tvTime.text = time
                }
            }
        )

        consentMusicPlay = MusicPlay(
            baseActivity.application, this, "ekyc_consent_audio.wav",
            object : AudioPlayListener {
                override fun onComplete() {
                    updatePlayState(consentView, false)
                }

                override fun onError(time: String) {
                    consentView.tvTime.text = time
                }
            }
        )
    }

    /**
     * When playing, the player is released and the card reset; otherwise the card shows the pause
     * look before playback starts.
     */
    private fun toggleWithdrawAudio() {
        if (withdrawMusicPlay?.isPlaying() == true) {
            withdrawMusicPlay!!.release()
            updatePlayState(withDrawView, false)
        } else {
            updatePlayState(withDrawView, true)
            withdrawMusicPlay!!.play()
        }
    }

    private fun toggleConsentAudio() {
        if (consentMusicPlay?.isPlaying() == true) {
            updatePlayState(consentView, false)
            consentMusicPlay!!.release()
        } else {
            updatePlayState(consentView, true)
            consentMusicPlay!!.play()
        }
    }

    /**
     * The hand-off runs on the UI thread because it is also called from the network callback; the
     * sheet dismisses itself after asking the target to show the next input.
     */
    private fun notifyConsentAccepted() {
        if (isFragmentActive()) {
            baseActivity.runOnUiThread {
                (targetFragment as BaseClassActivation).showCustomerAdharInput()
                dialog?.dismiss()
            }
        }
    }

    private fun loadLanguageConfig() {
        // Reads the config's language map; the ENGLISH entry becomes languageId, the value
        // submitDeclaration requires before going on.
        val appConfigData = activationSession.appConfigData
        if (appConfigData != null) {
            val languageMap = appConfigData.language
            logger.info("language " + appConfigData.language)
            if (languageMap.containsKey("ENGLISH") && CommonUtils.isValidString(
                    languageMap["ENGLISH"]
                )
            ) {
                activationSession.languageId = (languageMap["ENGLISH"])
            } else {
                logger.info("Missing English language details")
            }
            // Each creation replaces the session's identity input details with a fresh object
            // whose POI id, name and issuing authority are set to empty strings.
            val vilCustIdentityInputDetails = VilCustIdentityInputDetails()
            vilCustIdentityInputDetails.setPoiDocId("")
            vilCustIdentityInputDetails.setPoiName("")
            vilCustIdentityInputDetails.setPoiIssueAuthority("")
            activationSession.custIdentityInputDetails = vilCustIdentityInputDetails
        } else {
            logger.info("cposConfig is null")
        }
    }

    override fun onClick(v: View) {
        // Dispatches by view identity; only the fingerprint button and the change-language text
        // are registered to this listener.
        if (v == bindingView.btnScanFingerPrint) {
            submitDeclaration()
        } else if (v == bindingView.tvChangeLanguage) {
            if (isFragmentActive()) {
                // Any earlier language dialog with the same tag is removed in the same transaction
                // that shows the new one, so two never stack.
                val ft = childFragmentManager.beginTransaction()
                val prev =
                    childFragmentManager.findFragmentByTag("customer_first_declaration_dialog")
                if (prev != null) {
                    ft.remove(prev)
                }

                LanguageSelectionDialog.newInstance(object : StringCallback {
                    override fun onMessage(language: String) {
                        // Storing the choice in the session means reopening the sheet keeps this
                        // language, and the points are rebuilt at once.
                        ActivationSession.getInstance().declarationLanguage = language
                        applyDeclarationLanguage(language)
                    }

                }, ActivationSession.getInstance().declarationLanguage)
                    .show(ft, "customer_first_declaration_dialog")
            }
        }
    }

    /**
     * Gates run in order: agreement checkbox, then the English language id, then whether the
     * circle needs the consent call.
     */
    private fun submitDeclaration() {
        if (bindingView.cbPosDeclaration.isChecked) {
            if (CommonUtils.isValidString(activationSession.languageId)) {
                if (isWhatsAppCircle) {
                    submitConsent()
                } else {
                    notifyConsentAccepted()
                }
            } else {
                showAlert(
                    getString(R.string.alert),
                    "Missing English language details"
                )
            }
        } else {
            showAlert(getString(R.string.error_title), getString(R.string.pls_click_i_agree))
        }
    }

    private fun submitConsent() {
        showLoading()
        val mobileNum = activationSession.customerMobileNo
        // Built from the customer mobile number, the current consentStatus and two fixed literal
        // values.
        val consent = UserConsent(mobileNum, consentStatus, "Voda", "AEM")
        CustomerServiceProvider
            .getInstance()
            .activationService
            .updateUserConsent(consent, object :
                ApiCallback<UserConsentResponse> {
                // Both success and error hide the loader and continue, so a failed consent call
                // does not block the flow.
                override fun onSuccess(result: UserConsentResponse?) {
                    hideLoading()
                    notifyConsentAccepted()
                }

                override fun onError(errorMessage: String) {
                    hideLoading()
                    notifyConsentAccepted()
                }
            })
    }

    private fun populateDeclarationPoints(arrayOfDeclaration: Int) {
        // Zero-based positions in the string array: the ninth point gets the MSISDN and the sixth
        // gets the literal "1" as its format argument.
        val msisdnIndex = 8
        val fixedValueIndex = 5

        // Only an "MNP" connection shows the customer number, and a null number becomes "--";
        // every other connection type shows "--".
        val msisdn = if (activationSession.connectionType.equals("MNP")) {
            activationSession.customerMobileNo ?: "--"
        } else {
            "--"
        }

        val declarationPoints = resources.getStringArray(arrayOfDeclaration)
        // Clearing first makes a language switch replace the points rather than add to them.
        bindingView.llDeclaration.removeAllViews()
        declarationPoints.forEachIndexed { index, declPoints ->
            val pointView =
                layoutInflater.inflate(R.layout.layout_declaration_points, null) as TextView
            when (index) {
                // The array item itself is the format string; an array with fewer than nine items
                // never reaches this branch.
                msisdnIndex -> pointView.text = String.format(declPoints, msisdn)
                fixedValueIndex -> pointView.text = String.format(declPoints, "1")
                else -> pointView.text = declPoints
            }
            bindingView.llDeclaration.addView(pointView)
        }
    }

    /**
     * true shows the pause icon, the visible time and the orange background; false restores the
     * volume icon, hides the time and uses the grey background.
     */
    private fun updatePlayState(binding: VideoCardBinding, isPlaying: Boolean) {
        if (isPlaying) {
            binding.imgPlay.setImageResource(R.drawable.ic_pause)
            binding.tvTime.visibility = View.VISIBLE
            binding.cardViewParent.setCardBackgroundColor(
                ContextCompat.getColor(baseActivity, R.color.light_orange_declaration_play_bg)
            )
        } else {
            binding.imgPlay.setImageResource(R.drawable.ic_volume)
            binding.tvTime.visibility = View.GONE
            binding.cardViewParent.setCardBackgroundColor(
                ContextCompat.getColor(baseActivity, R.color.grey_declaration_bg)
            )
        }
    }

    /**
     * Returns a new instance with no arguments; the caller still has to set the target fragment
     * that the close and accept paths cast.
     */
    companion object Factory {
        @JvmStatic
        fun create(): FragmentCustomerDeclaration {
            return FragmentCustomerDeclaration()
        }
    }
}
