/*
 * Declares the views of the declaration layout as public final fields of a data-binding class,
 * filled once by a subclass through the protected constructor; it holds no variables or logic of
 * its own.
 */
package com.norlanex.rv.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so that a subclass supplies the view lookup and the binding passes.
 */
public abstract class DeclarationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CheckBox cbCustomerDeclaration;

  @NonNull
  public final TextView tvDeclarationFive;

  @NonNull
  public final TextView tvDeclarationFour;

  @NonNull
  public final TextView tvDeclarationOne;

  @NonNull
  public final TextView tvDeclarationSix;

  @NonNull
  public final TextView tvDeclarationThree;

  @NonNull
  public final TextView tvDeclarationTwo;

  /**
   * The first three arguments go straight to ViewDataBinding, where _localFieldCount is the number
   * of observed fields the subclass tracks; DeclarationBindingImpl passes 0.
   */
  protected DeclarationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmit, CardView cardView2, CheckBox cbCustomerDeclaration,
      TextView tvDeclarationFive, TextView tvDeclarationFour, TextView tvDeclarationOne,
      TextView tvDeclarationSix, TextView tvDeclarationThree, TextView tvDeclarationTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cardView2 = cardView2;
    this.cbCustomerDeclaration = cbCustomerDeclaration;
    this.tvDeclarationFive = tvDeclarationFive;
    this.tvDeclarationFour = tvDeclarationFour;
    this.tvDeclarationOne = tvDeclarationOne;
    this.tvDeclarationSix = tvDeclarationSix;
    this.tvDeclarationThree = tvDeclarationThree;
    this.tvDeclarationTwo = tvDeclarationTwo;
  }
}
