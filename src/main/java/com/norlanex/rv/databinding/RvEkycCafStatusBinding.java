/*
 * Binds the views of the fragment_rv_ekyc_caf_status layout to typed fields. inflate builds the
 * tree, adds it to the parent only on request, and passes the root to bind. bind looks up each
 * required child by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.norlanex.rv.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.rv.R;

/**
 * Every field is non-null because bind returns an instance only after all eight lookups succeed.
 */
public final class RvEkycCafStatusBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final TextView tvTransactionIdLabel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private RvEkycCafStatusBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull CardView cardView2, @NonNull ImageView ivStatus, @NonNull LinearLayout llStatus,
      @NonNull TextView tvTransactionId, @NonNull TextView tvTransactionIdLabel,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cardView2 = cardView2;
    this.ivStatus = ivStatus;
    this.llStatus = llStatus;
    this.tvTransactionId = tvTransactionId;
    this.tvTransactionIdLabel = tvTransactionIdLabel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvEkycCafStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params with attachToRoot false. With attachToParent true
    // and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rv_ekyc_caf_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvEkycCafStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup breaks out of the labeled block, it still
    // holds the id of the missing view.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Resource ids in snake case, such as card_view2 and ll_status, feed fields in camel case,
      // so renaming an id in the layout means changing the lookup here.
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      id = R.id.tvTransactionIdLabel;
      TextView tvTransactionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionIdLabel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new RvEkycCafStatusBinding((RelativeLayout) rootView, btnDone, cardView2,
          ivStatus, llStatus, tvTransactionId, tvTransactionIdLabel, tvMessage, tvTitle);
    }
    // The message carries the package:type/entry name, for example ending in id/ll_status when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
