/*
 * Shows best offers as striped rows with network, validity, rupee price and benefits text. The
 * benefits text collapses to 136 characters and has a see-more toggle. Expansion state is stored
 * on each BestOffer, so toggling writes to the list and rebinds that row. Tapping the go image
 * rebinds the old and new selected rows and passes the offer, with the adapter's fixed category,
 * to BestOfferCallback.
 */
package com.test.learningapp.recyclerview

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.model.EShopOffers.Offers.BestOffer

class BestOfferAdapter(
    private var context: Context,
    private var list: List<BestOffer>,
    private val category: String,
    private val onBestOfferCallback: BestOfferAdapter.BestOfferCallback
) :
    RecyclerView.Adapter<BestOfferAdapter.BestOfferViewHolder>() {
    /**
     * -1 means nothing is selected yet; the go-image handler rebinds an earlier row only when this
     * is 0 or more.
     */
    private var selectedPosition: Int = -1
    private var previousSelectedPosition: Int = 0
    private var placeholderPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestOfferViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return BestOfferViewHolder(view)
    }

    inner class BestOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView
        val selectButton: TextView
        val offerText: TextView
        val validityText: TextView
        val showMoreText: TextView
        private val commissionText: TextView
        val goImage: ImageView
        val commissionLayout: RelativeLayout

        init {
            description = itemView.findViewById<TextView>(R.id.tvDescrption)
            selectButton = itemView.findViewById(R.id.btnSelect) as TextView
            offerText = itemView.findViewById<TextView>(R.id.offer_text)
            validityText = itemView.findViewById<TextView>(R.id.tv_Validity_temp)
            showMoreText = itemView.findViewById<TextView>(R.id.tvShowMore)
            commissionText = itemView.findViewById<TextView>(R.id.tvCommision)
            goImage = itemView.findViewById<ImageView>(R.id.image_go)
            commissionLayout = itemView.findViewById<RelativeLayout>(R.id.rl_commission)
        }
    }

    override fun onBindViewHolder(holder: BestOfferViewHolder, position: Int) {
        holder.showMoreText.paintFlags = holder.showMoreText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val offer: BestOffer = list.get(position)
        // Row 3 gives 3 % 2 == 1 and gets the light grey; row 4 gets white.
        if (position % 2 == 1) {
            //odd color
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        holder.commissionLayout.visibility = View.GONE
        holder.description.text = offer.network
        if (CommonUtils.isValidString(offer.validity)) {

            try {
                // A value of 28 shows as 28 days, while 1 or 0 takes the singular day. A value
                // that does not parse falls into the catch and is shown as it is.
                if (Integer.parseInt(offer.validity) > 1)
                    holder.validityText.setText(offer.validity + " days")
                else
                    holder.validityText.setText(offer.validity + " day")

                ViewVisibilityHelper.show(holder.validityText)
            } catch (e: Exception) {
                holder.validityText.setText(offer.validity)
                ViewVisibilityHelper.show(holder.validityText)
            }
        } else {

            ViewVisibilityHelper.hide(holder.validityText)
        }

        holder.selectButton.text = "\u20B9" + offer.mrp


        holder.goImage.tag = offer

        // The filter is set before the text because a TextView applies its input filters when text
        // is assigned. A collapsed row keeps the first 136 characters, and an expanded row uses
        // the full length as its limit.
        if (offer.isTextExpanded) {
            setMaxLength(holder.offerText, offer.benifits.length);
            holder.showMoreText.text = context.resources.getString(R.string.see_less)
        } else {
            setMaxLength(holder.offerText, 136);
            holder.showMoreText.text = context.resources.getString(R.string.see_more)
        }
        holder.offerText.text = if (offer.benifits != null) offer.benifits else "-"
        // Flips the stored flag on the list item and rebinds this row, which reapplies the limit
        // and the see-more or see-less label.
        holder.showMoreText.setOnClickListener { v ->
            list.get(position).isTextExpanded =
                !offer.isTextExpanded
            notifyItemChanged(position)
        }
        // A 200-character benefit shows the link; a 100-character one hides it, since nothing
        // would be cut.
        if (offer.benifits.length > 136) {
            holder.showMoreText.visibility = View.VISIBLE
        } else {
            holder.showMoreText.visibility = View.GONE
        }

        // The handler reads the offer back from the image's tag, which is set to the row's offer
        // during this bind.
        holder.goImage.setOnClickListener(View.OnClickListener { v ->
            if (selectedPosition >= 0) {
                previousSelectedPosition = selectedPosition
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            val offer: BestOffer =
                v.tag as BestOffer
            //category data
            onBestOfferCallback.onBestOfferSelected(offer, category);

        })
    }

    /**
     * Replaces every filter on the view with this one limit, so each call overrides the last
     * instead of adding to it.
     */
    private fun setMaxLength(textView: TextView, length: Int) {
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = LengthFilter(length)
        textView.filters = FilterArray
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Implemented by the owner of the list; it receives the tapped offer and the category the
     * adapter was built with.
     */
    interface BestOfferCallback {
        fun onBestOfferSelected(offer: BestOffer, category: String)
    }


}
