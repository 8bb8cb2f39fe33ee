/*
 * Works out an incoming-validity label from an outgoing validity date. It looks up the customer
 * circle's day count in a '#'-separated list of "circle_days" entries, then adds that many days to
 * the date. Any missing circle, empty input or unparsable date yields "--".
 */
package com.norlanex.recharge.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.apache.log4j.Logger

object ValidityCalculator {
    private val LOG = Logger.getLogger(javaClass.simpleName)

    /**
     * Text up to the first colon is dropped, so a labelled value such as "Valid till: <date>"
     * still parses. The dd-MMM-yy form is re-parsed through dd-MM-yy, and then the Calendar rolls
     * over month and year ends as needed.
     */
    private fun shiftDate(incomingValidityDays: String, dayToAdd: Int): String {
        return try {
            val out = SimpleDateFormat("dd-MMM-yy")
            val `in` = SimpleDateFormat("dd-MM-yy")
            var validityDate = incomingValidityDays
            if (validityDate.contains(":")) {
                validityDate = validityDate.substring(validityDate.indexOf(":") + 1).trim()
            }
            val date = out.parse(validityDate)
            val parsedDate: Date? = `in`.parse(`in`.format(date))
            val c = Calendar.getInstance()
            c.time = parsedDate
            c.add(Calendar.DAY_OF_MONTH, dayToAdd)
            val shiftedDate = c.time
            out.format(shiftedDate)
        } catch (e: Exception) {
            "--"
        }
    }

    private fun findValidityDays(validityData: String, customerCircle: String): Int {
        // For example, "DL_30#MH_45" with circle "mh" returns 45, because the match ignores case.
        // An entry without "_" or with non-numeric days throws instead of returning -1.
        val circleWithIncomingValidityDays = validityData.split("#")
        for (data in circleWithIncomingValidityDays) {
            val temp = data.split("_")
            if (temp[0].equals(customerCircle, ignoreCase = true)) {
                return temp[1].toInt()
            }
        }
        // Returns -1 when no circle matches, and the caller then reports no validity.
        return -1
    }

    fun getIncomingValidity(outgoingValidity: String, validityData: String, customerCircle: String): String {
        LOG.info("outgoingValidity " + outgoingValidity + ", validityData "
                + validityData + ", customerCircle " + customerCircle)

        var response = "--"
        // When either input is empty, the lookup is skipped and "--" is returned.
        if (validityData.isNotEmpty() && customerCircle.isNotEmpty()) {
            val incomingValidityDays = findValidityDays(validityData, customerCircle)
            val shiftedIncomingValidity = if (incomingValidityDays == -1) "--" else shiftDate(outgoingValidity, incomingValidityDays)
            // shiftDate signals failure with "--", so this check turns both a missing circle and a
            // parse error into "--".
            response = if (!shiftedIncomingValidity.contains("--")) {
                "Incoming Validity: $shiftedIncomingValidity"
            } else {
                "--"
            }
        }
        return response
    }
}
