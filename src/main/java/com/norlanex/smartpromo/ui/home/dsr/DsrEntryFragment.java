/*
 * initViews asks PromoApiService for the retailer and KPI lists, and showChoices fills one spinner
 * with each list's names, in list order. retailerKpiList is kept only when both lists have
 * entries. submitDsr uses it both as the gate and to turn each spinner's selected position back
 * into an attendance id and a KPI id. The reply's message with its recorded and rejected numbers,
 * or a failure message, goes into the result text.
 */
package com.norlanex.smartpromo.ui.home.dsr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.mfp.PromoApiService;
import com.norlanex.smartpromo.model.DsrRequestModel;
import com.norlanex.smartpromo.model.DsrResponseModel;
import com.norlanex.smartpromo.model.RetailerKpiList;
import com.norlanex.smartpromo.ui.customize.ComplaintTextInput;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoter home's "DSR entry" page, opened from its drawer: for a retailer attended today, the
 * count of one KPI and its customers' numbers go to the server, which answers which it recorded.
 */
public class DsrEntryFragment extends BaseFragment {
    private Spinner retailerView;
    private Spinner kpiView;
    private EditText countView;
    private ComplaintTextInput customersView;
    private TextView resultView;
    private RetailerKpiList retailerKpiList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dsr_entry, container, false);
    }

    @Override
    protected void initViews(View view) {
        retailerView = view.findViewById(R.id.spDsrRetailer);
        kpiView = view.findViewById(R.id.spDsrKpi);
        countView = view.findViewById(R.id.etDsrCount);
        customersView = view.findViewById(R.id.etDsrCustomers);
        resultView = view.findViewById(R.id.tvDsrResult);
        view.findViewById(R.id.btnSubmitDsr).setOnClickListener(v -> submitDsr());
        showLoading();
        // Requested each time the view is created; if it fails, retailerKpiList stays null and
        // submitting does nothing.
        new PromoApiService(requireActivity().getApplication()).getRetailerKpiList(new ApiCallback<RetailerKpiList>() {
            @Override
            public void onSuccess(RetailerKpiList model) {
                runIfActive(() -> {
                    hideLoading();
                    showChoices(model);
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    resultView.setText(failureMessage);
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_dsr), ActionBarIcon.HAMBURGER);
    }

    private void showChoices(RetailerKpiList model) {
        List<String> retailers = new ArrayList<>();
        for (RetailerKpiList.RetailerList retailer : model.getRetailerList()) {
            retailers.add(retailer.getRetailerName());
        }
        List<String> kpis = new ArrayList<>();
        for (RetailerKpiList.KpiList kpi : model.getKpiList()) {
            kpis.add(kpi.getKpiName());
        }
        retailerView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, retailers));
        kpiView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, kpis));
        // Three outcomes: no retailers shows the no-attendance text; retailers but no KPIs shows
        // nothing and leaves the field null; both non-empty keep the model.
        if (retailers.isEmpty()) {
            resultView.setText(R.string.promo_dsr_no_attendance);
        } else if (!kpis.isEmpty()) {
            // With both adapters non-empty, each spinner has a selection, so
            // getSelectedItemPosition later returns a valid index into the same list.
            retailerKpiList = model;
        }
    }

    private void submitDsr() {
        String count = countView.getText().toString().trim();
        // All whitespace is removed, line breaks included: "111 222" becomes "111222". Any
        // separator that is not whitespace is kept.
        String customers = customersView.getText().toString().replaceAll("\\s", "");
        if (retailerKpiList == null) {
            // No retailer attended today (the page says so), or no KPI to choose from.
            return;
        }
        // Only emptiness is checked here; the count is sent as the typed text.
        if (count.isEmpty() || customers.isEmpty()) {
            showToast(getString(R.string.promo_dsr_fill));
            return;
        }
        DsrRequestModel request = new DsrRequestModel();
        // The promoter's own user id is sent as the promo dsm id.
        request.setPromoDsmId(SmartUser.getInstance().getUserId());
        request.setAttendanceId(retailerKpiList.getRetailerList().get(retailerView.getSelectedItemPosition()).getAttendanceId());
        request.setKpiId(retailerKpiList.getKpiList().get(kpiView.getSelectedItemPosition()).getKpiId());
        request.setCount(count);
        request.setCustomerNumberList(customers);
        showLoading();
        new PromoApiService(requireActivity().getApplication()).submitDsr(request, new ApiCallback<DsrResponseModel>() {
            @Override
            public void onSuccess(DsrResponseModel model) {
                runIfActive(() -> {
                    hideLoading();
                    // TextUtils.join separates entries with ", ", e.g. a success list of "111" and
                    // "222" shows "111, 222"; an empty list gives an empty string.
                    resultView.setText(getString(R.string.promo_dsr_result, model.getResponseMessage(),
                            TextUtils.join(", ", model.getListSuccess()), TextUtils.join(", ", model.getListFailure())));
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    resultView.setText(failureMessage);
                });
            }
        });
    }
}
