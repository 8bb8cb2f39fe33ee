/*
 * Shows MSISDN search results in two tabs, non-prime and prime, chosen with a radio group inside a
 * dialog that cannot be cancelled, and returns the tapped number to the target fragment.
 * newInstance packs both lists, their error messages and a reserve flag into the arguments.
 * onCreateView reads them, wires the views and checks the non-prime radio; the radio's change
 * listener swaps which container and grid are visible and fills it. Reaching the end of either
 * grid offers a "show more" button that asks the host for more numbers once, and the host feeds
 * them back through appendNonPrimeResults or appendPrimeResults. The target fragment must
 * implement NumberPickListener and CategoryActionListener.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import android.annotation.SuppressLint;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class NumberSearchDialog extends DialogFragment implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    private NumberPickListener numberPickListener;
    private GridView nonPrimeGrid, primeGrid;
    private ImageButton cancelButton;
    private List<VILMSISDNSearchResult> nonPrimeResults, primeResults;
    private MsisdnListAdapter nonPrimeAdapter, primeAdapter;

    private RadioGroup categoryGroup;
    private RadioButton nonPrimeRadio, primeRadio;
    private TextView nonPrimeShowMore, primeShowMore;
    private RelativeLayout nonPrimeContainer, primeContainer;
    private TextView messageText;
    private String nonPrimeError, primeError;
    /**
     * nonPrimeSelected records which tab is showing, because both grids share one item click
     * handler.
     */
    private boolean nonPrimeSelected, reserveSelected;
    private CategoryActionListener actionListener;
    /**
     * This flag is shared by both grids, so one click hides "show more" on both tabs for good.
     */
    private boolean showMoreClicked; // Track if "Show More" is clicked


    /**
     * onResume calls length() on both error messages, so pass empty strings rather than null when
     * there is no error. The lists must be serializable implementations.
     */
    public static NumberSearchDialog newInstance(List<VILMSISDNSearchResult> nonPrimeResults, List<VILMSISDNSearchResult> primeResults,
                                                 String errorMsgNonPrime, String errorMsgPrime, boolean isReserveSelected) {
        NumberSearchDialog frag = new NumberSearchDialog();
        Bundle args = new Bundle();
        args.putSerializable("modelDataNonPrime", (Serializable) nonPrimeResults);
        args.putSerializable("modelDataPrime", (Serializable) primeResults);
        args.putSerializable("errorMsgNonPrime", errorMsgNonPrime);
        args.putSerializable("errorMsgPrime", errorMsgPrime);
        args.putSerializable("isReserveSelected", isReserveSelected);
        frag.setArguments(args);
        frag.setCancelable(false);
        return frag;
    }

    private void setupListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both buttons go to the same handler, so either one triggers the same single
        // loadMoreNumbers request.
        nonPrimeShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowMoreClicked();
            }
        });

        primeShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowMoreClicked();
            }
        });

        nonPrimeGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Not used
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // If the user is at the end of the list and "Show More" hasn't been clicked yet
                if (!showMoreClicked && firstVisibleItem + visibleItemCount == totalItemCount) {
                    nonPrimeShowMore.setVisibility(View.VISIBLE);
                } else {
                    nonPrimeShowMore.setVisibility(View.GONE);
                }
            }
        });

        primeGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Not used
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // If the user is at the end of the list and "Show More" hasn't been clicked yet
                if (!showMoreClicked && firstVisibleItem + visibleItemCount == totalItemCount) {
                    primeShowMore.setVisibility(View.VISIBLE);
                } else {
                    primeShowMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A new adapter is built on each call, which happens on every switch to this tab. It wraps the
     * same list, so appended items survive tab switches.
     */
    private void showNonPrimeResults() {
        if (nonPrimeResults != null && nonPrimeResults.size() > 0) {
            messageText.setVisibility(View.GONE);
            nonPrimeAdapter = new MsisdnListAdapter(getActivity(), nonPrimeResults);
            nonPrimeGrid.setAdapter(nonPrimeAdapter);
            nonPrimeGrid.setOnItemClickListener(this);
        } else {
            messageText.setVisibility(View.VISIBLE);
            nonPrimeGrid.setVisibility(View.GONE);
            nonPrimeContainer.setVisibility(View.GONE);
            // An error containing "system" or "null", in any case, is replaced by a fixed resource
            // message; for example, "System error" shows search_with_four_digit. Any other
            // non-blank error is shown as given, and a blank one falls back to a default text.
            if (CommonUtils.isValidString(nonPrimeError) && (nonPrimeError.toLowerCase().contains("system") || nonPrimeError.toLowerCase().contains("null")))
                messageText.setText(getString(R.string.search_with_four_digit));
            else
                messageText.setText(CommonUtils.isValidString(nonPrimeError) ? nonPrimeError : "No Numbers are available");
        }
    }

    /**
     * onCreateView calls this before any tab is chosen, so primeAdapter exists and
     * appendPrimeResults works even if the prime tab was never opened. The error text follows the
     * same rules as the non-prime tab.
     */
    private void showPrimeResults() {
        if (primeResults != null && primeResults.size() > 0) {
            messageText.setVisibility(View.GONE);
            primeContainer.setVisibility(View.VISIBLE);
            primeAdapter = new MsisdnListAdapter(getActivity(), primeResults);
            primeGrid.setAdapter(primeAdapter);
            primeGrid.setOnItemClickListener(this);
        } else {
            messageText.setVisibility(View.VISIBLE);
            primeGrid.setVisibility(View.GONE);
            primeContainer.setVisibility(View.GONE);
            if (CommonUtils.isValidString(primeError) && (primeError.toLowerCase().contains("system") || primeError.toLowerCase().contains("null")))
                messageText.setText(getString(R.string.search_with_four_digit));
            else
                messageText.setText(CommonUtils.isValidString(primeError) ? primeError : "No Numbers are available");
        }
    }

    /**
     * The shared flag keeps both buttons hidden from now on, even when either grid is scrolled to
     * its end again.
     */
    private void onShowMoreClicked() {
        showMoreClicked = true;
        nonPrimeShowMore.setVisibility(View.GONE);
        primeShowMore.setVisibility(View.GONE);
        actionListener.loadMoreNumbers();
    }

    /**
     * This is ignored until the non-prime tab has been shown with a non-empty list, because that
     * is when nonPrimeAdapter is built. The list is refilled in place, so the adapter's list
     * object stays the same.
     */
    public void appendNonPrimeResults(List<VILMSISDNSearchResult> nextResults) {
        if (nonPrimeResults != null && nextResults.size() > 0 && nonPrimeAdapter != null) {
            // Add new results to existing list
            nonPrimeResults.addAll(nextResults);
            
            // Remove any duplicate items while maintaining order
            ArrayList<VILMSISDNSearchResult> uniqueItems = removeDuplicates(nonPrimeResults);
            
            nonPrimeResults.clear();
            nonPrimeResults.addAll(uniqueItems);

            nonPrimeAdapter.notifyDataSetChanged();
            // Scroll a bit down to show new content
            nonPrimeGrid.post(new Runnable() {
                @Override
                public void run() {
                    nonPrimeGrid.scrollBy(0, 50);
                }
            });
        }
    }

    /**
     * Works like appendNonPrimeResults; primeAdapter is already built in onCreateView whenever the
     * initial prime list is non-empty.
     */
    public void appendPrimeResults(List<VILMSISDNSearchResult> nextResults) {
        if (primeResults != null && nextResults.size() > 0 && primeAdapter != null) {
            // Add new results to existing list
            primeResults.addAll(nextResults);
            
            // Remove any duplicate items while maintaining order
            ArrayList<VILMSISDNSearchResult> uniqueItems = removeDuplicates(primeResults);
            
            primeResults.clear();
            primeResults.addAll(uniqueItems);

            primeAdapter.notifyDataSetChanged();
            // Scroll a bit down to show new content
            primeGrid.post(new Runnable() {
                @Override
                public void run() {
                    primeGrid.scrollBy(0, 50);
                }
            });
        }
    }

    /**
     * Keeps the first occurrence of each equal item, judged by equals and hashCode, and returns a
     * new list.
     */
    public ArrayList<VILMSISDNSearchResult> removeDuplicates(List<VILMSISDNSearchResult> list) {
        // Create a LinkedHashSet to maintain insertion order and remove duplicates
        LinkedHashSet<VILMSISDNSearchResult> linkedHashSet = new LinkedHashSet<>(list);

        // Create an ArrayList from the LinkedHashSet
        return new ArrayList<>(linkedHashSet);
    }

    /**
     * The checked id is read from the group, and any id other than rbnNonPrime is treated as
     * prime. The message is hidden first, so only the show method of the chosen tab can reveal it
     * with that tab's error.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int radioGroupID = radioGroup.getCheckedRadioButtonId();
        messageText.setVisibility(View.GONE);
        if (radioGroupID == R.id.rbnNonPrime) {
            nonPrimeContainer.setVisibility(View.VISIBLE);
            primeContainer.setVisibility(View.GONE);
            primeGrid.setVisibility(View.GONE);
            nonPrimeGrid.setVisibility(View.VISIBLE);
            showNonPrimeResults();
            nonPrimeSelected = true;
        } else {
            nonPrimeContainer.setVisibility(View.GONE);
            primeContainer.setVisibility(View.VISIBLE);
            nonPrimeGrid.setVisibility(View.GONE);
            primeGrid.setVisibility(View.VISIBLE);
            showPrimeResults();
            nonPrimeSelected = false;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_search_view_vil, container, false);

        nonPrimeResults = (List<VILMSISDNSearchResult>) getArguments().getSerializable("modelDataNonPrime");
        primeResults = (List<VILMSISDNSearchResult>) getArguments().getSerializable("modelDataPrime");
        nonPrimeError = getArguments().getString("errorMsgNonPrime");
        primeError = getArguments().getString("errorMsgPrime");
        // When reserve is selected, showMoreClicked is preset below, so the show more button never
        // appears.
        reserveSelected = getArguments().getBoolean("isReserveSelected");
        numberPickListener = (NumberPickListener) getTargetFragment();
        actionListener = (CategoryActionListener) getTargetFragment();
        nonPrimeGrid = (GridView) view.findViewById(R.id.gridNonPrime);
        primeGrid = (GridView) view.findViewById(R.id.gridPrime);
        messageText = view.findViewById(R.id.tvMsg);
        cancelButton = (ImageButton) view.findViewById(R.id.btnCancel);

        categoryGroup = view.findViewById(R.id.rgCatagory);
        nonPrimeRadio = view.findViewById(R.id.rbnNonPrime);
        primeRadio = view.findViewById(R.id.rbnPrime);
        // The listener is registered before the non-prime radio is checked below, so that check
        // runs onCheckedChanged if the radio wasn't already checked.
        categoryGroup.setOnCheckedChangeListener(this);

        nonPrimeShowMore = view.findViewById(R.id.tvNonPrimeShowMore);
        primeShowMore = view.findViewById(R.id.tvPrimeShowMore);

        primeContainer = view.findViewById(R.id.rlPrime);
        nonPrimeContainer = view.findViewById(R.id.rlNonPrime);

        setupListeners();

        // Prime results are prepared before the non-prime tab takes over the view. Any prime error
        // message this shows is hidden again by onCheckedChanged.
        showPrimeResults();
        nonPrimeRadio.setEnabled(true);
        nonPrimeRadio.setChecked(true);

        if (reserveSelected) {
            showMoreClicked = true;
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both grids route taps here, and nonPrimeSelected picks the list the position belongs to.
        // The flag passed on is false for non-prime and true for prime.
        if (nonPrimeSelected)
            numberPickListener.onNumberSelected(nonPrimeResults.get(position), false);
        else
            numberPickListener.onNumberSelected(primeResults.get(position), true);
        getDialog().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        // When both tabs carry an error, the dialog is 50% of the screen height; otherwise it is
        // 75%. For example, with 2000 px the height is 1000 in the first case and 1500 in the
        // second.
        if (nonPrimeError.length() > 0 && primeError.length() > 0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * .5));
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * .75));
        }
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
