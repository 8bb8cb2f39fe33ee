/*
 * Turns a date-of-birth string and an epoch-millisecond reference time into an age in whole years,
 * and logs the inputs and the result. The string has its separators normalised to slashes and is
 * parsed as day/month/year. If that fails it is parsed as a bare year, and if that also fails a
 * fixed fallback Date is used. The age is the year difference, minus one when the reference month
 * and day fall before the birth month and day. A null or empty dob, or a non-positive time, skips
 * parsing and returns 18.
 */
package com.norlanex.core.utils

import org.apache.log4j.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AgeCalculator{

    companion object {
        private val logger = Logger.getLogger(javaClass.canonicalName)

        @JvmStatic
        fun calculateAge(dobInput: String?, systemDateInput: Long) : Int {
            logger.info("##::## getAgeDiff dobInput $dobInput")
            logger.info("##::## getAgeDiff systemDateInput $systemDateInput")
            var ageDifference: Int
            val dob = dobInput ?: ""
            if (dob.isNotEmpty() && systemDateInput > 0) {
                val dobFormat =
                    SimpleDateFormat("dd/MM/yyyy")
                // Dashes, dots and colons become slashes, so "10-06-2000" and "10.06.2000" both
                // reach the dd/MM/yyyy pattern as "10/06/2000".
                var unknownDate = dob.replace("[-.:]".toRegex(), "/")
                val dobDate = try {
                    dobFormat.parse(unknownDate)
                } catch (e: Exception) {
                    try {
                        // Reached when the full pattern fails; "2000" fails dd/MM/yyyy at the
                        // missing slash, then parses here as 1 January 2000.
                        val tempFormat = SimpleDateFormat("yyyy")
                        tempFormat.parse(unknownDate)
                    } catch (e: Exception) {
                        logger.info("##::## getAgeDiff unknown dob received $dobInput")
                        Date(23400000)
                    }
                }
                // Despite the names, dobCal holds the reference time and dobMillis holds the
                // parsed birth date; both use the default calendar and time zone.
                val dobCal = Calendar.getInstance()
                dobCal.timeInMillis = systemDateInput
                val dobMillis = Calendar.getInstance()
                dobMillis.timeInMillis = dobDate.time

                ageDifference = dobCal[Calendar.YEAR] - dobMillis[Calendar.YEAR]

                // Birthday not reached yet this year. Example: dob 10/06/2000 (month 6), now
                // 01/03/2024 (month 3) gives 24 - 1 = 23.
                if (dobCal[Calendar.MONTH] < dobMillis[Calendar.MONTH] ||
                    (dobCal[Calendar.MONTH] == dobMillis[Calendar.MONTH] &&
                        dobCal[Calendar.DAY_OF_MONTH] < dobMillis[Calendar.DAY_OF_MONTH])) {
                    ageDifference--
                }

            } else {
                // A missing dob or a non-positive reference time returns 18 without any parsing.
                ageDifference = 18
            }
            logger.info("##::## getAgeDiff ageDifference $ageDifference")
            return ageDifference
        }
    }

}
