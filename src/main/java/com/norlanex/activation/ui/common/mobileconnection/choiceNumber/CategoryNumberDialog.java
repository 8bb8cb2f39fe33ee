/*
 * Shows a grid of MSISDN search results in a dialog that cannot be cancelled, and hands the tapped
 * number back to the target fragment. newInstance puts the result list, category text and type
 * into the fragment arguments, and onCreateView reads them and wires the grid, the cancel button
 * and a "show more" button. That button appears when the grid is scrolled to its end. Pressing it
 * asks the host, through CategoryActionListener, for the sort that matches the type, and the host
 * can then push further results into appendSearchResults, which merges them without duplicates.
 * The target fragment must implement both NumberPickListener and CategoryActionListener.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlanex.activation.R;
import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.core.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CategoryNumberDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private NumberPickListener numberPickListener;
    private CategoryActionListener actionListener;
    private GridView categoryGrid;
    private TextView messageText;
    private TextView titleText;
    private List<VILMSISDNSearchResult> results;
    private ImageButton cancelButton;
    private String categoryText;
    private String msisdnType;
    private MsisdnListAdapter adapter;
    private TextView showMoreButton;
    private RelativeLayout gridContainer;
    private boolean showMoreClicked;

    /**
     * The type is compared exactly and case-sensitively. A type that matches no case does nothing,
     * and a null type makes the String switch throw NullPointerException.
     */
    private void dispatchSortAction() {
        switch (msisdnType) {
            case "Catgory":
                actionListener.sortByCategory();
                break;
            case "Price":
                actionListener.sortByPrice();
                break;
            case "Dynamic":
                actionListener.sortByDynamic();
                break;
        }
    }

    /**
     * The argument keys must match the ones read in onCreateView. The list is cast to
     * Serializable, so it must be a serializable implementation such as ArrayList. Because the
     * dialog is not cancelable, back presses and outside taps do not close it; only the cancel
     * button or a pick does.
     */
    public static CategoryNumberDialog newInstance(List<VILMSISDNSearchResult> data, String categoryText, String msisdnType) {
        CategoryNumberDialog frag = new CategoryNumberDialog();
        Bundle args = new Bundle();
        args.putSerializable("modelDataCategory", (Serializable) data);
        args.putSerializable("textCategory", categoryText);
        args.putString("msidnType", msisdnType);
        frag.setArguments(args);
        frag.setCancelable(false);
        return frag;
    }

    private void setupListeners() {
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dispatching and is never reset, so the scroll listener
                // keeps the button hidden afterwards and it is offered only once per dialog.
                showMoreClicked = true;
                showMoreButton.setVisibility(View.GONE);
                dispatchSortAction();
            }
        });

        categoryGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Not used
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // If the user is at the end of the list and "Show More" hasn't been clicked yet
                if (!showMoreClicked && firstVisibleItem + visibleItemCount == totalItemCount) {
                    showMoreButton.setVisibility(View.VISIBLE);
                } else {
                    showMoreButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * This only works after onCreateView built an adapter from a non-empty initial list; otherwise
     * the new results are ignored. A null nextResults throws on size().
     */
    public void appendSearchResults(List<VILMSISDNSearchResult> nextResults) {
        if (results != null && nextResults.size() > 0 && adapter != null) {
            // Add new results to existing list
            results.addAll(nextResults);
            
            // Remove any duplicate items while maintaining order
            ArrayList<VILMSISDNSearchResult> uniqueItems = removeDuplicates(results);
            
            // The list is refilled in place rather than replaced, so the list object given to the
            // adapter and indexed by onItemClick stays the same one. For example, [A,B] plus [B,C]
            // becomes [A,B,B,C], then [A,B,C].
            results.clear();
            results.addAll(uniqueItems);

            adapter.notifyDataSetChanged();
            // Scroll a bit down to show new content
            categoryGrid.post(new Runnable() {
                @Override
                public void run() {
                    // This is posted so it runs after the data change has been laid out, then
                    // nudges the grid down 50 pixels.
                    categoryGrid.scrollBy(0, 50);
                }
            });
        }
    }

    /**
     * Equality comes from VILMSISDNSearchResult's equals and hashCode. The first occurrence keeps
     * its place, and a new list is returned while the input is left as it is.
     */
    public ArrayList<VILMSISDNSearchResult> removeDuplicates(List<VILMSISDNSearchResult> list) {
        // Create a LinkedHashSet to maintain insertion order and remove duplicates
        LinkedHashSet<VILMSISDNSearchResult> linkedHashSet = new LinkedHashSet<>(list);

        // Create an ArrayList from the LinkedHashSet
        return new ArrayList<>(linkedHashSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_category_dialog, container, false);

        // This requires arguments set by newInstance; the casts are unchecked.
        results = (List<VILMSISDNSearchResult>) getArguments().getSerializable("modelDataCategory");
        categoryText = (String) getArguments().getSerializable("textCategory");
        msisdnType = getArguments().getString("msidnType");
        categoryGrid = (GridView) view.findViewById(R.id.gridCategory);
        messageText = (TextView) view.findViewById(R.id.tvMsg);
        titleText = (TextView) view.findViewById(R.id.textCategory);
        // Both listeners are the target fragment set by the caller. A target that does not
        // implement one of the interfaces fails here with ClassCastException.
        numberPickListener = (NumberPickListener) getTargetFragment();
        actionListener = (CategoryActionListener) getTargetFragment(); // Initialize actionListener
        cancelButton = (ImageButton) view.findViewById(R.id.btnCancel);
        showMoreButton = (TextView) view.findViewById(R.id.tvShowMore);
        gridContainer = (RelativeLayout) view.findViewById(R.id.rlGrid); // Initialize gridContainer
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setupListeners();

        // On a null or empty list no adapter is created, so later appendSearchResults calls are
        // ignored.
        if (results != null && results.size() > 0) {
            gridContainer.setVisibility(View.VISIBLE);
            titleText.setText("Searched MSISDN");
            adapter = new MsisdnListAdapter(getActivity(), results);
            categoryGrid.setAdapter(adapter);
            categoryGrid.setOnItemClickListener(this);

        } else {
            gridContainer.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("MSISDN not available");
            categoryGrid.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes results directly, which is the list backing the grid. The flag
        // passed on is true when the number has a valid price string according to
        // CommonUtils.isValidString.
        VILMSISDNSearchResult msisdnModel = results.get(position);
        numberPickListener.onNumberSelected(results.get(position), CommonUtils.isValidString(msisdnModel.getPrice()));
        getDialog().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, after the dialog window exists. It sets full width and 75% of
        // the screen height, truncated; for example, 1920 px gives 1440.
        Window window = getDialog().getWindow();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * .75));
        window.setGravity(Gravity.CENTER);
    }
}
