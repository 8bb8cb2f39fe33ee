/*
 * Binds the first recharge-plan step layout, a coordinator root with an app bar, toolbar, tabs,
 * pager, amount field and balance and validity rows, to an object of typed view references.
 * inflate builds the tree from layout_recharge_plan_step_one_fragment, optionally attaches it, and
 * passes the root to bind. bind resolves every required child by id in a fixed sequence and wraps
 * the included layout at layoutManualRechargeView in its own NoPackFoundBinding. It then calls the
 * private constructor, or throws naming the first id not found. After construction the object's
 * fields never change, and the CoordinatorLayout root is reached through getRoot.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.core.custom.dialogue.DotProgressBar;
import com.norlanex.recharge.R;
import com.norlanex.recharge.widget.RechargeTextInputEdittext;

/**
 * The private constructor means instances only come from bind, so each field is either a found
 * view or, for the included layout, a binding built from one.
 */
public final class RechargePlanStepOneFragmentBinding {
  /**
   * Returned by getRoot. It is the view bind was given, cast to CoordinatorLayout, not a looked-up
   * child.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CardView cvOfferDetails;

  @NonNull
  public final CardView cvRechargeNoDetails;

  @NonNull
  public final DotProgressBar dotProgressBar;

  /**
   * Declared as the module's own RechargeTextInputEdittext type, so the layout must place that
   * class, or a subclass, at this id for bind to succeed.
   */
  @NonNull
  public final RechargeTextInputEdittext edtRechargeAmount;

  @NonNull
  public final AppCompatImageView imageCall;

  @NonNull
  public final AppCompatImageView imageToolbarCall;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final AppCompatImageView ivBalanceWallet;

  @NonNull
  public final AppCompatImageView ivToolbarBalanceWallet;

  /**
   * Holds a NoPackFoundBinding rather than a View. Children of the included layout are reached
   * through this object's fields, not looked up again here.
   */
  @NonNull
  public final NoPackFoundBinding layoutManualRechargeView;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup. Only its presence is
   * checked.
   */
  @NonNull
  public final View lineHorizontalView;

  @NonNull
  public final View lineToolbarHorizontalView;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayoutCompat llBalance;

  @NonNull
  public final LinearLayoutCompat llMainRecharge;

  @NonNull
  public final LinearLayoutCompat llTablayout;

  @NonNull
  public final LinearLayoutCompat llToolbarMainRecharge;

  @NonNull
  public final RelativeLayout rlIgMessageDetails;

  @NonNull
  public final RelativeLayout rlNumberBalance;

  @NonNull
  public final RelativeLayout rlNumberDetails;

  @NonNull
  public final RelativeLayout rlOgMessageDetails;

  @NonNull
  public final RelativeLayout rlToolbarNumberBalance;

  @NonNull
  public final TabLayout tabsMain;

  @NonNull
  public final TextInputLayout tilEdtRechargeAmount;

