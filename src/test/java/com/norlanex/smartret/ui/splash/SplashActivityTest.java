/*
 * Starts the app under Robolectric and checks its launch path. The test grants the permissions,
 * builds SplashActivity, advances the main looper past the splash delay, and then checks that the
 * next recorded start is LoginActivity and that the splash is finishing.
 */
package com.norlanex.smartret.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartret.ui.home.SmartConnectApplication;
import com.norlanex.smartret.util.AppPermissionUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // The app starts with the manifest's application (a RetApplication too), and the splash, once
    // its 3 s are up and its permissions are granted, opens the login screen and closes.
    @Test
    public void appStartsAndSplashGoesOnToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The application Robolectric creates from the manifest must be the app's own class.
        assertTrue(app instanceof SmartConnectApplication);
        // Every permission from getRequiredPermissions is granted before the splash is built, so
        // it never stops to ask for one.
        shadowOf(app).grantPermissions(AppPermissionUtils.getRequiredPermissions().toArray(new String[0]));

        // setupActivity runs create, start and resume, and the splash's delayed step is posted
        // then.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // This advances the paused looper's clock rather than sleeping, so the delayed post runs
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        // The value is null if the splash started nothing, which the next assertion catches.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
