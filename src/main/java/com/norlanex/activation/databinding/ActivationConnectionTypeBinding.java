/*
 * Holds typed references to the views of the connection-type layout, obtained in one checked pass
 * over its root. inflate creates the layout with no parent and hands it to bind. bind looks up
 * each required id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. The fields are final and set once in the private constructor, so the binding
 * is read-only after creation.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norlanex.activation.R;

/**
 * View binding of activation_connection_type: the type picker's shimmer and its mobile, MiFi and
 * eSIM sections.
 */
public final class ActivationConnectionTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final LinearLayout llActCat;

  @NonNull
  public final RecyclerView rvMobileSimItem;

  @NonNull
  public final LinearLayout llMiFi;

  @NonNull
  public final RecyclerView rvMifiSimItem;

  @NonNull
  public final LinearLayout llESim;

  @NonNull
  public final RecyclerView rvESim;

  private ActivationConnectionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull LinearLayout llActCat,
      @NonNull RecyclerView rvMobileSimItem, @NonNull LinearLayout llMiFi,
      @NonNull RecyclerView rvMifiSimItem, @NonNull LinearLayout llESim,
      @NonNull RecyclerView rvESim) {
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.llActCat = llActCat;
    this.rvMobileSimItem = rvMobileSimItem;
    this.llMiFi = llMiFi;
    this.rvMifiSimItem = rvMifiSimItem;
    this.llESim = llESim;
    this.rvESim = rvESim;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationConnectionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and its layout params from the XML are not
    // resolved against any container; the caller must add getRoot() to a view itself.
    return bind(inflater.inflate(R.layout.activation_connection_type, null, false));
  }

  @NonNull
  public static ActivationConnectionTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, while id
    // still holds the id that failed.
    missingId: {
      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }
      id = R.id.llActCat;
      LinearLayout llActCat = ViewBindings.findChildViewById(rootView, id);
      if (llActCat == null) {
        break missingId;
      }
      id = R.id.rvMobileSimItem;
      RecyclerView rvMobileSimItem = ViewBindings.findChildViewById(rootView, id);
      if (rvMobileSimItem == null) {
        break missingId;
      }
      id = R.id.llMiFi;
      LinearLayout llMiFi = ViewBindings.findChildViewById(rootView, id);
      if (llMiFi == null) {
        break missingId;
      }
      id = R.id.rvMifiSimItem;
      RecyclerView rvMifiSimItem = ViewBindings.findChildViewById(rootView, id);
      if (rvMifiSimItem == null) {
        break missingId;
      }
      id = R.id.llESim;
      LinearLayout llESim = ViewBindings.findChildViewById(rootView, id);
      if (llESim == null) {
        break missingId;
      }
      id = R.id.rvESim;
      RecyclerView rvESim = ViewBindings.findChildViewById(rootView, id);
      if (rvESim == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeed; the cast requires the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ActivationConnectionTypeBinding((LinearLayout) rootView, shimmerViewContainer,
          llActCat, rvMobileSimItem, llMiFi, rvMifiSimItem, llESim, rvESim);
    }
    // Example: if llMiFi is absent, the first three lookups pass, id is R.id.llMiFi, and the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
