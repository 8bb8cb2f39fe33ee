package com.jalrilin.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartret.util.AppPermissionUtils;
import com.norlanex.smartret.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * A referral link starts the app with a "referrer": the splash hands it to the referral client and
 * opens the welcome referral screen over login, prefilled with it. Proceed applies it on the
 * analytics server (stand-in /analytics/setReferral, pointed at by the manifest's
 * IDEA_ANALYTICS_BASE_URL); a code nobody was issued is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeReferralActivityTest {

    private static String proceed(WelcomeReferralActivity screen) throws InterruptedException {
        screen.findViewById(R.id.btn_proceed).performClick();
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void referralLinkCodeIsAppliedOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppPermissionUtils.getRequiredPermissions().toArray(new String[0]));
        Intent link = new Intent(app, SplashActivity.class).putExtra("referrer", "RET1001RF");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Started activities come back latest first: the referral screen over login.
        Intent welcome = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeReferralActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        WelcomeReferralActivity screen = Robolectric.buildActivity(WelcomeReferralActivity.class, welcome).setup().get();
        EditText code = screen.findViewById(R.id.et_referral_code);
        assertEquals("RET1001RF", code.getText().toString());
        assertFalse(code.isEnabled());
        assertEquals("Referral code successfully applied", proceed(screen));
        assertTrue(screen.isFinishing());

        // Without a referrer the code is typed; one nobody was issued is refused.
        AnalyticsClient.handleReferrer(app, new Intent());
        screen = Robolectric.buildActivity(WelcomeReferralActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_referral_code)).setText("NOSUCH1");
        assertEquals("Referral code seems to be invalid", proceed(screen));
        assertFalse(screen.isFinishing());
    }
}
