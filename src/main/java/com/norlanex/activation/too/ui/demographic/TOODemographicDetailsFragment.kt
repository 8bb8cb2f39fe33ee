/*
 * Shows the customer's masked demographic profile and opens the transferor details screen when the
 * button is pressed. The view model is attached to the binding along with this fragment as
 * lifecycle owner. The view model is then asked to build the profile, which it posts as LiveData
 * for the layout to show.
 */
package com.norlanex.activation.too.ui.demographic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.databinding.TooDemographicDetailsBinding
import com.norlanex.activation.too.ui.transferordetails.TransferorsDetailsFragment

class TOODemographicDetailsFragment : TOODemographicDetailsFragmentBase(), View.OnClickListener {
    private val viewModel by viewModels<TOODemographicDetailsViewModel>()
    private lateinit var binding: TooDemographicDetailsBinding

    companion object {
        private val TAG = TOODemographicDetailsFragment::class.java.simpleName
        fun getTag() = TAG
        fun newInstance(): TOODemographicDetailsFragment {
            return TOODemographicDetailsFragment()
        }
    }

    override fun onInitialize() {
    }

    override fun initViews(view: View) {
        binding.viewModel = viewModel
        // Without a lifecycle owner, data binding does not observe LiveData, so the posted profile
        // would never refresh the views.
        binding.lifecycleOwner = this

        binding.button.setOnClickListener(this)
        binding.tilLocality.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        // The !! throws if baseActivity is null, so this must run while the fragment has an
        // activity.
        binding.tilLocality.setEndIconDrawable(ContextCompat.getDrawable(baseActivity!!, R.drawable.ic_location))

        // Runs last, once the binding has its view model and owner, so the posted profile reaches
        // the layout.
        viewModel.prepareProfile()
    }

    private fun openTransferorsDetails() {
        // If the fragment is not active, the click is dropped and nothing is added.
        if (isFragmentActive()) {
            addFragment(R.id.content_main_db, TransferorsDetailsFragment.newInstance(), true, TransferorsDetailsFragment.getTag())
        }
    }

    override fun onClick(v: View) {
        when {
            // Compares by identity, so any other view passed in falls through and does nothing.
            v === binding.button -> {
                openTransferorsDetails()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is set here and read in initViews, so that method has to run after this one or
        // the lateinit read throws.
        binding = TooDemographicDetailsBinding.inflate(inflater, container, false)
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
