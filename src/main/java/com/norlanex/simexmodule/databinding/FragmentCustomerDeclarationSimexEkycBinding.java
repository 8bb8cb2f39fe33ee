/*
 * Binds the layout_fragment_customer_declaration_simex_ekyc_ layout to typed fields, including
 * three nested bindings for included layouts: one ScanFingerPrintBinding and two VideoCardBinding
 * instances. inflate inflates the layout without attaching it and passes it to bind. bind resolves
 * each id in a fixed order and builds each nested binding as soon as its included view is found.
 * It throws with the first of its own ids that is missing.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.databinding.VideoCardBinding;
import com.norlanex.simexmodule.R;

public final class FragmentCustomerDeclarationSimexEkycBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Built by ScanFingerPrintBinding.bind on the view found under il_customer_first_scan.
   */
  @NonNull
  public final ScanFingerPrintBinding ilCustomerFirstScan;

  /**
   * layoutConsent and layoutWithdraw are separate VideoCardBinding instances over two different
   * included views.
   */
  @NonNull
  public final VideoCardBinding layoutConsent;

  @NonNull
  public final VideoCardBinding layoutWithdraw;

  @NonNull
  public final LinearLayoutCompat llAudioPlay;

  /**
   * The same object as rootView; the root has no lookup of its own and is simply cast.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvDeclaration;

  private FragmentCustomerDeclarationSimexEkycBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView2, @NonNull ScanFingerPrintBinding ilCustomerFirstScan,
      @NonNull VideoCardBinding layoutConsent, @NonNull VideoCardBinding layoutWithdraw,
      @NonNull LinearLayoutCompat llAudioPlay, @NonNull LinearLayout llRoot,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvDeclaration) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.ilCustomerFirstScan = ilCustomerFirstScan;
    this.layoutConsent = layoutConsent;
    this.layoutWithdraw = layoutWithdraw;
    this.llAudioPlay = llAudioPlay;
    this.llRoot = llRoot;
    this.nestedScrollView = nestedScrollView;
    this.tvDeclaration = tvDeclaration;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerDeclarationSimexEkycBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDeclarationSimexEkycBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root is returned; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fragment_customer_declaration_simex_ekyc_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerDeclarationSimexEkycBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.il_customer_first_scan;
      View ilCustomerFirstScan = ViewBindings.findChildViewById(rootView, id);
      if (ilCustomerFirstScan == null) {
        break missingId;
      }
      // Built at once, so a missing child inside the included layout throws from
      // ScanFingerPrintBinding.bind, naming that child, before the later ids here are checked.
      ScanFingerPrintBinding binding_ilCustomerFirstScan = ScanFingerPrintBinding.bind(ilCustomerFirstScan);

      id = R.id.layoutConsent;
      View layoutConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsent == null) {
        break missingId;
      }
      // The nested binding is created as soon as each included view is found, so it happens before
      // the next id is looked up.
      VideoCardBinding binding_layoutConsent = VideoCardBinding.bind(layoutConsent);

      id = R.id.layoutWithdraw;
      View layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }
      VideoCardBinding binding_layoutWithdraw = VideoCardBinding.bind(layoutWithdraw);

      id = R.id.llAudioPlay;
      LinearLayoutCompat llAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is llRoot, and this cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_declaration;
      TextView tvDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclaration == null) {
        break missingId;
      }

      return new FragmentCustomerDeclarationSimexEkycBinding((LinearLayout) rootView, cardView2,
          binding_ilCustomerFirstScan, binding_layoutConsent, binding_layoutWithdraw,
          llAudioPlay, llRoot, nestedScrollView, tvDeclaration);
    }
    // The resource name of the failing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
