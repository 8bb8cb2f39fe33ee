/*
 * Assigns GrossAddDSEFragment's llContainer from the root view by id and sets it back to null on
 * unbind.
 */
package com.norlanex.smartret.ui.home.selfdashboard.gross;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class GrossAddDSEFragment_ViewBinding implements Unbinder {
  private GrossAddDSEFragment target;

  public GrossAddDSEFragment_ViewBinding(GrossAddDSEFragment target, View source) {
    this.target = target;

    // Throws if llContainer is missing from the layout or is not a LinearLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GrossAddDSEFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
