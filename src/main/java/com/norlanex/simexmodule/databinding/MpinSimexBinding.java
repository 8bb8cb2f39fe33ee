/*
 * Declares the typed views of the fragment_mpin_simex layout for data binding. The abstract class
 * only stores the views handed to its constructor, and inflate() obtains the concrete binding for
 * that layout through ViewDataBinding.inflateInternal. Unlike the OTP binding, it declares no
 * view-model variable or setter.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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

public abstract class MpinSimexBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardView cvMpin;

  @NonNull
  public final TextInputEditText etMpin;

  @NonNull
  public final ShapeableImageView ivMpinLogo;

  @NonNull
  public final ImageView ivHidePin;

  @NonNull
  public final ImageView ivShowPin;

  @NonNull
  public final TextInputLayout tilMpin;

  @NonNull
  public final AppCompatTextView tvMpinError;

  @NonNull
  public final AppCompatTextView tvMpinTitle;

  /**
   * Parameter order (tvMpinTitle third, tilMpin eighth) differs from field declaration order.
   * Subclasses must pass views in this parameter order, because the assignments below map each
   * parameter to its field by name.
   */
  protected MpinSimexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, CardView cvMpin, AppCompatTextView tvMpinTitle,
      TextInputEditText etMpin, ShapeableImageView ivMpinLogo, ImageView ivShowPin,
      ImageView ivHidePin, TextInputLayout tilMpin, AppCompatTextView tvMpinError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cvMpin = cvMpin;
    this.tvMpinTitle = tvMpinTitle;
    this.etMpin = etMpin;
    this.ivMpinLogo = ivMpinLogo;
    this.ivShowPin = ivShowPin;
    this.ivHidePin = ivHidePin;
    this.tilMpin = tilMpin;
    this.tvMpinError = tvMpinError;
  }

  @NonNull
  public static MpinSimexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component; the root is created without a parent and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MpinSimexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id decides which concrete binding comes back, typed as MpinSimexBinding; the
    // deprecated overload accepts any component object.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mpin_simex, null, false, component);
  }
}
