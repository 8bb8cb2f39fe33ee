/*
 * Shows the customer declaration screen and moves on to the POS declaration once the customer
 * accepts it. onCreateView inflates the layout through data binding and stores the binding, and
 * initViews then fills the texts and wires the listeners through it. So initViews must run after
 * onCreateView; otherwise the lateinit access throws. The submit button's enabled state follows
 * the checkbox.
 */
package com.norlanex.rv.ui.declaration.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.DeclarationBinding
import com.norlanex.rv.ui.declaration.pos.FragmentRVPosDeclaration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentRVCustomerDeclaration : Hilt_FragmentRVCustomerDeclaration() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: DeclarationBinding

    override fun initViews(view: View) {
        // Both declaration strings take the same session msisdn as their format argument.
        dataBinding.tvDeclarationOne.text = getString(R.string.customer_declaration_rv_one, RvSessionStore.INSTANCE.msisdn)
        dataBinding.tvDeclarationFive.text = getString(R.string.customer_declaration_rv_five, RvSessionStore.INSTANCE.msisdn)
        setupListeners()
    }

    private fun setupListeners() {
        // Submit is only enabled once the customer accepts the declaration
        dataBinding.cbCustomerDeclaration.setOnCheckedChangeListener { _, isChecked ->
            dataBinding.btnSubmit.isEnabled = isChecked
        }
        dataBinding.btnSubmit.setOnClickListener {
            // Replaces whatever is in baseContainer with a new POS declaration fragment, tagged by
            // its class name so it can be found later.
            replaceFragment(R.id.baseContainer, FragmentRVPosDeclaration.create(), "FragmentRVPosDeclaration")
        }
    }

    companion object {

        fun create() : FragmentRVCustomerDeclaration {
            return FragmentRVCustomerDeclaration()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_rv_customer_declaration, container, false
        )
        return dataBinding.root
    }

    override fun onInitialize() {

    }
}
