/*
 * Lists a retailer's failed app top-up transactions in a RecyclerView and offers a collapsible
 * search box that filters the list. onCreate takes the shared SmartUser, and onCreateView inflates
 * the layout, binds the views and copies the parcelled PinInputParams into inherited fields.
 * onStart copies remarks into transactionType, and onTransactionsLoaded only acts once that value
 * is "AppTransaction". Loaded failure models become TransactionRow objects that are shared by rows
 * and pendingRows, and onRefresh reloads them with status "FAILED" while pendingRows is non-empty.
 * searchQuery keeps the last typed text so that a reload during a search reattaches filtering
 * instead of rebuilding the list.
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
import com.norlanex.smartret.ui.home.vtopup.recharge.PinInputParams;

import java.util.ArrayList;
import java.util.List;

public class FragmentSbaAllTrnxFailure extends RechargeListFragment implements RechargeListFragment.RechargeListListener {
    @BindView(R.id.ll_search_view)
    RelativeLayout ll_search_view;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.rv_recharges)
    RecyclerView mRcRecharges;
    @BindView(R.id.tvError)
    TextView tvError;
    /**
     * Holds the rows of the last load that delivered data. onRefresh decides from its emptiness
     * whether to reload or show the error text.
     */
    List<TransactionRow> pendingRows;
    String transactionType;
    /**
     * Stays null until a list is first shown, and filtering is skipped while it is null.
     */
    private RetRechargeListAdapter adapter;
    /**
     * An empty value means no search is active. The query callbacks keep it current, including ""
     * after the box is cleared.
     */
    String searchQuery = "";

    /**
     * Finds the SearchView's framework close button and text field by name, limits the query
     * length, and wires the icon-to-box toggle. It relies on views set by ButterKnife.bind, so
     * onCreateView calls it afterwards.
     */
    private void setupSearchView(View view) {

        View searchPlate = search_view.findViewById(search_view.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
        ImageView imageClose = (ImageView) searchPlate;
        TextView searchText = (TextView) search_view
                .findViewById(search_view.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null));
        // Limits the query to 10 characters, and any extra input is dropped.
        searchText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_view.setVisibility(View.GONE);
                // Clearing the text triggers onQueryTextChange with "" when the listener is
                // present. That resets searchQuery and removes the filter without submitting.
                search_view.setQuery("", false);
                iv_search.setVisibility(View.VISIBLE);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_view.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                // The query listener is attached only once the user opens the search box.
                installQueryListener();
            }
        });
    }


    /**
     * Turns each failure model into one TransactionRow in the same order. It copies the receiver
     * number, amount, time and id, fixes status to "Failure" and type to "AppTransaction", and
     * sets the other fields to "". Callers check for null first, because size() is called on the
     * list.
     */
    private List<TransactionRow> buildRows(List<SbaTransactionModel.SbaFailure> allTransaction) {

        List<TransactionRow> allRows = new ArrayList<TransactionRow>();
        TransactionRow transactionRow = null;
        for(int i=0;i<allTransaction.size() ;i++){
            transactionRow = new TransactionRow();
            transactionRow.setMobileNumber(allTransaction.get(i).getRECEIVERMSISDN());
            transactionRow.setAmount(allTransaction.get(i).getAMOUNT());
            transactionRow.setDateTime(allTransaction.get(i).getMAPTXNDATETIME());
            transactionRow.setTransactionId(allTransaction.get(i).getVTOPUPTXNID());
            transactionRow.setStatus("Failure");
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
     * Shows refreshed rows and ignores a null or empty list. Without a query it builds a new
     * adapter, using remarks as the type, and attaches it. With a query it keeps the current
     * adapter and only reopens the search box and reattaches the listener.
     */
    private void showRows(List<TransactionRow> allRows) {
        if(allRows!=null&&allRows.size()>0) {
            tvError.setVisibility(View.GONE);
            ll_search_view.setVisibility(View.VISIBLE);
            if (searchQuery.isEmpty()) {
                search_view.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                adapter = new RetRechargeListAdapter(allRows, this, remarks, serviceType,true);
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
     * @return FragmentSbaAllTrnxFailure
     */
    public static FragmentSbaAllTrnxFailure newInstance(PinInputParams pinInputParams) {
        // Stores the parameters in the arguments bundle under ARG_PIN_PARAMS so they are still
        // there after recreation; onCreateView reads them back.
        FragmentSbaAllTrnxFailure allTrnxPending = new FragmentSbaAllTrnxFailure();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PIN_PARAMS, pinInputParams);
        allTrnxPending.setArguments(args);
        return allTrnxPending;
    }

    /**
     * Both callbacks save the query and forward it to the adapter's filter when one exists.
     * Returning false keeps the SearchView's own default handling.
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
     * Handles newly loaded failure data, but only when transactionType equals "AppTransaction"
     * ignoring case. A null list keeps the previous rows. Non-empty rows show the search area and
     * mark cached data as available, and an active query ends the method before the adapter is
     * replaced. No rows shows the error text, but an adapter is still installed below.
     */
    public void onTransactionsLoaded(String key, List<SbaTransactionModel.SbaFailure> receivedRows) {
        if (StringUtils.isNotEmpty(transactionType) &&
                transactionType.equalsIgnoreCase("AppTransaction")) {
            if (receivedRows != null) {
                rows = buildRows(receivedRows);
                // rows and pendingRows share this one list, which onRefresh later tests for
                // content.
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
                    // The early return keeps the adapter the user is currently filtering.
                    return;
                }else{
                    search_view.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                }
            }else{
                tvError.setVisibility(View.VISIBLE);
                ll_search_view.setVisibility(View.GONE);
            }
            // Unlike showRows, this uses the four-argument adapter constructor, with
            // transactionType as the type.
            adapter = new RetRechargeListAdapter(rows, this, transactionType, serviceType);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRcRecharges.setLayoutManager(mLayoutManager);
            mRcRecharges.setAdapter(adapter);

        }
    }

    @Override
    public void onRefresh(boolean value) {
        // Requires value to be true and remarks to be exactly "AppTransaction" (case-sensitive).
        // It reloads only after a load that produced rows, and otherwise shows the error text and
        // hides search.
        if (value&&remarks.equals("AppTransaction")) {
            if (pendingRows != null && pendingRows.size() > 0) {
                List<TransactionRow> allRows = loadTransactions("FAILED","AppTransaction",serviceType);
                showRows(allRows);
            } else {
                tvError.setVisibility(View.VISIBLE);
                ll_search_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // smartUser is assigned here, so it is set before onTransactionsLoaded marks cached data
        // as available.
        smartUser = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_trx_recharge_list,
                container, false);
        ButterKnife.bind(this, root);
        if (getArguments() != null) {
            // The inherited fields read later by loads and refreshes are filled from these
            // parameters.
            PinInputParams pinInputParams = getArguments().getParcelable(ARG_PIN_PARAMS);
            remarks = pinInputParams.getRemarks();
            serviceType = pinInputParams.getServiceType();
            vodaCircle = pinInputParams.getVodaCircle();
            alternateNumber = pinInputParams.getAlternateNumber();
            alternateAmount = pinInputParams.getAlternateAmount();
        }
        setupSearchView(root);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // transactionType stays null until here, so loads delivered earlier are ignored.
        transactionType = remarks;
    }

    /**
     * Resets the activity with required header
     */
    @Override
    public void onReset() {
        // Only "AppTransaction" sets a title. Users of type "SBA" get the my-recharge title, and
        // everyone else gets the app-transactions title.
        if ("AppTransaction".equals(remarks)) {
            if (SmartUser.getInstance().getUserType()!=null&&SmartUser.getInstance().getUserType().equals("SBA")) {
                getNavigationHost().setActionBarTitle(getString(R.string.my_recharge), ActionBarIcon.HAMBURGER);
            }else {
                getNavigationHost().setActionBarTitle(getString(R.string.app_trans), ActionBarIcon.HAMBURGER);
            }

        }
    }
}
