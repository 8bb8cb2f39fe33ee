/*
 * Fills one grid card with a recharge offer: bind casts the item, then bindOffer picks one line
 * for the offer-data text based on the offer type and fills the price, validity and benefit
 * fields. Every field goes through bindLine, which either shows the value or hides the view. The
 * card and the info icon pass the offer, or its benefits text, back through the callback.
 */
package com.norlanex.recharge.ui.recyclerviewadapter.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.databinding.RowOfferGridBinding
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.util.RechargeTextUtils

class EShopOfferGridViewHolder(
    private val binding: RowOfferGridBinding,
    private val context: Context,
    private val callback: RecyclerItemCallback
) : OfferViewHolder(binding.root, context) {

    override fun bind(data: Any) {
        // The unchecked cast throws ClassCastException if the adapter hands over any other item
        // type.
        val bestOffer = data as RechargeEShopOffers.Offers.BestOffer
        bindOffer(binding, bestOffer)
    }

    private fun bindOffer(
        viewBinding: RowOfferGridBinding,
        bestOffer: RechargeEShopOffers.Offers.BestOffer
    ) {
        // Views are reset on each bind because RecyclerView reuses holders. tvOfferData is made
        // visible again here, since an earlier bind of a roaming or empty offer may have hidden
        // it.
        viewBinding.cardViewCommission.visibility = View.GONE
        viewBinding.tvOfferData.visibility = View.VISIBLE

        val type = bestOffer.type
        when (type) {
            "INTERNATIONAL ROAMING" -> {
                // Roaming passes a null value, which bindLine treats as missing, so the data line
                // is hidden.
                bindLine(
                    context,
                    type,
                    viewBinding,
                    viewBinding.tvOfferData,
                    null,
                    null
                )
            }
            "TALKTIME" -> {
                // The TALKTIME type makes bindLine prefix the rupee symbol and format the amount;
                // for example, "100" becomes the symbol followed by formatAmount("100").
                bindLine(
                    context,
                    type,
                    viewBinding,
                    viewBinding.tvOfferData,
                    bestOffer.talktimeLine,
                    null
                )
            }
            "SMS" -> {
                bindLine(
                    context,
                    type,
                    viewBinding,
                    viewBinding.tvOfferData,
                    bestOffer.smsLine,
                    null
                )
            }
            else -> {
                // Every type other than the three above, including plain data packs, shows
                // dataLine.
                bindLine(
                    context,
                    type,
                    viewBinding,
                    viewBinding.tvOfferData,
                    bestOffer.dataLine,
                    null
                )
            }
        }

        //binding rechargePrice
        viewBinding.tvRechargePrice.setText(
            context.getString(
                R.string.recharge_rupees_symbol
            ) + RechargeTextUtils.formatWholeAmount(
                bestOffer.mrp
            )
        )

        //validity days
        bindLine(context, type, viewBinding, viewBinding.tvDays, bestOffer.validity, null)


        // internet data / benifits or promotionTitle
        val benifit: String? = if (CommonUtils.isValidString(bestOffer.promotionTitle)) {
            // A valid promotionTitle takes priority. Otherwise benifits is used, and if that is
            // missing too, tvInternetData becomes invisible.
            bestOffer.promotionTitle
        } else {
            bestOffer.benifits
        }
        // No type is passed here, so the benefit text is shown as it is.
        bindLine(context, "", viewBinding, viewBinding.tvInternetData, benifit, null)


        viewBinding.cardViewRechargePackDetail.setOnClickListener {
            callback.onItemSelected(bestOffer)
        }
        // The info icon always sends the raw benifits text, even when the card shows
        // promotionTitle.
        viewBinding.imgInfo.setOnClickListener {
            callback.onQueryChanged(bestOffer.benifits)
        }
    }

    // Shows the value in the given view, or hides the view when the value is missing or "NA"
    private fun bindLine(
        context: Context,
        type: String,
        viewBinding: RowOfferGridBinding,
        view: View,
        value: String?,
        extraLayout: View?
    ) {
        if (CommonUtils.isValidString(value)) {
            // Only the exact value "NA" counts as absent.
            if (!value!!.equals("NA")) {
                ViewVisibilityHelper.setVisible(view)
                if (extraLayout != null) {
                    ViewVisibilityHelper.setVisible(extraLayout)
                }
                if (view is TextView) {
                    // The tvDays check runs before the type check, so a TALKTIME offer's validity
                    // gets a day suffix instead of rupee formatting.
                    if (view == viewBinding.tvDays) {
                        try {
                            // Values that parse above 1 get "days", for example "28" shows as "28
                            // days". Values that parse to 1 or less get "day". If the parse
                            // throws, the raw value is shown.
                            if (CommonUtils.parseIntOrZero(value) > 1) {
                                view.setText(value + " days")
                            } else {
                                view.setText(value + " day")
                            }
                        } catch (e: Exception) {
                            view.setText(value)
                        }
                    } else if (type == "TALKTIME") {
                        view.setText(context.getString(R.string.recharge_rupees_symbol) + ViewVisibilityHelper.formatAmount(
                            value))
                    } else {
                        view.setText(value)
                    }
                }
            } else {
                // tvInternetData is made invisible rather than gone so that it keeps its space in
                // the grid cell; other views collapse.
                if ((view is TextView) && view == viewBinding.tvInternetData) {
                    ViewVisibilityHelper.setInvisible(view)
                } else {
                    ViewVisibilityHelper.setGone(view)
                }
                if (extraLayout != null) {
                    ViewVisibilityHelper.setGone(extraLayout)
                }
            }
        } else {
            if ((view is TextView) && view == viewBinding.tvInternetData) {
                ViewVisibilityHelper.setInvisible(view)
            } else {
                ViewVisibilityHelper.setGone(view)
            }
            if (extraLayout != null) {
                ViewVisibilityHelper.setGone(extraLayout)
            }
        }
    }
}
