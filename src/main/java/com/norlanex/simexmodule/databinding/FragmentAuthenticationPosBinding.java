/*
 * Wraps the fragment_authentication_pos layout in a holder of ten typed child views under a
 * CardView root. inflate creates the view tree and can attach it. bind then looks up each child id
 * in a fixed order. It stops at the first one absent and throws with that id's resource name.
 * Otherwise it stores all ten references, which are exposed as public final fields alongside
 * getRoot.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class FragmentAuthenticationPosBinding {
  /**
   * Private and reachable only through getRoot, typed as the CardView that the cast in bind
   * requires.
   */
  private final CardView rootView;

  public final CheckBox authenticationCheckBox;

  public final CardView livePhotoCard;

  /**
   * Typed AppCompatTextView, so the view under etAgentName must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  public final AppCompatTextView agentNameInput;

  /**
   * Likewise, the view with id ivOpenCamera must be a TextView for bind to succeed.
   */
  public final TextView openCameraIcon;

  public final ImageView photoImage;

  public final LinearLayout agentNameLayout;

  public final RelativeLayout openCameraLayout;

  public final AppCompatTextView agentNameText;

  public final TextView declarationText;

  public final TextView openCameraText;

  private FragmentAuthenticationPosBinding(CardView rootView, CheckBox authenticationCheckBox,
      CardView livePhotoCard, AppCompatTextView agentNameInput, TextView openCameraIcon,
      ImageView photoImage, LinearLayout agentNameLayout, RelativeLayout openCameraLayout,
      AppCompatTextView agentNameText, TextView declarationText, TextView openCameraText) {
    this.rootView = rootView;
    this.authenticationCheckBox = authenticationCheckBox;
    this.livePhotoCard = livePhotoCard;
    this.agentNameInput = agentNameInput;
    this.openCameraIcon = openCameraIcon;
    this.photoImage = photoImage;
    this.agentNameLayout = agentNameLayout;
    this.openCameraLayout = openCameraLayout;
    this.agentNameText = agentNameText;
    this.declarationText = declarationText;
    this.openCameraText = openCameraText;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static FragmentAuthenticationPosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAuthenticationPosBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach. The view is added only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_authentication_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAuthenticationPosBinding bind(View rootView) {
    int id;
    // Lookups run from cbPosAuthentication to tvOpenCamera. When several ids are absent, only the
    // first in this order is reported.
    missingId: {
      id = R.id.cbPosAuthentication;
      CheckBox authenticationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (authenticationCheckBox == null) {
        break missingId;
      }

      id = R.id.cvPosLivePhoto;
      CardView livePhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoCard == null) {
        break missingId;
      }

      id = R.id.etAgentName;
      AppCompatTextView agentNameInput = ViewBindings.findChildViewById(rootView, id);
      if (agentNameInput == null) {
        break missingId;
      }

      id = R.id.ivOpenCamera;
      // The generic lookup takes its type from the assignment. A view of another class at this id
      // therefore throws ClassCastException here instead of taking the missing-id path.
      TextView openCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (openCameraIcon == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.llAgentName;
      LinearLayout agentNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (agentNameLayout == null) {
        break missingId;
      }

      id = R.id.rlOpenCamera;
      RelativeLayout openCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCameraLayout == null) {
        break missingId;
      }

      id = R.id.tvAgentName;
      AppCompatTextView agentNameText = ViewBindings.findChildViewById(rootView, id);
      if (agentNameText == null) {
        break missingId;
      }

      id = R.id.tv_declaration;
      TextView declarationText = ViewBindings.findChildViewById(rootView, id);
      if (declarationText == null) {
        break missingId;
      }

      id = R.id.tvOpenCamera;
      TextView openCameraText = ViewBindings.findChildViewById(rootView, id);
      if (openCameraText == null) {
        break missingId;
      }

      // Reaching here means all ten lookups returned non-null. The cast still requires the root
      // passed in to be a CardView.
      return new FragmentAuthenticationPosBinding((CardView) rootView, authenticationCheckBox,
          livePhotoCard, agentNameInput, openCameraIcon, photoImage, agentNameLayout,
          openCameraLayout, agentNameText, declarationText, openCameraText);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
