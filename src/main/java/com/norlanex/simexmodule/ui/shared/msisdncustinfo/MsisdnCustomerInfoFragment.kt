/*
 * Takes the customer's mobile number, passes it to MsisdnCustomerInfoViewModel once it is ten
 * characters long, and turns the view model's one-shot events into screen changes. Events arrive
 * on effectChannel and are read as a flow while the view exists. Depending on the event, the
 * screen shows an error, reveals or hides the details block, opens SimExchangeDialogFragment with
 * the event's fee and balance, or opens MpinFragmentSimex. A simexActivation child result also
 * opens the MPIN sheet, and crossBtnClick hides the details.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentMsisdnCustomerInfoBinding
import com.norlanex.simexmodule.ui.shared.mpinsimex.MpinFragmentSimex
import com.norlanex.simexmodule.ui.shared.vilactivation.SimExchangeDialogFragment
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * First SIM exchange step: the customer's 10-digit number is looked up, the masked details are
 * shown, and a customer that passes every check goes on to the MPIN sheet.
 */
class MsisdnCustomerInfoFragment : MsisdnCustomerInfoFragmentBase() {

    companion object {
        fun newInstance(): MsisdnCustomerInfoFragment = MsisdnCustomerInfoFragment()

        fun tag(): String = MsisdnCustomerInfoFragment::class.java.simpleName
    }

    lateinit var hypervergeSession: HypervergeSession

    lateinit var simExCustomer: SimExCustomer

    private val viewModel: MsisdnCustomerInfoViewModel by viewModels()
    private lateinit var binding: FragmentMsisdnCustomerInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMsisdnCustomerInfoBinding.inflate(inflater)
        // Data binding follows the view's lifecycle rather than the fragment's, so layout
        // observers stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onInitialize() {}

    override fun initViews(view: View) {
        binding.etMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                val msisdn = editable.toString()
                // Exactly ten characters triggers a lookup. Any other length only hides the
                // details, and the error text stays visible until the next ten-character entry.
                // Each edit that lands on ten characters, e.g. retyping the last digit, sends a
                // fresh MsisdnEntered.
                if (msisdn.length == 10) {
                    binding.tvErrorMsg.visibility = View.GONE
                    viewModel.processUserIntent(MsisdnEvent.MsisdnEntered(msisdn))
                } else {
                    hideCustomerDetails()
                }
            }
        })
        // Both listeners are registered on childFragmentManager, so only results set on that
        // manager reach them.
        childFragmentManager.setFragmentResultListener("crossBtnClick", viewLifecycleOwner) { _, _ ->
            hideCustomerDetails()
        }
        childFragmentManager.setFragmentResultListener("simexActivation", viewLifecycleOwner) { _, _ ->
            showMpin()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // With receiveAsFlow, each event is taken by one collector only once. The coroutine is
            // cancelled when the view is destroyed.
            viewModel.effectChannel.receiveAsFlow().collect { event -> onUiEvent(event) }
        }
    }

    /**
     * ShowMessage and ShowError are handled alike, and both also hide the details block through
     * showError.
     */
    private fun onUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.LoadingState -> if (event.loading) showLoading() else hideLoading()
            is UiEvent.Refreshing -> binding.llCustomerDetails.visibility =
                if (event.refreshing) View.VISIBLE else View.GONE
            is UiEvent.ShowMessage -> showError(event.message)
            is UiEvent.ShowError -> showError(event.message)
            is UiEvent.RvEkycNavigation -> {
                // The dialog is shown on the child manager, the same one whose simexActivation and
                // crossBtnClick results are listened for in initViews.
                val dialog = SimExchangeDialogFragment.newInstance(
                    event.isAllowFor, event.retEntitySimexFee, event.balance
                )
                dialog.show(childFragmentManager, SimExchangeDialogFragment.tag())
            }
            // Not barred for outgoing calls: the agent confirms with the MPIN.
            is UiEvent.ClearState -> showMpin()
            is UiEvent.NoOp -> Unit
        }
    }

    private fun showMpin() {
        // With isCancelable false, back or an outside tap cannot dismiss the sheet. It can open
        // from ClearState or from the simexActivation result, and each call adds a new instance
        // under the same tag.
        MpinFragmentSimex.createInstance().also { it.isCancelable = false }
            .show(childFragmentManager, MpinFragmentSimex::class.java.simpleName)
    }

    private fun showError(message: String?) {
        binding.tvErrorMsg.text = message
        binding.tvErrorMsg.visibility = View.VISIBLE
        // Every error also hides the details, so a failed lookup does not leave the previous
        // customer's details on screen.
        hideCustomerDetails()
    }

    fun hideCustomerDetails() {
        binding.llCustomerDetails.visibility = View.GONE
    }
}
