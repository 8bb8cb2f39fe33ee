/*
 * Shows failed transactions in a recycler list with an optional text search, and chooses where the
 * rows come from based on the service type passed in the arguments. onCreateView copies the
 * argument fields into the inherited selection fields and wires up the search box. onStart then
 * calls loadRecharges, which either reads failed rows from the local database directly
 * (AppTransaction) or starts the inherited checkSync or fetchTransactions. setDataLoaded picks the
 * query for the current service type and hands the rows to showRecharges or showWrrRecharges.
 * searchText and adapter are shared between the reload paths and the search listener, so a query
 * the user typed survives a reload.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.CustomerRecharge;
import com.norlanex.smartret.model.WRRTransactions;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Report of failed transactions.
 */
public class FragmentAllTrxnFailure extends AllTransactionFragment implements AllTransactionFragment.TransactionView, AllTransactionFragment.TransactionListener {
    /**
     * Shared by both kinds of row: it holds a RetRechargeListAdapter for recharge rows or a
     * WrrTransactionAdapter for wrr rows, and whichever setAdapter call ran last decides what is
     * shown.
     */
    @BindView(R.id.rv_recharges)
    RecyclerView mRcRecharges;

    @BindView(R.id.tvError)
    TextView tvError;


    /**
     * Set only on the AppTransaction path when the failed-row query returned nothing; true means
     * this user has some recharge rows cached, so the empty message is shown instead of starting a
     * sync.
     */
    boolean hasCachedData;
    /**
     * The recharge adapter that the search listener filters; it is replaced on each reload without
     * a query and kept while a query is live. The wrr path builds its own local adapter and leaves
     * this field alone.
     */
    private RetRechargeListAdapter adapter;
    /**
     * Read by setDataLoaded: when it holds rows the AppTransaction query is used, otherwise the
     * AllTransaction one.
     */
    List<CustomerRecharge> recharges2;
    @BindView(R.id.rl_auto_c2c)
    RelativeLayout rl_auto_c2c;
    /**
     * Container of the search controls; it is hidden for wrr rows and shown for the others.
     */
    @BindView(R.id.ll_search_view)
    RelativeLayout ll_search_view;

    @BindView(R.id.search_view)
    SearchView search_view;

    /**
     * Search icon; it and search_view are shown in turn, with one visible while the other is gone.
     */
    @BindView(R.id.iv_search)
    ImageView iv_search;
    /**
     * Holds the last query typed in the search box and starts empty. While it is non-empty, a
     * reload shows the search box and rebinds the listener instead of building a new adapter
     * (unless the list has none yet), so the user's filter stays applied.
     */
    String searchText = "";

