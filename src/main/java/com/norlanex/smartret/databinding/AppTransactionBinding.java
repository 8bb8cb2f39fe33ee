/*
 * Binds the fragment_app_transaction_new layout's views to typed fields so callers can use them
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind finds eleven
 * child views by id and either returns a filled instance or throws, naming the first id it could
 * not find. Once an instance exists every field is non-null, and the holder keeps no other state.
 * getRoot exposes the root for the caller to display.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

public final class AppTransactionBinding {
  /**
   * Root of the bound tree. bind casts the incoming view to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout llFromDate;

  @NonNull
  public final LinearLayout llToDate;

  @NonNull
  public final RadioButton rbAppTransaction;

  @NonNull
  public final RadioButton rbDateWise;

  @NonNull
  public final RadioGroup rgTransType;

  /**
   * Looked up by R.id.rl_date_searchView. The element with that id must be a LinearLayout, because
   * the lookup's result is assigned to this type.
   */
  @NonNull
  public final LinearLayout rlDateSearchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textFromDate;

  @NonNull
  public final TextView textToDate;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private AppTransactionBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout llFromDate, @NonNull LinearLayout llToDate,
      @NonNull RadioButton rbAppTransaction, @NonNull RadioButton rbDateWise,
      @NonNull RadioGroup rgTransType, @NonNull LinearLayout rlDateSearchView,
      @NonNull TabLayout tabLayout, @NonNull TextView textFromDate, @NonNull TextView textToDate,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.llFromDate = llFromDate;
    this.llToDate = llToDate;
    this.rbAppTransaction = rbAppTransaction;
    this.rbDateWise = rbDateWise;
    this.rgTransType = rgTransType;
    this.rlDateSearchView = rlDateSearchView;
    this.tabLayout = tabLayout;
    this.textFromDate = textFromDate;
    this.textToDate = textToDate;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same view that was passed to bind, typed as the layout's RelativeLayout root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without attaching the view; attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_app_transaction_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each one stores its id before searching. For example, if
   * llToDate is absent, cardView and llFromDate are found, the third lookup breaks, and the
   * exception names llToDate's resource.
   */
  @NonNull
  public static AppTransactionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      // ViewBindings.findChildViewById searches the views under rootView, so every id here must
      // belong to a descendant of the bound root.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.llFromDate;
      LinearLayout llFromDate = ViewBindings.findChildViewById(rootView, id);
      if (llFromDate == null) {
        break missingId;
      }

      id = R.id.llToDate;
      LinearLayout llToDate = ViewBindings.findChildViewById(rootView, id);
      if (llToDate == null) {
        break missingId;
      }

      id = R.id.rbAppTransaction;
      RadioButton rbAppTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rbAppTransaction == null) {
        break missingId;
      }

      id = R.id.rbDateWise;
      RadioButton rbDateWise = ViewBindings.findChildViewById(rootView, id);
      if (rbDateWise == null) {
        break missingId;
      }

      id = R.id.rgTransType;
      RadioGroup rgTransType = ViewBindings.findChildViewById(rootView, id);
      if (rgTransType == null) {
        break missingId;
      }

      id = R.id.rl_date_searchView;
      LinearLayout rlDateSearchView = ViewBindings.findChildViewById(rootView, id);
      if (rlDateSearchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textFromDate;
      TextView textFromDate = ViewBindings.findChildViewById(rootView, id);
      if (textFromDate == null) {
        break missingId;
      }

      id = R.id.textToDate;
      TextView textToDate = ViewBindings.findChildViewById(rootView, id);
      if (textToDate == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout. Any other root type fails
      // here with ClassCastException, even after every child was found.
      return new AppTransactionBinding((RelativeLayout) rootView, cardView, llFromDate, llToDate,
          rbAppTransaction, rbDateWise, rgTransType, rlDateSearchView, tabLayout, textFromDate,
          textToDate, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
