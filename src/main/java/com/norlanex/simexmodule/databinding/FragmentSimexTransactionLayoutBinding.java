/*
 * Holds the four required views of the fragment_simex_transaction_layout layout behind typed
 * fields. The inflate overloads build the tree and pass its root to bind. bind looks up the
 * horizontal scroller, radio group, list and text view in that order, and casts the root to
 * LinearLayoutCompat. Any missing child stops the search and raises a NullPointerException naming
 * that child's id.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

/**
 * ViewBinding class for layout file fragment_simex_transaction_layout.xml.
 */
public final class FragmentSimexTransactionLayoutBinding {
  /**
   * Root view
   */
  @androidx.annotation.NonNull
  private final LinearLayoutCompat rootView;

  @androidx.annotation.NonNull
  public final HorizontalScrollView hsvTransaction;

  @androidx.annotation.NonNull
  public final RadioGroup rgType;

  @androidx.annotation.NonNull
  public final RecyclerView rvTrnxSimex;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvDataFound;

  /**
   * Private, so the fields are set only from bind, once all four lookups have succeeded.
   */
  private FragmentSimexTransactionLayoutBinding(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull HorizontalScrollView hsvTransaction, @androidx.annotation.NonNull RadioGroup rgType,
      @androidx.annotation.NonNull RecyclerView rvTrnxSimex,
      @androidx.annotation.NonNull AppCompatTextView tvDataFound) {
    this.rootView = rootView;
    this.hsvTransaction = hsvTransaction;
    this.rgType = rgType;
    this.rvTrnxSimex = rvTrnxSimex;
    this.tvDataFound = tvDataFound;
  }

  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentSimexTransactionLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it receives the new view.
   */
  @androidx.annotation.NonNull
  public static FragmentSimexTransactionLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the call returns the layout root rather than parent; bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_simex_transaction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child. For example, if rgType and tv_data_found are both
   * absent, only rgType is reported because it is checked earlier.
   */
  @androidx.annotation.NonNull
  public static FragmentSimexTransactionLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves the failing id in place.
      id = R.id.hsv_transaction;
      HorizontalScrollView hsvTransaction = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvTransaction == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rv_trnx_simex;
      RecyclerView rvTrnxSimex = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTrnxSimex == null) {
        break missingId;
      }

      id = R.id.tv_data_found;
      AppCompatTextView tvDataFound = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDataFound == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found.
      return new FragmentSimexTransactionLayoutBinding((LinearLayoutCompat) rootView, hsvTransaction, rgType,
          rvTrnxSimex, tvDataFound);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
