package com.norlanex.smartret.ui.home.vodaDashboard;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.shownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.HelpSupportFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard as a retailer sees it after login: the circle's banners and their clicks, and the
 * customer number field.
 */
@RunWith(RobolectricTestRunner.class)
public class VodaDashboardFragmentTest {
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        home = SignedInHome.open();
    }

    private View view(int id) {
        return shownIn(home).requireView().findViewById(id);
    }

    /**
     * The number field: only ten digits show the recharge arrow; +91 and spaces are dropped. A number
     * of a circle whose recharges the login's pre-consolidation block lists gets its notice, whose OK
     * only closes it, and is cleared.
     */
    @Test
    public void onlyATenDigitNumberCanBeRecharged() throws Exception {
        EditText number = (EditText) view(R.id.et_vtopup);
        number.setText("981234567");
        assertEquals(View.GONE, view(R.id.ibArrow).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.img_contact_book).getVisibility());
        number.setText("+91 98123 45678");
        assertEquals("9812345678", number.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.ibArrow).getVisibility());

        number.setText("9898020020");
        view(R.id.ibArrow).performClick();
        await(() -> notice() != null && notice().getView() != null);
        assertEquals(View.GONE, notice().requireView().findViewById(R.id.btnCancel).getVisibility());
        notice().requireView().findViewById(R.id.btnOk).performClick();
        await(() -> notice() == null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", number.getText().toString());
    }

    private Fragment notice() {
        return home.getSupportFragmentManager().findFragmentByTag("FragmentAppUpdate");
    }

    /** The circle's first banner is a page banner for help: a tap opens help and support. */
    @Test
    public void aBannerOpensItsPage() throws Exception {
        ViewPager pager = (ViewPager) view(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        await(() -> shownIn(home) instanceof HelpSupportFragment);
        // The page fetches the retailer's contacts: they come in before the test ends.
        RecyclerView contacts = home.findViewById(R.id.rvSupportContactList);
        await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() >= 2);
    }
}
