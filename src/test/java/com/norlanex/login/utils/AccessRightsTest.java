package com.norlanex.login.utils;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.utils.EntityUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rights the login gives decide which services a retailer may start. */
@RunWith(RobolectricTestRunner.class)
public class AccessRightsTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aRetailerWithoutSimExchangeRightsIsRefusedIt() throws Exception {
        // The stand-in's 9876543225 may recharge and activate, but holds no SIMEX right.
        HomeActivity home = SignedInHome.open("9876543225");
        assertTrue(AccessRights.hasAccess("PREEKYCNormalCYN"));
        assertFalse(AccessRights.hasAccess("SIMEX"));
        home.findViewById(R.id.rl_services).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("services") != null
                && home.getSupportFragmentManager().findFragmentByTag("services").getView() != null);
        // The sheet fetches the retailer's rights (the entity sync); they come in before the tap.
        UserDetailsViewModel sync = new ViewModelProvider(home.getSupportFragmentManager().findFragmentByTag("services")).get(UserDetailsViewModel.class);
        await(() -> sync.getSyncStatusLiveData().getValue() != null);
        home.getSupportFragmentManager().findFragmentByTag("services").requireView().findViewById(R.id.rlSimEx).performClick();
        // The wording follows the CPOS entity (entity "10", as nothing stores another yet).
        String refused = home.getString(EntityUtils.isSbaEntity() ? R.string.msg_user_not_auth_for_simex
                : R.string.msg_user_not_auth_for_activation_simex);
        await(() -> {
            Dialog alert = ShadowDialog.getLatestDialog();
            return alert != null && alert.isShowing() && shows(alert.getWindow().getDecorView(), refused);
        });
    }
}
