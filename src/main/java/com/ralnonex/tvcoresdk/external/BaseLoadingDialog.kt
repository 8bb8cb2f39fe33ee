/*
 * Builds, shows and returns a loading dialog that holds a spinner image and an optional message;
 * the caller keeps the returned dialog so it can dismiss it.
 */
package com.ralnonex.tvcoresdk.external

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ralnonex.tvcoresdk.R

/**
 * A null context fails here with a NullPointerException from the !! operator.
 */
open class BaseLoadingDialog(context: Context?) : Dialog(context!!, R.style.tvLoadingDialog) {

    companion object {
        /**
         * JvmOverloads gives Java callers overloads that omit the trailing defaulted arguments, so
         * by default the dialog is not cancelable and has no cancel listener.
         */
        @JvmOverloads
        fun show(context: Context?, title: CharSequence?, message: CharSequence?, bitmap: Bitmap?, flag: Boolean = false, cancelable: Boolean = false, listener: DialogInterface.OnCancelListener? = null): BaseLoadingDialog {
            val dialog = BaseLoadingDialog(context)
            dialog.setTitle(title)
            dialog.setCancelable(cancelable)
            dialog.setOnCancelListener(listener)
            val view = View.inflate(context, R.layout.tv_layout_loading, null)
            val progressBar = view.findViewById<BaseLoadingProgressBar>(R.id.prograss_bar)
            progressBar?.setImage(bitmap, R.drawable.tv_loading_image)
            // progress message
            val messageTv: TextView? = view.findViewById(R.id.progress)
            // A null or empty message leaves the layout's own text in place.
            if (messageTv != null && message != null && "" != message) {
                messageTv.text = message
            }
            // Wrap-content sizing lets the dialog shrink to fit the spinner and the message.
            dialog.addContentView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.show()
            return dialog
        }
    }
}
