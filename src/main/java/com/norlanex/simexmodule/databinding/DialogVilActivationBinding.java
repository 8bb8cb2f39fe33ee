/*
 * Declares the data-binding holder for the dialog_vil_activation layout: nine public view
 * references set once by the constructor. Its static factories inflate the layout through
 * ViewDataBinding, which builds the concrete instance. No binding variables are declared, so the
 * holder only exposes views.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norlanex.simexmodule.R;

public abstract class DialogVilActivationBinding extends ViewDataBinding {
  public final Button proceedButton;

  public final CardView bottomSheetCard;

  public final ImageView accentImage;

  public final ShapeableImageView closeImage;

  public final ImageView statusImage;

  public final LinearLayout thirdMessageLayout;

  public final AppCompatTextView messageOne;

  public final AppCompatTextView messageThree;

  public final AppCompatTextView messageTwo;

  /**
   * Only subclasses can construct this holder. _localFieldCount is passed unchanged to
   * ViewDataBinding, and the view arguments are stored as given, with no null checks.
   */
  protected DialogVilActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button proceedButton, CardView bottomSheetCard, ImageView accentImage,
      ShapeableImageView closeImage, ImageView statusImage, LinearLayout thirdMessageLayout,
      AppCompatTextView messageOne, AppCompatTextView messageThree,
      AppCompatTextView messageTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.proceedButton = proceedButton;
    this.bottomSheetCard = bottomSheetCard;
    this.accentImage = accentImage;
    this.closeImage = closeImage;
    this.statusImage = statusImage;
    this.thirdMessageLayout = thirdMessageLayout;
    this.messageOne = messageOne;
    this.messageThree = messageThree;
    this.messageTwo = messageTwo;
  }

  public static DialogVilActivationBinding inflate(LayoutInflater inflater) {
    // Uses the default component currently held by DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVilActivationBinding inflate(LayoutInflater inflater,
      Object component) {
    // Always inflates with no parent and without attaching, so the root gets no layout params from
    // a container. Callers must add it to a window or view themselves.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vil_activation, null, false,
        component);
  }
}
