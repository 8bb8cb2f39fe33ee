/*
 * Shows a non-cancelable dialog that invites the user to start (guideline) or retry a QR scan, or
 * skip it, and reports the outcome through QrDialogListener. onCreateDialog builds an AlertDialog
 * around createView(), which inflates the layout, caches the child views, applies the theme for
 * the current Type, sets the texts and wires the two buttons. An optional 11-second countdown
 * restarts from full time when the view is built. It reports onTimeout and dismisses the dialog
 * unless onDestroyView has cancelled it first. Subclasses can change the theme, the view and the
 * countdown through the open hooks, keeping the super calls.
 */
package com.ralnonex.tvcoresdk.external

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.ralnonex.tvcoresdk.R

/**
 * dialogType is fixed at construction and decides both the theme read from BaseTrustVisionSDK and
 * the button and description strings.
 */
open class BaseScanQrGuidelineDialog(protected val dialogType: Type) : DialogFragment() {
    enum class Type {
        GUIDELINE, RETRY
    }

    interface QrDialogListener {
        // triggered by clicking Start/Retry button
        fun onPositiveButtonClicked()

        // triggered by clicking Skip button
        fun onNegativeButtonClicked()

        // triggered when the countdown ends without any action
        fun onTimeout()
    }

    /**
     * Each of the three outcomes (button, skip, timeout) calls at most one method on this listener
     * and then dismisses the dialog; when it is null, the dialog only dismisses.
     */
    open var qrDialogListener: QrDialogListener? = null
    private var ivHeader: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvCountDown: TextView? = null
    private var tvDescription: TextView? = null
    private var btnPositive: Button? = null
    private var tvSkip: TextView? = null
    private var contentView: View? = null

    /**
     * Read again on every access, so a change to BaseTrustVisionSDK.theme shows up the next time
     * applyTheme runs.
     */
    private val currentScreenTheme: TVQrPopupTheme
        get() = if (dialogType == Type.GUIDELINE) BaseTrustVisionSDK.theme.qrGuidelinePopupTheme else BaseTrustVisionSDK.theme.qrRetryPopupTheme

    private var countDownTimer: CountDownTimer? = null

    /**
     * The fragment normally has no view of its own here, because the content goes into the
     * AlertDialog, so the background falls back to the cached contentView.
     */
    @CallSuper
    protected open fun applyTheme() {
        (view ?: contentView)?.setBackgroundColor(currentScreenTheme.backgroundColor)

        tvTitle?.applyLabelStyle(currentScreenTheme.titleLabelTheme)
        tvDescription?.applyLabelStyle(currentScreenTheme.descriptionTheme)
        tvCountDown?.applyLabelStyle(currentScreenTheme.timeoutLabelTheme)
        btnPositive?.applyLabelStyle(currentScreenTheme.primaryButtonTheme)
        tvSkip?.applyLabelStyle(currentScreenTheme.secondaryButtonTheme)

        // The header is hidden only when there is neither an image nor a default resource id; an
        // id of 0 counts as no default.
        if (currentScreenTheme.headerImage == null && currentScreenTheme.headerImageDefault == 0)
            ivHeader?.visibility = View.GONE
        else {
            ivHeader?.visibility = View.VISIBLE
            ivHeader?.setImage(
                currentScreenTheme.headerImage,
                currentScreenTheme.headerImageDefault
            )
        }
    }

    @CallSuper
    protected open fun createView(): View {
        // Inflated with a null parent, since the AlertDialog becomes its parent later. Views must
        // be cached before applyTheme runs, or its null-safe calls do nothing.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.tv_dialog_scan_qr_popup, null)
        contentView = view
        ivHeader = view.findViewById(R.id.iv_card)
        tvTitle = view.findViewById(R.id.tv_qr_title)
        tvCountDown = view.findViewById(R.id.tv_qr_countdown)
        tvDescription = view.findViewById(R.id.tv_qr_description)
        btnPositive = view.findViewById(R.id.btn_qr_positive)
        tvSkip = view.findViewById(R.id.tv_qr_skip)

        applyTheme()

        if (dialogType == Type.GUIDELINE) {
            btnPositive?.text = getString(R.string.tv_id_detection_qr_btn_start)
            tvDescription?.text = getString(R.string.tv_id_detector_qr_guideline_popup)
        } else {
            btnPositive?.text = getString(R.string.tv_id_detection_qr_retry)
            tvDescription?.text = getString(R.string.tv_id_detection_qr_retry_desc)
        }

        // The same shouldCountDown() result hides the label and skips the timer, so no countdown
        // runs when it returns false.
        tvCountDown?.visibility = if (shouldCountDown()) View.VISIBLE else View.GONE

        // start count down timer if shouldCountDown return true
        if (tvCountDown?.visibility == View.VISIBLE && shouldCountDown()) {
            startCountDownTimer()
            // Sets the first text right away, 11000 / 1000 = 11, instead of waiting for the first
            // tick.
            updateCountdownText(COUNT_DOWN_TIME)
        }

        btnPositive?.setOnClickListener {
            qrDialogListener?.onPositiveButtonClicked()
            dialog?.dismiss()
        }

        tvSkip?.setOnClickListener {
            qrDialogListener?.onNegativeButtonClicked()
            dialog?.dismiss()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setView(createView())
        val alertDialog = builder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches are ignored, so the dialog closes only through a button
        // or the timeout.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        return alertDialog
    }

    /**
     * The timer is created once and then cancelled and restarted, so each call starts again from
     * the full 11000 ms rather than stacking a second timer.
     */
    private fun startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer =
                object : CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
                    override fun onTick(millisUntilFinished: Long) {
                        updateCountdownText(millisUntilFinished)
                    }

                    override fun onFinish() {
                        updateCountdownText(0)
                        qrDialogListener?.onTimeout()
                        dialog?.dismiss()
                    }
                }
        }

        countDownTimer!!.cancel()
        countDownTimer!!.start()
    }

    /**
     * Seconds come from integer division, so 10999 ms shows as 10 and anything under 1000 ms shows
     * as 0.
     */
    private fun updateCountdownText(millisUntilFinished: Long) {
        tvCountDown?.let { tv ->
            val text =
                String.format(
                    getString(R.string.tv_id_detector_qr_countdown),
                    millisUntilFinished / 1000
                )
            tv.text = text
        }
    }

    override fun onDestroyView() {
        // Stops the timer so onFinish cannot report a timeout or dismiss after the view is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Subclasses return false to hide the countdown label and run no timer.
     */
    protected open fun shouldCountDown(): Boolean = true

    companion object {
        private val TAG = BaseScanQrGuidelineDialog::class.java.simpleName
        private const val COUNT_DOWN_TIME = 11000L
        private const val COUNT_DOWN_INTERVAL = 1000L
    }
}
