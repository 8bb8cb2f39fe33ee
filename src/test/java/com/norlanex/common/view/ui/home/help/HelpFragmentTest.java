/*
 * Opens the help screen the way the app does and inspects the rows it ends up with. open sets up
 * the device id, the WLClient instance, the preferences and the login challenge handler, and puts
 * the user's type and circle on the shared SmartUser, all before the fragment is added. It then
 * adds a HelpFragment to a ContentHost and waits until loading has settled. Each test reads either
 * the list's rows or the empty view from the root view that open returns.
 */
package com.norlanex.common.view.ui.home.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.common.view.R;
import com.norlanex.core.mfphelper.LoginChallengeHandler;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.ui.home.ContentHost;
import com.worklight.wlclient.api.WLClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The help screen (opened from Help and Support as "FAQs") fetches SalesServiceAdapterNew/
 * FetchHelpDetails for the user's type and circle: the codes meant for that type and the circle's
 * helpline, under their section headers; a circle without help shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpFragmentTest {

    /**
     * Polls up to 300 times, idling the main looper and sleeping 50 ms between checks, which is
     * about 15 seconds. It returns quietly on timeout, so the caller's assertions report the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the help fragment's root view once the list has either been filled or hidden.
     */
    private static View open(String userType, String circle) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        WLClient.createInstance(app);
        PrefsManager.init(app);
        LoginChallengeHandler.createAndRegister();
        SmartUser.getInstance().setUserType(userType);
        SmartUser.getInstance().setUserCircle(circle);
        // ContentHost provides the content_main_db container that the fragment is added into.
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();
        HelpFragment help = HelpFragment.newInstance("FAQs");
        host.getSupportFragmentManager().beginTransaction()
                .add(com.norlanex.smartret.R.id.content_main_db, help, "faq").commit();
        // Idling runs the pending commit, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        View view = help.requireView();
        // Either outcome ends the wait: an adapter means help rows arrived, and a GONE list means
        // the empty case.
        await(() -> ((ListView) view.findViewById(R.id.lv_helplist)).getAdapter() != null
                || view.findViewById(R.id.lv_helplist).getVisibility() == View.GONE);
        return view;
    }

    @Test
    public void retailerSeesItsCodesAndTheCircleHelpline() throws Exception {
        ListView list = open("RET", "17").findViewById(R.id.lv_helplist);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates each row anew, so every position, headers
            // included, is read without laying out or scrolling the list.
            View row = list.getAdapter().getView(i, null, list);
            // A row shows its code in one of these two fields, and only visible, non-empty ones
            // are kept. Rows with no shown code, such as the 4 headers, add nothing, which is how
            // 9 rows give 5 codes.
            for (int id : new int[]{R.id.tv_ussd_val, R.id.tv_hl_ussd}) {
                TextView code = row.findViewById(id);
                if (code != null && code.getVisibility() == View.VISIBLE && code.getText().length() > 0) {
                    codes.add(code.getText().toString());
                }
            }
        }
        // 4 headers + 2 USSD + 1 SMS + 1 helpline + 1 SIVR; the sub-agent's code is left out.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals(List.of("*121#", "*567*1#", "BAL to 12345", "18001234567", "12345"), codes);
    }

    @Test
    public void circleWithoutHelpShowsTheEmptyView() throws Exception {
        // Circle 99 has no help entries here, so the screen is expected to take the empty path.
        View view = open("RET", "99");
        assertEquals(View.GONE, view.findViewById(R.id.lv_helplist).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvNoValue).getVisibility());
        // The empty view says so (a blank page before).
        assertEquals("No data is available", ((TextView) view.findViewById(R.id.tvNoValue)).getText().toString());
        // No adapter is ever set in this case; the GONE list alone ended the wait in open.
        assertTrue(((ListView) view.findViewById(R.id.lv_helplist)).getAdapter() == null);
    }
}
