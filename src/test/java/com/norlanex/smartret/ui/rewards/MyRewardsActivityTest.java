package com.norlanex.smartret.ui.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * My rewards: the POS's scratch cards and cashback earned (ActivationAdapterVIL/fetchScratchcardDetails);
 * an open card scratched on its screen (scratchCard) shows what it held, and the list adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRewardsActivityTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void anOpenCardScratchedAddsItsCashback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        SmartUser.getInstance().setUserType("RET");

        MyRewardsActivity rewards = Robolectric.buildActivity(MyRewardsActivity.class).setup().get();
        RecyclerView cards = rewards.findViewById(R.id.recycler_scratch_cards);
        TextView earned = rewards.findViewById(R.id.tvRewardAmount);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        assertEquals("₹40", earned.getText().toString());

        cards.measure(0, 0);
        cards.layout(0, 0, 720, 1280);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(rewards);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(RewardDetailActivity.class.getName(), opened.intent.getComponent().getClassName());

        RewardDetailActivity card = Robolectric.buildActivity(RewardDetailActivity.class, opened.intent).setup().get();
        card.findViewById(R.id.btnScratch).performClick();
        TextView won = card.findViewById(R.id.tvCashback);
        await(() -> won.getText().length() > 0);
        assertEquals("You won ₹25", won.getText().toString());

        shadow.receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        await(() -> earned.getText().toString().equals("₹65"));
    }
}
