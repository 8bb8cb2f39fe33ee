/*
 * Declares the data-binding contract for the layout_fragment_customer_aadhar_simex_ekyc screen. It
 * holds public references to a card, two MaskedEditText inputs and their frames, icons, status
 * views, an included ScanFingerPrintBinding, and a slot for a CustomerAadhaarVidSimexViewModel.
 * The class is abstract. FragmentCustomerAadhaarSimexEkycBindingImpl passes the resolved views up
 * through the protected constructor and supplies setViewModel and the update logic. Callers get an
 * instance through inflate, which hands the layout id to ViewDataBinding.inflateInternal with no
 * parent.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.maskwidget.MaskedEditText;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidSimexViewModel;

public abstract class FragmentCustomerAadhaarSimexEkycBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final MaskedEditText etAadhar;

  @NonNull
  public final MaskedEditText etVirtualId;

  @NonNull
  public final FrameLayout flAadhar;

  @NonNull
  public final FrameLayout flVid;

  /**
   * A nested binding for the included scan layout. Its button and success text are reached through
   * this object, not as direct fields here.
   */
  @NonNull
  public final ScanFingerPrintBinding ilCustomerFirstScan;

  @NonNull
  public final ImageView imgQrScanner;

  @NonNull
  public final ImageView ivAadhaarMask;

  @NonNull
  public final ImageView ivAadhaarShow;

  @NonNull
  public final AppCompatImageView ivStatusCustFirstBiometric;

  @NonNull
  public final ImageView ivVirtualMask;

  @NonNull
  public final ImageView ivVirtualShow;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final TextInputLayout tilAadharNo;

  @NonNull
  public final TextInputLayout tilVirtualId;

  @NonNull
  public final TextView tvAadhaarHint;

  @NonNull
  public final TextView tvStatusCustFirstBiometric;

  @NonNull
  public final TextView tvVerifyAadhaar;

  /**
   * Holds the model last given to setViewModel, and may be null. The subclass reads it each time
   * it recomputes bindings, so replacing it takes effect on the next pass.
   */
  protected CustomerAadhaarVidSimexViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding. The
   * subclass passes 2, one for each observed flow.
   */
  protected FragmentCustomerAadhaarSimexEkycBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView1, MaskedEditText etAadhar,
      MaskedEditText etVirtualId, FrameLayout flAadhar, FrameLayout flVid,
      ScanFingerPrintBinding ilCustomerFirstScan, ImageView imgQrScanner, ImageView ivAadhaarMask,
      ImageView ivAadhaarShow, AppCompatImageView ivStatusCustFirstBiometric,
      ImageView ivVirtualMask, ImageView ivVirtualShow, LinearLayout llOr, LinearLayout llScan,
      RelativeLayout rlMain, RelativeLayout rlStatus, TextInputLayout tilAadharNo,
      TextInputLayout tilVirtualId, TextView tvAadhaarHint, TextView tvStatusCustFirstBiometric,
      TextView tvVerifyAadhaar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView1 = cardView1;
    this.etAadhar = etAadhar;
    this.etVirtualId = etVirtualId;
    this.flAadhar = flAadhar;
    this.flVid = flVid;
    this.ilCustomerFirstScan = ilCustomerFirstScan;
    this.imgQrScanner = imgQrScanner;
    this.ivAadhaarMask = ivAadhaarMask;
    this.ivAadhaarShow = ivAadhaarShow;
    this.ivStatusCustFirstBiometric = ivStatusCustFirstBiometric;
    this.ivVirtualMask = ivVirtualMask;
    this.ivVirtualShow = ivVirtualShow;
    this.llOr = llOr;
    this.llScan = llScan;
    this.rlMain = rlMain;
    this.rlStatus = rlStatus;
    this.tilAadharNo = tilAadharNo;
    this.tilVirtualId = tilVirtualId;
    this.tvAadhaarHint = tvAadhaarHint;
    this.tvStatusCustFirstBiometric = tvStatusCustFirstBiometric;
    this.tvVerifyAadhaar = tvVerifyAadhaar;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. null is accepted;
   * the bound hint then gets null text and a visibility of 0.
   */
  public abstract void setViewModel(@Nullable CustomerAadhaarVidSimexViewModel viewModel);

  @NonNull
  public static FragmentCustomerAadhaarSimexEkycBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set as default on DataBindingUtil, so callers need not supply one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerAadhaarSimexEkycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal is given no parent and attach false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<FragmentCustomerAadhaarSimexEkycBinding>inflateInternal(inflater, R.layout.layout_fragment_customer_aadhar_simex_ekyc, null, false, component);
  }
}
