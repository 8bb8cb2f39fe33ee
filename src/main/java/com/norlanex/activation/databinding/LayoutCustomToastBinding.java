/*
 * Binds the custom toast layout, whose root is a CardView holding one text view. Either inflate
 * overload builds the tree and passes it to bind. bind takes the card from the root and finds the
 * text by id, throwing with the resource name if it is absent.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class LayoutCustomToastBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView toastText;

  private LayoutCustomToastBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatTextView toastText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.toastText = toastText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflated root has no layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    missingId: {
      // The card is the root itself, so it is cast rather than searched: findChildViewById looks
      // only below the root and would not match it. The cast throws ClassCastException if the root
      // is not a CardView, and the constructor receives the same object as both rootView and
      // cardView.
      CardView cardView = (CardView) rootView;

      id = R.id.tvToastText;
      AppCompatTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new LayoutCustomToastBinding((CardView) rootView, cardView, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
