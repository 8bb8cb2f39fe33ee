/*
 * Holds typed references to the bottomsheet_refer_and_earn_status_recharge layout: a button, an
 * image and two text views under a RelativeLayout root. Either inflate builds the tree and hands
 * its root to bind, which checks the four ids in a fixed order and constructs the holder only when
 * all resolve, so callers never see a null field.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class BottomsheetReferAndEarnStatusBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGobackHomeRefer;

  @NonNull
  public final ImageView ivReferStatus;

  @NonNull
  public final TextView tvReferandEarnTitle;

  @NonNull
  public final TextView tvReferandearnMessage;

  private BottomsheetReferAndEarnStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGobackHomeRefer, @NonNull ImageView ivReferStatus,
      @NonNull TextView tvReferandEarnTitle, @NonNull TextView tvReferandearnMessage) {
    this.rootView = rootView;
    this.btnGobackHomeRefer = btnGobackHomeRefer;
    this.ivReferStatus = ivReferStatus;
    this.tvReferandEarnTitle = tvReferandEarnTitle;
    this.tvReferandearnMessage = tvReferandearnMessage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetReferAndEarnStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetReferAndEarnStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; attachment is done below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_refer_and_earn_status_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetReferAndEarnStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in order and stop at the first miss: if ivReferStatus and tvReferandearnMessage
    // are both absent, the error names only ivReferStatus, so fixing one may reveal the next.
    missingId: {
      id = R.id.btnGobackHomeRefer;
      Button btnGobackHomeRefer = ViewBindings.findChildViewById(rootView, id);
      if (btnGobackHomeRefer == null) {
        break missingId;
      }

      id = R.id.ivReferStatus;
      ImageView ivReferStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReferStatus == null) {
        break missingId;
      }

      id = R.id.tvReferandEarnTitle;
      TextView tvReferandEarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferandEarnTitle == null) {
        break missingId;
      }

      id = R.id.tvReferandearnMessage;
      TextView tvReferandearnMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReferandearnMessage == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so this layout's root must be that type or a
      // ClassCastException is thrown instead.
      return new BottomsheetReferAndEarnStatusBinding((RelativeLayout) rootView, btnGobackHomeRefer,
          ivReferStatus, tvReferandEarnTitle, tvReferandearnMessage);
    }
    // Reached only through break; getResourceName turns the stored id into its package:type/entry
    // name for the message, and the method then always throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
