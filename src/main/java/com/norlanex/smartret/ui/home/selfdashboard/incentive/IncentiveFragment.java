/*
 * Shows one month's incentive earnings as expandable categories, and each category expands to
 * scheme-wise earnings fetched on demand. newInstance packs the month name, month key and category
 * list into the arguments. onCreateView reads them back, binds the header views and prepares the
 * list, and onStart builds the adapter from the categories. Expanding a group collapses the
 * previously expanded one and requests that category's schemes for the month. A successful answer
 * is pushed into the adapter and refreshed, while a failure collapses the group again and shows a
 * toast.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.common.view.model.IncentiveErndModel;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.common.AppConstants;
import com.norlanex.smartret.model.IncentiveSchemeModel;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This is a fragment having multiple groups of Incentive scheme based on their categories.
 */

public class IncentiveFragment extends BaseFragment {

    /**
     * Looked up by id in onCreateView rather than bound by annotation.
     */
    ExpandableListView expandableList;
    /**
     * Created in showCategories, and fetchSchemeEarnings writes scheme results into it, so it must
     * exist before any group expands.
     */
    IncentiveAdapter adapter;

    /**
     * The field is static, so one value is shared by every instance. This class only writes it:
     * false on expand and on an empty-type answer, true after a successful or server-declined
     * answer.
     */
    protected static boolean autoExpandEnabled = true;

    @BindView(R.id.tv_one_month_back)
    TextView tvOneMonthBack;

    @BindView(R.id.tv_first_month_earn)
    TextView tvFirstMonthEarn;

    @BindView(R.id.tv_two_month_back)
    TextView tvTwoMonthBack;

