package com.norlanex.login.ui.idea;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.norlanex.core.dbhelper.sqlite.SmartDbHelper;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.login.R;
import com.norlanex.login.utils.PosValidator;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.selfdashboard.RetailersDashboardFragment;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A new retailer registers a number, enters the OTP that the stand-in server sent, sets a PIN and
 * logs in with it, landing on the home screen; a wrong PIN is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The settings singleton outlives a test in Robolectric's sandbox: each test starts signed out.
        PrefsManager.getInstance().clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    private void type(int id, String text) {
        View field = shown().requireView().findViewById(id);
        // The change-PIN fields are boxes holding the text field.
        ((EditText) (field instanceof EditText ? field : field.findViewById(R.id.et_vtopup))).setText(text);
    }

    private void signUp(String msisdn, String pin) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        assertEquals("RegistrationFragment", shown().getClass().getSimpleName());
        type(R.id.et_vtopup, msisdn);
        Files.deleteIfExists(Paths.get("target/sms", msisdn + ".txt"));
        shown().requireView().findViewById(R.id.bt_register).performClick();
        await(() -> shown().getClass().getSimpleName().equals("OtpFragment"));

        enterOtpAndSetPin(msisdn, pin);
    }

    private void enterOtpAndSetPin(String msisdn, String pin) throws Exception {
        enterOtpAndSetPin(msisdn, pin, false);
    }

    private void enterOtpAndSetPin(String msisdn, String pin, boolean bySmsRetriever) throws Exception {
        await(() -> Files.exists(Paths.get("target/sms", msisdn + ".txt")));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", msisdn + ".txt")), StandardCharsets.UTF_8);
        EditText otpField = shown().requireView().findViewById(R.id.etViewOtp).findViewById(R.id.et_vtopup);
        if (bySmsRetriever) {
            // The SMS Retriever hands the message to the screen's receiver, which fills the field.
            shadowOf(activity).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
            activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        } else {
            otpField.setText(sms.replaceAll("\\D", ""));
        }
        // A full OTP submits itself.
        // A number that an earlier test of the run signed up (SignedInHome's retailer) keeps its
        // PIN: the login comes next.
        await(() -> shown().getClass().getSimpleName().matches("SetPasswordFragment|LoginFragment"));
        if (shown().getClass().getSimpleName().equals("LoginFragment")) {
            return;
        }

        type(R.id.et_vtopup, pin);
        // Both PINs typed, the screen submits itself.
        type(R.id.et_vtopup1, pin);
        await(() -> shown().getClass().getSimpleName().equals("LoginFragment"));
    }

    @Test
    public void newRetailerRegistersSetsPinAndLogsIn() throws Exception {
        signUp("9876543210", "1234");
        type(R.id.et_vtopup, "9876543210");
        type(R.id.etInputPass, "1234");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(PrefsManager.getInstance().getBoolean("login_status", false));
        assertEquals("RET1001", PrefsManager.getInstance().getString("userId", ""));
        assertTrue(PrefsManager.getInstance().getString("menuList", "").contains("Dashboard"));
        // What the reports screen reads later: the KPI host and its key parts from configMap.
        assertTrue(PrefsManager.getInstance().getString("SP_RET_KPI_DASHBOARD_URL", "").endsWith("/kpi"));
        assertEquals("AES", PrefsManager.getInstance().getString("DB_KEY_CIPHER", ""));
        assertEquals("AES/ECB/PKCS5Padding", PrefsManager.getInstance().getString("DB_ENC_CIPHER", ""));
        assertTrue(!PrefsManager.getInstance().getString("SP_DB_CIPHER_CONSTANT", "").isEmpty());
        // The POS state the location check compares with, and the refer screen's tabs.
        assertEquals("Maharashtra", PrefsManager.getInstance().getString("SP_POS_STATE", ""));
        assertEquals("whatsAppBot,viApp,qrLeadActivation,curatedExperience,viTvMovies", PrefsManager.getInstance().getString("REFER_OPTIONS_LIST", ""));
        // The POS data that the activation, SIMEX and reverification entries check.
        assertTrue(new PosValidator(activity).isRetailerAddressValid());
        // Circle 17 is on neither circle list (reverification, revamped recharge); the add-on MRPs
        // and the payment key as sent.
        assertTrue(!SmartUser.getInstance().isTafcopEnabled() && !SmartUser.getInstance().isRechRevampEnabled());
        assertEquals("19", PrefsManager.getInstance().getString("addonRechrgeidea", ""));
        assertEquals("rzp_test_stub", SmartUser.getInstance().getRazorpayKeyId());
        // Entity 10 is on the transfer-of-ownership entity list, circle 17 not on its circle list.
        assertTrue(SmartUser.getInstance().isEntityWiseTooAllowed() && !SmartUser.getInstance().isCircleWiseTooAllowed());
        assertEquals("CU1001", SmartUser.getInstance().getCposUserId());

        // The login opens the home action, which is the home screen: the dashboard first, and the
        // login's menu in the drawer; its Business Performance entry (214) opens the KPI figures.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norlanex.open.home", home.getAction());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class,
                home.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup().get();
        int content = com.norlanex.smartret.R.id.content_main_db;
        await(() -> homeActivity.getSupportFragmentManager().findFragmentById(content) instanceof VodaDashboardFragment);
        ExpandableListView drawer = homeActivity.findViewById(com.norlanex.smartret.R.id.lv_nav_item);
        assertEquals(20, drawer.getExpandableListAdapter().getGroupCount());
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        await(() -> homeActivity.getSupportFragmentManager().findFragmentById(content) instanceof RetailersDashboardFragment
                && "24".equals(((TextView) homeActivity.findViewById(com.norlanex.smartret.R.id.tvGrossMTD)).getText().toString()));
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        signUp("9876543211", "4321");
        type(R.id.et_vtopup, "9876543211");
        type(R.id.etInputPass, "1111");
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tvMsg) != null
                && ((TextView) d.findViewById(R.id.tvMsg)).getText().toString().contains("1005")));
        assertTrue(!PrefsManager.getInstance().getBoolean("login_status", false));
    }

    private boolean alertShows(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvMsg) != null
                && ((TextView) d.findViewById(R.id.tvMsg)).getText().toString().contains(text));
    }

    /** A 9-digit number, a 3-digit OTP, a PIN re-entered differently and a login without a PIN go no further. */
    @Test
    public void shortOrEmptyFieldsAreCaught() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String msisdn = "9876543215";
        Files.deleteIfExists(Paths.get("target/sms", msisdn + ".txt"));
        type(R.id.et_vtopup, "987654321");
        shown().requireView().findViewById(R.id.bt_register).performClick();
        await(() -> alertShows(activity.getString(R.string.message_valid_number)));
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.et_vtopup, msisdn);
        shown().requireView().findViewById(R.id.bt_register).performClick();
        await(() -> Files.exists(Paths.get("target/sms", msisdn + ".txt")));
        await(() -> shown().getClass().getSimpleName().equals("OtpFragment"));

        EditText otpField = shown().requireView().findViewById(R.id.etViewOtp).findViewById(R.id.et_vtopup);
        otpField.setText("123");
        assertTrue(!shown().requireView().findViewById(R.id.bt_continue).isEnabled());
        otpField.setText(new String(Files.readAllBytes(Paths.get("target/sms", msisdn + ".txt")), StandardCharsets.UTF_8).replaceAll("\\D", ""));
        await(() -> shown().getClass().getSimpleName().equals("SetPasswordFragment"));

        type(R.id.et_vtopup, "1234");
        type(R.id.et_vtopup1, "1243");
        await(() -> alertShows(activity.getString(R.string.PASSWORD_MATCH)));
        assertEquals("SetPasswordFragment", shown().getClass().getSimpleName());
        type(R.id.et_vtopup1, "1234");
        await(() -> shown().getClass().getSimpleName().equals("LoginFragment"));

        type(R.id.et_vtopup, "987654321");
        type(R.id.etInputPass, "1234");
        assertTrue(!shown().requireView().findViewById(R.id.bt_login).isEnabled());
        // The PIN is emptied first: a full number beside a full PIN logs in by itself.
        type(R.id.etInputPass, "");
        type(R.id.et_vtopup, msisdn);
        assertTrue(!shown().requireView().findViewById(R.id.bt_login).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        assertTrue(!PrefsManager.getInstance().getBoolean("login_status", false));
    }

    /**
     * Login waits for the location: refused, the app explains why in a sheet; giving up there
     * shows the "allow permission" alert and the retailer stays signed out.
     */
    @Test
    public void loginWithoutTheLocationPermissionIsHeldBack() throws Exception {
        signUp("9876543216", "1234");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        type(R.id.et_vtopup, "9876543216");
        type(R.id.etInputPass, "1234");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        await(() -> alertShows(activity.getString(R.string.allow_app_permission)));
        assertTrue(!PrefsManager.getInstance().getBoolean("login_status", false));
    }

    @Test
    public void changePinNeedsTheCurrentPin() throws Exception {
        signUp("9876543211", "4321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("change_password", true);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(R.id.et_current_pw, "9999");
        type(R.id.et_new_pw, "5678");
        // A re-entered PIN that differs is caught as it is typed.
        type(R.id.et_retype_pw, "5687");
        await(() -> alertShows(activity.getString(R.string.PASSWORD_MATCH)));
        type(R.id.et_retype_pw, "5678");
        shown().requireView().findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tvMsg) != null
                && ((TextView) d.findViewById(R.id.tvMsg)).getText().toString().contains("1011")));
        type(R.id.et_current_pw, "4321");
        shown().requireView().findViewById(R.id.btn_submit).performClick();
        await(() -> activity.isFinishing());
        assertTrue(PrefsManager.getInstance().getBoolean("password_created", false));
    }

    @Test
    public void forgottenPinIsResetThroughAnOtp() throws Exception {
        signUp("9876543213", "1234");
        type(R.id.et_vtopup, "9876543213");
        Files.deleteIfExists(Paths.get("target/sms", "9876543213.txt"));
        shown().requireView().findViewById(R.id.tvForgotPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet explaining the reset; its button goes on to the OTP screen, which sends one.
        Fragment sheet = shown().getChildFragmentManager().getFragments().get(0);
        sheet.requireView().findViewById(R.id.btnOk).performClick();
        await(() -> shown().getClass().getSimpleName().equals("OtpFragment"));
        enterOtpAndSetPin("9876543213", "5678", true);
        type(R.id.et_vtopup, "9876543213");
        type(R.id.etInputPass, "5678");
        await(() -> PrefsManager.getInstance().getBoolean("login_status", false));
    }

    /**
     * The device thinks it is registered but the server knows no PIN for the number (1003): the
     * "no info" alert's Yes signs the device out, empties the local "smart" database (transactions,
     * notifications) and opens registration.
     */
    @Test
    public void numberUnknownToTheServerClearsTheLocalDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String flag : new String[]{"user_registered", "user_signedup", "password_created"}) {
            PrefsManager.getInstance().putBoolean(flag, true);
        }
        PrefsManager.getInstance().putString("adid", "9876543299");
        PrefsManager.getInstance().putString("userType", "RET");
        SmartDbHelper db = SmartDbManager.getInstance(app).getHelper();
        db.transactionDao().insertTransaction("9812345678", "49", "TX1", "SUCCESS", "RET", "9876543299",
                "AppTransaction", "RCH", "1700000000000", "17", "Idea");
        db.getNotificationDao().insertNotification("Offer", "New plan", "INFO", "", "");
        assertEquals(1, db.rechargeDao().queryByUser("RET", "9876543299").getCount());

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(R.id.et_vtopup, "9876543299");
        type(R.id.etInputPass, "1234");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        await(() -> shown().getClass().getSimpleName().equals("RegistrationFragment"));
        // The settings are wiped with the app data: the device starts over as unregistered.
        assertTrue(!PrefsManager.getInstance().getBoolean("password_created", false));
        assertEquals(0, db.transactionDao().getAllTransactions().getCount());
        assertEquals(0, db.getNotificationDao().getNotifications().getCount());
    }
}
