/*
 * Inflates or wraps the pdr_number_list layout and hands out its root LinearLayout plus ten child
 * views as final, non-null fields. Both inflate overloads end in bind, which finds each child by
 * id in a fixed order and calls the private constructor only when every lookup succeeds. The first
 * missing view stops the search and raises a NullPointerException that names its resource, so a
 * binding never exists with a null field. Instances hold the views and no other state.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;

/**
 * Typed view references for pdr_number_list.
 */
public final class PdrNumberListBinding {
  /**
   * Kept private and read through getRoot. bind fills it by casting the view it was given, so it
   * is that view itself and not one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilMobileNumber;

  @NonNull
  public final TextInputEditText etMsisdn;

  @NonNull
  public final LinearLayout llErrorMsgHolder;

  @NonNull
  public final AppCompatImageView ivErrorIcon;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvSearchedNumberList;

  @NonNull
  public final LinearLayout llNoAvailableNumber;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final CardView cvHelpAndSupport;

  /**
   * Only bind calls this, and only after all ten lookups succeeded, so no argument here is null.
   * The parameter order must match the call in bind.
   */
  private PdrNumberListBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilMobileNumber, @NonNull TextInputEditText etMsisdn, @NonNull LinearLayout llErrorMsgHolder, @NonNull AppCompatImageView ivErrorIcon, @NonNull AppCompatTextView tvErrorMsg, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView rvSearchedNumberList, @NonNull LinearLayout llNoAvailableNumber, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull CardView cvHelpAndSupport) {
    this.rootView = rootView;
    this.tilMobileNumber = tilMobileNumber;
    this.etMsisdn = etMsisdn;
    this.llErrorMsgHolder = llErrorMsgHolder;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorMsg = tvErrorMsg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rvSearchedNumberList = rvSearchedNumberList;
    this.llNoAvailableNumber = llNoAvailableNumber;
    this.shimmerLayout = shimmerLayout;
    this.cvHelpAndSupport = cvHelpAndSupport;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built with no parent and left unattached,
   * so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static PdrNumberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdrNumberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent; attaching is done by hand below. Passing the parent still lets the root get
    // layout params suited to it.
    View root = inflater.inflate(R.layout.pdr_number_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdrNumberListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.tilMobileNumber;
      TextInputLayout tilMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilMobileNumber == null) {
        break missingId;
      }
      id = R.id.etMsisdn;
      TextInputEditText etMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etMsisdn == null) {
        break missingId;
      }
      id = R.id.llErrorMsgHolder;
      LinearLayout llErrorMsgHolder = ViewBindings.findChildViewById(rootView, id);
      if (llErrorMsgHolder == null) {
        break missingId;
      }
      id = R.id.ivErrorIcon;
      AppCompatImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }
      id = R.id.tvErrorMsg;
      AppCompatTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      id = R.id.rvSearchedNumberList;
      RecyclerView rvSearchedNumberList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchedNumberList == null) {
        break missingId;
      }
      id = R.id.llNoAvailableNumber;
      LinearLayout llNoAvailableNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNoAvailableNumber == null) {
        break missingId;
      }
      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      id = R.id.cvHelpAndSupport;
      CardView cvHelpAndSupport = ViewBindings.findChildViewById(rootView, id);
      if (cvHelpAndSupport == null) {
        break missingId;
      }
      // The root itself is cast, so calling bind on a view that is not a LinearLayout throws
      // ClassCastException instead of the missing-id error.
      return new PdrNumberListBinding((LinearLayout) rootView, tilMobileNumber, etMsisdn, llErrorMsgHolder, ivErrorIcon, tvErrorMsg, swipeRefreshLayout, rvSearchedNumberList, llNoAvailableNumber, shimmerLayout, cvHelpAndSupport);
    }
    // Example: if the layout lacks etMsisdn, the search breaks with id equal to R.id.etMsisdn and
    // discards the tilMobileNumber already found. The message then ends in that id's full resource
    // name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
