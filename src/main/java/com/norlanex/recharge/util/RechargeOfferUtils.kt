/*
 * Matches a typed recharge amount against two offer sources, best offers and e-shop offers grouped
 * into categories, to filter, merge and sort them and to pick a category label. Filtering keeps
 * offers whose MRP text contains the amount, while category resolution needs an MRP numerically
 * equal to it. The last selected best offer and e-shop offer live in shared fields, which the
 * filters and resolution clear first; resolution then fills at most one. Results come back as a
 * Pair of list and flag, or a Triple of label, e-shop offer and best offer.
 */
package com.norlanex.recharge.util

import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeEShopOffers
import org.apache.log4j.Logger

object RechargeOfferUtils {
    private val logger = Logger.getLogger(javaClass.simpleName)
    private val logTag = "RechargeCategory"
    /**
     * Label returned when nothing matches, and the prefix of category labels such as MANUAL_SMS.
     */
    private var manualCategory = "MANUAL"
    /**
     * Set only when resolution finds a best offer, and returned as the Triple's third element.
     */
    private var selectedBestOffer: RechargeBestOffer.BestOffer? = null
    /**
     * Set only by buildCategoryResult on an e-shop hit.
     */
    private var selectedEShopOffer: RechargeEShopOffers.Offers.BestOffer? = null

    /**
     * Called at the start of both filters and of resolution, so a selection from an earlier call
     * never reaches a later Triple.
     */
    private fun resetSelectedOffers() {
        selectedBestOffer = null
        selectedEShopOffer = null
    }

    /**
     * Exact numeric test that follows the looser substring test: for amount 199, the MRP "1199"
     * passes the substring test but fails here.
     */
    private fun matchesAmount(mrp: String, amount: Int): Boolean {
        return CommonUtils.parseIntSafe(mrp) == amount
    }

    /**
     * Stores the offer as selected and returns "MANUAL_" plus the type, e.g. MANUAL_UNLIMITED. The
     * third element is null here, since resolution only gets this far after finding no best offer.
     * The offer must be an e-shop BestOffer, or the cast throws.
     */
    private fun buildCategoryResult(
        type: String,
        offer: Any
    ): Triple<String, RechargeEShopOffers.Offers.BestOffer?, RechargeBestOffer.BestOffer?> {
        selectedEShopOffer = offer as RechargeEShopOffers.Offers.BestOffer
        return Triple("${manualCategory}_$type", selectedEShopOffer, selectedBestOffer)
    }

    /**
     * Handles one e-shop offer for filterEShopOffers and returns the updated flag, which stays
     * true once set. For amount 199, MRP "1199" is added and the flag is unchanged. MRP "199"
     * returns true, and it is added only when endsWithMatch is false. MRPs without these digits
     * are skipped.
     */
    private fun collectMatchingOffer(
        amountValue: Int,
        endsWithMatch: Boolean,
        currentOffer: RechargeEShopOffers.Offers.BestOffer,
        list: ArrayList<RechargeEShopOffers.Offers.BestOffer>,
        hasMatchingOffer: Boolean
    ): Boolean {
        val mrp = currentOffer.mrp
        if (mrp.contains(amountValue.toString())) {
            val matchesAmount = matchesAmount(mrp, amountValue)
            // An exact match is not added to the list when endsWithMatch is set
            if (matchesAmount && endsWithMatch) {
                return true
            }
            list.add(currentOffer)
            if (matchesAmount) {
                return true
            }
        }
        return hasMatchingOffer
    }

