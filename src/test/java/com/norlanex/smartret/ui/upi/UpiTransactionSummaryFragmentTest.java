/*
 * Checks that the UPI top-up summary fragment lists the server's orders and that its status filter
 * narrows them. The test makes the shared SmartUser a retailer and hosts the fragment in
 * ContentHost. It waits for at least two groups, ticks the success box in the filter dialog and
 * applies it, then waits for exactly two groups. Finally it reads the first group, which should be
 * the newest successful order. Both waits poll the list adapter's group count.
 */
package com.norlanex.smartret.ui.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The retailer's UPI top-ups, listed from the stand-in server's orders (newest first), then
 * narrowed to the successful ones with the status filter. No screen, menu or link of the app opens
 * this fragment (the first commit has no caller of UpiTransactionSummaryFragment.newInstance), so it
 * is shown in the test host.
 */
@RunWith(RobolectricTestRunner.class)
public class UpiTransactionSummaryFragmentTest {

    /**
     * Polls up to 200 times: each round runs the main looper's queued tasks, then sleeps 50 ms so
     * background work can post its answers, which gives about 10 s at most. The condition is read
     * once more after the loop, so the assertion reports the final state.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns 0 while the list view or its adapter is not there yet, so a wait can start before
     * the fragment has inflated or loaded.
     */
    private static int groups(ContentHost host) {
        ExpandableListView list = host.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    @Test
    public void topUpsAreListedAndFilteredByStatus() throws Exception {
        SmartUser user = SmartUser.getInstance();
        user.setUserType("RET");
        user.setLoginMsisdnNumber("9876543210");
        user.setUserCircle("0005");
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();

        host.addFragment(R.id.content_main_db, UpiTransactionSummaryFragment.newInstance(host), false, "upi_summary");
        // At least two groups, because the count before filtering is not fixed; this only proves
        // that the orders have loaded.
        await(() -> groups(host) >= 2);

        // The filter opens as a dialog, so its controls are found on the latest shown dialog
        // rather than on the host.
        host.findViewById(R.id.button_status_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.checkbox_success).performClick();
        filter.findViewById(R.id.button_apply).performClick();
        // Exactly two groups must remain once only successful orders are shown.
        await(() -> groups(host) == 2);
        ExpandableListView list = host.findViewById(R.id.expandableListView);
        TransactionSummaryModel.TransactionReport newest =
                (TransactionSummaryModel.TransactionReport) list.getExpandableListAdapter().getGroup(0);
        assertEquals("UPI0999", newest.getOrderId());
        assertEquals("SUCCESS", newest.getOrderStatus());
    }
}
