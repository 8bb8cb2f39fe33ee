/*
 * Shows a bottom sheet with a refer-and-earn title, message and status icon, closed by one button.
 * newInstance packs the title and message into the arguments, onCreate copies them into companion
 * fields, and initViews writes them into the binding and picks the icon.
 */
package com.norlanex.recharge.ui.rechargestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.recharge.R
import com.norlanex.recharge.databinding.BottomsheetReferAndEarnStatusBinding

class ReferEarnDialog : BaseBottomSheetDialogFragment() {
    private lateinit var bindingView: BottomsheetReferAndEarnStatusBinding

    private fun onDismissClick(view: View) {
        // The isAdded check skips dismiss when the fragment is no longer attached to its host.
        if (isAdded) dismiss()
    }

    override fun initViews(view: View) {
        bindingView.tvReferandEarnTitle.text = referEarnTitle
        bindingView.tvReferandearnMessage.text = referEarnMessage
        // The error icon appears only when the message exactly equals the localized
        // recharge_something_wrong text; any other message, including an empty one, gets the tick.
        if (referEarnMessage == getString(R.string.recharge_something_wrong)) {
            bindingView.ivReferStatus.setImageResource(R.drawable.refer_error_recharge)
        } else {
            bindingView.ivReferStatus.setImageResource(R.drawable.recharge_icon_ok_tick)
        }
        bindingView.btnGobackHomeRefer.setOnClickListener {
            onDismissClick(it)
        }
    }

    override fun onInitialize() {

    }

    companion object {
        /**
         * These are companion fields, so every ReferEarnDialog shares them and the most recent
         * onCreate sets what all instances show.
         */
        private var referEarnTitle = "";
        private var referEarnMessage = "";
        fun newInstance(title: String, message: String): ReferEarnDialog {
            return ReferEarnDialog().apply {
                arguments = bundleOf("referearntitle" to title, "referearnmessage" to message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to an empty string, which shows as blank text and the tick
            // icon.
            referEarnTitle = it.getString("referearntitle") ?: ""
            referEarnMessage = it.getString("referearnmessage") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bindingView = BottomsheetReferAndEarnStatusBinding.inflate(layoutInflater)
        return bindingView.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
