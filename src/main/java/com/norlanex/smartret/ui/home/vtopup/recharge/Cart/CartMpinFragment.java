/*
 * A fragment that holds six view fields, which CartMpinFragment_ViewBinding assigns directly. The
 * fields are package-private so that class can reach them. initViews has an empty body, so this
 * class itself sets no text, listener or state on any of these views.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.Cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.smartret.R;

public class CartMpinFragment extends BaseFragment {
    @BindView(R.id.tv_confrm_rchrg_msg)
    TextView tvConfrmRchrgMsg;

    @BindView(R.id.btn_cnfrm)
    Button btnCnfrm;

    @BindView(R.id.et_pin)
    EditText etPin;

    @BindView(R.id.ib_show_pin)
    ImageButton ibShowPin;

    @BindView(R.id.ll_showpass)
    LinearLayout llShowpass;

    @BindView(R.id.fl_rechrges)
    FrameLayout flRechrges;

    public CartMpinFragment() {
    }

    @Override
    protected void initViews(View v) {

    }
}
