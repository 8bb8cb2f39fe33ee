/*
 * Decides whether a session is still valid by comparing the stored login time with a server date
 * string. The server date is first reduced to midnight of its calendar day in Asia/Kolkata. If
 * that string cannot be parsed, the current device time is used instead.
 */
package com.norlanex.core.utils

import com.norlanex.core.model.SmartUser
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.apache.log4j.Logger

object SessionDateValidator {
    private val logger = Logger.getLogger(SessionDateValidator::class.java.simpleName)
    /**
     * Valid only when fewer than 24 hours separate login from the server day's midnight. TimeUnit
     * truncates toward zero, so 23 h gives 0 days (valid) and 25 h gives 1 (invalid). A difference
     * just under −24 h also counts as 0.
     */
    fun isSessionValid(currentServerDate: String): Boolean {
        val loginDate = loginTime
        val serverDate = parseServerTime(currentServerDate)
        logger.info("loginDate $loginDate and currentDate $serverDate")
        val timeDiff = serverDate - loginDate
        val noOfDay = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS)
        logger.info("timeDiff MILLISECONDS $timeDiff")
        logger.info("noOfDay $noOfDay")
        val isValidSession = noOfDay == 0L
        logger.info("isValidSession $isValidSession")
        return isValidSession
    }

    private val loginTime: Long
        private get() = SmartUser.getInstance().loginTime

    fun parseServerTime(currentServerDate: String?): Long {
        return try {
            // Month and day names are parsed in English. Anything that fails
            // to parse lands in the catch and yields the current device time.
            val dateFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            // A null argument throws here as well and falls back to the device time.
            val serverDt = dateFormat.parse(currentServerDate)
            // Formatting and reparsing as dd/MM/yyyy drops the time of day. For example, 20:00 GMT
            // becomes the next day's 00:00 in Kolkata.
            val indiaDf: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            indiaDf.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            val indiaDtStr = indiaDf.format(serverDt)
            val indiaDt = indiaDf.parse(indiaDtStr)
            val serverDate = indiaDt.time
            logger.info("serverDate $serverDate")
            serverDate
        } catch (e: Exception) {
            logger.info("MFP time handling failed and referring system time " + e.message)
            System.currentTimeMillis()
        }
    }
}
