/*
 * Shows the declaration text and a checkbox, and keeps no state of its own beyond the binding:
 * everything it reports goes through the activity-scoped SimexMainActivityViewModel. A tick sends
 * a secondary ShowFragment intent carrying this screen's tag, onContinue sends Refreshing on the
 * primary channel, and markDeclarationAccepted locks the box in the ticked state.
 */
package com.norlanex.simexmodule.ui.dkyc.cusdeclaration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.databinding.CusDeclarationBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState

/**
 * DKYC customer declaration. Ticking it asks the earlier screens to validate again; when they
 * pass, onContinue moves on to the POS authentication.
 */
class CustomerDeclarationFragmentSimex : HiltCustomerDeclarationFragment() {

    companion object {
        fun newInstance(): CustomerDeclarationFragmentSimex = CustomerDeclarationFragmentSimex()

        fun tag(): String = CustomerDeclarationFragmentSimex::class.java.simpleName
    }

    /**
     * Scoped to the activity, so intents sent here reach the same instance the other SIM exchange
     * steps use.
     */
    private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
    private lateinit var binding: CusDeclarationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CusDeclarationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitialize() {}

    override fun initViews(view: View) {
        binding.tvDeclaration.text = getString(R.string.simex_customer_declaration)
        // Only a tick sends the intent; unticking sends nothing. Setting isChecked to true in
        // markDeclarationAccepted also fires this listener once if the box was unticked.
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) simexMainViewModel.sendSecondaryIntent(NavigationEvent.ShowFragment(tag()))
        }
    }

    fun onContinue() {
        simexMainViewModel.sendIntent(ViewState.Refreshing)
    }

    fun markDeclarationAccepted() {
        binding.checkBox.isChecked = true
        // Disabled after being ticked, so the user cannot untick an accepted declaration.
        binding.checkBox.isEnabled = false
    }
}
