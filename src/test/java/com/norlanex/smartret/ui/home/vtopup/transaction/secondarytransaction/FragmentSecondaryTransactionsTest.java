/*
 * Checks the secondary transactions screen reached from the dashboard's transactions tile. A local
 * await polls the main looper until both expandable lists carry their expected group counts. The
 * test then reads the first pending row, taps its pay button, confirms the dialog, and inspects
 * the activity intent that the host recorded.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.razorpay.ui.view.RazorpayActivity;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * A retailer opens the secondary transactions from the dashboard: the stand-in server's auto C2C transactions are
 * split into pending and paid, the others listed; paying a pending one hands it to the payment
 * screen after the retailer confirms the distributor.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentSecondaryTransactionsTest {

    /**
     * This tries at most 200 times with a 50 ms sleep each, about 10 s. The final assertTrue turns
     * a timeout into a test failure instead of a silent pass.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns 0 while the list view is not inflated or has no adapter yet, so the await condition
     * stays false instead of throwing.
     */
    private static int groups(HomeActivity host, int listId) {
        ExpandableListView list = host.findViewById(listId);
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    @Test
    public void pendingAndPaidTransactionsAndPayNow() throws Exception {
        // A retailer's transactions tile on the dashboard.
        HomeActivity host = SignedInHome.open();
        host.findViewById(R.id.rl_transaction).performClick();
        // Both lists are waited on together because they fill independently; this expects two
        // groups each.
        await(() -> groups(host, R.id.elPending) == 2 && groups(host, R.id.elPaid) == 2);
        assertEquals(host.getString(R.string.transactions), String.valueOf(host.getSupportActionBar().getTitle()));
        RecyclerView others = host.findViewById(R.id.rvTransactions);
        // Transactions outside the expandable lists go to this RecyclerView; exactly one is
        // expected.
        assertEquals(1, others.getAdapter().getItemCount());

        ExpandableListView pending = host.findViewById(R.id.elPending);
        // getChildAt only sees rows the list has already created, so the wait is for at least one
        // laid-out group view.
        await(() -> pending.getChildCount() > 0);
        View group = pending.getChildAt(0);
        assertEquals("C2C2001", ((TextView) group.findViewById(R.id.tvTrxNo)).getText().toString());
        group.findViewById(R.id.btnPayNow).performClick();
        // The latest dialog is the distributor confirmation that the pay button just showed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnPositive).performClick();
        // Robolectric records started activities instead of launching them, so the payment screen
        // is read from its intent.
        Intent payment = shadowOf(host).getNextStartedActivity();
        assertEquals(RazorpayActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("C2C2001", payment.getStringExtra("trxnId"));
        // The payable amount is checked as a string extra, "4900", exactly as it is passed.
        assertEquals("4900", payment.getStringExtra("payableAmount"));
    }
}
