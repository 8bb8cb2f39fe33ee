/*
 * An edit text that sets its own text size, height and font, and registers itself as its own
 * TextWatcher. It switches between a 12ssp regular style when empty and a 14ssp semi-bold style
 * once it holds text, then passes each watcher callback to an optional TextChangeListener.
 */
package com.norlanex.recharge.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R

class RechargeTextInputEdittext @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs), TextWatcher {

    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null
    /**
     * When null, the watcher callbacks are used only for the view's own styling.
     */
    private var textChangeListener: TextChangeListener? = null


    init {
        applyFonts(context)
    }

    private fun applyFonts(context: Context) {
        regularTypeface = ResourcesCompat.getFont(context, R.font.font_vi_regular)
        boldTypeface = ResourcesCompat.getFont(context, R.font.font_vi_semi_bold)

        // getDimension already returns scaled pixels, so the px unit keeps the size from being
        // scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._12ssp))
        regularTypeface?.let {
            this.typeface = it
        }

        this.height = CommonUtils.dpToPx(35, context)
        // Because the view watches itself, each text change, including setText, runs onTextChanged
        // below.
        addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      textChangeListener?.beforeTextChanged(s, start, count, after)
    }

    /**
     * Typing the first character (length 1) switches to 14ssp semi-bold, and deleting the last
     * character switches back to 12ssp regular; a null typeface leaves the current one in place.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // Smaller regular font for the empty hint state, larger semi-bold once text is entered
        if (text.isEmpty()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._12ssp))
            regularTypeface?.let {
                this.typeface = it
            }
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._14ssp))
            boldTypeface?.let {
                this.typeface = it
            }
        }
        // The listener is called after the style has changed, so it sees the updated size and
        // font.
        textChangeListener?.onTextChanged(text, start, before, count)


    }

    override fun afterTextChanged(s: Editable) {

       textChangeListener?.afterTextChanged(s)

    }



    interface TextChangeListener {
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable)
    }


}
