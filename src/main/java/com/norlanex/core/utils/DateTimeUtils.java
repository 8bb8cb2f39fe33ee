package com.norlanex.core.utils;

import org.apache.log4j.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time stamps for captures and requests, and the server's date taken from the "date"
 * header of adapter replies (HTTP date form), which stamps use once it is known.
 */
public class DateTimeUtils {
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final String TIME_FORMAT = "HH:mm:ss";
    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static final String SERVER_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";
    private static DateTimeUtils instance;
    private final Logger logger = Logger.getLogger(DateTimeUtils.class);
    private Date serverDate;
    private long serverDateSetAt;

    private DateTimeUtils() {
    }

    public static synchronized DateTimeUtils getInstance() {
        if (instance == null) {
            instance = new DateTimeUtils();
        }
        return instance;
    }

    /** Keeps the server's date; an unreadable value is logged and ignored. */
    public synchronized void setServerDate(String date) {
        try {
            serverDate = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date);
            serverDateSetAt = System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            logger.info("Unreadable server date " + date);
        }
    }

    public void updateServerDate(String date) {
        setServerDate(date);
    }

    /** The server's date now (its last date plus the time since), or the device's when unknown. */
    public synchronized Date getServerDate() {
        if (serverDate == null) {
            return new Date();
        }
        return new Date(serverDate.getTime() + System.currentTimeMillis() - serverDateSetAt);
    }

    public Date getCurrentDate() {
        return getServerDate();
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(getCurrentDate());
    }

    public String getCurrentDateTime() {
        return format(DATE_TIME_FORMAT);
    }

    public String getDateTime() {
        return getCurrentDateTime();
    }

    public String dateTime() {
        return getCurrentDateTime();
    }

    public String getDate() {
        return format(DATE_FORMAT);
    }

    public String date() {
        return getDate();
    }

    public String getTime() {
        return format(TIME_FORMAT);
    }

    public String time() {
        return getTime();
    }

    public String currentTime() {
        return getCurrentDateTime();
    }

    public String getCurrentTimestamp() {
        return getCurrentDateTime();
    }

    public void log(String message) {
        logger.info(format(DATE_TIME_FORMAT) + " " + message);
    }
}
