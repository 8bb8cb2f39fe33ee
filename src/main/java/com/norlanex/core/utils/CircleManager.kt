package com.norlanex.core.utils

import com.norlanex.core.prefs.PrefsManager

/**
 * Telecom circles by code: their names, the consolidated circle a merged circle now belongs to (kept
 * at login), and the circles with their own porting rules (Jammu and Kashmir, Assam, North East).
 */
class CircleManager private constructor() {

    private val circleNames = mapOf(
        "1" to "Mumbai", "2" to "Gujarat", "3" to "Andhra Pradesh", "4" to "Karnataka", "5" to "Chennai",
        "6" to "Kolkata", "7" to "West Bengal", "8" to "Rajasthan", "9" to "Maharashtra and Goa",
        "10" to "Tamil Nadu", "11" to "Kerala", "12" to "Odisha", "13" to "Assam", "14" to "North East",
        "15" to "Madhya Pradesh", "16" to "Bihar", "17" to "Delhi", "18" to "Haryana", "19" to "Punjab",
        "20" to "UP East", "21" to "UP West", "22" to "Himachal Pradesh", "23" to "Jammu and kashmir"
    )

    /** "0023", "23" and "JK" are one circle: codes are compared without leading zeros. */
    private fun normalise(circle: String?): String =
        circle?.trim()?.trimStart('0')?.let { if (it.equals("JK", true)) "23" else it } ?: ""

    fun getCircleName(circle: String?): String = circleNames[normalise(circle)] ?: circle.nonEmptyOrEmpty()

    fun getMappedCircle(circle: String?): String =
        PrefsManager.getInstance().getString("consolidated_circle", "").takeIf { it.isValidString() } ?: circle.nonEmptyOrEmpty()

    fun isJkCircle(circle: String?): Boolean = normalise(circle).let { it == "23" || it.equals("JK", true) }

    /** Jammu and Kashmir, Assam and North East allow a porting date up to 30 days ahead. */
    fun hasExtendedPortingWindow(circle: String?): Boolean =
        isJkCircle(circle) || normalise(circle).let { it == "13" || it == "14" || it.equals("AS", true) || it.equals("NE", true) }

    companion object {
        @JvmStatic
        val instance = CircleManager()
    }
}
