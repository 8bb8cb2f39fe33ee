/*
 * Shows offers from the EShopOffersIdea model as striped rows with type, validity, rupee price and
 * benefits text. A read-more link opens an info dialog with the benefits. Tapping the go image
 * rebinds the old and new selected rows and reports the offer directly to the parent
 * RechargeOffersFragment. This BestOffer is the EShopOffersIdea type, not the EShopOffers one used
 * by BestOfferAdapter.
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
import com.norlanex.smartret.model.EShopOffersIdea.Offers.BestOffer
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment

class IdeaOfferAdapter(
    private var context: Context,
    private var list: List<BestOffer>,
    private var parentFragment: RechargeOffersFragment
) :
    RecyclerView.Adapter<IdeaOfferAdapter.IdeaOfferViewHolder>() {
    private var selectedPosition: Int = -1
    private var previousSelectedPosition: Int = 0
    private var placeholderPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaOfferViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return IdeaOfferViewHolder(view)
    }

    inner class IdeaOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val description: TextView
        val selectButton: TextView
        val offerText: TextView
        val validityText: TextView
        val readMoreText: TextView
        private val commissionText: TextView
        val goImage: ImageView
        val commissionLayout: RelativeLayout

        init {
            description = itemView.findViewById<TextView>(R.id.tvDescrption)
            selectButton = itemView.findViewById(R.id.btnSelect) as TextView
            offerText = itemView.findViewById<TextView>(R.id.offer_text)
            validityText = itemView.findViewById<TextView>(R.id.tv_Validity_temp)
            readMoreText = itemView.findViewById<TextView>(R.id.tv_readMore)
            commissionText = itemView.findViewById<TextView>(R.id.tvCommision)
            goImage = itemView.findViewById<ImageView>(R.id.image_go)
            commissionLayout = itemView.findViewById<RelativeLayout>(R.id.rl_commission)
        }
    }

    override fun onBindViewHolder(holder: IdeaOfferViewHolder, position: Int) {
        val offer: BestOffer = list.get(position)
        // The striping matches the other offer lists: odd rows are light grey and even rows are
        // white.
        if (position % 2 == 1) {
            //odd color
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        holder.commissionLayout.visibility = View.GONE
        holder.description.text = offer.type
        // Validity is shown as it arrives, with no day suffix. It falls back to a dash when
        // CommonUtils.isValidString rejects it.
        if (CommonUtils.isValidString(offer.validity)) {
            holder.validityText.setText(offer.validity)
        } else {
            holder.validityText.setText("-")
        }
        holder.selectButton.text = "\u20B9" + offer.mrp
        holder.offerText.text = offer.benifits;
        holder.goImage.tag = offer

        // Captured during the bind, so the dialog shows this row's benefits, with an empty title.
        val benifits = offer.benifits
        holder.readMoreText.setOnClickListener(View.OnClickListener {
            CommonUtils.showInfoDialog(
                context,
                "",
                benifits
            )
        })
        // Rebinds the previously selected row, if there is one, and then the tapped row before
        // reporting the selection.
        holder.goImage.setOnClickListener(View.OnClickListener { v ->
            if (selectedPosition >= 0) {
                previousSelectedPosition = selectedPosition
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            val offer: BestOffer? =
                v.tag as? BestOffer
            // Every selection from this adapter is reported under the fixed ALL_ROUNDER category.
            // The tag is set on every bind, so the cast finds the bound offer.
            parentFragment.onEShopOfferSelected(offer!!, "ALL_ROUNDER");
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
