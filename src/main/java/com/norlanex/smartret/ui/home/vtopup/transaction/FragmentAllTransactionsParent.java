/*
 * onCreateView reads the RechargeResult and links the TabLayout to the ViewPager. onStart attaches
 * the tab and page listeners, then installs a new TransactionPagerAdapter with a success child and
 * a failed child. Selecting a tab asks the child at that position to reload with an empty type,
 * and refreshCurrentTab asks it to reload with refresh. The pager adapter's fragment list is the
 * state both handlers share: instantiateItem overwrites its entries with the fragments the pager
 * actually shows, so the handlers reach the live children.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Hosts the success and failed transaction tabs in a ViewPager; both children receive the same
 * RechargeResult.
 */
public class FragmentAllTransactionsParent extends BaseFragment {
    
    /**
     * Used only by newInstance and onCreateView; the children read their arguments under their own
     * key.
     */
    private static String PARAMS_KEY = "pin_params";
    
    
    /**
     * Passed unchanged to both children by setupViewPager. It stays null when no arguments were
     * set.
     */
    RechargeResult requestParams;
    SmartUser user;
    View rootView;
    @BindView(R.id.transaction_viewpager)
    ViewPager viewPager;
    
    @BindView(R.id.transactions_tabs)
    TabLayout tabLayout;
    private Logger logger = Logger.getLogger(getClass());
    TransactionPagerAdapter pagerAdapter;



    public static FragmentAllTransactionsParent newInstance(RechargeResult params) {
        FragmentAllTransactionsParent fragment = new FragmentAllTransactionsParent();
        Bundle args = new Bundle();
        args.putParcelable(PARAMS_KEY,params);
        fragment.setArguments(args);

        return  fragment;
        
    }

    public FragmentAllTransactionsParent() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SmartUser.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view  = inflater.inflate(R.layout.fragment_my_transactions, container, false);
        ButterKnife.bind(this,view);
        rootView  = view;


        if(getArguments()!=null) {
            
            requestParams = getArguments().getParcelable(PARAMS_KEY);
        }
        
        // Linking before any adapter exists lets the tabs take their labels from getPageTitle once
        // onStart installs the pager adapter.
        tabLayout.setupWithViewPager(viewPager);
        
        return  view;
    }

    @Override
    protected void initViews7(View rootView) {

    }

    /**
     * Runs on every start: reattaches the listeners and builds a new pager adapter, whose list
     * instantiateItem fills with the child fragments the pager actually shows.
     */
    @Override
    public void onStart() {
        super.onStart();

        // setOnTabSelectedListener replaces the listener it set before, so repeated starts do not
        // stack these handlers.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // pagerAdapter is read when the tab is picked, so it is the adapter from the
                // latest onStart. Positions 0 and 1 follow the order of the addFragment calls in
                // setupViewPager.
                Fragment fragmntTab = pagerAdapter.getItem(tab.getPosition());
                switch (tab.getPosition()){
                    case 0:
                        logger.info("TAG: success");
                        FragmenAllTrxntSuccess successFrag = ((FragmenAllTrxntSuccess) fragmntTab);
                        // isAdded skips an entry that is still the unattached instance from
                        // newInstance, which happens when the pager has not yet instantiated that
                        // position.
                        if (successFrag.isAdded()){
                            // For the success child, an empty type falls through to checkSync in
                            // loadTransactions.
                            successFrag.loadTransactions("");
                        }
                        
                        break;
                    case 1:
                        logger.info("TAG: failed");
                        FragmentAllTrxnFailure failFrag = ((FragmentAllTrxnFailure) fragmntTab);
                        if (failFrag.isAdded()){
                            failFrag.loadRecharges("");
                        }
                        break;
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            	
            	// Page changes only hide the keyboard; reloading is left to the tab listener.
            	CommonUtils.hideKeyboard(rootView, FragmentAllTransactionsParent.this.getBaseActivity());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A new adapter on every start creates new child instances, and instantiateItem then swaps
        // in any children the child FragmentManager already holds.
        setupViewPager(viewPager);
        
    }

    @Override
    public void onInitialize2() {

    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TransactionPagerAdapter(getChildFragmentManager());

        pagerAdapter.addFragment(FragmenAllTrxntSuccess.newInstance(requestParams), "success");
        pagerAdapter.addFragment(FragmentAllTrxnFailure.newInstance(requestParams), "failed");
        viewPager.setAdapter(pagerAdapter);
    }

    public void refreshCurrentTab() {
        int selectedTabPosition = viewPager.getCurrentItem();
        Fragment fragmntTab = pagerAdapter.getItem(selectedTabPosition);
        switch (selectedTabPosition){
            case 0:
                logger.info("TAG: Success");
                FragmenAllTrxntSuccess successFrag = ((FragmenAllTrxntSuccess) fragmntTab);
                if (successFrag.isAdded()){
                    successFrag.loadTransactions("refresh");
                }
                break;
            case 1:
                logger.info("TAG: Failed");
                FragmentAllTrxnFailure failFrag = ((FragmentAllTrxnFailure) fragmntTab);
                if (failFrag.isAdded()){
                    failFrag.loadRecharges("refresh");
                }

                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions that have no existing fragment.
     * Whatever fragment instantiateItem returns is recorded, so getItem later hands back the
     * attached one.
     */
    class TransactionPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TransactionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Example: after a restart the manager restores the earlier success child, which
            // replaces the new unattached instance at index 0, so the tab handler's isAdded check
            // passes.
            fragments.set(position, fragment);
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
