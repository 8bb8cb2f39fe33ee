/*
 * Shows a non-cancelable error dialog built from custom_error_dialog. The title and description
 * are hidden when blank, and the close icon is shown only when showClose is set. The positive
 * button and the close icon each call their DialogCallback method first and then dismiss the
 * dialog. Back presses and outside taps do not close it.
 */
package com.norlanex.core.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.norlanex.core.R

object ErrorDialog {
    interface DialogCallback {
        fun onPositiveClick()
        fun onCloseClick()
    }

    @JvmStatic
    fun showDialog(
        mContext: Context?,
        title: String?,
        description: String?,
        placeholderId: Int,
        btnTitle: String,
        showClose: Boolean,
        callback: DialogCallback
    ) {
        // Nothing is shown for a null context or for an Activity that is finishing, since showing
        // a dialog there would fail. Any non-Activity context passes this check.
        if (mContext != null && (mContext !is Activity || !mContext.isFinishing)) {
            val dialog = Dialog(mContext)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_error_dialog)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Setup all views
            val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
            val tvDescription = dialog.findViewById<TextView>(R.id.tvDescription)
            val imgPlaceHolder = dialog.findViewById<ImageView>(R.id.imageViewHeader)
            val btnPositive = dialog.findViewById<AppCompatButton>(R.id.btnPositive)
            val imgCloseBtn = dialog.findViewById<ImageView>(R.id.imageViewCross)
            if (CommonUtils.isValidString(title)) {
                tvTitle.text = title
            } else {
                tvTitle.visibility = View.GONE
            }
            if (CommonUtils.isValidString(description)) {
                tvDescription.text = description
            } else {
                tvDescription.visibility = View.GONE
            }
            // A blank btnTitle leaves the button text set by the layout.
            if (CommonUtils.isValidString(btnTitle)) {
                btnPositive.text = btnTitle
            }
            if (showClose) {
                imgCloseBtn.visibility = View.VISIBLE
            } else {
                imgCloseBtn.visibility = View.GONE
            }
            imgPlaceHolder.setImageResource(placeholderId)
            btnPositive.setOnClickListener { view: View? ->
                callback.onPositiveClick()
                dialog.dismiss()
            }
            imgCloseBtn.setOnClickListener { view: View? ->
                callback.onCloseClick()
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