  /**
   * This is the AppCompat Toolbar. A platform android.widget.Toolbar at this id would fail the
   * typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvBalanceShow;

  @NonNull
  public final AppCompatTextView tvBalanceTitle;

  @NonNull
  public final AppCompatTextView tvCustomerNo;

  @NonNull
  public final AppCompatTextView tvIgValidityDate;

  @NonNull
  public final AppCompatTextView tvIncomingValidityMessage;

  @NonNull
  public final AppCompatTextView tvOgValidityDate;

  @NonNull
  public final AppCompatTextView tvOgValidityMessage;

  @NonNull
  public final AppCompatTextView tvRupeesSymbol;

  @NonNull
  public final AppCompatTextView tvToolbarBalanceShow;

  @NonNull
  public final AppCompatTextView tvToolbarBalanceTitle;

  @NonNull
  public final AppCompatTextView tvToolbarCustomerNo;

  @NonNull
  public final AppCompatTextView tvToolbarRupeesSymbol;

  @NonNull
  public final ViewPager2 viewpagerMain;

  /**
   * Only stores the arguments. Non-null checks are done beforehand in bind, and the order of
   * parameters matches the argument order at the construction call.
   */
  private RechargePlanStepOneFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CardView cvOfferDetails,
      @NonNull CardView cvRechargeNoDetails, @NonNull DotProgressBar dotProgressBar,
      @NonNull RechargeTextInputEdittext edtRechargeAmount, @NonNull AppCompatImageView imageCall,
      @NonNull AppCompatImageView imageToolbarCall, @NonNull AppCompatImageView imgSearch,
      @NonNull AppCompatImageView ivBalanceWallet,
      @NonNull AppCompatImageView ivToolbarBalanceWallet,
      @NonNull NoPackFoundBinding layoutManualRechargeView, @NonNull View lineHorizontalView,
      @NonNull View lineToolbarHorizontalView, @NonNull View lineView,
      @NonNull LinearLayoutCompat llBalance, @NonNull LinearLayoutCompat llMainRecharge,
      @NonNull LinearLayoutCompat llTablayout,
      @NonNull LinearLayoutCompat llToolbarMainRecharge,
      @NonNull RelativeLayout rlIgMessageDetails, @NonNull RelativeLayout rlNumberBalance,
      @NonNull RelativeLayout rlNumberDetails, @NonNull RelativeLayout rlOgMessageDetails,
      @NonNull RelativeLayout rlToolbarNumberBalance, @NonNull TabLayout tabsMain,
      @NonNull TextInputLayout tilEdtRechargeAmount, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvBalanceShow, @NonNull AppCompatTextView tvBalanceTitle,
      @NonNull AppCompatTextView tvCustomerNo, @NonNull AppCompatTextView tvIgValidityDate,
      @NonNull AppCompatTextView tvIncomingValidityMessage,
      @NonNull AppCompatTextView tvOgValidityDate,
      @NonNull AppCompatTextView tvOgValidityMessage,
      @NonNull AppCompatTextView tvRupeesSymbol,
      @NonNull AppCompatTextView tvToolbarBalanceShow,
      @NonNull AppCompatTextView tvToolbarBalanceTitle,
      @NonNull AppCompatTextView tvToolbarCustomerNo,
      @NonNull AppCompatTextView tvToolbarRupeesSymbol, @NonNull ViewPager2 viewpagerMain) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.cvOfferDetails = cvOfferDetails;
    this.cvRechargeNoDetails = cvRechargeNoDetails;
    this.dotProgressBar = dotProgressBar;
    this.edtRechargeAmount = edtRechargeAmount;
    this.imageCall = imageCall;
    this.imageToolbarCall = imageToolbarCall;
    this.imgSearch = imgSearch;
    this.ivBalanceWallet = ivBalanceWallet;
    this.ivToolbarBalanceWallet = ivToolbarBalanceWallet;
    this.layoutManualRechargeView = layoutManualRechargeView;
    this.lineHorizontalView = lineHorizontalView;
    this.lineToolbarHorizontalView = lineToolbarHorizontalView;
    this.lineView = lineView;
    this.llBalance = llBalance;
    this.llMainRecharge = llMainRecharge;
    this.llTablayout = llTablayout;
    this.llToolbarMainRecharge = llToolbarMainRecharge;
    this.rlIgMessageDetails = rlIgMessageDetails;
    this.rlNumberBalance = rlNumberBalance;
    this.rlNumberDetails = rlNumberDetails;
    this.rlOgMessageDetails = rlOgMessageDetails;
    this.rlToolbarNumberBalance = rlToolbarNumberBalance;
    this.tabsMain = tabsMain;
    this.tilEdtRechargeAmount = tilEdtRechargeAmount;
    this.toolbar = toolbar;
    this.tvBalanceShow = tvBalanceShow;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvCustomerNo = tvCustomerNo;
    this.tvIgValidityDate = tvIgValidityDate;
    this.tvIncomingValidityMessage = tvIncomingValidityMessage;
    this.tvOgValidityDate = tvOgValidityDate;
    this.tvOgValidityMessage = tvOgValidityMessage;
    this.tvRupeesSymbol = tvRupeesSymbol;
    this.tvToolbarBalanceShow = tvToolbarBalanceShow;
    this.tvToolbarBalanceTitle = tvToolbarBalanceTitle;
    this.tvToolbarCustomerNo = tvToolbarCustomerNo;
    this.tvToolbarRupeesSymbol = tvToolbarRupeesSymbol;
    this.viewpagerMain = viewpagerMain;
  }

  /**
   * Exposes the root as CoordinatorLayout so callers can use coordinator-specific APIs without
   * casting.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargePlanStepOneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargePlanStepOneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself. When parent
    // is non-null it still generates that root's layout parameters.
    View root = inflater.inflate(R.layout.layout_recharge_plan_step_one_fragment, parent, false);
    // The view is attached by hand after inflation, which keeps the value passed to bind the
    // layout root. parent is dereferenced only on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and validation happen in bind; inflate adds no checks of its own.
    return bind(root);
  }

  @NonNull
  public static RechargePlanStepOneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit via break. id is left holding the last
    // id attempted, which the error path reads.
    missingId: {
      // id is updated before each lookup so that, on failure, it names exactly the view that was
      // not found. The sequence decides which view is reported when several are missing: if
      // appBarLayout and toolbar are both absent, only appBarLayout is named.
      id = R.id.appBarLayout;
      // findChildViewById yields null when nothing with this id is under rootView. A view with
      // this id but the wrong class fails with ClassCastException at this assignment instead.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.cvOfferDetails;
      CardView cvOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvOfferDetails == null) {
        break missingId;
      }

      id = R.id.cvRechargeNoDetails;
      CardView cvRechargeNoDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvRechargeNoDetails == null) {
        break missingId;
      }

      id = R.id.dotProgressBar;
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      id = R.id.edtRechargeAmount;
      RechargeTextInputEdittext edtRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtRechargeAmount == null) {
        break missingId;
      }

      // The resource id uses the underscored name image_call while the field is imageCall.
      // Renaming either one must keep the R.id reference here in step.
      id = R.id.image_call;
      AppCompatImageView imageCall = ViewBindings.findChildViewById(rootView, id);
      if (imageCall == null) {
        break missingId;
      }

      id = R.id.image_toolbar_call;
      AppCompatImageView imageToolbarCall = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarCall == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ivBalanceWallet;
      AppCompatImageView ivBalanceWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceWallet == null) {
        break missingId;
      }

      id = R.id.ivToolbarBalanceWallet;
      AppCompatImageView ivToolbarBalanceWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBalanceWallet == null) {
        break missingId;
      }

      // The included layout is first found as a plain View under this id, so its presence gets the
      // same missing-id reporting as every other view.
      id = R.id.layoutManualRechargeView;
      View layoutManualRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualRechargeView == null) {
        break missingId;
      }
      // NoPackFoundBinding.bind is reached only with a non-null view, because the null case has
      // already left the block. Whatever that call does with the included layout's own children
      // happens before any later lookup in this sequence.
      NoPackFoundBinding binding_layoutManualRechargeView = NoPackFoundBinding.bind(layoutManualRechargeView);

      // Lookups continue against the outer rootView, not the included layout, so an id that exists
      // only inside the include would count as missing here.
      id = R.id.lineHorizontalView;
      View lineHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontalView == null) {
        break missingId;
      }

      id = R.id.lineToolbarHorizontalView;
      View lineToolbarHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (lineToolbarHorizontalView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.llBalance;
      LinearLayoutCompat llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.llMainRecharge;
      LinearLayoutCompat llMainRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llMainRecharge == null) {
        break missingId;
      }

      id = R.id.llTablayout;
      LinearLayoutCompat llTablayout = ViewBindings.findChildViewById(rootView, id);
      if (llTablayout == null) {
        break missingId;
      }

      id = R.id.llToolbarMainRecharge;
      LinearLayoutCompat llToolbarMainRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarMainRecharge == null) {
        break missingId;
      }

      id = R.id.rlIgMessageDetails;
      RelativeLayout rlIgMessageDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlIgMessageDetails == null) {
        break missingId;
      }

      id = R.id.rlNumberBalance;
      RelativeLayout rlNumberBalance = ViewBindings.findChildViewById(rootView, id);
      if (rlNumberBalance == null) {
        break missingId;
      }

      id = R.id.rlNumberDetails;
      RelativeLayout rlNumberDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlNumberDetails == null) {
        break missingId;
      }

      id = R.id.rlOgMessageDetails;
      RelativeLayout rlOgMessageDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlOgMessageDetails == null) {
        break missingId;
      }

      id = R.id.rlToolbarNumberBalance;
      RelativeLayout rlToolbarNumberBalance = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarNumberBalance == null) {
        break missingId;
      }

      // Underscored resource name tabs_main maps to the field tabsMain, so the same renaming
      // caution applies as for image_call.
      id = R.id.tabs_main;
      TabLayout tabsMain = ViewBindings.findChildViewById(rootView, id);
      if (tabsMain == null) {
        break missingId;
      }

      // The id til_edtRechargeAmount refers to the TextInputLayout wrapper, which is looked up
      // separately from edtRechargeAmount; both must exist.
      id = R.id.til_edtRechargeAmount;
      TextInputLayout tilEdtRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilEdtRechargeAmount == null) {
        break missingId;
      }

      // The typed assignment requires androidx.appcompat.widget.Toolbar, matching the import.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBalanceShow;
      AppCompatTextView tvBalanceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceShow == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      AppCompatTextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvCustomerNo;
      AppCompatTextView tvCustomerNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerNo == null) {
        break missingId;
      }

      id = R.id.tvIgValidityDate;
      AppCompatTextView tvIgValidityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIgValidityDate == null) {
        break missingId;
      }

      id = R.id.tvIncomingValidityMessage;
      AppCompatTextView tvIncomingValidityMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingValidityMessage == null) {
        break missingId;
      }

      id = R.id.tvOgValidityDate;
      AppCompatTextView tvOgValidityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOgValidityDate == null) {
        break missingId;
      }

      id = R.id.tvOgValidityMessage;
      AppCompatTextView tvOgValidityMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOgValidityMessage == null) {
        break missingId;
      }

      id = R.id.tvRupeesSymbol;
      AppCompatTextView tvRupeesSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvRupeesSymbol == null) {
        break missingId;
      }

      id = R.id.tvToolbarBalanceShow;
      AppCompatTextView tvToolbarBalanceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBalanceShow == null) {
        break missingId;
      }

      id = R.id.tvToolbarBalanceTitle;
      AppCompatTextView tvToolbarBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarCustomerNo;
      AppCompatTextView tvToolbarCustomerNo = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarCustomerNo == null) {
        break missingId;
      }

      id = R.id.tvToolbarRupeesSymbol;
      AppCompatTextView tvToolbarRupeesSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRupeesSymbol == null) {
        break missingId;
      }

      // Last lookup in the sequence, so a missing viewpager_main is reported only when every
      // earlier view was found.
      id = R.id.viewpager_main;
      ViewPager2 viewpagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerMain == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the view handed to bind to be a
      // CoordinatorLayout. The included layout is passed as binding_layoutManualRechargeView, its
      // binding, not the raw view found earlier.
      return new RechargePlanStepOneFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, cvOfferDetails, cvRechargeNoDetails, dotProgressBar,
          edtRechargeAmount, imageCall, imageToolbarCall, imgSearch, ivBalanceWallet,
          ivToolbarBalanceWallet, binding_layoutManualRechargeView, lineHorizontalView,
          lineToolbarHorizontalView, lineView, llBalance, llMainRecharge, llTablayout,
          llToolbarMainRecharge, rlIgMessageDetails, rlNumberBalance, rlNumberDetails,
          rlOgMessageDetails, rlToolbarNumberBalance, tabsMain, tilEdtRechargeAmount, toolbar,
          tvBalanceShow, tvBalanceTitle, tvCustomerNo, tvIgValidityDate, tvIncomingValidityMessage,
          tvOgValidityDate, tvOgValidityMessage, tvRupeesSymbol, tvToolbarBalanceShow,
          tvToolbarBalanceTitle, tvToolbarCustomerNo, tvToolbarRupeesSymbol, viewpagerMain);
    }
    // getResourceName converts the numeric id left by the failed step into a package:id/entry
    // name, for example one ending in id/viewpager_main.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps a binding from ever existing with an absent required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
