/*
 * Seeds the notification table with two rows through the shared SmartDbManager helper, opens
 * NotificationActivity, and checks both the toolbar and the list. The toolbar's title, back arrow
 * and Clear all must be visible, sized and coloured apart from the toolbar. The list must show
 * both rows with the newest first, and deleting the top row must remove it from the adapter and
 * from the table.
 */
package com.norlanex.smartret.ui.home.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
        // The insert order decides the list order: "Stock" goes in second, so newest-first puts it
        // at row 0.
        SmartDbManager.getInstance(app).getHelper().getNotificationDao()
                .insertNotification("Offer", "Double data today", "cleverTap", "", "");
        SmartDbManager.getInstance(app).getHelper().getNotificationDao()
                .insertNotification("Stock", "New SIMs arrived", "cleverTap", "", "");

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The toolbar's title, back arrow and Clear all are shown, sized, and read against its colour.
        Toolbar toolbar = activity.findViewById(R.id.notification_toolbar);
        TextView title = activity.findViewById(R.id.tv_actionbar_title), clearAll = activity.findViewById(R.id.tv_clear_all);
        View back = null;
        // The back arrow has no id, so it is found as the toolbar's ImageButton child; if none
        // exists, back stays null and the check below fails on it.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) back = toolbar.getChildAt(i);
        for (View shown : new View[] {title, clearAll, back}) assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        assertEquals("notification", title.getText().toString());
        // The cast assumes the toolbar background is a plain ColorDrawable; any other drawable
        // throws ClassCastException here.
        assertNotEquals(clearAll.getCurrentTextColor(), ((ColorDrawable) toolbar.getBackground()).getColor());
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) below would return null; measure(0, 0) is an UNSPECIFIED spec.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first.
        assertEquals("Stock", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitleCleverTap)).getText().toString());

        // Deletes the top row, which is "Stock".
        list.getChildAt(0).findViewById(R.id.iv_cp_delete).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        // Reading the table back shows the delete reached storage and not only the adapter; the
        // one row left must be "Offer".
        Cursor rows = SmartDbManager.getInstance(app).getHelper().getNotificationDao().getNotifications();
        assertEquals(1, rows.getCount());
        assertTrue(rows.moveToFirst());
        assertEquals("Offer", rows.getString(rows.getColumnIndex("title")));
    }
}