    /**
     * Caches the user singleton in the inherited user field before any view exists, so
     * loadRecharges in onStart can read its cache and service-called flags.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_trx_recharge_list, container, false);
        ButterKnife.bind(this, v);
        // Without arguments the selection fields are not set here.
        if (getArguments() != null) {
            // The parcel's fields carry the selection: validity holds the service type, commission
            // text the msisdn, footer text the date, bonus text the transaction type and extra two
            // the status.
            final RechargeResult params = getArguments().getParcelable(inputParamsKey);
            selectedServiceType=params.getValidity();
            selectedMsisdn=params.getCommissionText();
            selectedDate=params.getFooterText();
            selectedTransType=params.getBonusText();
            selectedStatus=params.getExtraTwo();
        }
        // Runs after bind, so search_view and iv_search are already set.
        setupSearchView(v);
        return v;
    }

    private void setupSearchView(View view) {
        ImageView imgView = null;
        // The close button and text field belong to the platform SearchView, so they are looked up
        // by resource name at runtime.
        int searchCloseButtonId = search_view.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        imgView = (ImageView) search_view.findViewById(searchCloseButtonId);
        int textViewID = search_view.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView tv = (TextView) search_view.findViewById(textViewID);
        // Caps the query at 10 characters; pasting longer text keeps only the first 10.
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                // Attaching the query listener here is what makes typing filter the adapter;
                // reloads with a live query attach it again.
                bindSearchListener();
            }
        });

        View finalImgView = imgView;
        finalImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the query fires onQueryTextChange when the listener is bound, which
                // resets searchText to empty and lifts the adapter filter.
                search_view.setVisibility(View.GONE);
                search_view.setQuery("", false);
                iv_search.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is reloaded each time the fragment is started.
        loadRecharges(selectedServiceType);
    }

    /**
     * For AppTransaction the failed rows are read from the database right away. Every other type
     * goes through the inherited checkSync or fetchTransactions.
     */
    public void loadRecharges(String selectedServiceType) {
        if (CommonUtils.isValidString(selectedServiceType) && selectedServiceType.equalsIgnoreCase("AppTransaction")) {

            // Assigns the inherited recharges field; loadFailedRecharges always returns a list, so
            // no matching rows gives an empty list rather than null.
            recharges = loadFailedRecharges();
            ll_search_view.setVisibility(View.VISIBLE);
            if (recharges != null && recharges.size() > 0) {
                // Records in the user singleton that cached data exists once failed rows are
                // found.
                user.setCacheDataAvailable(true);
                tvError.setVisibility(View.GONE);
                // With a live query the list's current adapter is kept so its filter remains
                // applied; a list without one gets a new adapter filtered by the saved query.
                if(!searchText.isEmpty()){
                    search_view.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                    bindSearchListener();
                    if (mRcRecharges.getAdapter() == null) {
                        adapter = new RetRechargeListAdapter(recharges, this, selectedServiceType, selectedMsisdn);
                        mRcRecharges.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mRcRecharges.setAdapter(adapter);
                        search_view.setQuery(searchText, false);
                        adapter.getFilter().filter(searchText);
                    }
                }else{
                    search_view.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                    adapter = new RetRechargeListAdapter(recharges, this, selectedServiceType, selectedMsisdn);
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    mRcRecharges.setLayoutManager(layoutManager);
                    mRcRecharges.setAdapter(adapter);
                }

            } else {

                // No failed rows: if any row exists for this user type and login msisdn, the cache
                // counts as filled and only the empty message is shown. With no rows at all, a
                // sync starts unless the singleton says a service call was already made.
                hasCachedData = hasCachedRecharges();
                if (hasCachedData) {
                    if (recharges == null || !(recharges.size() > 0)) {
                        tvError.setVisibility(View.VISIBLE);
                        iv_search.setVisibility(View.GONE);
                        search_view.setVisibility(View.GONE);
                    }
                } else {
                    if (!user.isServiceCalled()) {
                        user.setCacheDataAvailable(false);
                        checkSync("trans", selectedStatus, selectedMsisdn, selectedTransType);
                    }
                }
            }
        } else {
            // Example: type AllTransaction with isServiceCalled false calls checkSync, but does
            // nothing if the flag is already set. Type refresh ignores the flag and always calls
            // fetchTransactions.
            if (!user.isServiceCalled() && !selectedServiceType.equalsIgnoreCase("refresh")) {
                checkSync("trans", selectedStatus, selectedMsisdn, selectedTransType);
            } else if (selectedServiceType.equalsIgnoreCase("refresh")) {
                fetchTransactions("trans", selectedStatus, selectedMsisdn, selectedTransType);

            }
        }
    }

    private boolean hasCachedRecharges() {
        // Counts every recharge row for the current user type and login msisdn, whatever its
        // status; the cursor is closed before returning, so only the boolean leaves this method.
        Cursor rechargesCursor = SmartDbManager.getInstance(getContext()).getHelper().rechargeDao().queryByUser(user.getUserType(), user.getLoginMsisdnNumber());
        boolean hasRows = rechargesCursor != null && rechargesCursor.getCount() > 0;
        if (rechargesCursor != null) {
            rechargesCursor.close();
        }
        return hasRows;
    }

