package com.norlanex.smartret.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.login.utils.UserDetailsViewModel;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.myprofile.MyProfileFragment;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The home screen as a retailer reaches it: registration, the OTP the stand-in server sent, a PIN,
 * the login with it, and the home action the login starts (HomeActivity, dashboard first).
 */
public final class SignedInHome {
    public static final String RETAILER = "9876543210";

    private SignedInHome() {
    }

    /** Runs the main looper until the condition holds; up to 30 s (a loaded machine answers slowly). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Fragment shown(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(com.norlanex.login.R.id.fl_main_container);
    }

    private static void type(LoginActivity login, int id, String text) {
        View field = shown(login).requireView().findViewById(id);
        ((EditText) (field instanceof EditText ? field : field.findViewById(com.norlanex.login.R.id.et_vtopup))).setText(text);
    }

    private static void click(LoginActivity login, int id) {
        shown(login).requireView().findViewById(id).performClick();
    }

    private static void awaitScreen(LoginActivity login, String name) throws InterruptedException {
        await(() -> shown(login).getClass().getSimpleName().equals(name));
    }

    /** Logs the retailer in and returns the home screen with its dashboard loaded. */
    public static HomeActivity open() throws Exception {
        return open(RETAILER);
    }

    /** Logs this retailer (a users.json number) in and returns the home screen with its dashboard loaded. */
    public static HomeActivity open(String retailer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().clearAll();
        // Each test has its own Application; the shared view-model factory would keep the first one's.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, com.norlanex.login.R.id.et_vtopup, retailer);
        Files.deleteIfExists(Paths.get("target/sms", retailer + ".txt"));
        click(login, com.norlanex.login.R.id.bt_register);
        await(() -> Files.exists(Paths.get("target/sms", retailer + ".txt")));
        awaitScreen(login, "OtpFragment");
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", retailer + ".txt")), StandardCharsets.UTF_8);
        ((EditText) shown(login).requireView().findViewById(com.norlanex.login.R.id.etViewOtp)
                .findViewById(com.norlanex.login.R.id.et_vtopup)).setText(sms.replaceAll("\\D", ""));
        // A full OTP submits itself (a second submit would find the OTP used up).
        // A number that already has a PIN (an earlier test's sign-up) goes straight to the login.
        await(() -> shown(login).getClass().getSimpleName().matches("SetPasswordFragment|LoginFragment"));
        if (shown(login).getClass().getSimpleName().equals("SetPasswordFragment")) {
            type(login, com.norlanex.login.R.id.et_vtopup, "1234");
            // Both PINs typed, the screen submits itself (a second submit is refused: OTP not verified).
            type(login, com.norlanex.login.R.id.et_vtopup1, "1234");
            awaitScreen(login, "LoginFragment");
        }
        type(login, com.norlanex.login.R.id.et_vtopup, retailer);
        type(login, com.norlanex.login.R.id.etInputPass, "1234");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("com.norlanex.open.home", home.getAction());
        ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                home.setClassName(app, target.activityInfo.name)).setup().get();
        await(() -> dashboardLoaded(activity));
        return activity;
    }

    /** The dashboard is shown and its own fetches, the banners and the balance, have answered. */
    public static boolean dashboardLoaded(HomeActivity home) {
        Fragment dashboard = shownIn(home);
        if (!(dashboard instanceof VodaDashboardFragment) || dashboard.getView() == null) return false;
        View screen = dashboard.requireView();
        boolean banners = ((ViewPager) screen.findViewById(R.id.pager)).getAdapter() != null
                || screen.findViewById(R.id.tvNoItems).getVisibility() == View.VISIBLE;
        return banners && !((Map<?, ?>) ReflectionHelpers.getField(dashboard, "balances")).isEmpty();
    }

    /** My profile is shown and its own fetches, the agent's photo and the entity sync, have answered. */
    public static boolean profileLoaded(HomeActivity home) {
        Fragment profile = shownIn(home);
        if (!(profile instanceof MyProfileFragment) || profile.getView() == null) return false;
        UserDetailsViewModel fetched = new ViewModelProvider(profile).get(UserDetailsViewModel.class);
        return fetched.getPhotoComparisonLiveData().getValue() != null && fetched.getSyncStatusLiveData().getValue() != null;
    }

    /** Taps the control as a user can: shown, enabled and sized. */
    public static void tap(View control) {
        assertTrue(control.isShown() && control.isEnabled() && control.getWidth() > 0 && control.getHeight() > 0);
        control.performClick();
    }

    /** Waits for the screen of this class that the activity starts, and brings it up. */
    public static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        await(() -> {
            for (Intent next; intent[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) intent[0] = next;
            }
            return intent[0] != null;
        });
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** A SecuGen fingerprint reader on the USB port, with its RD service app (the stand-in) installed. */
    public static void connectFingerprintReader(Application app) {
        UsbDevice reader = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(reader, "mManufacturerName", "SecuGen Corp.");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(reader, true);
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = "com.secugen.rdservice";
        shadowOf(app.getPackageManager()).installPackage(rdService);
    }

    /** The screen in the home's content area. */
    public static Fragment shownIn(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_main_db);
    }

    /** Taps the drawer entry of this menu id (a slide menu, or a submenu under its parent). */
    public static void openFromDrawer(HomeActivity home, String menuId) {
        ExpandableListView drawer = home.findViewById(R.id.lv_nav_item);
        NavMenuSubAdapter menu = (NavMenuSubAdapter) drawer.getExpandableListAdapter();
        for (int group = 0; group < menu.getGroupCount(); group++) {
            for (int child = -1; child < menu.getChildrenCount(group); child++) {
                LoginModel.SlideMenu slideMenu = menu.slideMenus.get(group);
                String id = child < 0 ? slideMenu.getId() : slideMenu.getSubmenu().get(child).getId();
                if (id.equals(menuId)) {
                    if (child >= 0) {
                        drawer.expandGroup(group);
                        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
                    } else {
                        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
                        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + menuId);
    }
}
