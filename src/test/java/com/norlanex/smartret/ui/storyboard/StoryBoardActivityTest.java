/*
 * Opens the story screen by clicking the dashboard's third banner page. It waits for the story
 * pager's adapter, then locates the UPI page counting from the end of the pager. After moving the
 * pager there and idling the looper, the test reads the page fragment's text and checks the count
 * of UPI top-ups it reports.
 */
package com.norlanex.smartret.ui.storyboard;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardUpiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The retailer's story from the dashboard's story banner (page 14): its figures from the stand-in
 * (SalesServiceAdapterNew/RetailerStory) add the UPI page, with the POS's UPI top-ups counted.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryBoardActivityTest {

    @Test
    public void theRetailersTopUpsGetTheirOwnPage() throws Exception {
        HomeActivity home = SignedInHome.open();
        ViewPager banners = shownIn(home).requireView().findViewById(R.id.pager);
        // All four banner pages must exist before index 2 is instantiated and clicked.
        await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);
        ((View) banners.getAdapter().instantiateItem(banners, 2)).performClick();
        StoryBoardActivity story = SignedInHome.started(home, StoryBoardActivity.class);

        ViewPager pager = story.findViewById(R.id.viewPagerStoryBoard);
        await(() -> pager.getAdapter() != null);
        assertEquals("start", ((TextView) story.findViewById(R.id.tvStart)).getText().toString());
        // The UPI page sits fourth from the end, so with 10 pages, for example, its index is 6.
        int upi = pager.getAdapter().getCount() - 4;
        assertEquals("UPI Journey", pager.getAdapter().getPageTitle(upi));

        // Passing false skips the smooth scroll, so one idle is enough for the page to become
        // current.
        pager.setCurrentItem(upi, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The item at that index is cast to the UPI fragment. The isResumed check below holds only
        // if this is the instance the pager is showing.
        StoryBoardUpiFragment page = (StoryBoardUpiFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(upi);
        assertTrue(page.isResumed());
        String text = ((TextView) page.requireView().findViewById(R.id.tvStoryText)).getText().toString();
        // The POS's two UPI orders of the data file (a top-up made in the same run adds its own).
        assertTrue(text, text.matches("You added balance by UPI ([2-9]|\\d{2,}) times"));
    }
}
