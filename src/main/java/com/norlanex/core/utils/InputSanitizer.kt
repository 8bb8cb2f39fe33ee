/*
 * String cleaners for user-entered text. sanitizeText calls removeSpecialChars, which strips a
 * fixed set of symbols, collapses runs of whitespace into one space and trims; sanitizeText then
 * drops double quotes. The two ekyc methods instead remove whatever matches a regex pattern held
 * by the SmartUser singleton and trim the result. All four methods return an empty string for
 * input that fails CommonUtils.isValidString.
 */
package com.norlanex.core.utils

import com.norlanex.core.model.SmartUser
import org.apache.log4j.Logger

class InputSanitizer {

    companion object {
        private val logger = Logger.getLogger(javaClass.canonicalName)

        @JvmStatic
        fun sanitizeText(input: String?): String? {
            var output: String? = ""
            if (CommonUtils.isValidString(input)) {
                output = removeSpecialChars(input)
                output = output?.replace("\"", "")
            }
            return output
        }

        @JvmStatic
        fun removeEkycAddressBlockingChars(input: String?): String? {
            var output = ""
            logger.info("removeEkycAddressBlockingChar input $input")
            val combinedPattern = SmartUser.getInstance().ekycAddressPattern
            logger.info("removeEkycAddressBlockingChar combinedPattern $combinedPattern")
            if (CommonUtils.isValidString(input)) {
                // The pattern from SmartUser is compiled on every call; the trim drops spaces and
                // control characters at both ends. For example, pattern "[#]" turns "  12 Main Rd#
                // " into "12 Main Rd".
                output = input!!.replace(combinedPattern.toRegex(), "").trim { it <= ' ' }
            }
            logger.info("removeEkycAddressBlockingChar output $output")
            return output
        }

        @JvmStatic
        fun removeFatherNameBlockingChars(input: String?): String? {
            logger.info("removeFatherNameBlockingChar input $input")
            var output = ""
            val combinedPattern = SmartUser.getInstance().ekycFatherNamePattern
            logger.info("removeFatherNameBlockingChar combinedPattern $combinedPattern")
            if (CommonUtils.isValidString(input)) {
                // Same steps as the address variant, but with the father-name pattern from
                // SmartUser.
                output = input!!.replace(combinedPattern.toRegex(), "").trim { it <= ' ' }
            }
            logger.info("removeFatherNameBlockingChar output $output")
            return output
        }

        @JvmStatic
        fun removeSpecialChars(input: String?): String? {
            var output: String? = null
            if (CommonUtils.isValidString(input)) {
                // Removes ! " < = > ? ^ _ ` ' | backslash @ { } ~ [ ]; for example "  a@b  [c] "
                // becomes "  ab  c ", then " ab c ", then "ab c".
                val blockingPattern = "[!\"<=>?^_`'|\\\\@{}~\\[\\]]"
                output = input?.replace(blockingPattern.toRegex(), "")
                output = output?.replace("\\s+".toRegex(), " ")
                output = output?.trim()
            } else {
                output = ""
            }
            return output
        }
    }

}
