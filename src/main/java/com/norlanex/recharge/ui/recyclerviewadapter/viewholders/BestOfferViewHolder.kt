/*
 * Binds a detailed best-offer card with one line per plan attribute (price, commission, promotion,
 * validity, data, voice, SMS and talktime) and a dot separator, and forwards taps on the card and
 * info icon to the callback. bind re-shows the dot on every call before the bindLine calls,
 * because bindLine may hide it and a recycled holder would otherwise keep the old state. Each
 * bindLine call toggles its line together with an optional companion layout.
 */
package com.norlanex.recharge.ui.recyclerviewadapter.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.databinding.RechargePlanDetailsBinding
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.util.RechargeTextUtils

class BestOfferViewHolder(
    private val viewBinding: RechargePlanDetailsBinding,
    private val context: Context,
    private val offerCallback: RecyclerItemCallback
) :
    OfferViewHolder(viewBinding.root, context) {

    override fun bind(data: Any) {
        // The cast fails with ClassCastException if the adapter binds a different item type here.
        val offer = data as RechargeBestOffer.BestOffer

        viewBinding.tvRechargePrice.text = context.getString(R.string.recharge_rupees_symbol) + RechargeTextUtils.formatWholeAmount(offer.MRP)
        bindCommission(context, offer, viewBinding.cardViewCommission, viewBinding.tvCommission)
        ViewVisibilityHelper.show(viewBinding.cardViewDot)

        bindLine(context, viewBinding, viewBinding.tvExtraOffer, offer.promotionTitle, null)
        bindLine(context, viewBinding, viewBinding.tvDays, offer.validity, null)
        // llPlanDetails is shown or hidden along with the data line, and llSMS along with the SMS
        // line further down.
        bindLine(
            context,
            viewBinding,
            viewBinding.tvInternetData,
            offer.dataLine,
            viewBinding.llPlanDetails
        )
        bindLine(context, viewBinding, viewBinding.tvVoiceLine, offer.voiceLine, null)
        bindLine(context, viewBinding, viewBinding.tvSMSLine, offer.smsLine, viewBinding.llSMS)
        bindLine(context, viewBinding, viewBinding.tvTalktime, offer.talktimeLine, null)

        viewBinding.cardViewRechargePackDetail.setOnClickListener {
            offerCallback.onItemSelected(offer)
        }

        viewBinding.imgInfo.setOnClickListener {
            offerCallback.onQueryChanged(offer.offer_text)
        }
    }

    private fun bindLine(
        context: Context,
        binding: RechargePlanDetailsBinding,
        view: View,
        text: String?,
        extraLayout: View?
    ) {

        // A value is treated as missing when isValidString rejects it or when it is the literal
        // "NA".
        if (!CommonUtils.isValidString(text) || text.equals("NA")) {
            // Hide the whole line and the extra layout if the value is not available
            if (view is TextView && (view == binding.tvSMSLine || view == binding.tvTalktime)) {
                ViewVisibilityHelper.hide(binding.cardViewDot)
            }
            ViewVisibilityHelper.hide(view)
            extraLayout?.let { ViewVisibilityHelper.hide(it) }
        } else {
            ViewVisibilityHelper.show(view)
            extraLayout?.let { ViewVisibilityHelper.show(it) }

            if (view is TextView) {
                if (view == binding.tvTalktime) {
                    // Talktime is shown as the rupee symbol, the amount passed through
                    // ViewVisibilityHelper.formatAmount, then the talktime label.
                    view.text = """${context.getString(R.string.recharge_rupees_symbol)}${ViewVisibilityHelper.formatAmount(text!!)} ${context.getString(R.string.recharge_talktime)}"""
                } else {
                    view.text = text
                }
            }
        }
    }
}
