/*
 * Shows the success list of transactions for one service type in a RecyclerView, with a search box
 * that filters the recharge adapter. onCreateView reads the service type, msisdn, date,
 * transaction type and status from the arguments and wires the search views. onStart then calls
 * loadTransactions, which either renders stored SUCCESS rows from the local recharge table itself
 * or hands off to checkSync or fetchTransactions. setDataLoaded, the TransactionView callback,
 * picks a loader by selectedServiceType and renders through showRecharges or showWrrTransactions.
 * The searchQuery field is shared by the search listener and both render paths, and it decides
 * whether a reload replaces the adapter or keeps it.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.CustomerRecharge;
import com.norlanex.smartret.model.WRRTransactions;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;
import com.norlanex.smartret.util.AppPermissionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as its own TransactionView for load results, as the click listener for mBtnWRR, and as
 * the TransactionListener whose onRechargeSelected swaps in the MPIN screen.
 */
public class FragmenAllTrxntSuccess extends AllTransactionFragment implements AllTransactionFragment.TransactionView,View.OnClickListener,AllTransactionFragment.TransactionListener {
    @BindView(R.id.rv_recharges)
    RecyclerView mRcRecharges;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tvError)
    TextView tvError;
    /*for wrr*/
    @BindView(R.id.rl_search_transaction)
    RelativeLayout rlSearchTransaction;
    @BindView(R.id.et_trans_id)
    EditText etTransID;
    @BindView(R.id.btn_trans_wrr)
    Button mBtnWRR;
    @BindView(R.id.rl_auto_c2c)
    RelativeLayout rl_auto_c2c;
    @BindView(R.id.ll_search_view)
    RelativeLayout ll_search_view;
   
    /*end*/
    private RetRechargeListAdapter rechargeAdapter;
    /**
     * Non-empty while the user has a search typed. Reloads then keep the existing adapter, so its
     * filter stays applied, instead of building a new one (unless the list has none yet).
     */
    String searchQuery = "";
    /**
     * Assigned only by loadTransactions, and only after the SUCCESS query came back empty: true if
     * any row exists for the logged-in user. It decides between showing the error and starting a
     * sync.
     */
    boolean hasStoredRecords;
    /**
     * Read by setDataLoaded to choose between the AppTransaction and AllMobTransaction loaders;
     * within this class it is only read, never assigned.
     */
    List<CustomerRecharge> cachedRecharges;

    private void setupSearchViews() {
        // The close button and the text field are internal SearchView children with no public
        // accessor, so they are looked up at runtime by their framework id names.
        int searchCloseButtonId = search_view.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButtonImage = (ImageView) search_view.findViewById(searchCloseButtonId);

        // limit the search input to 10 characters
        int textViewID = search_view.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) search_view.findViewById(textViewID);
        searchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                // The query listener is attached when the box is revealed rather than in
                // setupSearchViews; each tap sets a new listener that replaces the previous one.
                setupSearchListener();
            }
        });

        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                search_view.setVisibility(View.GONE);
                // Passing false skips onQueryTextSubmit, but onQueryTextChange still fires with an
                // empty string if a listener is set. That resets searchQuery and clears the
                // adapter filter, so the next reload builds a fresh adapter.
                search_view.setQuery("", false);
                iv_search.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Checks whether the user's type and login msisdn have rows of any status, closing the cursor
     * either way. A null cursor counts as no rows.
     */
    private boolean hasStoredRecharges() {
        Cursor rechCursor = SmartDbManager.getInstance(getContext()).getHelper().rechargeDao().queryByUser(user.getUserType(), user.getLoginMsisdnNumber());
        boolean hasRows = rechCursor != null && rechCursor.getCount() > 0;
        if (rechCursor != null) rechCursor.close();
        return hasRows;
    }

    private List<CustomerRecharge> loadSuccessfulRecharges() {
        // Reads only SUCCESS rows for selectedMsisdn and looks each column up by name, so the list
        // follows cursor order.
        Cursor rechCursor = SmartDbManager.getInstance(getContext()).getHelper().rechargeDao().queryByStatus("SUCCESS",selectedMsisdn);
        List<CustomerRecharge> dbRecharges = new ArrayList();
        // If moveToFirst is false the result is empty, and the method returns an empty list, never
        // null.
        if (rechCursor != null && rechCursor.moveToFirst()) {


            do {
                CustomerRecharge rech = new CustomerRecharge();
                rech.setCustomerMsisdn(rechCursor.getString(rechCursor.getColumnIndex("msisdn")));
                rech.setRechargeAmount(rechCursor.getString(rechCursor.getColumnIndex("amount")));
                rech.setRechargeTime(rechCursor.getString(rechCursor.getColumnIndex("recTime")));
                rech.setTrxID(rechCursor.getString(rechCursor.getColumnIndex("trxID")));
                rech.setStatus(rechCursor.getString(rechCursor.getColumnIndex("status")));
                rech.setUserType(rechCursor.getString(rechCursor.getColumnIndex("userType")));
                rech.setReversed(rechCursor.getString(rechCursor.getColumnIndex("isReversed")));
                rech.setUserMsisdn(rechCursor.getString(rechCursor.getColumnIndex("loggedInMsisdn")));
                rech.setServiceType(rechCursor.getString(rechCursor.getColumnIndex("serviceType")));
                rech.setTransType(rechCursor.getString(rechCursor.getColumnIndex("transType")));
                rech.setCustCircle(rechCursor.getString(rechCursor.getColumnIndex("custCircle")));
                rech.setRetailerBrand(rechCursor.getString(rechCursor.getColumnIndex("retailerBrand")));

                dbRecharges.add(rech);

            } while (rechCursor.moveToNext());
        }
        if (rechCursor != null) rechCursor.close();
        // remove duplicates while keeping the order
        Set<CustomerRecharge> set1 = new LinkedHashSet(dbRecharges);
        dbRecharges.clear();
        dbRecharges.addAll(set1);
        return dbRecharges;
    }

    /**
     * While a search is active, the current adapter is kept and the passed list is not displayed,
     * so the filtered view survives a reload; a list without an adapter gets one filtered by the
     * query. A null or empty list shows the error only when nothing is on screen yet; otherwise
     * the earlier results stay visible.
     */
    private void showRecharges(List<CustomerRecharge> recharges) {
        if (recharges != null && recharges.size() > 0) {
            tvError.setVisibility(View.GONE);

            if(!searchQuery.isEmpty()){

                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                setupSearchListener();
                if (mRcRecharges.getAdapter() == null) {
                    rechargeAdapter = new RetRechargeListAdapter(recharges, FragmenAllTrxntSuccess.this,selectedServiceType,selectedMsisdn);
                    mRcRecharges.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRcRecharges.setAdapter(rechargeAdapter);
                    // Setting the query with submit false refills the box without firing submit.
                    // The filter is applied explicitly because the new adapter starts unfiltered.
                    search_view.setQuery(searchQuery, false);
                    rechargeAdapter.getFilter().filter(searchQuery);
                }
            }else {
                search_view.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                rechargeAdapter = new RetRechargeListAdapter(recharges, FragmenAllTrxntSuccess.this,selectedServiceType,selectedMsisdn);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mRcRecharges.setLayoutManager(mLayoutManager);
                mRcRecharges.setAdapter(rechargeAdapter);
            }
        } else {
            if (rechargeAdapter == null || rechargeAdapter.getItemCount() <= 0) {
                tvError.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Each call builds a new WrrTransactionAdapter that replaces any recharge adapter. A null or
     * empty list shows the error but leaves the previous adapter in the RecyclerView.
     */
    private void showWrrTransactions(List<WRRTransactions> data) {
        if (data != null && data.size() > 0) {
            tvError.setVisibility(View.GONE);
            WrrTransactionAdapter adapter = new WrrTransactionAdapter(data,FragmenAllTrxntSuccess.this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRcRecharges.setLayoutManager(mLayoutManager);
            mRcRecharges.setAdapter(adapter);
        } else {

            tvError.setVisibility(View.VISIBLE);

        }
    }



    /**
     * onCreateView reads the params back from the same key and maps them to fields: validity to
     * service type, commission text to msisdn, footer text to date, bonus text to transaction type
     * and extraTwo to status.
     */
    public static FragmenAllTrxntSuccess newInstance(RechargeResult params) {
        FragmenAllTrxntSuccess fragment = new FragmenAllTrxntSuccess();
        Bundle args = new Bundle();
        args.putParcelable(AllTransactionFragment.inputParamsKey, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDataLoaded(boolean loaded) {
        // AllTransaction must match exactly, while refresh matches in any case. For example,
        // "Refresh" enters this branch but "alltransaction" does not.
        if (loaded && (selectedServiceType.equals("AllTransaction")||selectedServiceType.equalsIgnoreCase("refresh"))){
            ll_search_view.setVisibility(View.VISIBLE);
            showRecharges(loadFilteredRecharges("SUCCESS",selectedMsisdn));
        }
        else if (loaded && (selectedServiceType.equals("AppTransaction"))) {
            ll_search_view.setVisibility(View.VISIBLE);
            // Cached recharges select the AppTransaction rows; otherwise the AllMobTransaction
            // rows are loaded. While a query is typed, showRecharges keeps the existing adapter,
            // so the new list does not appear until the search is cleared.
            if(cachedRecharges!=null && cachedRecharges.size()>0)
                showRecharges(loadRechargesByType("SUCCESS","AppTransaction",selectedMsisdn));
            else
                showRecharges(loadRechargesByType("SUCCESS","AllMobTransaction",selectedMsisdn));
        }
        else if (loaded && (selectedServiceType.equals("wrrTransaction")) ){
            ll_search_view.setVisibility(View.GONE);
            List<WRRTransactions> data = getWrrTransactions("SUCCESS");
            showWrrTransactions(data);
        }
        else if((null != recharges && recharges.size()<0) || (null != cachedRecharges && cachedRecharges.size()<0) || (null != wrrTransactions && wrrTransactions.size()<0)){
            tvError.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.GONE);
            ll_search_view.setVisibility(View.GONE);
        } else{
            // When loaded is false, or the type matches none of the branches above, the error text
            // is shown over whatever list is already present.
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitialize2() {

        // Only these three types set a title. Refresh or any other value leaves the current action
        // bar title in place.
        if("AllTransaction".equals(selectedServiceType)){
            getBaseActivity().setActionBarTitle(getString(R.string.all_trans), ActionBarIcon.HAMBURGER);
            if (getBaseActivity() != null && getBaseActivity() instanceof HomeActivity) {
                ((HomeActivity) getBaseActivity()).setHamburgerEnabled(true);
            }
        }else if("AppTransaction".equals(selectedServiceType)){
            // SBA users see the my_recharge title for the same AppTransaction list.
            if(SmartUser.getInstance().getUserType()!= null && SmartUser.getInstance().getUserType().equals("SBA")){
                getBaseActivity().setActionBarTitle(getString(R.string.my_recharge), ActionBarIcon.HAMBURGER);
            }
            else{
                getBaseActivity().setActionBarTitle(getString(R.string.app_trans), ActionBarIcon.HAMBURGER);
            }
            }else if("wrrTransaction".equals(selectedServiceType)){
            getBaseActivity().setActionBarTitle(getString(R.string.wrr_menu), ActionBarIcon.HAMBURGER);
        }
    }

    /**
     * Registered only on mBtnWRR, in the wrrTransaction branch of loadTransactions. An empty
     * transaction id does nothing.
     */
    @Override
    public void onClick(View view) {


        String accountNumber = etTransID.getText().toString();

        if (accountNumber == null || accountNumber.equals(""))
            return;

        boolean showIcon = selectedMsisdn.equalsIgnoreCase("Idea");
        // The builder slots carry other data: the title holds the typed id, the footer the
        // selected date, the commission text the selected msisdn, and the subtitle "wrr" marks the
        // request kind.
        final RechargeResult rechargeResult = new RechargeResult
                .RechargeResultBuilder("")
                .setSubtitle("wrr")
                .setTitle(accountNumber)
                .setShowIcon(showIcon)
                .setFooterText(selectedDate)
                .setHasCommission(true)
                .setCommissionText(selectedMsisdn)
                .build();

        // The round-up dialog applies only to subtitle "recharge" with a nonzero difference.
        // Confirming or cancelling both open the MPIN screen and differ only in the isRoundUp
        // flag.
        if(rechargeResult.getSubtitle().equals("recharge") && !AppPermissionUtils.getRoundUpDifference(rechargeResult.getPlanName()).equals("0")) {

            AppPermissionUtils.showConfirmDialog(getActivity(), getString(R.string.alert_chillar_msg)+" "+ AppPermissionUtils.getRoundUpDifference(rechargeResult.getPlanName())+"?", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    showMpinFragment(rechargeResult,true);
                }

                @Override
                public void onCancel() {
                    showMpinFragment(rechargeResult,false);
                }
            });

        }else{
            showMpinFragment(rechargeResult,false);
        }
    }
    /**
     * Uses addFragment with tag mpinfrag, whereas onRechargeSelected opens the same screen through
     * replaceFragment with tag MpinInputFragment.
     */
    private void showMpinFragment(RechargeResult rechargeResult ,boolean isRoundUp) {
        MpinInputFragment mpinFragment = MpinInputFragment.newInstance(rechargeResult,isRoundUp);
        addFragment(R.id.content_main_db, mpinFragment, true, "mpinfrag");
    }

    @Override
    public void onRechargeSelected(RechargeResult rechargeResult,boolean isRoundup) {
        MpinInputFragment mpinFragment = MpinInputFragment.newInstance(rechargeResult , isRoundup);
        replaceFragment(R.id.content_main_db,mpinFragment,"MpinInputFragment");
    }

    //lifeCycle method
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_trx_recharge_list, container, false);
        // Binding must come before setupSearchViews, which reads search_view and iv_search.
        ButterKnife.bind(this,view);

        // Without arguments, the selected fields keep whatever values the parent class gave them.
        if(getArguments()!=null) {
            RechargeResult params = getArguments().getParcelable(AllTransactionFragment.inputParamsKey);
            selectedServiceType = params.getValidity();
            selectedMsisdn = params.getCommissionText();
            selectedDate = params.getFooterText();
            selectedTransType = params.getBonusText();
            selectedStatus = params.getExtraTwo();
        }
        setupSearchViews();
       return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment reloads the list using the service
        // type from the arguments.
        loadTransactions(selectedServiceType);

    }

    /**
     * Receives the arguments' service type from onStart, an empty string on tab selection, and
     * refresh from the parent's refreshCurrentTab. Only the parameter chooses the branch here;
     * setDataLoaded still goes by selectedServiceType, which this method never changes.
     */
    public void loadTransactions(String serviceType){

        if(CommonUtils.isValidString(serviceType) && serviceType.equalsIgnoreCase("AppTransaction")) {

            // This branch reads the local table right away instead of waiting for setDataLoaded,
            // and it marks the user as having cached data when rows exist.
            recharges = loadSuccessfulRecharges();
            ll_search_view.setVisibility(View.VISIBLE);
            if (recharges != null && recharges.size() > 0) {
                user.setCacheDataAvailable(true);
                tvError.setVisibility(View.GONE);

                if (!searchQuery.isEmpty()) {

                    search_view.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                    setupSearchListener();
                    if (mRcRecharges.getAdapter() == null) {
                        // This adapter receives the serviceType argument, whereas showRecharges
                        // passes selectedServiceType.
                        rechargeAdapter = new RetRechargeListAdapter(recharges, FragmenAllTrxntSuccess.this, serviceType,selectedMsisdn);
                        mRcRecharges.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mRcRecharges.setAdapter(rechargeAdapter);
                        search_view.setQuery(searchQuery, false);
                        rechargeAdapter.getFilter().filter(searchQuery);
                    }
                } else {
                    search_view.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                    rechargeAdapter = new RetRechargeListAdapter(recharges, FragmenAllTrxntSuccess.this, serviceType,selectedMsisdn);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mRcRecharges.setLayoutManager(mLayoutManager);
                    mRcRecharges.setAdapter(rechargeAdapter);
                }
            } else {

                // The SUCCESS query found nothing. Checking the user's rows of any status shows
                // whether the table lacks only successes or holds nothing for this user.
                hasStoredRecords = hasStoredRecharges();

                if (hasStoredRecords) {

                    if (recharges == null || recharges.size() <= 0) {
                        tvError.setVisibility(View.VISIBLE);
                        iv_search.setVisibility(View.GONE);
                        search_view.setVisibility(View.GONE);
                    }

                } else {

                    // With no stored rows at all, the user is flagged as having called the service
                    // and as having no cache before checkSync runs.
                    user.setServiceCalled(true);
                    user.setCacheDataAvailable(false);

                    checkSync("trans", selectedStatus, selectedMsisdn, selectedTransType);
                }
            }
        }
        else if(serviceType.equals("wrrTransaction")){
            // The typed-id search row replaces the list search here, and this is the only place
            // the button listener is attached.
            rlSearchTransaction.setVisibility(View.VISIBLE);
            ll_search_view.setVisibility(View.GONE);
            etTransID.setEnabled(true);
            mBtnWRR.setOnClickListener(this);
            checkSync("trans",selectedStatus,selectedMsisdn,selectedTransType);
        }
        else if(serviceType.equalsIgnoreCase("refresh")){
            // Refresh goes to fetchTransactions; an empty string or any other unmatched type falls
            // through to checkSync.
            fetchTransactions("trans",selectedStatus,selectedMsisdn,selectedTransType);
        }else{
            checkSync("trans",selectedStatus,selectedMsisdn,selectedTransType);
        }
    }

    /**
     * Submit and text change both store the query and filter the current adapter. Returning false
     * lets the SearchView carry out its default action as well.
     */
    private void setupSearchListener(){
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                searchQuery = s;

                // rechargeAdapter is null until a list has been shown. A query typed before then
                // is kept in searchQuery and applied when showRecharges or loadTransactions builds
                // the first adapter.
                if (rechargeAdapter != null) {

                    rechargeAdapter.getFilter().filter(s);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                searchQuery = s;

                if (rechargeAdapter != null) {

                    rechargeAdapter.getFilter().filter(s);
                }

                return false;
            }
        });
    }
}
