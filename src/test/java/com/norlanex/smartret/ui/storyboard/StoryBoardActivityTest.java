package com.norlanex.smartret.ui.storyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardRechargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The retailer's story: its figures from the stand-in (SalesServiceAdapterNew/RetailerStory) add
 * the recharge page (two recharges on this POS) and no UPI page (no top-ups).
 */
@RunWith(RobolectricTestRunner.class)
public class StoryBoardActivityTest {

    @Test
    public void theRetailersRechargesGetTheirOwnPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartUser.getInstance().setLoginMsisdnNumber("9876500001");
        SmartUser.getInstance().setUserType("RET");

        StoryBoardActivity story = Robolectric.buildActivity(StoryBoardActivity.class).setup().get();
        ViewPager pager = story.findViewById(R.id.viewPagerStoryBoard);
        for (int i = 0; i < 300 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Recharge Journey", pager.getAdapter().getPageTitle(2));
        assertEquals("start", ((TextView) story.findViewById(R.id.tvStart)).getText().toString());

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        StoryBoardRechargeFragment page = (StoryBoardRechargeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(page.isResumed());
        assertEquals("You did 2 recharges for your customers",
                ((TextView) page.requireView().findViewById(R.id.tvStoryText)).getText().toString());
    }
}
