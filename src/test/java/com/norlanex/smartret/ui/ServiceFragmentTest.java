package com.norlanex.smartret.ui;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.login.utils.UserDetailsViewModel;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The services sheet of a verified retailer (its own SIM a VI number, its POS e-verified): the
 * dashboard's services tile opens it, and its SIM exchange row is refused without that right.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @Test
    public void simExchangeIsRefusedWithoutTheRight() throws Exception {
        HomeActivity home = SignedInHome.open("9876543225");
        FragmentManager screens = home.getSupportFragmentManager();
        home.findViewById(R.id.rl_services).performClick();
        await(() -> screens.findFragmentByTag("services") instanceof ServiceFragment
                && screens.findFragmentByTag("services").getView() != null);
        Fragment sheet = screens.findFragmentByTag("services");
        // The sheet fetches the retailer's rights (the entity sync); they come in before the tap.
        UserDetailsViewModel sync = new ViewModelProvider(sheet).get(UserDetailsViewModel.class);
        await(() -> sync.getSyncStatusLiveData().getValue() != null);
        sheet.requireView().findViewById(R.id.rlSimEx).performClick();
        await(() -> screens.findFragmentByTag("services") == null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
        assertEquals(home.getString(R.string.msg_user_not_auth_for_simex), message.getText().toString());
    }
}
