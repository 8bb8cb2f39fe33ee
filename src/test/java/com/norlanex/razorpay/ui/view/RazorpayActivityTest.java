package com.norlanex.razorpay.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlanex.razorpay.R;
import com.norlanex.rv.ui.RvActivityTest;
import com.norlanex.smartret.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

/**
 * A retailer pays a pending auto-C2C transaction from the secondary transactions: the order is made
 * and polled on the stand-in server and the checkout opened; the retailer leaves the checkout
 * without paying, and the payment ends unpaid with its status shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RazorpayActivityTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void paymentLeftInTheCheckoutEndsUnpaid() throws Exception {
        // The checkout library's own calls to its servers (config, analytics) go through AsyncTask:
        // they are not sent here, so their late answers cannot change the checkout's course.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        HomeActivity home = RvActivityTest.signedInHome();
        idleUntil(() -> home.findViewById(com.norlanex.smartret.R.id.rl_transaction) != null);
        home.findViewById(com.norlanex.smartret.R.id.rl_transaction).performClick();
        ExpandableListView[] pending = new ExpandableListView[1];
        idleUntil(() -> (pending[0] = home.findViewById(com.norlanex.smartret.R.id.elPending)) != null
                && pending[0].getChildCount() > 0);
        pending[0].getChildAt(0).findViewById(com.norlanex.smartret.R.id.btnPayNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.norlanex.smartret.R.id.btnPositive).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RazorpayActivity.class.getName(), started.getComponent().getClassName());

        RazorpayActivity payment = Robolectric.buildActivity(RazorpayActivity.class, started).setup().get();
        // The checkout opens once the order is made; the retailer backs out of it. (The home's own
        // starts are listed before it.)
        Intent[] checkout = new Intent[1];
        idleUntil(() -> {
            for (ShadowActivity.IntentForResult next; checkout[0] == null && (next = shadowOf(payment).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && "com.razorpay.CheckoutActivity".equals(next.intent.getComponent().getClassName())) checkout[0] = next.intent;
            }
            return checkout[0] != null;
        });
        shadowOf(payment).receiveResult(checkout[0], Activity.RESULT_CANCELED, null);

        idleUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("fgTransactionStatus") != null);
        Dialog status = ((DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("fgTransactionStatus")).getDialog();
        String shown = ((TextView) status.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(shown, !shown.isEmpty());
        assertEquals(payment.getString(R.string.msg_try_again), ((TextView) status.findViewById(R.id.tv_header)).getText().toString());
    }
}
