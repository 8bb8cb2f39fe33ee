/*
 * Bottom sheet offering three services: TAFCOP reverification, eKYC reverification and SIMEX. Each
 * row click runs access-right, POS-blacklist and terminal-code checks, then starts RvActivity or
 * SimexMainActivity, or reports a refusal through the host activity's NavigationListener; every
 * click path ends by closing the sheet. onCreate loads the shared SmartUser and a
 * UserDetailsViewModel whose loading state drives the progress indicator. initViews hides rows the
 * user is not enabled for and asks the view model to sync entity details for the SERVICES request
 * type.
 */
package com.norlanex.smartret.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseBottomSheetDialogFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.login.utils.AccessRights;
import com.norlanex.login.utils.PosValidator;
import com.norlanex.login.utils.UserDetailsViewModel;
import com.norlanex.rv.ui.RvActivity;
import com.norlanex.simexmodule.storyboard.SimexMainActivity;
import com.norlanex.smartret.R;

import org.apache.log4j.Logger;

public class ServiceFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach from the host activity; refusal messages go to its openUrl.
     */
    private NavigationListener callback;

    private SmartUser user;

    private RelativeLayout tafcopLayout;
    private RelativeLayout simexLayout;
    private RelativeLayout ekycLayout;
    private UserDetailsViewModel viewModel;


    /**
     * Without SIMEX rights, shows a not-authorized message whose wording depends on
     * EntityUtils.isSbaEntity. With rights, a blocked POS whose SIMEX module is blacklisted gets
     * the blacklist message; otherwise SIMEX opens only when the terminal code and retailer
     * address both pass.
     */
    private void checkSimex() {

        if (AccessRights.hasAccess("SIMEX")) {
            if (user.isPosBlocked() && AccessRights.isModuleBlackListed("SIMEX")) {
                callback.openUrl(getString(R.string.simex_pos_blacklist_error_msg));
            } else {
                if (isTermCodeValid("Simex")) {
                    openSimex();

                }
            }
        } else {
            String msg = getString(EntityUtils.isSbaEntity() ? R.string.msg_user_not_auth_for_simex : R.string.msg_user_not_auth_for_activation_simex);
            callback.openUrl(msg);
        }

        dismiss();

    }

    /**
     * Returns false when the base activity is missing or finishing. An invalid terminal code shows
     * an alert naming type, for example "Simex", and returns false; otherwise the retailer address
     * check's result is returned as is.
     */
    private boolean isTermCodeValid(String type) {

        BaseActivity mActivity = getBaseActivity();
        if (mActivity != null && !mActivity.isFinishing()) {
            PosValidator posValidator = new PosValidator(mActivity);
            boolean valid = posValidator.isTermCodeValid();
            if (!valid) {
                String textString = String.format(getString(R.string.msg_invalid_term_code), type);
                CommonUtils.showPositiveDialog(mActivity, getString(R.string.alert), textString, null);
                return false;
            }

            return posValidator.isRetailerAddressValid();
        }

        return false;
    }

    private void setLoading(Boolean isLoading) {

        if (isLoading) {

            showLoading();
        } else {
            hideLoading();
        }

    }

    private void startReverification(boolean isEkyc, boolean showNotAuthorizedMessage) {

        // The flag carries the matching access right from onClick; without it the
        // no-activation-rights message is sent and no further checks run.
        if (!showNotAuthorizedMessage) {
            callback.openUrl(getString(R.string.rv_not_allowed_pos_no_activation_rights));
        } else {
            if (isTermCodeValid("Reverification")) {
                // Refuses only when the POS is blocked and the ACT module is blacklisted; either
                // one alone still proceeds.
                if (!user.isPosBlocked() || !AccessRights.isModuleBlackListed("ACT")) {
                    if (isEkyc) {
                        // eKYC reverification needs a valid eKYC uid; without one the back stack
                        // is cleared instead of starting RvActivity.
                        if (CommonUtils.isValidString(user.getEkycUid())) {
                            startActivity(new Intent(getBaseActivity(), RvActivity.class).putExtra("isEkycRv", true));
                        } else {
                            callback.clearBackStack();
                        }
                    } else {

                        startActivity(new Intent(getBaseActivity(), RvActivity.class).putExtra("isEkycRv", false));
                    }
                } else {
                    callback.openUrl(getString(R.string.rv_not_allowed_pos_blacklisted));
                }
            }
        }

        // Reached on every path, including after an invalid terminal code whose alert was shown on
        // the activity.
        dismiss();
    }


    public static ServiceFragment newInstance(String title) {

        ServiceFragment fragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The TAFCOP row follows the user's flag alone, while the eKYC row needs both the flag and a
     * valid eKYC uid. The SIMEX row's visibility is not changed here.
     */
    private void updateVisibility() {

        if (user.isTafcopEnabled()) {
            tafcopLayout.setVisibility(View.VISIBLE);
        } else {
            tafcopLayout.setVisibility(View.GONE);
        }

        if (user.isRvEKYCEnabled() && CommonUtils.isValidString(user.getEkycUid())) {
            ekycLayout.setVisibility(View.VISIBLE);
        } else {
            ekycLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitialize() {


    }

    @Override
    protected void initViews(View view) {


        // Relies on the SmartUser loaded in onCreate; the sync that follows reports progress
        // through the loading LiveData observed in observeData.
        updateVisibility();

        viewModel.fetchSyncEntityDetails(UserDetailsViewModel.REQUEST_TYPE.SERVICES.name());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A plain cast, so a host that does not implement NavigationListener fails here with
        // ClassCastException.
        callback = (NavigationListener) getBaseActivity();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rlTafcopRv:
                // TAFCOP row: non-eKYC reverification, gated by the PREDKYCNormalCYN right.
                startReverification(false, AccessRights.hasAccess("PREDKYCNormalCYN"));
                break;
            case R.id.rlSimEx:
                checkSimex();
                break;
            case R.id.rlEkycRv:
                // eKYC row: gated by the PREEKYCNormalCYN right.
                startReverification(true, AccessRights.hasAccess("PREEKYCNormalCYN"));
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SmartUser.getInstance();
        logger = Logger.getLogger(getClass().getSimpleName());
        // Scoped to this fragment, and observed right away with the fragment as lifecycle owner,
        // before any view exists.
        viewModel = new ViewModelProvider(this).get(UserDetailsViewModel.class);
        observeData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.service_fragment_layout, container, false);
        tafcopLayout = view.findViewById(R.id.rlTafcopRv);
        simexLayout = view.findViewById(R.id.rlSimEx);
        ekycLayout = view.findViewById(R.id.rlEkycRv);

        tafcopLayout.setOnClickListener(this);
        simexLayout.setOnClickListener(this);
        ekycLayout.setOnClickListener(this);

        return view;
    }

    private void observeData() {

        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            // true shows and false hides the base class's loading indicator.
            setLoading(isLoading);
        });
    }

    private void openSimex() {

        startActivityWithExtras(SimexMainActivity.class, null);
    }
}
