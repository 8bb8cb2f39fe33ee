/*
 * Lists the months for which incentive was earned and opens a month's category breakdown on tap.
 * The months come from the arguments given to newInstance or, when none were given, from the
 * incentive API on start. Either way they end up in monthList and in an adapter on lvMonths.
 * Tapping a month that has categories logs an analytics event and adds an IncentiveFragment built
 * from that month's name, key and categories. A month without categories only shows a toast.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norlanex.common.view.model.RetailerDashboardModel;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.IncentiveEarnedMonthModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IncentiveMonthFragment extends BaseFragment {
    private String userId;
    private String userCircle;
    private String userType;
    /**
     * Backs both the adapter and the click listener, so a clicked position indexes the same list
     * that is shown. A successful fetch replaces it.
     */
    private List<RetailerDashboardModel.IncentiveEarned> monthList;
    private Logger logger;

    @BindView(R.id.lvMonths)
    ListView lvMonths;
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static String incentiveDataKey = "incentive_data";

    /**
     * read user details from the SmartUser instance
     */
    private void loadUserDetails() {
        SmartUser smartUser = SmartUser.getInstance();
        userId = smartUser.getUserId();
        userCircle = smartUser.getUserCircle();
        userType = smartUser.getUserType();
    }

    /**
     * lvMonths must already be bound when this runs, which is why it is called from onCreateView
     * after binding.
     */
    private void setupMonthClickListener() {
        lvMonths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (monthList != null && monthList.size() > 0) {

                    // A null or empty category list shows the no-data toast instead of opening an
                    // empty detail screen.
                    if (monthList.get(position).getCatDetails() == null || monthList.get(position).getCatDetails().size() < 1) {
                        Toast.makeText(getBaseActivity(), getString(R.string.no_data_message), Toast.LENGTH_SHORT).show();
                    } else {

                        AnalyticsManager.getInstance().logEvent("incentive_earned_open", null);

                        // The month name, key and categories of the tapped row become the
                        // arguments of the detail screen.
                        IncentiveFragment categoryWiseIncentiveFragment = IncentiveFragment.newInstance(monthList.get(position).getMonthName(), monthList.get(position).getMonthKey(), monthList.get(position).getCatDetails());
                        // The detail screen is added to the content_main_db container under the
                        // tag "earned".
                        addFragment(R.id.content_main_db, categoryWiseIncentiveFragment, true, "earned");
                    }
                }
            }
        });
    }

    /**
     * fragment instance creation with parameter passing to utilize list of incentive-earned months
     *
     * @param monthList
     * @return
     */
    public static IncentiveMonthFragment newInstance(ArrayList<RetailerDashboardModel.IncentiveEarned> monthList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(incentiveDataKey, monthList);

        IncentiveMonthFragment fragment = new IncentiveMonthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * method to call API callbacks to fetch the incentive months details
     */
    private void fetchIncentiveMonths() {

        showLoading();


        // The request uses the user details read in onCreate.
        ApiClient.getInstance(getBaseActivity().getApplication()).getIncentiveApi().fetchIncentiveEarnedMonths(userId, userCircle, userType,
                new ApiCallback<IncentiveEarnedMonthModel>() {
                    @Override
                    public void onSuccess(final IncentiveEarnedMonthModel response) {

                        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {

                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    hideLoading();

                                    // Logs the whole response at info level before reading its
                                    // success flag.
                                    logger.info("onDataAcquire: jsonString " + response.toString());

                                    if (response.getSuccess()) {
                                        // monthList is assigned before showMonths, so later clicks
                                        // resolve against the list the adapter displays.
                                        monthList = response.getIncentiveEarned();
                                        showMonths(response.getIncentiveEarned());
                                    } else {
                                        // A declined answer leaves monthList unchanged and turns
                                        // the exception code into a toast.
                                        Toast.makeText(getBaseActivity(), ErrorMessageResolver.getErrorMessage(response.getExceptionCode(), getBaseActivity()), Toast.LENGTH_SHORT).show();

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
                                    Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                    }
                });
    }

    /**
     * to show the incentive months on the view
     *
     * @param monthList
     */
    private void showMonths(List<RetailerDashboardModel.IncentiveEarned> monthList) {
        // A null list leaves the view unchanged. The adapter gets the application as its context.
        if (monthList != null) {
            IncentiveMonthListAdapter adapter = new IncentiveMonthListAdapter(getBaseActivity().getApplication(), monthList);
            lvMonths.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls getInstance with the application before any request is made; the returned client
        // is not kept here.
        ApiClient.getInstance(getBaseActivity().getApplication());
        logger = Logger.getLogger(IncentiveMonthFragment.class);
        // User details are read only once, here, so later fetches use the values current at
        // creation.
        loadUserDetails();

        if (getArguments() != null) {
            // When months arrive through the arguments, onStart shows them without calling the
            // API.
            monthList = getArguments().getParcelableArrayList(incentiveDataKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incentive_month_layout, container, false);
        Unbinder unbinder = ButterKnife.bind(this, view);
        // lvMonths is bound before setupMonthClickListener uses it, and the binding's Unbinder is
        // handed to the base class.
        setUnbinder(unbinder);

        setupMonthClickListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fetch happens only while no months are known. After months arrive, from the arguments
        // or a successful fetch, later starts reuse monthList without a request.
        if (monthList == null) {
            fetchIncentiveMonths();
        } else {
            showMonths(monthList);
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
