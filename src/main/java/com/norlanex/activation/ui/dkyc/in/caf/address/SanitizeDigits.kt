package com.norlanex.activation.ui.dkyc.`in`.caf.address

/**
 * A spoken city or district name without the digits the recogniser may have put in it.
 */
fun String.sanitizeDigits(): String = replace(Regex("[0-9]"), "")
