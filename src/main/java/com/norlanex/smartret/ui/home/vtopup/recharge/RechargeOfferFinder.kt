/*
 * Maps a recharge amount, given as a string, to a matching offer for the EShopOffersIdea and
 * EShopOffers model families, and tags the result with a mode string. Each select method first
 * looks in an optional recommended-offer list. On a match it returns "RECOMMENDED" with that offer
 * as the third element. Otherwise it searches the e-shop categories in a fixed order and returns
 * the default mode joined to a category tag, with the offer as the second element, built by the
 * private mode helpers. With no match it returns the bare mode and two nulls, and each match is
 * also written to one of the shared last* fields.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge

import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.model.BestOfferModel
import com.norlanex.smartret.model.BestOfferVoda
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.model.EShopOffersIdea
import org.apache.log4j.Logger
import java.io.Serializable

/**
 * Singleton with shared state: the last* fields persist across all calls and callers, but a
 * result only carries the offers that the call itself matched.
 */
object RechargeOfferFinder {
    /**
     * Logs under the object's simple class name, with categoryTag prefixed to every message.
     */
    private val logger = Logger.getLogger(RechargeOfferFinder.javaClass.simpleName)
    private const val categoryTag = "RechargeCategory"
    /**
     * Returned alone when nothing matches, and used as the prefix of every e-shop category mode.
     */
    private var defaultMode = "MANUAL"

    // Remember last selected offers between calls
    private var lastEShopOffer: EShopOffers.Offers.BestOffer? = null
    private var lastVodaOffer: BestOfferVoda.BestOffer? = null
    private var lastIdeaOffer: EShopOffersIdea.Offers.BestOffer? = null
    private var lastBestOffer: BestOfferModel.Bestoffer? = null

    /**
     * The cast throws ClassCastException for anything but an Idea offer. The third element is
     * null. Example mode: "MANUAL" + "_" +
     * "UNLIMITED" gives "MANUAL_UNLIMITED".
     */
    private fun modeAndIdeaOffer(
        packnameTag: String,
        serializable: Serializable,
    ): Triple<String, EShopOffersIdea.Offers.BestOffer?, BestOfferModel.Bestoffer?> {
        // Stored before returning, so the shared field keeps the latest category match from
        // selectIdeaOffer across calls.
        lastIdeaOffer = serializable as EShopOffersIdea.Offers.BestOffer
        return Triple("$defaultMode" + "_" + packnameTag, lastIdeaOffer, null)
    }

    /**
     * Same as modeAndIdeaOffer but for the EShopOffers type: the cast throws ClassCastException
     * for any other type, the match is stored in lastEShopOffer rather than lastVodaOffer, and the
     * third element is null.
     */
    private fun modeAndVodaOffer(
        packnameTag: String,
        serializable: Serializable,
    ): Triple<String, EShopOffers.Offers.BestOffer?, BestOfferVoda.BestOffer?> {
        lastEShopOffer = serializable as EShopOffers.Offers.BestOffer
        return Triple("$defaultMode" + "_" + packnameTag, lastEShopOffer, null)
    }

    fun selectIdeaOffer(
        amount: String,
        list: List<BestOfferModel.Bestoffer>?,
        eShopOffers: EShopOffersIdea?,
    ): Triple<String, EShopOffersIdea.Offers.BestOffer?, BestOfferModel.Bestoffer?> {
        // 0 when no list was given, -1 when the list has no offer for the amount
        var bestOfferTypefound: Any = 0
        logger.info("$categoryTag amount $amount")
        if (list != null) {
            bestOfferTypefound = list.find {
                it.mrp.toDouble() == amount.toDouble()
            } ?: -1
        }
        logger.info("$categoryTag bestOfferFound $bestOfferTypefound")
        // Any value other than the two sentinels is the offer found, and it takes precedence over
        // every e-shop category.
        if (bestOfferTypefound != 0 && bestOfferTypefound != -1) {
            // Only this recommended-list branch writes lastBestOffer; category matches write
            // lastIdeaOffer instead.
            lastBestOffer = bestOfferTypefound as BestOfferModel.Bestoffer
            return Triple("RECOMMENDED", null, bestOfferTypefound)
        }
        // With no e-shop offers, or when there is no match further down, nulls are returned.
        val offers = eShopOffers?.offers ?: return Triple(defaultMode, null, null)

        // Categories are searched in a fixed order and the first match wins. For example, an
        // amount present in both unLimitedPack and internetPack yields "MANUAL_UNLIMITED".
        val offer = offers.unLimitedPack.find {
            it.mrp.toDouble() == amount.toDouble()
        }
        if (offer != null) {
            return modeAndIdeaOffer("UNLIMITED", offer)
        }

        val offerAllRounder = offers.appRounderPack.find {
            it.mrp.toDouble() == amount.toDouble()
        }

        if (offerAllRounder != null) {
            return modeAndIdeaOffer("ALL_ROUNDER", offerAllRounder)
        }
        val offerInternetPack = offers.internetPack.find {
            it.mrp.toDouble() == amount.toDouble()
        }

        if (offerInternetPack != null) {
            return modeAndIdeaOffer("INTERNET", offerInternetPack)
        }
        val talktimePack = offers.talktimePack.find {
            it.mrp.toDouble() == amount.toDouble()
        }
        if (talktimePack != null) {
            return modeAndIdeaOffer("TALKTIME", talktimePack)
        }
        val firstRechargePack = offers.firstRechargePack.find {
            it.mrp.toDouble() == amount.toDouble()
        }
        if (firstRechargePack != null) {
            // FRC tags a firstRechargePack match, giving "MANUAL_FRC" with the default mode.
            return modeAndIdeaOffer("FRC", firstRechargePack)
        }
        val planVoucherPack = offers.planVoucherPack.find {
            it.mrp.toDouble() == amount.toDouble()
        }
        if (planVoucherPack != null) {
            return modeAndIdeaOffer("PLAN_VOUCHER", planVoucherPack)
        }
        val smsPack = offers.smsPack.find {
            it.mrp.toDouble() == amount.toDouble()
        }
        if (smsPack != null) {
            return modeAndIdeaOffer("SMS", smsPack)
        } else {
            // Falls through to the bare default mode; unlike a match, this path stores nothing in
            // the last* fields.
            return Triple(defaultMode, null, null)
        }
    }

