/*
 * Shows a tertiary card: MTD, LMTD and LM figures for a total and a data series, their trend
 * arrows, targets and achievement. newInstance puts the Tertiary snapshot in the arguments;
 * onCreate reads it with the user id and circle, onCreateView binds views and fills the monthly
 * figures, and onStart loads targets from a cached JSON file or from the server. The monthly
 * strings kept in fields by bindMonthlyValues are reused by showTargetAndAchievement, so the view
 * must exist before loading. A preference flag and the cache file, both keyed retTertiary, decide
 * whether the server is asked.
 */
package com.norlanex.smartret.ui.home.selfdashboard.tertiary_retailer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norlanex.common.view.model.RetailerDashboardModel;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.TertiaryModel;
import com.norlanex.smartret.util.SyncFlagManager;

import org.apache.log4j.Logger;

public class TertiaryFragment extends BaseFragment {


    /**
     * Bundle key under which newInstance stores the Tertiary and onCreate reads it back.
     */
    private static String ARGUMENT_KEY = "ARGUMENT";
    /* User info */
    private String userId;
    private String userCircle;

    /**
     * Snapshot passed through newInstance; stays null when none was given, and bindMonthlyValues
     * then fills nothing.
     */
    private RetailerDashboardModel.Tertiary tertiaryData;

    @BindView(R.id.tvTargetTotal)
    TextView tvTargetTotal;
    @BindView(R.id.tvTargetData)
    TextView tvTargetData;
    @BindView(R.id.tvAchvTotal)
    TextView tvAchvTotal;
    @BindView(R.id.tvAchvData)
    TextView tvAchvData;
    @BindView(R.id.tvMonthlyTotalMtd)
    TextView tvMonthlyTotalMTD;
    @BindView(R.id.tvMonthlyTotalLmtd)
    TextView tvMonthlyTotalLMTD;
    @BindView(R.id.tvMonthlyTotalLm)
    TextView tvMonthlyTotalLM;
    @BindView(R.id.tvMonthlyDataMtd)
    TextView tvMonthlyDataMTD;
    @BindView(R.id.tvMonthlyDataLm)
    TextView tvMonthlyDataLM;
    @BindView(R.id.tvMonthlyDataLmtd)
    TextView tvMonthlyDataLMTD;
    @BindView(R.id.ivdown1)
    ImageView iv_down1;
    @BindView(R.id.ivdown2)
    ImageView iv_down2;

    /**
     * Raw monthly strings captured by bindMonthlyValues for pickValue; each stays null when its
     * part of tertiaryData is missing.
     */
    private String dataMtd;
    private String dataLm;
    private String dataLmtd;
    private String totalMtd;
    private String totalLmtd;
    private String totalLm;
    /**
     * Resource string resolved in onCreate; shown wherever a value is missing and treated by
     * setTrendIndicator as no number.
     */
    private String placeholder;

    private Logger logger = Logger.getLogger(TertiaryFragment.class.getName());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializable returns null when newInstance got no Tertiary, leaving tertiaryData
        // null.
        if ((getArguments() != null) && (getArguments() != null) && (getArguments().getSerializable(ARGUMENT_KEY) != null))
            tertiaryData = (RetailerDashboardModel.Tertiary) getArguments().getSerializable(ARGUMENT_KEY);

        // User id and circle are read from the SmartUser singleton here because fetchFromServer
        // sends them later.
        loadUserInfo();