    private List<CustomerRecharge> loadFailedRecharges() {
        // Failed rows for the selected msisdn. Each cursor row becomes one CustomerRecharge with
        // eleven columns copied by name, and a null or empty cursor yields an empty list.
        Cursor rechargesCursor = SmartDbManager.getInstance(getContext()).getHelper().rechargeDao().queryByStatus("FAILED", selectedMsisdn);
        List<CustomerRecharge> uiList = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the do-while body does not run for zero
        // rows.
        if (rechargesCursor != null && rechargesCursor.moveToFirst()) {
            do {
                CustomerRecharge recharge = new CustomerRecharge();
                recharge.setCustomerMsisdn(rechargesCursor.getString(rechargesCursor.getColumnIndex("msisdn")));
                recharge.setRechargeAmount(rechargesCursor.getString(rechargesCursor.getColumnIndex("amount")));
                recharge.setRechargeTime(rechargesCursor.getString(rechargesCursor.getColumnIndex("recTime")));
                recharge.setTrxID(rechargesCursor.getString(rechargesCursor.getColumnIndex("trxID")));
                recharge.setStatus(rechargesCursor.getString(rechargesCursor.getColumnIndex("status")));
                recharge.setUserType(rechargesCursor.getString(rechargesCursor.getColumnIndex("userType")));
                recharge.setReversed(rechargesCursor.getString(rechargesCursor.getColumnIndex("isReversed")));
                recharge.setUserMsisdn(rechargesCursor.getString(rechargesCursor.getColumnIndex("loggedInMsisdn")));
                recharge.setServiceType(rechargesCursor.getString(rechargesCursor.getColumnIndex("serviceType")));
                recharge.setTransType(rechargesCursor.getString(rechargesCursor.getColumnIndex("transType")));
                recharge.setCustCircle(rechargesCursor.getString(rechargesCursor.getColumnIndex("custCircle")));
                uiList.add(recharge);
            } while (rechargesCursor.moveToNext());
        }
        if (rechargesCursor != null) {
            rechargesCursor.close();
        }
        return uiList;
    }

