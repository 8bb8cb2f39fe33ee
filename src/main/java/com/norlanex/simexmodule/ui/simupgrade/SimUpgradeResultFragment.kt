/*
 * newInstance stores the outcome flag, message and number as arguments; initViews picks the tick
 * or error icon from the flag and shows the number and message together.
 */
package com.norlanex.simexmodule.ui.simupgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.norlanex.core.base.BaseFragment
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.databinding.SimupSuccessVilBinding

/** The outcome of a 4G SIM upgrade; home closes the journey. */
class SimUpgradeResultFragment : BaseFragment() {

    companion object {
        fun newInstance(isSuccess: Boolean, message: String, msisdn: String) = SimUpgradeResultFragment().apply {
            arguments = bundleOf("isSuccess" to isSuccess, "message" to message, "msisdn" to msisdn)
        }
    }

    private lateinit var binding: SimupSuccessVilBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SimupSuccessVilBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        val args = requireArguments()
        // getBoolean defaults to false, so absent arguments show the error icon.
        val isSuccess = args.getBoolean("isSuccess")
        binding.statusIcon.setImageResource(if (isSuccess) R.drawable.icon_ok_tick else R.drawable.ic_icon_error)
        // Reads as "number: message", e.g. "X" and "done" give "X: done"; a missing argument shows
        // as the text null through the string template.
        binding.messageText.text = "${args.getString("msisdn")}: ${args.getString("message")}"
        binding.btnHome.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onInitialize() {}
}
