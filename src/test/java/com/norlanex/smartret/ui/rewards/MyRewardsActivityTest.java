/*
 * Opens My rewards by clicking the dashboard's fourth banner page, then waits for the two scratch
 * cards and the earned total. A forced layout binds the card rows so their texts can be read. The
 * open card's click is captured as an intent for a result. Its RewardDetailActivity is built by
 * hand from that intent and scratched. RESULT_OK is then fed back to the rewards screen, and the
 * test waits for the total to grow.
 */
package com.norlanex.smartret.ui.rewards;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * My rewards from the dashboard's scratch-card banner (page 15): the POS's scratch cards and
 * cashback earned (ActivationAdapterVIL/fetchScratchcardDetails); an open card scratched on its
 * screen (scratchCard) shows what it held, and the list adds it. Each card's row shows what it
 * holds: the scratched one its amount, the open one its days left.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRewardsActivityTest {

    @Test
    public void anOpenCardScratchedAddsItsCashback() throws Exception {
        HomeActivity home = SignedInHome.open();
        ViewPager banners = shownIn(home).requireView().findViewById(R.id.pager);
        // Four banner pages must exist before index 3 can be instantiated.
        await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);
        ((View) banners.getAdapter().instantiateItem(banners, 3)).performClick();
        MyRewardsActivity rewards = SignedInHome.started(home, MyRewardsActivity.class);
        assertEquals("My rewards", String.valueOf(rewards.getSupportActionBar().getTitle()));

        RecyclerView cards = rewards.findViewById(R.id.recycler_scratch_cards);
        TextView earned = rewards.findViewById(R.id.tvRewardAmount);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        // The cashback already earned before anything is scratched.
        assertEquals("₹40", earned.getText().toString());

        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        cards.measure(0, 0);
        cards.layout(0, 0, 720, 1280);
        // Position 1 is the scratched card, which shows the amount it held.
        TextView scratched = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvRewardAmount);
        assertTrue(scratched.isShown());
        assertEquals("₹40", scratched.getText().toString());
        // Position 0 is the open card, which shows its days left instead of an amount.
        TextView daysLeft = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvExpireDayLeft);
        assertTrue(daysLeft.isShown());
        assertEquals("20d left", daysLeft.getText().toString());
        // Robolectric records the start instead of launching it, so the detail screen is built
        // below from the recorded intent.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(rewards);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(RewardDetailActivity.class.getName(), opened.intent.getComponent().getClassName());

        RewardDetailActivity card = Robolectric.buildActivity(RewardDetailActivity.class, opened.intent).setup().get();
        card.findViewById(R.id.btnScratch).performClick();
        TextView won = card.findViewById(R.id.tvCashback);
        await(() -> won.getText().length() > 0);
        // The scratched card held ₹25.
        assertEquals("You won ₹25", won.getText().toString());

        // Sending RESULT_OK back to the rewards screen makes it reload, and the total becomes ₹40
        // + ₹25 = ₹65.
        shadow.receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        await(() -> earned.getText().toString().equals("₹65"));
    }
}
