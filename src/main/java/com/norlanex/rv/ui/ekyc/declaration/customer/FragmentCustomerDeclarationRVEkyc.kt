/*
 * Runs the customer declaration sheet: it builds the declaration text for a chosen language, plays
 * the consent and withdrawal clips, and moves on to Aadhaar input only while the agreement box is
 * ticked. initViews wires the listeners, creates both MusicPlay players, then applies the language
 * from the activation session or, failing that, from the saved preference. The play-card listeners
 * share the two player fields and release whichever clip is playing before toggling the other, so
 * one clip plays at a time. The language dialog writes its choice back into the session and
 * rebuilds the text.
 */
package com.norlanex.rv.ui.ekyc.declaration.customer

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norlanex.activation.model.ActivationSession
import com.norlanex.common.view.databinding.VideoCardBinding
import com.norlanex.core.audioplay.AudioPlayListener
import com.norlanex.core.audioplay.MusicPlay
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.multilanguage.LanguageSelectionDialog
import com.norlanex.ekyc.multilanguage.StringCallback
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.DeclarationBottomSheetBinding
import com.norlanex.rv.ui.RvActivity
import com.norlanex.rv.ui.RvNavigator
import com.norlanex.rv.ui.ekyc.customer.FragmentCustomerAadhaarInputRV
import org.apache.log4j.Logger

/**
 * Customer declaration screen for RV eKYC.
 *
 * Shows customer consent/declaration with two voice players, language selector, and Agree button.
 * On Agree + checkbox checked → navigates to FragmentCustomerAadhaarInputRV.
 */
