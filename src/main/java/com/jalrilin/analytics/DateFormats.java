/*
 * Holds one shared formatter for eight-digit year-month-day strings in US locale.
 */
package com.jalrilin.analytics;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DateFormats {
    final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
}
