/*
 * Shows a list of BestOfferModel.Bestoffer items as rows with alternating background shades, each
 * row showing a price, the offer text and a commission label taken from the offer's data.
 * onCreateViewHolder inflates the row layout, and BestOfferViewHolder looks up the row's views
 * once. onBindViewHolder fills those views and attaches two click listeners to each row. Tapping
 * the go image reads the offer stored in that image's tag and passes it to the fragment through
 * selectOffer, which also records the tapped index and asks RecyclerView to rebind the old and new
 * rows. Tapping read-more opens a dialog with the row's offer text.
 */
package com.test.learningapp.recyclerview

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.BestOfferModel
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment

/**
 * mFragment may be null; the init block at the end of the class copies it into fragment.
 */
class IdeaBestOfferAdapter
    (private val context: Context, private val list: List<BestOfferModel.Bestoffer>, mFragment: RechargeOffersFragment?) :
    RecyclerView.Adapter<IdeaBestOfferAdapter.BestOfferViewHolder?>() {


    // Holds the row that was selected before the latest tap; only selectOffer writes it.
    private var previousPosition = 0
    private var initialPosition = -1
    // Index of the last tapped row, or -1 until the first tap; selectOffer checks it to decide
    // whether an earlier row needs a refresh.
    private var selectedPosition = -1

    // Receives the chosen offer; while it is null, a tap only updates the selection indexes.
    private var fragment: RechargeOffersFragment? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestOfferViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_cross_band_recharge_temp, parent, false)
        return BestOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: BestOfferViewHolder, position: Int) {

        val bestoffer: BestOfferModel.Bestoffer = list[position]
        // Odd positions get the grey shade and even positions get white, so rows 0, 1 and 2 are
        // white, grey, white. Both branches set a colour, so a recycled view never keeps the shade
        // of its earlier row.
        if (position % 2 === 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        if (CommonUtils.isValidString(bestoffer.offerText)) {
            holder.getDescriptionText().setVisibility(View.GONE)
        }

        holder.getSelectButton().setText("₹" + bestoffer.mrp)

        // The offer is stored on the go image so that selectOffer can read it back from the
        // clicked view.
        holder.getGoImage().setTag(bestoffer)
        // Keeps its initial value unless isValidString accepts offerText; the read-more listener
        // below captures whatever value this ends up with.
        var offerTextTemp = ""
        if (CommonUtils.isValidString(bestoffer.offerText)) {
            offerTextTemp = bestoffer.offerText
        }
        // Offer text may carry the commission after a '|'
        if (offerTextTemp!!.contains("|")) {
            // The regex split needs the pipe escaped. For example, "Talk 2GB|₹12" gives ["Talk
            // 2GB", "₹12"]: the first part fills both the offer and description views, and the
            // second part becomes the commission.
            val map: Array<String> = offerTextTemp.split("\\|".toRegex()).toTypedArray()
            holder.getOfferText().setText(map.get(0))
            holder.getDescriptionText().setText(map.get(0))
            if (map.size > 1) {
                holder.getCommissionText().setText(map.get(1))
            } else {
                holder.getCommissionText().setText("--")
            }
        } else {
            holder.getOfferText().setText(bestoffer.offerText)
            holder.getDescriptionText().setText(bestoffer.offerText)
            // Without a pipe, the commission comes from its own field in one of three forms: "3%"
            // is shown as is, "3pct" becomes "3%", and anything else, such as "12", is shown as
            // rupees ("₹12"). If isValidString rejects the field, the commission shows "--".
            if (CommonUtils.isValidString(bestoffer.commission)) {
                if (bestoffer.commission.contains("%")) {
                    holder.getCommissionText().setText(bestoffer.commission)
                } else if (bestoffer.commission.contains("pct")) {
                    holder.getCommissionText()
                        .setText(bestoffer.commission.replace("pct", "") + "%")
                } else {
                    holder.getCommissionText().setText("₹" + bestoffer.commission)
                }
            } else {
                holder.getCommissionText().setText("--")
            }
        }

        holder.getReadMoreText().setOnClickListener(View.OnClickListener { v -> copyOfferText(offerTextTemp, v) })
        // position is captured when the row is bound, so a tap reports the index the row had at
        // its last bind.
        holder.getGoImage().setOnClickListener(View.OnClickListener { v ->
            selectOffer(
                position,
                v
            )
        })
    }

    // Asks RecyclerView to refresh the previously selected row, hands the tapped offer to the
    // fragment with false as the second argument, then stores the new index and refreshes that
    // row. The fragment is called before selectedPosition changes.
    private fun selectOffer(position: Int, v: View) {
        if (selectedPosition >= 0) {
            previousPosition = selectedPosition
            notifyItemChanged(previousPosition)
        }
        // The cast throws ClassCastException if the tag is not a Bestoffer; onBindViewHolder sets
        // the tag to one on every bind.
        val bestoffer1: BestOfferModel.Bestoffer = v.getTag() as BestOfferModel.Bestoffer
        if (fragment != null) {
            fragment!!.onBestOfferSelected(bestoffer1, false)
        }
        selectedPosition = position
        notifyItemChanged(position)
    }

    // Opens an info dialog showing the offer text captured at bind time.
    private fun copyOfferText(offerTextTemp: String?, v: View) {
        CommonUtils.showInfoDialog(context, "", offerTextTemp)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Each child view is looked up once per holder rather than on every bind. If an id is missing
    // from the inflated layout, building the holder throws.
    inner class BestOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descriptionText: TextView
        private val selectButton: TextView
        private val offerText: TextView
        private val validityText: TextView
        private val readMoreText: TextView
        private val commissionText: TextView
        private val goImage: ImageView

        init {
            descriptionText = itemView.findViewById(R.id.tvDescrption)
            selectButton = itemView.findViewById<View>(R.id.btnSelect) as TextView
            offerText = itemView.findViewById(R.id.offer_text)
            validityText = itemView.findViewById(R.id.tv_Validity_temp)
            readMoreText = itemView.findViewById(R.id.tv_readMore)
            commissionText = itemView.findViewById(R.id.tvCommision)
            goImage = itemView.findViewById(R.id.image_go)
        }

        fun getSelectButton(): TextView {
            return selectButton
        }

        fun getGoImage(): ImageView {
            return goImage
        }

        fun getCommissionText(): TextView {
            return commissionText
        }

        fun getDescriptionText(): TextView {
            return descriptionText
        }

        fun getOfferText(): TextView {
            return offerText
        }

        fun getReadMoreText(): TextView {
            return readMoreText
        }
    }

    // Runs after the property initialisers above, so fragment is set before any row is bound.
    init {
        fragment = mFragment
    }
}
