/*
 * Helps with view visibility, amount text and watching typed text. Every named wrapper goes
 * through the member extensions hide and show, which set GONE or VISIBLE. Only invisible and
 * setInvisible use INVISIBLE. Typed text can be followed either by a callback or by a flow that
 * adds its watcher when collected and removes it when collection stops.
 */
package com.norlanex.common.view.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.text.DecimalFormat

/**
 * Handles show/hide functionality for views
 */

object ViewVisibilityHelper {
    /**
     * Inside an object, a member extension on View compiles to the same JVM signature as
     * hide(view: View), so the distinct JvmName avoids a clash.
     */
    @JvmName("hideReceiver")
    fun View.hide() {
        visibility = View.GONE
    }

    @JvmName("showReceiver")
    fun View.show() {
        visibility = View.VISIBLE
    }

    fun hide(view: View) = view.hide()

    fun show(view: View) = view.show()

    fun hideView(view: View) = view.hide()

    fun showView(view: View) = view.show()

    fun setGone(view: View) = view.hide()

    fun setVisible(view: View) = view.show()

    fun GONE(view: View) = view.hide()

    fun VISIBLE(view: View) = view.show()

    fun hideDivider(view: View) = view.hide()

    /**
     * INVISIBLE hides the view but keeps its space in the layout, unlike the GONE used by the hide
     * wrappers.
     */
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun setInvisible(view: View) = invisible(view)

    /** An amount without a fraction shows as a whole number ("10.0" -> "10"); text that is no number stays. */
    fun formatAmount(amount: String): String =
        amount.toDoubleOrNull()?.let { DecimalFormat("0.##").format(it) } ?: amount

    /** Calls onChanged with the text after each edit. */
    fun setTextListener(editText: EditText, onChanged: (String) -> Unit) {
        // Each call adds a further watcher and none is ever removed, so two calls on one field run
        // both callbacks.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onChanged(s.toString())
        })
    }

    /** The edit's text after each change, as a flow. */
    fun textChanges(editText: EditText): Flow<CharSequence> = callbackFlow {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emits before afterTextChanged runs, and sends empty text for null; trySend never
                // suspends the UI thread, so a value is lost when the buffer is full.
                trySend(s ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        editText.addTextChangedListener(watcher)
        // Keeps the flow open until the collector cancels, then detaches the watcher from the
        // EditText; callbackFlow fails without this call.
        awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
