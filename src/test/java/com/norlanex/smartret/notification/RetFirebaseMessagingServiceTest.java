package com.norlanex.smartret.notification;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.home.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Pushes to a signed-in retailer: an offer is kept for the notification list, a push without its
 * text is dropped, an RNPS survey push keeps the survey id and posts a notification that opens the
 * home screen, which shows the notification list.
 */
@RunWith(RobolectricTestRunner.class)
public class RetFirebaseMessagingServiceTest {

    private static RemoteMessage push(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("retailer@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        return message.build();
    }

    @Test
    public void pushesAreKeptAndTheSurveyNotificationOpensThem() throws Exception {
        HomeActivity home = SignedInHome.open();
        // The local database outlives a test in the run: start from an empty list.
        SmartDbManager.getInstance(home).getHelper().getNotificationDao().clearNotifications();
        RetFirebaseMessagingService service = Robolectric.setupService(RetFirebaseMessagingService.class);
        service.onMessageReceived(push("nt", "Offer", "nm", "Double data today"));
        // A push without its text is not kept (nor shown).
        service.onMessageReceived(push("nt", "No text"));
        service.onMessageReceived(push("nt", "CLEVERTAP_RNPS_SURVEY", "nm", "SURVEY7"));
        assertEquals("SURVEY7", PrefsManager.getInstance().getString("SP_RNPS_SURBEY_ID", ""));

        List<Notification> posted = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("PUSH_NOTIFICATION", open.getAction());
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        // The home screen opened from it shows the notification list once its dashboard is up.
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent list = shadowOf(fromPush).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), list.getComponent().getClassName());
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, list).setup().get();
        RecyclerView rows = notifications.findViewById(R.id.rv_notification);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The home opened from the push has fetched its dashboard's banners and balance.
        await(() -> SignedInHome.dashboardLoaded(fromPush));
    }
}
