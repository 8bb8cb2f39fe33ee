package com.norlanex.smartret.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Shows and hides views, called either as ViewVisibilityHelper.hide(view) or, once imported, as
 * view.hide(); a fragment's short messages are shown as toasts.
 */
object ViewVisibilityHelper {
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmName("hideView")
    fun View.hide() = hide(this)

    @JvmName("showView")
    fun View.show() = show(this)

    /** Runs the action after every change of the field's text. */
    fun onTextChanged(editText: EditText, action: () -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = action()
        })
    }

    fun Fragment.showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
