package com.norlanex.smartpromo.ui.home.kpi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;

/**
 * The promoter home's "KPI" page, opened from its drawer.
 */
public class KpiDashboardFragment extends BaseFragment {

    public static KpiDashboardFragment newInstance() {
        return new KpiDashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_page, container, false);
        ((TextView) view.findViewById(R.id.tvPromoPageTitle)).setText(R.string.promo_kpi);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_kpi), ActionBarIcon.HAMBURGER);
    }
}
