package com.norlanex.smartret.ui.upi;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Adding POS balance by UPI from the dashboard's top-up button: the notice that UPI is not enabled
 * for the POS (the login leaves it off), then an amount, "pay with a UPI app", the order opened on
 * the stand-in (ActivationAdapterVIL/startPaytmFlow), its UPI deeplink fetched
 * (getPaytmRequestDetails) and handed to the app chooser; the UPI app answers unpaid. Paid by a UPI
 * id instead, the order waits for the payer's approval while the countdown runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBalanceActivityTest {

    /** The dashboard's top-up button, the notice, "pay via UPI" refused, 1000 typed and "pay via UPI", which asks how to pay. */
    private static AddBalanceActivity topUp(HomeActivity home) throws InterruptedException {
        shownIn(home).requireView().findViewById(R.id.button_topup).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.meg_upi_check_dse), ((TextView) notice.findViewById(R.id.tvMsg)).getText().toString());
        notice.findViewById(R.id.btnPositive).performClick();
        AddBalanceActivity activity = SignedInHome.started(home, AddBalanceActivity.class);
        assertEquals(activity.getString(R.string.add_balence), String.valueOf(activity.getSupportActionBar().getTitle()));
        // With no amount yet, "pay via UPI" is refused.
        View pay = activity.findViewById(R.id.pay_via_upi);
        assertTrue(pay.isShown() && pay.isEnabled() && pay.getWidth() > 0);
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pls_enter_amount), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString());
        assertEquals(notice, ShadowDialog.getLatestDialog());
        // Top to bottom: the amount field with its go button, then (an amount typed) its
        // amount/payable table, the quick amounts, Pay via UPI last.
        View field = activity.findViewById(R.id.til_amount), go = activity.findViewById(R.id.ib_go);
        View table = activity.findViewById(R.id.rl_topup_balance), quick = activity.findViewById(R.id.btnFiveThousand);
        assertTrue(go.isShown() && field.getBottom() <= go.getTop() && go.getBottom() <= quick.getTop());
        ((EditText) activity.findViewById(R.id.et_recharge_amount)).setText("1000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(table.isShown() && field.getBottom() <= table.getTop() && table.getBottom() <= quick.getTop()
                && activity.findViewById(R.id.btnTwoThousand).getBottom() <= pay.getTop());
        pay.performClick();
        return activity;
    }

    @Test
    public void aTopUpOpensAnOrderAndHandsItsDeeplinkToTheUpiApps() throws Exception {
        HomeActivity home = SignedInHome.open();
        Application app = RuntimeEnvironment.getApplication();
        // a UPI app that can take the payment
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "com.example.upi";
        upiApp.activityInfo.name = "Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), upiApp);

        AddBalanceActivity activity = topUp(home);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.button_yes).performClick();
        sheet.findViewById(R.id.pay_via_upi_collect).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The order's first check runs 10 s after the submission (a java.util.Timer, real time);
        // screens started before (the home, this one) are passed over.
        Thread.sleep(10_000);
        await(() -> {
            for (ShadowActivity.IntentForResult started; next[0] == null && (started = shadow.getNextStartedActivityForResult()) != null; ) {
                if (started.requestCode == 169) next[0] = started;
            }
            return next[0] != null;
        });
        ShadowActivity.IntentForResult chooser = next[0];
        Intent payment = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = payment.getDataString();
        assertTrue(link, link.matches("upi://pay\\?pa=postopup@bank&pn=POS%20top-up&tr=UPI\\d+&am=[\\d.,]+&cu=INR"));

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=1&Status=FAILURE"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText);
        assertEquals(activity.getString(R.string.payment_failed), toast.getText().toString());
    }

    @Test
    public void aUpiIdPaymentStaysPendingAndCountsDown() throws Exception {
        topUp(SignedInHome.open());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.button_no).performClick();
        ((EditText) sheet.findViewById(R.id.et_upi_address)).setText("retailer@bank");
        sheet.findViewById(R.id.pay_via_upi_collect).performClick();

        // The order's details come 10 s after the submission (real time), then the countdown
        // sheet, whose status checks find the payment waiting in the UPI app.
        Thread.sleep(10_000);
        Dialog[] countdown = new Dialog[1];
        await(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.textViewTime) != null) countdown[0] = shown;
            }
            return countdown[0] != null && ShadowToast.getLatestToast() != null
                    && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString()
                    .equals("Payment pending: approve it in your UPI app");
        });
        TextView time = countdown[0].findViewById(R.id.textViewTime);
        String left = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(countdown[0].isShowing());
        assertTrue(left + " then " + time.getText(), time.getText().toString().compareTo(left) < 0);
    }
}
