package com.norlanex.smartret.ui.home.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.smartret.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void storedPushesAreListedAndDeletingOneRemovesItsRow() {
        Application app = RuntimeEnvironment.getApplication();
        // The database outlives a test in the run: start from an empty list.
        SmartDbManager.getInstance(app).getHelper().clearAll();
        SmartDbManager.getInstance(app).getHelper().getNotificationDao()
                .insertNotification("Offer", "Double data today", "cleverTap", "", "");
        SmartDbManager.getInstance(app).getHelper().getNotificationDao()
                .insertNotification("Stock", "New SIMs arrived", "cleverTap", "", "");

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first.
        assertEquals("Stock", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitleCleverTap)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_cp_delete).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        Cursor rows = SmartDbManager.getInstance(app).getHelper().getNotificationDao().getNotifications();
        assertEquals(1, rows.getCount());
        assertTrue(rows.moveToFirst());
        assertEquals("Offer", rows.getString(rows.getColumnIndex("title")));
    }
}
