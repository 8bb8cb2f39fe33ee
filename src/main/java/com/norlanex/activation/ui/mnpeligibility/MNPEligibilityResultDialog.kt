/*
 * Shows the result of an MNP eligibility check in a dialog that back press and outside taps do not
 * close, and reports the user's confirmation to the parent fragment. newInstance stores the code,
 * message and result request key as arguments, onCreate reads them back, and initViews picks the
 * button text and icon from the code. The cross only dismisses. The main button dismisses and then
 * posts a fragment result under the stored key carrying the code, so the parent decides what
 * happens next.
 */
package com.norlanex.activation.ui.mnpeligibility

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.imageview.ShapeableImageView
import com.norlanex.activation.R
import com.norlanex.activation.databinding.MnpEligibilityDialogBinding
import com.norlanex.core.base.BaseDialogFragment

class MNPEligibilityResultDialog : BaseDialogFragment() {
    /**
     * All three default to an empty string, and missing arguments also become empty, which
     * initViews treats as a reason to dismiss.
     */
    private var errorMessage = ""
    private var errorCode = ""
    private var resultListenerReqKey = ""

    private lateinit var binding: MnpEligibilityDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            errorCode = it.getString(KEY_ERROR_CODE) ?: ""
            errorMessage = it.getString(KEY_ERROR_MESSAGE) ?: ""
            resultListenerReqKey = it.getString(KEY_RESULT_LISTENER_REQ_KEY) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inside this block setCancelable resolves to the fragment, not the window, so back press
        // and outside taps do not close the dialog; like the transparent background it only runs
        // if a dialog window already exists.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
        }
        binding = MnpEligibilityDialogBinding.inflate(inflater)
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // Width is 95% of the screen width, for example 1080 px gives 1026 px; height follows the
        // content.
        val width = (resources.displayMetrics.widthPixels * 0.95).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews(view: View) {
        // If either value is missing there is nothing to show, so the dialog is dismissed.
        if (errorCode.isEmpty() || errorMessage.isEmpty()) {
            dismissAllowingStateLoss()
        }
        binding.tvMNPEligibilityAlertBody.text = errorMessage
        // Only 100 and 102 get their own button text and icon; any other code, including the
        // repository's -1x5000 and -1x5001, falls to the error branch with a go-home button.
        when (errorCode) {
            ELIGIBLE_CODE -> {
                binding.btnMNPEligibilityAlert.text = getString(R.string.proceed_for_MNP)
                binding.ivMNPEligibilityAlertIcon.setImageResource(R.drawable.icon_mnp_eligible)

            }

            NOT_ELIGIBLE_CODE -> {
                binding.btnMNPEligibilityAlert.text = getString(R.string.go_home)
                binding.ivMNPEligibilityAlertIcon.setImageResource(R.drawable.icon_mnp_not_eligible)
            }

            else -> {
                binding.btnMNPEligibilityAlert.text = getString(R.string.go_home)
                binding.ivMNPEligibilityAlertIcon.setImageResource(R.drawable.icon_mnp_any_error)
            }
        }
        requireView().findViewById<ShapeableImageView>(R.id.ivCross).setOnClickListener(::onCloseClick)
        binding.btnMNPEligibilityAlert.setOnClickListener(::onConfirmClick)
    }

    /**
     * Closes without posting a fragment result, so the parent's listener is not called.
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * The result bundle carries only the code, not the message; a listener registered for
     * resultListenerReqKey receives it, for example 100 after an eligible check.
     */
    private fun onConfirmClick(view: View) {
        dismissAllowingStateLoss()
        parentFragmentManager.setFragmentResult(
            resultListenerReqKey,
            bundleOf(
                KEY_ERROR_CODE to errorCode
            )
        )
    }

    override fun onInitialize() {
    }

    companion object {
        val KEY_ERROR_CODE = "KEY_ERROR_CODE"
        val KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE"
        val KEY_RESULT_LISTENER_REQ_KEY = "KEY_RESULT_LISTENER_REQ_KEY"
        private const val ELIGIBLE_CODE = "100"
        private const val NOT_ELIGIBLE_CODE = "102"

        val factoryName: String
            get() = this::class.java.simpleName

        /**
         * The values go into the arguments Bundle so they survive fragment recreation and are read
         * back in onCreate.
         */
        fun newInstance(
            errorCode: String,
            errorMessage: String,
            resultListenerReqKey: String
        ): MNPEligibilityResultDialog {
            return MNPEligibilityResultDialog().apply {
                arguments = bundleOf(
                    KEY_ERROR_CODE to errorCode,
                    KEY_ERROR_MESSAGE to errorMessage,
                    KEY_RESULT_LISTENER_REQ_KEY to resultListenerReqKey
                )
            }
        }
    }
}
