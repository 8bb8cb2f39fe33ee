/*
 * Screen contract for the dashboard presenter: the screen supplies the host activity and the
 * balance-fetch state, and receives items, offers, balance, server date and error signals, with
 * the result calls made inside runOnUiThread blocks.
 */
package com.norlanex.smartret.ui.home.vodaDashboard;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.MvpView;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.model.VILVodaDashboardItems;

interface VodaDashboardView extends MvpView {
    BaseActivity getHostActivity();

    void showDashboardItems(VILVodaDashboardItems VILVodaDashboardItems);

    void onBestOfferSuccess(BestOfferVoda offerVoda);

    void setContactSyncEligible(boolean contactSyncEligible);

    void showDashboardError();

    /**
     * When false, balance requests neither show loading nor hide the balance progress.
     */
    boolean isFetchingBalance();

    void showOfferResult(BestOfferVoda offerVoda, EShopOffers eShopOffers);

    void hideBalanceProgress();

    void showBalance(String balance,String brand);

    void showServerDate(String serverDateTime);
}
