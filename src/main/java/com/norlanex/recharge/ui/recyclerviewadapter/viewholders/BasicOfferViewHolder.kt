/*
 * Renders one best-offer row as a grid card showing price, commission badge, validity and a single
 * headline line, and sends taps to the item callback. bind casts the item and hands it to
 * bindOffer. bindOffer fills the badge through the shared bindCommission and passes each text line
 * through a local bindLine, which shows, hides or blanks the line depending on whether its text is
 * usable.
 */
package com.norlanex.recharge.ui.recyclerviewadapter.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.databinding.RowOfferGridBinding
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.util.RechargeTextUtils
import com.norlanex.recharge.R

class BasicOfferViewHolder(
    private val viewBinding: RowOfferGridBinding,
    private val context: Context,
    private val offerCallback: RecyclerItemCallback
) : OfferViewHolder(viewBinding.root, context) {

    override fun bind(data: Any) {
        // The cast throws ClassCastException for any other item type, so the adapter must create
        // this holder only for RechargeBestOffer.BestOffer rows.
        bindOffer(viewBinding, data as RechargeBestOffer.BestOffer)
    }

    private fun bindOffer(binding: RowOfferGridBinding, offer: RechargeBestOffer.BestOffer) {
        // The commission card is made visible first and tvOfferData is always gone; bindCommission
        // below may still hide the card again.
        binding.cardViewCommission.visibility = View.VISIBLE
        binding.tvOfferData.visibility = View.GONE

        binding.tvRechargePrice.text = context.getString(R.string.recharge_rupees_symbol) + RechargeTextUtils.formatWholeAmount(offer.MRP)

        bindCommission(context, offer, binding.cardViewCommission, binding.tvCommission)
        bindLine(context, binding, binding.tvDays, offer.validity, null)

        // The headline takes the first valid string in priority order; for example, with a blank
        // promotionTitle and a non-empty shortMessage, shortMessage is shown. offer_text is the
        // unchecked fallback, and bindLine still hides it when it is invalid or "NA".
        val finalOffer =
            when {
                CommonUtils.isValidString(offer.promotionTitle) -> offer.promotionTitle
                CommonUtils.isValidString(offer.shortMessage) -> offer.shortMessage
                CommonUtils.isValidString(offer.dataLine) -> offer.dataLine
                else -> offer.offer_text
            }
        bindLine(context, binding, binding.tvInternetData, finalOffer, null)

        binding.cardViewRechargePackDetail.setOnClickListener {
            offerCallback.onItemSelected(offer)
        }

        binding.imgInfo.setOnClickListener {
            // The info icon sends the raw offer_text, not the headline chosen above.
            offerCallback.onQueryChanged(offer.offer_text)
        }
    }

    private fun bindLine(
        context: Context,
        binding: RowOfferGridBinding,
        view: View,
        text: String?,
        extraLayout: View?
    ) {

        // Text counts as missing when CommonUtils.isValidString rejects it or when it equals
        // exactly "NA".
        if (!CommonUtils.isValidString(text) || text.equals("NA")) {
            // The internet-data line becomes invisible, other views are hidden
            if (view is TextView && view == binding.tvInternetData) {
                ViewVisibilityHelper.invisible(view)
            } else {
                ViewVisibilityHelper.hide(view)
            }
            extraLayout?.let { ViewVisibilityHelper.hide(it) }
        } else {
            ViewVisibilityHelper.show(view)
            extraLayout?.let { ViewVisibilityHelper.show(it) }
            // Only TextViews receive text; any other view is only toggled.
            if (view is TextView) {
                view.text = text
            }
        }
    }
}
