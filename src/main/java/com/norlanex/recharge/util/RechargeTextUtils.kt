/*
 * Text helpers: one gives chosen substrings of a TextView a given typeface, and two reformat
 * amount strings.
 */
package com.norlanex.recharge.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.TypefaceSpan
import androidx.appcompat.widget.AppCompatTextView
import com.norlanex.core.utils.CommonUtils
import kotlin.math.ceil

object RechargeTextUtils {
    /**
     * Applies the typeface to the first occurrence of each given substring.
     */
    fun applySpans(textView: AppCompatTextView, typeface: Typeface,
                   finalString: String, vararg strToBeSpan: String) {
        val builder = SpannableStringBuilder(finalString)
        try {
            for (s in strToBeSpan) {
                val startIndex = finalString.indexOf(s)
                val endIndex = startIndex + s.length
                builder.setSpan(CustomTypefaceSpan(typeface), startIndex, endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } catch (exception: Exception) {
            textView.text = builder
        }
        textView.setText(builder)
    }

    /**
     * Only drawing is overridden: it puts the given Typeface on the paint.
     */
    class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan(null as String?) {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }
    }

    /**
     * Drops a zero fraction, so "150.00" gives "150". "150.5" and unparsable text come back
     * unchanged.
     */
    fun formatWholeAmount(amount: String): String {
        return if (CommonUtils.isValidString(amount)) {
            try {
                val doubleValue = amount.toDouble()
                return if (doubleValue % 1 == 0.0) {
                    doubleValue.toInt().toString()
                } else {
                    amount
                }
            } catch (e: Exception) {
                amount
            }
        } else {
            amount
        }
    }

    /**
     * Returns the gap to the next multiple of ten. "43" gives ceil(4.3)*10 = 50, minus 43, so "7".
     * "40" gives "0". "43.5" also gives "7", because its fraction is dropped. Null or non-numeric
     * input throws.
     */
    fun getAmountToNextTen(customAmount: String?): String {
        val amount = customAmount!!.toDouble()
        val nextAmount = (ceil(amount / 10) * 10).toInt()
        val amountFraction = nextAmount - amount.toInt()
        return amountFraction.toString()
    }
}
