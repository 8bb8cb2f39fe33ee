package com.norlanex.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter;
import com.norlanex.rv.ui.RvActivityTest;
import com.norlanex.smartret.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * A retailer types the customer's number on the dashboard and opens the recharge module: picks the
 * 199 pack, adds the 19 add-on and pays with the MPIN; the POS balance goes down by both, on the
 * status screen and on the dashboard once it has read the balance again.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static double amount(TextView view) {
        String digits = view.getText().toString().replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? -1 : Double.parseDouble(digits);
    }

    /** The list of the customer's packs on the plan page. */
    private static RecyclerView offerList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OfferAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = offerList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    public void rechargeWithAddOnLowersTheBalance() throws Exception {
        HomeActivity home = RvActivityTest.signedInHome();
        // The add-on amounts the login's configuration names.
        PrefsManager.getInstance().setString("addonRechrgevoda", "19");
        PrefsManager.getInstance().setString("addonRechrgeidea", "19");
        TextView balance = home.findViewById(com.norlanex.smartret.R.id.tv_first_amount);
        idleUntil(() -> amount(balance) > 0);
        double before = amount(balance);

        ((EditText) home.findViewById(com.norlanex.smartret.R.id.et_vtopup)).setText("9812345678");
        home.findViewById(com.norlanex.smartret.R.id.ibArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();

        // The customer's packs; the 199 one, its detail, then the add-on and the MPIN.
        RecyclerView[] packs = new RecyclerView[1];
        idleUntil(() -> (packs[0] = offerList(recharge.getWindow().getDecorView())) != null);
        RecyclerView.Adapter adapter = packs[0].getAdapter();
        RecyclerView.ViewHolder pack = adapter.createViewHolder(packs[0], adapter.getItemViewType(0));
        adapter.bindViewHolder(pack, 0);
        pack.itemView.findViewById(R.id.cardViewRechargePackDetail).performClick();
        idleUntil(() -> recharge.findViewById(R.id.btnProceedToPay) != null);
        recharge.findViewById(R.id.btnProceedToPay).performClick();
        idleUntil(() -> recharge.findViewById(R.id.etPinRecharge) != null);
        ViewPager addOns = recharge.findViewById(R.id.addOnPager);
        idleUntil(() -> addOns.findViewById(R.id.cbAddonRecharge) != null);
        ((CheckBox) addOns.findViewById(R.id.cbAddonRecharge)).setChecked(true);
        ((EditText) recharge.findViewById(R.id.etPinRecharge)).setText("1234");
        recharge.findViewById(R.id.btnPayRecharge).performClick();

        idleUntil(() -> recharge.findViewById(R.id.tv_pos_amount) != null
                && amount(recharge.findViewById(R.id.tv_pos_amount)) >= 0);
        assertEquals(before - 218, amount(recharge.findViewById(R.id.tv_pos_amount)), 0.001);

        // The module's result makes the dashboard read the balance again from the server.
        shadowOf(home).receiveResult(started, 200, null);
        idleUntil(() -> amount(balance) == before - 218);
    }
}
