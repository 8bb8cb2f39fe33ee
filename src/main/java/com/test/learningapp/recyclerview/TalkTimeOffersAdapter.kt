/*
 * Binds best offers to rows of the cross-band item layout and reports a tapped offer to
 * RechargeOffersFragment with the category "TALKTIME". Each bind fills the holder's cached views
 * from list[position], tags the go image with that offer and sets only the go-image listener,
 * since the read-more view is hidden on every row. onSelectClick updates selectedPosition,
 * refreshes the affected rows and forwards the offer read back from the tag.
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

class TalkTimeOffersAdapter(private val context: Context,private val list: List<EShopOffersIdea.Offers.BestOffer>,private val parentFragment: RechargeOffersFragment) : RecyclerView.Adapter<TalkTimeOffersAdapter.TalkTimeOffersViewHolder>() {

    private var previousPosition = 0
    /**
     * -1 means no row is selected yet; any value of 0 or more is refreshed when another row is
     * picked.
     */
    private var selectedPosition = -1

    private fun onSelectClick(position: Int, view: View) {
        // Skipped on the first tap, so only the new row is notified.
        if (selectedPosition >= 0) {
            previousPosition = selectedPosition
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        notifyItemChanged(position)
        // Plain cast: the tag must be the BestOffer set during binding, otherwise the cast throws.
        val plan = view.tag as EShopOffersIdea.Offers.BestOffer
        parentFragment.onEShopOfferSelected(plan, "TALKTIME")
    }

    override fun onBindViewHolder(holder: TalkTimeOffersViewHolder, position: Int) {
        val offer = list[position]
        holder.getCommissionLayout()!!.visibility = View.GONE
        // Set on every bind because views are recycled; position 1 gets the odd-row shade and
        // position 2 the even-row one.
        if (position % 2 == 1) holder.itemView.setBackgroundColor(Color.parseColor("#fafafa")) else holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))

        holder.getDescriptionView()!!.text = offer.type
        // Validity falls back to "-" when CommonUtils.isValidString rejects it.
        if (CommonUtils.isValidString(offer.validity)) {
            holder.getValidityView()!!.text = offer.validity
        } else {
            holder.getValidityView()!!.text = "-"
        }

        holder.getSelectButton().text = "\u20b9" + offer.mrp
        holder.getGoImage()!!.tag = offer

        holder.getOfferTextView()!!.text = offer.benifits
        // Read-more is hidden on every row, so no dialog listener is needed.
        holder.getReadMoreView()!!.visibility = View.GONE

        // The lambda holds the bind-time position, and the view passed in is the tagged image.
        holder.getGoImage()!!.setOnClickListener { view: View -> onSelectClick(position, view) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalkTimeOffersViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_item_cross_band_recharge, parent, false)
        return TalkTimeOffersViewHolder(view)
    }

    /**
     * Holds each child view found once at creation; the nullable ones are unwrapped with !! during
     * binding, so every id must be in the layout.
     */
    inner class TalkTimeOffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
