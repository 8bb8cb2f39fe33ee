/*
 * Connects a CartMpinFragment to its layout and later releases it. The constructor looks up each
 * of the six views by resource id inside the source view and stores it in the matching fragment
 * field. unbind drops the fragment reference and nulls the same six fields, and a second call
 * throws.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.Cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class CartMpinFragment_ViewBinding implements Unbinder {
    private CartMpinFragment target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is absent or
     * the view has a different class. The quoted field name is passed only so that failure message
     * can say which field could not be bound.
     */
    public CartMpinFragment_ViewBinding(CartMpinFragment target, View source) {
        this.target = target;

        target.tvConfrmRchrgMsg = Utils.findRequiredViewAsType(source, R.id.tv_confrm_rchrg_msg, "field 'tvConfrmRchrgMsg'", TextView.class);
        target.btnCnfrm = Utils.findRequiredViewAsType(source, R.id.btn_cnfrm, "field 'btnCnfrm'", Button.class);
        target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", EditText.class);
        target.ibShowPin = Utils.findRequiredViewAsType(source, R.id.ib_show_pin, "field 'ibShowPin'", ImageButton.class);
        target.llShowpass = Utils.findRequiredViewAsType(source, R.id.ll_showpass, "field 'llShowpass'", LinearLayout.class);
        target.flRechrges = Utils.findRequiredViewAsType(source, R.id.fl_rechrges, "field 'flRechrges'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CartMpinFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind call finds null above
        // and throws instead of running again.
        this.target = null;

        target.tvConfrmRchrgMsg = null;
        target.btnCnfrm = null;
        target.etPin = null;
        target.ibShowPin = null;
        target.llShowpass = null;
        target.flRechrges = null;
    }
}
