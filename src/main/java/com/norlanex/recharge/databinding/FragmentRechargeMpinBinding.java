/*
 * Gathers typed references to the views of the fragment_recharge_mpin layout, from payment mode,
 * email and PIN inputs to the add-on pager, chillar checkbox, commission and payable text views,
 * under one RelativeLayout root. The inflate methods build the tree and hand the root to bind,
 * which looks the ids up one by one in a fixed order and calls the private constructor only after
 * all are found. So every public field is non-null once an instance exists, and a layout lacking
 * any listed id fails with a NullPointerException naming the first absent one.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.recharge.R;
import com.norlanex.smartret.common.AutoScrollViewPagerRet;
import com.norlanex.recharge.widget.RechargeTextInputEdittext;

/**
 * Instances come only from bind, since the constructor is private; the holder keeps nothing but
 * view references, so a new one is built for each inflated tree.
 */
public final class FragmentRechargeMpinBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its type comes from the smartret common package, and bind's assignment casts the found view to
   * it, so the view under addOnPager must be that class or a subclass.
   */
  @NonNull
  public final AutoScrollViewPagerRet addOnPager;

  @NonNull
  public final CardView addOnRechargeView;

  @NonNull
  public final AppCompatButton btnPayRecharge;

  @NonNull
  public final AppCompatCheckBox cbChillar;

  @NonNull
  public final CardView cvRechargeMpin;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * Typed as a plain AutoCompleteTextView, unlike the Material edit text used for email, so its
   * calls follow that widget's API.
   */
  @NonNull
  public final AutoCompleteTextView etPaymentMode;

  /**
   * Uses the module's own RechargeTextInputEdittext type; the lookup's implicit cast fails with
   * ClassCastException if the layout puts a different edit text under etPinRecharge.
   */
  @NonNull
  public final RechargeTextInputEdittext etPinRecharge;

  /**
   * llChiller and llChillerRecharge share a type, so bind checks only that both ids exist, not
   * which view is which; swapping them in the layout would go unnoticed here.
   */
  @NonNull
  public final LinearLayoutCompat llChiller;

  @NonNull
  public final LinearLayoutCompat llChillerRecharge;

  @NonNull
  public final LinearLayoutCompat llCommision;

  @NonNull
  public final LinearLayoutCompat llContainerMpin;

  @NonNull
  public final LinearLayoutCompat llEtMPinRecharge;

  @NonNull
  public final LinearLayoutCompat llMPinRecharge;

  @NonNull
  public final LinearLayoutCompat llMpin;

  @NonNull
  public final LinearLayoutCompat llPaymentDetails;

  @NonNull
  public final LinearLayoutCompat llRechargeAmount;

  @NonNull
  public final LinearLayoutCompat llWrrNotApplicable;

  @NonNull
  public final RelativeLayout rlChillarRecharge;

  /**
   * Typed LinearLayoutCompat despite the rl prefix in its name.
   */
  @NonNull
  public final LinearLayoutCompat rlChillerRechargeMpin;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilEtPinRecharge;

  @NonNull
  public final TextInputLayout tilPaymentMode;

  /**
   * Filled from the snake_case id tv_add_on_commision, not a camelCase id like most fields here.
   */
  @NonNull
  public final AppCompatTextView tvAddOnCommision;

  @NonNull
  public final AppCompatTextView tvAddOnText;

  @NonNull
  public final AppCompatTextView tvBalanceRecharge;

  /**
   * tvChillar and tvChillarRecharge likewise share a type, so a mix-up between them passes bind
   * unnoticed.
   */
  @NonNull
  public final AppCompatTextView tvChillar;

  @NonNull
  public final AppCompatTextView tvChillarRecharge;

  /**
   * Likewise looked up by the snake_case id tv_commision_text.
   */
  @NonNull
  public final AppCompatTextView tvCommisionText;

  @NonNull
  public final AppCompatTextView tvIRMpinTitle;

  @NonNull
  public final AppCompatTextView tvPayable;

  @NonNull
  public final AppCompatTextView tvPayableText;

  /**
   * Private so that only bind, after resolving every view, can create a holder; it stores each
   * argument in the field of the same name.
   */
  private FragmentRechargeMpinBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoScrollViewPagerRet addOnPager, @NonNull CardView addOnRechargeView,
      @NonNull AppCompatButton btnPayRecharge, @NonNull AppCompatCheckBox cbChillar,
      @NonNull CardView cvRechargeMpin, @NonNull TextInputEditText etEmail,
      @NonNull AutoCompleteTextView etPaymentMode, @NonNull RechargeTextInputEdittext etPinRecharge,
      @NonNull LinearLayoutCompat llChiller, @NonNull LinearLayoutCompat llChillerRecharge,
      @NonNull LinearLayoutCompat llCommision, @NonNull LinearLayoutCompat llContainerMpin,
      @NonNull LinearLayoutCompat llEtMPinRecharge, @NonNull LinearLayoutCompat llMPinRecharge,
      @NonNull LinearLayoutCompat llMpin, @NonNull LinearLayoutCompat llPaymentDetails,
      @NonNull LinearLayoutCompat llRechargeAmount, @NonNull LinearLayoutCompat llWrrNotApplicable,
      @NonNull RelativeLayout rlChillarRecharge, @NonNull LinearLayoutCompat rlChillerRechargeMpin,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilEtPinRecharge,
      @NonNull TextInputLayout tilPaymentMode, @NonNull AppCompatTextView tvAddOnCommision,
      @NonNull AppCompatTextView tvAddOnText, @NonNull AppCompatTextView tvBalanceRecharge,
      @NonNull AppCompatTextView tvChillar, @NonNull AppCompatTextView tvChillarRecharge,
      @NonNull AppCompatTextView tvCommisionText, @NonNull AppCompatTextView tvIRMpinTitle,
      @NonNull AppCompatTextView tvPayable, @NonNull AppCompatTextView tvPayableText) {
    this.rootView = rootView;
    this.addOnPager = addOnPager;
    this.addOnRechargeView = addOnRechargeView;
    this.btnPayRecharge = btnPayRecharge;
    this.cbChillar = cbChillar;
    this.cvRechargeMpin = cvRechargeMpin;
    this.etEmail = etEmail;
    this.etPaymentMode = etPaymentMode;
    this.etPinRecharge = etPinRecharge;
    this.llChiller = llChiller;
    this.llChillerRecharge = llChillerRecharge;
    this.llCommision = llCommision;
    this.llContainerMpin = llContainerMpin;
    this.llEtMPinRecharge = llEtMPinRecharge;
    this.llMPinRecharge = llMPinRecharge;
    this.llMpin = llMpin;
    this.llPaymentDetails = llPaymentDetails;
    this.llRechargeAmount = llRechargeAmount;
    this.llWrrNotApplicable = llWrrNotApplicable;
    this.rlChillarRecharge = rlChillarRecharge;
    this.rlChillerRechargeMpin = rlChillerRechargeMpin;
    this.tilEmail = tilEmail;
    this.tilEtPinRecharge = tilEtPinRecharge;
    this.tilPaymentMode = tilPaymentMode;
    this.tvAddOnCommision = tvAddOnCommision;
    this.tvAddOnText = tvAddOnText;
    this.tvBalanceRecharge = tvBalanceRecharge;
    this.tvChillar = tvChillar;
    this.tvChillarRecharge = tvChillarRecharge;
    this.tvCommisionText = tvCommisionText;
    this.tvIRMpinTitle = tvIRMpinTitle;
    this.tvPayable = tvPayable;
    this.tvPayableText = tvPayableText;
  }

  /**
   * Returns the same root view that inflate created or bind received, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeMpinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout parameters are not applied to any
    // container, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to derive layout parameters, then attaches by hand when asked;
    // attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_recharge_mpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not just one produced by inflate, but the view
   * must still be a RelativeLayout for the final cast.
   */
  @NonNull
  public static FragmentRechargeMpinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each block stores the id, finds the view under rootView and breaks out at the first null; if
    // llMpin and tvPayable were both absent, llMpin is checked first and the error names it alone.
    missingId: {
      id = R.id.addOnPager;
      AutoScrollViewPagerRet addOnPager = ViewBindings.findChildViewById(rootView, id);
      if (addOnPager == null) {
        break missingId;
      }

      id = R.id.addOnRechargeView;
      CardView addOnRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (addOnRechargeView == null) {
        break missingId;
      }

      id = R.id.btnPayRecharge;
      AppCompatButton btnPayRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnPayRecharge == null) {
        break missingId;
      }

      id = R.id.cbChillar;
      AppCompatCheckBox cbChillar = ViewBindings.findChildViewById(rootView, id);
      if (cbChillar == null) {
        break missingId;
      }

      id = R.id.cvRechargeMpin;
      CardView cvRechargeMpin = ViewBindings.findChildViewById(rootView, id);
      if (cvRechargeMpin == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPaymentMode;
      AutoCompleteTextView etPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentMode == null) {
        break missingId;
      }

      id = R.id.etPinRecharge;
      RechargeTextInputEdittext etPinRecharge = ViewBindings.findChildViewById(rootView, id);
      if (etPinRecharge == null) {
        break missingId;
      }

      id = R.id.llChiller;
      LinearLayoutCompat llChiller = ViewBindings.findChildViewById(rootView, id);
      if (llChiller == null) {
        break missingId;
      }

      id = R.id.llChillerRecharge;
      LinearLayoutCompat llChillerRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llChillerRecharge == null) {
        break missingId;
      }

      id = R.id.llCommision;
      LinearLayoutCompat llCommision = ViewBindings.findChildViewById(rootView, id);
      if (llCommision == null) {
        break missingId;
      }

      id = R.id.llContainerMpin;
      LinearLayoutCompat llContainerMpin = ViewBindings.findChildViewById(rootView, id);
      if (llContainerMpin == null) {
        break missingId;
      }

      id = R.id.llEtMPinRecharge;
      LinearLayoutCompat llEtMPinRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llEtMPinRecharge == null) {
        break missingId;
      }

      id = R.id.llMPinRecharge;
      LinearLayoutCompat llMPinRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llMPinRecharge == null) {
        break missingId;
      }

      id = R.id.llMpin;
      LinearLayoutCompat llMpin = ViewBindings.findChildViewById(rootView, id);
      if (llMpin == null) {
        break missingId;
      }

      id = R.id.llPaymentDetails;
      LinearLayoutCompat llPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDetails == null) {
        break missingId;
      }

      id = R.id.llRechargeAmount;
      LinearLayoutCompat llRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeAmount == null) {
        break missingId;
      }

      id = R.id.llWrrNotApplicable;
      LinearLayoutCompat llWrrNotApplicable = ViewBindings.findChildViewById(rootView, id);
      if (llWrrNotApplicable == null) {
        break missingId;
      }

      id = R.id.rlChillarRecharge;
      RelativeLayout rlChillarRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rlChillarRecharge == null) {
        break missingId;
      }

      // The id carries an rl prefix yet the local is LinearLayoutCompat; the implicit cast on
      // assignment throws ClassCastException if the view found is not one.
      id = R.id.rlChillerRechargeMpin;
      LinearLayoutCompat rlChillerRechargeMpin = ViewBindings.findChildViewById(rootView, id);
      if (rlChillerRechargeMpin == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilEtPinRecharge;
      TextInputLayout tilEtPinRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tilEtPinRecharge == null) {
        break missingId;
      }

      id = R.id.tilPaymentMode;
      TextInputLayout tilPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentMode == null) {
        break missingId;
      }

      // The id is snake_case here while the local and field are camelCase, so a miss shows
      // tv_add_on_commision in the error message.
      id = R.id.tv_add_on_commision;
      AppCompatTextView tvAddOnCommision = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOnCommision == null) {
        break missingId;
      }

      id = R.id.tvAddOnText;
      AppCompatTextView tvAddOnText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOnText == null) {
        break missingId;
      }

      id = R.id.tvBalanceRecharge;
      AppCompatTextView tvBalanceRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceRecharge == null) {
        break missingId;
      }

      id = R.id.tvChillar;
      AppCompatTextView tvChillar = ViewBindings.findChildViewById(rootView, id);
      if (tvChillar == null) {
        break missingId;
      }

      id = R.id.tvChillarRecharge;
      AppCompatTextView tvChillarRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvChillarRecharge == null) {
        break missingId;
      }

      id = R.id.tv_commision_text;
      AppCompatTextView tvCommisionText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommisionText == null) {
        break missingId;
      }

      id = R.id.tvIRMpinTitle;
      AppCompatTextView tvIRMpinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIRMpinTitle == null) {
        break missingId;
      }

      id = R.id.tvPayable;
      AppCompatTextView tvPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvPayable == null) {
        break missingId;
      }

      // Last lookup; only after this succeeds does control fall through to the constructor call.
      id = R.id.tvPayableText;
      AppCompatTextView tvPayableText = ViewBindings.findChildViewById(rootView, id);
      if (tvPayableText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the layout root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown instead of the missing-id error.
      return new FragmentRechargeMpinBinding((RelativeLayout) rootView, addOnPager, addOnRechargeView,
          btnPayRecharge, cbChillar, cvRechargeMpin, etEmail, etPaymentMode, etPinRecharge,
          llChiller, llChillerRecharge, llCommision, llContainerMpin, llEtMPinRecharge,
          llMPinRecharge, llMpin, llPaymentDetails, llRechargeAmount, llWrrNotApplicable,
          rlChillarRecharge, rlChillerRechargeMpin, tilEmail, tilEtPinRecharge, tilPaymentMode,
          tvAddOnCommision, tvAddOnText, tvBalanceRecharge, tvChillar, tvChillarRecharge,
          tvCommisionText, tvIRMpinTitle, tvPayable, tvPayableText);
    }
    // Only a break reaches here; id still holds the failing lookup's id, and getResourceName
    // renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
