/*
 * Hosts one PIN screen as a child fragment, chosen by the tag this container was added under: the
 * change form or the OTP step of a reset. newInstance stores its flag in a static field, so every
 * instance shares it, and initViews reads it later when it builds the change form.
 */
package com.norlanex.common.view.ui.home.pinchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlanex.common.view.R;
import com.norlanex.core.base.BaseFragment;

public class PinChangeContainerFragment extends BaseFragment {
    public static boolean isResetFlow;

    @Override
    protected void initViews(View view) {
        // Only the tags "PinChangeFragment" and "ResetPinFragment" put a child in; any other tag
        // leaves the container empty.
        String tagname = getTag();
        switch (tagname) {
            case "PinChangeFragment":
                showChildFragment(PinChangeFragment.newInstance(isResetFlow), "FG_VODA_PIN_CHANGE");
                return;
            case "ResetPinFragment":
                showChildFragment(PinResetOtpFragment.newInstance(), "FG_VODA_PIN_RESET");
                return;
            default:
                return;
        }
    }

    private void showChildFragment(BaseFragment fragment, String tag) {
        // Nothing is shown while the fragment isn't active, and a missing child manager is only
        // logged.
        if (isFragmentActive()) {
            try {
                getChildFragmentManagerOrThrow().beginTransaction().replace(R.id.vodaIdeaContainer, fragment, tag).commit();
            } catch (IllegalAccessException e) {
                this.logger.info("getSafeChildFragmentManager is NULL :" + e.getLocalizedMessage());
            }
        }
    }

    public static PinChangeContainerFragment newInstance(boolean value) {
        PinChangeContainerFragment fragment = new PinChangeContainerFragment();
        isResetFlow = value;
        return fragment;
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_pin_change, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
