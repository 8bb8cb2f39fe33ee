/*
 * Connects each view field of RechargeSuccessfulFragment to its view in the inflated layout, then
 * clears them again. The constructor runs once per bind and looks up every field by the id that
 * shares its name. unbind sets the same fields to null and forgets the fragment, so the views can
 * be collected once the fragment's view is gone. Both lists must name the same fields: a field
 * that is bound but not cleared keeps its view alive.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

/**
 * ButterKnife binder for RechargeSuccessfulFragment (what its annotation processor would generate):
 * fills the view fields from fragment_recharge_sucess, each field under the id of its own name,
 * and clears them on unbind.
 */
public class RechargeSuccessfulFragment_ViewBinding implements Unbinder {
    /**
     * Held only between bind and unbind; null afterwards marks the bindings as cleared.
     */
    private RechargeSuccessfulFragment target;

    /**
     * source is the root view the fragment inflated, and every lookup searches under it.
     */
    public RechargeSuccessfulFragment_ViewBinding(RechargeSuccessfulFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view is of another class; the quoted field name goes into that message.
        target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
        target.btnSimUpgrade = Utils.findRequiredViewAsType(source, R.id.btnSimUpgrade, "field 'btnSimUpgrade'", Button.class);
        target.btnRefer = Utils.findRequiredViewAsType(source, R.id.btnRefer, "field 'btnRefer'", Button.class);
        // The right-hand icons come in a main, an add-on and a round-up set, like the row layouts
        // and text views below.
        target.iv_addon_recharge_right = Utils.findRequiredViewAsType(source, R.id.iv_addon_recharge_right, "field 'iv_addon_recharge_right'", ImageView.class);
        target.iv_chillar_recharge_right = Utils.findRequiredViewAsType(source, R.id.iv_chillar_recharge_right, "field 'iv_chillar_recharge_right'", ImageView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        target.ivApp1 = Utils.findRequiredViewAsType(source, R.id.ivApp1, "field 'ivApp1'", ImageView.class);
        target.ivApp2 = Utils.findRequiredViewAsType(source, R.id.ivApp2, "field 'ivApp2'", ImageView.class);
        // Three row layouts, matched by prefix with their title, success and inconvenience texts.
        target.lyt_recharge = Utils.findRequiredViewAsType(source, R.id.lyt_recharge, "field 'lyt_recharge'", LinearLayout.class);
        target.lyt_addon_recharge = Utils.findRequiredViewAsType(source, R.id.lyt_addon_recharge, "field 'lyt_addon_recharge'", LinearLayout.class);
        target.lyt_chillar_recharge = Utils.findRequiredViewAsType(source, R.id.lyt_chillar_recharge, "field 'lyt_chillar_recharge'", LinearLayout.class);
        target.tv_inconvnce = Utils.findRequiredViewAsType(source, R.id.tv_inconvnce, "field 'tv_inconvnce'", TextView.class);
        target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
        target.tv_rechrge_success = Utils.findRequiredViewAsType(source, R.id.tv_rechrge_success, "field 'tv_rechrge_success'", TextView.class);
        target.tv_addon_recharge = Utils.findRequiredViewAsType(source, R.id.tv_addon_recharge, "field 'tv_addon_recharge'", TextView.class);
        target.tv_addon_rechrge_success = Utils.findRequiredViewAsType(source, R.id.tv_addon_rechrge_success, "field 'tv_addon_rechrge_success'", TextView.class);
        target.tv_addon_recharge_inconvnce = Utils.findRequiredViewAsType(source, R.id.tv_addon_recharge_inconvnce, "field 'tv_addon_recharge_inconvnce'", TextView.class);
        target.tv_chillar_recharge = Utils.findRequiredViewAsType(source, R.id.tv_chillar_recharge, "field 'tv_chillar_recharge'", TextView.class);
        target.tv_chillar_rechrge_success = Utils.findRequiredViewAsType(source, R.id.tv_chillar_rechrge_success, "field 'tv_chillar_rechrge_success'", TextView.class);
        target.tv_chillar_recharge_inconvnce = Utils.findRequiredViewAsType(source, R.id.tv_chillar_recharge_inconvnce, "field 'tv_chillar_recharge_inconvnce'", TextView.class);
        // The requested class must match each view in the layout, or the lookup fails at bind time
        // instead of at first use.
        target.cbApp1 = Utils.findRequiredViewAsType(source, R.id.cbApp1, "field 'cbApp1'", CheckBox.class);
        target.cbApp2 = Utils.findRequiredViewAsType(source, R.id.cbApp2, "field 'cbApp2'", CheckBox.class);
        // These are the androidx CardView class, so the layout must use that class for these ids.
        target.cvTop = Utils.findRequiredViewAsType(source, R.id.cvTop, "field 'cvTop'", CardView.class);
        target.cvRefer = Utils.findRequiredViewAsType(source, R.id.cvRefer, "field 'cvRefer'", CardView.class);
        target.tvRechargeStatus = Utils.findRequiredViewAsType(source, R.id.tvRechargeStatus, "field 'tvRechargeStatus'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvTitleRefer = Utils.findRequiredViewAsType(source, R.id.tvTitleRefer, "field 'tvTitleRefer'", TextView.class);
        target.tvApp1 = Utils.findRequiredViewAsType(source, R.id.tvApp1, "field 'tvApp1'", TextView.class);
        target.tvApp2 = Utils.findRequiredViewAsType(source, R.id.tvApp2, "field 'tvApp2'", TextView.class);
        target.tvApp3 = Utils.findRequiredViewAsType(source, R.id.tvApp3, "field 'tvApp3'", TextView.class);
        target.tvApp4 = Utils.findRequiredViewAsType(source, R.id.tvApp4, "field 'tvApp4'", TextView.class);
        target.tvErwMsg = Utils.findRequiredViewAsType(source, R.id.tvErwMsg, "field 'tvErwMsg'", TextView.class);
        target.tvCustNum = Utils.findRequiredViewAsType(source, R.id.tvCustNum, "field 'tvCustNum'", TextView.class);
    }

    @Override
    public void unbind() {
        // Keeps a local copy so the field can be cleared before the views are.
        RechargeSuccessfulFragment target = this.target;
        // A second unbind fails loudly instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fragment first makes any repeat call hit the check above.
        this.target = null;
        // Every field set in the constructor is nulled here; a field added to the constructor
        // needs a matching line below.
        target.ivSuccess = null;
        target.btn_retry = null;
        target.btnSimUpgrade = null;
        target.btnRefer = null;
        target.iv_addon_recharge_right = null;
        target.iv_chillar_recharge_right = null;
        target.iv_right = null;
        target.ivApp1 = null;
        target.ivApp2 = null;
        target.lyt_recharge = null;
        target.lyt_addon_recharge = null;
        target.lyt_chillar_recharge = null;
        target.tv_inconvnce = null;
        target.tv_recharge = null;
        target.tv_rechrge_success = null;
        target.tv_addon_recharge = null;
        target.tv_addon_rechrge_success = null;
        target.tv_addon_recharge_inconvnce = null;
        target.tv_chillar_recharge = null;
        target.tv_chillar_rechrge_success = null;
        target.tv_chillar_recharge_inconvnce = null;
        target.cbApp1 = null;
        target.cbApp2 = null;
        target.cvTop = null;
        target.cvRefer = null;
        target.tvRechargeStatus = null;
        target.tvStatus = null;
        target.tvTitleRefer = null;
        target.tvApp1 = null;
        target.tvApp2 = null;
        target.tvApp3 = null;
        target.tvApp4 = null;
        target.tvErwMsg = null;
        target.tvCustNum = null;
    }
}
