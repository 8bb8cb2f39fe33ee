/*
 * Shows the outcome of submitting one request or complaint. On view creation it reads the picks
 * passed through newInstance and restores the R- or C- prefix on the sub-area from the type's
 * first letter. It then loads the user's id, circle and login number from SmartUser and sends
 * everything once through the API service. handleResponse checks the reply, shows a success or
 * failure icon and message, and logs a matching analytics event. The return button opens a fresh
 * creation screen.
 */
package com.norlanex.smartret.ui.home.retailerCRM.createRequest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.createRequest.SrOrderRequestComplaint;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

import org.apache.log4j.Logger;

public class FragmentStatusReqComplete extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_return)
    Button btnReturn;

    @BindView(R.id.ivStatus)
    ImageView ivStatus;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    private String userId;
    private String userCircle;
    private String msisdn;
    private String remark;
    private String type;
    private String area;
    private String subArea;
    /**
     * Set before the first submission, so later view creations for the same instance skip
     * resubmitting.
     */
    private boolean requestSubmitted;
    /**
     * Logs under FragmentCreateRequestComplaint's class name, so entries from both screens share
     * one logger.
     */
    private Logger logger = Logger.getLogger(FragmentCreateRequestComplaint.class.getName());

    public FragmentStatusReqComplete() {

    }

    /**
     * type is not sent on its own; it reaches the server only as the prefix on subArea. Must run
     * after loadUserInfo, which fills the user fields passed here.
     */
    private void submitRequest() {
        AnalyticsManager.getInstance().logEvent("new_complaints_raise", null);

        showLoading();

        ApiClient.getInstance(getBaseActivity().getApplication())
                .getApiService()
                .submitComplaint(area, subArea, remark, userId, userCircle, msisdn,
                        new ApiCallback<SrOrderRequestComplaint>() {
                            @Override
                            public void onSuccess(final SrOrderRequestComplaint response) {
                                // Callbacks touch views only on the main thread, and only while an
                                // activity is attached.
                                Activity activity = FragmentStatusReqComplete.this.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            // A null reply counts as a failure; a non-null one is
                                            // judged by handleResponse.
                                            if ((response != null)) {
                                                handleResponse(response);
                                            } else {
                                                logger.info("onDataAcquire: Invalid data receive CRM Create request");
                                                showFailure();
                                            }

                                        }
                                    });
                                }

                            }

                            @Override
                            public void onError(final String errorMessage) {
                                logger.error("onGeneralError: errorMessage " + errorMessage);
                                Activity activity = FragmentStatusReqComplete.this.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            showFailure();

                                        }
                                    });
                                }
                            }
                        });

    }


    /**
     * Reads the logged-in user's fields from the SmartUser singleton; they are sent with the
     * submission.
     */
    private void loadUserInfo() {
        SmartUser smartUser = SmartUser.getInstance();
        userId = smartUser.getUserId();
        userCircle = smartUser.getUserCircle();
        String userType = smartUser.getUserType();
        msisdn = smartUser.getLoginMsisdnNumber();
    }

    /**
     * The keys written here must match the ones read in onCreateView. A String stored with
     * putString can be read back with getSerializable, since String is Serializable.
     */
    public static FragmentStatusReqComplete newInstance(String type, String area, String subArea, String remark) {
        FragmentStatusReqComplete fragmentRequestStatus = new FragmentStatusReqComplete();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("area", area);
        bundle.putString("sub_area", subArea);
        bundle.putString("REMARK", remark);
        fragmentRequestStatus.setArguments(bundle);

        return fragmentRequestStatus;
    }

    private void initView() {
        btnReturn.setOnClickListener(this);
        if (!requestSubmitted) {
            requestSubmitted = true;
            loadUserInfo();
            submitRequest();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_complete, container, false);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            area = (String) bundle.getSerializable("area");
            subArea = (String) bundle.getSerializable("sub_area");
            type = (String) bundle.getSerializable("type");
            remark = (String) bundle.getSerializable("REMARK");
            // The sub-area is sent with its request/complaint type prefix
            if (type.startsWith("R")) {
                subArea = "R-" + subArea;
            } else {
                subArea = "C-" + subArea;
            }
        }else {
            // Without arguments the request prefix is used.
            subArea = "R-" + subArea;
        }
        // Runs on every view creation, but the request is submitted only once.
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setupActionBar() {

    }

    @Override
    public void onClick(View view) {
        // Only btnReturn registers this listener, so any click replaces this screen with a new,
        // empty creation form.
        BaseFragment fragmentCreateRequestComplaint = FragmentCreateRequestComplaint.newInstance();
        addFragment(R.id.content_main_db, fragmentCreateRequestComplaint, false, "FragmentCreateRequestComplaint");
    }

    public void showFailure() {
        AnalyticsManager.getInstance().logEvent("new_complaints_raise_failed", null);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.circular_cross_tick, null);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ivStatus.setBackgroundDrawable(drawable);
        } else {
            ivStatus.setBackground(drawable);
        }

        tvMessage.setText(getString(R.string.request_failed));
    }

    public void showSuccess() {
        AnalyticsManager.getInstance().logEvent("new_complaints_raise_success", null);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.circular_right_tick, null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ivStatus.setBackgroundDrawable(drawable);
        } else {
            ivStatus.setBackground(drawable);
        }

        tvMessage.setText(getString(R.string.request_success));
    }

    /**
     * Success needs the first entry of the reply list to carry a ResponseInfo whose operation
     * status contains "Success", matched case-sensitively. For example, "Operation Success" passes
     * but "success" does not. A null or empty list, a null entry, or a missing status all fall
     * through to showFailure.
     */
    public void handleResponse(SrOrderRequestComplaint response) {

        List<SrOrderRequestComplaint.ResponseDtoList> responseDtoListObj = response.getResponseDtoList();
        if (responseDtoListObj != null) {
            if (responseDtoListObj.size() > 0) {
                SrOrderRequestComplaint.ResponseDtoList responseDtoList = responseDtoListObj.get(0);
                if (responseDtoList != null) {
                    SrOrderRequestComplaint.ResponseInfo responseInfo = responseDtoList.getResponseInfo();
                    if (responseInfo != null) {
                        if (responseInfo.getOperationStatus() != null
                                && responseInfo.getOperationStatus().contains("Success")) {
                            showSuccess();
                            return;
                        }
                    }
                }
            }
        }
        showFailure();
    }
}
