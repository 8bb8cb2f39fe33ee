/*
 * Declares the typed binding for fragment_too_demographic_details on top of the data binding
 * library's ViewDataBinding. The static inflate methods create the tree through
 * ViewDataBinding.inflateInternal, which must return a concrete subclass, since this class is
 * abstract. That subclass supplies the view references to the protected constructor and implements
 * setViewModel. The public final fields expose ten TextInputEditText inputs with their ten
 * TextInputLayout wrappers, a button, a card and a scroll view, and mViewModel holds the value
 * that getViewModel reports.
 */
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
  public final TextInputEditText etStreetName;

  @NonNull
  public final TextInputEditText etLandmark;

  @NonNull
  public final TextInputEditText etHouseNo;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final TextInputEditText etLocality;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final TextInputEditText etCareOf;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etTown;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tilCareOf;

  @NonNull
  public final TextInputLayout tilDob;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilHouseNo;

  @NonNull
  public final TextInputLayout tilLandmark;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilLocality;

  @NonNull
  public final TextInputLayout tilPincode;

  @NonNull
  public final TextInputLayout tilStreetName;

  @NonNull
  public final TextInputLayout tilTown;

  /**
   * Read back by getViewModel and left null until something assigns it; being protected lets
   * subclasses assign it.
   */
  protected TOODemographicDetailsViewModel mViewModel;

  /**
   * The first three arguments go straight to ViewDataBinding; the rest are the views already
   * found, each stored once in a final field.
   */
  protected TooDemographicDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, CardView cardView, TextInputEditText etStreetName,
      TextInputEditText etLandmark, TextInputEditText etHouseNo,
      TextInputEditText etLastName, TextInputEditText etDob, TextInputEditText etLocality,
      TextInputEditText etPincode, TextInputEditText etCareOf, TextInputEditText etFirstName,
      TextInputEditText etTown, ScrollView scrollView, TextInputLayout tilCareOf,
      TextInputLayout tilDob, TextInputLayout tilFirstName,
      TextInputLayout tilHouseNo, TextInputLayout tilLandmark, TextInputLayout tilLastName,
      TextInputLayout tilLocality, TextInputLayout tilPincode, TextInputLayout tilStreetName,
      TextInputLayout tilTown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.etStreetName = etStreetName;
    this.etLandmark = etLandmark;
    this.etHouseNo = etHouseNo;
    this.etLastName = etLastName;
    this.etDob = etDob;
    this.etLocality = etLocality;
    this.etPincode = etPincode;
    this.etCareOf = etCareOf;
    this.etFirstName = etFirstName;
    this.etTown = etTown;
    this.scrollView = scrollView;
    this.tilCareOf = tilCareOf;
    this.tilDob = tilDob;
    this.tilFirstName = tilFirstName;
    this.tilHouseNo = tilHouseNo;
    this.tilLandmark = tilLandmark;
    this.tilLastName = tilLastName;
    this.tilLocality = tilLocality;
    this.tilPincode = tilPincode;
    this.tilStreetName = tilStreetName;
    this.tilTown = tilTown;
  }

  /**
   * Abstract here, so the concrete binding returned by inflate supplies the behaviour; per its
   * annotation it accepts null.
   */
  public abstract void setViewModel(
      @Nullable TOODemographicDetailsViewModel viewModel);

  @Nullable
  public TOODemographicDetailsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(), which is null unless a default component has been
   * set, and forwards to the four-argument overload.
   */
  @NonNull
  public static TooDemographicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated yet called by the three-argument overload; component is passed to
   * inflateInternal as the binding component for this inflation.
   */
  @NonNull
  @Deprecated
  public static TooDemographicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil with attachToRoot passed on
    // unchanged, unlike the view-only bindings above, which attach by hand.
    return ViewDataBinding.<TooDemographicDetailsBinding>inflateInternal(inflater, R.layout.fragment_too_demographic_details, root, attachToRoot, component);
  }
}
