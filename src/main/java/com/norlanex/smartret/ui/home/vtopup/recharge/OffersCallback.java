/*
 * Receives the e-shop offers for a number on the Vodafone path and moves on to
 * VodaRechargeFragment, hiding the progress indicator first. It keeps the fragment, the host
 * activity and the best-offer result given at construction. Its work is posted to the UI thread
 * only while that activity is not finishing.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import com.norlanex.core.api.ApiCallback;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;

class OffersCallback implements ApiCallback<EShopOffers> {
    final FragmentMSISDN fragment;
    final BaseActivity activity;
    final BestOfferVoda voda;

    OffersCallback(FragmentMSISDN fragment1,
                   BaseActivity activity1,
                   BestOfferVoda voda1) {
        fragment = fragment1;
        activity = activity1;
        voda = voda1;
    }

    @Override
    public void onSuccess(final EShopOffers offers) {
        if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideProgress();
                if (offers != null) {
                    String statusCode =
                            fragment.getStatus(offers.getExceptionCode());
                    // A success status opens the recharge screen and returns. Any other status, or
                    // a null body, falls through and opens it with the same offers.
                    if (statusCode.equalsIgnoreCase("success")) {
                        fragment.openVodaRecharge(voda,
                                offers);
                        return;
                    }
                }
                fragment.openVodaRecharge(voda, offers);
            }
        });
    }

    @Override
    public void onFailure(String error) {
        if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideProgress();
                // A failed call still opens the recharge screen, passing null for the offers.
                fragment.openVodaRecharge(voda, null);
            }
        });
    }
}
