/*
 * Declares an abstract data-binding base carrying two layout variables: an address details data
 * object and its view model. Subclasses implement the setters, which store the values in mData and
 * mViewModel. Both setters accept null.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlatix.data.models.PosAddressDetailsData;
import com.evlatix.posaddress.PosAddressDetailsViewModel;

public abstract class PosAddressBinding extends ViewDataBinding {
  protected PosAddressDetailsData mData;

  protected PosAddressDetailsViewModel mViewModel;

  protected PosAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable PosAddressDetailsData data);

  public abstract void setViewModel(@Nullable PosAddressDetailsViewModel viewModel);
}
