/*
 * Wraps the views of the fragment_cus_declaration layout. inflate() builds the view tree and hands
 * its root to bind(), which looks up the checkbox and the declaration text by id and stores them,
 * with the root, in a CusDeclarationBinding. The root itself must be a CardView, so cardView and
 * the view returned by getRoot() are the same object. If either child is absent, bind() throws
 * rather than returning a binding with null fields.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class CusDeclarationBinding {

  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvDeclaration;

  private CusDeclarationBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CheckBox checkBox, @NonNull TextView tvDeclaration) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.tvDeclaration = tvDeclaration;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CusDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attachment happens
    // explicitly below, which means a caller passing attachToParent true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_cus_declaration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusDeclarationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, so binding a view that is not a CardView fails
      // here with ClassCastException before any child lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.cbCusDeclaration;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_declaration;
      TextView tvDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclaration == null) {
        break missingId;
      }

      return new CusDeclarationBinding((CardView) rootView, cardView, checkBox, tvDeclaration);
    }
    // Reached only through break. At that point id still holds the last id tried, which is the
    // first one not found, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
