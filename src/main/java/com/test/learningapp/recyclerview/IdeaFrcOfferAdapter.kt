/*
 * Lists EShopOffersIdea BestOffer items as rows with alternating background shades, showing each
 * offer's type, validity, price and benefits, with the commission block hidden. FrcOfferViewHolder
 * looks up each row's views once. onBindViewHolder fills them, tags the go image with the offer
 * and wires two listeners. A go-image tap runs selectOffer, which updates the selected index,
 * rebinds the old and new rows and reports the offer to the parent fragment with the label "FRC".
 * A read-more tap shows the benefits text in a dialog.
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

class IdeaFrcOfferAdapter (private val context: Context, private val list: List<EShopOffersIdea.Offers.BestOffer>,
                       private val parentFragment:RechargeOffersFragment ) : RecyclerView.Adapter<IdeaFrcOfferAdapter.FrcOfferViewHolder?>() {

    /**
     * Holds the row that was selected before the latest tap; only selectOffer writes it.
     */
    private var previouspositon = 0
    private var initialPosition = -1
    /**
     * Index of the last tapped row, or -1 before any tap, which means no earlier row needs a
     * refresh.
     */
    private var selectedPosition = -1



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrcOfferViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return FrcOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: FrcOfferViewHolder, position:Int) {
        val offerItem: EShopOffersIdea.Offers.BestOffer = list[position]
        // Odd rows are grey and even rows are white. Both colours are set explicitly, so recycled
        // views get the right shade.
        if (position % 2 === 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        var offerText = ""
        // The commission block is hidden on every bind, so these rows never show a commission.
        holder.getCommissionLayout().setVisibility(View.GONE)
        holder.getDescriptionText2().setText(offerItem.type)
        // When isValidString rejects the validity, the row shows "-" rather than leaving the text
        // from a recycled row.
        if (CommonUtils.isValidString(offerItem.validity)) {
            holder.getValidityText().setText(offerItem.validity)
        } else {
            holder.getValidityText().setText("-")
        }
        // getDescriptionText returns the btnSelect view, so the rupee price is written there; the
        // type goes to tvDescrption through getDescriptionText2.
        holder.getDescriptionText().setText("₹" + offerItem.mrp)
        holder.getOfferText().setText(offerItem.benifits)
        holder.getGoImage().setTag(offerItem)
        // The read-more lambda below captures offerText, so the dialog shows this row's benefits.
        offerText=offerItem.benifits
        holder.getReadMoreText().setOnClickListener(View.OnClickListener { v: View? -> copyOfferText(offerText, v) })
        // position is captured at bind time and passed on as the selected index.
        holder.getGoImage().setOnClickListener(View.OnClickListener { v: View? ->
            selectOffer(position, v)
        })
    }

    /**
     * Refreshes the previously selected row, then stores and refreshes the tapped row, and only
     * after that reports the offer to the parent fragment.
     */
    private fun selectOffer(position: Int, v: View?) {
        if (selectedPosition >= 0) {
            previouspositon = selectedPosition
            notifyItemChanged(previouspositon)
        }
        selectedPosition = position
        notifyItemChanged(position)
        // The safe cast yields null for a null view or a tag of another type. The !! below then
        // throws NullPointerException after both rows have already been notified.
        val offerItem: EShopOffersIdea.Offers.BestOffer? =
            v?.getTag() as? EShopOffersIdea.Offers.BestOffer
        parentFragment.onEShopOfferSelected(offerItem!!, "FRC")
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
    inner class FrcOfferViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionText:TextView
        private val selectButton:TextView
        private val offerText:TextView
        private val validityText:TextView
        private val readMoreText:TextView
        private val commissionText:TextView
        private val goImage:ImageView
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
         * Returns the btnSelect view, not tvDescrption; onBindViewHolder writes the price through
         * this getter.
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
