/*
 * Fetches the promoter's KPI dashboard and builds the screen in code. For each retailer it adds a
 * heading and two tables, actuals and reported, to one vertical container. initViews starts the
 * request, and showRetailers turns the reply into rows. addTable and text create the TableLayout,
 * TableRow and TextView widgets that showRetailers appends in order.
 */
package com.norlanex.smartpromo.ui.home.kpi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.mfp.PromoApiService;
import com.norlanex.smartpromo.model.KpiDashboardListModel;
import com.norlanex.smartpromo.model.KpiDashboardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoter home's "KPI" page, opened from its drawer: for each of the promoter's retailers, the
 * KPI figures (for the day, month to date, last month to date, last month) as the system counts
 * them and as the promoter's DSRs reported them.
 */
public class KpiDashboardFragment extends BaseFragment {
    /**
     * Container that every retailer heading and table is appended to. It is set in initViews
     * before the request starts, so showRetailers can rely on it being assigned.
     */
    private LinearLayout retailersView;

    public static KpiDashboardFragment newInstance() {
        return new KpiDashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kpi_dashboard, container, false);
    }

    @Override
    protected void initViews(View view) {
        // Looked up before the request so the field is ready whenever the success callback
        // arrives.
        retailersView = view.findViewById(R.id.llKpiRetailers);
        showLoading();
        new PromoApiService(requireActivity().getApplication()).getKpiDashboard(new ApiCallback<KpiDashboardListModel>() {
            @Override
            public void onSuccess(KpiDashboardListModel model) {
                runIfActive(() -> {
                    hideLoading();
                    // Only a successful reply builds rows. A failure shows an alert and leaves the
                    // container empty.
                    showRetailers(model);
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    showAlert(getString(R.string.promo_kpi), failureMessage);
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_kpi), ActionBarIcon.HAMBURGER);
    }

    private void showRetailers(KpiDashboardListModel model) {
        // When the reply carries no retailer list, nothing is added and the page stays blank with
        // no message.
        if (model.getPromoRetailers() == null) {
            return;
        }
        for (KpiDashboardListModel.PromoRetailer retailer : model.getPromoRetailers()) {
            // The heading combines the retailer name with its last update time in the "dd MMM,
            // HH:mm" pattern, for example "05 Mar, 14:30".
            TextView name = text(getString(R.string.promo_kpi_updated, retailer.getRetailerName(),
                    DateFormat.format("dd MMM, HH:mm", retailer.getLastUpdatedOn())));
            name.setTextSize(18);
            // Padding is in pixels: 24 above separates one retailer from the one before it, and 8
            // below sits before the first table.
            name.setPadding(0, 24, 0, 8);
            retailersView.addView(name);
            // Each KPI becomes one row of five cells in a fixed order: name, FTD, MTD, LMTD, LM.
            // This order must match the header cells that addTable inserts.
            List<String[]> actuals = new ArrayList<>();
            for (KpiDashboardModel.KpiRecord kpi : retailer.getActuals().getKpiList()) {
                actuals.add(new String[]{kpi.getKpiName(), kpi.getFtd(), kpi.getMtd(), kpi.getLmtd(), kpi.getLm()});
            }
            addTable(getString(R.string.promo_kpi_actuals), actuals);
            List<String[]> reported = new ArrayList<>();
            // Reported figures come as KpiMetric rather than KpiRecord, but they are read through
            // the same five getters, so both tables share one column layout.
            for (KpiDashboardModel.KpiMetric kpi : retailer.getReported().getKpiList()) {
                reported.add(new String[]{kpi.getKpiName(), kpi.getFtd(), kpi.getMtd(), kpi.getLmtd(), kpi.getLm()});
            }
            addTable(getString(R.string.promo_kpi_reported), reported);
        }
    }

    /** A titled table: the heading row (KPI, FTD, MTD, LMTD, LM), then one row a KPI. */
    private void addTable(String title, List<String[]> rows) {
        TextView titleView = text(title);
        titleView.setTypeface(null, Typeface.BOLD);
        retailersView.addView(titleView);
        // The table is created with the fragment's context. setStretchAllColumns lets the columns
        // share the full width instead of shrinking to their text.
        TableLayout table = new TableLayout(getContext());
        table.setStretchAllColumns(true);
        // The header is inserted at index 0 of the caller's list, so that list changes. The header
        // string is split on commas, and each piece becomes one cell.
        rows.add(0, getString(R.string.promo_kpi_header).split(","));
        for (String[] cells : rows) {
            TableRow row = new TableRow(getContext());
            for (String cell : cells) {
                row.addView(text(cell));
            }
            table.addView(row);
        }
        retailersView.addView(table);
    }

    /**
     * Every table cell and heading is built here, with padding in pixels (4 above and below, 8 on
     * the right) to keep adjacent columns apart.
     */
    private TextView text(CharSequence value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setPadding(0, 4, 8, 4);
        return view;
    }
}
