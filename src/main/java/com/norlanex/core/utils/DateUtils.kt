/*
 * Converts date strings between patterns, counts days between today and a given date, formats the
 * login and current times, and checks a date against a pattern. The pattern fields feed
 * supportedFormats, and the init block adds comma-separated patterns from SmartUser to that list
 * the first time the object is used. convertToRequiredFormat tries supportedFormats in list order
 * and keeps the first match. reformatDate and the reformat helpers each parse with one fixed input
 * pattern. Parse failures are logged or printed and turned into a fallback value rather than
 * thrown.
 */
package com.norlanex.core.utils

import com.norlanex.core.constant.AppConstants
import com.norlanex.core.model.SmartUser
import org.apache.log4j.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatterBuilder
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {
    private val LOG = Logger.getLogger(DateUtils::class.java)

    @JvmField var DATE_TIME_FORMAT: String = "dd-MMM-yyyy HH:mm:ss"
    @JvmField var LONG_DATE_TIME_FORMAT: String = "dd MMMM yyyy, hh:mm aa"
    @JvmField val ISO_DATE_TIME_FORMAT: String = "yyyy-MM-dd'T'HH:mm:ssZ"
    @JvmField var SLASH_DATE_TIME_FORMAT: String = "dd/MM/yyyy HH:mm:ss"
    @JvmField var ISO_DATE_FORMAT: String = "yyyy-MM-dd"
    @JvmField var DASH_DATE_MONTH_FORMAT: String = "dd-MMM-yyyy"
    @JvmField var DASH_DMY_DATE_FORMAT: String = "dd-MM-yyyy"
    @JvmField var DASH_MDY_DATE_FORMAT: String = "MM-dd-yyyy"
    @JvmField var ISO_SLASH_DATE_FORMAT: String = "yyyy/MM/dd"
    @JvmField var SLASH_MONTH_DATE_FORMAT: String = "dd/MMM/yyyy"
    @JvmField var SLASH_DMY_DATE_FORMAT: String = "dd/MM/yyyy"
    @JvmField var SLASH_MDY_DATE_FORMAT: String = "MM/dd/yyyy"

    @JvmField var LONG_MDY_DATE_FORMAT: String = "MMMM dd, yyyy"
    @JvmField var LONG_DMY_DATE_FORMAT: String = "dd MMMM, yyyy"
    @JvmField var LONG_YMD_DATE_FORMAT: String = "yyyy, MMMM dd"

    @JvmField var SHORT_MDY_DATE_FORMAT: String = "MMM dd, yyyy"
    @JvmField var SHORT_DMY_DATE_FORMAT: String = "dd MMM, yyyy"
    @JvmField var SHORT_YMD_DATE_FORMAT: String = "yyyy, MMM dd"

    @JvmField var COMPACT_DMY_DATE_FORMAT: String = "ddMMMyyyy"

    @JvmField var SPACED_DMY_DATE_FORMAT: String = "dd MMM yyyy"
    @JvmField var SPACED_ISO_DATE_FORMAT: String = "yyyy - MM - dd"
    @JvmField var SPACED_DASH_MONTH_DATE_FORMAT: String = "dd - MMM - yyyy"
    @JvmField var SPACED_DASH_DMY_DATE_FORMAT: String = "dd - MM - yyyy"
    @JvmField var SPACED_DASH_MDY_DATE_FORMAT: String = "MM - dd - yyyy"
    @JvmField var SPACED_ISO_SLASH_DATE_FORMAT: String = "yyyy / MM / dd"
    @JvmField var SPACED_SLASH_MONTH_DATE_FORMAT: String = "dd / MMM / yyyy"
    @JvmField var SPACED_SLASH_DMY_DATE_FORMAT: String = "dd / MM / yyyy"
    @JvmField var SPACED_SLASH_MDY_DATE_FORMAT: String = "MM / dd / yyyy"

    private var COMPACT_DATE_TIME_MILLIS_FORMAT: String = "ddMMyyyy HHmmss.SSS"
    private var COMPACT_DATE_TIME_FORMAT: String = "dd/MM/yyyy HHmmss"
    private var SHORT_DAY_MONTH_FORMAT: String = "dd MMM"
    const val slashDmyFormat = "dd/MM/yyyy"

    val shortDayMonthFormat: String
        get() = SHORT_DAY_MONTH_FORMAT

    val isoDateTimeFormat: String
        get() = ISO_DATE_TIME_FORMAT

    /**
     * Order matters here because the first pattern that parses wins: 03-04-2024 matches DASH_DMY
     * before DASH_MDY, so it is read as 3 April. The aa is reduced to a because
     * DateTimeFormatterBuilder accepts only a single a for AM/PM.
     */
    private val supportedFormats =
        arrayListOf(
            DATE_TIME_FORMAT,
            LONG_DATE_TIME_FORMAT.replace("aa", "a"),
            ISO_DATE_TIME_FORMAT,
            SLASH_DATE_TIME_FORMAT,
            ISO_DATE_FORMAT,
            DASH_DATE_MONTH_FORMAT,
            DASH_DMY_DATE_FORMAT,
            DASH_MDY_DATE_FORMAT,
            DASH_MDY_DATE_FORMAT,
            ISO_SLASH_DATE_FORMAT,
            SLASH_MONTH_DATE_FORMAT,
            SLASH_MONTH_DATE_FORMAT,
            SLASH_DMY_DATE_FORMAT,
            SLASH_MDY_DATE_FORMAT,
            LONG_MDY_DATE_FORMAT,
            LONG_DMY_DATE_FORMAT,
            LONG_YMD_DATE_FORMAT,
            SHORT_MDY_DATE_FORMAT,
            SHORT_DMY_DATE_FORMAT,
            SHORT_YMD_DATE_FORMAT,
            "ddMMMyyyy",
            "dd MMM yyyy",
            SPACED_ISO_DATE_FORMAT,
            SPACED_DASH_MONTH_DATE_FORMAT,
            SPACED_DASH_DMY_DATE_FORMAT,
            SPACED_DASH_MDY_DATE_FORMAT,
            SPACED_ISO_SLASH_DATE_FORMAT,
            SPACED_SLASH_MONTH_DATE_FORMAT,
            SPACED_SLASH_DMY_DATE_FORMAT,
            SPACED_SLASH_MDY_DATE_FORMAT
        )

    /**
     * Config patterns are appended after the built-in ones, so they are tried only when no
     * built-in pattern parses the string.
     */
    init {
        // Adding formats from the login config
        val formats = SmartUser.getInstance().getFNDateFormateList()
        val listDateFormat = CommonUtils.splitCommaList(formats)
        supportedFormats.addAll(listDateFormat)
        LOG.info("LoginConfig FN Date formate List : $listDateFormat")
        LOG.info("After Adding FN Date formate List : $supportedFormats")
    }

    /**
     * Returns today minus the given date in whole days. Both dates are cut down to yyyy-MM-dd,
     * which drops the time of day. The millisecond gap is rounded, so a 23-hour daylight-saving
     * day still counts as 1. For example, today 10/05/2024 and 07/05/2024 give 3, and a future
     * date gives a negative count. Blank input and any failure both return 0, the same value as
     * for today's date.
     */
    @JvmStatic
    fun daysBetween(strComingDate: String, dateFormat: String): Long {
        return if (CommonUtils.isValidString(strComingDate)) {
            try {
                val sdf = SimpleDateFormat(ISO_DATE_FORMAT)
                val currentDate = reformatDate(
                    SLASH_DATE_TIME_FORMAT,
                    ISO_DATE_FORMAT,
                    DateTimeUtils.getInstance().getCurrentDateTime()
                )
                val date1 = sdf.parse(currentDate)
                val d1 = date1.time
                // If dateFormat does not fit, reformatDate returns the string unchanged, and the
                // ISO parse below then decides whether the call ends in the catch and returns 0.
                val comingDate = reformatDate(dateFormat, ISO_DATE_FORMAT, strComingDate)
                val date2 = sdf.parse(comingDate)
                val d2 = date2.time
                val diff = d1 - d2
                val diffDays = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))
                LOG.info("No. of Days between dates $currentDate and $comingDate is $diffDays")
                diffDays
            } catch (e: Exception) {
                LOG.info("Date Format Exception " + (e.message ?: ""))
                0
            }
        } else {
            0
        }
    }

    /**
     * The source pattern comes first and the target second. For example, ("dd/MM/yyyy HH:mm:ss",
     * "yyyy-MM-dd", "10/05/2024 14:30:00") gives 2024-05-10. An unparseable string comes back
     * unchanged, and blank input gives "-".
     */
    fun reformatDate(format: String?, strFormat: String?, dateStr: String?): String? {
        if (CommonUtils.isValidString(dateStr)) {
            val format1 = SimpleDateFormat(strFormat)
            val format2 = SimpleDateFormat(format)
            try {
                return format1.format(format2.parse(dateStr))
            } catch (e: ParseException) {
                LOG.info("Date Format Exception " + (e.message ?: ""))
            }
            return dateStr
        } else {
            return "-"
        }
    }

    /**
     * Uses the default locale. Any failure, including a null or malformed pattern, returns
     * AppConstants.DEFAULT_EMPTY.
     */
    fun formatLoginTime(requiredFormatDate: String?): String {
        return try {
            val date = SmartUser.getInstance().getLoginTime()
            val sdfInput = SimpleDateFormat(requiredFormatDate, Locale.getDefault())
            sdfInput.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            AppConstants.DEFAULT_EMPTY
        }
    }

    /**
     * The logged text and the returned text come from two separate clock reads, so they can differ
     * across a second boundary.
     */
    fun formatCurrentDate(requiredFormatDate: String): String {
        val dateFormat = SimpleDateFormat(requiredFormatDate)
        LOG.info("Date : " + dateFormat.format(Calendar.getInstance().time))
        return dateFormat.format(Calendar.getInstance().time)
    }

    /**
     * For example, 10052024 143005.123 becomes 10/05/2024 143005, and the milliseconds are
     * dropped. Blank input is returned as is, and unparseable input becomes an empty string.
     */
    fun reformatCompactDateTime(dateStr: String): String {
        var result = dateStr
        if (CommonUtils.isValidString(dateStr)) {
            val inputText = SimpleDateFormat(COMPACT_DATE_TIME_MILLIS_FORMAT, Locale.getDefault())
            val sdfInput = SimpleDateFormat(COMPACT_DATE_TIME_FORMAT, Locale.getDefault())
            try {
                val date: Date = inputText.parse(dateStr)
                result = sdfInput.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                result = ""
            }
        }
        return result
    }

    /**
     * For example, 2024-05-10 becomes 10/05/2024, with the same blank and failure results as
     * reformatCompactDateTime.
     */
    fun reformatIsoToSlash(dateStr: String): String {
        var result = dateStr
        if (CommonUtils.isValidString(dateStr)) {
            val inputText = SimpleDateFormat(ISO_DATE_FORMAT, Locale.getDefault())
            // Second is display format
            val sdfInput = SimpleDateFormat(SLASH_DMY_DATE_FORMAT, Locale.getDefault())
            try {
                val date = inputText.parse(dateStr)
                result = sdfInput.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                result = ""
            }
        }
        return result
    }

    /**
     * @param date   given date to validate
     * @param format make sure the format includes date as well as time
     */
    fun isValidDate(date: String?, format: String?): Boolean {
        LOG.info("isValidDateFormat Date : $date and Format : $format")
        // Parsing is case-insensitive, so JAN and jan both match MMM. It succeeds only if the
        // whole string fits and a full LocalDate can be built from it, so a pattern missing the
        // day, month or year fails. A malformed pattern throws from appendPattern before the try
        // and reaches the caller.
        if (CommonUtils.isValidString(date) && CommonUtils.isValidString(format)) {
            val formatter = DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendPattern(format)
                .toFormatter()
            try {
                LocalDate.parse(date, formatter)
                LOG.info("Date is in Valid Date Format")
                return true
            } catch (e: Exception) {
                LOG.info("Invalid Date Format Exception $date :  " + (e.message ?: ""))
            }
            return false
        }
        return false
    }

    /**
     * @param date   given date to change to target format
     * @param format make sure the format includes date as well as time
     */
    fun convertToRequiredFormat(date: String?, format: String?): String? {
        LOG.info("Given Date : $date and Format : $format")
        if (CommonUtils.isValidString(date) && CommonUtils.isValidString(format)) {
            val formatter =
                DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(format).toFormatter()
            // dateToParse changes only on success, so when no pattern matches, the original string
            // is returned. For example, 10-May-2024 passes through the earlier patterns until
            // dd-MMM-yyyy matches, and with yyyy-MM-dd it becomes 2024-05-10.
            var dateToParse = date
            for (customFormat in supportedFormats) {
                try {
                    val formatter1 =
                        DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(customFormat)
                            .toFormatter()
                    // A LocalDate has no time, so a target format with time fields throws here.
                    // That is caught like a parse failure, and the loop moves on to the next
                    // pattern.
                    dateToParse = LocalDate.parse(dateToParse, formatter1).format(formatter)
                    break
                } catch (e: Exception) {
                    LOG.info("Date Format Exception for formate $customFormat :  " + (e.message ?: ""))
                }
            }
            LOG.info("Required Date :$dateToParse")
            return dateToParse
        }
        return ""
    }
}
