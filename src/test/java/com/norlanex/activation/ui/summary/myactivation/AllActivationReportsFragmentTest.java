package com.norlanex.activation.ui.summary.myactivation;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.summary.agentsummary.AgentSummaryFragment;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My activations from the drawer: the "All" tab lists the activations the retailer submitted (not
 * another retailer's), the "MNP Failed" tab only its failed MNP port; the agent summary lists the
 * retailer by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivationReportsFragmentTest {

    private static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_activations);
            }
        }
        return null;
    }

    private static List<String> shownNumbers(HomeActivity home, Class<? extends Fragment> tab) throws InterruptedException {
        SignedInHome.await(() -> list(home, tab) != null && list(home, tab).getAdapter() != null);
        RecyclerView list = list(home, tab);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2560);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_mobile_no)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void drawerReportShowsTheRetailersActivations() throws Exception {
        HomeActivity home = SignedInHome.open();
        SignedInHome.openFromDrawer(home, "204");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AllActivationReportsFragment);

        assertEquals(Arrays.asList("9812340001", "9812340002"), shownNumbers(home, VodaTransactionFragment.class));
        assertEquals(Arrays.asList("9812340002"), shownNumbers(home, MnpTransactionFragment.class));

        // The agent-wise summary lists the retailer itself, by its name, with the totals.
        SignedInHome.openFromDrawer(home, "403");
        SignedInHome.await(() -> SignedInHome.shownIn(home) instanceof AgentSummaryFragment
                && ((ViewGroup) home.findViewById(R.id.activation_agent_list_container)).getChildCount() > 0);
        ViewGroup agents = home.findViewById(R.id.activation_agent_list_container);
        assertEquals("Sharma Mobile Point", ((TextView) agents.getChildAt(0).findViewById(R.id.tv_agent_name)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.txt_ftd_total_activation)).getText().toString());
    }
}
