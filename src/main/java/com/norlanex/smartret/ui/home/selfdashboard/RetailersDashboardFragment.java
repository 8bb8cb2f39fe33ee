/*
 * Shows a dashboard of sales and earnings figures for the logged-in user: gross adds, top-up
 * receipts, tertiary totals and data, three kinds of commission, and two months of incentive
 * earnings. The lifecycle drives it in order. onCreate sets the "--" placeholder and reads the
 * session, onCreateView binds the views, wires the clicks and shows placeholders, onStart loads
 * the cached "selfDB" JSON into dashboardModel, and onResume calls loadDashboard. loadDashboard
 * either rebinds the held model or calls the API, writes a successful response to "selfDB", and
 * falls back to the cache on error. dashboardModel is the shared state read by binding, by the
 * refresh check and by the click handlers that open detail fragments.
 */
package com.norlanex.smartret.ui.home.selfdashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norlanex.common.view.model.DashboardModel;
import com.norlanex.common.view.model.RetailerDashboardModel;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.core.utils.UserDataUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.ui.home.selfdashboard.gross.GrossAddDSEFragment;
import com.norlanex.smartret.ui.home.selfdashboard.incentive.IncentiveMonthFragment;
import com.norlanex.smartret.ui.home.selfdashboard.tertiary_retailer.TertiaryFragment;
import com.norlanex.smartret.util.SyncFlagManager;

import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

