package com.norlanex.smartpromo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.login.R;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartpromo.ui.home.dashboard.DashboardFragment;
import com.norlanex.smartpromo.ui.home.dashboard.ValidateOtpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * A promoter registers, sets a PIN and logs in: the login's home action opens the promoter home,
 * which, once the SMS permissions are granted, has the promoter's menu in its drawer and its
 * dashboard shown. From the drawer the promoter marks attendance at a retailer by OTP, enters a DSR, sees it counted on the KPI dashboard and the
 * attendance on the home page, and changes the profile picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityPromoTest {
    private LoginActivity login;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment shown() {
        return login.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    private void type(int id, String text) {
        View field = shown().requireView().findViewById(id);
        ((EditText) (field instanceof EditText ? field : field.findViewById(R.id.et_vtopup))).setText(text);
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
    }

    @Test
    public void promoterWorksFromTheDrawerOfTheHomeTheLoginOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String promoter = "9876543214";
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(R.id.et_vtopup, promoter);
        Files.deleteIfExists(Paths.get("target/sms", promoter + ".txt"));
        click(R.id.bt_register);
        await(() -> Files.exists(Paths.get("target/sms", promoter + ".txt")));
        await(() -> shown().getClass().getSimpleName().equals("OtpFragment"));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", promoter + ".txt")), StandardCharsets.UTF_8);
        // A full OTP submits itself.
        ((EditText) shown().requireView().findViewById(R.id.etViewOtp).findViewById(R.id.et_vtopup)).setText(sms.replaceAll("\\D", ""));
        await(() -> shown().getClass().getSimpleName().equals("SetPasswordFragment"));
        type(R.id.et_vtopup, "4321");
        // Both PINs typed, the screen submits itself.
        type(R.id.et_vtopup1, "4321");
        await(() -> shown().getClass().getSimpleName().equals("LoginFragment"));
        type(R.id.et_vtopup, promoter);
        type(R.id.etInputPass, "4321");

        // The login's home action, as the login starts it.
        Intent[] home = new Intent[1];
        for (int i = 0; i < 600 && home[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            home[0] = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(HomeActivityPromo.class.getName(), home[0].getComponent().getClassName());
        HomeActivityPromo promoHome = Robolectric.buildActivity(HomeActivityPromo.class, home[0]).setup().get();
        // At its first start the home asks for the SMS permissions, which the app declares; granted, it shows itself.
        ShadowActivity.PermissionsRequest request = shadowOf(promoHome).getLastRequestedPermission();
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .containsAll(Arrays.asList(request.requestedPermissions)));
        // Refused for good, the next start offers the app's settings instead of asking.
        promoHome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Robolectric.buildActivity(HomeActivityPromo.class, home[0]).setup();
        assertEquals(app.getString(com.norlanex.smartret.R.string.app_setting_alert), ((android.widget.TextView)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        promoHome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(promoHome.getSupportFragmentManager()
                .findFragmentById(com.norlanex.smartpromo.R.id.content_main_db) instanceof DashboardFragment);
        ExpandableListView menu = promoHome.findViewById(com.norlanex.smartpromo.R.id.lv_nav_item);
        assertEquals(6, menu.getExpandableListAdapter().getGroupCount());

        // Dashboard: an attendance OTP for the retailer, read from its SMS with the user's consent
        // (the home hands the consent screen's result to the OTP page), marks the attendance.
        page(promoHome, 0);
        ((EditText) view(promoHome, R.id.etRetailerNumber)).setText("9876543213");
        Files.deleteIfExists(Paths.get("target/sms", promoter + ".txt"));
        view(promoHome, R.id.btnGenerateOtp).performClick();
        await(() -> page(promoHome) instanceof ValidateOtpFragment);
        await(() -> Files.exists(Paths.get("target/sms", promoter + ".txt")));
        String otpSms = new String(Files.readAllBytes(Paths.get("target/sms", promoter + ".txt")), StandardCharsets.UTF_8);
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, new Intent("sms.consent")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent consent = shadowOf(promoHome).getNextStartedActivityForResult().intent;
        shadowOf(promoHome).receiveResult(consent, Activity.RESULT_OK, new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, otpSms));
        assertEquals(otpSms.replaceAll("\\D", ""), text(promoHome, R.id.etOtp));
        view(promoHome, R.id.btnValidateOtp).performClick();
        await(() -> text(promoHome, R.id.tvOtpResult).startsWith("Attendance marked at Metro Mobiles"));

        // DSR: the server records the valid customer numbers of the KPI's count and answers which.
        page(promoHome, 2);
        await(() -> ((Spinner) view(promoHome, R.id.spDsrRetailer)).getCount() == 1);
        ((EditText) view(promoHome, R.id.etDsrCount)).setText("3");
        ((EditText) view(promoHome, R.id.etDsrCustomers)).setText("9812345678, 9898989898, 12345");
        view(promoHome, R.id.btnSubmitDsr).performClick();
        await(() -> text(promoHome, R.id.tvDsrResult).equals(
                "DSR recorded for 2 of 3 customers\nAccepted: 9812345678, 9898989898\nRejected: 12345"));

        // KPI dashboard: the retailer's actuals, and the two new activations the DSR reported.
        page(promoHome, 1);
        await(() -> ((ViewGroup) view(promoHome, R.id.llKpiRetailers)).getChildCount() > 0);
        String kpis = texts(view(promoHome, R.id.llKpiRetailers));
        assertTrue(kpis, kpis.contains("Actuals KPI FTD MTD LMTD LM New activations 2 14 11 25"));
        assertTrue(kpis, kpis.contains("Reported KPI FTD MTD LMTD LM New activations 2 2 0 0"));

        // Home: today is among the days attended this month.
        page(promoHome, 3);
        await(() -> text(promoHome, R.id.tvAttendanceMonth).contains(
                ": 1 (" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + ")"));

        // Profile: the server's profile; a picture picked from the gallery replaces the picture.
        page(promoHome, 4);
        await(() -> text(promoHome, R.id.tvProfileDetails).contains("anil.promoter@example.com"));
        view(promoHome, R.id.ivProfilePicture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(promoHome).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(promoHome).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(promoHome, R.id.ivProfilePicture)).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
    }

    /** The page the promoter home shows. */
    private static Fragment page(HomeActivityPromo home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_main_db);
    }

    /** Opens the drawer's entry at the position, as a tap on it does. */
    private static void page(HomeActivityPromo home, int position) {
        ExpandableListView menu = home.findViewById(R.id.lv_nav_item);
        menu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(HomeActivityPromo home, int id) {
        return page(home).requireView().findViewById(id);
    }

    private static String text(HomeActivityPromo home, int id) {
        return ((TextView) view(home, id)).getText().toString();
    }

    /** The texts of the view's text views, in order, joined by spaces. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(all.length() == 0 ? "" : " ").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
