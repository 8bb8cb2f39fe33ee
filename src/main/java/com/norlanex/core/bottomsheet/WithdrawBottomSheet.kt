package com.norlanex.core.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.norlanex.core.R
import com.norlanex.core.base.BaseBottomSheetDialogFragment

class WithdrawBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Held on each sheet rather than in arguments, so every sheet uses the callback from its own
     * newInstance call; a sheet restored by the system has none and only dismisses on a click.
     */
    private lateinit var withDrawCallback: WithdrawCallback

    companion object {

        @JvmStatic
        fun newInstance(strMessage: String, withDrawCallback: WithdrawCallback): WithdrawBottomSheet {

            val bundle = Bundle()
            bundle.putString("key_message", strMessage)

            val fragment = WithdrawBottomSheet()
            fragment.arguments = bundle
            fragment.withDrawCallback = withDrawCallback

            return fragment
        }
    }

    override fun onInitialize() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.withdraw_bottomsheet, container)
    }

    override fun initViews(view: View) {

        val mTvMessage: TextView = view.findViewById(R.id.tvMessage)
        val mBtnYes: AppCompatButton = view.findViewById(R.id.btnYes)
        val mBtnNo: AppCompatButton = view.findViewById(R.id.btnNo)

        // Missing arguments give a null message, which TextView shows as empty text.
        mTvMessage.text = arguments?.getString("key_message")

        mBtnYes.setOnClickListener { onYesClicked() }
        mBtnNo.setOnClickListener { onNoClicked() }
    }

    private fun onYesClicked() {
        // The callback, if set, runs before the dismiss check, whether or not the sheet then closes.
        if (this::withDrawCallback.isInitialized) withDrawCallback.onWithdrawConfirmed()
        if (isFragmentActive()) {
            dismissAllowingStateLoss()
        }
    }

    private fun onNoClicked() {
        if (this::withDrawCallback.isInitialized) withDrawCallback.onWithdrawCancelled()
        if (isFragmentActive()) {
            dismissAllowingStateLoss()
        }
    }

    interface WithdrawCallback {
        fun onWithdrawConfirmed()
        fun onWithdrawCancelled()
    }
}