    /**
     * Uses the same view rules as the AppTransaction path of loadRecharges, applied to rows
     * supplied after a load. With an empty list, the error text appears only if no adapter with
     * items is showing, so a filled list is not hidden by an empty reload.
     */
    private void showRecharges(List<CustomerRecharge> recharges) {
        if (recharges != null && recharges.size() > 0) {
            tvError.setVisibility(View.GONE);
            if(!searchText.isEmpty()){
                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                bindSearchListener();
                // On a first load with a saved query, the new adapter is filtered by that query
                // and the box shows it. An existing adapter is kept, so the rows passed in are
                // used only when none exists yet.
                if (mRcRecharges.getAdapter() == null) {
                    adapter = new RetRechargeListAdapter(recharges, this, selectedServiceType, selectedMsisdn);
                    mRcRecharges.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRcRecharges.setAdapter(adapter);
                    search_view.setQuery(searchText, false);
                    adapter.getFilter().filter(searchText);
                }
            }else{
                search_view.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                adapter = new RetRechargeListAdapter(recharges, this, selectedServiceType, selectedMsisdn);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mRcRecharges.setLayoutManager(layoutManager);
                mRcRecharges.setAdapter(adapter);
            }
        } else {
            if(adapter==null || adapter.getItemCount()<=0) {
                tvError.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setDataLoaded(boolean isDataLoaded) {
        // Dispatches on the service type: AllTransaction and refresh read failed rows through
        // loadFilteredRecharges, AppTransaction through loadRechargesByType, and wrrTransaction
        // through getWrrTransactions into the separate wrr adapter. Only refresh is compared
        // ignoring case. Example: isDataLoaded true with type apptransaction in lower case matches
        // no branch and shows the error text.
        if (isDataLoaded && (selectedServiceType.equals("AllTransaction")||selectedServiceType.equalsIgnoreCase("refresh"))) {
            ll_search_view.setVisibility(View.VISIBLE);
            List<CustomerRecharge> recharges = loadFilteredRecharges("FAILED", selectedMsisdn);
            showRecharges(recharges);
        } else if (isDataLoaded && selectedServiceType.equals("AppTransaction")) {
            ll_search_view.setVisibility(View.VISIBLE);
            // Example: with recharges2 null or empty, the AppTransaction screen lists failed rows
            // of the AllTransaction type.
            if(recharges2!=null && recharges2.size()>0){
                showRecharges(loadRechargesByType("FAILED","AppTransaction", selectedMsisdn));
            }else{
                showRecharges(loadRechargesByType("FAILED","AllTransaction", selectedMsisdn));
            }

        } else if (isDataLoaded && selectedServiceType.equals("wrrTransaction")) {
            // The wrr list has no search, so the whole search container is hidden.
            ll_search_view.setVisibility(View.GONE);
            List<WRRTransactions> wrrTransactions = getWrrTransactions("FAILED");
            showWrrRecharges(wrrTransactions);
        }else {
            // size() is never negative, so the first branch is always taken
            if((recharges2==null || recharges2.size()>=0) && (recharges==null || recharges.size()>=0) && (wrrTransactions==null || wrrTransactions.size()>=0)) {
                tvError.setVisibility(View.VISIBLE);
                // The search box stays visible while a query is set, so the user can still clear
                // it while the error is showing.
                if(searchText.isEmpty()){
                    search_view.setVisibility(View.GONE);
                }else{
                    search_view.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                }
            }else{
                tvError.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                ll_search_view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The adapter here is a local WrrTransactionAdapter that shadows the field, so the search
     * listener does not filter wrr rows. With no rows only the error text is shown, and the
     * previously attached adapter stays.
     */
    private void showWrrRecharges(List<WRRTransactions> wrrTransactions) {
        if (wrrTransactions != null && wrrTransactions.size() > 0) {
            tvError.setVisibility(View.GONE);
            WrrTransactionAdapter adapter = new WrrTransactionAdapter(wrrTransactions, this);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRcRecharges.setLayoutManager(layoutManager);
            mRcRecharges.setAdapter(adapter);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the action bar title from the service type, with a separate title for AppTransaction
     * when the user type is SBA. Any other type, refresh included, leaves the title unchanged. For
     * AllTransaction, HomeActivity is also told that the all-transactions view is active.
     */
    @Override
    public void onInitialize2() {
        if ("AllTransaction".equals(selectedServiceType)) {
            getBaseActivity().setActionBarTitle(getString(R.string.all_trans), ActionBarIcon.HAMBURGER);
            if (getBaseActivity() != null && getBaseActivity() instanceof HomeActivity) {
                ((HomeActivity)getBaseActivity()).setAllTransactionsActive(true);
            }
        } else if ("AppTransaction".equals(selectedServiceType)) {
            String myRetUserType = SmartUser.getInstance().getUserType();
            if (myRetUserType != null && myRetUserType.equals("SBA")) {
                getBaseActivity().setActionBarTitle(getString(R.string.my_recharge), ActionBarIcon.HAMBURGER);
            } else {
                getBaseActivity().setActionBarTitle(getString(R.string.app_trans), ActionBarIcon.HAMBURGER);
            }
        } else if ("wrrTransaction".equals(selectedServiceType)) {
            getBaseActivity().setActionBarTitle(getString(R.string.wrr_menu), ActionBarIcon.HAMBURGER);
        }
    }

    /**
     * The only state passed in is the RechargeResult under inputParamsKey, which onCreateView
     * unpacks; keeping it in the argument Bundle lets it survive fragment recreation.
     */
    public static FragmentAllTrxnFailure newInstance(RechargeResult params) {
        FragmentAllTrxnFailure fragment = new FragmentAllTrxnFailure();

        Bundle args = new Bundle();
        args.putParcelable(inputParamsKey, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRechargeSelected(RechargeResult recharge, boolean hasDataForType) {
        // Opens the MPIN screen for the tapped row in the main content container, under the tag
        // MpinInputFragment.
        replaceFragment(R.id.content_main_db, MpinInputFragment.newInstance(recharge, hasDataForType), "MpinInputFragment");
    }
    /**
     * Both callbacks store the text in searchText before filtering, so a later reload can restore
     * the query. Returning false lets the SearchView apply its default handling, and while adapter
     * is null the text is only saved.
     */
    private void bindSearchListener() {
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText=query;
                if(adapter!=null){
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText=newText;
                if(adapter!=null){
                    adapter.getFilter().filter(newText);
                }

                return false;
            }
        });
    }
}
