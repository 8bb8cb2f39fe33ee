/*
 * Fills rows of the cross-band item layout with best offers and sends a tapped offer to
 * RechargeOffersFragment with the category "UNLIMITED". onCreateViewHolder inflates a row, the
 * holder caches its child views, and onBindViewHolder writes type, validity, price and benefits
 * into them. The go image carries its offer as a tag, so onSelectClick can refresh the old and new
 * selected rows and forward that offer, while read-more shows the benefits in a dialog.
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

class UnlimitedOffersAdapter(private val context: Context,
                             private val list: List<EShopOffersIdea.Offers.BestOffer>,
                             private val parentFragment: RechargeOffersFragment) : RecyclerView.Adapter<UnlimitedOffersAdapter.UnlimitedOffersViewHolder>() {

    /**
     * Written by onSelectClick with the row that was selected before the latest tap.
     */
    private var previousPosition = 0
    private var selectedPosition = -1
    private var initialPosition = -1

    /**
     * With row 1 selected, tapping row 4 sets previousPosition to 1, notifies rows 1 and 4, and
     * sends row 4's offer to the fragment.
     */
    private fun onSelectClick(position: Int, view: View) {
        if (selectedPosition >= 0) {
            previousPosition = selectedPosition
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        notifyItemChanged(position)
        // Plain cast, so a tag other than a BestOffer throws here.
        val plan = view.tag as EShopOffersIdea.Offers.BestOffer
        parentFragment.onEShopOfferSelected(plan, "UNLIMITED")
    }

    /**
     * Opens CommonUtils.showInfoDialog in the adapter's context with the benefits text captured at
     * bind time.
     */
    private fun onReadMoreClick(offerText: String?, view: View) {
        CommonUtils.showInfoDialog(context, "", offerText)
    }

    override fun onBindViewHolder(holder: UnlimitedOffersViewHolder, position: Int) {
        val offer = list[position]

        if (position % 2 == 1) holder.itemView.setBackgroundColor(Color.parseColor("#fafafa")) else holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))

        // The commission block is hidden for all rows.
        holder.getCommissionLayout()!!.visibility = View.GONE

        holder.getDescriptionView()!!.text = offer.type
        // Rejected validity shows "-", so a recycled row never keeps an older value.
        if (CommonUtils.isValidString(offer.validity)) {
            holder.getValidityView()!!.text = offer.validity
        } else {
            holder.getValidityView()!!.text = "-"
        }

        // Shown as the currency sign followed by mrp unchanged.
        holder.getSelectButton().text = "\u20b9" + offer.mrp

        holder.getGoImage()!!.tag = offer

        holder.getOfferTextView()!!.text = offer.benifits

        // Local copy captured by the listener below.
        val offerText: String? = offer.benifits
        holder.getReadMoreView()!!.setOnClickListener { view: View -> onReadMoreClick(offerText, view) }
        holder.getGoImage()!!.setOnClickListener { view: View -> onSelectClick(position, view) }
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows.
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlimitedOffersViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return UnlimitedOffersViewHolder(view)
    }

    inner class UnlimitedOffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionView: TextView? = itemView.findViewById(R.id.tvDescrption)
        /**
         * Non-null cast: a missing btnSelect fails at holder creation rather than at bind time.
         */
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
