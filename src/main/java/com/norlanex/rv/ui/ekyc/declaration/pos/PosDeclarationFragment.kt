/*
 * Shows the POS declaration as a bottom sheet before the biometric scan and lets the agent change
 * its language. The text comes from a per-language string array, where two entries are filled in
 * with the customer's POI name and the outstation local reference. The language is read from
 * ActivationSession.declarationLanguage, or else from the "selected_lang" preference, which
 * defaults to "en". A choice made in the language dialog is written back to the session before the
 * points are rebuilt. Ticking the checkbox enables the scan button, which swaps in
 * FragmentPosBiometricRV and closes the sheet. The cross leaves the activation flow through the
 * host's RvNavigator.
 */
package com.norlanex.rv.ui.ekyc.declaration.pos

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norlanex.activation.databinding.AgentEkycPosDeclarationBottomsheetDialogBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.LocalRefDetails
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.multilanguage.LanguageSelectionDialog
import com.norlanex.ekyc.multilanguage.StringCallback
import com.norlanex.rv.R
import com.norlanex.rv.ui.RvActivity
import com.norlanex.rv.ui.RvNavigator
import com.norlanex.rv.ui.ekyc.pos.FragmentPosBiometricRV

/**
 * PosDeclarationFragment
 *
 * Declaration bottom sheet shown before the POS biometric scan.
 * The scan button is enabled once the declaration checkbox is ticked.
 * imgCross → exit activation flow.
 */

class PosDeclarationFragment : BaseBottomSheetDialogFragment() {

    private lateinit var rvCommunicator: RvNavigator
    private lateinit var bindingView: AgentEkycPosDeclarationBottomsheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingView = AgentEkycPosDeclarationBottomsheetDialogBinding.inflate(layoutInflater)
        return bindingView.root
    }

    override fun onInitialize() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an RvActivity, because this cast throws ClassCastException for any
        // other activity.
        rvCommunicator = context as RvActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ── View ──────────────────────────────────────────────────────────────────

    override fun initViews(view: View) {
        bindingView.tvChangeLanguage.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        setupClickListeners()
        val lang = ActivationSession.getInstance().declarationLanguage


        // An empty or invalid session language falls back to the stored preference, and then to
        // "en" when nothing is stored.
        if(CommonUtils.isValidString(lang)){
            applyLanguage(lang)
        }else{
            applyLanguage(prefs!!.getString("selected_lang","en").toString())
        }

        // Scroll to the end of the declaration
        bindingView.nestedScrollView.post {
            // Runs inside post so the scroll happens after layout, once the child's measured
            // height is known and the view can scroll to the last point.
            bindingView.nestedScrollView.smoothScrollTo(0, bindingView.nestedScrollView.getChildAt(0).height)
        }
    }

    private fun setupClickListeners() {

        // The scan button's enabled state follows the checkbox exactly, so unticking it disables
        // the scan again.
        bindingView.cbPosDeclaration.setOnCheckedChangeListener { _, isChecked ->
            bindingView.btnScanFingerPrint.isEnabled = isChecked
        }

        bindingView.tvChangeLanguage.setOnClickListener {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // A dialog already shown under the same tag is removed in the same transaction, so
            // repeated taps leave only one language dialog on screen.
            val previousFragment = childFragmentManager
                .findFragmentByTag("pos_second_declaration_dialog")
            previousFragment?.let { fragmentTransaction.remove(it) }
            LanguageSelectionDialog.newInstance(
                iLanguageSelection = object : StringCallback {
                    override fun onMessage(lang: String) {
                        // Saving to the session makes the dialog preselect this language next time
                        // and makes initViews reuse it when the view is rebuilt.
                        ActivationSession.getInstance().declarationLanguage =lang
                        applyLanguage(lang)
                    }
                },
                selectedLanguage = ActivationSession.getInstance().declarationLanguage
            ).show(fragmentTransaction, "pos_second_declaration_dialog")
        }

        bindingView.btnScanFingerPrint.setOnClickListener {
            // The sheet dismisses itself after the replace, so the biometric fragment is what
            // remains in baseContainer.
            FragmentPosBiometricRV.newInstance().let {
                replaceFragment(R.id.baseContainer, it, FragmentPosBiometricRV.getTag())
            }
            dismiss()
        }


        bindingView.imgCross.setOnClickListener {

            // The host receives the activation exit message, and dismissAllowingStateLoss lets the
            // sheet close even if the activity state has already been saved.
            rvCommunicator.navigateTo( getString(R.string.alert_exit_msg_activation),false)

            dismissAllowingStateLoss()
        }
    }

    /**
     * Shows the declaration points for [lang].
     */
    private fun applyLanguage(lang: String) {
        // Only these nine codes match, so any other code leaves llDeclaration as it is and shows
        // no points on the first call.
        when (lang) {
            "en" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_en)
            "hi" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_hi)
            "gu" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_gu)
            "bn" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_bn)
            "mr" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_mr)
            "ta" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_ta)
            "te" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_te)
            "kn" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_kn)
            "ml" -> showDeclarationPoints(R.array.rv_ekyc_pos_decl_ml)
        }

    }

    private fun showDeclarationPoints(arrayOfDeclaration: Int) {
        val poiName = ActivationSession.getInstance().ekycCustomerResponse.poi.name
        val session = ActivationSession.getInstance()
        val localRef: LocalRefDetails? =
            if (session.isOutstation) session.localRefDetails else null
        // Contact number and name show "--" unless the session is outstation and has local
        // reference details.
        val contactNo = if (session.isOutstation && localRef != null) localRef.contactNo else "--"
        val name = if (session.isOutstation && localRef != null) localRef.name else "--"
        val declarUrRvAgreementHeader = resources.getStringArray(arrayOfDeclaration)
        // Clearing first means a language change replaces the points instead of adding a second
        // set.
        bindingView.llDeclaration.removeAllViews()

        var index = 0
        for (s in declarUrRvAgreementHeader) {
            val txt= layoutInflater.inflate(R.layout.layout_declaration_points, null) as TextView
            // The fourth entry (index 3) takes the POI name, and the fifth (index 4) takes the
            // name and then the contact number. For example, in a six-entry array, entries 0, 1, 2
            // and 5 are shown unchanged.
            when (index) {
                3 -> txt.text = String.format(s, poiName)
                4 -> txt.text = String.format(s, name, contactNo)
                else -> txt.text = s
            }
            bindingView.llDeclaration.addView(txt)
            index++
        }
    }


    companion object {
        fun newInstance() = PosDeclarationFragment()
    }
}
