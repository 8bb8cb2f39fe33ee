package com.norlanex.smartpromo.ui.home.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;

/**
 * The promoter home's "Dashboard" page, opened from its drawer.
 */
public class DashboardFragment extends BaseFragment {

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_page, container, false);
        ((TextView) view.findViewById(R.id.tvPromoPageTitle)).setText(R.string.promo_dashboard);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_dashboard), ActionBarIcon.HAMBURGER);
    }
}
