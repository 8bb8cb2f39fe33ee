/*
 * Bottom sheet that shows a block of benefits text and closes when its cross icon is tapped.
 * newInstance puts the text in the arguments bundle, onCreate reads it into a field, and
 * onCreateView inflates the binding. initViews then wires the close button and writes the text, so
 * it relies on both earlier steps having run.
 */
package com.norlanex.recharge.ui.planselectionstep2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.recharge.databinding.LayoutViewMoreBenefitsBinding

class BenefitsBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var bindingView: LayoutViewMoreBenefitsBinding
    private lateinit var benefits: String

    override fun initViews(view: View) {
        setupCloseButton()
        bindingView.tvBenefits.text = benefits
    }

    companion object {
        fun newInstance(benefits: String): BenefitsBottomSheet {
            val bundle = bundleOf(
                Pair("benefits", benefits)
            )
            return BenefitsBottomSheet().apply { arguments = bundle }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle lacks the key the text becomes "NA"; with no arguments at all the lateinit
        // field stays unset.
        arguments?.let { bundle ->
            benefits = bundle.getString("benefits", "NA")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = LayoutViewMoreBenefitsBinding.inflate(layoutInflater)
        return bindingView.root
    }

    private fun setupCloseButton(){
        bindingView.imgCross.setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    private fun onCloseClicked(context: BenefitsBottomSheet, view: View){
        // dismissAllowingStateLoss lets the dismissal go through even after the host's state has
        // been saved.
        context.dismissAllowingStateLoss()
    }

    override fun onInitialize() {

    }
}
