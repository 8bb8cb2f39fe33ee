/*
 * Shows a numbered list of consent declaration points taken from a string array, and keeps a
 * continue button tied to a checkbox. initViews first fills the list and then wires the listeners.
 * Ticking the box enables the button, swaps its label and bolds the checkbox font. Pressing the
 * button replaces the content of posAddressVerificationContainer with DocumentInfoFragment.
 * onInitialize sets the action bar title with a back icon.
 */
package com.evlatix.declaration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.LayoutConsentDeclarationBinding
import com.evlatix.documents.DocumentInfoFragment

class DeclarationFragment : DeclarationBaseFragment() {
    private lateinit var bindingView: LayoutConsentDeclarationBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        bindingView = LayoutConsentDeclarationBinding.inflate(layoutInflater)
        return bindingView.root
    }

    override fun initViews(view: View) {
        // The list must be built before the listeners are wired, since both run from this one
        // setup call.
        populateDeclarationPoints(R.array.pos_verification_declaration_consent)
        bindListeners()
    }

    private fun bindListeners() {
        bindingView.apply {
            declarationCheckBox.setOnCheckedChangeListener { _, isChecked ->
                updateButtonState(isChecked)
            }
            continueButton.setOnClickListener {
                openDocumentInfo()
            }
        }
    }

    private fun populateDeclarationPoints(arrayOfDeclaration: Int) {
        val declarationList = resources.getStringArray(arrayOfDeclaration)
        // Clearing first means a second call rebuilds the list rather than adding duplicate rows.
        bindingView.declarationLayout.removeAllViews()
        declarationList.forEachIndexed { index, point ->
            val child = layoutInflater.inflate(
                R.layout.layout_pos_verification_declaration_points, null
            )
            val tvBulletNumber = child.findViewById(R.id.tvBulletsNumber) as TextView
            val tvDeclarationPoint = child.findViewById(R.id.tvDeclarationText) as TextView
            // index starts at zero, so the first point is labelled "1.", the second "2.", and so
            // on.
            tvBulletNumber.text = "${index + 1}."
            tvDeclarationPoint.text = point
            bindingView.declarationLayout.addView(child)
        }
    }


    /**
     * Runs only when the checkbox changes, so the button's first state comes from the layout and
     * not from here.
     */
    private fun updateButtonState(isChecked: Boolean) {
        bindingView.continueButton.apply {
            // Unchecking disables the button again and restores the continue label, so the two
            // states always mirror each other.
            isEnabled = isChecked
            text = if (isChecked)
                getString(R.string.pos_verification_start_pos_everification_btn_text)
            else
                getString(R.string.pos_verification_continue_button_text)
        }
        bindingView.declarationCheckBox.typeface = ResourcesCompat.getFont(
            baseActivity,
            if (isChecked) R.font.vi_bold
            else R.font.vi_regular
        )
    }


    private fun openDocumentInfo() {
        // The tag names this fragment inside the shared container, so it can be found later.
        replaceFragment(
            R.id.posAddressVerificationContainer,
            DocumentInfoFragment.create(),
            "FRAG_DOCUMENT_INFO_DETAILS"
        )
    }

    override fun onInitialize() {
        baseActivity?.setActionBarCustom(
            getString(R.string.pos_verification_title), ActionBarIcon.BACK, ""
        )
    }

    companion object {
        fun create() = DeclarationFragment()
    }
}
