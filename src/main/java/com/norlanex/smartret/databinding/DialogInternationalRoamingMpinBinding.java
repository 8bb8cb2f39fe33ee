/*
 * Wraps the dialog_internationalroaming_mpin layout, exposing the frame that holds the dialog's
 * content and the close image. inflate builds the tree, and bind resolves both views by id. bind
 * returns an instance only if both views exist; otherwise it throws with the missing id's name.
 * The root is exposed through getRootView rather than a getRoot method.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class DialogInternationalRoamingMpinBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  private DialogInternationalRoamingMpinBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.ivClose = ivClose;
  }

  /**
   * Returns the RelativeLayout given to bind. Callers must use this name, since no getRoot method
   * is declared here.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogInternationalRoamingMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_internationalroaming_mpin, parent, false);
    // When attachToParent is true, parent must be non-null, because it receives the inflated root
    // through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternationalRoamingMpinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // This id comes from com.norlanex.rv.R rather than this package's R, so the layout must
      // use the id declared in that module.
      id = com.norlanex.rv.R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Both children were found by this point; the cast still requires the bound root itself to
      // be a RelativeLayout.
      return new DialogInternationalRoamingMpinBinding((RelativeLayout) rootView, dialogContainer,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
