/*
 * Lists a retailer's successful app top-up transactions in a RecyclerView and offers a collapsible
 * search box that filters the list. onCreateView inflates the layout, binds the views and copies
 * the parcelled PinInputParams into inherited fields. onStart then copies remarks into
 * transactionType, and onTransactionsLoaded only acts once that value is "AppTransaction", so data
 * arriving before onStart is ignored. Loaded success models become TransactionRow objects that are
 * shared by rows and pendingRows. onRefresh reloads them through loadTransactions only while
 * pendingRows is non-empty. searchQuery carries the last typed text, so a reload during an active
 * search reopens the box and reattaches filtering instead of rebuilding the list.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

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

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.data.TransactionRow;
import com.norlanex.smartret.model.SbaTransactionModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment;
import com.norlanex.smartret.ui.home.vtopup.recharge.PinInputParams;

import java.util.ArrayList;
import java.util.List;

public class FragmentSbaAllTranxSuccess extends RechargeListFragment implements RechargeListFragment.RechargeListListener, RechargeListFragment.RechargeRefreshListener {
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    /**
     * Stays null until a list is first shown, and the query listener skips filtering while it is
     * null.
     */
    private RetRechargeListAdapter adapter;
    @BindView(R.id.rv_recharges)
    RecyclerView mRcRecharges;
    @BindView(R.id.rl_auto_c2c)
    RelativeLayout rl_auto_c2c;
    /**
     * Holds the rows of the last load that delivered data. onRefresh uses its emptiness to choose
     * between reloading and showing the error text.
     */
    List<TransactionRow> pendingRows;
    String transactionType;
    /**
     * Starts empty, and an empty value means no search is active. Both query callbacks overwrite
     * it, including with "" when the box is cleared.
     */
    String searchQuery = "";
    @BindView(R.id.tvError)
    TextView tvError;


    @BindView(R.id.ll_search_view)
    RelativeLayout ll_search_view;

    /**
     * Resolves the SearchView's framework close button and text field by name, limits the query
     * length, and wires the swap between the search icon and the open box. It must run after
     * ButterKnife.bind, because it uses the bound search_view and iv_search.
     */
    private void setupSearchView(){
        View closeButton = search_view.findViewById(search_view.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
        ImageView imageClose = (ImageView) closeButton;
        TextView searchText = (TextView) search_view
                .findViewById(search_view.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null));
        // Caps the query at 10 characters, so an 11th typed character is dropped before it reaches
        // the filter.
        searchText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                // Filtering is attached only when the box is opened, so typing cannot filter
                // anything before then.
                installQueryListener();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_view.setVisibility(View.GONE);
                // Setting the text to "" fires onQueryTextChange with an empty string when the
                // listener is installed. That resets searchQuery and clears the adapter filter,
                // and false keeps this from counting as a submit.
                search_view.setQuery("", false);
                iv_search.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Maps each success model to one TransactionRow, in input order. Its receiver number, amount,
     * time and id are copied, status is fixed to "Success" and type to "AppTransaction", and the
     * remaining fields are set to "". An empty list yields an empty list, and a null list would
     * fail on size(), so callers check for null first.
     */
    private List<TransactionRow> buildRows(List<SbaTransactionModel.SbaSuccess> allTransaction) {
        List<TransactionRow> allRows = new ArrayList<TransactionRow>();
        TransactionRow transactionRow = null;
        for(int i=0;i<allTransaction.size() ;i++){
            transactionRow = new TransactionRow();
            transactionRow.setMobileNumber(allTransaction.get(i).getRECEIVERMSISDN());
            transactionRow.setAmount(allTransaction.get(i).getAMOUNT());
            transactionRow.setDateTime(allTransaction.get(i).getMAPTXNDATETIME());
            transactionRow.setTransactionId(allTransaction.get(i).getVTOPUPTXNID());
            transactionRow.setStatus("Success");
            transactionRow.setRetailerMsisdn("");
            transactionRow.setCircle("");
            transactionRow.setPlanName("");
            transactionRow.setOperator("");
            transactionRow.setTransactionType("AppTransaction");
            transactionRow.setServiceType("");
            transactionRow.setErrorMessage("");
            allRows.add(transactionRow);
        }

        return allRows;
    }

    /**
     * Shows refreshed rows. A null or empty list changes nothing on screen. With no active query
     * it builds a new adapter, using remarks as the type, and attaches it. With a query it only
     * reopens the search box and reinstalls the listener, leaving the current adapter in place.
     */
    private void showRows(List<TransactionRow> allRows) {
        if(allRows!=null&&allRows.size()>0) {
            tvError.setVisibility(View.GONE);
            ll_search_view.setVisibility(View.VISIBLE);
            if (searchQuery.isEmpty()) {
                search_view.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                adapter = new RetRechargeListAdapter(allRows, this, remarks, serviceType, true);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mRcRecharges.setLayoutManager(mLayoutManager);
                mRcRecharges.setAdapter(adapter);
            } else {
                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                installQueryListener();
            }

        }
    }

    /**
     * Create a new instance of the fragment
     * @return FragmentSbaAllTranxSuccess
     */
    public static FragmentSbaAllTranxSuccess newInstance(PinInputParams pinInputParams) {
        // The parameters travel in the arguments bundle under ARG_PIN_PARAMS, so they survive
        // fragment recreation; onCreateView reads them back.
        FragmentSbaAllTranxSuccess allTrnxPending = new FragmentSbaAllTranxSuccess();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PIN_PARAMS, pinInputParams);
        allTrnxPending.setArguments(args);
        return allTrnxPending;
    }

    /**
     * Typing and submitting both record the query and pass it to the adapter's filter. Returning
     * false leaves the SearchView's default handling in place.
     */
    private void installQueryListener() {
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                //Here u can get the value "query" which is entered in the search box.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }
        });
    }

    /**
     * Handles newly loaded success data, but only when transactionType equals "AppTransaction"
     * ignoring case. A null list keeps the previous rows. With rows present it shows the search
     * area and marks cached data as available. With an active query it returns before the adapter
     * is rebuilt. With no rows it shows the error text, yet still installs an adapter over the
     * empty or absent list.
     */
    public void onTransactionsLoaded(String key, List<SbaTransactionModel.SbaSuccess> receivedRows) {

        if (StringUtils.isNotEmpty(transactionType) &&
                transactionType.equalsIgnoreCase("AppTransaction")) {
            if (receivedRows != null) {
                rows = buildRows(receivedRows);
                // pendingRows and rows point at the same list, so onRefresh sees whether this load
                // produced anything.
                pendingRows = rows;
            }

            if(rows!=null&&rows.size()>0) {
                ll_search_view.setVisibility(View.VISIBLE);
                smartUser.setCacheDataAvailable(true);
                tvError.setVisibility(View.GONE);
                if(!searchQuery.isEmpty()){
                    search_view.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                    installQueryListener();
                    // Returning here skips the adapter rebuild below, so the filtered list the
                    // user is searching stays attached.
                    return;
                }else{
                    search_view.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                }
            }else{
                tvError.setVisibility(View.VISIBLE);
                ll_search_view.setVisibility(View.GONE);
            }
            // Reached when rows exist and no search is active, or when there are no rows. Here
            // transactionType is the type passed in, and after onStart it equals remarks.
            adapter = new RetRechargeListAdapter(rows, this, transactionType, serviceType, true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRcRecharges.setLayoutManager(mLayoutManager);
            mRcRecharges.setAdapter(adapter);

        }
    }

    @Override
    public void onPinRequested(PinInputParams pinInputParams, boolean reset) {
        // Replaces the content_main_db container with the PIN entry screen, tagged
        // "MpinInputFragment" so it can be found later.
        MpinInputFragment f = MpinInputFragment.newInstance(pinInputParams, reset);
        replaceFragment(R.id.content_main_db, f, "MpinInputFragment");
    }


    @Override
    public void onRefresh(boolean value) {
        // Acts only when value is true and remarks is exactly "AppTransaction"; this check is
        // case-sensitive, unlike the one in onTransactionsLoaded. A reload happens only if an
        // earlier load produced rows, and otherwise the error text replaces the search area.
        if (value&&remarks.equals("AppTransaction")) {
            if (pendingRows != null && pendingRows.size() > 0) {
                List<TransactionRow> allRows = loadTransactions("SUCCESS","AppTransaction",serviceType);
                showRows(allRows);
            } else {
                tvError.setVisibility(View.VISIBLE);
                ll_search_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_trx_recharge_list,
                container, false);
        ButterKnife.bind(this, root);
        if (getArguments() != null) {
            // The inherited remarks, serviceType and alternate-number fields are filled from the
            // parameters here, before any load or refresh reads them.
            PinInputParams pinInputParams = getArguments().getParcelable(ARG_PIN_PARAMS);
            remarks = pinInputParams.getRemarks();
            serviceType = pinInputParams.getServiceType();
            vodaCircle = pinInputParams.getVodaCircle();
            alternateNumber = pinInputParams.getAlternateNumber();
            alternateAmount = pinInputParams.getAlternateAmount();
        }
        setupSearchView();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until this runs, transactionType is null and onTransactionsLoaded ignores incoming data.
        transactionType = remarks;
    }

    /**
     * Resets the activity with required header
     */
    @Override
    public void onReset() {
        // Sets the action bar title only for "AppTransaction". Users whose type is "SBA" see the
        // my-recharge title, and all others see the app-transactions title.
        if ("AppTransaction".equals(remarks)) {
            if (SmartUser.getInstance().getUserType()!=null&&SmartUser.getInstance().getUserType().equals("SBA")) {
                getNavigationHost().setActionBarTitle(getString(R.string.my_recharge), ActionBarIcon.HAMBURGER);
            }else {
                getNavigationHost().setActionBarTitle(getString(R.string.app_trans), ActionBarIcon.HAMBURGER);
            }

        }
    }
}
