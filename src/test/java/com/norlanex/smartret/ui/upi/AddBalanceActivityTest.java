package com.norlanex.smartret.ui.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding POS balance by UPI: an amount, "pay with a UPI app", the order opened on the stand-in
 * (ActivationAdapterVIL/startPaytmFlow), its UPI deeplink fetched (getPaytmRequestDetails) and handed to
 * the app chooser; the UPI app answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBalanceActivityTest {

    @Test
    public void aTopUpOpensAnOrderAndHandsItsDeeplinkToTheUpiApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        SmartUser.getInstance().setUserType("RET");
        // a UPI app that can take the payment
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "com.example.upi";
        upiApp.activityInfo.name = "Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), upiApp);

        AddBalanceActivity activity = Robolectric.buildActivity(AddBalanceActivity.class).setup().get();
        activity.findViewById(R.id.btnOneThousand).performClick();
        activity.findViewById(R.id.pay_via_upi).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.button_yes).performClick();
        sheet.findViewById(R.id.pay_via_upi_collect).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult chooser = null;
        for (int i = 0; i < 400 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            chooser = shadow.getNextStartedActivityForResult();
        }
        assertNotNull("no UPI app chooser", chooser);
        assertEquals(169, chooser.requestCode);
        Intent payment = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = payment.getDataString();
        assertTrue(link, link.matches("upi://pay\\?pa=postopup@bank&pn=POS%20top-up&tr=UPI\\d+&am=[\\d.,]+&cu=INR"));

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=1&Status=FAILURE"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText);
        assertEquals(activity.getString(R.string.payment_failed), toast.getText().toString());
    }
}