    /**
     * Mirrors selectIdeaOffer for EShopOffers, with the same category order and tags. The list is
     * matched on MRP and the categories on mrp, both through CommonUtils.parseDoubleSafe. A
     * recommended match is stored in lastVodaOffer, and a category match in lastEShopOffer.
     */
    fun selectVodaOffer(amount: String, list: List<BestOfferVoda.BestOffer>?, eShopOffers: EShopOffers?): Triple<String, EShopOffers.Offers.BestOffer?, BestOfferVoda.BestOffer?> {
        // 0 when no list was given, -1 when the list has no offer for the amount
        var bestOfferTypefound: Any = 0
        logger.info("$categoryTag amount $amount")
        if (list != null) {
            bestOfferTypefound = list.find {
                CommonUtils.parseDoubleSafe(it.MRP) == amount.toDouble()
            } ?: -1
        }
        logger.info("$categoryTag bestOfferFound $bestOfferTypefound")
        if (bestOfferTypefound != 0 && bestOfferTypefound != -1) {
            lastVodaOffer = bestOfferTypefound as BestOfferVoda.BestOffer
            return Triple("RECOMMENDED", null, bestOfferTypefound)
        }
        // With no e-shop offers, this returns the bare default mode and two nulls, the same result
        // as when no category matches.
        val offers = eShopOffers?.offers ?: return Triple(defaultMode, null, null)

        val offer = offers.unlimited.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }
        if (offer != null) {
            return modeAndVodaOffer("UNLIMITED", offer)
        }

        val offerAllRounder = offers.all_rounder.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }

        if (offerAllRounder != null) {
            return modeAndVodaOffer("ALL_ROUNDER", offerAllRounder)
        }
        val offerInternetPack = offers.internetPack.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }

        if (offerInternetPack != null) {
            return modeAndVodaOffer("INTERNET", offerInternetPack)
        }
        val talktimePack = offers.talktimePack.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }
        if (talktimePack != null) {
            return modeAndVodaOffer("TALKTIME", talktimePack)
        }
        val firstRechargePack = offers.firstRecharge.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }
        if (firstRechargePack != null) {
            return modeAndVodaOffer("FRC", firstRechargePack)
        }
        val planVoucherPack = offers.plan_voucher.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }
        if (planVoucherPack != null) {
            return modeAndVodaOffer("PLAN_VOUCHER", planVoucherPack)
        }
        val smsPack = offers.sms.find {
            CommonUtils.parseDoubleSafe(it.mrp) == amount.toDouble()
        }
        if (smsPack != null) {
            return modeAndVodaOffer("SMS", smsPack)
        } else {
            return Triple(defaultMode, null, null)
        }
    }

    /**
     * Passing an empty list makes find return null, so the sentinel becomes -1 and the RECOMMENDED
     * branch is never taken. Only the e-shop categories can match, and a null eShopOffers gives
     * the bare default mode.
     */
    fun recommendIdeaOffer(
        amount: String,
        eShopOffers: EShopOffersIdea?,
    ): Triple<String, EShopOffersIdea.Offers.BestOffer?, BestOfferModel.Bestoffer?> {
        val ideaBestOffer = listOf<BestOfferModel.Bestoffer>()

        return selectIdeaOffer(amount, ideaBestOffer, eShopOffers)
    }

    /**
     * Same as recommendIdeaOffer but for EShopOffers: it delegates to selectVodaOffer with an
     * empty list, so only the e-shop categories can match.
     */
    fun recommendVodaOffer(
        amount: String,
        eShopOffers: EShopOffers?,
    ): Triple<String, EShopOffers.Offers.BestOffer?, BestOfferVoda.BestOffer?> {
        val ideaBestOffer = listOf<BestOfferVoda.BestOffer>()

        return selectVodaOffer(amount, ideaBestOffer, eShopOffers)
    }

}
