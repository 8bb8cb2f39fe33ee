/*
 * Shows a number's Voda activation transactions as a searchable, read-only list. onCreate reads
 * the number from the arguments, and onCreateView creates the presenter and attaches this fragment
 * as its view. initViews sets up the search controls and asks the presenter to load the list, and
 * the presenter answers through showActivations or showError. There is no selection, camera or
 * resubmission flow, so showResubmissionStatus does nothing.
 */
package com.norlanex.activation.ui.summary.myactivation;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.core.base.BaseFragment;

public class VodaTransactionFragment extends BaseFragment implements ActivationView {

    private RecyclerView recyclerView;
    private TextView messageView;
    private SearchView searchView;
    private ImageView searchIcon;
    private RelativeLayout searchContainer;
    private ActivationPresenter<ActivationView> presenter;
    /**
     * Set in onCreate from the arguments that newInstance stores.
     */
    private String msisdn;
    /**
     * Stays null until a non-empty list arrives, and search input is ignored until then.
     */
    private ActivationListAdapter adapter;

    /**
     * The key must match the one read back in onCreate.
     */
    public static VodaTransactionFragment newInstance(String msisdn) {
        Bundle bundle = new Bundle();
        bundle.putString("selectedMsisdn", msisdn);

        VodaTransactionFragment mnpTransactionFragment = new VodaTransactionFragment();
        mnpTransactionFragment.setArguments(bundle);

        return mnpTransactionFragment;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_activations);
        messageView = view.findViewById(R.id.tvMessage);
        searchView = view.findViewById(R.id.etSearch);
        searchIcon = view.findViewById(R.id.iv_search);
        searchContainer = view.findViewById(R.id.rlSearch);

        // The search controls stay hidden until showActivations receives a non-empty list.
        searchView.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);

        // Finds the SearchView's close button and text field by their framework resource names.
        int searchCloseButtonId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = searchView.findViewById(searchCloseButtonId);

        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = searchView.findViewById(id);
        // Caps the query at 10 characters, so an 11th typed character is dropped.
        searchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        searchIcon.setOnClickListener(v -> {
            searchView.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
        });

        // Clearing the query without submitting still reaches onQueryTextChange, so the adapter is
        // filtered with an empty string.
        closeButton.setOnClickListener(v -> {
            searchView.setVisibility(View.GONE);
            searchView.setQuery("", false);
            searchIcon.setVisibility(View.VISIBLE);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // presenter and msisdn must already have been set by onCreateView and onCreate. The result
        // comes back through showActivations or showError.
        presenter.loadVodaActivations(msisdn);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Both callbacks apply the same filter, and returning false leaves the SearchView's
            // default handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null)
                    adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Override
    public void showActivations(MyActivationsModel activations) {
        Activity activity = getBaseActivity();

        // The work is posted to the UI thread and dropped when the activity is null or finishing.
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null model, a null list or an empty list changes nothing, so the screen
                    // keeps its earlier state.
                    if (activations != null && activations.getTransactionList() != null && activations.getTransactionList().size() > 0) {
                        messageView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        searchContainer.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.VISIBLE);
                        // A new adapter replaces any earlier one each time a list arrives.
                        adapter = new ActivationListAdapter(activations.getTransactionList());
                        recyclerView.setAdapter(adapter);
                    }


                }
            });
    }

    @Override
    public void showError(String message) {
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the list with the message and hides every search control.
                    messageView.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    messageView.setText(message);
                    searchContainer.setVisibility(View.GONE);
                }
            });
    }

    @Override
    public void showResubmissionStatus(boolean ret) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the msisdn here, before initViews passes it to the presenter.
        msisdn = getArguments().getString("selectedMsisdn");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voda_transaction, container, false);

        // A new presenter is created each time the view is inflated, with this fragment attached
        // as its view.
        presenter = new MyActivationsPresenter<>();
        presenter.attachView(this);
        return view;
    }
}