public class RetailersDashboardFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the fragment name. onCreate checks for the same
     * key.
     */
    private static String fragmentNameKey = "fragment_name";
    /**
     * Created in onCreateView. Every bind and placeholder method dereferences it, so none of them
     * may run before the view exists.
     */
    private ViewHolder viewHolder;
    private Logger logger;

    /**
     * dsmId, circle and retailerType are filled by readUserSession and sent as the request
     * parameters of getRetailerDashboard.
     */
    private String dsmId;
    private String circle;
    private String retailerType;
    /**
     * Shown in the welcome line by bindUserName. It falls back to a placeholder string resource
     * when the preference is absent.
     */
    private String userName;

    /**
     * The latest dashboard data. onStart sets it from the cache, bindDashboard and onError also
     * assign it, loadDashboard reads its timestamp to decide whether to refetch, and the click
     * handlers pass its parts to detail screens.
     */
    private DashboardModel dashboardModel;
    /**
     * Raw JSON last read from the "selfDB" cache file.
     */
    private String cachedJson;
    /**
     * Set to "--" in onCreate. It is written into every empty field and compared against in
     * applyTrendColor, so it must be set before onCreateView shows placeholders.
     */
    private String placeholderText;

    @Override
    public void setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.txt_buss_performance), ActionBarIcon.HAMBURGER);
    }

    protected void onViewReady(View fragmentLayout) {

    }

    /**
     * Reads the user-data map stored under "idea" and takes the "dsmid" and "circle" entries from
     * it. The retailer type is always "RET". This must run before loadDashboard, because these
     * values become the request parameters.
     */
    private void readUserSession() {
        LinkedHashMap<String, String> storedData = UserDataUtils.getUserData("idea");
        dsmId = storedData.get("dsmid");
        circle = storedData.get("circle");
        retailerType = "RET";
        userName = getPrefs().getString("username", getResources().getString(R.string.string_placeholder_value));
    }

    /**
     * Stores the model, writes the last-update line, then fills each KPI section whose object is
     * present. A field with a null or empty value keeps whatever text it already had, usually the
     * placeholder from onCreateView. A null model or a null KPI block resets everything to
     * placeholders instead. The welcome line is not touched here.
     */
    private void bindDashboard(DashboardModel dashboardModel) {
        this.dashboardModel = dashboardModel;

        // The model's own timestamp is used when it is positive. Otherwise the time falls back to
        // SyncFlagManager's last sync time. Either way the date (day-month abbreviation-year) and
        // the 12-hour time with its am/pm marker fill the two slots of the alert template.
        if (dashboardModel != null && dashboardModel.getLastUpdateOn() > 0) {
            String date = StringUtils.formatDate("dd-MMM-yyyy", dashboardModel.getLastUpdateOn());
            String time = StringUtils.formatDate("hh:mm a", dashboardModel.getLastUpdateOn());

            String lastUpdate = String.format(getResources().getString(R.string.text_dashboard_alert), date, time);
            viewHolder.tvLastUpdate.setText(lastUpdate);
        } else {
            long lastUpdateOn = SyncFlagManager.getInstance().getLastSyncTime();
            String date = StringUtils.formatDate("dd-MMM-yyyy", lastUpdateOn);
            String time = StringUtils.formatDate("hh:mm a", lastUpdateOn);

            String lastUpdate = String.format(getResources().getString(R.string.text_dashboard_alert), date, time);
            viewHolder.tvLastUpdate.setText(lastUpdate);
        }

        if (dashboardModel != null && dashboardModel.getDashboardKPI() != null) {
            if (dashboardModel.getDashboardKPI().getGrossAdds() != null
                    && dashboardModel.getDashboardKPI().getGrossAdds().getTotal() != null) {
                DashboardModel.Total total = dashboardModel.getDashboardKPI().getGrossAdds().getTotal();
                // Example: a total with mtd "" and lmtd "40" leaves tvGrossMTD showing "--".
                // applyTrendColor then receives "", which matches neither pattern, so the text
                // stays white with no arrow.
                if (total.getMtd() != null && total.getMtd().length() > 0) {
                    viewHolder.tvGrossMTD.setText(total.getMtd());
                }
                if (total.getLmtd() != null && total.getLmtd().length() > 0) {
                    viewHolder.tvGrossLMTD.setText(total.getLmtd());
                }
                if (total.getLm() != null && total.getLm().length() > 0) {
                    viewHolder.tvGrossLM.setText(total.getLm());
                }

                // Gross values are shown as received. The trend arrow compares the MTD figure with
                // the LMTD figure.
                applyTrendColor(total.getMtd(), total.getLmtd(), viewHolder.tvGrossMTD, viewHolder.ivGrossAddMTD);

            }

            if (dashboardModel.getDashboardKPI().getVtopupReceipt() != null) {
                RetailerDashboardModel.VtopupReceipt vtopupReceipt = dashboardModel.getDashboardKPI().getVtopupReceipt();
                if (vtopupReceipt.getMtd() != null && vtopupReceipt.getMtd().length() > 0) {
                    // Top-up values pass through StringUtils.formatAmount for display, but the
                    // trend comparison below uses the unformatted strings, so display formatting
                    // does not affect the arrow.
                    viewHolder.tvVtopupMTD.setText(StringUtils.formatAmount(vtopupReceipt.getMtd()));
                }
                if (vtopupReceipt.getLmtd() != null && vtopupReceipt.getLmtd().length() > 0) {
                    viewHolder.tvVtopupLMTD.setText(StringUtils.formatAmount(vtopupReceipt.getLmtd()));
                }
                if (vtopupReceipt.getLm() != null && vtopupReceipt.getLm().length() > 0) {
                    viewHolder.tvVtopupLM.setText(StringUtils.formatAmount(vtopupReceipt.getLm()));
                }

                applyTrendColor(vtopupReceipt.getMtd(), vtopupReceipt.getLmtd(), viewHolder.tvVtopupMTD, viewHolder.ivVtopupMTD);
            }

            if (dashboardModel.getDashboardKPI().getTertiary() != null) {
                // The tertiary block has two independent parts, a total and a data part. Either
                // may be null, and each drives its own MTD arrow.
                RetailerDashboardModel.Data data = dashboardModel.getDashboardKPI().getTertiary().getData();
                DashboardModel.Total total1 = dashboardModel.getDashboardKPI().getTertiary().getTotal();

                if (total1 != null) {
                    StringUtils.formatAmount(total1.getMtd());
                    StringUtils.formatAmount(total1.getLmtd());
                    StringUtils.formatAmount(total1.getLm());
                }


                if (data != null) {
                    StringUtils.formatAmount(data.getMtd());
                    StringUtils.formatAmount(data.getLmtd());
                    StringUtils.formatAmount(data.getLm());
                }


                // Shown only when non-empty, formatted as amounts, and colored by comparing raw
                // MTD against raw LMTD.
                if (total1 != null) {
                    if (total1.getMtd() != null && total1.getMtd().length() > 0) {
                        viewHolder.tvTertiaryTotalMTD.setText(StringUtils.formatAmount(total1.getMtd()));
                    }
                    if (total1.getLmtd() != null && total1.getLmtd().length() > 0) {
                        viewHolder.tvTertiaryTotalLMTD.setText(StringUtils.formatAmount(total1.getLmtd()));
                    }
                    if (total1.getLm() != null && total1.getLm().length() > 0) {
                        viewHolder.tvTertiaryTotalLM.setText(StringUtils.formatAmount(total1.getLm()));
                    }

                    applyTrendColor(total1.getMtd(), total1.getLmtd(), viewHolder.tvTertiaryTotalMTD, viewHolder.ivTertiaryTotalMTD);
                }


                if (data != null) {
                    if (data.getMtd() != null && data.getMtd().length() > 0) {
                        viewHolder.tvTertiaryDataMTD.setText(StringUtils.formatAmount(data.getMtd()));
                    }
                    if (data.getLmtd() != null && data.getLmtd().length() > 0) {
                        viewHolder.tvTertiaryDataLMTD.setText(StringUtils.formatAmount(data.getLmtd()));
                    }
                    if (data.getLm() != null && data.getLm().length() > 0) {
                        viewHolder.tvTertiaryDataLM.setText(StringUtils.formatAmount(data.getLm()));
                    }

                    applyTrendColor(data.getMtd(), data.getLmtd(), viewHolder.tvTertiaryDataMTD, viewHolder.ivTertiaryDataMTD);
                }
            }

            // Commission figures (vtopup, promotional, base margin) are shown as received, without
            // amount formatting or trend arrows. Each of the three kinds may be null independently
            // and is then skipped.
            if (dashboardModel.getDashboardKPI().getMyCommission() != null) {
                RetailerDashboardModel.Vtopup vtopupCommission = dashboardModel.getDashboardKPI().getMyCommission().getVtopup();
                RetailerDashboardModel.Promotional promotionalCommission = dashboardModel.getDashboardKPI().getMyCommission().getPromotional();
                RetailerDashboardModel.BaseMargin basicCommission = dashboardModel.getDashboardKPI().getMyCommission().getBaseMargin();

                if (vtopupCommission != null) {
                    if (vtopupCommission.getD1() != null && vtopupCommission.getD1().length() > 0) {
                        viewHolder.tvVtopupCommD1.setText(vtopupCommission.getD1());
                    }
                    if (vtopupCommission.getMtd() != null && vtopupCommission.getMtd().length() > 0) {
                        viewHolder.tvVtopupCommMTD.setText(vtopupCommission.getMtd());
                    }
                    if (vtopupCommission.getLm() != null && vtopupCommission.getLm().length() > 0) {
                        viewHolder.tvVtopupCommLM.setText(vtopupCommission.getLm());
                    }
                }

                if (promotionalCommission != null) {
                    if (promotionalCommission.getD1() != null && promotionalCommission.getD1().length() > 0) {
                        viewHolder.tvPromotionalCommD1.setText(promotionalCommission.getD1());
                    }
                    if (promotionalCommission.getMtd() != null && promotionalCommission.getMtd().length() > 0) {
                        viewHolder.tvPromotionalCommMTD.setText(promotionalCommission.getMtd());
                    }
                    if (promotionalCommission.getLm() != null && promotionalCommission.getLm().length() > 0) {
                        viewHolder.tvPromotionalCommLM.setText(promotionalCommission.getLm());
                    }
                }

                if (basicCommission != null) {
                    if (basicCommission.getD1() != null && basicCommission.getD1().length() > 0) {
                        viewHolder.tvBasicCommD1.setText(basicCommission.getD1());
                    }
                    if (basicCommission.getMtd() != null && basicCommission.getMtd().length() > 0) {
                        viewHolder.tvBasicCommMTD.setText(basicCommission.getMtd());
                    }
                    if (basicCommission.getLm() != null && basicCommission.getLm().length() > 0) {
                        viewHolder.tvBasicCommLM.setText(basicCommission.getLm());
                    }
                }
            }

            if (dashboardModel.getDashboardKPI().getIncentiveEarned() != null) {
                // Fewer than two entries leave both incentive rows unchanged. Only the first two
                // entries are shown when more exist. Names are set only when non-empty, but the
                // earnings values are always written through String.valueOf.
                if (dashboardModel.getDashboardKPI().getIncentiveEarned().size() >= 2) {
                    RetailerDashboardModel.IncentiveEarned incentiveEarned1 = dashboardModel.getDashboardKPI().getIncentiveEarned().get(0);
                    if (incentiveEarned1.getMonthName() != null && incentiveEarned1.getMonthName().length() > 0) {
                        viewHolder.tvIncentiveM1Name.setText(incentiveEarned1.getMonthName());
                    }
                    viewHolder.tvIncentiveM1Value.setText(String.valueOf(incentiveEarned1.getTotalEarning()));

                    RetailerDashboardModel.IncentiveEarned incentiveEarned2 = dashboardModel.getDashboardKPI().getIncentiveEarned().get(1);
                    if (incentiveEarned2.getMonthName() != null && incentiveEarned2.getMonthName().length() > 0) {
                        viewHolder.tvIncentiveM2Name.setText(incentiveEarned2.getMonthName());
                    }
                    viewHolder.tvIncentiveM2Value.setText(String.valueOf(incentiveEarned2.getTotalEarning()));
                }
            }

        } else {
            // Reached when the model or its KPI block is null. The last-update line written above
            // is then replaced with the placeholder version.
            showPlaceholders(viewHolder);
        }
    }

    /**
     * Sets the sync flag to true in the activity's preferences. It is called only after the
     * response JSON was written to the cache file.
     */
    private void markDataCached() {
        SyncFlagManager.getInstance().setSyncFlag(getBaseActivity().getPrefs(), true);
    }

    /**
     * Sets the sync flag back to false. It is called whenever the screen shows held or cached data
     * instead of a freshly written response.
     */
    private void clearDataCached() {
        SyncFlagManager.getInstance().setSyncFlag(getBaseActivity().getPrefs(), false);
    }

    /**
     * Use this instead of the constructor, so the name travels in the arguments Bundle and
     * survives fragment recreation.
     */
    public static RetailersDashboardFragment newInstance(String fragmentName) {
        Bundle args = new Bundle();
        args.putString(fragmentNameKey, fragmentName);
        RetailersDashboardFragment fragment = new RetailersDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each tappable section logs an analytics event and adds a detail fragment into
     * R.id.content_main_db, on the back stack under its own tag. Without data it shows the no-data
     * toast. The handlers read dashboardModel at tap time, so they always use the latest bound
     * model.
     */
    private void setClickListeners() {
        viewHolder.rlGrossAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gross adds also requires the GrossAdds object itself. The tertiary and incentive
                // handlers below check only the KPI block, so they may hand a null sub-object to
                // their detail fragment.
                if (getBaseActivity() != null && dashboardModel != null && dashboardModel.getDashboardKPI() != null && dashboardModel.getDashboardKPI().getGrossAdds() != null) {
                    AnalyticsManager.getInstance().logEvent("gross_add_open", null);
                    addFragment(R.id.content_main_db, GrossAddDSEFragment.newInstance(dashboardModel.getDashboardKPI().getGrossAdds()), true, "grossDetails");
                } else
                    showToast(getString(R.string.no_data_message));
            }
        });

        viewHolder.llTertiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBaseActivity() != null && dashboardModel != null && dashboardModel.getDashboardKPI() != null) {
                    AnalyticsManager.getInstance().logEvent("tertiary_open", null);
                    addFragment(R.id.content_main_db, TertiaryFragment.newInstance(dashboardModel.getDashboardKPI().getTertiary()), true, "tertiary");
                } else
                    showToast(getString(R.string.no_data_message));
            }
        });

        viewHolder.rlIncentive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getBaseActivity() != null && dashboardModel != null && dashboardModel.getDashboardKPI() != null) {
                    AnalyticsManager.getInstance().logEvent("incentive_month_selection_open", null);
                    addFragment(R.id.content_main_db, IncentiveMonthFragment.newInstance(dashboardModel.getDashboardKPI().getIncentiveEarned()), true, "IncentiveMonth");
                } else
                    showToast(getString(R.string.no_data_message));
            }
        });
    }

    // -------------------------------------------------------
    // PLACEHOLDER HELPERS
    // -------------------------------------------------------

    private void resetKpiField(TextView tv, ImageView iv) {
        // Restores an MTD field to neutral: white text, placeholder text and no arrow image. Both
        // arguments are null-checked, so a missing view is skipped rather than crashing.
        if (tv != null) {
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
            tv.setText(placeholderText);
        }
        if (iv != null) iv.setImageDrawable(null);
    }

    /**
     * Resets every KPI field to placeholderText. MTD fields also lose their trend color and arrow
     * through resetKpiField, while LMTD, LM and D1 fields only get their text reset.
     */
    private void showPlaceholders(ViewHolder viewHolder) {
        // Gross Adds
        resetKpiField(viewHolder.tvGrossMTD, viewHolder.ivGrossAddMTD);
        viewHolder.tvGrossLMTD.setText(placeholderText);
        viewHolder.tvGrossLM.setText(placeholderText);

        // Vtopup
        resetKpiField(viewHolder.tvVtopupMTD, viewHolder.ivVtopupMTD);
        viewHolder.tvVtopupLMTD.setText(placeholderText);
        viewHolder.tvVtopupLM.setText(placeholderText);

        // Tertiary total
        resetKpiField(viewHolder.tvTertiaryTotalMTD, viewHolder.ivTertiaryTotalMTD);
        viewHolder.tvTertiaryTotalLMTD.setText(placeholderText);
        viewHolder.tvTertiaryTotalLM.setText(placeholderText);

        // Tertiary data
        resetKpiField(viewHolder.tvTertiaryDataMTD, viewHolder.ivTertiaryDataMTD);
        viewHolder.tvTertiaryDataLMTD.setText(placeholderText);
        viewHolder.tvTertiaryDataLM.setText(placeholderText);

        // Commissions
        viewHolder.tvVtopupCommD1.setText(placeholderText);
        viewHolder.tvVtopupCommMTD.setText(placeholderText);
        viewHolder.tvVtopupCommLM.setText(placeholderText);

        viewHolder.tvPromotionalCommD1.setText(placeholderText);
        viewHolder.tvPromotionalCommMTD.setText(placeholderText);
        viewHolder.tvPromotionalCommLM.setText(placeholderText);

        viewHolder.tvBasicCommD1.setText(placeholderText);
        viewHolder.tvBasicCommMTD.setText(placeholderText);
        viewHolder.tvBasicCommLM.setText(placeholderText);

        // Incentives
        viewHolder.tvIncentiveM1Value.setText(placeholderText);
        viewHolder.tvIncentiveM2Value.setText(placeholderText);
        viewHolder.tvIncentiveM1Name.setText(placeholderText);
        viewHolder.tvIncentiveM2Name.setText(placeholderText);

        // The only place the welcome line is written, so it is set once when the view is created
        // and again whenever placeholders are shown.
        bindUserName();

        // Both the date and time slots of the alert template get "--", giving a last-update line
        // with no real timestamp.
        String lastUpdate = String.format(getResources().getString(
                        R.string.text_dashboard_alert),
                placeholderText,
                placeholderText);
        viewHolder.tvLastUpdate.setText(lastUpdate);

    }

    private void bindUserName() {
        // An empty or null name still produces the welcome line, with "--" in place of the name.
        if (userName != null && userName.length() > 0) {
            String userNameWithWelcome = String.format(getResources().getString(R.string.text_dashboard_welcome), userName);
            viewHolder.tvUserName.setText(userNameWithWelcome);
        } else {
            viewHolder.tvUserName.setText(String.format(getResources().getString(R.string.text_dashboard_welcome), placeholderText));
        }
    }

    /**
     * Colors the MTD text and picks an arrow by comparing MTD with LMTD. Example: mtd "120" and
     * lmtd "95.5" give green text and the green arrow. "80" against "95.5" gives red text and the
     * red arrow. Equal values, placeholders or non-numeric strings give white text and no image.
     */
    public void applyTrendColor(String mtd, String lmtd, TextView textView, ImageView imageView) {

        // Only compare when valid numeric data is available
        boolean isPlaceholder = mtd == null || lmtd == null
                || mtd.equalsIgnoreCase(placeholderText)
                || lmtd.equalsIgnoreCase(placeholderText);

        // Accepts only whole strings such as "12", "-3", "4.5", ".5" or "-0.25". Strings like
        // "1,200", "12.", "" or a value with a currency sign fail, so formatted amounts must never
        // be passed here.
        boolean canCompare = !isPlaceholder
                && (mtd.matches("\\d+") || mtd.matches("^-?\\d*\\.\\d+$|^-?\\d+$"))
                && (lmtd.matches("\\d+") || lmtd.matches("^-?\\d*\\.\\d+$|^-?\\d+$"));

        if (canCompare) {
            // Both strings already matched a plain decimal pattern, so Double.parseDouble accepts
            // them.
            double mtdValue = Double.parseDouble(mtd);
            double lmtdValue = Double.parseDouble(lmtd);

            if (mtdValue > lmtdValue) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_card_green));
                imageView.setImageResource(R.drawable.green_arrow_without_space_ret);

            } else if (mtdValue < lmtdValue) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                imageView.setImageResource(R.drawable.red_arrow_without_space);
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
                imageView.setImageDrawable(null);
            }
        } else {
            // For placeholders or non-numeric values, no arrow
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Decides between a network fetch and a rebind of the held model. With no held model, or a
     * held model whose timestamp is not positive, it always fetches.
     */
    public void loadDashboard() {
        boolean updateList = true;

        // Only hit the server when the cached data needs a refresh
        if (dashboardModel != null && dashboardModel.getLastUpdateOn() > 0) {
            long lastUpdateOnTimeInMillis = dashboardModel.getLastUpdateOn();
            // SyncFlagManager decides from the stored timestamp and the preferences whether the
            // held data is stale.
            updateList = SyncFlagManager.getInstance().isRefreshRequired(lastUpdateOnTimeInMillis, getPrefs());
        }

        if (updateList) {
            // The loading indicator is hidden inside the UI-thread runnables of the callbacks
            // below.
            showLoading();
            ApiClient.getInstance(getBaseActivity().getApplication()).getApiService()
                    .getRetailerDashboard(dsmId, retailerType, circle,
                            new ApiCallback<DashboardModel>() {
                                @Override
                                public void onSuccess(final DashboardModel response) {

                                    // A null response, or an activity that is gone or finishing,
                                    // skips all UI work.
                                    if (null != response) {
                                        final BaseActivity activity = getBaseActivity();

                                        if (null != activity && !activity.isFinishing()) {

                                            if (activity != null)
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Gson gson = new Gson();
                                                        String jsonString = response.toString();
                                                        logger.info("onDataAcquire: jsonString " + jsonString);
                                                        logger.info("onDataAcquire: Data write to file  " + gson.toJson(response));
                                                        // With no cache file yet, a successful response is
                                                        // serialized with Gson and written to "selfDB". The
                                                        // sync flag is set only when the write succeeds, and
                                                        // then the response is bound. An unsuccessful
                                                        // response shows the message resolved from its
                                                        // exception code and resets to placeholders.
                                                        if (!FileUtils.jsonFileExists(activity.getApplication(), "selfDB")) {
                                                            if (response.getSuccess()) {
                                                                if (FileUtils.writeJsonFile(activity.getApplication(), "selfDB", gson.toJson(response))) {
                                                                    markDataCached();
                                                                }
                                                                bindDashboard(response);
                                                            } else {
                                                                String mesage = ErrorMessageResolver.getErrorMessage(response.getExceptionCode(), getActivity());
                                                                Toast.makeText(activity, mesage, Toast.LENGTH_SHORT).show();
                                                                logger.info("False data receive from server");
                                                                showPlaceholders(viewHolder);
                                                            }
                                                        } else {
                                                            // When a cache exists and the response carries a
                                                            // zero timestamp, the model already held from
                                                            // onStart is rebound and the sync flag is cleared
                                                            // instead of using the response.
                                                            if (response.getLastUpdateOn() == 0) {
                                                                cachedJson = FileUtils.readJsonFile(activity.getApplication(), "selfDB");
                                                                bindDashboard(dashboardModel);
                                                                clearDataCached();
                                                            } else {

                                                                // A response with a real timestamp follows the same
                                                                // write, flag and bind path as the first-fetch case,
                                                                // overwriting the cached file.
                                                                if (response.getSuccess()) {
                                                                    if (FileUtils.writeJsonFile(activity.getApplication(), "selfDB", gson.toJson(response))) {
                                                                        markDataCached();
                                                                    }
                                                                    bindDashboard(response);
                                                                } else {
                                                                    String mesage = ErrorMessageResolver.getErrorMessage(response.getExceptionCode(), getActivity());
                                                                    Toast.makeText(activity, mesage, Toast.LENGTH_SHORT).show();
                                                                    logger.info("False data receive from server");
                                                                    showPlaceholders(viewHolder);
                                                                }
                                                            }

                                                        }
                                                        // Runs after every branch above, so the loading
                                                        // indicator is cleared whether data, cache or
                                                        // placeholders were shown.
                                                        hideLoading();
                                                    }
                                                });
                                        }
                                    }
                                }

                                @Override
                                public void onError(final String errorMessage) {
                                    if (getBaseActivity() != null) {
                                        getBaseActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                logger.info("onGeneralError: errorMessage " + errorMessage);
                                                Toast.makeText(getBaseActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                                hideLoading();
                                                cachedJson = FileUtils.readJsonFile(getBaseActivity().getApplication(), "selfDB");
                                                dashboardModel = new Gson().fromJson(cachedJson, DashboardModel.class);
                                                if (dashboardModel != null) {
                                                    bindDashboard(dashboardModel);
                                                    clearDataCached();
                                                } else {
                                                    showPlaceholders(viewHolder);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
        } else {
            // No refresh needed, so the held model is rebound without any network call.
            bindDashboard(dashboardModel);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before onCreateView, which fills every field with this text.
        placeholderText = "--";

        readUserSession();

        logger = Logger.getLogger(RetailersDashboardFragment.class);

        if (getArguments() != null && getArguments().containsKey(fragmentNameKey)) {
            getArguments().getString(fragmentNameKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, then creates the ViewHolder, which binds the views. Listeners and
        // placeholders depend on that holder, so they come after it.
        View view = inflater.inflate(R.layout.fragment_retailers_dashboard_new, container, false);
        viewHolder = new ViewHolder(view);

        setClickListeners();

        // Placeholders and the welcome line are shown at once, so the screen has text before any
        // data arrives.
        showPlaceholders(viewHolder);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDashboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before onResume, so loadDashboard can judge freshness from the cached model's
        // timestamp. If nothing parses, dashboardModel is null and the next load always fetches.
        cachedJson = FileUtils.readJsonFile(getBaseActivity().getApplication(), "selfDB");
        dashboardModel = new Gson().fromJson(cachedJson, DashboardModel.class);
    }

    /**
     * Holds the dashboard's views. ButterKnife.bind fills them through the generated
     * RetailersDashboardFragment$ViewHolder_ViewBinding class, which assigns these fields
     * directly, so they must stay non-private and match its lists.
     */
    static class ViewHolder {

        @BindView(R.id.llTopHeader)
        LinearLayout llTopHeader;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.tv_last_update)
        TextView tvLastUpdate;

        @BindView(R.id.rlGrossAdd)
        RelativeLayout rlGrossAdd;

        /**
         * Gross adds row: MTD value with its trend arrow, then LMTD and LM values. rlGrossAdd
         * above is the tappable container.
         */
        @BindView(R.id.tvGrossMTD)
        TextView tvGrossMTD;

        @BindView(R.id.ivGrossAddMTD)
        ImageView ivGrossAddMTD;

        @BindView(R.id.tvGrossLMTD)
        TextView tvGrossLMTD;

        @BindView(R.id.tvGrossLM)
        TextView tvGrossLM;

        /**
         * Top-up receipt row, laid out like the gross adds row.
         */
        @BindView(R.id.tvVtopupMTD)
        TextView tvVtopupMTD;

        @BindView(R.id.ivVtopupMTD)
        ImageView ivVtopupMTD;

        @BindView(R.id.tvVtopupLMTD)
        TextView tvVtopupLMTD;

        @BindView(R.id.tvVtopupLM)
        TextView tvVtopupLM;

        @BindView(R.id.llTertiary)
        LinearLayout llTertiary;

        /**
         * Tertiary rows: a total and a data part, each with MTD and arrow, LMTD and LM. llTertiary
         * is their tappable container.
         */
        @BindView(R.id.tvTertiaryTotalMTD)
        TextView tvTertiaryTotalMTD;

        @BindView(R.id.ivTertiaryTotalMTD)
        ImageView ivTertiaryTotalMTD;

        @BindView(R.id.tvTertiaryTotalLMTD)
        TextView tvTertiaryTotalLMTD;

        @BindView(R.id.tvTertiaryTotalLM)
        TextView tvTertiaryTotalLM;

        @BindView(R.id.tvTertiaryDataMTD)
        TextView tvTertiaryDataMTD;

        @BindView(R.id.ivTertiaryDataMTD)
        ImageView ivTertiaryDataMTD;

        @BindView(R.id.tvTertiaryDataLMTD)
        TextView tvTertiaryDataLMTD;

        @BindView(R.id.tvTertiaryDataLM)
        TextView tvTertiaryDataLM;

        /**
         * Commission rows for vtopup, promotional and base margin, each with D1, MTD and LM values
         * and no arrows.
         */
        @BindView(R.id.tvVtopupCommD1)
        TextView tvVtopupCommD1;

        @BindView(R.id.tvVtopupCommMTD)
        TextView tvVtopupCommMTD;

        @BindView(R.id.tvVtopupCommLM)
        TextView tvVtopupCommLM;

        @BindView(R.id.tvPromotionalCommD1)
        TextView tvPromotionalCommD1;

        @BindView(R.id.tvPromotionalCommMTD)
        TextView tvPromotionalCommMTD;

        @BindView(R.id.tvPromotionalCommLM)
        TextView tvPromotionalCommLM;

        @BindView(R.id.tvBasicCommD1)
        TextView tvBasicCommD1;

        @BindView(R.id.tvBasicCommMTD)
        TextView tvBasicCommMTD;

        @BindView(R.id.tvBasicCommLM)
        TextView tvBasicCommLM;

        @BindView(R.id.rlIncentive)
        RelativeLayout rlIncentive;

        /**
         * The two incentive month slots, filled from the first two incentive entries. rlIncentive
         * is their tappable container.
         */
        @BindView(R.id.tvIncentiveM1Name)
        TextView tvIncentiveM1Name;

        @BindView(R.id.tvIncentiveM1Value)
        TextView tvIncentiveM1Value;

        @BindView(R.id.tvIncentiveM2Name)
        TextView tvIncentiveM2Name;

        @BindView(R.id.tvIncentiveM2Value)
        TextView tvIncentiveM2Value;

        ViewHolder(View view) {
            // Fills the annotated fields from the inflated view. A missing or wrongly typed ID
            // throws here.
            ButterKnife.bind(this, view);
        }
    }
}
