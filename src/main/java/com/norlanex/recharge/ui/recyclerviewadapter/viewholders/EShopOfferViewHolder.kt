/*
 * Binds an e-shop offer card whose layout is reused across offer types. The type string decides
 * which offer field fills the main line (tvInternetData), which fields go into the secondary SMS
 * and talktime slots, and which title the main line gets. bind first re-shows the divider and dot,
 * then fills the type-dependent lines, then validity, voice and price, and finally wires the card
 * and info-icon taps. bindLine hides a missing line with its companion layout and drops the
 * divider or dot tied to it. For lines that are present, it formats talktime amounts, validity day
 * counts and, for TALKTIME offers, the main line as a rupee amount.
 */
package com.norlanex.recharge.ui.recyclerviewadapter.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.databinding.LayoutRechargeWcsOffersBinding
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.util.RechargeTextUtils

class EShopOfferViewHolder(
    private val viewBinding: LayoutRechargeWcsOffersBinding,
    private val context: Context,
    private val offerCallback: RecyclerItemCallback
) : OfferViewHolder(viewBinding.root, context) {

    override fun bind(data: Any) {
        // The cast throws ClassCastException if this holder receives anything other than
        // RechargeEShopOffers.Offers.BestOffer.
        val offer = data as RechargeEShopOffers.Offers.BestOffer
        val offerType = offer.type
        // The divider and dot are re-shown on every bind because bindLine only ever hides them,
        // and a recycled holder could carry the hidden state left by a previous offer.
        ViewVisibilityHelper.show(viewBinding.viewDivider)
        ViewVisibilityHelper.show(viewBinding.cardViewDot)

        // Matching uses the exact type string; any other value, including an unknown type, falls
        // to the default data layout.
        when (offerType) {
            "TALKTIME" -> {
                viewBinding.tvDataTitle.text = context.getString(R.string.recharge_talktime)
                // For TALKTIME the slots swap: talktimeLine takes the main line and dataLine moves
                // into the tvTalktime slot.
                bindLine(context, offerType, viewBinding, viewBinding.tvInternetData, offer.talktimeLine, viewBinding.llPlanDetails)
                bindLine(context, offerType, viewBinding, viewBinding.tvSMSLine, offer.smsLine, viewBinding.llSMS)
                bindLine(context, offerType, viewBinding, viewBinding.tvTalktime, offer.dataLine, null)
                bindLine(context, offerType, viewBinding, viewBinding.tvExtraOffer, offer.promotionTitle, null)
            }
            "SMS" -> {
                viewBinding.tvDataTitle.text = context.getString(R.string.recharge_sms)
                // For SMS, smsLine becomes the main line and dataLine takes the secondary
                // tvSMSLine slot.
                bindLine(context, offerType, viewBinding, viewBinding.tvInternetData, offer.smsLine, viewBinding.llPlanDetails)
                bindLine(context, offerType, viewBinding, viewBinding.tvSMSLine, offer.dataLine, viewBinding.llSMS)
                bindLine(context, offerType, viewBinding, viewBinding.tvTalktime, offer.talktimeLine, null)
                bindLine(context, offerType, viewBinding, viewBinding.tvExtraOffer, offer.promotionTitle, null)
            }
            "INTERNATIONAL ROAMING" -> {
                viewBinding.tvDataTitle.text = context.getString(R.string.recharge_data)
                // International roaming passes null for the main, talktime and extra lines, so
                // they are always hidden and only SMS, validity, voice and price can appear. The
                // null main line also makes the divider invisible, and the null talktime hides the
                // dot.
                bindLine(context, offerType, viewBinding, viewBinding.tvInternetData, null, viewBinding.llPlanDetails)
                bindLine(context, offerType, viewBinding, viewBinding.tvSMSLine, offer.smsLine, viewBinding.llSMS)
                bindLine(context, offerType, viewBinding, viewBinding.tvTalktime, null, null)
                bindLine(context, offerType, viewBinding, viewBinding.tvExtraOffer, null, null)
            }
            else -> {
                viewBinding.tvDataTitle.text = context.getString(R.string.recharge_data)
                bindLine(context, offerType, viewBinding, viewBinding.tvInternetData, offer.dataLine, viewBinding.llPlanDetails)
                bindLine(context, offerType, viewBinding, viewBinding.tvSMSLine, offer.smsLine, viewBinding.llSMS)
                bindLine(context, offerType, viewBinding, viewBinding.tvTalktime, offer.talktimeLine, null)
                bindLine(context, offerType, viewBinding, viewBinding.tvExtraOffer, offer.promotionTitle, null)
            }
        }

        // llValidity collapses with the validity line, and a missing validity also makes the
        // divider invisible.
        bindLine(context, offerType, viewBinding, viewBinding.tvDays, offer.validity, viewBinding.llValidity)

        bindLine(context, offerType, viewBinding, viewBinding.tvVoiceLine, offer.voiceLine, null)

        viewBinding.tvRechargePrice.text = context.getString(R.string.recharge_rupees_symbol) + RechargeTextUtils.formatWholeAmount(offer.mrp)

        viewBinding.cardViewRechargePackDetail.setOnClickListener {
            offerCallback.onItemSelected(offer)
        }

        viewBinding.imgInfo.setOnClickListener {
            // The info icon sends the benifits field, whereas the best-offer holders send
            // offer_text.
            offerCallback.onQueryChanged(offer.benifits)
        }
    }

    private fun bindLine(
        context: Context,
        type: String,
        binding: LayoutRechargeWcsOffersBinding,
        view: View,
        text: String?,
        extraLayout: View?
    ) {

        // Missing means rejected by isValidString or exactly "NA"; type is used only below to
        // format the main line.
        if (!CommonUtils.isValidString(text) || text.equals("NA")) {
            // Hide the divider or the dot that belongs to the missing line
            if (view is TextView) {
                // The divider belongs to the main and validity lines and is set INVISIBLE, so it
                // keeps its space. The dot belongs to the SMS and talktime lines and is collapsed.
                // A later present line in the same bind never restores either of them.
                if (view == binding.tvInternetData || view == binding.tvDays) {
                    ViewVisibilityHelper.invisible(binding.viewDivider)
                } else if (view == binding.tvSMSLine || view == binding.tvTalktime) {
                    ViewVisibilityHelper.hide(binding.cardViewDot)
                }
            }
            ViewVisibilityHelper.hide(view)
            extraLayout?.let { ViewVisibilityHelper.hide(it) }
        } else {
            ViewVisibilityHelper.show(view)
            extraLayout?.let { ViewVisibilityHelper.show(it) }

            if (view is TextView) {
                when {
                    view == binding.tvTalktime -> {
                        view.text = """${context.getString(R.string.recharge_rupees_symbol)}${ViewVisibilityHelper.formatAmount(text!!)} ${context.getString(R.string.recharge_talktime)}"""
                    }
                    view == binding.tvDays -> {
                        // Choose between "days" and "day"
                        var daysText = text
                        try {
                            // The parsed count picks the suffix: "28" becomes "28 days", while a
                            // value that parses to 1 or less, such as "1", becomes "1 day". If the
                            // parse throws, the catch leaves daysText as the raw text.
                            if (CommonUtils.parseIntOrZero(text) > 1) {
                                daysText = "$text days"
                            } else {
                                daysText = "$text day"
                            }
                        } catch (e: Exception) {
                        }
                        view.text = daysText
                    }
                    view == binding.tvInternetData -> {
                        // For TALKTIME offers the main line carries the talktime amount, so it
                        // gets the rupee symbol and formatAmount but no label, since tvDataTitle
                        // already shows the talktime title.
                        view.text =
                            if (type == "TALKTIME") {
                                """${context.getString(R.string.recharge_rupees_symbol)}${ViewVisibilityHelper.formatAmount(text!!)}"""
                            } else {
                                text
                            }
                    }
                    else -> {
                        view.text = text
                    }
                }
            }
        }
    }
}
