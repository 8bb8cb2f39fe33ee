/*
 * Binds each view field of the monthly gross-add card holder to a view in a card layout, and later
 * releases those views. The constructor looks up every id under the given source view and casts it
 * to the field's type. unbind drops the holder reference and nulls every field. Construction must
 * come before unbind, and unbind may run only once per binding object. Each field written here
 * needs a matching view in whatever layout is passed as source, so ids added to or removed from
 * the card layout must be kept in step with this list and with the holder's annotated fields.
 */
package com.norlanex.smartret.ui.home.selfdashboard.gross;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

/**
 * Implements Butter Knife's Unbinder so the holder's views can be detached; it keeps the holder
 * only until unbind runs.
 */
public class GrossAddDSEFragment$ViewHolderMonthly_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private GrossAddDSEFragment.ViewHolderMonthly target;

  /**
   * Fills the target's fields from views under source. findRequiredViewAsType throws if an id is
   * absent under source or the view is not of the requested class, and the quoted field text goes
   * into that error message. A layout missing any of these ids therefore fails here rather than
   * later with a null field.
   */
  public GrossAddDSEFragment$ViewHolderMonthly_ViewBinding(GrossAddDSEFragment.ViewHolderMonthly target,
      View source) {
    // Stored before the lookups so unbind can reach the same holder.
    this.target = target;

    target.tvMonthlyMNPMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyMNPMTD, "field 'tvMonthlyMNPMTD'", TextView.class);
    target.tvMonthlyMNPLMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyMNPLMTD, "field 'tvMonthlyMNPLMTD'", TextView.class);
    target.tvMonthlyMNPLM = Utils.findRequiredViewAsType(source, R.id.tvMonthlyMNPLM, "field 'tvMonthlyMNPLM'", TextView.class);
    target.ivMonthlyMNP = Utils.findRequiredViewAsType(source, R.id.ivMonthlyMNP, "field 'ivMonthlyMNP'", ImageView.class);
    target.tvMonthlyNormalMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyNormalMTD, "field 'tvMonthlyNormalMTD'", TextView.class);
    target.tvMonthlyNormalLMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyNormalLMTD, "field 'tvMonthlyNormalLMTD'", TextView.class);
    target.tvMonthlyNormalLM = Utils.findRequiredViewAsType(source, R.id.tvMonthlyNormalLM, "field 'tvMonthlyNormalLM'", TextView.class);
    target.ivMonthlyNormal = Utils.findRequiredViewAsType(source, R.id.ivMonthlyNormal, "field 'ivMonthlyNormal'", ImageView.class);
    target.tvMonthlyChoiceMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceMTD, "field 'tvMonthlyChoiceMTD'", TextView.class);
    target.tvMonthlyChoiceLMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMTD, "field 'tvMonthlyChoiceLMTD'", TextView.class);
    target.tvMonthlyChoiceLM = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLM, "field 'tvMonthlyChoiceLM'", TextView.class);
    target.ivMonthlyChoice = Utils.findRequiredViewAsType(source, R.id.ivMonthlyChoice, "field 'ivMonthlyChoice'", ImageView.class);
    target.tvMonthlyChoiceMTDTotal = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceMTDTotal, "field 'tvMonthlyChoiceMTDTotal'", TextView.class);
    target.tvMonthlyChoiceLMTDTotal = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMTDTotal, "field 'tvMonthlyChoiceLMTDTotal'", TextView.class);
    target.tvMonthlyChoiceLMTotal = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMTotal, "field 'tvMonthlyChoiceLMTotal'", TextView.class);
    target.ivMonthlyTotal = Utils.findRequiredViewAsType(source, R.id.ivMonthlyTotal, "field 'ivMonthlyTotal'", ImageView.class);
    target.tvMonthlyMTDVerify = Utils.findRequiredViewAsType(source, R.id.tvMonthlyMTDVerify, "field 'tvMonthlyMTDVerify'", TextView.class);
    target.tvMonthlyLMTDVerify = Utils.findRequiredViewAsType(source, R.id.tvMonthlyLMTDVerify, "field 'tvMonthlyLMTDVerify'", TextView.class);
    target.tvMonthlyLMVerify = Utils.findRequiredViewAsType(source, R.id.tvMonthlyLMVerify, "field 'tvMonthlyLMVerify'", TextView.class);
    // The id is written in snake case while the field is camel case; the quoted text names the
    // field, not the id.
    target.tvUlFr = Utils.findRequiredViewAsType(source, R.id.tv_ul_fr, "field 'tvUlFr'", TextView.class);
    target.tvMonthlyChoiceMTDULFR = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceMTDULFR, "field 'tvMonthlyChoiceMTDULFR'", TextView.class);
    target.ivMonthlyULFR = Utils.findRequiredViewAsType(source, R.id.ivMonthlyULFR, "field 'ivMonthlyULFR'", ImageView.class);
    target.tvMonthlyChoiceLMTDULFR = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMTDULFR, "field 'tvMonthlyChoiceLMTDULFR'", TextView.class);
    target.tvMonthlyChoiceLMULFR = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMULFR, "field 'tvMonthlyChoiceLMULFR'", TextView.class);
    // From here on, the ids place underscores differently from the field names, for example
    // tvMonthlyChoiceLMTDUL_RECG for tvMonthlyChoiceLMTDULRECG. Renaming either side means editing
    // the id argument and the field separately.
    target.tvULRECG = Utils.findRequiredViewAsType(source, R.id.tvULRECG, "field 'tvULRECG'", TextView.class);
    target.tvMonthlyChoiceMTDULRECG = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceMTD_ULRECG, "field 'tvMonthlyChoiceMTDULRECG'", TextView.class);
    target.ivMonthlyULRECG = Utils.findRequiredViewAsType(source, R.id.ivMonthly_ULRECG, "field 'ivMonthlyULRECG'", ImageView.class);
    target.tvMonthlyChoiceLMTDULRECG = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMTDUL_RECG, "field 'tvMonthlyChoiceLMTDULRECG'", TextView.class);
    target.tvMonthlyChoiceLMULRECG = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMUL_RECG, "field 'tvMonthlyChoiceLMULRECG'", TextView.class);
    target.tvFRC = Utils.findRequiredViewAsType(source, R.id.tvFRC, "field 'tvFRC'", TextView.class);
    target.tvMonthlyChoiceMTDFRC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceMTD_FRC, "field 'tvMonthlyChoiceMTDFRC'", TextView.class);
    target.ivMonthlyFRC = Utils.findRequiredViewAsType(source, R.id.ivMonthly_FRC, "field 'ivMonthlyFRC'", ImageView.class);
    target.tvMonthlyChoiceLMTDFRC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLMTD_FRC, "field 'tvMonthlyChoiceLMTDFRC'", TextView.class);
    target.tvMonthlyChoiceLMFRC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyChoiceLM_FRC, "field 'tvMonthlyChoiceLMFRC'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing it, so the fields can still be nulled afterwards;
    // a second call finds null and throws IllegalStateException.
    GrossAddDSEFragment.ViewHolderMonthly target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder no longer references views of the released layout, and any later use
    // of the holder sees null fields.
    target.tvMonthlyMNPMTD = null;
    target.tvMonthlyMNPLMTD = null;
    target.tvMonthlyMNPLM = null;
    target.ivMonthlyMNP = null;
    target.tvMonthlyNormalMTD = null;
    target.tvMonthlyNormalLMTD = null;
    target.tvMonthlyNormalLM = null;
    target.ivMonthlyNormal = null;
    target.tvMonthlyChoiceMTD = null;
    target.tvMonthlyChoiceLMTD = null;
    target.tvMonthlyChoiceLM = null;
    target.ivMonthlyChoice = null;
    target.tvMonthlyChoiceMTDTotal = null;
    target.tvMonthlyChoiceLMTDTotal = null;
    target.tvMonthlyChoiceLMTotal = null;
    target.ivMonthlyTotal = null;
    target.tvMonthlyMTDVerify = null;
    target.tvMonthlyLMTDVerify = null;
    target.tvMonthlyLMVerify = null;
    target.tvUlFr = null;
    target.tvMonthlyChoiceMTDULFR = null;
    target.ivMonthlyULFR = null;
    target.tvMonthlyChoiceLMTDULFR = null;
    target.tvMonthlyChoiceLMULFR = null;
    target.tvULRECG = null;
    target.tvMonthlyChoiceMTDULRECG = null;
    target.ivMonthlyULRECG = null;
    target.tvMonthlyChoiceLMTDULRECG = null;
    target.tvMonthlyChoiceLMULRECG = null;
    target.tvFRC = null;
    target.tvMonthlyChoiceMTDFRC = null;
    target.ivMonthlyFRC = null;
    target.tvMonthlyChoiceLMTDFRC = null;
    target.tvMonthlyChoiceLMFRC = null;
  }
}
