/*
 * Binds the pack detail screen layout, whose RelativeLayout root holds a pay button, a title text,
 * a linear container and two included pack item layouts. inflate expands the layout and calls
 * bind. bind finds each child by id and, for the two included layouts, wraps the found view with
 * RechargePackItemBinding.bind, so callers get nested bindings rather than raw views.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class RechargePackDetailFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnProceedToPay;

  /**
   * Nested binding over the view found at R.id.layoutRechargePackDetail; that view's own children
   * are reached through this object.
   */
  @NonNull
  public final RechargePackItemBinding layoutRechargePackDetail;

  /**
   * Same binding type as layoutRechargePackDetail but built over a separate included view, so the
   * two hold independent view references.
   */
  @NonNull
  public final RechargePackItemBinding layoutUpsellingRechargePackDetail;

  @NonNull
  public final LinearLayoutCompat llRechargeUpselling;

  @NonNull
  public final AppCompatTextView tvTitleUpsellingRecharge;

  private RechargePackDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnProceedToPay,
      @NonNull RechargePackItemBinding layoutRechargePackDetail,
      @NonNull RechargePackItemBinding layoutUpsellingRechargePackDetail,
      @NonNull LinearLayoutCompat llRechargeUpselling,
      @NonNull AppCompatTextView tvTitleUpsellingRecharge) {
    this.rootView = rootView;
    this.btnProceedToPay = btnProceedToPay;
    this.layoutRechargePackDetail = layoutRechargePackDetail;
    this.layoutUpsellingRechargePackDetail = layoutUpsellingRechargePackDetail;
    this.llRechargeUpselling = llRechargeUpselling;
    this.tvTitleUpsellingRecharge = tvTitleUpsellingRecharge;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and the caller must add getRoot itself.
   */
  @NonNull
  public static RechargePackDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargePackDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_pack_detail_fragment, parent, false);
    // parent must be non-null here. Adding after inflation keeps root pointing at the layout root
    // that is passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargePackDetailFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and id always holds the id being checked, so a break reports the
    // first missing one.
    missingId: {
      id = R.id.btnProceedToPay;
      AppCompatButton btnProceedToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedToPay == null) {
        break missingId;
      }

      id = R.id.layoutRechargePackDetail;
      // Looked up as a plain View because only the root of the included layout is needed here; the
      // typed access comes from the nested binding built next.
      View layoutRechargePackDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutRechargePackDetail == null) {
        break missingId;
      }
      // Built right after its own lookup, so this nested bind runs before the upselling include
      // and the remaining ids are checked.
      RechargePackItemBinding binding_layoutRechargePackDetail = RechargePackItemBinding.bind(layoutRechargePackDetail);

      id = R.id.layoutUpsellingRechargePackDetail;
      View layoutUpsellingRechargePackDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpsellingRechargePackDetail == null) {
        break missingId;
      }
      RechargePackItemBinding binding_layoutUpsellingRechargePackDetail = RechargePackItemBinding.bind(layoutUpsellingRechargePackDetail);

      id = R.id.llRechargeUpselling;
      LinearLayoutCompat llRechargeUpselling = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeUpselling == null) {
        break missingId;
      }

      id = R.id.tvTitleUpsellingRecharge;
      AppCompatTextView tvTitleUpsellingRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUpsellingRecharge == null) {
        break missingId;
      }

      // Receives the nested bindings, not the raw included views.
      return new RechargePackDetailFragmentBinding((RelativeLayout) rootView, btnProceedToPay,
          binding_layoutRechargePackDetail, binding_layoutUpsellingRechargePackDetail,
          llRechargeUpselling, tvTitleUpsellingRecharge);
    }
    // Only ids checked in this method can reach this point; the message gives the resource name
    // resolved through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