    /**
     * Picks a label in priority order. A best offer with an equal MRP gives RECOMMENDED. Otherwise
     * the first hit among the e-shop categories, in the order below, gives MANUAL_<type>.
     * Otherwise the label is MANUAL with both offers null. The others category is not searched.
     */
    private fun resolveOfferCategory(
        amount: String,
        bestOffersList: List<RechargeBestOffer.BestOffer>?,
        eShopOffer: RechargeEShopOffers?
    ): Triple<String, RechargeEShopOffers.Offers.BestOffer?, RechargeBestOffer.BestOffer?> {
        resetSelectedOffers()
        val amountDouble = amount.toDoubleOrNull()
        // 0 means no list was given, -1 means the list had no offer for the amount
        val bestOfferFound: Any =
            if (bestOffersList != null) {
                // Both sides are compared as doubles, so "199" equals "199.0". A non-numeric MRP
                // or amount matches nothing.
                bestOffersList.firstOrNull { amountDouble != null && it.MRP.toDoubleOrNull() == amountDouble } ?: -1
            } else {
                0
            }
        logger.info("$logTag amount $amount")

        logger.info("$logTag bestOfferFound $bestOfferFound")
        // Any value other than the two markers is a matched BestOffer, so the cast below holds.
        if (bestOfferFound != 0 && bestOfferFound != -1) {
            selectedBestOffer = bestOfferFound as RechargeBestOffer.BestOffer
            return Triple("RECOMMENDED", selectedEShopOffer, selectedBestOffer)
        }

        // With no e-shop offers the label is MANUAL, and both offers are null because the fields
        // were just reset.
        val eShopOffers = eShopOffer?.offers ?: return Triple(
            manualCategory,
            selectedEShopOffer,
            selectedBestOffer
        )

        // The first hit wins, so an MRP found in both unlimited and sms gives MANUAL_UNLIMITED.
        eShopOffers.unlimited?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("UNLIMITED", it)
        }
        eShopOffers.allRounder?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("ALL_ROUNDER", it)
        }
        eShopOffers.internet?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("INTERNET", it)
        }
        eShopOffers.talktime?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("TALKTIME", it)
        }
        eShopOffers.firstRecharge?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("FRC", it)
        }
        eShopOffers.planVoucher?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("PLAN_VOUCHER", it)
        }
        eShopOffers.sms?.firstOrNull { amountDouble != null && it.mrp.toDoubleOrNull() == amountDouble }?.let {
            return buildCategoryResult("SMS", it)
        }

        return Triple(manualCategory, null, null)
    }

    /**
     * Keeps best offers, in input order, whose MRP text contains the raw amount string, so "19"
     * keeps both "199" and "219". The flag is true if any kept MRP parses to exactly the amount. A
     * null list gives an empty list and false.
     */
    fun filterBestOffers(
        amount: String,
        bestOffersList: List<RechargeBestOffer.BestOffer>?
    ): Pair<ArrayList<RechargeBestOffer.BestOffer>, Boolean> {
        logger.info("$logTag amount $amount")
        resetSelectedOffers()
        val amountValue = CommonUtils.parseIntOrZero(amount)
        var recommendedAmount = false
        val bestOffersList121 = ArrayList<RechargeBestOffer.BestOffer>()
        bestOffersList?.forEach { currentOffer ->
            val mrp = currentOffer.MRP
            if (mrp.contains(amount)) {
                bestOffersList121.add(currentOffer)
                if (!recommendedAmount) {
                    recommendedAmount = matchesAmount(mrp, amountValue)
                }
            }
        }
        return Pair(bestOffersList121, recommendedAmount)
    }


    /**
     * Scans all eight e-shop categories, others included, and gathers offers whose MRP contains
     * the amount. With endsWithMatch set, exact matches stay out of the list and the returned flag
     * is always true. Otherwise the flag tells whether any exact match was seen.
     */
    fun filterEShopOffers(
        amount: String,
        eShopOffer: RechargeEShopOffers?,
        endsWithMatch: Boolean
    ): Pair<List<RechargeEShopOffers.Offers.BestOffer>, Boolean> {
        logger.info("$logTag amount $amount")
        resetSelectedOffers()
        // Unlike filterBestOffers, the substring test uses this parsed integer's text, not the raw
        // string.
        val amountValue = CommonUtils.parseIntOrZero(amount)
        var hasMatchingOffer = false
        val filteredList = ArrayList<RechargeEShopOffers.Offers.BestOffer>()
        eShopOffer?.offers?.let { offers ->
            offers.unlimited?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.allRounder?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.internet?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.talktime?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.firstRecharge?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.planVoucher?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.sms?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
            offers.others?.forEach { hasMatchingOffer = collectMatchingOffer(amountValue, endsWithMatch, it, filteredList, hasMatchingOffer) }
        }
        return Pair(filteredList, hasMatchingOffer || endsWithMatch)
    }

    /**
     * Returns every best offer, then each e-shop offer whose integer MRP equals none of theirs.
     * For example, best 199 with e-shop 199 and 249 gives best 199 and e-shop 249. Duplicates
     * within either list are kept.
     */
    fun mergeUniqueOffers(
        found121OfferList: List<RechargeBestOffer.BestOffer>,
        foundWcsOfferList: List<RechargeEShopOffers.Offers.BestOffer>
    ): ArrayList<Any> {
        val allOffersList = ArrayList<Any>()
        allOffersList.addAll(found121OfferList)
        for (eShopOffer in foundWcsOfferList) {
            var isUnique = true
            for (bestOffer in found121OfferList) {
                if (CommonUtils.parseIntSafe(bestOffer.MRP) == CommonUtils.parseIntSafe(eShopOffer.mrp)) {
                    isUnique = false
                    break
                }
            }
            if (isUnique) {
                allOffersList.add(eShopOffer)
            }
        }
        return allOffersList
    }

    /**
     * Sets each e-shop offer's type to its category label, the same labels resolution appends,
     * plus OTHERS. map is used only for this side effect, and its result is dropped.
     */
    fun setOfferTypes(eShopOffers: RechargeEShopOffers?) {
        logger.info("$logTag updateWCSCategoryType")
        eShopOffers?.offers?.let { offers ->
            offers.unlimited?.map { it.type = "UNLIMITED" }
            offers.allRounder?.map { it.type = "ALL_ROUNDER" }
            offers.internet?.map { it.type = "INTERNET" }
            offers.talktime?.map { it.type = "TALKTIME" }
            offers.firstRecharge?.map { it.type = "FRC" }
            offers.planVoucher?.map { it.type = "PLAN_VOUCHER" }
            offers.sms?.map { it.type = "SMS" }
            offers.others?.map { it.type = "OTHERS" }
        }
        logger.info("$logTag updateWCSCategoryType Category Updated..")
    }


    /**
     * An empty list, unlike null, gives the -1 marker, but either way the best-offer step finds
     * nothing, so this never returns RECOMMENDED.
     */
    fun findOfferForAmount(
        amount: String,
        eShopOfferList: RechargeEShopOffers?
    ): Triple<String, RechargeEShopOffers.Offers.BestOffer?, RechargeBestOffer.BestOffer?> {
        return resolveOfferCategory(amount, emptyList(), eShopOfferList)
    }

    fun findBestOfferForAmount(
        amount: String,
        eShopOfferList: RechargeEShopOffers?,
        bestOffers: RechargeBestOffer?
    ): Triple<String, RechargeEShopOffers.Offers.BestOffer?, RechargeBestOffer.BestOffer?> {
        return resolveOfferCategory(amount, bestOffers?.bestOffers, eShopOfferList)
    }

    /**
     * Sorts in place, ascending by MRP read as a double.
     */
    fun sortOffersByMrp(list: ArrayList<Any>) {
        if (list.size > 1) {
            list.sortWith(OfferMrpComparator())
        }
    }

    /**
     * Reads the MRP of either offer type. Any other object counts as 0.0 and sorts ahead of
     * positive MRPs; equal values keep their order, since sortWith is stable.
     */
    private class OfferMrpComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val val1 = when (o1) {
                is RechargeBestOffer.BestOffer -> CommonUtils.parseDoubleSafe(o1.MRP)
                is RechargeEShopOffers.Offers.BestOffer -> CommonUtils.parseDoubleSafe(o1.mrp)
                else -> 0.0
            }
            val val2 = when (o2) {
                is RechargeBestOffer.BestOffer -> CommonUtils.parseDoubleSafe(o2.MRP)
                is RechargeEShopOffers.Offers.BestOffer -> CommonUtils.parseDoubleSafe(o2.mrp)
                else -> 0.0
            }
            return compareValues(val1, val2)
        }
    }
}
