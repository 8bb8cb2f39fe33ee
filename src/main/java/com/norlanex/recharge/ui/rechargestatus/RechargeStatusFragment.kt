/*
 * Shows a failed recharge in a bottom sheet. newInstance packs the amount and reason into the
 * arguments, onCreate reads them back into fields, and initViews writes them into the inflated
 * binding. initViews reads binding, so it must run after onCreateView has inflated it.
 */
package com.norlanex.recharge.ui.rechargestatus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.recharge.R
import com.norlanex.recharge.databinding.BottomsheetRechargeReasonBinding

class RechargeStatusFragment : BaseBottomSheetDialogFragment() {

    private lateinit var failureAmount: String
    private lateinit var failureReason: String
    private lateinit var binding : BottomsheetRechargeReasonBinding

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads. Both values are stored as plain
         * strings.
         */
        fun newInstance(
            failureAmount: String,
            failureReason: String
        ): RechargeStatusFragment {
            val bundle = bundleOf(
                "failureAmount" to failureAmount,
                "failureReason" to failureReason
            )
            val fragment = RechargeStatusFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onInitialize() {

    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View) {
        setClickListeners()

        /*Amount  and Reason */
        binding.tvAmountFailure.text = getString(R.string.recharge_rupees_symbol) + failureAmount
        binding.tvReasonFailure.text = "reason : " + failureReason
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null argument becomes "NA", so the sheet then shows the prefix followed
            // by NA.
            failureAmount  = it.getString("failureAmount", "NA")
            failureReason = it.getString("failureReason", "NA")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetRechargeReasonBinding.inflate(layoutInflater)
        return binding.root
    }
    private fun setClickListeners() {
        binding.imgCross.setOnClickListener {
            // dismissAllowingStateLoss closes the sheet even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
