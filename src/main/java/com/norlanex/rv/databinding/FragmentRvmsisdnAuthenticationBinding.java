/*
 * Abstract binding for the mobile-number authentication layout, exposing its views, an included
 * password binding and a view-model variable. Callers create it with inflate, which inflates
 * fragment_rvmsisdn_authentication and lets the data binding library build the concrete subclass.
 * They then pass a view model to setViewModel so the subclass can observe its LiveData and refresh
 * the views. getViewModel returns whatever the subclass last stored in mViewModel.
 */
package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.rv.R;
import com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication;

public abstract class FragmentRvmsisdnAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final CardView cardViewMsisdn;

  @NonNull
  public final CardView cardViewPassword;

  @NonNull
  public final TextInputEditText msisdnEditText;

  @NonNull
  public final TextInputEditText otpEditText;

  /**
   * The binding of an included layout rather than a plain view. The subclass forwards its
   * lifecycle owner, invalidation and execution to it.
   */
  @NonNull
  public final PasswordBaseBinding layoutPwd;

  @NonNull
  public final LinearLayout msisdnLayout;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextInputLayout msisdnInputLayout;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final AppCompatTextView msisdnHeader;

  @NonNull
  public final AppCompatTextView timerLabel;

  @NonNull
  public final AppCompatTextView timerValue;

  @NonNull
  public final TextView otpErrorText;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView tvTimerLabel;

  /**
   * Written only by the subclass's setViewModel, and null until that is called.
   */
  protected ViewModelRVMsisdnAuthentication mViewModel;

  /**
   * Takes the views in a fixed order. Several arguments share a type (two CardViews, two edit
   * texts, five AppCompatTextViews), so a swapped pair compiles but binds the wrong view.
   */
  protected FragmentRvmsisdnAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton submitButton, CardView cardViewMsisdn,
      CardView cardViewPassword, TextInputEditText msisdnEditText, TextInputEditText otpEditText,
      PasswordBaseBinding layoutPwd, LinearLayout msisdnLayout, LinearLayout otpLayout,
      RelativeLayout rootLayout, TextInputLayout msisdnInputLayout, TextInputLayout otpInputLayout,
      AppCompatTextView msisdnHeader, AppCompatTextView timerLabel, AppCompatTextView timerValue,
      TextView otpErrorText, AppCompatTextView tvTimer, AppCompatTextView tvTimerLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.cardViewMsisdn = cardViewMsisdn;
    this.cardViewPassword = cardViewPassword;
    this.msisdnEditText = msisdnEditText;
    this.otpEditText = otpEditText;
    this.layoutPwd = layoutPwd;
    this.msisdnLayout = msisdnLayout;
    this.otpLayout = otpLayout;
    this.rootLayout = rootLayout;
    this.msisdnInputLayout = msisdnInputLayout;
    this.otpInputLayout = otpInputLayout;
    this.msisdnHeader = msisdnHeader;
    this.timerLabel = timerLabel;
    this.timerValue = timerValue;
    this.otpErrorText = otpErrorText;
    this.tvTimer = tvTimer;
    this.tvTimerLabel = tvTimerLabel;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted and leaves the views
   * bound to empty or default values.
   */
  public abstract void setViewModel(@Nullable ViewModelRVMsisdnAuthentication viewModel);

  @Nullable
  public ViewModelRVMsisdnAuthentication getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRvmsisdnAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which stays null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRvmsisdnAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding through the data binding mapper.
    // The result is cast to this type, so the layout must map to a subclass of it.
    return (FragmentRvmsisdnAuthenticationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rvmsisdn_authentication, root, attachToRoot, component);
  }
}
