/*
 * Shows the logged-in user's complaint request history in an expandable list, and its button opens
 * the create-request screen. On every start, the user identifiers are copied from the SmartUser
 * singleton into fields and passed to the CRM API. The callback moves to the UI thread and walks
 * the nested response: the first response entry, then its status, then either the first data
 * list's parameter groups or a flat parameter list. The result goes to the adapter as a list of
 * parameter groups. A missing or unsuccessful piece anywhere on that path ends in a short toast
 * instead of a list.
 */
package com.norlanex.smartret.ui.home.retailerCRM.viewRequest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.activation.common.model.DataList;
import com.norlanex.activation.common.model.ParameterList;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.ComplaintRequestModel;
import com.norlanex.smartret.ui.home.retailerCRM.createRequest.FragmentCreateRequestComplaint;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Registers itself as the click listener of the create-request button only, so onClick does not
 * check which view was clicked.
 */
public class FragmentViewRequest extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btnCreateReq)
    Button btnCreateReq;

    @BindView(R.id.elRequests)
    ExpandableListView elRequests;

    /**
     * These three are filled by loadUserDetails right before each request and stay null until the
     * first onStart.
     */
    private String userId;
    private String loginMsisdn;
    private String userCircle;

    private Logger logger;

    public FragmentViewRequest() {
        logger = Logger.getLogger(FragmentViewRequest.class);
    }

    /**
     * read data from the SmartUser instance
     */
    private void loadUserDetails() {
        SmartUser smartUser = SmartUser.getInstance();
        userCircle = smartUser.getUserCircle();
        loginMsisdn = smartUser.getLoginMsisdnNumber();
        userId = smartUser.getUserId();
    }

    /**
     * A new adapter is built only for a non-empty list. For null or empty input the list keeps the
     * adapter it already had, so an earlier result stays on screen.
     */
    private void showRequests(ArrayList<DataList.ParameterGroup> list) {

        if (list != null && list.size() > 0) {
            RequestAdapter adapter = new RequestAdapter(getContext(), list);
            elRequests.setAdapter(adapter);
        }

    }

    /**
     * static method to return instance of the fragment
     *
     * @return FragmentViewRequest object
     */
    public static FragmentViewRequest newInstance() {
        return new FragmentViewRequest();
    }

    /**
     * to load requests history values from the server
     */
    private void loadRequests(String msisdnNumber, String userId, String userCircle) {
        showLoading();
        // The result arrives through the callback. Both paths check that the activity is still
        // alive and then move to the UI thread before touching views or toasts.
        ApiClient.getInstance(getBaseActivity().getApplication()).getCrmApi().fetchComplaintRequests(msisdnNumber, userId, userCircle, new ApiCallback<ComplaintRequestModel>() {
            @Override
            public void onSuccess(ComplaintRequestModel response) {
                final Activity activity = getActivity();

                // When the activity is gone or finishing, nothing inside runs, not even
                // hideLoading.
                if (activity != null && !activity.isFinishing()) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();

                            if (response != null) {
                                if (response instanceof ComplaintRequestModel) {

                                    if (response.getResponseDtoList() != null && response.getResponseDtoList().size() > 0) {

                                        // Only the first response entry is examined and any
                                        // further entries are ignored.
                                        ComplaintRequestModel.ResponseDtoList responseObj = response.getResponseDtoList().get(0);

                                        // The status is compared case-sensitively with "Success".
                                        if (responseObj != null && responseObj.getResponseInfo() != null && "Success".equals(responseObj.getResponseInfo().getOperationStatus())) {

                                            // A successful status with no response data is
                                            // reported with the same validation message as a
                                            // failed status.
                                            if(responseObj.getResponseData() == null){
                                                Toast.makeText(activity, FragmentViewRequest.this.getString(R.string.message_data_validation), Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            List<DataList> dataList = responseObj.getResponseData().getDataList();
                                            ArrayList<ParameterList> parameterList = responseObj.getResponseData().getParameterList();

                                            // The data list takes precedence, and the flat
                                            // parameter list is used only when the data list is
                                            // null or empty. For example, an empty data list with
                                            // a parameter list of 3 items shows one group that
                                            // wraps those 3 parameters.
                                            if (dataList != null && dataList.size() > 0) {
                                                DataList list = dataList.get(0);

                                                if (list.getDataList() != null && list.getDataList().size() > 0) {
                                                    // The groups are copied into an ArrayList because
                                                    // showRequests takes that type.
                                                    ArrayList<DataList.ParameterGroup> parameterGroups = new ArrayList<DataList.ParameterGroup>(list.getDataList());
                                                    showRequests(parameterGroups);

                                                } else {
                                                    Toast.makeText(activity, FragmentViewRequest.this.getString(R.string.message_no_entity_found), Toast.LENGTH_SHORT).show();
                                                }

                                            } else if (parameterList != null && parameterList.size() > 0) {
                                                ArrayList<DataList.ParameterGroup> parameterGroups = new ArrayList<DataList.ParameterGroup>();

                                                DataList dlist = new DataList();
                                                // ParameterGroup is an inner class, so creating one
                                                // needs an enclosing DataList instance, and dlist
                                                // exists only for that.
                                                DataList.ParameterGroup parameterGroup = dlist.new ParameterGroup();
                                                parameterGroup.setParameterList(parameterList);

                                                parameterGroups.add(parameterGroup);
                                                showRequests(parameterGroups);

                                            } else {
                                                Toast.makeText(activity, FragmentViewRequest.this.getString(R.string.message_no_entity_found), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(activity, FragmentViewRequest.this.getString(R.string.message_data_validation), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {

                                        Toast.makeText(activity, FragmentViewRequest.this.getString(R.string.message_data_validation), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(activity, FragmentViewRequest.this.getString(R.string.message_data_validation), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // A null response maps to error code 1001 through the shared
                                // resolver, while the other failures use the validation message.
                                Toast.makeText(activity, ErrorMessageResolver.getErrorMessage("1001", FragmentViewRequest.this.getContext()), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }

            @Override
            public void onError(final String message) {

                if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {

                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            logger.error("Incetive onGeneralError " + message);
                            // After logging, the raw message goes to the base fragment's error
                            // handling.
                            FragmentViewRequest.this.onError(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void onClick(View v) {
        // Adds the create-request screen into the content_main_db container under the tag
        // FragmentCreateRequestComplaint.
        addFragment(R.id.content_main_db, FragmentCreateRequestComplaint.newInstance(), Boolean.TRUE, "FragmentCreateRequestComplaint");
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle b) {
        View view = inflator.inflate(R.layout.fragment_view_request, container, false);
        // Binding has to come before setOnClickListener, otherwise btnCreateReq is still null.
        ButterKnife.bind(this, view);
        btnCreateReq.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the history is fetched again each time the fragment comes
        // back to the foreground.
        loadUserDetails();
        loadRequests(loginMsisdn, userId, userCircle);
    }

    @Override
    public void setupActionBar() {
        // Sets the host activity's title and shows a back icon.
        getBaseActivity().setActionBarTitle(getString(R.string.title_view_request), ActionBarIcon.BACK);
    }
}
