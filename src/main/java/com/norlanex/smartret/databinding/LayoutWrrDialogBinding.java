/*
 * Binds the layout_wrr_dialog layout: a status image, an error title and description, a go-back
 * button and a close image inside a container. inflate creates the views and delegates to bind.
 * bind looks up all six children by id, taking ivClose's id from com.norlanex.rv.R and the rest
 * from this package's R, and throws naming the first missing id. A returned instance therefore has
 * every field set.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class LayoutWrrDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoBack;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llWrrDialog;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Private; reached only from bind, once all six views have been found non-null.
   */
  private LayoutWrrDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGoBack,
      @NonNull ImageView imgStatus, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llWrrDialog, @NonNull TextView tvErrorDescription,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.imgStatus = imgStatus;
    this.ivClose = ivClose;
    this.llWrrDialog = llWrrDialog;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWrrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.layout_wrr_dialog, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If ll_wrr_dialog is absent, btnGoBack, imgStatus and ivClose are found, the fourth lookup
   * breaks with id set to R.id.ll_wrr_dialog, and the exception carries that resource name.
   */
  @NonNull
  public static LayoutWrrDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGoBack;
      Button btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // ivClose uses com.norlanex.rv.R while the other ids use this package's R. The layout
      // must carry that module's id.
      id = com.norlanex.rv.R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_wrr_dialog;
      LinearLayout llWrrDialog = ViewBindings.findChildViewById(rootView, id);
      if (llWrrDialog == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The root view passed to bind must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new LayoutWrrDialogBinding((RelativeLayout) rootView, btnGoBack, imgStatus, ivClose,
          llWrrDialog, tvErrorDescription, tvErrorTitle);
    }
    // Reached only through a break; id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
