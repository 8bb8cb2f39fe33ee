/*
 * Lists EShopOffersIdea BestOffer items as internet offers in rows with alternating background
 * shades. Each row shows the type, the validity in days, the price and the benefits, and the
 * commission block is hidden. InternetOfferViewHolder looks up the views once. onBindViewHolder
 * fills them, stores the offer in the go image's tag and attaches listeners. Tapping the go image
 * updates the selected index, rebinds the old and new rows, and sends the offer to the parent
 * fragment with the label "INTERNET". Tapping read-more shows the benefits in a dialog with a
 * leading asterisk.
 */
package com.test.learningapp.recyclerview

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.EShopOffersIdea
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment

class IdeaInternetOfferAdapter (private val context: Context, private val list: List<EShopOffersIdea.Offers.BestOffer>,
                                private val parentFragment: RechargeOffersFragment ) : RecyclerView.Adapter<IdeaInternetOfferAdapter.InternetOfferViewHolder?>() {
    /**
     * Holds the row that was selected before the latest tap; only selectOffer writes it.
     */
    private var previouspositon = 0
    private val initialPosition = -1
    /**
     * Index of the last tapped row, or -1 before any tap, so the first tap has no earlier row to
     * refresh.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InternetOfferViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return InternetOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: InternetOfferViewHolder, position: Int) {
        val offerItem = list[position]
        // Alternates grey for odd positions and white for even ones, setting a colour in both
        // cases so recycled rows are repainted.
        if (position % 2 === 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        // The commission block is hidden on every bind, so these rows never show a commission.
        holder.getCommissionLayout().setVisibility(View.GONE)
        holder.getDescriptionText2().setText(offerItem.type)
        if (CommonUtils.isValidString(offerItem.validity)) {
            // Validity is treated as a day count: "30" is shown as "30 days". When isValidString
            // rejects it, the row shows "-".
            holder.getValidityText().setText(offerItem.validity + " days")
        } else {
            holder.getValidityText().setText("-")
        }
        // getDescriptionText returns the btnSelect view, so the price such as "₹299" appears
        // there, while the type goes to tvDescrption.
        holder.getDescriptionText().setText("₹" + offerItem.mrp)
        holder.getGoImage().setTag(offerItem)
        holder.getOfferText().setText(offerItem.benifits)
        // The dialog text gets a leading asterisk that the row itself does not show: benefits
        // "2GB/day" display as "2GB/day" in the row and as "*2GB/day" in the dialog.
        val offerText = "*" + offerItem.benifits
        holder.getReadMoreText().setOnClickListener { v -> copyOfferText(offerText, v) }
        // position is captured when the row is bound and becomes the selected index on a tap.
        holder.getGoImage().setOnClickListener { v ->
            selectOffer(
                position,
                v
            )
        }
    }

    /**
     * Refreshes the previously selected row, stores and refreshes the tapped row, and only then
     * passes the offer to the parent fragment.
     */
    private fun selectOffer(position: Int, v: View?) {
        if (selectedPosition >= 0) {
            previouspositon = selectedPosition
            notifyItemChanged(previouspositon)
        }
        selectedPosition = position
        notifyItemChanged(position)
        // The cast to a non-null type throws if v is null or if its tag is not a BestOffer; by
        // that point both rows have already been notified.
        val offerItem = v?.tag as EShopOffersIdea.Offers.BestOffer
        parentFragment.onEShopOfferSelected(offerItem, "INTERNET")
    }

    private fun copyOfferText(offerTextTemp:String?, v: View?) {
        CommonUtils.showInfoDialog(context, "", offerTextTemp)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each child view is looked up once per holder; a missing id makes holder construction throw.
     */
    inner class InternetOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionText: TextView
        private val selectButton: TextView
        private val offerText: TextView
        private val validityText: TextView
        private val readMoreText: TextView
        private val commissionText: TextView
        private val goImage: ImageView
        private val commissionLayout:RelativeLayout

        init {
            descriptionText = itemView.findViewById(R.id.tvDescrption)
            selectButton=itemView.findViewById<View>(R.id.btnSelect) as TextView
            offerText=itemView.findViewById(R.id.offer_text)
            validityText=itemView.findViewById(R.id.tv_Validity_temp)
            readMoreText=itemView.findViewById(R.id.tv_readMore)
            commissionText=itemView.findViewById(R.id.tvCommision)
            goImage=itemView.findViewById(R.id.image_go)
            commissionLayout=itemView.findViewById(R.id.rl_commission)
        }

        /**
         * Returns the btnSelect view, not tvDescrption; the price is written through this getter.
         */
        fun getDescriptionText(): TextView {
            return selectButton
        }

        fun getGoImage(): ImageView {
            return goImage
        }

        fun getCommissionLayout(): RelativeLayout {
            return commissionLayout
        }

        /**
         * Returns the tvDescrption view, which receives the offer type.
         */
        fun getDescriptionText2(): TextView {
            return descriptionText
        }

        fun getOfferText(): TextView {
            return offerText
        }

        fun getReadMoreText(): TextView {
            return readMoreText
        }

        fun getValidityText(): TextView {
            return validityText
        }



    }

}
