package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsViewModel;

/**
 * The Binding class for layout file {@code fragment_too_demographic_details}.
 */
public abstract class TooDemographicDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etConfirmEmail;

  @NonNull
  public final TextInputEditText etConfirmMobile;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPostcode;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilConfirmEmail;

  @NonNull
  public final TextInputLayout tilConfirmMobile;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilMobile;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPostcode;

  /**
   * Protected so the concrete subclass can read it; setViewModel is abstract and accepts null.
   */
  protected TOODemographicDetailsViewModel mViewModel;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding. Unlike the view-binding classes,
   * these parameters carry no non-null annotation.
   */
  protected TooDemographicDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, CardView cardView, TextInputEditText etAddress,
      TextInputEditText etConfirmEmail, TextInputEditText etConfirmMobile,
      TextInputEditText etConfirmPassword, TextInputEditText etEmail, TextInputEditText etFirstName,
      TextInputEditText etLastName, TextInputEditText etMobile, TextInputEditText etPassword,
      TextInputEditText etPostcode, ScrollView scrollView, TextInputLayout tilAddress,
      TextInputLayout tilConfirmEmail, TextInputLayout tilConfirmMobile,
      TextInputLayout tilConfirmPassword, TextInputLayout tilEmail, TextInputLayout tilFirstName,
      TextInputLayout tilLastName, TextInputLayout tilMobile, TextInputLayout tilPassword,
      TextInputLayout tilPostcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.etAddress = etAddress;
    this.etConfirmEmail = etConfirmEmail;
    this.etConfirmMobile = etConfirmMobile;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etPostcode = etPostcode;
    this.scrollView = scrollView;
    this.tilAddress = tilAddress;
    this.tilConfirmEmail = tilConfirmEmail;
    this.tilConfirmMobile = tilConfirmMobile;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMobile = tilMobile;
    this.tilPassword = tilPassword;
    this.tilPostcode = tilPostcode;
  }

  /**
   * null is an accepted argument.
   */
  public abstract void setViewModel(
      @Nullable TOODemographicDetailsViewModel viewModel);

  @Nullable
  public TOODemographicDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TooDemographicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil; the overload below receives it
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component.
   */
  @NonNull
  @Deprecated
  public static TooDemographicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes to the library as is, and the layout id picks the concrete binding, so no
    // separate addView step like the view-binding classes use is done here.
    return ViewDataBinding.<TooDemographicDetailsBinding>inflateInternal(inflater, R.layout.fragment_too_demographic_details, root, attachToRoot, component);
  }
}
