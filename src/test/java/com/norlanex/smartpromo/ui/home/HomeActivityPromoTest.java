package com.norlanex.smartpromo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.login.R;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartpromo.ui.home.dashboard.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * A promoter registers, sets a PIN and logs in: the login's home action opens the promoter home,
 * with the promoter's menu in its drawer and its dashboard shown.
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
    public void promoterLoginLandsOnThePromoterHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(promoHome.getSupportFragmentManager()
                .findFragmentById(com.norlanex.smartpromo.R.id.content_main_db) instanceof DashboardFragment);
        ExpandableListView menu = promoHome.findViewById(com.norlanex.smartpromo.R.id.lv_nav_item);
        assertEquals(6, menu.getExpandableListAdapter().getGroupCount());
    }
}
