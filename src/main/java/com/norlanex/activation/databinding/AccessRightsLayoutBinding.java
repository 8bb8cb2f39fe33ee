/*
 * Holds typed references to the checkbox and two chip groups of an already-inflated access-rights
 * layout. bind looks each child up by id in a fixed order and passes all three to the private
 * constructor. If any child is absent it throws instead, so a built instance never has a null
 * field.
 */
package com.norlanex.activation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.norlanex.activation.R;

public final class AccessRightsLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox allAccessCheckBox;

  @NonNull
  public final ChipGroup accessRightsGroup;

  @NonNull
  public final ChipGroup disabledAccessRightsGroup;

  private AccessRightsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox allAccessCheckBox,
      @NonNull ChipGroup accessRightsGroup, @NonNull ChipGroup disabledAccessRightsGroup) {
    this.rootView = rootView;
    this.allAccessCheckBox = allAccessCheckBox;
    this.accessRightsGroup = accessRightsGroup;
    this.disabledAccessRightsGroup = disabledAccessRightsGroup;
  }

  /**
   * Requires rootView to be a LinearLayout, since the cast at the return throws ClassCastException
   * otherwise. All three lookups run before that cast, so a missing child is reported first.
   */
  @NonNull
  public static AccessRightsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view, so only
    // the first missing view is named. For example, when cg_access_rights is absent,
    // cg_disabled_access_rights is never searched.
    missingId: {
      id = R.id.cb_all_access;
      AppCompatCheckBox allAccessCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allAccessCheckBox == null) {
        break missingId;
      }

      id = R.id.cg_access_rights;
      ChipGroup accessRightsGroup = ViewBindings.findChildViewById(rootView, id);
      if (accessRightsGroup == null) {
        break missingId;
      }

      id = R.id.cg_disabled_access_rights;
      ChipGroup disabledAccessRightsGroup = ViewBindings.findChildViewById(rootView, id);
      if (disabledAccessRightsGroup == null) {
        break missingId;
      }

      return new AccessRightsLayoutBinding((LinearLayout) rootView, allAccessCheckBox,
          accessRightsGroup, disabledAccessRightsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
