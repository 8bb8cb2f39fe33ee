/*
 * Shows sales recharge rows in a RecyclerView, or an error text when there are none. onCreateView
 * binds the views with ButterKnife and copies filter values from the RechargeResult argument into
 * inherited selection fields. It also caches the SmartUser singleton. onStart calls loadSales,
 * which flags SmartUser and calls the inherited checkSync with the "sales" type and those
 * selections. The TransactionView callback setDataLoaded then either fetches the rows and hands
 * them to showRecharges or reveals the error text.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentSales extends AllTransactionFragment implements AllTransactionFragment.TransactionView {

    @BindView(R.id.rv_recharges)
    RecyclerView mRcRecharges;
    @BindView(R.id.tvError)
    TextView tvError;
    private RetRechargeListAdapter adapter;
    SmartUser user2;

    public FragmentSales() {
        // Required empty public constructor
    }

    /**
     * Each call builds a new adapter and passes selectedMsisdn as its operator argument. A null or
     * empty list leaves any earlier adapter untouched and only shows tvError.
     */
    private void showRecharges(List<CustomerRecharge> data) {
        if (data != null && data.size() > 0) {
            tvError.setVisibility(View.GONE);
            adapter = new RetRechargeListAdapter(data, this, "sales", selectedMsisdn);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRcRecharges.setLayoutManager(linearLayoutManager);
            mRcRecharges.setAdapter(adapter);
        } else {
            //No Data
            tvError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the RechargeResult under inputParamsKey so that onCreateView can read the selections
     * back, including after the fragment is recreated.
     */
    public static FragmentSales newInstance(RechargeResult selectedRecharge) {

        Bundle args = new Bundle();
        args.putParcelable(inputParamsKey, selectedRecharge);
        FragmentSales fragment = new FragmentSales();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDataLoaded(boolean isDataLoaded) {
        if (isDataLoaded) {
            // The literal arguments pin this list to successful sales rows. The returned list may
            // be null, and showRecharges covers that case.
            List<CustomerRecharge> list = loadRechargesByType("SUCCESS", "sales", "Idea");
            showRecharges(list);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    public void loadSales() {
        // user2 is assigned in onCreateView, so loadSales depends on the view having been created
        // first; calling it from onStart keeps that order.
        user2.setServiceCalled(true);
        checkSync("sales", selectedStatus, selectedMsisdn, selectedTransType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trx_recharge_list, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null && getArguments() != null) {
            RechargeResult selectedRecharge = getArguments().getParcelable(inputParamsKey);
            // RechargeResult's text fields carry the selections: validity is the service type,
            // commission text the msisdn, footer the date, bonus the transaction type and extra
            // two the status. The sender must fill them in the same mapping.
            selectedServiceType = selectedRecharge.getValidity();
            selectedMsisdn = selectedRecharge.getCommissionText();
            selectedDate = selectedRecharge.getFooterText();
            selectedTransType = selectedRecharge.getBonusText();
            selectedStatus = selectedRecharge.getExtraTwo();
        }
        user2 = SmartUser.getInstance();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every onStart refreshes the list each time the fragment becomes visible
        // again.
        loadSales();
    }
}
