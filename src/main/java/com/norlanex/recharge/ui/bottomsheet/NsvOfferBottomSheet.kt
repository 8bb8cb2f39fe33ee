/*
 * Shows an offer text read from prefs under "RECH_NSV_OFFER" in a borderless, transparent-backed
 * dialog that cannot be cancelled. The explore button and the close icon are its only exits. Each
 * one posts a boolean result under "NsvCallBack" to the host activity's fragment manager and then
 * dismisses the dialog.
 */
package com.norlanex.recharge.ui.bottomsheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.recharge.databinding.NsvBottomsheetRechargeBinding

class NsvOfferBottomSheet : BaseBottomSheetDialogFragment() {
    private lateinit var binding: NsvBottomsheetRechargeBinding
    /**
     * Stays empty until initViews reads the stored offer; a missing prefs key also leaves it
     * empty.
     */
    private var nsvOffer = ""

    override fun onInitialize() {
        // Not in use for this fragment
    }

    companion object

    private fun setupClickListeners() {
        binding.btnExplore.setOnClickListener {
            onPositiveClick(it)
        }
        binding.imgNsvclose.setOnClickListener {
            onNegativeClick(it)
        }
    }

    private fun onPositiveClick(view: View)  {
        sendResult(true)
        dismissAllowingStateLoss()
    }

    private fun onNegativeClick(view: View)  {
        sendResult(false)
        dismissAllowingStateLoss()
    }

    /**
     * The listener registered under "NsvCallBack" reads "isPackExplore": true from the explore
     * button, false from the close icon. If the fragment has no activity, the safe calls skip
     * sending.
     */
    private fun sendResult(isExplore: Boolean){
        val result = Bundle()
        result.putBoolean("isPackExplore", isExplore)
        activity?.supportFragmentManager?.setFragmentResult("NsvCallBack", result)
    }

    override fun initViews(view: View) {
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
        // With back and outside taps disabled, the user can only leave through the two buttons, so
        // a result is always posted before dismissal.
        isCancelable = false

        nsvOffer = prefs.getString("RECH_NSV_OFFER", "")
        setupClickListeners()
        binding.run {
            tvPlandetailsNSV.text = nsvOffer
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so any access to it before this inflate throws.
        binding =  NsvBottomsheetRechargeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
