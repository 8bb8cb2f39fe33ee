package com.norlanex.smartpromo.ui.home.dsr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;

/**
 * The promoter home's "DSR entry" page, opened from its drawer.
 */
public class DsrEntryFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_page, container, false);
        ((TextView) view.findViewById(R.id.tvPromoPageTitle)).setText(R.string.promo_dsr);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_dsr), ActionBarIcon.HAMBURGER);
    }
}
