/*
 * Opens the signed-in home screen with a GPS fix placed on the shadowed LocationManager, then
 * opens drawer item 353 twice. The first open must show the success message, write a six-digit OTP
 * text to the retailer's file under target/sms and save the fix's latitude in the prefs. The
 * second open, made at once, must show the time alert instead. The message helper reads whichever
 * screen is on top, so each await polls until that screen shows the expected text.
 */
package com.norlanex.smartret.ui.home.spsAttendance_mba;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * From the home drawer's Attendance OTP (353), a retailer asks for the attendance OTP where the
 * device is; it is sent by SMS. Asking again within 15 minutes is refused on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentGenerateOTPTest {

    private String message(HomeActivity home) {
        // The screen shown: the one opened before stays, hidden, under it.
        View screen = SignedInHome.shownIn(home).getView();
        // The view is null until the fragment has been created. The shown fragment may also lack
        // tvMessage, so both cases fall through to the empty string and await keeps polling
        // instead of failing.
        TextView message = screen == null ? null : screen.findViewById(R.id.tvMessage);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void otpIsSentOnceInFifteenMinutes() throws Exception {
        HomeActivity home = SignedInHome.open();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.21);
        here.setTime(System.currentTimeMillis());
        // This must be set before the drawer item is opened, because the attendance screen reads
        // the last known location when it asks for the OTP.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Deleting the file first means the read below sees only the SMS from this run and not one
        // left from an earlier run.
        Files.deleteIfExists(Paths.get("target/sms", SignedInHome.RETAILER + ".txt"));

        SignedInHome.openFromDrawer(home, "353");
        await(() -> message(home).equals(home.getString(R.string.request_success_otp)));
        String sms = new String(Files.readAllBytes(Paths.get("target/sms", SignedInHome.RETAILER + ".txt")), StandardCharsets.UTF_8);
        // matches() covers the whole string, so exactly this sentence with exactly six digits
        // passes.
        assertTrue(sms.matches("Your attendance OTP is \\d{6}"));
        // The latitude is stored as the string "28.61", taken from the fix set above.
        assertEquals("28.61", PrefsManager.getInstance().getString("latitude", ""));

        // This second request comes within seconds of the first, well inside fifteen minutes, so
        // the device refuses it and shows the time alert.
        SignedInHome.openFromDrawer(home, "353");
        await(() -> message(home).equals(home.getString(R.string.generate_otp_time_alert)));
    }
}
