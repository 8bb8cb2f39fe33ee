/*
 * Holds typed references to the seven child views of the fragment_app_transaction_success_failure
 * layout: a search bar, a list, and its status texts. inflate creates the tree and passes it to
 * bind. bind resolves every view by id, mixing ids from this module's R and from
 * com.norlanex.rv.R, and throws naming the first view that is absent. An instance exists only when
 * all seven lookups succeeded, so no field is null.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class AppTransactionSuccessFailureBinding {
  /**
   * bind casts the bound view to RelativeLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearchMobile;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayoutCompat llSearchView;

  @NonNull
  public final RelativeLayout rlRecyclerView;

  /**
   * Resolved from R.id.rv_recharges. The id's spelling differs from the field name, so renaming
   * either one means editing the matching lookup in bind.
   */
  @NonNull
  public final RecyclerView rvRecharges;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvShowMore;

  /**
   * Private; only bind calls it, after each lookup has returned a non-null view.
   */
  private AppTransactionSuccessFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtSearchMobile, @NonNull AppCompatImageView imgSearch,
      @NonNull LinearLayoutCompat llSearchView, @NonNull RelativeLayout rlRecyclerView,
      @NonNull RecyclerView rvRecharges, @NonNull TextView tvError, @NonNull TextView tvShowMore) {
    this.rootView = rootView;
    this.edtSearchMobile = edtSearchMobile;
    this.imgSearch = imgSearch;
    this.llSearchView = llSearchView;
    this.rlRecyclerView = rlRecyclerView;
    this.rvRecharges = rvRecharges;
    this.tvError = tvError;
    this.tvShowMore = tvShowMore;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTransactionSuccessFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params; attaching happens in
    // the next step, if it is requested.
    View root = inflater.inflate(R.layout.fragment_app_transaction_success_failure, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first failed lookup ends the block with id still set to that view's id. For example, if
   * tvError is missing, five lookups succeed before the break and tvShowMore is never searched
   * for.
   */
  @NonNull
  public static AppTransactionSuccessFailureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edtSearchMobile;
      AppCompatEditText edtSearchMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchMobile == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.llSearchView;
      LinearLayoutCompat llSearchView = ViewBindings.findChildViewById(rootView, id);
      if (llSearchView == null) {
        break missingId;
      }

      // This id and tvShowMore's come from com.norlanex.rv.R, while the rest use this
      // package's R. Each lookup must keep the R that declares its id.
      id = com.norlanex.rv.R.id.rlRecyclerView;
      RelativeLayout rlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rlRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_recharges;
      RecyclerView rvRecharges = ViewBindings.findChildViewById(rootView, id);
      if (rvRecharges == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = com.norlanex.rv.R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // The cast needs the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AppTransactionSuccessFailureBinding((RelativeLayout) rootView, edtSearchMobile,
          imgSearch, llSearchView, rlRecyclerView, rvRecharges, tvError, tvShowMore);
    }
    // Only reached by a break; the id left by the failed lookup is resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
