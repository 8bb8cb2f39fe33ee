/*
 * Shows the result screen after a top-up, for the main recharge and for an optional add-on and
 * "chillar" part. onCreate copies a serialized RechargeParameters from the arguments into fields.
 * Each onCreateView then calls bindRechargeState, which uses hasAddOn, hasChillar and mainSuccess
 * to pick one of four success layouts or the failure layout. The show* helpers fill the text
 * views, insert transaction rows through SmartDbManager's DAO, log analytics and collect
 * EventCollector pairs. The recorded flag, set after the first bind, limits those inserts, logs
 * and collected pairs to that first bind, so a recreated view is only redrawn. For the "recharge"
 * type a refer panel sends a referral request and shows a bottom sheet; dismissing the sheet
 * returns to the dashboard.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.EventCollector;
import com.norlanex.smartret.R;
import com.norlanex.smartret.mfp.VodaServiceFactory;
import com.norlanex.smartret.model.ReferAndEarnReqModel;
import com.norlanex.smartret.ui.ReferralBottomSheet;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class RechargeSuccessfulFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Success or error icon. bindRechargeState and the show* helpers read this and the view fields
     * below without null checks, so all of them must be assigned before onCreateView calls
     * bindRechargeState.
     */
    ImageView ivSuccess;

    /**
     * btn_retry is labelled with the back text and opens the dashboard. btnSimUpgrade is hidden in
     * onCreateView. btnRefer submits the referral.
     */
    Button btn_retry,
            btnSimUpgrade,
            btnRefer;

    ImageView iv_addon_recharge_right,
            iv_chillar_recharge_right,
            iv_right,
            ivApp1,
            ivApp2;

    LinearLayout lyt_recharge,
            lyt_addon_recharge,
            lyt_chillar_recharge;

    TextView tv_inconvnce,
            tv_recharge,
            tv_rechrge_success,
            tv_addon_recharge,
            tv_addon_rechrge_success,
            tv_addon_recharge_inconvnce,
            tv_chillar_recharge,
            tv_chillar_rechrge_success,
            tv_chillar_recharge_inconvnce;

    /**
     * Choose which apps the referral names: cbApp1 adds "MVA" and cbApp2 adds "VF-PLAY" to the
     * request list. cbApp1 is disabled when the user does not have MVA enabled.
     */
    CheckBox cbApp1,
            cbApp2;

    CardView cvTop,
            cvRefer;

    TextView tvRechargeStatus,
            tvStatus,
            tvTitleRefer,
            tvApp1,
            tvApp2,
            tvApp3,
            tvApp4,
            tvErwMsg,
            tvCustNum;

    /**
     * Bundle key under which newInstance stores the RechargeParameters and onCreate reads them
     * back.
     */
    private static String ARGUMENT_KEY = "ARGUMENT";
    /**
     * customerMsisdn is shown in messages, sent with the referral and stored in every transaction
     * row; for "wrr" an empty value becomes "--". titleKey and messageKey are the argument keys
     * passed to ReferralBottomSheet.
     */
    private String mainOperator = "", chillarOperator,channel, rechargeType, rechargeTarget, customerMsisdn = "", titleKey = "title", messageKey = "message";
    /**
     * mainAmount starts as "" and may be set to "--" by showMainSuccess. Later formatting then
     * reads "--" from this field. transactionId is written into every inserted row, so the main,
     * add-on and chillar rows all carry the same id.
     */
    private String   mainMessage, mainAmount = "",chillarMessage, chillarAmount = "",transactionId ="";
    private String circle, customerType = "N";
    private SmartUser smartUser;
    /**
     * paused is true between onPause and onResume. openDashboard checks it so that no fragment
     * transaction runs while the fragment is not resumed.
     */
    private boolean isRetry,paused = false;
    /**
     * Boxed flags copied from the parameters. The branch conditions in bindRechargeState unbox
     * them, so they must be non-null by the time the view is created.
     */
    private Boolean hasChillar,chillarSuccess;
    private Boolean mainSuccess;
    private Boolean hasAddOn;
    private Boolean addOnSuccess;
    private String addOnMessage;
    private String addOnAmount = "";
    private String addOnOperator;
    /**
     * Set once bindRechargeState has written rows, logged events and pushed data, so that a
     * recreated view only rebinds the screen.
     */
    private boolean recorded;

    /**
     * The framework recreates fragments through this no-argument constructor, so all input must
     * arrive through the arguments set by newInstance.
     */
    public RechargeSuccessfulFragment() {
    }

    @Override
    public void onClick(View v) {
        // Tells the buttons apart by instance. btn_retry gets this listener in both the success
        // and the failure paths.
        if (v == btn_retry) {
            openDashboard();
        } else if (v == btnRefer) {
            submitReferral();
        }
    }

    /**
     * Returns Unit so that it can be passed as a method reference to
     * ReferralBottomSheet.setDismissCallback, as well as being called from onClick. It pops the
     * current back stack entry and then adds the dashboard under the tag "vodaDashboard". It does
     * nothing if the activity is gone, the fragment is detached, or the fragment is paused.
     */
    private Unit openDashboard() {
        if (getActivity() != null && isAdded() && !paused) {
            popFragmentBackStack();
            addFragment(
                R.id.content_main_db,
                VodaDashboardFragment.newInstance(),
                false,
                "vodaDashboard"
            );
        }
        return Unit.INSTANCE;
    }


    /**
     * Builds a ReferAndEarnReqModel from the circle, the customer number and the retailer number.
     * For a user of type "SBA" the retailer number is the stored retailer MSISDN; for any other
     * type it is the login MSISDN. If neither checkbox is ticked, a toast is shown and no request
     * is sent. With both ticked, the app list is ["MVA", "VF-PLAY"]. A loading indicator stays on
     * until one of the callbacks hides it.
     */
    private void submitReferral() {
        ReferAndEarnReqModel m = new ReferAndEarnReqModel();
        m.setCIRCLE(circle);
        m.setCUSTMSISDN(customerMsisdn);
        SmartUser act = SmartUser.getInstance();
        m.setRETMSISDN(
            act.getUserType()
                .equalsIgnoreCase("SBA") ?
                act.getRetailerMsisdn() :
                act.getLoginMsisdnNumber()
        );
        ArrayList<String> appList = new ArrayList<>();
        if (cbApp1.isChecked()) {
            appList.add("MVA");
        }
        if (cbApp2.isChecked()) {
            appList.add("VF-PLAY");
        }
        if (appList.isEmpty()) {
            showToast(getString(R.string.err_msg_select_app));
        } else {
            showLoading();
            m.setAPP(appList);
            // Both callbacks wrap their UI work in runIfActive, and onSuccess also checks that the
            // activity is not finishing. Any response whose exception code is not "1000",
            // including a null response, is handled like onError.
            ApiCallback<BaseResponseModel> res = new ApiCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                    if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                        runIfActive(() -> {
                            hideLoading();
                            if (response != null &&
                                    CommonUtils
                                        .nonEmptyOrEmpty(response.getExceptionCode())
                                        .equals("1000")
                            ) {
                                // The text formatted here only makes showReferralSheet take its
                                // thank-you path. That method replaces any message other than
                                // something_wrong with refer_success_common_message_new.
                                showReferralSheet(
                                    String.format(
                                        getResources()
                                            .getString(
                                                R.string.refer_success_message_new
                                            ),
                                        customerMsisdn
                                    )
                                );
                            } else {
                                showReferralSheet(
                                    getResources().getString(R.string.something_wrong)
                                );
                            }
                        });
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    runIfActive(() -> {
                        hideLoading();
                        showReferralSheet(
                            getResources().getString(R.string.something_wrong)
                        );
                    });
                }
            };
            // Uses getBaseActivity().getApplication() without a null check, so this call assumes
            // the fragment is still attached when the button is tapped.
            VodaServiceFactory.getInstance(getBaseActivity().getApplication())
                .getSecondaryService()
                .sendReferMessage(m, res);
        }
    }

    /**
     * Wraps the parameters under ARGUMENT_KEY. onCreate expects exactly this bundle.
     */
    public static RechargeSuccessfulFragment newInstance(RechargeParameters booleans) {
        RechargeSuccessfulFragment fragment = new RechargeSuccessfulFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY, booleans);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies every parameter into fields once per instance. bindRechargeState runs later, on each
     * view creation, and reads only these fields. It also collects a LastVisitedScreen pair each
     * time onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           // Casts straight to RechargeParameters and uses the result without a null check, so the
           // arguments must hold the bundle built by newInstance.
           RechargeParameters receivedParameters =  (RechargeParameters) getArguments().getSerializable(ARGUMENT_KEY);
           this.mainSuccess = receivedParameters.getMainSuccess();
            this.hasChillar = receivedParameters.getHasChillar();
           this.mainMessage = receivedParameters.getMainMessage();
           this.mainAmount = receivedParameters.getMainAmount();

           this.chillarMessage = receivedParameters.getChillarMessage();
            this.chillarAmount = receivedParameters.getChillarAmount();
           this.chillarOperator = receivedParameters.getChillarOperator();
           this.chillarSuccess = receivedParameters.getChillarSuccess();

           this.rechargeType = receivedParameters.getRechargeType();
           this.mainOperator = receivedParameters.getMainOperator();
           this.customerMsisdn = receivedParameters.getCustomerMsisdn();
           this.channel = receivedParameters.getChannel();
           this.circle = receivedParameters.getCircle();
           // rechargeTarget is also the customer number. The failure layout shows it in bold.
           this.rechargeTarget = receivedParameters.getCustomerMsisdn();
           this.isRetry  = receivedParameters.isRetry();
           this.transactionId = receivedParameters.getTransactionId();
            this.addOnSuccess = receivedParameters.getAddOnSuccess();
            this.hasAddOn = receivedParameters.getHasAddOn();
            this.addOnAmount = receivedParameters.getAddOnAmount();
            this.addOnMessage = receivedParameters.getAddOnMessage();
            this.addOnOperator = receivedParameters.getAddOnOperator();

        }
        smartUser =  SmartUser.getInstance();

        EventCollector.collect("LastVisitedScreen", "RechargeSubmitted");

    }

    /**
     * Inflates the result layout, binds the views with ButterKnife, hides the upgrade button and
     * fills the screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge_sucess, container, false);
        ButterKnife.bind(this, rootView);
        btnSimUpgrade.setVisibility(View.GONE);
        // Runs on every onCreateView. Its transaction inserts, analytics events and event push
        // happen only the first time, and not again when the view is recreated.
        bindRechargeState();
        // Set only after the first bind has finished. From now on the show* helpers, trackStatus
        // and clearRechargeData skip the transaction inserts, the gated analytics events and the
        // event collection, and a recreated view is only repainted.
        recorded = true;
        return rootView;
    }

    /**
     * Paired with onResume so that a referral sheet dismissed in the background cannot start the
     * dashboard transaction.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Sends the collected pairs under "RechargeData", but only on the first bind. It runs at the
     * end of bindRechargeState so that the pairs from every trackStatus call are included.
     */
    private void clearRechargeData() {
        if (!recorded) EventCollector.pushEvents(getActivity(),"RechargeData");
    }

    /**
     * Sets up the header by recharge type, then chooses a layout from the three flags. When
     * mainSuccess is true, the combination of hasAddOn and hasChillar picks one of four branches;
     * when mainSuccess is false, the failure layout is shown whatever parts were requested.
     * Example: hasAddOn=true, hasChillar=false, mainSuccess=true, addOnSuccess=false takes the
     * second branch. showMainSuccess runs, then showAddOnFailure, so "Partial" is the last
     * CompleteRechargeStatus collected.
     */
    private void bindRechargeState() {
        tvCustNum.setLetterSpacing(0.2f);

        // "wrr" hides the recharge label, the status line and the refer card. No refer option is
        // offered for this type.
        if (rechargeType != null && rechargeType.equals("wrr")) {
            tv_recharge.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            cvRefer.setVisibility(View.GONE);
        } else if (rechargeType != null && rechargeType.equals("recharge")) {
            tvTitleRefer.setText(Html.fromHtml(getString(R.string.refer_app)));
            cvTop.setRadius(10);
            cvRefer.setRadius(10);
            tvStatus.setVisibility(View.VISIBLE);
            ivSuccess.setVisibility(View.VISIBLE);
            tv_recharge.setVisibility(View.VISIBLE);
            tv_recharge.setTextColor(
                getResources().getColor(R.color.color_black)
            );
            if (!smartUser.isMvaEnable())
                cbApp1.setEnabled(false);
            ivApp1.setBackground(ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.icon_mva,
                    null
                )
            );
            ivApp2.setBackground(ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.icon_vplay,
                    null
                )
            );
            tvApp3.setText(getString(R.string.new_customer_offer));
            tvApp4.setText(getString(R.string.new_customer_offer));
        }

        // The refer button gets its listener for every type, including "wrr", where its card is
        // hidden.
        btnRefer.setAllCaps(false);
        btnRefer.setOnClickListener(this);
        // only the main recharge, and it succeeded
        if (!hasAddOn && !hasChillar && mainSuccess) {
            tv_addon_recharge.setVisibility(View.GONE);
            lyt_addon_recharge.setVisibility(View.GONE);

            tv_chillar_recharge.setVisibility(View.GONE);
            lyt_chillar_recharge.setVisibility(View.GONE);

            showMainSuccess();
        } else if (!hasChillar && hasAddOn && mainSuccess) {
            tv_chillar_recharge.setVisibility(View.GONE);
            lyt_chillar_recharge.setVisibility(View.GONE);
            showMainSuccess();
            if (hasAddOn) {
                if (!mainSuccess && addOnSuccess) {
                    // recharge failed
                    showAddOnFailure();
                    AnalyticsManager.getInstance().logEvent("recharge_success", null);
                    AnalyticsManager.getInstance().logEvent("addon_recharge_failed", null);
                } else if (mainSuccess && addOnSuccess) {
                    showAddOnSuccess();
                    if (!recorded) {
                        // showMainSuccess already logs recharge_success for the "recharge" type.
                        if (!"recharge".equals(rechargeType)) {
                            AnalyticsManager.getInstance().logEvent("recharge_success", null);
                        }
                        AnalyticsManager.getInstance().logEvent("addon_recharge_success", null);
                    }
                } else {
                    // Add-on failed: showAddOnFailure stores a FAILED row for it and collects
                    // "Partial". The chillar views, including its inconvenience text, stay hidden.
                    showAddOnFailure();
                    lyt_chillar_recharge.setVisibility(View.GONE);
                    tv_chillar_recharge.setVisibility(View.GONE);
                    tv_chillar_recharge_inconvnce.setVisibility(View.GONE);
                }
            }
        } else if (!hasAddOn && hasChillar && mainSuccess) {
            lyt_addon_recharge.setVisibility(View.GONE);
            tv_addon_recharge.setVisibility(View.GONE);
            showMainSuccess();
            if (hasChillar) {
                if (!mainSuccess && chillarSuccess) {
                    // recharge failed
                    showChillarFailure();
                    AnalyticsManager.getInstance().logEvent("recharge_success", null);
                    AnalyticsManager.getInstance().logEvent("chillar_recharge_failed", null);
                } else if (mainSuccess && chillarSuccess) {
                    showChillarSuccess();
                    if (!recorded) {
                        if (!"recharge".equals(rechargeType)) {
                            AnalyticsManager.getInstance().logEvent("recharge_success", null);
                        }
                        AnalyticsManager.getInstance().logEvent("chillar_recharge_success", null);
                    }
                } else {
                    showChillarFailure();
                }
            }
        } else if (hasAddOn && hasChillar && mainSuccess) {


                showMainSuccess();

            if (hasChillar && hasAddOn) {
                if (!mainSuccess && chillarSuccess && addOnSuccess) {
                    // recharge failed
                    showChillarFailure();
                    showAddOnFailure();
                    AnalyticsManager.getInstance().logEvent("recharge_success", null);
                    AnalyticsManager.getInstance().logEvent("addon_recharge_success", null);
                    AnalyticsManager.getInstance().logEvent("chillar_recharge_failed", null);
                } else if (mainSuccess && chillarSuccess && addOnSuccess) {
                    showAddOnSuccess();
                    showChillarSuccess();
                    if (!recorded) {
                        if (!"recharge".equals(rechargeType)) {
                            AnalyticsManager.getInstance().logEvent("recharge_success", null);
                        }
                        AnalyticsManager.getInstance().logEvent("addon_recharge_success", null);
                        AnalyticsManager.getInstance().logEvent("chillar_recharge_success", null);
                    }
                } else if(mainSuccess && !addOnSuccess && chillarSuccess){
                    showChillarSuccess();
                    showAddOnFailure();
                }else if(mainSuccess && addOnSuccess && !chillarSuccess){
                    showAddOnSuccess();
                    showChillarFailure();
                } else {
                    showAddOnFailure();
                    showChillarFailure();
                }
            }

        } else {
            // main recharge failed
            tvStatus.setText("Oops!");
            // Red status text and the error icon mark the failed main recharge.
            tvStatus.setTextColor(Color.parseColor("#e71818"));
            ivSuccess.setBackgroundResource(R.drawable.ic_icon_error);
            tvRechargeStatus.setText(Html.fromHtml("recharge for <b>" + rechargeTarget + "</b> was \n<b>unsuccessful</b>"));

            // The retry button only becomes visible, with the back text, for the "recharge" type.
            // For other types its visibility comes from the layout.
            btn_retry.setOnClickListener(this);

            if (rechargeType != null && rechargeType.equals("recharge")) {

                // recharge_failed is logged only on the first bind, so a recreated view does not
                // count the failure twice.
                if (!recorded) AnalyticsManager.getInstance().logEvent("recharge_failed", null);
                btn_retry.setVisibility(View.VISIBLE);
                btn_retry.setText( getString(R.string.button_back_text));
            }
            // Add-on and chillar results are hidden entirely when the main recharge failed.
            lyt_chillar_recharge.setVisibility(View.GONE);
            tv_chillar_recharge.setVisibility(View.GONE);
            tv_chillar_recharge_inconvnce.setVisibility(View.GONE);
            lyt_addon_recharge.setVisibility(View.GONE);
            tv_addon_recharge.setVisibility(View.GONE);
            tv_addon_recharge_inconvnce.setVisibility(View.GONE);

            // Shows the server message when there is one, otherwise the generic failure text. The
            // tracked message below reads this text back.
            if (CommonUtils.isValidString(mainMessage)) {
                tv_rechrge_success.setText(mainMessage);
            } else {
                tv_rechrge_success.setText(getString(R.string.recharge_fail_msg));
            }
            tv_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
            tv_recharge.setVisibility(View.GONE);

            // Stores one FAILED row for the main amount on the first bind, for any non-null type
            // except "wrr". No row is stored when the type is null. The timestamp is the current
            // epoch milliseconds as a string, for example "1700000000000".
            if(!recorded && rechargeType != null && !rechargeType.equals("wrr")){
                long millis = System.currentTimeMillis();
                SmartDbManager.getInstance(getBaseActivity()).getHelper()
                        .getVtopupTransactionDao().insertTransaction(
                        customerMsisdn,
                        mainAmount,
                        transactionId,
                        "FAILED",
                        smartUser.getUserType(),
                        smartUser.getLoginMsisdnNumber(),
                        "AppTransaction",
                        "RC",
                        String.valueOf(millis),
                        circle,
                        channel
                );
            }

            // Collected before clearRechargeData pushes the events. The message value is whatever
            // text the view ended up showing.
            trackStatus("MainRechargeStatus", "Failure");
            trackStatus("MainRechargeMsg",tv_rechrge_success.getText().toString() );
            trackStatus("CompleteRechargeStatus","Failure");
        }
        // Must stay last so that every pair collected by this bind is pushed together.
        clearRechargeData();
    }

    /**
     * Shared by all success branches: collects success pairs, shows the back button, fills the
     * main message, then writes to the transaction table according to the recharge type. For
     * "recharge" it logs recharge_success here, which is why the add-on and chillar branches skip
     * that event for this type.
     */
    private void showMainSuccess() {
        trackStatus("MainRechargeStatus", "Success");
        trackStatus("MainRechargeMsg","Success" );
        trackStatus("CompleteRechargeStatus","Success");
        String rechargeSuccessTxt;
        btn_retry.setOnClickListener(this);

        if (rechargeType != null && rechargeType.equals("recharge")) {
            if (!recorded) AnalyticsManager.getInstance().logEvent("recharge_success", null);
            btn_retry.setVisibility(View.VISIBLE);
            btn_retry.setText( getString(R.string.button_back_text));

        }

        if (CommonUtils.isValidString(mainMessage)) {
            tv_rechrge_success.setText(mainMessage);
        } else {
            // Example: mainAmount "" becomes "--", so the fallback reads "--" where the amount
            // goes. A null amount is left as it is. The new value is kept in the field, so later
            // formatting uses it too.
            if (mainAmount != null && mainAmount.length() <= 0) {
                mainAmount = "--";
            }
            // recharge_sucess_msg takes three format arguments in this order: amount, operator,
            // customer number.
            rechargeSuccessTxt = String.format(getResources().getString(R.string.recharge_sucess_msg), mainAmount,
                mainOperator,
                customerMsisdn);
            tv_rechrge_success.setText(rechargeSuccessTxt);
        }
        tv_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_inconvnce.setVisibility(View.GONE);

        // For "wrr", an empty or "0" operator and an empty customer number are replaced by "--" in
        // the fields. These values are not used again for a row insert.
        if (rechargeType != null && rechargeType.equals("wrr")) {
            if (mainOperator != null && (mainOperator.length() <= 0 || mainOperator.equals("0"))) {
                mainOperator = "--";
            }
            if (customerMsisdn != null && customerMsisdn.length() <= 0) {
                customerMsisdn = "--";
            }

            if (CommonUtils.isValidString(mainAmount)) {
                if (mainMessage != null && mainMessage.contains("s.")) {
                    int start = mainMessage.indexOf("s.") + 2;
                    int end = mainMessage.indexOf("is", start);
                    // the extracted part is not used
                    if (end >= start) {
                        mainMessage.substring(start, end);
                    }
                }
            }

            // For "wrr" no new row is inserted. The row with this transaction id is marked
            // complete instead. This call is not gated by recorded, so it runs again on every
            // bind.
            if (transactionId != null && transactionId.length() > 0) {
                SmartDbManager.getInstance(getBaseActivity()).getHelper()
                    .getVtopupTransactionDao().completeTransaction(transactionId);
            }
        } else if (rechargeType != null && rechargeType.equals("recharge")) {
            // For "recharge", a SUCCESS row for the main amount is stored on the first bind, as
            // long as the amount string is valid.
            if (!recorded && CommonUtils.isValidString(mainAmount)) {
                long millis = System.currentTimeMillis();
                SmartDbManager.getInstance(getBaseActivity()).getHelper()
                    .getVtopupTransactionDao().insertTransaction(
                        customerMsisdn,
                        mainAmount,
                        transactionId,
                        "SUCCESS",
                        smartUser.getUserType(),
                        smartUser.getLoginMsisdnNumber(),
                        "AppTransaction",
                        "RC",
                        String.valueOf(millis),
                        circle,
                        channel
                    );
            }
        } else {
            // Any other type, including a null type, also stores a SUCCESS row for the main amount
            // on the first bind.
            if (!recorded && CommonUtils.isValidString(mainAmount)) {
                long millis = System.currentTimeMillis();
                SmartDbManager.getInstance(getBaseActivity()).getHelper()
                        .getVtopupTransactionDao().insertTransaction(
                        customerMsisdn,
                        mainAmount,
                        transactionId,
                        "SUCCESS",
                        smartUser.getUserType(),
                        smartUser.getLoginMsisdnNumber(),
                        "AppTransaction",
                        "RC",
                        String.valueOf(millis),
                        circle,
                        channel
                );
            }
        }

    }

    /**
     * Shows the main and add-on successes and inserts a SUCCESS row for the add-on when its amount
     * is valid. It also re-sets the main text set by showMainSuccess.
     */
    private void showAddOnSuccess() {
        String addOnSuccessTxt;

        tv_recharge.setVisibility(View.VISIBLE);
        btn_retry.setOnClickListener(this);
        btn_retry.setVisibility(View.VISIBLE);
        btn_retry.setText( getString(R.string.button_back_text));

        // These success pairs are collected only on the first bind. CompleteRechargeStatus may be
        // collected again later in the same bind, for example as "Partial" by a failure helper.
        trackStatus("AddOnRechargeStatus", "Success");
        trackStatus("AddOnRechargeMsg","Success" );
        trackStatus("CompleteRechargeStatus","Success");


        if (CommonUtils.isValidString(mainMessage)) {
            tv_rechrge_success.setText(mainMessage);
        } else {
            addOnSuccessTxt = String.format(
                    getResources().getString(R.string.recharge_sucess_msg),
                    mainAmount,
                    mainOperator,
                    customerMsisdn);
            tv_rechrge_success.setText(addOnSuccessTxt);
        }

        tv_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_inconvnce.setVisibility(View.GONE);

        // Falls back to the success template filled with the add-on amount and operator when there
        // is no add-on message.
        if (CommonUtils.isValidString(addOnMessage)) {
            tv_addon_rechrge_success.setText(addOnMessage);
        }else{
            addOnSuccessTxt = String.format(
                    getResources().getString(R.string.recharge_sucess_msg),
                    addOnAmount,
                    addOnOperator,
                    customerMsisdn);
            tv_addon_rechrge_success.setText(addOnSuccessTxt);
        }

        tv_addon_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_addon_recharge.setTextColor(getResources().getColor(R.color.colorBlack));
        tv_addon_recharge_inconvnce.setVisibility(View.GONE);

        // Uses the main transactionId, so the add-on row shares its id with the main row.
        if (!recorded && CommonUtils.isValidString(addOnAmount)) {
            long millis = System.currentTimeMillis();
            SmartDbManager.getInstance(getBaseActivity()).getHelper()
                    .getVtopupTransactionDao().insertTransaction(
                    customerMsisdn,
                    addOnAmount,
                    transactionId,
                    "SUCCESS",
                    smartUser.getUserType(),
                    smartUser.getLoginMsisdnNumber(),
                    "AppTransaction",
                    "RC",
                    String.valueOf(millis),
                    circle,
                    channel
            );
        }


    }

    /**
     * The main part is shown as SUCCESS and the add-on is stored as FAILED. The overall status is
     * tracked as "Partial".
     */
    private void showAddOnFailure() {

        // Shows the back button and the main success text again, because this helper can run
        // without showAddOnSuccess.
        tv_recharge.setVisibility(View.VISIBLE);
        btn_retry.setOnClickListener(this);
        btn_retry.setVisibility(View.VISIBLE);
        btn_retry.setText( getString(R.string.button_back_text));


        if (CommonUtils.isValidString(mainMessage)) {
            tv_rechrge_success.setText(mainMessage);
        } else {
            String rechargeSuccessTxt = String.format(
                    getResources().getString(
                            R.string.recharge_sucess_msg
                    ),
                    mainAmount,
                    mainOperator,
                    customerMsisdn
            );
            tv_rechrge_success.setText(rechargeSuccessTxt);
        }

        tv_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_inconvnce.setVisibility(View.GONE);

        // Shows the add-on server message, or the generic failure text when there is none. Unlike
        // showAddOnSuccess, the add-on inconvenience text is not hidden here.
        if (CommonUtils.isValidString(addOnMessage)) {
            tv_addon_rechrge_success.setText(addOnMessage);
        } else {
            tv_addon_rechrge_success.setText(getString(R.string.recharge_fail_msg));
        }

        tv_addon_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_addon_recharge.setTextColor(getResources().getColor(R.color.colorBlack));

        // Stores a FAILED row for the add-on amount under the shared transaction id, on the first
        // bind only.
        if (!recorded && CommonUtils.isValidString(addOnAmount)) {
            long millis = System.currentTimeMillis();
            SmartDbManager.getInstance(getBaseActivity()).getHelper()
                    .getVtopupTransactionDao().insertTransaction(
                    customerMsisdn,
                    addOnAmount,
                    transactionId,
                    "FAILED",
                    smartUser.getUserType(),
                    smartUser.getLoginMsisdnNumber(),
                    "AppTransaction",
                    "RC",
                    String.valueOf(millis),
                    circle,
                    channel
            );
        }

        // The tracked message is the text now shown in the add-on view, whether the server message
        // or the fallback.
        trackStatus("AddOnRechargeStatus", "Failure");
        trackStatus("AddOnRechargeMsg", tv_addon_rechrge_success.getText().toString());
        trackStatus("CompleteRechargeStatus","Partial");

    }

    /**
     * Mirrors showAddOnFailure for the chillar part. The main part is shown as successful, a
     * FAILED row is stored for the chillar amount on the first bind, and the overall status is
     * collected as "Partial" under the "Chiller" keys.
     */
    private void showChillarFailure() {

        tv_recharge.setVisibility(View.VISIBLE);
        btn_retry.setOnClickListener(this);
        btn_retry.setVisibility(View.VISIBLE);
        btn_retry.setText( getString(R.string.button_back_text));


        if (CommonUtils.isValidString(mainMessage)) {
            tv_rechrge_success.setText(mainMessage);
        } else {
            String rechargeSuccessTxt = String.format(
                    getResources().getString(R.string.recharge_sucess_msg),
                    mainAmount,
                    mainOperator,
                    customerMsisdn
            );
            tv_rechrge_success.setText(rechargeSuccessTxt);
        }

        tv_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_inconvnce.setVisibility(View.GONE);

        // Shows the chillar server message, or the generic failure text when there is none.
        if (CommonUtils.isValidString(chillarMessage)) {
            tv_chillar_rechrge_success.setText(chillarMessage);
        } else {
            tv_chillar_rechrge_success.setText(getString(R.string.recharge_fail_msg));
        }

        tv_chillar_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_chillar_recharge.setTextColor(getResources().getColor(R.color.colorBlack));

        if (!recorded && CommonUtils.isValidString(chillarAmount)) {
            long millis = System.currentTimeMillis();
            SmartDbManager.getInstance(getBaseActivity()).getHelper()
                    .getVtopupTransactionDao().insertTransaction(
                    customerMsisdn,
                    chillarAmount,
                    transactionId,
                    "FAILED",
                    smartUser.getUserType(),
                    smartUser.getLoginMsisdnNumber(),
                    "AppTransaction",
                    "RC",
                    String.valueOf(millis),
                    circle,
                    channel
                    );
        }

        trackStatus("ChillerRechargeStatus", "Failure");
        trackStatus("ChillerRechargeMsg", tv_chillar_rechrge_success.getText().toString());
        trackStatus("CompleteRechargeStatus","Partial");
    }

    /**
     * Shows the main and chillar successes and inserts a SUCCESS row for the chillar when its
     * amount is valid.
     */
    private void showChillarSuccess() {
        // Collects the success pairs under "Chiller" key names, then fills both the main text and
        // the chillar text.
        String chillarSuccessTxt;

        tv_recharge.setVisibility(View.VISIBLE);
        btn_retry.setOnClickListener(this);
        btn_retry.setVisibility(View.VISIBLE);
        btn_retry.setText( getString(R.string.button_back_text));

        trackStatus("ChillerRechargeStatus", "Success");
        trackStatus("ChillerRechargeMsg", "Success");
        trackStatus("CompleteRechargeStatus","Success");

        if (CommonUtils.isValidString(mainMessage)) {
            tv_rechrge_success.setText(mainMessage);
        } else {
            String rechargeSuccessTxt = String.format(
                    getResources().getString(R.string.recharge_sucess_msg),
                    mainAmount,
                    mainOperator,
                    customerMsisdn
            );
            tv_rechrge_success.setText(rechargeSuccessTxt);
        }

        tv_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_inconvnce.setVisibility(View.GONE);

        // Falls back to the success template filled with the chillar amount and operator when
        // there is no chillar message.
        if (CommonUtils.isValidString(chillarMessage)) {
            tv_chillar_rechrge_success.setText(chillarMessage);
        }else{
            chillarSuccessTxt = String.format(
                    getResources().getString(R.string.recharge_sucess_msg),
                    chillarAmount,
                    chillarOperator,
                    customerMsisdn
            );
            tv_chillar_rechrge_success.setText(chillarSuccessTxt);
        }

        tv_chillar_rechrge_success.setTextColor(getResources().getColor(R.color.colorBtnDisable));
        tv_chillar_recharge.setTextColor(getResources().getColor(R.color.colorBlack));
        tv_chillar_recharge_inconvnce.setVisibility(View.GONE);

        // Stores a SUCCESS row for the chillar amount under the shared transaction id, on the
        // first bind only.
        if (!recorded && CommonUtils.isValidString(chillarAmount)) {
            long millis = System.currentTimeMillis();
            SmartDbManager.getInstance(getBaseActivity()).getHelper()
                    .getVtopupTransactionDao().insertTransaction(
                    customerMsisdn,
                    chillarAmount,
                    transactionId,
                    "SUCCESS",
                    smartUser.getUserType(),
                    smartUser.getLoginMsisdnNumber(),
                    "AppTransaction",
                    "RC",
                    String.valueOf(millis),
                    circle,
                    channel);
        }

    }

    /**
     * Compares the message with something_wrong to choose the title. A match shows the alert title
     * with the error message. Any other message gets the thank-you title and is replaced by
     * refer_success_common_message_new, formatted with the customer number.
     */
    private void showReferralSheet(String message) {
        String title;

        if (message.equalsIgnoreCase(getResources().getString(R.string.something_wrong))) {
            title = getString(R.string.alert_title);
        } else {
            title = getString(R.string.thank_you);
            message = String.format(
                getResources().getString(
                    R.string.refer_success_common_message_new),
                    customerMsisdn);
        }

        ReferralBottomSheet dialog = ReferralBottomSheet.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, title);
        bundle.putString(messageKey, message);
        dialog.setArguments(bundle);
        // The sheet cannot be cancelled with back or an outside tap, so its dismissal, which calls
        // openDashboard, is the only way to leave it.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "ReferralJourneyBottomSheet");
        dialog.setDismissCallback(this::openDashboard);

    }

    /**
     * Collects a status pair only on the first bind, so repainting a recreated view does not
     * collect the outcome again.
     */
    private void trackStatus(String status, String value){
        if (!recorded) EventCollector.collect( status, value);

    }

    @Override
    protected void initViews7(View rootView) {
        // Pops the back stack when tapped. onCreateView hides this button.
        btnSimUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragmentBackStack();
            }
        });
    }

    @Override
    public void onInitialize2() {
        // Clears the action bar title and shows the HOME icon.
        getBaseActivity().setActionBarTitle("", ActionBarIcon.HOME);
    }


    /**
     * Only delegates to the superclass. No state is changed on stop.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
