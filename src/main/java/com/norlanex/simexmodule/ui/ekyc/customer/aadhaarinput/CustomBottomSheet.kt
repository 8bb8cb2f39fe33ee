/*
 * Shows a bottom sheet with a message passed through fragment arguments and two actions.
 * newInstance stores the text under "msg", onCreate reads it back, and initViews puts it in
 * tvMessage and wires both buttons to onClick. Start marks simExCustomer for the switch to DKYC,
 * sends ViewState.Stopped to the activity-scoped SimexMainActivityViewModel it shares with its
 * host, and dismisses; close only dismisses.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.CustAadhaarBottomSheetSimexBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.ViewState

open class CustomBottomSheet : CustomBottomSheetBase(), View.OnClickListener {
    private lateinit var binding: CustAadhaarBottomSheetSimexBinding
    private val viewModel: SimexMainActivityViewModel by activityViewModels()
    private var msg: String? = null

    /**
     * Must be assigned before the start button is tapped, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var simExCustomer: SimExCustomer

    /**
     * Returns a new fragment and leaves the receiver's own msg unchanged.
     */
    fun newInstance(msg: String?): CustomBottomSheet {
        val fragment = CustomBottomSheet()
        val args = Bundle()
        args.putString("msg", msg)
        fragment.arguments = args
        return fragment
    }

    /**
     * Open so subclasses can change what the start action does after the flag is set.
     */
    open fun proceedToDkyc() {
        viewModel.sendIntent(ViewState.Stopped)
        dismiss()
    }

    override fun initViews(view: View) {
        requireView().findViewById<TextView>(R.id.tvMessage).text = msg
        binding.btnStartDKYC.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    override fun onInitialize() {

    }

    override fun onClick(v: View) {
        when {
            v == binding.btnStartDKYC -> {
                simExCustomer.setEkycToDkyc(true)
                proceedToDkyc()
            }
            v == binding.ivClose -> {
                dismiss()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            msg = requireArguments().getString("msg")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustAadhaarBottomSheetSimexBinding.inflate(inflater)
        return binding.root
    }
}
