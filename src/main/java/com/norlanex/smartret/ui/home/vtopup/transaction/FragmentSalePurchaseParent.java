/*
 * Hosts two tabs, sales and purchase, in a ViewPager linked to a TabLayout, and passes the same
 * parcel of selection parameters to both child fragments. onCreateView reads the parcel and links
 * the tabs to the pager. onStart sets the tab listener and builds the pager adapter once, then
 * reattaches it on later starts. Selecting a tab moves the pager and asks the matching child to
 * load its data, but only if that child is added.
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
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Hosts the sales and purchase transaction tabs.
 */
public class FragmentSalePurchaseParent extends BaseFragment {
    /**
     * Key read in onCreateView; with no entry under it, params stays null and is passed as null to
     * both children.
     */
    private static String ARG_PARAMS = "pin_params";

    @BindView(R.id.transaction_viewpager)
    ViewPager viewPager;
    /**
     * Built once in setupViewPager and kept across view recreation, so the same child fragment
     * instances are reused.
     */
    TransactionPagerAdapter pagerAdapter;
    @BindView(R.id.transactions_tabs)
    TabLayout tabLayout;

    SmartUser smartUser;

    RechargeResult params;

    private Logger logger = Logger.getLogger(getClass());

    private Unbinder unbinder;

    /**
     * The order of addFragment calls fixes the tab positions, 0 for sales and 1 for purchase, and
     * the casts in the tab listener depend on it.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TransactionPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(FragmentSales.newInstance(params), "sales");
        pagerAdapter.addFragment(FragmentPurchase.newInstance(params), "purchase");
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smartUser = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_my_transactions, container, false);
        if (getArguments() != null) {
            params = getArguments().getParcelable(ARG_PARAMS);
        }
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        // Linked while the pager has no adapter yet. The tabs pick up their titles once
        // the adapter is set in onStart.
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the adapter is attached. The adapter and its child fragments are built once
        // and reused on later starts.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // getItem hands back the stored instance, and isAdded skips the load when that
                // instance is not attached.
                Fragment frag = pagerAdapter.getItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        logger.info("TAG: sales");
                        FragmentSales fProcess = (FragmentSales) frag;
                        if (fProcess.isAdded()) {
                            fProcess.loadSales();
                        }
                        break;
                    case 1:
                        logger.info("TAG: purchase");
                        FragmentPurchase fFailure = (FragmentPurchase) frag;
                        if (fFailure.isAdded()) {
                            fFailure.loadPurchases();
                        }
                        break;
                    // Positions 2 and 3 only log; the adapter holds just two pages.
                    case 2:
                        logger.info("TAG: Return");
                        break;
                    case 3:
                        logger.info("TAG: Summary");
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
        // On the first start the adapter is built; after the view is recreated, the new pager gets
        // the kept adapter back.
        if (pagerAdapter == null) {
            setupViewPager(viewPager);
        } else if (viewPager.getAdapter() != pagerAdapter) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder keeps a later call from unbinding twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void initViews7(View view) {

    }

    @Override
    public void onInitialize2() {
        getBaseActivity().setActionBarTitle(getString(R.string.sales_purchase), ActionBarIcon.HAMBURGER);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pages and titles sit in two parallel lists filled together by addFragment, so index i of
     * each belongs to the same tab; getItem returns the stored fragment rather than creating one.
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
    }
}
