package com.norlanex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers of the KPI screens (retailer dashboard, gross adds, tertiary): dates, amounts and
 * counts as shown, and the achievement of a month-to-date figure against a target or last month.
 * Values that are not plain numbers (the "--" placeholder, null) are shown as they came.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** The time in milliseconds written with the given SimpleDateFormat pattern. */
    public static String formatDate(String pattern, long timeInMillis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeInMillis));
    }

    /** An amount with thousands separators and at most two decimals: "123456.5" -> "1,23,456.5". */
    public static String formatAmount(String amount) {
        Double value = parse(amount);
        if (value == null) {
            return amount;
        }
        return group(value, "0.##");
    }

    /** A count with thousands separators and no decimals: "12500" -> "12,500". */
    public static String formatNumber(String number) {
        Double value = parse(number);
        if (value == null) {
            return number;
        }
        return group(value, "0");
    }

    /**
     * How much of the base (a target or last month) the month-to-date figure reaches, in whole
     * percent: ("45", "90") -> "50%". "--" when either is not a number or the base is zero.
     */
    public static String calculateAchievement(String mtd, String base) {
        Double done = parse(mtd);
        Double of = parse(base);
        if (done == null || of == null || of == 0) {
            return "--";
        }
        return Math.round(done * 100 / of) + "%";
    }

    private static Double parse(String text) {
        if (text == null) {
            return null;
        }
        String plain = text.trim().replace(",", "");
        if (!plain.matches("^-?\\d*\\.?\\d+$")) {
            return null;
        }
        return Double.parseDouble(plain);
    }

    /** Indian grouping: the last three digits, then pairs (12,34,567). */
    private static String group(double value, String pattern) {
        String plain = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(Math.abs(value));
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        StringBuilder grouped = new StringBuilder();
        int length = whole.length();
        for (int i = 0; i < length; i++) {
            grouped.append(whole.charAt(i));
            int left = length - i - 1;
            if (left > 0 && (left == 3 || (left > 3 && (left - 3) % 2 == 0))) {
                grouped.append(',');
            }
        }
        return (value < 0 ? "-" : "") + grouped + fraction;
    }

    // The promoter home's helpers: its permissions, profile picture and keyboard.
    private static WeakReference<Activity> registeredActivity;

    /** The permissions of the list that the app does not hold yet. */
    public static List<String> getMissingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** The signed-in user's profile picture, kept in the app's files. */
    public static File getProfileImageFile(Context context) {
        return new File(context.getFilesDir(), "profile_image.png");
    }

    /** Touching anything but a text field hides the keyboard. */
    public static void setupHideKeyboard(View view, Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(v, activity);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupHideKeyboard(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The activity in front, held weakly so it can still be collected once finished. */
    public static void registerActivity(Activity activity) {
        registeredActivity = new WeakReference<>(activity);
    }
}
