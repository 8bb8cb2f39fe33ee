/*
 * Declares the data-binding type for fragment_pos_otp_simex: six views of the layout as final
 * fields, plus a viewmodel variable set through the abstract setViewmodel. The inflate methods
 * call ViewDataBinding.inflateInternal, which produces the binding for that layout id and returns
 * it cast to this type.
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
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpViewmodelSimex;

public abstract class FragmentPosOtpSimexBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Holds the viewmodel for binding expressions. It may be null, since setViewmodel accepts null.
   */
  protected PosOtpViewmodelSimex mViewmodel;

  protected FragmentPosOtpSimexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextInputEditText inputEditText, ShapeableImageView shapeImage,
      TextInputLayout inputLayout, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.inputEditText = inputEditText;
    this.shapeImage = shapeImage;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewmodel(@Nullable PosOtpViewmodelSimex viewmodel);

  @NonNull
  public static FragmentPosOtpSimexBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default binding component, which the deprecated overload then
    // forwards to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPosOtpSimexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (FragmentPosOtpSimexBinding)inflateInternal(inflater, R.layout.fragment_pos_otp_simex, null, false, component);
  }
}
