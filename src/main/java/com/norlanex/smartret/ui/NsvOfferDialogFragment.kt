/*
 * Shows a bottom sheet that can't be cancelled, holding the offer text saved under RECH_NSV_OFFER,
 * and reports the user's choice to the activity's fragment manager. The explore button sends
 * isPackExplore true and the close icon sends false, each under result key NsvCallBack, before the
 * sheet dismisses itself. To receive the choice, a listener must be registered on that manager
 * with that key.
 */
package com.norlanex.smartret.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.smartret.databinding.NsvBottomSheetBinding

class NsvOfferDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView; initViews and bindClickListeners read it, so they must run after the
     * view is inflated.
     */
    private lateinit var binding: NsvBottomSheetBinding
    private var offerText: String? = null


    override fun initViews(view: View) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        // Back presses and outside touches don't dismiss the sheet, so only the two buttons close
        // it.
        isCancelable = false
        offerText = prefs.getString("RECH_NSV_OFFER", "")
        bindClickListeners()
        binding.tvPlanDetailsNsv.text = offerText
    }

    override fun onInitialize() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = NsvBottomSheetBinding.inflate(inflater)
        return binding.rootView
    }

    private fun bindClickListeners() {
        binding.btnExplore.setOnClickListener {
            sendResult(true)
            dismissAllowingStateLoss()
        }
        binding.imgNsvClose.setOnClickListener {
            sendResult(false)
            dismissAllowingStateLoss()
        }
    }

    private fun sendResult(isPackExplore: Boolean) {
        val result = Bundle()
        result.putBoolean("isPackExplore", isPackExplore)
        // When no activity is attached, the result is dropped.
        activity?.supportFragmentManager?.setFragmentResult("NsvCallBack", result)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
