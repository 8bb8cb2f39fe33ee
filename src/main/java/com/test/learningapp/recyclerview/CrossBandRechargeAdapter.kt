/*
 * Lists best-offer plans in one row layout and reports a tapped offer to RechargeOffersFragment
 * with the category "PLAN_VOUCHER". onBindViewHolder fills a holder's cached views from
 * list[position], tags the go image with the offer and wires its listeners. A go-image tap runs
 * onSelectClick, which refreshes the old and new selected rows before handing over the tagged
 * offer, and a read-more tap opens an info dialog with the benefits text.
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

class CrossBandRechargeAdapter(private val context: Context,
                               private val list: List<EShopOffersIdea.Offers.BestOffer>,
                               private val parentFragment: RechargeOffersFragment) : RecyclerView.Adapter<CrossBandRechargeAdapter.CrossBandRechargeViewHolder>() {

    private var previousPosition = 0
    /**
     * Last row chosen through the go image; -1 means none, so the first tap has no old row to
     * refresh.
     */
    private var selectedPosition = -1
    private var initialPosition = -1

    /**
     * The old row is refreshed before selectedPosition is overwritten: with row 2 selected,
     * tapping row 5 notifies row 2, then row 5, and sends row 5's offer.
     */
    private fun onSelectClick(position: Int, view: View) {
        if (selectedPosition >= 0) {
            previousPosition = selectedPosition
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        notifyItemChanged(position)
        // The offer is read from the tag set during binding; a missing tag or one of another type
        // makes the !! below throw.
        val plan = view.tag as? EShopOffersIdea.Offers.BestOffer
        parentFragment.onEShopOfferSelected(plan!!, "PLAN_VOUCHER")
    }

    private fun onReadMoreClick(offerText: String?, view: View) {
        CommonUtils.showInfoDialog(context, "", offerText)
    }

    override fun onBindViewHolder(holder: CrossBandRechargeViewHolder, position: Int) {
        val offer = list[position]
        // Both branches set a colour because rows are recycled; odd and even positions get
        // different shades.
        if (position % 2 == 1) holder.itemView.setBackgroundColor(Color.parseColor("#fafafa")) else holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        holder.getCommissionLayout()!!.visibility = View.GONE
        holder.getDescriptionView()!!.text = offer.type
        // Validity that CommonUtils.isValidString rejects shows as "-", which also overwrites text
        // left in a recycled row.
        if (CommonUtils.isValidString(offer.validity)) {
            holder.getValidityView()!!.text = offer.validity
        } else {
            holder.getValidityView()!!.text = "-"
        }
        holder.getSelectButton().text = "\u20b9" + offer.mrp
        holder.getOfferTextView()!!.text = offer.benifits

        // This tag is how onSelectClick gets the offer from the clicked view.
        holder.getGoImage()!!.tag = offer
        val offerTxt: String? = offer.benifits
        holder.getReadMoreView()!!.setOnClickListener { view: View -> onReadMoreClick(offerTxt, view) }
        // The listener keeps the position this row was bound with.
        holder.getGoImage()!!.setOnClickListener { view: View -> onSelectClick(position, view) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrossBandRechargeViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return CrossBandRechargeViewHolder(view)
    }

    /**
     * Child views are looked up once per holder; onBindViewHolder unwraps the nullable ones with
     * !!, so the layout must hold each id.
     */
    inner class CrossBandRechargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionView: TextView? = itemView.findViewById(R.id.tvDescrption)
        private val selectButton: TextView = itemView.findViewById<View>(R.id.btnSelect) as TextView
        private val offerTextView: TextView? = itemView.findViewById(R.id.offer_text)
        private val validityView: TextView? = itemView.findViewById(R.id.tv_Validity_temp)
        private val readMoreView: TextView? = itemView.findViewById(R.id.tv_readMore)
        private val commissionView: TextView? = itemView.findViewById(R.id.tvCommision)
        private val goImage: ImageView? = itemView.findViewById(R.id.image_go)
        private val commissionLayout: RelativeLayout? = itemView.findViewById(R.id.rl_commission)

        fun getSelectButton(): TextView {
            return selectButton
        }

        fun getGoImage(): ImageView? {
            return goImage
        }

        fun getCommissionLayout(): RelativeLayout? {
            return commissionLayout
        }

        fun getDescriptionView(): TextView? {
            return descriptionView
        }

        fun getOfferTextView(): TextView? {
            return offerTextView
        }

        fun getReadMoreView(): TextView? {
            return readMoreView
        }

        fun getValidityView(): TextView? {
            return validityView
        }

    }

}
