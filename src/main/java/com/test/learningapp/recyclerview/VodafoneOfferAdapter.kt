/*
 * Shows BestOfferVoda offers as rows with alternating background shades. Each row has a short
 * description, a validity written in days, a rupee price, the offer text and a commission label.
 * onBindViewHolder parses the short message, the validity, the offer text and the commission into
 * display strings, stores the offer in the go image's tag and wires two listeners. Tapping the go
 * image runs selectOffer, which refreshes the previous row, hands the offer to the parent
 * fragment's selectApopOffer with false, and then records and refreshes the tapped row. Tapping
 * read-more shows the full offer text in a dialog.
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
import com.norlanex.smartret.model.BestOfferVoda
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment

class VodafoneOfferAdapter(
    private val context: Context,
    private val list: List<BestOfferVoda.BestOffer>,
    private val parentFragment: VodafoneOffersFragment) :
    RecyclerView.Adapter<VodafoneOfferAdapter.VodafoneOfferViewHolder?>() {
    /**
     * Holds the row that was selected before the latest tap; only selectOffer writes it.
     */
    private var previousPosition = 0
    private val initialPosition = -1
    /**
     * Index of the last tapped row, or -1 before any tap; selectOffer only refreshes an earlier
     * row when this is 0 or more.
     */
    private var selectedPosition = -1




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodafoneOfferViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_cross_band_recharge_temp, parent, false)
        return VodafoneOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: VodafoneOfferViewHolder, position: Int) {
        val offerItem = list[position]
        // Odd rows are grey and even rows are white; setting a colour in both branches repaints
        // recycled views.
        if (position % 2 === 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fafafa"))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        var offerTextTemp = ""
        // The description shows only the part of shortMessage before the first pipe: "Unlimited
        // calls|Extra" gives "Unlimited calls". When isValidString rejects shortMessage, the
        // description is explicitly cleared.
        if (CommonUtils.isValidString(offerItem.shortMessage)) {
            if (offerItem.shortMessage.contains("|")) {
                // This split uses the literal-delimiter overload, so the pipe needs no escaping
                // here.
                val map = offerItem.shortMessage.split("|").toTypedArray()
                holder.getDescriptionText().setText(map[0])
            } else {
                holder.getDescriptionText().setText(offerItem.shortMessage)
            }
        } else {
            holder.getDescriptionText().setText("")
        }
        // Turns a numeric validity into a unit label. "28" becomes "28 days", while "1" and "0"
        // both fail the "> 1" check and get "day". A value that does not parse, such as "NA",
        // makes toInt throw NumberFormatException, which the catch block turns into "-".
        if (CommonUtils.isValidString(offerItem.validity)) {
            try {
                if (offerItem.validity.toInt() > 1) {
                    holder.getValidityText().setText(offerItem.validity + " days")
                } else {
                    holder.getValidityText().setText(offerItem.validity + " day")
                }
            } catch (e: Exception) {
                holder.getValidityText().setText("-")
            }
        } else {
            holder.getValidityText().setText("-")
        }
        holder.getSelectButton().setText("₹" + offerItem.MRP)
        holder.getGoImage().setTag(offerItem)
        // Replaces the initial value with the full offer text, including any pipe suffix. The
        // read-more listener captures this value, so the dialog shows the unsplit text.
        offerTextTemp = offerItem.offer_text
        // Offer text may carry the commission after a '|'
        if (offerTextTemp.contains("|")) {
            val map = offerTextTemp.split("|").toTypedArray()
            holder.getOfferText().setText(map[0])
            if (map.size > 1) {
                holder.getCommissionText().setText(map[1])
            } else {
                holder.getCommissionText().setText("--")
            }
        } else {
            holder.getOfferText().setText(offerItem.offer_text)
            // Without a pipe, the commission field is formatted by its unit: "4%" is kept as is,
            // "4pct" becomes "4%", and a bare number like "7" becomes "₹7". When isValidString
            // rejects the field, the commission shows "--".
            if (CommonUtils.isValidString(offerItem.commission)) {
                if (offerItem.commission.contains("%")) {
                    holder.getCommissionText().setText(offerItem.commission)
                } else if (offerItem.commission.contains("pct")) {
                    holder.getCommissionText()
                        .setText(offerItem.commission.replace("pct", "") + "%")
                } else {
                    holder.getCommissionText().setText("₹" + offerItem.commission)
                }
            } else {
                holder.getCommissionText().setText("--")
            }
        }
        holder.getReadMoreText().setOnClickListener { v -> copyOfferText(offerTextTemp, v) }
        // position is captured at bind time, so the tap reports the index from the row's last
        // bind.
        holder.getGoImage()
            .setOnClickListener { v -> selectOffer(position, v) }
    }

    /**
     * Opens an info dialog with the row's full offer text.
     */
    private fun copyOfferText(offerTextTemp: String?, v: View) {
        CommonUtils.showInfoDialog(context, "", offerTextTemp)
    }

    /**
     * Refreshes the previously selected row first, then hands the tapped offer to the fragment,
     * then stores and refreshes the new row. Tapping the same row twice notifies it twice.
     */
    private fun selectOffer(position: Int, v: View) {
        if (selectedPosition >= 0) {
            previousPosition = selectedPosition
            notifyItemChanged(previousPosition)
        }
        // The cast throws ClassCastException if the tag is not a BestOffer; onBindViewHolder sets
        // this tag on every bind.
        val bestoffer = v.tag as BestOfferVoda.BestOffer
        parentFragment.selectApopOffer(bestoffer, false)
        selectedPosition = position
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each child view is looked up once per holder instead of on every bind; a missing id makes
     * holder construction throw.
     */
    inner class VodafoneOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

        /**
         * Returns the btnSelect view, which receives the rupee price.
         */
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

        fun getValidityText(): TextView {
            return validityText
        }



    }

}
