/*
 * Lists successful purchase transactions as one tab of the sales and purchase screen. onCreateView
 * unpacks the selection from the arguments and caches the user singleton. onStart and tab
 * selection call loadPurchases, which starts the inherited sync only while the singleton's
 * service-called flag is unset, and setDataLoaded then shows the purchase rows or an error text.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.CustomerRecharge;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;

import java.util.List;

public class FragmentPurchase extends AllTransactionFragment implements AllTransactionFragment.TransactionView {
    @BindView(R.id.rv_recharges)
    RecyclerView mRcRecharges;

    @BindView(R.id.tvError)
    TextView tvError;

    private RetRechargeListAdapter adapter;

    /**
     * Set in onCreateView, so loadPurchases must not run before the view is created.
     */
    SmartUser smartUser;

    private void showRecharges(List<CustomerRecharge> recharges) {
        if (recharges != null && recharges.size() > 0) {
            tvError.setVisibility(View.GONE);
            // The adapter gets the fixed type purchase rather than the selected service type.
            adapter = new RetRechargeListAdapter(recharges, this, "purchase", selectedMsisdn);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRcRecharges.setLayoutManager(layoutManager);
            mRcRecharges.setAdapter(adapter);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    public static FragmentPurchase newInstance(RechargeResult params) {
        FragmentPurchase fragment = new FragmentPurchase();

        Bundle args = new Bundle();
        args.putParcelable(inputParamsKey, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDataLoaded(boolean isDataLoaded) {
        if (isDataLoaded) {
            // Shows only rows with status SUCCESS and type purchase; the third argument is a fixed
            // literal, not selectedMsisdn.
            showRecharges(loadRechargesByType("SUCCESS", "purchase", "Idea"));
        } else {
            // A false flag shows the error text but leaves any adapter already attached.
            tvError.setVisibility(View.VISIBLE);
        }

    }

    public void loadPurchases() {
        // The flag is set before checkSync, so repeated calls from onStart and from tab selection
        // start no further sync while it stays set.
        if (!smartUser.isServiceCalled()) {
            smartUser.setServiceCalled(true);
            checkSync("purchase", selectedStatus, selectedMsisdn, selectedTransType);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_trx_recharge_list, container, false);
        ButterKnife.bind(this, v);
        if (getArguments() != null) {
            final RechargeResult params = getArguments().getParcelable(inputParamsKey);
            selectedServiceType = params.getValidity();
            selectedMsisdn = params.getCommissionText();
            selectedDate = params.getFooterText();
            selectedTransType = params.getBonusText();
            selectedStatus = params.getExtraTwo();
        }
        smartUser = SmartUser.getInstance();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadPurchases();
    }
}
