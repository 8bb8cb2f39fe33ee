/*
 * Base class for the offer row holders: the adapter calls bind with a row item, and subclasses
 * reuse bindCommission to fill the commission badge. bindCommission first looks for a pipe in
 * offer_text and uses the second segment as the badge text. Only when offer_text has no pipe does
 * it fall back to the commission field, formatted as a percentage behind a label.
 */
package com.norlanex.recharge.ui.recyclerviewadapter.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer

abstract class OfferViewHolder(itemView: View, context: Context) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Each subclass casts data to its own offer model, so the adapter must pair every item type
     * with the matching holder.
     */
    abstract fun bind(data: Any)

    protected fun bindCommission(
        context: Context,
        bestOffer: RechargeBestOffer.BestOffer,
        cardViewCommission: CardView,
        tvCommission: TextView
    ) {
        // Example: offer_text "Pack|5% off*" splits into "Pack" and "5% off*", and the second
        // segment becomes "5% off" once asterisks are removed. Segments after the second are
        // ignored, and a blank result hides the badge.
        if (bestOffer.offer_text.contains("|")) {
            val list = bestOffer.offer_text.split("|")
            var commision = ""
            if (list.size > 1) {
                commision = list[1]
                if (commision.contains("*")) {
                    commision = commision.replace("*", "")
                }

                if (CommonUtils.isValidString(commision)) {
                    tvCommission.text = commision
                    ViewVisibilityHelper.show(cardViewCommission)
                } else {
                    ViewVisibilityHelper.hide(cardViewCommission)
                }
            } else {
                ViewVisibilityHelper.hide(cardViewCommission)
            }
        } else {
            val commission = bestOffer.commission
            if (CommonUtils.isValidString(commission)) {
                ViewVisibilityHelper.show(cardViewCommission)
                // The order of replacements matters. "3.00pct" becomes "3pct" and then "3%",
                // whereas stripping ".0" first would turn "3.00" into "30". The badge then reads
                // the recharge_string_otf label, a space, and "3%".
                var commissionStr = commission.replace(".00", "").replace(".0", "")
                commissionStr = commissionStr.replace("pct", "%")
                tvCommission.text = context.getString(R.string.recharge_string_otf) + " " + commissionStr
            } else {
                ViewVisibilityHelper.hide(cardViewCommission)
            }
        }
    }
}
