package com.norlanex.smartret.ui.home.spsAttendance_mba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;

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
 * A retailer asks for the attendance OTP where the device is; it is sent by SMS. Asking again
 * within 15 minutes is refused on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentGenerateOTPTest {

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String message(ContentHost host) {
        TextView message = host.findViewById(R.id.tvMessage);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void otpIsSentOnceInFifteenMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.21);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();
        PrefsManager.getInstance().clearAll();
        SmartUser.getInstance().setLoginMsisdnNumber("9876500012");
        Files.deleteIfExists(Paths.get("target/sms/9876500012.txt"));

        host.addFragment(R.id.content_main_db, FragmentGenerateOTP.newInstance(), false, "generate_otp");
        await(() -> message(host).equals(host.getString(R.string.request_success_otp)));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms/9876500012.txt")), StandardCharsets.UTF_8);
        assertTrue(sms.matches("Your attendance OTP is \\d{6}"));
        assertEquals("28.61", PrefsManager.getInstance().getString("latitude", ""));

        host.addFragment(R.id.content_main_db, FragmentGenerateOTP.newInstance(), false, "generate_otp");
        await(() -> message(host).equals(host.getString(R.string.generate_otp_time_alert)));
    }
}
