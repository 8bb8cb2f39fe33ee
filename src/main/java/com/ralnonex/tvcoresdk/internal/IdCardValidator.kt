/*
 * Checks that a QR string has the seven pipe-separated fields of an ID card record, each in its
 * expected format, and stops at the first field that fails.
 */
package com.ralnonex.tvcoresdk.internal

import java.util.regex.Pattern

internal object IdCardValidator {

    fun isValid(qrString: String?): Boolean {
        if (qrString == null || qrString.isEmpty()) {
            return false
        }
        val pieces = qrString.split("|").toTypedArray()
        var isValid = true
        if (pieces.size != 7) {
            isValid = false
        } else if (!Pattern.matches("\\d{12}", pieces[0])) {
            isValid = false
        } else if (!Pattern.matches("^|\\d{9}", pieces[1])) {
            isValid = false
        } else if (pieces[2].isEmpty()) {
            isValid = false
        } else if (!Pattern.matches(
                "((0[1-9])|([12][0-9])|(3[01]))((0[1-9])|(1[012]))((19|20)\\d{2})",
                pieces[3]
            )
        ) {
            isValid = false
        } else if (!isValidGender(pieces[4])) {
            isValid = false
        } else if (pieces[5].isEmpty()) {
            isValid = false
        } else if (!Pattern.matches(
                "((0[1-9])|([12][0-9])|(3[01]))((0[1-9])|(1[012]))((19|20)\\d{2})", pieces[6]
            )
        ) {
            isValid = false
        }
        return isValid
    }

    fun isValidGender(gender: String): Boolean {
        return "Nữ".equals(gender, ignoreCase = true) || "Nam".equals(gender, ignoreCase = true)
    }
}