        placeholder = getString(R.string.string_placeholder_value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_view_ret_tertiary, parent, false);
        // The Unbinder is handed to the base fragment, and the views must be bound before
        // bindMonthlyValues writes to them.
        setUnbinder(ButterKnife.bind(this, view));
        bindMonthlyValues();
        return view;
    }

    protected void onViewReady(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment repeats the sync check and reloads the
        // targets.
        loadData();
    }

    @Override
    public void setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.tertiary), ActionBarIcon.BACK);
    }

    private void loadData() {
        // The same key names both the preference flag and the cache file written in
        // fetchFromServer.
        boolean needSync = needToSync("retTertiary");
        logger.info("checkSyncNeeded: " + needSync);
        if (needSync) {
            logger.info("checkSyncNeeded: Need to Sync with server");
            fetchFromServer();
        } else {
            logger.info("checkSyncNeeded: No Need to Sync with server");

            String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(),
                    "retTertiary");

            logger.info("checkSyncNeeded: " + "jsonString " + jsonString);

            // Gson returns null for null or empty input, which sends showTargetAndAchievement into
            // its error branch.
            Gson gson = new Gson();
            TertiaryModel model = gson.fromJson(jsonString, TertiaryModel.class);
            showTargetAndAchievement(model);

        }
    }

    private void bindMonthlyValues() {
        // Without a snapshot or its total part nothing is bound, and every cached monthly field
        // stays null.
        if ((null == tertiaryData) || (null == tertiaryData.getTotal()))
            return;

        // Each value is formatted for display but stored raw, so pickValue and setTrendIndicator
        // work on the unformatted string.
        totalLm = tertiaryData.getTotal().getLm();
        if (totalLm != null)
            tvMonthlyTotalLM.setText(StringUtils.formatNumber(totalLm));
        else
            tvMonthlyTotalLM.setText(placeholder);

        totalLmtd = tertiaryData.getTotal().getLmtd();
        if (totalLmtd != null)
            tvMonthlyTotalLMTD.setText(StringUtils.formatNumber(totalLmtd));
        else
            tvMonthlyTotalLMTD.setText(placeholder);

        totalMtd = tertiaryData.getTotal().getMtd();
        if (totalMtd != null)
            tvMonthlyTotalMTD.setText(StringUtils.formatNumber(totalMtd));
        else
            tvMonthlyTotalMTD.setText(placeholder);

        // Totals drive iv_down1. Without a data part, only the totals are bound.
        setTrendIndicator(totalMtd, totalLmtd, tvMonthlyTotalMTD, iv_down1);
        if (null == tertiaryData.getData())
            return;

        dataLm = tertiaryData.getData().getLm();
        if (dataLm != null)
            tvMonthlyDataLM.setText(StringUtils.formatNumber(dataLm));
        else
            tvMonthlyDataLM.setText(placeholder);

        dataLmtd = tertiaryData.getData().getLmtd();
        if (dataLmtd != null)
            tvMonthlyDataLMTD.setText(StringUtils.formatNumber(dataLmtd));
        else
            tvMonthlyDataLMTD.setText(placeholder);

        dataMtd = tertiaryData.getData().getMtd();
        if (dataMtd != null)
            tvMonthlyDataMTD.setText(StringUtils.formatNumber(dataMtd));
        else
            tvMonthlyDataMTD.setText(placeholder);

        // Compares mtd with lmtd. Data drives iv_down2.
        setTrendIndicator(dataMtd, dataLmtd, tvMonthlyDataMTD, iv_down2);
    }

    /**
     * Uses the target as the achievement base when it parses as a number, otherwise the lm value.
     * For example target "500" with mtd "250" calls calculateAchievement("250", "500"); a null
     * target, or the placeholder unless it is numeric, falls back to calculateAchievement(mtd,
     * lm).
     */
    private String pickValue(String mtd, String lm, String target) {
        return ((target == null || !checkIfNumber(target)) ? StringUtils.calculateAchievement(mtd, lm) : StringUtils.calculateAchievement(mtd, target));
    }

    /* Loads User Info */
    private void loadUserInfo() {
        SmartUser user = SmartUser.getInstance();
        userId = user.getUserId();
        userCircle = user.getUserCircle();
    }

    /**
     * Accepts plain integers and decimals with an optional leading minus, matched against the
     * whole string: "42", "-3.5" and ".5" pass, while "3.", "1,200", "+4", " 7" and null fail.
     */
    private boolean checkIfNumber(String number) {
        if (number == null)
            return false;
        return ((number.matches("\\d+")) || (number.matches("^-?\\d*\\.\\d+$|^-?\\d+$")));
    }


    private boolean needToSync(String filePath) {
        // The flag defaults to true, so a key never written forces a sync.
        boolean isSyncRequired = getPrefs().getBoolean(filePath, true);
        boolean isFileExist = FileUtils.jsonFileExists(getBaseActivity().getApplication(), filePath);

        // case if sync not required & file exist, fetch data from file
        if (isFileExist && !isSyncRequired) return false;

        // Reached when the cache file is missing or the flag is still set; a missing file forces a
        // fetch even with the flag cleared.
        logger.info("needToSync: Need to Sync with server");
        return true;
    }


    /**
     * A null snapshot leaves the bundle empty rather than storing null under the key.
     */
    public static TertiaryFragment newInstance(RetailerDashboardModel.Tertiary tertiary) {
        TertiaryFragment fragment = new TertiaryFragment();
        Bundle args = new Bundle();

        if (null != tertiary)
            args.putSerializable(ARGUMENT_KEY, tertiary);

        fragment.setArguments(args);

        return fragment;
    }

    /* Fetch Data from server */
    private void fetchFromServer() {
        /* Hit the server and handle */
        showLoading();
        // userId and userCircle come from loadUserInfo in onCreate; both callbacks post their view
        // work to the UI thread through the activity.
        ApiClient.getInstance(getBaseActivity().getApplication()).getApiService().getTertiaryData(userId, userCircle,
                new ApiCallback<TertiaryModel>() {
                    @Override
                    public void onSuccess(final TertiaryModel tertiaryModel) {
                        // When the fragment has no activity by then, the result is dropped and
                        // nothing is shown.
                        if (getBaseActivity() != null) {
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tertiaryModel != null && tertiaryModel.getSuccess()) {
                                        Gson gson = new Gson();
                                        logger.info("onDataAcquire: jsonString " + tertiaryModel.toString());
                                        logger.info("onDataAcquire: Data write to file " + " " + gson.toJson(tertiaryModel));
                                        // The sync flag is cleared only when the file write
                                        // succeeds, so a failed write makes the next start fetch
                                        // again; the model is shown either way.
                                        if (FileUtils.writeJsonFile(getBaseActivity().getApplication(), "retTertiary", gson.toJson(tertiaryModel))) {
                                            SyncFlagManager.getInstance().setFlag(getPrefs(), "retTertiary", false);
                                        }
                                        showTargetAndAchievement(tertiaryModel);
                                        hideLoading();
                                    } else {
                                        logger.info("onDataAcquire: " + "Invalid data for Primary sales adapter");
                                        hideLoading();
                                        // With a model present the message comes from its
                                        // exception code; with a null model a generic validation
                                        // message is used.
                                        String errorMessage = (tertiaryModel != null)
                                                ? ErrorMessageResolver.getErrorMessage(tertiaryModel.getExceptionCode(), getBaseActivity())
                                                : getString(R.string.message_data_validation);
                                        Toast.makeText(getBaseActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final String errorMessage) {
                        logger.error("onGeneralError: errorMessage " + errorMessage);

                        // With no activity attached, neither the loader is hidden nor the toast
                        // shown.
                        Activity context = getActivity();
                        if (context != null) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /* Show target and achievement from the tertiary model */
    private void showTargetAndAchievement(TertiaryModel model) {
        // Targets come from the model, and achievements combine them with the monthly values
        // cached by bindMonthlyValues. Every branch still sets both achievement texts, using the
        // lm value as the base when no target is known.
        if (model != null) {
            TertiaryModel.Targetvsachievement targetvsachievement = model.getTargetvsachievement();
            if (targetvsachievement != null) {
                TertiaryModel.Data data = targetvsachievement.getData();
                TertiaryModel.Total total = targetvsachievement.getTotal();

                String dataTarget = null;
                if (data != null) {
                    // A missing target shows the placeholder, which is also what pickValue
                    // receives as the target.
                    dataTarget = (data.getTarget() != null ? data.getTarget() : placeholder);
                    tvTargetData.setText(StringUtils.formatNumber(dataTarget));
                }

                String tTarget = null;
                if (total != null) {
                    tTarget = (total.getTarget() != null ? total.getTarget() : placeholder);
                    tvTargetTotal.setText(StringUtils.formatNumber(tTarget));
                }

                // tTarget stays null when the total part is absent, so pickValue then uses
                // totalLm.
                String ttAchv = pickValue(totalMtd, totalLm, tTarget);
                tvAchvTotal.setText(ttAchv);

                String dAchv = pickValue(dataMtd, dataLm, dataTarget);
                tvAchvData.setText(dAchv);
            } else {
                String ttAchv = pickValue(totalMtd, totalLm, null);
                tvAchvTotal.setText(ttAchv);

                String dAchv = pickValue(dataMtd, dataLm, null);
                tvAchvData.setText(dAchv);
                logger.error("target data is null for Tertiary...");
            }
        } else {
            // A null model, from an empty or unparsable cache or a null response, still fills both
            // achievement texts before the validation toast.
            String ttAchv = pickValue(totalMtd, totalLm, null);
            tvAchvTotal.setText(ttAchv);

            String dAchv = pickValue(dataMtd, dataLm, null);
            tvAchvData.setText(dAchv);
            logger.error("Response is null... parsing problem...");
            String errorMessage = getString(R.string.message_data_validation);
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Colours tv and sets iView by comparing its two arguments, which shadow the same-named
     * fields. Missing, placeholder or non-numeric inputs give black text and no arrow; "120"
     * against "100" turns green with the green arrow, "80" against "100" red with the red arrow,
     * and equal values black with none.
     */
    public void setTrendIndicator(String dataMtd, String dataLmtd, TextView tv, ImageView iView) {

        if (((dataMtd == null) || (dataLmtd == null))
                || (dataMtd.equalsIgnoreCase(placeholder)) || (dataLmtd.equalsIgnoreCase(placeholder))
                || !checkIfNumber(dataMtd) ||
                !checkIfNumber(dataLmtd)) {
            // getContext needs the fragment to be attached; the calls come from onCreateView
            // through bindMonthlyValues.
            tv.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorCursorBlack));
            iView.setImageDrawable(null);
            return;
        }

        // Both strings passed checkIfNumber above, so parseDouble does not throw here.
        double mtd = Double.parseDouble(dataMtd);
        double lmtd = Double.parseDouble(dataLmtd);

        if (mtd > lmtd) {
            tv.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorGreen));
            iView.setImageResource(R.drawable.kpi_new_green_arrow);
        } else if (mtd < lmtd) {
            tv.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorRed));
            iView.setImageResource(R.drawable.kpi_new_red_arrow);
        } else {
            tv.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorCursorBlack));
            iView.setImageDrawable(null);
        }
    }
}
