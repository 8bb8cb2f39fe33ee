/*
 * Declares the data-binding class for the POS address details layout, holding its button, root
 * layout, card and scroll view plus a view model reference. Its inflate methods go through
 * ViewDataBinding.inflateInternal. Because the class is abstract, every instance returned is a
 * subclass that implements setViewModel.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.norlanex.ekyc.R;
import com.evlatix.posaddress.PosAddressDetailsViewModel;

public abstract class FragmentPosAddressDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Set through setViewModel; protected so the implementing subclass can read it.
   */
  protected PosAddressDetailsViewModel mViewModel;

  protected FragmentPosAddressDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton button, RelativeLayout rootLayout,
      MaterialCardView materialCard, NestedScrollView scrollView) {
    // The superclass receives the binding component, the root view and the number of local
    // observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.rootLayout = rootLayout;
    this.materialCard = materialCard;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(@Nullable PosAddressDetailsViewModel viewModel);

  @NonNull
  public static FragmentPosAddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPosAddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, passing the untyped component through to
    // inflateInternal, which returns the binding for this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pos_address_details, null, false, component);
  }
}
