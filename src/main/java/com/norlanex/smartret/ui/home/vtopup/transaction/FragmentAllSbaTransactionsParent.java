/*
 * Shows the transactions returned for one number in two pager tabs, one for successes and one for
 * failures. onCreateView reads the number from the PinInputParams argument and starts
 * fetchTransactions. That call hands each list from the response to its page fragment and
 * refreshes the TabPagerAdapter. onStart builds the adapter and the tab listeners. A radio group
 * switches between two modes: all transactions, which fetches at once with empty dates, and
 * date-wise, where the user picks a from date and then a to date, and picking the to date fetches.
 * The two pickers share the from-date text and the millisSinceFrom and daysSinceFrom values, so
 * the from date must be chosen first.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.core.api.ApiCallback;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.SbaTransactionModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.PinInputParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class FragmentAllSbaTransactionsParent extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Bundle key used by newInstance to store the PinInputParams and by onCreateView to read them
     * back.
     */
    private static String PIN_PARAMS_KEY = "pin_params";
    private View rootView;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    private TabPagerAdapter pagerAdapter;

    /**
     * Both lists are created empty in onCreate and cleared when each successful response arrives.
     * They are then replaced only when the response's list is non-empty, and each tab selection
     * hands the current list to its page again.
     */
    private List<SbaTransactionModel.SbaSuccess> successList;
    private List<SbaTransactionModel.SbaFailure> failureList;
    /**
     * Taken from the alternate number in the PinInputParams and passed to every fetch. It stays
     * null when the fragment has no arguments.
     */
    private String msisdn;
    private PinInputParams pinParams;
    @BindView(R.id.search_view)
    EditText search_view;

    @BindView(R.id.rl_search_view)
    RelativeLayout rl_search_view;
    @BindView(R.id.allTransRadioBtn)
    RadioButton rbAlltrans;
    @BindView(R.id.datewiseRadioBtn)
    RadioButton rbDatewise;
    @BindView(R.id.rg_transtype)
    RadioGroup rgTranstype;
    @BindView(R.id.ll_from_date)
    LinearLayout ll_from_date;

    @BindView(R.id.ll_to_date)
    LinearLayout ll_to_date;

    @BindView(R.id.text_from_date)
    TextView text_from_date;

    @BindView(R.id.text_to_date)
    TextView text_to_date;

    @BindView(R.id.btn_search)
    Button btn_search;

    @BindView(R.id.rl_date_searchView)
    LinearLayout rl_date_searchView;
    /**
     * The from fields are reset to today on each click so the from picker opens on the current
     * date.
     */
    private int fromYear;
    private int fromMonth;
    private int fromDay;
    /**
     * The to fields are parsed from the from-date label in "d/m/yyyy" form, where the month is
     * 1-based. The to picker's initial month is therefore given as toMonth - 1.
     */
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Sent to the server as the mode flag: true in all-transactions mode, false after date-wise is
     * chosen.
     */
    private Boolean allTransactions = true;
    /**
     * Both strings stay empty until picked. A from pick of day 5 in picker month 2 gives "5/3/yyyy
     * 00:00:00", with no zero padding and the month shifted to 1-based. The to string ends in "
     * 23:59:59" so the whole last day is included.
     */
    private String fromDateTime = "";
    private String toDateTime = "";


    /**
     * Must run after ButterKnife.bind, because it attaches click handlers to bound views.
     */
    private void setupDateListeners() {
        ll_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                fromYear = c.get(Calendar.YEAR);
                fromMonth = c.get(Calendar.MONTH);
                fromDay = c.get(Calendar.DAY_OF_MONTH);

                // This calendar starts at the click time, and the minimum date is computed from it
                // before the listener runs. Once a date is picked, the listener moves the calendar
                // to that day while keeping the click's time of day.
                final Calendar minCal = Calendar.getInstance();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Picking a from date enables the to row and resets its label, so
                                // a to date must always be chosen after the latest from date.
                                text_from_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                ll_to_date.setEnabled(true);
                                text_to_date.setText("To");
                                fromDateTime = text_from_date.getText().toString() + " 00:00:00";
                                minCal.set(year, monthOfYear, dayOfMonth);

                                // This is the gap between the picked day (at the click's time of
                                // day) and now. For a date 10 days back it is just over 10 ×
                                // 86,400,000 ms, and toDays truncates it to daysSinceFrom = 10.
                                millisSinceFrom = Calendar.getInstance().getTimeInMillis() - minCal.getTimeInMillis();
                                daysSinceFrom = TimeUnit.MILLISECONDS.toDays(millisSinceFrom);

                            }
                        }, fromYear, fromMonth, fromDay);

                // The start date may lie at most 90 days in the past
                Long maxSpanMillis = (long) 90 * 24 * 60 * 60 * 1000;
                // The (long) cast makes the whole product long. The result is 7,776,000,000 ms,
                // which would overflow an int.
                datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis() - maxSpanMillis);
                // Today is the latest date that can be picked, so no future from date is possible.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                datePickerDialog.show();
            }
        });

        ll_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // Relies on the from label holding a picked date in d/m/yyyy form; with the "From"
                // label, the split gives a single element. The to row is disabled when date-wise
                // mode is chosen and enabled only once a from date is set.
                final String[] datevalue = text_from_date.getText().toString().split("/");
                toYear = Integer.parseInt(datevalue[2]);
                toMonth = Integer.parseInt(datevalue[1]);
                toDay = Integer.parseInt(datevalue[0]);

                // This calendar holds the click time, and the bounds below are measured back from
                // it.
                final Calendar minCal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                text_to_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                                // The to date completes the range, so the fetch starts here with
                                // allTransactions false and both date strings set.
                                toDateTime = text_to_date.getText().toString() + " 23:59:59";
                                fetchTransactions(msisdn, "Voda", allTransactions, fromDateTime, toDateTime);
                                minCal.set(year, monthOfYear, dayOfMonth);
                            }
                        }, toYear, toMonth - 1, toDay);
                // The end date may lie at most 29 days after the start date
                Long maxSpanMillis = 0l;
                // If the from date is 30 or more days back, the range is capped at 29 days, which
                // is 2,505,600,000 ms. Otherwise the span is daysSinceFrom days, which puts the
                // maximum at about today. A from date 10 days back gives from + 10 days, and one
                // 40 days back gives from + 29 days.
                if (daysSinceFrom >= 30) {
                    maxSpanMillis = (long) 29 * 24 * 60 * 60 * 1000;
                } else {
                    maxSpanMillis = daysSinceFrom * 24 * 60 * 60 * 1000;
                }
                // Now minus millisSinceFrom gives the from date again, moved forward by however
                // long has passed since it was picked.
                datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis() - millisSinceFrom);

                datePickerDialog.getDatePicker().setMaxDate(minCal.getTimeInMillis() - millisSinceFrom+maxSpanMillis);

                datePickerDialog.show();
            }
        });
    }


    /**
     * Creating the fragment through this method is what supplies the arguments. Without them,
     * msisdn is null and the pages are created with null params.
     */
    public static FragmentAllSbaTransactionsParent newInstance(PinInputParams pinParams) {
        FragmentAllSbaTransactionsParent fragment = new FragmentAllSbaTransactionsParent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PIN_PARAMS_KEY, pinParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set to true the first time the pager is refreshed after a successful response. onStart
     * checks it to decide whether to rebuild the listeners and adapter.
     */
    boolean loaded = false;
    private long daysSinceFrom = 0;
    private long millisSinceFrom = 0;
    private Logger logger = Logger.getLogger(FragmentAllSbaTransactionsParent.class);

    /**
     * Shows progress and sends the request. The callback clears both lists, then, on the UI thread
     * and only while the activity is alive and not finishing, hides progress and hands each list
     * to its page. A null response only hides progress. If the activity is gone, progress is not
     * hidden and the lists stay empty.
     */
    private void fetchTransactions(String msisdn, String op, Boolean allTransactions, String fromD, String toD) {

        showProgress();

        ApiClient.getInstance(getBaseActivity().getApplication()).getService().getSbaTransactions(msisdn, op, allTransactions, fromD, toD, new ApiCallback<SbaTransactionModel>() {
            @Override
            public void onSuccess(SbaTransactionModel response) {
                // Lists are cleared on the callback thread before the UI work is posted. An empty
                // response therefore leaves both pages with emptied lists instead of the previous
                // results.
                successList.clear();
                failureList.clear();
                final BaseActivity activity = getBaseActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            if (response != null) {
                                if (response instanceof SbaTransactionModel) {

                                    // Set success Variable.
                                    if (response.getSbasuccessList() != null && response.getSbasuccessList().size() > 0) {
                                        response.setSbasuccessList(response.getSbasuccessList());
                                        successList = response.getSbasuccessList();
                                        // The page receives the response's list itself, not a copy
                                        // made here.
                                        successFragment.onTransactionsLoaded("AppTransaction", successList);

                                        notifyPagerUpdated();
                                    } else {
                                        // With no successes, the page gets the list just cleared
                                        // above.
                                        successFragment.onTransactionsLoaded("AppTransaction", successList);
                                        notifyPagerUpdated();
                                    }

                                    // Set failure Variable.
                                    if (response.getSbaFailureList() != null && response.getSbaFailureList().size() > 0) {
                                        failureList = response.getSbaFailureList();
                                        failureFragment.onTransactionsLoaded("AppTransaction", failureList);

                                        notifyPagerUpdated();
                                    } else {
                                        failureFragment.onTransactionsLoaded("AppTransaction", failureList);
                                        notifyPagerUpdated();
                                    }


                                } else {
                                    Toast.makeText(getBaseActivity().getApplication(), "Something went wrong " + response.getExceptionCode(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        // Called once for each list, so every response refreshes the adapter twice
                        // and marks the first load as done.
                        private void notifyPagerUpdated() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pagerAdapter.notifyDataSetChanged();
                                    loaded = true;
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String error) {
                // Failure shows the server's error text as a short toast, but only while the
                // activity still exists and is not finishing.
                final Activity activity = getBaseActivity();
                hideProgress();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseActivity().getApplication(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Runs from onStart. It moves the pager to the chosen tab and hands that page the current list
     * again, and it hides the keyboard whenever the page changes. Finally it builds or reuses the
     * adapter and attaches it to the pager.
     */
    private void setupTabListeners() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // getItem returns the stored page instance, so the casts below depend on the order
                // in which pages were added: success at 0, failure at 1.
                Fragment activeFragment = pagerAdapter.getItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 1:
                        logger.info("TAG: failed");
                        FragmentSbaAllTrnxFailure failureFrag = (FragmentSbaAllTrnxFailure) activeFragment;
                        // The page is only fed once it is attached, so a tab switch before
                        // attachment does not push the list into a detached fragment.
                        if (failureFrag.isAdded()) {
                            failureFrag.onTransactionsLoaded("AppTransaction", failureList);
                        }
                        break;

                    case 0:
                        logger.info("TAG: success");
                        FragmentSbaAllTranxSuccess successFrag = (FragmentSbaAllTranxSuccess) activeFragment;
                        if (successFrag.isAdded()) {
                            successFrag.onTransactionsLoaded("AppTransaction", successList);
                        }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages hides any keyboard still open from the search field.
                StringUtils.hideKeyboard(getBaseActivity(), rootView);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
            }
        });

        setupPagerAdapter(viewPager);
    }

    /**
     * These instances exist from construction and are replaced by PinInputParams-carrying pages
     * the first time the adapter is built. Fetch results go to whichever instances the fields hold
     * when the response is handled.
     */
    FragmentSbaAllTranxSuccess successFragment = new FragmentSbaAllTranxSuccess();
    FragmentSbaAllTrnxFailure failureFragment= new FragmentSbaAllTrnxFailure();

    private void setupPagerAdapter(ViewPager viewPager) {
        // Built once, so a re-created pager gets the pages already attached and the fields still
        // point at them. The child manager is used because the pages live inside this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            successFragment = FragmentSbaAllTranxSuccess.newInstance(pinParams);
            failureFragment = FragmentSbaAllTrnxFailure.newInstance(pinParams);
            // Success is added first and failure second, which matches the tab positions the casts
            // in setupTabListeners expect.
            pagerAdapter.addFragment(successFragment, "success");
            pagerAdapter.addFragment(failureFragment, "failed");
        }
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * All mode hides the date row and fetches at once with empty dates, ignoring any stored date
     * strings. Date-wise mode shows the row, disables the to row and resets both labels. It does
     * not fetch until a to date is picked, and by then both date strings have been rewritten.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.allTransRadioBtn) {
            allTransactions = true;
            rl_date_searchView.setVisibility(View.GONE);
            fetchTransactions(msisdn, "Voda", allTransactions, "", "");

        } else if (checkedId == R.id.datewiseRadioBtn) {
            allTransactions = false;
            rl_date_searchView.setVisibility(View.VISIBLE);
            ll_to_date.setEnabled(false);
            text_from_date.setText("From");
            text_to_date.setText("To");
        }
    }

    /**
     * The lists must exist before onCreateView's fetch, because the success callback clears them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartUser userAccInfo = SmartUser.getInstance();
        successList = new ArrayList<>();
        failureList = new ArrayList<>();
    }

    /**
     * Binds the views, reads the number from the arguments, links the tabs to the pager and starts
     * the first fetch with the current mode and dates. Date listeners are attached to the newly
     * bound views. The adapter itself is set later, in onStart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_transactions, container,
                false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            pinParams = getArguments().getParcelable(PIN_PARAMS_KEY);
            pinParams.getServiceType();
            msisdn = pinParams.getAlternateNumber();

        }
        tabLayout.setupWithViewPager(viewPager);
        fetchTransactions(msisdn, "Voda", allTransactions, fromDateTime, toDateTime);

        setupDateListeners();


        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners and adapter are set on each start until the first load succeeds, and again
        // whenever the pager has no adapter.
        if (!loaded || viewPager.getAdapter() == null) {
            setupTabListeners();
        }
    }

    /**
     * Registers this fragment as the radio group's listener, so checking either button runs
     * onCheckedChanged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rgTranstype.setOnCheckedChangeListener(this);
    }

    /**
     * Keeps pages and titles in two parallel lists filled by addFragment, so position n gives the
     * nth added page and its title. Pages are never removed, and the count is the number added.
     */
    class TabPagerAdapter extends i {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The TabLayout linked by setupWithViewPager takes its tab labels from here, "success"
            // and "failed".
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment frag, String title) {
            fragments.add(frag);
            titles.add(title);
        }
    }
}
