/*
 * Connects a CartTransactionFragment to its inflated layout and releases it again. The constructor
 * resolves sixteen views by resource id within the source view and writes each one into the
 * same-named fragment field. unbind reverses this by nulling every field that was assigned. Both
 * methods touch the same sixteen fields, so any view field added to the fragment needs a line in
 * each.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.Cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class CartTransactionFragment_ViewBinding implements Unbinder {
    private CartTransactionFragment target;

    /**
     * Lookups run one after another, so the first missing id or wrongly typed view stops binding
     * there and later fields stay unassigned. Utils.findRequiredViewAsType does both checks, and
     * the quoted field name only appears in its failure message.
     */
    public CartTransactionFragment_ViewBinding(CartTransactionFragment target, View source) {
        this.target = target;

        target.lvTransactionStatus = Utils.findRequiredViewAsType(source, R.id.lv_transaction_status, "field 'lvTransactionStatus'", LinearLayout.class);
        target.tvFinalAmountRecharge = Utils.findRequiredViewAsType(source, R.id.tv_final_amount_recharge, "field 'tvFinalAmountRecharge'", TextView.class);
        target.tvRVStatus = Utils.findRequiredViewAsType(source, R.id.tvRVStatus, "field 'tvRVStatus'", TextView.class);
        target.tvSimUp = Utils.findRequiredViewAsType(source, R.id.tvSimUp, "field 'tvSimUp'", TextView.class);
        target.tv4GEnabled = Utils.findRequiredViewAsType(source, R.id.tv4GEnabled, "field 'tv4GEnabled'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
        target.btnSimUpgrade = Utils.findRequiredViewAsType(source, R.id.btn_sim_upgrade, "field 'btnSimUpgrade'", Button.class);
        target.llBckBtns = Utils.findRequiredViewAsType(source, R.id.ll_bck_btns, "field 'llBckBtns'", LinearLayout.class);
        target.ivChillerIcon = Utils.findRequiredViewAsType(source, R.id.iv_chiller_icon, "field 'ivChillerIcon'", ImageView.class);
        target.tvChillerDesc = Utils.findRequiredViewAsType(source, R.id.tv_chiller_desc, "field 'tvChillerDesc'", TextView.class);
        target.btChillerNo = Utils.findRequiredViewAsType(source, R.id.bt_chiller_no, "field 'btChillerNo'", Button.class);
        target.btChillerYes = Utils.findRequiredViewAsType(source, R.id.bt_chiller_yes, "field 'btChillerYes'", Button.class);
        target.llCmp = Utils.findRequiredViewAsType(source, R.id.ll_cmp, "field 'llCmp'", LinearLayout.class);
        // The class argument must match the field's declared type. For this field that is
        // RelativeLayout, and the view in the layout has to be one too.
        target.llChillerButtons = Utils.findRequiredViewAsType(source, R.id.ll_chiller_buttons, "field 'llChillerButtons'", RelativeLayout.class);
        target.rlChillerRevised = Utils.findRequiredViewAsType(source, R.id.rl_chiller_revised, "field 'rlChillerRevised'", RelativeLayout.class);
    }

    /**
     * The binding may be released only once. The first call keeps a local copy of the fragment,
     * clears the stored reference, and nulls the fields through the copy. A second call therefore
     * sees a null reference and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        CartTransactionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvTransactionStatus = null;
        target.tvFinalAmountRecharge = null;
        target.tvRVStatus = null;
        target.tvSimUp = null;
        target.tv4GEnabled = null;
        target.llInfo = null;
        target.btnRetry = null;
        target.btnSimUpgrade = null;
        target.llBckBtns = null;
        target.ivChillerIcon = null;
        target.tvChillerDesc = null;
        target.btChillerNo = null;
        target.btChillerYes = null;
        target.llCmp = null;
        target.llChillerButtons = null;
        target.rlChillerRevised = null;
    }
}
