/*
 * Static helpers used across the app's screens. They parse and format text, numbers and dates with
 * fallback values, mask and split ID numbers, and validate input, taking several of the patterns
 * from the SmartUser singleton. They also build Android dialogs and bottom sheets, handle the
 * keyboard and permissions, and send analytics events. Many helpers read user state from
 * SmartUser.getInstance() and flags from PrefsManager.getInstance(), so those singletons must be
 * populated before the validators, ID builders and event senders run. Most event senders pass
 * their map to sendEventWithUserDetails, which adds the user's circle, brand, type and number
 * before pushing it to CleverTap. Dialog helpers inflate shared layouts, wire button clicks to
 * ConfirmListener, DismissListener or RetryListener, and dismiss the dialog around each callback.
 */
package com.norlanex.core.utils;

import android.os.Bundle;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlanex.core.R;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.custom.dialogue.CustomBottomSheetDialogFragment;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.DismissListener;
import com.norlanex.core.listener.RetryListener;
import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class CommonUtils {
    private static Logger logger = Logger.getLogger(CommonUtils.class.getSimpleName());
    /**
     * Public, mutable and static, so any class may reassign it and every later reader sees the new
     * value.
     */
    public static int defaultPort = 8888;

    /**
     * Treats any package the PackageManager can resolve as installed; NameNotFoundException is the
     * only signal for absent. The GET_ACTIVITIES flag only widens the returned PackageInfo, which
     * is discarded.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Maps the screen's density scale to a bucket label by range: exactly 0.75 gives LDPI, (0.75,
     * 1] MDPI, (1, 1.5] HDPI, (1.5, 2] XHDPI, (2, 3] XHDPI1, (3, 4) XXHDPI and 4 or more XXXHDPI.
     * A density of 2.625 falls in (2, 3] and yields XHDPI1. Any value below 0.75 matches no branch
     * and returns an empty string.
     */
    public static String getDensityBucket(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        if (density == .75)
            return "LDPI";
        else if (density > .75 && density <= 1.0)
            return "MDPI";
        else if (density > 1.0 && density <= 1.5)
            return "HDPI";
        else if (density > 1.5 && density <= 2.0)
            return "XHDPI";
        else if (density > 2.0 && density <= 3.0)
            return "XHDPI1";
        else if (density > 3.0 && density < 4.0)
            return "XXHDPI";
        else if (density >= 4.0)
            return "XXXHDPI";
        return "";
    }

    /**
     * Launches the package's launch intent when it is installed; otherwise shows a toast and opens
     * the store details page through a market: URI. Every exception is swallowed. A package with
     * no launch intent (getLaunchIntentForPackage returns null), or a device with no app for
     * market: links, therefore just ends here silently.
     */
    public static void openOrInstallApp(String appName, Context mContext) {
        boolean isAppInstalled = isPackageInstalled(appName, mContext);
        try {
            if (isAppInstalled) {
                Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage(appName);
                mContext.startActivity(appIntent);
            } else {
                Toast.makeText(mContext, "Application is not Installed", Toast.LENGTH_SHORT).show();
                Uri uri = Uri.parse("market://details?id=" + appName);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes DEFAULT-flag Base64 text into bytes, then into a Bitmap. Null, "", "null" or "--"
     * input returns null, and BitmapFactory also returns null when the bytes are not a decodable
     * image. Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
     * caught here.
     */
    public static Bitmap decodeBase64Bitmap(String input) {
        logger.info("getBitmapFromBase64 QR Base64 :" + input);
        if (isValidString(input)) {
            byte[] output = Base64.decode(input, 0);
            logger.info("getBitmapFromBase64 QR Base64 After Decode :" + output);
            if (output != null)
                return BitmapFactory.decodeByteArray(output, 0, output.length);
        }
        logger.info("getBitmapFromBase64 is NULL");
        return null;
    }

    /**
     * Shows a one-button, non-cancelable message dialog. The title view and negative button are
     * hidden, so vTitle is never displayed. The listener's onConfirm runs after the dialog is
     * dismissed.
     */
    public static void showMessageDialog(Context context, String vTitle, String vMessage, final ConfirmListener listener) {
        if (context != null) {

            // Non-Activity contexts pass straight through. For an Activity that is finishing,
            // showing a dialog would fail on its window token, so nothing is shown.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_custom_dialogue);
                dialog.setCancelable(false);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                Button btnPositive = dialog.findViewById(R.id.btnPositive);
                Button btnNegative = dialog.findViewById(R.id.btnNegative);
                tvTitle.setVisibility(View.GONE);
                tvMsg.setText(vMessage);
                btnNegative.setVisibility(View.GONE);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onConfirm();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Pushes the caller's map unchanged under eventName. When CleverTap has no default instance
     * nothing is sent, and any exception is printed rather than thrown.
     */
    public static void pushCleverTapEvent(Context context, String eventName, HashMap<String, Object> prodViewedAction) {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
            if (cleverTapAPI != null) {
                cleverTapAPI.pushEvent(eventName, prodViewedAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh map from SmartUser with keys Circle, Brand, UserType and lower-case msisdn.
     * sendEventWithUserDetails instead uses MSISDN and adds to a map the caller supplies.
     */
    public static void sendUserEvent(Context context, String event) {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
            if (cleverTapAPI != null) {
                final SmartUser smartUser = SmartUser.getInstance();
                String circle = smartUser.getUserCircle();
                String brand = smartUser.getSelectedBrand();
                String userType = smartUser.getUserType();
                String msisdn = smartUser.getLoginMsisdnNumber();
                HashMap<String, Object> userEvent = new HashMap<>();
                userEvent.put("Circle", circle);
                userEvent.put("Brand", brand);
                userEvent.put("UserType", userType);
                userEvent.put("msisdn", msisdn);
                cleverTapAPI.pushEvent(event, userEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates service, the user circle and the current epoch milliseconds with no separators.
     * Two calls in the same millisecond with the same service and circle give equal ids. A null
     * circle becomes the text "null" through string concatenation.
     */
    public static String buildUniqueTrxnId(String service) {
        String txnId;
        String timeStamp;
        SmartUser smartUser = SmartUser.getInstance();
        timeStamp = String.valueOf(System.currentTimeMillis());
        txnId = service + smartUser.getUserCircle() + timeStamp;
        logger.info("getUniqueTrxnId id " + txnId);
        return txnId;
    }

    /**
     * Resolves a contact-picker URI to a bare number. It reads the contact's _ID and
     * HAS_PHONE_NUMBER, then queries the phone data table for that id and takes the first row. Any
     * failure, including a null cursor, is printed and caught, and "" is returned; both cursors
     * are closed in the finally block.
     */
    public static String getContactPhoneNumber(Context context, Uri uri) {
        String phoneNo = "";
        if (uri != null) {

            //Query the content uri
            Cursor cursor = null;
            Cursor pcur = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);

                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    String id = cursor.getString(idIndex);
                    idIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                    int hasPhone = Integer.valueOf(cursor.getString(idIndex));
                    // has_phone_number is 1 when the contact has at least one phone number
                    if (hasPhone == 1) {
                        pcur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        if (pcur.getCount() > 0) {
                            pcur.moveToFirst();
                            idIndex = pcur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            phoneNo = pcur.getString(idIndex);
                            // Strips every non-digit, then drops one leading zero and keeps at
                            // most the last ten digits. "098765 43210" becomes "09876543210", then
                            // "9876543210".
                            phoneNo = phoneNo.replaceAll("[^\\d]", "");
                            if (phoneNo.startsWith("+91")) {
                                phoneNo = phoneNo.substring(3);
                            }
                            if (phoneNo.startsWith("0")) {
                                phoneNo = phoneNo.substring(1);
                            }
                            // Math.max keeps the start index at zero for numbers shorter than ten
                            // digits, so "12345" comes back whole instead of throwing.
                            return phoneNo.substring(Math.max(phoneNo.length() - 10, 0));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (pcur != null)
                    pcur.close();
                if (cursor != null)
                    cursor.close();
            }
        }

        return phoneNo;
    }

    /**
     * Adds Circle, Brand, UserType and MSISDN from SmartUser into the caller's map in place,
     * overwriting any entries already under those keys, then pushes the event. Every failure,
     * including a null map, is only logged.
     */
    public static void sendEventWithUserDetails(Context context, String event, HashMap<String, Object> userEvent) {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
            if (cleverTapAPI != null) {
                final SmartUser smartUser = SmartUser.getInstance();
                String circle = smartUser.getUserCircle();
                String brand = smartUser.getSelectedBrand();
                String userType = smartUser.getUserType();
                String msisdn = smartUser.getLoginMsisdnNumber();
                userEvent.put("Circle", circle);
                userEvent.put("Brand", brand);
                userEvent.put("UserType", userType);
                userEvent.put("MSISDN", msisdn);
                cleverTapAPI.pushEvent(event, userEvent);
            }
        } catch (Exception e) {
            logger.info("#:# Unable to send CT event : " + e.getLocalizedMessage());
        }
    }

    /**
     * Shuffles every character except the first and last, using Collections.shuffle on a subList
     * view that writes back into the backing list. Strings of two or fewer characters come back
     * unchanged. "abcde" may become "adcbe", always starting with a and ending with e. A null
     * argument throws NullPointerException.
     */
    private static String shuffleMiddleChars(String str) {
        StringBuilder sb = new StringBuilder();
        List<Character> characters = new ArrayList<Character>();
        for (char c : str.toCharArray()) {
            characters.add(c);
        }
        if (characters.size() > 2)
            Collections.shuffle(characters.subList(1, characters.size() - 1));
        for (Character character : characters) {
            sb.append(character);
        }
        return sb.append("").toString();
    }

    /**
     * Returns the identifier cached on SmartUser. When none passes isValidString, it builds one
     * from the device clock and stores it back, so later calls return that same value. No hardware
     * identifier is read.
     */
    public static String getImei(Context context) {
        SmartUser smartUser = SmartUser.getInstance();
        String imei = smartUser.getImei();
        logger.info("IMEI from smart user " + imei);
        if (isValidString(imei)) {
            return imei;
        } else {
            logger.info("reading IMEI from device");
            // nextInt(899) yields 0 to 898, so the suffix is a three-digit number from 100 to 998.
            // With the 12-character MMddyyhhmmss prefix (hh is the 12-hour clock), the result is
            // 15 digits long.
            int index = new Random().nextInt(899) + 100;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddyyhhmmss");
            String mydate = simpleDateFormat.format(new Date()) + index;
            smartUser.setImei(mydate);
            return mydate;
        }
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the permissions from the list that are not yet granted, keeping their order and any
     * duplicates. A null list yields an empty, mutable list.
     */
    public static List<String> getUngrantedPermissions(Activity activity, List<String> permissions) {
        List<String> ungrantedPermissions = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isPermissionGranted(activity, permission)) {
                    ungrantedPermissions.add(permission);
                }
            }
        }
        return ungrantedPermissions;
    }

    /**
     * Vibrates once for 100 ms, using VibrationEffect on API 26 and later and the plain duration
     * overload below it. The app needs the VIBRATE permission.
     */
    public static void vibrateDevice(Activity activity) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * The date argument is sent under the Transaction key beside Language;
     * sendEventWithUserDetails adds the user fields.
     */
    public static void sendLanguageSelectionEvent(String language, Context context, String date) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Language", language);
        map.put("Transaction", date);

        sendEventWithUserDetails(context, "languageSelection", map);
    }

    /**
     * Clears shared preferences, deletes stored files and JSON/JPG files, empties the database and
     * removes the banner JSON, in that order. All steps share one try block, so an exception in
     * any step skips the steps after it and is only printed. A null context does nothing.
     */
    public static void clearAppData(Context context) {
        if (context != null)
            try {
                // clear all shared prefs
                PrefsManager.getInstance().clearAll();

                FileUtils.deleteAllFiles(context);
                FileUtils.deleteFilesWithExtensions(context, Arrays.asList(new String[]{"json", "jpg"}));

                SmartDbManager.getInstance(context).getHelper().clearAll();

                String jsonFile = FileUtils.getBannerDir(context) + File.separator + "Banner";
                FileUtils.deleteJsonFile(context, jsonFile);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Returns versionName and versionCode joined by an underscore, such as "2.3.1_45". If the
     * package lookup fails, the name stays "1.0" and getVersionCode returns 0, giving "1.0_0".
     */
    public static String getAppVersion(Application application) {
        String versionName = "1.0";
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName + "_" + getVersionCode(application);
    }

    public static int getVersionCode(Application application) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Parses through parseDoubleSafe and truncates toward zero, so "12.9" gives 12 and "-3.7"
     * gives -3. Null, "", "null" and "--" give 0. Text that passes isValidString but cannot be
     * parsed, such as "abc" or "NA", gives parseDoubleSafe's -100.
     */
    public static int parseIntSafe(String text) {
        if (isValidString(text))
            return (int) parseDoubleSafe(text);
        return 0;
    }

    /**
     * The comparisons are exact and case-sensitive, so "NULL", " " and "-" all count as valid.
     * Many helpers below rely on this definition, so changing it changes all of them.
     */
    public static boolean isValidString(String str) {
        return null != str && !str.equals("") && !str.equals("null") && !str.equals("--");
    }

    /** Whether the agent's live photo is also compared with the photo kept for the agent. */
    public static boolean isPermPhotoComparisonRequired() {
        // Reads the flag from PrefsManager, with false when the key was never written.
        return PrefsManager.getInstance().getBoolean("isPermPhotoCompare", false);
    }

    /**
     * Case-insensitive, so "tsm" also counts as TSM. A null user type returns false, the same as a
     * TSM user.
     */
    public static boolean isNotTsm(String userType) {
        if (userType != null) {
            return !userType.equalsIgnoreCase("TSM");
        }
        return false;
    }

    /**
     * Returns -100 as a sentinel for null, "", "--", "null" or "NA" (the last two
     * case-insensitive) and for anything Double.parseDouble rejects. Callers cannot tell that
     * sentinel from a real -100. Forms Double.parseDouble accepts, such as "1e3" or " 7 ", parse
     * normally.
     */
    public static double parseDoubleSafe(String text) {
        if (null != text && !text.equals("") && !text.equals("--") && !text.equalsIgnoreCase("null") && !text.equalsIgnoreCase("NA")) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return -100;
    }

    /**
     * A null value gives the same -100 sentinel as parseDoubleSafe; any other value is unboxed and
     * returned as is.
     */
    public static double getDoubleOrDefault(Double value) {
        if (value != null && !value.equals("null") && !value.equals("--")) {
            return value;
        }
        return -100;
    }

    /**
     * Unlike nonEmptyOrDash, "null" is matched case-insensitively here, so "NULL" also becomes
     * "--".
     */
    public static String valueOrDash(String text) {
        if (null != text && !text.equals("") && !text.equalsIgnoreCase("null"))
            return text;
        else
            return "--";
    }


    // custom logic to check if string is not null
    public static String validOrEmpty(String text) {
        logger.info("isStringOkToUse " + text);
        // Null, "null" and "--" map to ""; any other text, including the empty string, is returned
        // as is.
        if (text != null && !text.equals("null") && !text.equals("--")) {
            return text;
        }
        return "";
    }

    /**
     * There is no try block, so text that is not a whole number, such as "12.5" or "abc", throws
     * NumberFormatException. "null" is matched case-insensitively here, unlike in isValidString.
     */
    public static long parseLongOrZero(String text) {
        if (null != text && !text.equals("") && !text.equals("--") && !text.equalsIgnoreCase("null"))
            return Long.parseLong(text);
        return 0;
    }

    /**
     * Same rules as parseLongOrZero within int range; "12.5", "abc" or a value above
     * Integer.MAX_VALUE throws NumberFormatException.
     */
    public static int parseIntOrZero(String text) {
        if (null != text && !text.equals("") && !text.equals("--") && !text.equalsIgnoreCase("null"))
            return Integer.parseInt(text);
        return 0;
    }

    /**
     * Splits on commas and absorbs the spaces around each comma, so "a , b,c" gives [a, b, c].
     * Spaces before the first item or after the last stay. String.split drops trailing empty
     * items, so "a,b," gives [a, b]. Valid input yields a mutable ArrayList; invalid input yields
     * the immutable Collections.emptyList().
     */
    public static List<String> splitCommaList(String text) {
        if (isValidString(text))
            return new ArrayList<>(Arrays.asList(text.split("\\s*,\\s*")));
        return Collections.emptyList();
    }

    /**
     * Reads the text two characters at a time as hex values and appends each as a char, so "4869"
     * gives "Hi". A trailing odd character is skipped by the loop bound, and a non-hex pair throws
     * NumberFormatException. The decimal codes are also printed to standard output.
     */
    public static String hexToString(String hex) {

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);

            temp.append(decimal);
        }
        System.out.println("Decimal : " + temp.toString());

        return sb.toString();
    }

    /**
     * Appends each char's hex code without padding, so "Hi" gives "4869". A char below 0x10 gives
     * one digit and one above 0xFF gives three or four, so the output has exactly two digits per
     * char only for chars from 0x10 to 0xFF. Null throws NullPointerException.
     */
    public static String toHexString(String str) {
        char[] ch = str.toCharArray();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < ch.length; i++) {
            hexString.append(Integer.toHexString((int) ch[i]));
        }
        return hexString.toString();
    }

    /**
     * Same encoding as toHexString, but null, "", "null" and "--" return "" instead of being
     * encoded or throwing.
     */
    public static String toHexStringSafe(String str) {
        if (isValidString(str)) {
            char[] ch = str.toCharArray();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < ch.length; i++) {
                hexString.append(Integer.toHexString((int) ch[i]));
            }
            return hexString.toString();
        }
        return "";
    }

    /**
     * Only a 12-character value is cut to its last four characters; any other value, including
     * null, is returned unchanged.
     */
    public static String getLastFourDigits(String aadhaar) {
        if (isValidString(aadhaar)) {
            if (aadhaar.length() == 12) {
                aadhaar = aadhaar.substring(8, 12);
            } else {
                return aadhaar;
            }
        }
        return aadhaar;
    }

    /**
     * Returns the first run of four consecutive digits, so "ab12345" gives "1234". Input with no
     * such run, or failing isValidString, gives "".
     */
    public static String extractFourDigits(String aadhaar) {
        String regex = "(\\d{4})";
        if (isValidString(aadhaar)) {

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(aadhaar);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    /**
     * Pairs up word characters left to right and replaces the second of each pair, so "ABCDEF"
     * gives "A*C*E*" and "ABCDE" gives "A*C*E". Spaces, hyphens and other non-word characters
     * break the pairing and are kept. Invalid input returns "NA".
     */
    public static String maskString(String strText) {
        String maskedString = "NA";

        if (isValidString(strText)) {
            maskedString = strText.replaceAll("(\\w{1})(\\w{1})", "$1*");
        }
        return maskedString;
    }

    /**
     * Splits an ID into display groups, with all but the last four characters shown as dots.
     * Twelve characters give three groups: "123456789012" becomes "....", "....", "9012". Sixteen
     * give four groups. Four characters become the last group after two dot groups. Ten give two
     * "..." groups and the last four. Any other length, or invalid input, returns null.
     */
    public static String[] splitMaskedNumber(String aadhaar) {
        if (CommonUtils.isValidString(aadhaar) && aadhaar.length() == 12) {
            String[] split = new String[3];
            String mask = ".";
            // The lookahead replaces each word character that still has at least four word
            // characters after it, so only the last four stay visible.
            String maskedString = aadhaar.replaceAll("\\w(?=\\w{4})", mask);
            split[0] = maskedString.substring(0, 4);
            split[1] = maskedString.substring(4, 8);
            split[2] = maskedString.substring(8, 12);
            return split;
        } else if (CommonUtils.isValidString(aadhaar) && aadhaar.length() == 4) {
            String[] split = new String[3];
            split[0] = "....";
            split[1] = "....";
            split[2] = aadhaar;
            return split;
        } else if (CommonUtils.isValidString(aadhaar) && aadhaar.length() == 16) {
            String[] split = new String[4];
            String mask = ".";
            String maskedString = aadhaar.replaceAll("\\w(?=\\w{4})", mask);
            split[0] = maskedString.substring(0, 4);
            split[1] = maskedString.substring(4, 8);
            split[2] = maskedString.substring(8, 12);
            split[3] = maskedString.substring(12, 16);
            return split;
        } else if (CommonUtils.isValidString(aadhaar) && aadhaar.length() == 10) {
            String[] split = new String[3];
            split[0] = "...";
            split[1] = "...";
            split[2] = aadhaar.substring(6, 10);
            return split;
        }
        return null;
    }

    /**
     * Only three-group results are joined with hyphens, so twelve characters give "....-....-9012"
     * and ten give "...-...-" plus the last four. Sixteen-character input, which splits into four
     * groups, and every unsupported value are returned unchanged.
     */
    public static String formatAadhaarNumber(final String aadhaarNo) {
        String[] split = CommonUtils.splitMaskedNumber(aadhaarNo);
        if (split != null && split.length == 3) {
            return split[0] + "-" + split[1] + "-" + split[2];
        }
        return aadhaarNo;
    }


    /**
     * Twelve characters become eight X's plus the last four, and sixteen become twelve X's plus
     * the last four. Every other input, including null, gives "XXXX".
     */
    public static String maskAadhaarNumber(String aadhaarNo) {
        String maskedString = "XXXX";
        if (CommonUtils.isValidString(aadhaarNo) && aadhaarNo.length() == 12) {
            maskedString = "XXXXXXXX" + aadhaarNo.substring(8, 12);
        } else if (CommonUtils.isValidString(aadhaarNo) && aadhaarNo.length() == 16) {
            maskedString = "XXXXXXXXXXXX" + aadhaarNo.substring(12, 16);
        }
        return maskedString;
    }

    /**
     * The length check runs before trim, so " 123456789" passes the length test but has nine
     * characters after trimming and fails. Only ten digits with no surrounding spaces return true.
     */
    public static boolean isTenDigitNumber(String mobileNumberEncrypt) {
        if (mobileNumberEncrypt != null && mobileNumberEncrypt.length() == 10) {
            Pattern pattern = Pattern.compile("\\d{10}");
            Matcher matcher = pattern.matcher(mobileNumberEncrypt.trim());
            return matcher.matches();
        }
        return false;
    }

    /**
     * The three nonEmpty helpers use isValidString and differ only in their fallback: "--", "." or
     * "".
     */
    public static String nonEmptyOrDash(String text) {
        if (isValidString(text))
            return text;
        else
            return "--";
    }

    public static String nonEmptyOrDot(String text) {
        if (isValidString(text))
            return text;
        else
            return ".";
    }

    public static String nonEmptyOrEmpty(String text) {
        if (isValidString(text))
            return text;
        else
            return "";
    }

    /**
     * Text longer than nameLength is cut to its first nameLength - 1 characters, so "abcdef" with
     * 4 gives "abc". Shorter text, and invalid text including null, comes back unchanged. A
     * nameLength of 0 with non-empty text makes substring throw.
     */
    public static String trimToLength(String contactText, int nameLength) {

        if (isValidString(contactText)) {
            logger.info("Required length- " + nameLength + " - current length " + contactText.length());
            if (contactText.length() > nameLength) {
                logger.info("String trimmed as per Required length- " + nameLength);
                contactText = contactText.substring(0, nameLength - 1);
            }
        }
        return contactText;

    }

    /** At most the first maxLength characters; null becomes "". */
    public static String getSubString(String text, int maxLength) {
        if (text == null)
            return "";
        // A negative maxLength makes substring throw StringIndexOutOfBoundsException.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** True when the text is a number (digits, sign or decimal point) that parses as a double. */
    public static boolean isNumeric(String text) {
        if (!isValidString(text))
            return false;
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and a
            // trailing "d" or "f", so those count as numeric too.
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The circle's numeric id: the circle code without leading zeros ("0005" -> "5"). */
    public static String getCircleId(String userCircle) {
        // The lookahead keeps the last character, so "0000" gives "0" rather than an empty string.
        return isValidString(userCircle) ? userCircle.trim().replaceFirst("^0+(?=.)", "") : "";
    }

    /**
     * Formats the current time as day-month-year with a 24-hour clock, in the device's default
     * time zone.
     */
    public static String getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        String todayString;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        todayString = formatter.format(calendar.getTimeInMillis());
        return todayString;
    }

    /**
     * Unlike hideKeyboard, a null view throws here because its window token is read without a
     * check.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a non-cancelable OK/Cancel prompt. OK places the call directly through dialNumber, and
     * Cancel only cancels the dialog.
     */
    public static void showCallDialog(String phoneNo, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(context.getString(R.string.call_dialog_msg));
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialNumber(phoneNo, context);
            }
        })

                // Set the negative button
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission. Without it,
     * the SecurityException is printed and nothing else happens. Other failures, such as no
     * activity handling the intent, are not caught.
     */
    private static void dialNumber(String mobileNumber, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri callUri = Uri.parse("tel:" + mobileNumber);
            intent.setData(callUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSdkAtLeast(int inVersion) {
        return Build.VERSION.SDK_INT >= inVersion;
    }

    /**
     * Parses dob as dd/MM/yyyy and divides the elapsed milliseconds by a 24-hour day, then by
     * 365-day years. It requires a result of at least 16, so the threshold is 16 × 365 = 5840
     * whole days. Text that cannot be parsed returns true.
     */
    public static boolean isMinimumAge(String dob, long currentMillis) {
        long age;
        final int DATE = 86400000;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date date = formatter.parse(dob);
            age = currentMillis - date.getTime();
            long days = age / DATE;
            int totalDays = 365;

            long yearsTotal = days / totalDays;
            return (yearsTotal >= 16);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected. Any
     * exception, such as a missing service, makes it return true.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() &&
                    connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Joins the login number, circle and service, then shuffles all but the first and last
     * characters. Ids therefore keep the number's first digit and the service's last character but
     * vary between calls. The result is a permutation of the inputs and is not guaranteed unique.
     */
    public static String generateTrxnId(String service) {
        logger.info("Trxn ID requested");
        SmartUser smartUser = SmartUser.getInstance();
        String msisdn = smartUser.getLoginMsisdnNumber();
        String userCircle = smartUser.getUserCircle();
        service = CommonUtils.shuffleMiddleChars(msisdn + userCircle + service);
        return service;
    }

    /**
     * Tries the input as yyyy-MM-dd and formats it with currentFormat. On failure it re-parses the
     * input as dd/MM/yy hh:mm:ss; in that branch sdf holds the output pattern and outputFormat the
     * input pattern. When both parses fail, "" is returned. An invalid currentFormat throws
     * IllegalArgumentException from the constructor.
     */
    public static String formatDate(String currentFormat, String dateStr) {
        String OLD_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        SimpleDateFormat outputFormat = new SimpleDateFormat(currentFormat);

        String finalDate = "";
        try {
            Date date = sdf.parse(dateStr);
            finalDate = outputFormat.format(date);
        } catch (ParseException e) {
            // fall back to the date-time input format
            String oldformat = "dd/MM/yy hh:mm:ss";
            sdf = new SimpleDateFormat(currentFormat);
            outputFormat = new SimpleDateFormat(oldformat);
            try {
                Date date = outputFormat.parse(dateStr);
                finalDate = sdf.format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }
        return finalDate;
    }

    /**
     * Parses dd/MM/yy hh:mm:ss input (hh is the 12-hour clock) and formats it with newPattern;
     * here sdf is the output format. A parse failure is printed and gives "".
     */
    public static String reformatDateTime(String newPattern, String dateStr) {
        String OLD_FORMAT = "dd/MM/yy hh:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(newPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(OLD_FORMAT);

        String finalDate = "";
        try {
            Date date = outputFormat.parse(dateStr);
            finalDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Only checks that the text holds at least one '{' and one '}', in any order; no JSON parsing
     * is done. Null, "", "null" and "--" give false.
     */
    public static boolean isValidJsonResponse(String strResponse) {
        if (isValidString(strResponse)) {
            int i = strResponse.indexOf("{");
            int j = strResponse.lastIndexOf("}");
            logger.info("validateResponse::" + strResponse);

            return !(i <= -1 || j <= -1);
        }
        return false;
    }

    /**
     * Maps known status codes to localized strings. DA_VERIFIED maps to the completed text and
     * every unknown code to the generic pending text. A null status throws NullPointerException,
     * as any switch on a null String does.
     */
    public static String getEVerificationStatusText(String status, Context context) {
        switch (status) {
            case "PV_PENDING":
                return context.getString(R.string.e_verification_status_pv_pending);
            case "PV_FAILED":
                return context.getString(R.string.e_verification_status_pv_failed);
            case "DA_PENDING":
                return context.getString(R.string.e_verification_status_da_pending);
            case "DA_EXPIRED":
                return context.getString(R.string.e_verification_status_da_expired);
            case "A2_PENDING":
                return context.getString(R.string.e_verification_status_a2_pending);
            case "DA_A2_PENDING":
                return context.getString(R.string.e_verification_status_da_a2_pending);
            case "A2_FAILED":
                return context.getString(R.string.e_verification_status_a2_failed);
            case "DA_VERIFIED":
                return context.getString(R.string.e_verification_status_completed);
            case "PV_EXPIRED":
                return context.getString(R.string.e_verification_status_pv_expired);
            default:
                return context.getString(R.string.e_verification_status_pending);
        }
    }

    /**
     * Clears all app data first, then writes force_logout, so the flag is the one preference left
     * after the wipe. Swapping the two calls would erase the flag. Because clearAppData catches
     * its own failures, the flag is written even after a partial wipe.
     */
    public static void forceLogout(Application context) {
        CommonUtils.clearAppData(context);
        PrefsManager.getInstance().putBoolean("force_logout", true);
    }

    /**
     * Empties the stored top-up transactions through their DAO and resets the trans_service_count
     * preference to 0.
     */
    public static void resetTransactionData(Context context) {
        SmartDbManager.getInstance(context).getHelper().getVtopupTransactionDao().clearTransactions();
        PrefsManager.getInstance().putInt("trans_service_count", 0);
    }

    /**
     * Only ten-character input is checked, as a whole-string match, against the regex from
     * SmartUser. Input of any other length returns true. A null argument throws
     * NullPointerException.
     */
    public static boolean isMsisdnValid(String msisdn) {

        logger.info("isInvalidMSISDN input " + msisdn);
        if (msisdn.length() == 10) {
            final String msisdnValidateRegEx = SmartUser.getInstance().getMsisdnValidateRegEx();
            logger.info("Invalid MSISDN");
            return msisdn.matches(msisdnValidateRegEx);
        }
        logger.info("Valid MSISDN");
        return true;
    }

    /**
     * Requires exactly 15 characters, then a whole-string match against getGstinRegex() from
     * SmartUser; any other length returns false. Null throws NullPointerException.
     */
    public static boolean isValidGstin(String gStin) {
        logger.info("isValidGstin input " + gStin);
        if (gStin.length() == 15) {
            final Boolean isValid = gStin.matches(SmartUser.getInstance().getGstinRegex());
            logger.info("isValid GSTIN: " + isValid);
            return isValid;
        } else {
            logger.info("Invalid GSTIN");
        }
        return false;
    }

    /**
     * Uses the email pattern configured on SmartUser when it passes isValidString, and the
     * built-in pattern otherwise; the whole string must match either way. The built-in pattern
     * allows dot-separated name parts with hyphens before '@', and hyphen-free dot-separated
     * labels after it. The last label must have two or more letters. A null email throws
     * NullPointerException.
     */
    public static Boolean isEmailValid(String email) {
        final SmartUser smartUser = SmartUser.getInstance();
        String regex = isValidString(smartUser.getActEmailPattern()) ? smartUser.getActEmailPattern()
                : "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Accepts only eight-character values. When the check is enabled, the configured regex only
     * has to be found somewhere in the value, not match the whole of it. When it is disabled, any
     * eight-character value passes. Null throws NullPointerException.
     */
    public static boolean isValidUpc(String upc) {
        if (upc.length() == 8) {
            final RetailerUser retailerUser = SmartUser.getInstance();
            if (retailerUser.isActUpcCheckEnabled()) {
                final Pattern pattern = Pattern.compile(retailerUser.getActUpcRegex());
                final Matcher matcher = pattern.matcher(upc);
                if (matcher.find()) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Allows only ASCII letters and whitespace; the empty string matches because of the *
     * quantifier.
     */
    public static boolean isAlphabeticOnly(String value) {
        return value.matches("^[a-zA-Z\\s]*$");
    }

    /**
     * Null views are ignored; the keyboard is hidden from the window the view is attached to.
     */
    public static void hideKeyboard(View view, Context context) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Walks the view tree recursively and gives every view that is not an EditText a touch
     * listener that hides the keyboard. EditTexts are skipped, so tapping into a field keeps the
     * keyboard open. The listener returns false so the touch still reaches the view's own
     * handling. setOnTouchListener replaces any touch listener already set on those views.
     */
    public static void setupHideKeyboardOnTouch(View view, final Context context) {
        if (!(view instanceof EditText) && view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v, context);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupHideKeyboardOnTouch(innerView, context);
            }
        }
    }



    /**
     * applyDimension returns a float that the cast truncates: 10 dp at a density of 2.625 gives
     * 26.25 and then 26.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * DialogFragment.show(transaction, tag) adds the fragment and commits the transaction, so the
     * caller must pass a transaction that is not yet committed. The fragment is non-cancelable and
     * uses the slide animation style. It is returned so the caller can dismiss it later.
     */
    public static CustomBottomSheetDialogFragment showCustomDialogueFragment(FragmentTransaction transaction, String title, String msg, int drawable, String btnTxt) {
        CustomBottomSheetDialogFragment customBottomSheetDialogFragment = CustomBottomSheetDialogFragment.newInstance(title, msg, drawable, btnTxt);
        customBottomSheetDialogFragment.setCancelable(false);
        int styleNormal = DialogFragment.STYLE_NORMAL;
        customBottomSheetDialogFragment.setStyle(styleNormal, R.style.DialogSlideAnim);
        customBottomSheetDialogFragment.show(transaction, "abc");
        return customBottomSheetDialogFragment;
    }

    /**
     * The last group sets a grouping size of three, so 1234567 gives "1,234,567". The separator
     * follows the device's default locale.
     */
    public static String formatNumberWithCommas(int number) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");

        return formatter.format(number);
    }

    /**
     * Scales value by targetSize / baseSize and truncates. Value 2 with base 360 and target 100
     * gives about 0.56, which is bumped to 1. Value 3 with base 2 and target 1 gives 1.5, returned
     * as 1. A value of 0 also returns 1, while a non-positive base or target returns 0.
     */
    public static int getScaledValue(float value, float baseSize, float targetSize) {
        float scaled = 0.0F;
        if (baseSize > 0.0F && targetSize > 0.0F) {
            scaled = targetSize / baseSize * value;
            // keep small scaled values from collapsing to zero
            if (scaled < 1.0F && scaled > -1.0F) {
                scaled = 1.0F;
            }
        }
        return (int) scaled;
    }

    /**
     * Removes whitespace and lower-cases the text, then flags it when one letter repeats four or
     * more times in a row ("aaaa"), or when hasSequentialChars finds four consecutive alphabet
     * letters ("abcd"). Digits are not checked, so "1111" or "1234" alone is not flagged. A null
     * password throws NullPointerException.
     */
    public static boolean hasWeakPattern(String password) {
        String passwordWithOuthWhiteSpace = password.replaceAll("\\s", "");
        passwordWithOuthWhiteSpace = passwordWithOuthWhiteSpace.toLowerCase();
        Pattern pattern = null;
        Matcher matcher = null;
        pattern = Pattern.compile(".*([a-zA-Z])\\1{3,}.*");
        matcher = pattern.matcher(passwordWithOuthWhiteSpace);


        if (matcher.matches() || hasSequentialChars(passwordWithOuthWhiteSpace)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches any of the 23 ascending four-letter runs from abcd to wxyz anywhere in the
     * lower-cased text. Descending runs such as "dcba" are not listed and do not match.
     */
    private static boolean hasSequentialChars(String password) {
        String passwordWithOuthWhiteSpace = password.toLowerCase().replaceAll("\\s", "");
        passwordWithOuthWhiteSpace = passwordWithOuthWhiteSpace.toLowerCase();
        Pattern pattern = Pattern.compile(".*(abcd|bcde|cdef|defg|efgh|fghi|ghij|hijk|ijkl|jklm|klmn|lmno|mnop|nopq|opqr|pqrs|qrst|rstu|stuv|tuvw|uvwx|vwxy|wxyz)+.*");
        Matcher matcher = pattern.matcher(passwordWithOuthWhiteSpace);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks three address lines in two passes. First, each line that passes isValidString is
     * searched case-insensitively with the regex from SmartUser; any hit returns at once with only
     * those ADD*_DUPLICATE entries. Otherwise the lines are compared case-insensitively for
     * equality. When all three are null, the list stays empty.
     */
    public static List<AddressGibberishErrorType> checkAddressGibberish(final String add1, final String add2, final String add3) {
        final SmartUser smartUser = SmartUser.getInstance();
        final String gibberishRegex = smartUser.getGibberishRegex();
        final Pattern PTRN_NON_ENG_CHAR = Pattern.compile(gibberishRegex, Pattern.CASE_INSENSITIVE);
        final List<AddressGibberishErrorType> errorTypeList = new ArrayList<>();
        if (null != add1 || null != add2 || null != add3) {
            if (CommonUtils.isValidString(add1)) {
                final Matcher matcher = PTRN_NON_ENG_CHAR.matcher(add1);
                if (matcher.find()) {
                    errorTypeList.add(AddressGibberishErrorType.ADD1_DUPLICATE);
                }
            }
            if (CommonUtils.isValidString(add2)) {
                final Matcher matcher = PTRN_NON_ENG_CHAR.matcher(add2);
                if (matcher.find()) {
                    errorTypeList.add(AddressGibberishErrorType.ADD2_DUPLICATE);
                }
            }
            if (CommonUtils.isValidString(add3)) {
                final Matcher matcher = PTRN_NON_ENG_CHAR.matcher(add3);
                if (matcher.find()) {
                    errorTypeList.add(AddressGibberishErrorType.ADD3_DUPLICATE);
                }
            }
            if (errorTypeList.size() > 0) {
                return errorTypeList;
            }
            // All three equal gives ADD1_ADD2_ADD3_SAME alone; otherwise each equal pair adds its
            // own entry. "Main", "main", "Park" gives [ADD1_ADD2_SAME], and "A", "a", "A" gives
            // only [ADD1_ADD2_ADD3_SAME].
            if (add1.equalsIgnoreCase(add2) && add1.equalsIgnoreCase(add3)) {
                errorTypeList.add(AddressGibberishErrorType.ADD1_ADD2_ADD3_SAME);
                return errorTypeList;
            }
            if (add1.equalsIgnoreCase(add2)) {
                errorTypeList.add(AddressGibberishErrorType.ADD1_ADD2_SAME);
            }
            if (add1.equalsIgnoreCase(add3)) {
                errorTypeList.add(AddressGibberishErrorType.ADD1_ADD3_SAME);
            }
            if (add2.equalsIgnoreCase(add3)) {
                errorTypeList.add(AddressGibberishErrorType.ADD2_ADD3_SAME);
            }
        }
        return errorTypeList;
    }

    public static String passThrough(String in) {
        return in;
    }

    /**
     * RET users report getEVerificationStatusPos() and every other user type
     * getEVerificationStatusSba(). StoreEntity is Y when EntityUtils.isNotSbaEntity() is true. A
     * null user type throws, and that exception is not caught.
     */
    public static void sendEvPendingEvent(final Context context, final String pendingFor) {
        final String eVerificationStatusSba;
        final SmartUser smartUser = SmartUser.getInstance();
        if (smartUser.getUserType().equalsIgnoreCase("RET")) {
            eVerificationStatusSba = smartUser.getEVerificationStatusPos();
        } else {
            eVerificationStatusSba = smartUser.getEVerificationStatusSba();
        }
        final HashMap<String, Object> map = new HashMap<>();
        map.put("StoreEntity", EntityUtils.isNotSbaEntity() ? "Y" : "N");
        map.put("journey", pendingFor);
        map.put("20815Status", smartUser.getAddVerificationStatus());
        map.put("evStatus", eVerificationStatusSba);
        sendEventWithUserDetails(context, "EVPendingInApp", map);
    }

    /**
     * True unless the whole string is digits with a non-zero first digit. "0", "007", "-5", "1.5"
     * and "" all return true, while "42" returns false. Null throws NullPointerException.
     */
    public static boolean isNotPositiveNumber(String number) {
        return !number.matches("^[1-9][0-9]*");
    }

    /**
     * Numeric text of five or more characters is divided by 1000, truncated to two decimals, then
     * rounded to a whole number with a K suffix. "12345" gives 12.345, then 12.34, then "12K";
     * "99999" gives 99.999, 99.99 and "100K". Shorter numbers such as "1500" or "12.5" come back
     * unchanged. Null, empty or non-numeric text gives "--".
     */
    public static String shortenAmount(String amount) {
        if (null != amount) {
            if (amount.length() > 0) {
                if (amount.matches("^-?\\d*\\.\\d+$|^-?\\d+$")
                        || amount.matches("\\d+")) {
                    if (amount.length() > 4) {
                        double dAmount = (Double.parseDouble(amount) / 1000);
                        double truncatedDouble = (Math.floor(dAmount * 100) / 100);
                        return String.valueOf(Math.round(truncatedDouble)) + "K";
                    }
                    return amount;
                } else {
                    return "--";
                }
            }
        }
        return "--";
    }

    /**
     * Unlike the other dialog helpers, this one has no null-context or finishing-activity check.
     * The negative button calls listener.onConfirm() and the positive button listener.onCancel(),
     * each after dismissing the dialog.
     */
    public static void showErrorDialogWithActions(Context context, String vTitle, String vMessage, final ConfirmListener listener) {
        final Dialog errorDailog = new Dialog(context);
        errorDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDailog.setContentView(R.layout.layout_error_dialogue);
        errorDailog.setCancelable(false);
        TextView tvTitle = (TextView) errorDailog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) errorDailog.findViewById(R.id.tvMsg);
        Button btnNegative = (Button) errorDailog.findViewById(R.id.btnNegative);
        Button btnPositive = (Button) errorDailog.findViewById(R.id.btnPositive);
        tvTitle.setText(vTitle);
        tvMsg.setText(vMessage);


        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDailog.dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDailog.dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
        errorDailog.show();
    }

    /**
     * Same layout as showMessageDialog, but the heading is shown. The finishing check is repeated
     * just before show().
     */
    public static void showPositiveDialog(Context context, String heading, String message, final ConfirmListener listener) {
        if ((null != context)
                && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_custom_dialogue);
            dialog.setCancelable(false);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
            final Button btnPositive = (Button) dialog.findViewById(R.id.btnPositive);
            final Button btnNegative = (Button) dialog.findViewById(R.id.btnNegative);
            tvTitle.setText(heading);
            tvMsg.setText(message);
            btnNegative.setVisibility(View.GONE);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null != listener) {
                        listener.onConfirm();
                    }
                }
            });
            if ((!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                dialog.show();
            }
        }
    }

    /**
     * Both buttons call the listener before dismissing, with no null check, so a null listener
     * throws on the first tap. setCancelable(false) blocks back-press and outside-touch dismissal.
     */
    public static void showOkCancelBottomSheet(Context context, String msg, ConfirmListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.common_bottom_sheet_ok_cancel);
        Button ok = (Button) dialog.findViewById(R.id.btnBottomSheet);
        TextView cancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView message = (TextView) dialog.findViewById(R.id.tvMessage1);
        message.setText(msg);
        ok.setOnClickListener(v -> handleOkClick(listener, dialog, v));
        cancel.setOnClickListener(v -> handleCancelClick(listener, dialog, v));

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * One-button error dialog: the negative button is hidden, and the positive one dismisses and
     * then calls onDismiss when a listener was given.
     */
    public static void showErrorDialog(Context context, String vTitle, String vMessage, final DismissListener listener) {
        final Dialog errorDailog = new Dialog(context);
        errorDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDailog.setContentView(R.layout.layout_error_dialogue);
        errorDailog.setCancelable(false);
        TextView tvTitle = (TextView) errorDailog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) errorDailog.findViewById(R.id.tvMsg);
        Button btnNegative = (Button) errorDailog.findViewById(R.id.btnNegative);
        Button btnPositive = (Button) errorDailog.findViewById(R.id.btnPositive);
        btnNegative.setVisibility(View.GONE);
        tvTitle.setText(vTitle);
        tvMsg.setText(vMessage);


        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDailog.dismiss();
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
        errorDailog.show();
    }

    private static void handleCancelClick(ConfirmListener listener, BottomSheetDialog dialog, View v) {
        listener.onCancel();
        dialog.dismiss();
    }

    private static void handleOkClick(ConfirmListener listener, BottomSheetDialog dialog, View v) {
        listener.onConfirm();
        dialog.dismiss();
    }

    /**
     * At most six decimals, with trailing zeros dropped: 12.5 gives "12.5" and 3.0 gives "3".
     * A dot is always the decimal separator, whatever the device locale.
     */
    public static String formatDouble(double raw) {
        String formatted;
        try {
            // The ## does not limit the integer part, so 12345.0 gives "12345". Values round at
            // the sixth decimal using DecimalFormat's default HALF_EVEN mode.
            formatted = new DecimalFormat("##.######", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(raw);
        } catch (Exception ex) {
            // On any formatting exception, the value falls back to Java's default double text,
            // such as "3.0" rather than "3".
            formatted = raw + "";
        }
        return formatted;
    }

    public static String formatNumericString(String rawNum) {

        // Valid text is re-parsed and passed through formatDouble, so "3.50" gives "3.5". Text
        // that passes isValidString but is not a number, like "NA", throws NumberFormatException.
        // Invalid text, including null, is returned unchanged.
        return isValidString(rawNum) ? formatDouble(Double.parseDouble(rawNum)) : rawNum;
    }

    /**
     * Returns false for a null location. The result comes from isFromMockProvider(); when it is
     * true, sendMockLocationEvent reports the coordinates, accuracy and device details.
     */
    public static boolean isMockLocation(Location location, Context context) {
        boolean isMock = false;
        if (location != null) {
            logger.info("##::## isMockLocation getLatitude " + location.getLatitude());
            logger.info("##::## isMockLocation getLongitude " + location.getLongitude());

            if (Build.VERSION.SDK_INT >= 31) {
                location.isMock();
            }
            isMock = location.isFromMockProvider();
        }

        logger.info("isMockLocation " + isMock);
        sendMockLocationEvent(isMock, location, context);
        return isMock;
    }

    /**
     * Does nothing for a non-mock result. Each value is turned into text by string concatenation
     * before going out as a MockLocation event.
     */
    private static void sendMockLocationEvent(boolean isMock, Location location, Context context) {
        if (isMock) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Latitude", "" + location.getLatitude());
            map.put("Longitude", "" + location.getLongitude());
            map.put("Accuracy", "" + location.getAccuracy());
            map.put("DeviceDetail", "" + DeviceInfo.getDeviceDetails());
            map.put("SDKVersion", "" + DeviceInfo.getSdkVersion());
            sendEventWithUserDetails(context, "MockLocation", map);
        }
    }

    /**
     * Skips null or finishing activities. The three properties come from SmartUser, and any
     * exception from the analytics calls is only logged.
     */
    public static void setAnalyticsUserProperties(Activity context) {
        if (null != context && !context.isFinishing()) {
            final SmartUser smartUser = SmartUser.getInstance();
            try {
                AnalyticsManager.getInstance().setUserProperty("circle", smartUser.getUserCircle());
                AnalyticsManager.getInstance().setUserProperty("msisdn", smartUser.getLoginMsisdnNumber());
                AnalyticsManager.getInstance().setUserProperty("entityType", smartUser.getUserType());
            } catch (Exception e) {
                logger.info("Set user property failed duu to --> " + e.getMessage());
            }
        }
    }

    public static void showInfoDialog(Context context, String heading, String message) {
        // Passing a null listener means the single button only dismisses the dialog.
        showPositiveDialog(context, heading, message, null);
    }

    /**
     * Finds the first YouTube video id in the text: 11 characters from [A-Za-z0-9_-] following a
     * v= query parameter, an embed, v or e path, another two-segment path or the short-domain
     * form. The -nocookie host is matched too, and case is ignored. Returns null when nothing
     * matches. A null url throws NullPointerException.
     */
    public static String getVideoId(String url) {
        String pattern = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

        java.util.regex.Pattern compiledPattern = java.util.regex.Pattern.compile(pattern, java.util.regex.Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * Both button labels are lower-cased, and a null positivetxt throws. When negativetxt fails
     * isValidString, the negative button is hidden and only onConfirm can be reached. Each button
     * dismisses the dialog before calling the listener.
     */
    public static void showTwoButtonDialog(Context context, String heading, String message, String positivetxt, String negativetxt, final ConfirmListener listener) {
        if ((null != context) && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_custom_dialogue);
            dialog.setCancelable(false);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
            final Button btnPositive = (Button) dialog.findViewById(R.id.btnPositive);
            final Button btnNegative = (Button) dialog.findViewById(R.id.btnNegative);
            tvTitle.setText(heading);
            tvMsg.setText(message);
            btnPositive.setText(positivetxt.toLowerCase());

            if (isValidString(negativetxt))
                btnNegative.setText(negativetxt.toLowerCase());
            else
                btnNegative.setVisibility(View.GONE);

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null != listener) {
                        listener.onConfirm();
                    }
                }
            });
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null != listener) {
                        listener.onCancel();
                    }
                }
            });
            dialog.show();
        }
    }

    public static void setupSpinner(Context mContext, Spinner spinner, List<?> list) {
        // ArrayAdapter shows each item through its toString(), so a list of model objects needs a
        // readable toString().
        ArrayAdapter<?> shopTypeAdapter = new ArrayAdapter<>(mContext, R.layout.layout_custome_spinner_item, list);
        shopTypeAdapter.setDropDownViewResource(R.layout.layout_custome_spinner_drop_down);
        spinner.setAdapter(shopTypeAdapter);
    }

    public static void showConfirmDialog(Context context, String heading, String message, final ConfirmListener listener) {
        // Uses the localized OK and Cancel strings as labels; showTwoButtonDialog lower-cases them
        // for display.
        String positivetxt = context.getString(R.string.ok);
        String negativetxt = context.getString(R.string.cancel);
        showTwoButtonDialog(context, heading, message, positivetxt, negativetxt, listener);
    }

    /**
     * Reads the asset as UTF-8 and joins lines without separators, so a two-line file "a" and "b"
     * gives "ab". On an IOException, the text read so far, possibly empty, is returned.
     */
    public static String readAssetFile(Application application, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = application.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static boolean containsQuestionMark(String string) {
        try {
            if (string != null)
                if (string.contains("?"))
                    return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Left-pads to four characters with zeros: "7" gives "0007" and "123" gives "0123". A value of
     * four or more characters is returned unchanged. Null throws NullPointerException.
     */
    public static String padZeroes(String otp) {
        StringBuilder paramAndZeroes = new StringBuilder();
        int otpLength = 4;
        for (int i = 0; i < (otpLength - otp.length()); i++) {
            paramAndZeroes.insert(i, "0");
        }
        paramAndZeroes = paramAndZeroes.append(otp);
        return paramAndZeroes.toString();
    }

    /**
     * Shows the done icon on success and the alert icon otherwise, and hides the header when it is
     * null. msg goes into the tv_msg view. The OK button calls onRetry before dismissing, and
     * isCancelable controls back-press and outside-touch dismissal.
     */
    public static void showBottomSheet(Context context, boolean isSuccess, String header, String msg, Boolean isCancelable, RetryListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.common_bottom_sheet);
        Button ok = dialog.findViewById(R.id.btn_ok);
        TextView cancel = dialog.findViewById(R.id.tv_msg);
        TextView title = dialog.findViewById(R.id.tv_header);
        ImageView mIvSuccess = dialog.findViewById(R.id.iv_success);
        if (header != null) {
            title.setText(header);
        } else {
            title.setVisibility(View.GONE);
        }
        if (isSuccess)
            mIvSuccess.setBackgroundResource(R.drawable.ic_done);
        else
            mIvSuccess.setBackgroundResource(R.drawable.ic_alert);
        cancel.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onRetry();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    /**
     * Sends an AadhaarScan event carrying only the journey, plus the user fields that
     * sendEventWithUserDetails adds.
     */
    public static void sendAadhaarScanEvent(Context context, String aadhaarScanFewKycAction) {
        HashMap<String, Object> aadhaarScan = new HashMap<>();
        aadhaarScan.put("journey", aadhaarScanFewKycAction);
        sendEventWithUserDetails(context, "AadhaarScan", aadhaarScan);
    }

    /**
     * The consentInfo argument is sent under the AadharNum key, next to the journey.
     */
    public static void sendVerhoeffFailureEvent(Context context, String origaPvCaf, String consentInfo) {
        HashMap<String, Object> verhoeffFailureEvent = new HashMap<>();
        verhoeffFailureEvent.put("journey", origaPvCaf);
        verhoeffFailureEvent.put("AadharNum", consentInfo);
        sendEventWithUserDetails(context, "VerheoffFailure", verhoeffFailureEvent);
    }

    /**
     * True when the user type is RET, when the live photo is valid, or when the postpaid bypass
     * permission is off. Only a non-RET user without a valid live photo and with that permission
     * on gets false.
     */
    public static boolean isPhotoBypassAllowed() {
        final SmartUser smartUser = SmartUser.getInstance();
        return (smartUser.getUserType().equalsIgnoreCase("RET") || smartUser.isValidLivePhotoVil() || !smartUser.isPermPhotoBypassPostpaidRechAllow());
    }

    /**
     * Under the InputFilter contract, returning source keeps the inserted text and returning ""
     * drops it. The whole inserted chunk is tested, so typing "a" passes but pasting "ab c" is
     * dropped entirely. An empty source, as during deletion, comes back empty either way.
     */
    public static InputFilter getAlphanumericFilter() {

        InputFilter filterArbitaryChars = new InputFilter() {

            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                if (source.equals(""))
                    return source;

                if (source.toString()
                        .matches("[a-zA-Z0-9]+")) {
                    return source;
                }
                return "";
            }
        };
        return filterArbitaryChars;
    }

    /**
     * Same filter rules as getAlphanumericFilter, with '/' and '-' also allowed.
     */
    public static InputFilter getAlphanumericSlashFilter() {

        InputFilter filterArbitaryChars = new InputFilter() {

            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                if (source.equals(""))
                    return source;

                if (source.toString()
                        .matches("[a-zA-Z0-9/-]+")) {
                    return source;
                }
                return "";
            }
        };
        return filterArbitaryChars;
    }

    /**
     * Hands an event to the analytics, each of its values as text.
     */
    public static void trackAnalyticsEvent(Context context, String eventName, HashMap<String, Object> values) {
        // String.valueOf turns null values into the text "null"; a null map throws
        // NullPointerException.
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            params.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsManager.getInstance().logEvent(eventName, params);
    }

    /**
     * A choose-your-number activation pays the "Choice" FRC; every other connection the "Normal" one.
     */
    public static String getFrcType(String connectionType) {
        // The comparison is case-insensitive; null or any other value gives "Normal".
        return "CYN".equalsIgnoreCase(connectionType) ? "Choice" : "Normal";
    }
}
