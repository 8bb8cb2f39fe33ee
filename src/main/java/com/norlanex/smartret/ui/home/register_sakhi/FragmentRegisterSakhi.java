/*
 * Declares an abstract fragment with a send button, a number input and an error label, bound by id
 * through ButterKnife; subclasses must supply the text-watcher and click handlers and initViews.
 */
package com.norlanex.smartret.ui.home.register_sakhi;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.smartret.R;

public abstract class FragmentRegisterSakhi extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * The fields are package-private so that FragmentRegisterSakhi_ViewBinding in the same package
     * can assign and clear them directly.
     */
    @BindView(R.id.btnSend)
    Button btnSend;

    @BindView(R.id.et_sakhi_msisdn)
    EditText et_sakhi_msisdn;

    @BindView(R.id.tv_sakhi_error)
    TextView tv_sakhi_error;

    protected abstract void initViews(View view);
}
