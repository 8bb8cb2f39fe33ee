package com.norlanex.smartret.ui.home.vtopup.recharge;

import com.norlanex.smartret.model.BestOfferModel;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.model.EShopOffersIdea;

/**
 * A recharge offers screen (Idea or Vodafone). onActionRequested rebuilds its offer pages once the
 * offers have loaded; the offer pages hand the picked offer back through the select methods, each
 * screen taking the kind of offer it lists.
 */
public interface RechargeListener {
    void onActionRequested();

    default void onBestOfferSelected(BestOfferModel.Bestoffer offer, boolean isRecomm) {
    }

    default void onEShopOfferSelected(EShopOffersIdea.Offers.BestOffer offer, String category) {
    }

    default void selectApopOffer(BestOfferVoda.BestOffer offer, boolean isComplaintApop) {
    }

    default void selectEShopOffer(EShopOffers.Offers.BestOffer offer, String category) {
    }
}
