/*
 * newInstance packs the shortfall flag, the fee text and the balance into the arguments, and
 * initViews reads them back to fill the sheet, so they come back with the fragment if it is
 * recreated. simExCustomer is not among them. It must be assigned before proceed is tapped with
 * enough balance, and as a plain field it is not restored on recreation.
 */
package com.norlanex.simexmodule.ui.shared.vilactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.DialogVilActivationBinding

/**
 * Bottom sheet with the SIM exchange fee and the POS balance. When the balance is short the
 * journey ends here; otherwise proceed hands the result "simexActivation" back to the screen that
 * showed it.
 */
class SimExchangeDialogFragment : VilActivationFragmentBase() {

    companion object {
        private const val KEY_SHORT = "balanceShort"
        private const val KEY_FEE = "fee"
        private const val KEY_BALANCE = "balance"

        /**
         * fee arrives already as text; balance is shown through Double.toString, so 250.0 reads
         * "250.0" and 99.5 reads "99.5" inside R.string.rs_symbol.
         */
        fun newInstance(balanceShort: Boolean, fee: String, balance: Double) =
            SimExchangeDialogFragment().apply {
                arguments = bundleOf(KEY_SHORT to balanceShort, KEY_FEE to fee, KEY_BALANCE to balance)
            }

        fun tag(): String = SimExchangeDialogFragment::class.java.simpleName
    }

    lateinit var simExCustomer: SimExCustomer

    private lateinit var binding: DialogVilActivationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogVilActivationBinding.inflate(inflater)
        return binding.root
    }

    override fun onInitialize() {}

    override fun initViews(view: View) {
        val args = requireArguments()
        val balanceShort = args.getBoolean(KEY_SHORT)
        binding.messageOne.text = getString(R.string.rs_symbol, args.getString(KEY_FEE))
        binding.messageTwo.text = getString(R.string.rs_symbol, args.getDouble(KEY_BALANCE).toString())
        binding.thirdMessageLayout.visibility = if (balanceShort) View.VISIBLE else View.GONE
        binding.messageThree.text = getString(R.string.error_simex_pos_ff_balance_ff)
        binding.closeImage.setOnClickListener { dismiss() }
        binding.proceedButton.setOnClickListener {
            // Reading the lateinit simExCustomer throws if it was never assigned; with a short
            // balance the field is not read at all.
            if (!balanceShort) setFragmentResult("simexActivation", bundleOf("msisdn" to simExCustomer.msisdn))
            dismiss()
        }
    }
}