    @BindView(R.id.llMonthHeader)
    LinearLayout llMonthHeader;

    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.llOverAllValues)
    LinearLayout llOverAllValues;

    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same key.
     */
    private static String monthNameKey = "month_name";
    private static String monthKey2 = "month_key";
    private static String categoryListKey = "category_list";

    private String monthName;
    private String monthKey;
    private String userCircle;
    private String userId;
    private SmartUser user;
    private String userType;
    private ArrayList<IncentiveErndModel.CatDetail> list;

    Logger logger = Logger.getLogger(IncentiveFragment.class);
    /**
     * Index of the group expanded most recently, or -1 while no group has been expanded yet.
     */
    private int selectedGroup = -1;

    public IncentiveFragment() {
        // Required empty public constructor
    }

    /**
     * read data from the SmartUser instance
     */
    private void loadUserDetails() {
        // userId, userCircle and userType are the values sent with each scheme earnings request.
        user = SmartUser.getInstance();
        String userMsisdnNumber = user.getLoginMsisdnNumber();
        userId = user.getUserId();
        userCircle = user.getUserCircle();
        userType = user.getUserType();
    }

    /**
     * to show the category groups
     *
     * @param list
     */
    private void showCategories(final ArrayList<IncentiveErndModel.CatDetail> list) {
        if (list != null) {
            final ArrayList<IncentiveErndModel.CatDetail> categories = list;
            adapter = new IncentiveAdapter(list, getContext());
            // The inflater is taken from the host activity and handed to the adapter together with
            // the activity.
            final LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adapter.init(inflater, getBaseActivity());
            expandableList.setAdapter(adapter);

            // Every expansion, whether from a tap or from code, goes through this listener and
            // triggers a request.
            expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {

                    IncentiveFragment.autoExpandEnabled = false;
                    try {
                        // Moves the list's selection to the group that was just expanded.
                        expandableList.setSelectedGroup(groupPosition);
                        // only one group stays expanded at a time
                        if (selectedGroup != -1 && groupPosition != selectedGroup) {
                            expandableList.collapseGroup(selectedGroup);
                        }
                        selectedGroup = groupPosition;

                        // categories is the same list given to the adapter, so groupPosition
                        // indexes it directly. An out-of-range index or any other exception in
                        // this block becomes the error toast.
                        final IncentiveErndModel.CatDetail catDetail = categories.get(groupPosition);

                        String categoryName = catDetail.getCatName();


                        // A request is made on every expansion, including for a category whose
                        // schemes were loaded before.
                        fetchSchemeEarnings(categoryName, groupPosition);


                    } catch (Exception e) {

                        Toast.makeText(IncentiveFragment.this.getBaseActivity(), AppConstants.errorLoadingData, Toast.LENGTH_SHORT).show();
                    }

                }

            });

            // Replaces the toggle listener set in onCreateView. Returning false leaves expand and
            // collapse to the list's default handling, which still reaches onGroupExpand.
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    return false;
                }
            });
        }
    }

    /**
     * The category items must be Parcelable for putParcelableArrayList. onCreateView restores them
     * from the arguments.
     */
    public static IncentiveFragment newInstance(String monthName, String monthKey, ArrayList<IncentiveErndModel.CatDetail> list) {
        IncentiveFragment fragment = new IncentiveFragment();
        Bundle args = new Bundle();
        args.putString(monthNameKey, monthName);
        args.putString(monthKey2, monthKey);
        args.putParcelableArrayList(categoryListKey, list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * create callback to get the scheme details data
     *
     * @param categoryName
     * @param groupPosition
     */
    private void fetchSchemeEarnings(String categoryName, final int groupPosition) {

        showLoading();

        ApiClient.getInstance(getBaseActivity().getApplication()).getIncentiveApi().fetchSchemewiseEarning(userId, userCircle, categoryName, monthKey, userType, new ApiCallback<IncentiveSchemeModel>() {
            @Override
            public void onSuccess(final IncentiveSchemeModel response) {

                if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {

                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            hideLoading();
                            BaseResponseModel model = response;
                            // The success flag is read through the base model. When the scheme
                            // list is null or empty, nothing is updated and the group stays
                            // expanded without new data.
                            if (model != null && model.getSuccess()) {

                                if (response instanceof IncentiveSchemeModel) {
                                    if (response.getSchemewiseEarning() != null && response.getSchemewiseEarning().size() > 0) {
                                        ArrayList<IncentiveSchemeModel.SchemewiseEarning> schemeEarnings = response.getSchemewiseEarning();
                                        adapter.setSchemeEarnings(schemeEarnings);
                                        IncentiveFragment.autoExpandEnabled = true;
                                        // refreshData is called after the earnings are set, so the
                                        // expanded group is redrawn with them.
                                        adapter.refreshData();
                                    }
                                } else {
                                    IncentiveFragment.autoExpandEnabled = false;
                                }

                            } else if (response != null && !response.getSuccess()) {

                                IncentiveFragment.autoExpandEnabled = true;
                                expandableList.collapseGroup(groupPosition);
                                Toast.makeText(IncentiveFragment.this.getBaseActivity(), ErrorMessageResolver.getErrorMessage(response.getExceptionCode(), getBaseActivity()), Toast.LENGTH_SHORT).show();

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

                            // The group is collapsed on a network error, so expanding it again
                            // sends a new request.
                            expandableList.collapseGroup(groupPosition);
                            logger.error("Incetive onGeneralError " + message);
                            Toast.makeText(IncentiveFragment.this.getBaseActivity(), message, Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_incentive, container, false);

        ButterKnife.bind(this, view);

        loadUserDetails();


        if (getArguments() != null) {
            monthName = getArguments().getString(monthNameKey);
            monthKey = getArguments().getString(monthKey2);
            list = getArguments().getParcelableArrayList(categoryListKey);
        }

        TextView tvSecMonth = (TextView) view.findViewById(R.id.tv_sec_month);

        expandableList = (ExpandableListView) view.findViewById(R.id.elv_incentive);
        // Passing null removes the default expand indicator.
        expandableList.setGroupIndicator(null);

        // Toggles the group by hand and returns true to consume the click. showCategories replaces
        // this listener once categories are shown.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });

        // The month header is always shown, with the month name or "--" when the name is null or
        // empty. The overall values block is hidden.
        llMonthHeader.setVisibility(View.VISIBLE);

        if (monthName != null && !monthName.equals("")) {
            tvMonth.setText(monthName);


        } else {
            tvMonth.setText("--");
        }
        llOverAllValues.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // list comes only from the arguments; without it no adapter is set and the list stays
        // empty. On each start a new adapter is built.
        if (list != null) {

            showCategories(list);
        }



    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void setupActionBar() {
        // Sets the incentive-earned title with a back icon.
        getBaseActivity().setActionBarTitle(getString(R.string.incentive_earned), ActionBarIcon.BACK);
    }
}
