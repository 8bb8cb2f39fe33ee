/*
 * Shows a bottom sheet of declaration points the agent accepts before fingerprint scanning, in a
 * language the user can change. initViews underlines the language link, wires the listeners, then
 * picks the session's declaration language or, failing that, the stored preference, and fills the
 * list. applyDeclarationLanguage maps a language code to a string array, and
 * populateDeclarationPoints inflates one TextView per entry, filling customer and local reference
 * details into two fixed positions. Choosing a language saves it to ActivationSession and
 * re-renders, so the choice is kept for later openings. The scan button and the close icon both
 * call back into the target fragment and then dismiss.
 */
package com.norlanex.activation.ui.ekyc.AgentAuth

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norlanex.activation.R
import com.norlanex.activation.databinding.AgentEkycPosDeclarationBottomsheetDialogBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.multilanguage.LanguageSelectionDialog
import com.norlanex.ekyc.multilanguage.StringCallback

class DeclarationFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; any access before that throws.
     */
    private lateinit var bindingView: AgentEkycPosDeclarationBottomsheetDialogBinding

    companion object {
        @JvmStatic
        fun create(): DeclarationFragment = DeclarationFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own layoutInflater rather than the one passed in, and not
        // attached to container.
        bindingView = AgentEkycPosDeclarationBottomsheetDialogBinding.inflate(layoutInflater)
        return bindingView.root
    }

    override fun initViews(view: View?) {
        // The assignment replaces all existing paint flags with underline alone.
        bindingView.tvChangeLanguage.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        setupListeners()

        // Without a declaration language, falls back to the language selected in preferences.
        val language = ActivationSession.getInstance().getDeclarationLanguage()
        if (CommonUtils.isValidString(language)) {
            applyDeclarationLanguage(language)
        } else {
            // prefs must be non-null here or the !! throws. A missing preference falls back to
            // "en".
            val deviceLang = prefs!!.getString("selected_lang", "en").toString()
            applyDeclarationLanguage(deviceLang)
        }
        // Scroll NestedScrollView to the bottom once it is laid out
        bindingView.nestedScrollView.post {
            // Posting waits for layout so the child height is known, then scrolls to the end of
            // the content.
            bindingView.nestedScrollView.smoothScrollTo(0, bindingView.nestedScrollView.getChildAt(0).height)
        }
    }

    private fun setupListeners() {
        // The scan button is enabled only while the box is checked; its starting state comes from
        // the layout.
        bindingView.cbPosDeclaration.setOnCheckedChangeListener { _, isChecked ->
            bindingView.btnScanFingerPrint.isEnabled = isChecked
        }
        bindingView.tvChangeLanguage.setOnClickListener {
            val ft = childFragmentManager.beginTransaction()
            // Removing any dialog already shown under this tag keeps repeated taps from stacking
            // two language dialogs.
            val prev = childFragmentManager.findFragmentByTag("pos_second_declaration_dialog")
            if (prev != null) ft.remove(prev)
            val newFragment = LanguageSelectionDialog.newInstance(object : StringCallback {
                override fun onMessage(language: String) {
                    ActivationSession.getInstance().setDeclarationLanguage(language)
                    applyDeclarationLanguage(language)
                }
            }, ActivationSession.getInstance().getDeclarationLanguage())
            newFragment.show(ft, "pos_second_declaration_dialog")
        }
        // The target fragment must be a BaseClassActivation, or the cast throws when the button is
        // tapped.
        bindingView.btnScanFingerPrint.setOnClickListener {
            (targetFragment as BaseClassActivation).restorePreviousFragment("FragmentAdditionalEkyc")
            dismiss()
        }
        bindingView.imgCross.setOnClickListener {
            (targetFragment as BaseClassActivation).openWithdrawBottomSheet(getString(R.string.alert_exit_msg_activation), false)
            // dismissAllowingStateLoss still dismisses after the state has been saved, where
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    private fun applyDeclarationLanguage(lang: String) {
        // A code outside these nine does nothing: on first display the list stays empty, and after
        // a switch the previous language stays on screen.
        when (lang) {
            "en" -> populateDeclarationPoints(R.array.pos_decl_en)
            "hi" -> populateDeclarationPoints(R.array.pos_decl_hi)
            "bn" -> populateDeclarationPoints(R.array.pos_decl_bn)
            "ta" -> populateDeclarationPoints(R.array.pos_decl_ta)
            "te" -> populateDeclarationPoints(R.array.pos_decl_te)
            "kn" -> populateDeclarationPoints(R.array.pos_decl_kn)
            "ml" -> populateDeclarationPoints(R.array.pos_decl_ml)
            "mr" -> populateDeclarationPoints(R.array.pos_decl_mr)
            "gu" -> populateDeclarationPoints(R.array.pos_decl_gu)
        }
    }

    private fun populateDeclarationPoints(arrayOfDeclaration: Int) {
        val customerName = ActivationSession.getInstance().getEkycCustomerResponse().getPoi().getName()
        val session      = ActivationSession.getInstance()
        // "--" is shown when the customer is not outstation or no local reference is stored.
        var localRefContact = "--"
        var localRefName = "--"
        if (session.isOutstation()) {
            session.getLocalRefDetails()?.let {
                localRefContact = it.contactNo
                localRefName = it.name
            }
        }

        val points = resources.getStringArray(arrayOfDeclaration)
        bindingView.llDeclaration.removeAllViews()
        // Entry 4 gets the customer name, and entry 5 gets the reference name and then the
        // contact. Every language array must keep those placeholders at the same positions, or
        // String.format fills the wrong line or throws on a missing argument.
        for ((index, declPoints) in points.withIndex()) {
            val tv = layoutInflater.inflate(R.layout.layout_declaration_points, null) as TextView
            tv.text = when (index) {
                4 -> String.format(declPoints, customerName)
                5 -> String.format(declPoints, localRefName, localRefContact)
                else -> declPoints
            }
            bindingView.llDeclaration.addView(tv)
        }
    }

    override fun onInitialize() {
    }

    // ==============================
    // LIFECYCLE
    // ==============================
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
