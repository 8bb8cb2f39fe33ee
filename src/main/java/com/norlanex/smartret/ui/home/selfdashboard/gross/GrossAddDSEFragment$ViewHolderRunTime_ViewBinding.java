/*
 * Binds the nine views of the run-rate card holder and clears them on unbind: a current text, a
 * required text and an arrow image for each of three rows. Lookups throw if an id is missing or
 * the view has the wrong type. unbind can run once; a second call throws.
 */
package com.norlanex.smartret.ui.home.selfdashboard.gross;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class GrossAddDSEFragment$ViewHolderRunTime_ViewBinding implements Unbinder {
  private GrossAddDSEFragment.ViewHolderRunTime target;

  public GrossAddDSEFragment$ViewHolderRunTime_ViewBinding(GrossAddDSEFragment.ViewHolderRunTime target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the card layout lacks the id, so the layout and the
    // field list must change together.
    target.tvMNPCurrent = Utils.findRequiredViewAsType(source, R.id.tvMNPCurrent, "field 'tvMNPCurrent'", TextView.class);
    target.tvMNPRequired = Utils.findRequiredViewAsType(source, R.id.tvMNPRequired, "field 'tvMNPRequired'", TextView.class);
    target.tvNormalCurrent = Utils.findRequiredViewAsType(source, R.id.tvNormalCurrent, "field 'tvNormalCurrent'", TextView.class);
    target.tvNormalRequired = Utils.findRequiredViewAsType(source, R.id.tvNormalRequired, "field 'tvNormalRequired'", TextView.class);
    target.tvChoiceCurrent = Utils.findRequiredViewAsType(source, R.id.tvChoiceCurrent, "field 'tvChoiceCurrent'", TextView.class);
    target.tvChoiceRequired = Utils.findRequiredViewAsType(source, R.id.tvChoiceRequired, "field 'tvChoiceRequired'", TextView.class);
    // The arrow images are bound after the text views, but the order has no effect because each
    // lookup is independent.
    target.ivMNP = Utils.findRequiredViewAsType(source, R.id.ivMNP, "field 'ivMNP'", ImageView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.ivNormal, "field 'ivNormal'", ImageView.class);
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoice, "field 'ivChoice'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as used, so a repeat unbind throws instead of
    // nulling the fields twice.
    GrossAddDSEFragment.ViewHolderRunTime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMNPCurrent = null;
    target.tvMNPRequired = null;
    target.tvNormalCurrent = null;
    target.tvNormalRequired = null;
    target.tvChoiceCurrent = null;
    target.tvChoiceRequired = null;
    target.ivMNP = null;
    target.ivNormal = null;
    target.ivChoice = null;
  }
}
