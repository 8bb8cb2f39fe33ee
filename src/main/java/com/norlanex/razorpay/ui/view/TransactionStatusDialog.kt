/*
 * Shows a non-cancelable bottom sheet with a header, message, status image and one action button.
 * newInstance packs the code, message and success flag into arguments, onCreate reads them back,
 * and onCreateView inflates and keeps the layout. initViews then binds that stored layout, so it
 * depends on onCreateView having run first. The button and the close icon both dismiss the sheet
 * and then run the optional callback.
 */
package com.norlanex.razorpay.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.razorpay.R

class TransactionStatusDialog : BaseBottomSheetDialogFragment() {

    private lateinit var tvHeader: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnOk: Button
    private lateinit var imageViewDialogue: ImageView
    private lateinit var ivCross: ImageView

    /**
     * Kept only in memory, not in the arguments; when it is null the button just dismisses the
     * sheet.
     */
    private var positiveCallback: (() -> Unit)? = null
    /**
     * Set only in onCreate from the arguments, so the dialog must be built through newInstance or
     * setupViews throws on access.
     */
    private lateinit var exceptionCode: String
    private lateinit var exceptionMsg: String
    private var isSuccess = false
    private lateinit var view: View

    companion object {
        private const val KEY_EXCEPTION_CODE = "exceptionCode"
        private const val KEY_EXCEPTION_MSG = "exceptionMsg"
        private const val KEY_IS_SUCCESS = "isSuccess"

        fun newInstance(exceptionCode: String, exceptionMsg: String, isSuccess: Boolean):
                TransactionStatusDialog {
            val fragment = TransactionStatusDialog()
            val args = Bundle()
            args.putString(KEY_EXCEPTION_CODE, exceptionCode)
            args.putString(KEY_EXCEPTION_MSG, exceptionMsg)
            args.putBoolean(KEY_IS_SUCCESS, isSuccess)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews(view: View) {
        // Back presses and outside taps cannot close the sheet; only the button or the cross can.
        isCancelable = false
        setupViews()
    }

    override fun onInitialize() {
    }

    private fun setupViews() {
        tvHeader = view.findViewById(R.id.tv_header)
        tvContent = view.findViewById(R.id.tv_content)
        imageViewDialogue = view.findViewById(R.id.iv_header)
        btnOk = view.findViewById(R.id.btn_ok)
        ivCross = view.findViewById(R.id.ivCross)

        tvHeader.text = exceptionCode
        tvContent.text = exceptionMsg
        btnOk.setOnClickListener { onOkClicked(it) }
        ivCross.setOnClickListener { onCloseClicked(it) }

        // Success shows the thank-you image and keeps the layout's button text; a failure whose
        // message contains MID_NOT_FOUND gets an OK button, and any other failure gets a try-again
        // button.
        if (isSuccess) {
            imageViewDialogue.setBackgroundResource(R.drawable.ic_thank_you)
        } else {
            if (exceptionMsg.contains("MID_NOT_FOUND")) {
                btnOk.text = getString(R.string.ok)
                imageViewDialogue.setBackgroundResource(R.drawable.ic_payment_failure)
            } else {
                imageViewDialogue.setBackgroundResource(R.drawable.ic_payment_failure)
                btnOk.text = getString(R.string.msg_try_again)
            }
        }
    }

    private fun onOkClicked(view: View) {
        // Dismisses first, tolerating an already saved state, then runs the callback.
        dismissAllowingStateLoss()
        positiveCallback?.invoke()
    }

    private fun onCloseClicked(view: View) {
        // Reuses the OK path so both controls behave identically.
        btnOk.performClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to empty text and a failure state.
            exceptionCode = it.getString(KEY_EXCEPTION_CODE, "")
            exceptionMsg = it.getString(KEY_EXCEPTION_MSG, "")
            isSuccess = it.getBoolean(KEY_IS_SUCCESS, false)
        }
    }

    fun setPositiveCallback(callback: () -> Unit) {
        positiveCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        view = inflater.inflate(R.layout.transaction_status_dialog, container, false)
        return view
    }
}
