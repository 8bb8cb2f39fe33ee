/*
 * Declares the typed view fields of the fragment_customer_otp_simex layout and the
 * CustomerOtpViewModel variable it binds, on top of the data-binding base class. The constructor
 * only stores the views it is given. A concrete subclass supplies those views and implements
 * setViewModel. inflate() goes through ViewDataBinding.inflateInternal, which picks the binding
 * class registered for this layout id and returns it typed as CustomerOtpSimexBinding.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpViewModel;

public abstract class CustomerOtpSimexBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBottomSheet;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final ShapeableImageView ibCross;

  @NonNull
  public final TextInputLayout tilOtp;

  @NonNull
  public final AppCompatTextView tvCountdown;

  @NonNull
  public final AppCompatTextView tvDisclaimer;

  @NonNull
  public final AppCompatTextView tvResend;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * Holds the last view model passed to setViewModel. It may be null, so code reading it must
   * check before use.
   */
  protected CustomerOtpViewModel mViewModel;

  protected CustomerOtpSimexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBottomSheet, TextInputEditText etOtp, ShapeableImageView ibCross,
      TextInputLayout tilOtp, AppCompatTextView tvDisclaimer, AppCompatTextView tvCountdown,
      AppCompatTextView tvSubmit, AppCompatTextView tvResend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBottomSheet = cvBottomSheet;
    this.etOtp = etOtp;
    this.ibCross = ibCross;
    this.tilOtp = tilOtp;
    this.tvDisclaimer = tvDisclaimer;
    this.tvCountdown = tvCountdown;
    this.tvSubmit = tvSubmit;
    this.tvResend = tvResend;
  }

  /**
   * Implementations store the view model and schedule the views to be refreshed from it; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable CustomerOtpViewModel viewModel);

  @NonNull
  public static CustomerOtpSimexBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, so both overloads inflate the same layout and differ
    // only in the component passed on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomerOtpSimexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the returned root has no parent and no layout params;
    // the caller adds it to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_otp_simex, null, false, component);
  }
}
