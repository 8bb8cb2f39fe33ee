/*
 * Binds the views of the fragment_customer_authentication layout to typed fields so callers reach
 * each view without repeated id lookups. inflate creates the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind looks up every required child by id and builds the
 * binding only when all of them are found. If any lookup fails, bind throws a NullPointerException
 * naming the missing resource, so a layout edit that removes or renames a required id fails on
 * first inflation rather than later at use.
 */
package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.rv.R;

/**
 * All view fields are final and non-null because bind refuses to build an instance while any of
 * them is missing.
 */
public final class CustomerAuthenticationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnProceedRv;

  @NonNull
  public final CardView cvCustomerLivePhoto;

  @NonNull
  public final CardView cvRootLayout;

  @NonNull
  public final TextInputEditText etCustomerName;

  /**
   * Bound as a TextView despite the iv prefix. The view with this id must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivOpenCamera;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout rlOpenCamera;

  /**
   * Refers to the same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlViewRootLayout;

  @NonNull
  public final TextInputLayout tilCustomerName;

  @NonNull
  public final TextView tvOpenCamera;

  @NonNull
  public final TextView tvRetakePhoto;

  private CustomerAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnProceedRv, @NonNull CardView cvCustomerLivePhoto,
      @NonNull CardView cvRootLayout, @NonNull TextInputEditText etCustomerName,
      @NonNull TextView ivOpenCamera, @NonNull ImageView ivPhoto,
      @NonNull RelativeLayout rlOpenCamera, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlViewRootLayout, @NonNull TextInputLayout tilCustomerName,
      @NonNull TextView tvOpenCamera, @NonNull TextView tvRetakePhoto) {
    this.rootView = rootView;
    this.btnProceedRv = btnProceedRv;
    this.cvCustomerLivePhoto = cvCustomerLivePhoto;
    this.cvRootLayout = cvRootLayout;
    this.etCustomerName = etCustomerName;
    this.ivOpenCamera = ivOpenCamera;
    this.ivPhoto = ivPhoto;
    this.rlOpenCamera = rlOpenCamera;
    this.rlRoot = rlRoot;
    this.rlViewRootLayout = rlViewRootLayout;
    this.tilCustomerName = tilCustomerName;
    this.tvOpenCamera = tvOpenCamera;
    this.tvRetakePhoto = tvRetakePhoto;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params, while the addView
    // below runs only on request. With attachToParent true and a null parent, addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_customer_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is one exit for every failed lookup. id is assigned before each search, so
    // after a break it still names the view that was not found.
    missingId: {
      id = R.id.btnProceedRv;
      AppCompatButton btnProceedRv = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedRv == null) {
        break missingId;
      }

      id = R.id.cvCustomerLivePhoto;
      CardView cvCustomerLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomerLivePhoto == null) {
        break missingId;
      }

      id = R.id.cvRootLayout;
      CardView cvRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvRootLayout == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      TextInputEditText etCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.ivOpenCamera;
      TextView ivOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCamera == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.rlOpenCamera;
      RelativeLayout rlOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenCamera == null) {
        break missingId;
      }

      // Taken from the root itself, so this step cannot fail a lookup; the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rlViewRootLayout;
      RelativeLayout rlViewRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlViewRootLayout == null) {
        break missingId;
      }

      id = R.id.tilCustomerName;
      TextInputLayout tilCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomerName == null) {
        break missingId;
      }

      id = R.id.tvOpenCamera;
      TextView tvOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCamera == null) {
        break missingId;
      }

      id = R.id.tvRetakePhoto;
      TextView tvRetakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvRetakePhoto == null) {
        break missingId;
      }

      return new CustomerAuthenticationBinding((RelativeLayout) rootView, btnProceedRv,
          cvCustomerLivePhoto, cvRootLayout, etCustomerName, ivOpenCamera, ivPhoto, rlOpenCamera,
          rlRoot, rlViewRootLayout, tilCustomerName, tvOpenCamera, tvRetakePhoto);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing
    // etCustomerName yields a message ending in id/etCustomerName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
