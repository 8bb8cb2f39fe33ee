/*
 * Abstract data-binding base that holds final, non-null references to the views of a device
 * details card. These are the card and its details container, the maker, model and serial number
 * texts, a registration status icon with registered and success messages, and an error message. It
 * also holds two parallel operator groups, each with a number text, a ready/edit text, edit and
 * ready icons and a registration date. A concrete subclass resolves the views from the inflated
 * layout and passes them to the protected constructor, which only stores them; no variables or
 * bound expressions live here.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDeviceDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvDeviceDetails;

  @NonNull
  public final ImageView ivAirtelEdit;

  @NonNull
  public final ImageView ivAirtelReady;

  @NonNull
  public final ImageView ivRegistrationStatus;

  @NonNull
  public final ImageView ivViEdit;

  @NonNull
  public final ImageView ivViReady;

  @NonNull
  public final LinearLayout llAirtel;

  @NonNull
  public final LinearLayout llDeviceDetails;

  @NonNull
  public final TextView tvAirtelMsisdn;

  @NonNull
  public final TextView tvAirtelReadyEdit;

  @NonNull
  public final TextView tvAirtelRegistrationDate;

  @NonNull
  public final TextView tvDeviceMaker;

  @NonNull
  public final TextView tvDeviceModelNo;

  @NonNull
  public final TextView tvDeviceRegistered;

  @NonNull
  public final TextView tvDeviceSerialNo;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvRegisteredSuccessfully;

  @NonNull
  public final TextView tvViMsisdn;

  @NonNull
  public final TextView tvViReadyEdit;

  @NonNull
  public final TextView tvViRegistrationDate;

  /**
   * Parameters are matched by position and many share a type, so a subclass that passes two
   * TextViews or ImageViews in swapped order still compiles but wires each field to the wrong
   * view. _localFieldCount is the number of observable fields the binding tracks, which
   * DeviceDetailsBinding passes as 0.
   */
  protected AbstractDeviceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvDeviceDetails, ImageView ivAirtelEdit, ImageView ivAirtelReady,
      ImageView ivRegistrationStatus, ImageView ivViEdit, ImageView ivViReady,
      LinearLayout llAirtel, LinearLayout llDeviceDetails, TextView tvAirtelMsisdn,
      TextView tvAirtelReadyEdit, TextView tvAirtelRegistrationDate, TextView tvDeviceMaker,
      TextView tvDeviceModelNo, TextView tvDeviceRegistered, TextView tvDeviceSerialNo,
      TextView tvErrorMsg, TextView tvRegisteredSuccessfully, TextView tvViMsisdn,
      TextView tvViReadyEdit, TextView tvViRegistrationDate) {
    // The superclass call runs first, as Java requires, so the binding component and root are
    // registered before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDeviceDetails = cvDeviceDetails;
    this.ivAirtelEdit = ivAirtelEdit;
    this.ivAirtelReady = ivAirtelReady;
    this.ivRegistrationStatus = ivRegistrationStatus;
    this.ivViEdit = ivViEdit;
    this.ivViReady = ivViReady;
    this.llAirtel = llAirtel;
    this.llDeviceDetails = llDeviceDetails;
    this.tvAirtelMsisdn = tvAirtelMsisdn;
    this.tvAirtelReadyEdit = tvAirtelReadyEdit;
    this.tvAirtelRegistrationDate = tvAirtelRegistrationDate;
    this.tvDeviceMaker = tvDeviceMaker;
    this.tvDeviceModelNo = tvDeviceModelNo;
    this.tvDeviceRegistered = tvDeviceRegistered;
    this.tvDeviceSerialNo = tvDeviceSerialNo;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRegisteredSuccessfully = tvRegisteredSuccessfully;
    this.tvViMsisdn = tvViMsisdn;
    this.tvViReadyEdit = tvViReadyEdit;
    this.tvViRegistrationDate = tvViRegistrationDate;
  }
}
