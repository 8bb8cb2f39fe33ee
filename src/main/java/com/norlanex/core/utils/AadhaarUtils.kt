package com.norlanex.core.utils

/**
 * Aadhaar number checks. The last digit of an Aadhaar number (12 digits, not starting with 0 or 1)
 * or a VID (16 digits) is a Verhoeff check digit over the others.
 */
object AadhaarUtils {
    private val multiplication = arrayOf(
        intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), intArrayOf(1, 2, 3, 4, 0, 6, 7, 8, 9, 5),
        intArrayOf(2, 3, 4, 0, 1, 7, 8, 9, 5, 6), intArrayOf(3, 4, 0, 1, 2, 8, 9, 5, 6, 7),
        intArrayOf(4, 0, 1, 2, 3, 9, 5, 6, 7, 8), intArrayOf(5, 9, 8, 7, 6, 0, 4, 3, 2, 1),
        intArrayOf(6, 5, 9, 8, 7, 1, 0, 4, 3, 2), intArrayOf(7, 6, 5, 9, 8, 2, 1, 0, 4, 3),
        intArrayOf(8, 7, 6, 5, 9, 3, 2, 1, 0, 4), intArrayOf(9, 8, 7, 6, 5, 4, 3, 2, 1, 0)
    )
    private val permutation = arrayOf(
        intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), intArrayOf(1, 5, 7, 6, 2, 8, 3, 0, 9, 4),
        intArrayOf(5, 8, 0, 3, 7, 9, 6, 1, 4, 2), intArrayOf(8, 9, 1, 6, 0, 4, 3, 5, 2, 7),
        intArrayOf(9, 4, 5, 3, 1, 2, 6, 8, 7, 0), intArrayOf(4, 2, 8, 6, 5, 7, 3, 9, 0, 1),
        intArrayOf(2, 7, 9, 3, 8, 0, 6, 4, 1, 5), intArrayOf(7, 0, 4, 6, 9, 1, 3, 2, 5, 8)
    )

    /** True when the digits end with their Verhoeff check digit. */
    @JvmStatic
    fun isValidVerhoeff(number: String): Boolean {
        if (number.isEmpty() || !number.all { it in '0'..'9' }) return false
        var check = 0
        number.reversed().forEachIndexed { i, digit ->
            check = multiplication[check][permutation[i % 8][digit - '0']]
        }
        return check == 0
    }

    /** A 12 digit Aadhaar number: first digit 2 to 9 and a valid check digit. */
    @JvmStatic
    fun isValidAadhaar(number: String): Boolean =
        number.length == 12 && number[0] in '2'..'9' && isValidVerhoeff(number)
}