class FragmentCustomerDeclarationRVEkyc : BaseBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Inflated in onCreateView, and every other member reads it, so nothing may run before the
     * view is created.
     */
    private lateinit var bindingView: DeclarationBottomSheetBinding
    /**
     * Both card bindings are taken from the inflated layout in initViews and passed to
     * setPlayState to show each clip's state.
     */
    private lateinit var withDrawView: VideoCardBinding
    private lateinit var consentView: VideoCardBinding

    /**
     * These stay null until initAudioPlayers runs, and the toggles dereference them with !!, so
     * the click listeners rely on initViews having created both players.
     */
    private var consentAudio: MusicPlay? = null
    private var withdrawAudio: MusicPlay? = null
    private lateinit var rvCommunicator: RvNavigator

    private val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    private val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }
    private var screenTitle: String = "Register"
    private val logger: Logger = Logger.getLogger(FragmentCustomerDeclarationRVEkyc::class.java.name)



    override fun onInitialize() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingView = DeclarationBottomSheetBinding.inflate(layoutInflater)
        return bindingView.root
    }

    override fun initViews(view: View) {
        withDrawView = bindingView.layoutWithdraw
        consentView  = bindingView.layoutConsent

        withDrawView.tvTitle.text = getString(R.string.withdraw)
        bindingView.changeLanguageText.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        setupListeners()
        initAudioPlayers()

        // When voice declaration is off for the user, the whole audio section is hidden, though
        // both players have already been created.
        if (!SmartUser.getInstance().isEkycActVoiceDeclEnabled) {
            bindingView.audioPlayLayout.visibility = View.GONE
        }

        // The session language wins. The stored preference, defaulting to "en", is used only when
        // the session value fails CommonUtils.isValidString and the fragment is still active.
        val language = ActivationSession.getInstance().declarationLanguage
        if (CommonUtils.isValidString(language)) {
            applyLanguage(language)
        } else if (isFragmentActive()) {
            applyLanguage(prefs!!.getString("selected_lang", "en").toString())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an RvActivity, because any other activity makes this cast throw when
        // the sheet attaches.
        rvCommunicator = context as RvActivity
    }

    private fun setupListeners() {
        // The Agree card is enabled only while the box is checked. onAgreeClicked checks the box
        // again and shows an alert if it is not ticked.
        bindingView.declarationCheckBox.setOnCheckedChangeListener { _, isChecked ->
            bindingView.cardViewPlay.isEnabled = isChecked
        }

        consentView.cardViewPlay.setOnClickListener {
            // Stops the withdrawal clip first so that the two clips never play together. The
            // withdrawal listener below mirrors this for the consent clip.
            if (withdrawAudio?.isPlaying() == true) {
                setPlayState(withDrawView, false)
                withdrawAudio!!.release()
            }
            toggleConsentAudio()
        }

        withDrawView.cardViewPlay.setOnClickListener {
            if (consentAudio?.isPlaying() == true) {
                setPlayState(consentView, false)
                consentAudio!!.release()
            }
            toggleWithdrawAudio()
        }

        bindingView.withdrawButton.setOnClickListener {
            // Hands the withdrawal message to the navigator with the flag set to true, then closes
            // the sheet even if its state was already saved.
            rvCommunicator.navigateTo(getString(R.string.withdraw_msg), true)
            dismissAllowingStateLoss()
        }

        // Agree and the language link share this fragment's onClick, which tells them apart by
        // view identity.
        bindingView.cardViewPlay.setOnClickListener(this)
        bindingView.changeLanguageText.setOnClickListener(this)
    }

    private fun initAudioPlayers() {
        withdrawAudio = MusicPlay(
            baseActivity.application, this,
            "ekyc_withdraw_audio.wav",
            object : AudioPlayListener {
                // Each listener writes only into its own card's time label and resets only that
                // card when playback completes.
                override fun onError(time: String) { withDrawView.tvTime.text = time }
                override fun onComplete() { setPlayState(withDrawView, false) }
            }
        )
        consentAudio = MusicPlay(
            baseActivity.application, this,
            "ekyc_consent_audio.wav",
            object : AudioPlayListener {
                override fun onError(time: String) { consentView.tvTime.text = time }
                override fun onComplete() { setPlayState(consentView, false) }
            }
        )
    }

    /**
     * Toggles by the player's own playing state. When it is playing, the card is reset and the
     * player released; otherwise the pause look is shown before playback starts.
     */
    private fun toggleConsentAudio() {
        if (consentAudio?.isPlaying() == true) {
            setPlayState(consentView, false)
            consentAudio!!.release()
        } else {
            setPlayState(consentView, true)
            consentAudio!!.play()
        }
    }

    private fun toggleWithdrawAudio() {
        if (withdrawAudio?.isPlaying() == true) {
            withdrawAudio!!.release()
            setPlayState(withDrawView, false)
        } else {
            setPlayState(withDrawView, true)
            withdrawAudio!!.play()
        }
    }

    /**
     * A pause icon, visible time label and orange background mean playing; a volume icon, hidden
     * label and grey background mean stopped.
     */
    private fun setPlayState(view: VideoCardBinding, isPlaying: Boolean) {
        if (isPlaying) {
            view.imgPlay.setImageResource(R.drawable.ic_pause)
            view.tvTime.visibility = View.VISIBLE
            view.cardViewPlay.setCardBackgroundColor(
                ContextCompat.getColor(baseActivity, R.color.light_orange_declaration_play_bg)
            )
        } else {
            view.imgPlay.setImageResource(R.drawable.ic_volume)
            view.tvTime.visibility = View.GONE
            view.cardViewPlay.setCardBackgroundColor(
                ContextCompat.getColor(baseActivity, R.color.grey_declaration_bg)
            )
        }
    }

    override fun onClick(v: View) {
        when (v) {
            bindingView.cardViewPlay -> onAgreeClicked()
            bindingView.changeLanguageText -> showLanguageDialog()
            else -> {}
        }
    }

    private fun onAgreeClicked() {
        if (!bindingView.declarationCheckBox.isChecked) {
            showAlert(getString(R.string.error_title), getString(R.string.pls_click_i_agree))
            return
        }
        navigateToAadhaarInput()
    }

    private fun showLanguageDialog() {
        // The dialog is shown only while the fragment is active. Any earlier dialog with the same
        // tag is removed in the same transaction, so two never stack.
        if (!isFragmentActive()) { return }
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("customer_first_declaration_dialog")
        if (prev != null) { ft.remove(prev) }

        val dialog = LanguageSelectionDialog.newInstance(
            object : StringCallback {
                override fun onMessage(language: String) {
                    // Stores the pick in the activation session before rebuilding, so a later
                    // initViews opens in that language and the dialog starts with it preselected.
                    ActivationSession.getInstance().declarationLanguage = language
                    applyLanguage(language)
                }
            },
            ActivationSession.getInstance().declarationLanguage
        )
        dialog.show(ft, "customer_first_declaration_dialog")
    }

    private fun applyLanguage(langCode: String) {
        // Codes outside these nine leave the current declaration text unchanged.
        when (langCode) {
            "kn" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_kn)
            "te" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_te)
            "hi" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_hi)
            "mr" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_mr)
            "gu" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_gu)
            "bn" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_bn)
            "ml" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_ml)
            "ta" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_ta)
            "en" -> populateDeclarationPoints(R.array.rv_ekyc_cust_decl_en)
        }
    }

    /**
     * Rebuilds the declaration list from a string array. Old rows are cleared first, so switching
     * language replaces the text instead of appending to it.
     */
    private fun populateDeclarationPoints(arrayOfDeclaration: Int) {
        val msisdn = RvSessionStore.INSTANCE.msisdn
        val points = resources.getStringArray(arrayOfDeclaration)
        bindingView.declarationLayout.removeAllViews()
        points.forEachIndexed { i, declPoints ->
            val pointView = layoutInflater.inflate(R.layout.layout_declaration_points, null) as TextView
            // Index 6 is formatted with "1", and indexes 0 and 8 with the session msisdn. For a
            // nine-entry array, rows 0 and 8 get the number, row 6 gets "1", and the other six are
            // shown as they are.
            when {
                i != 0 && i == 6 -> pointView.text = String.format(declPoints, "1")
                i == 0 || i == 8 -> pointView.text = String.format(declPoints, msisdn)
                else -> pointView.text = declPoints
            }
            bindingView.declarationLayout.addView(pointView)
        }
    }

    private fun navigateToAadhaarInput() {
        if (!isFragmentActive()) { return }
        // The swap and dismiss are posted to the UI thread after the activity check, so the
        // Aadhaar fragment replaces the base container before this sheet is dismissed.
        baseActivity.runOnUiThread {
            replaceFragment(R.id.baseContainer, FragmentCustomerAadhaarInputRV.create(), FragmentCustomerAadhaarInputRV.getTag())
            dialog?.dismiss()
        }
    }

    companion object {
        /**
         * A plain factory with no arguments; the screen reads its state from singletons and
         * preferences.
         */
        fun create(): FragmentCustomerDeclarationRVEkyc = FragmentCustomerDeclarationRVEkyc()
    }
}
