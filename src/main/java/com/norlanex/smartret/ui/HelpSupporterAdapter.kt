/*
 * Shows helpline contacts in a RecyclerView, each row with a name, an optional type label and
 * call, SMS and WhatsApp buttons. The listener given to the constructor is passed to every
 * ViewHolder. A button press calls it with one of the three event-type constants and that row's
 * contact. updateList replaces the whole data set, and onBindViewHolder fills rows from it by
 * position.
 */
package com.norlanex.smartret.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.smartret.R
import com.norlanex.smartret.model.HelpSupporterModel

class HelpSupporterAdapter(
    private val onClickListener: (type: String, contact: HelpSupporterModel) -> Unit,
) : RecyclerView.Adapter<HelpSupporterAdapter.ViewHolder>() {
    /**
     * Each constant matches one row button and is passed as the listener's first argument.
     */
    companion object {
        const val EVENT_TYPE_CALL = "EVENT_TYPE_CALL"
        const val EVENT_TYPE_MESSAGE = "EVENT_TYPE_MESSAGE"
        const val EVENT_TYPE_WHATSAPP = "EVENT_TYPE_WHATSAPP"
    }

    private val items: MutableList<HelpSupporterModel> = mutableListOf()

    /**
     * The removal is reported with the old size before clearing, and the insertion with the new
     * size after. For example, 3 old and 5 new items give removal of positions 0–2 and insertion
     * of 0–4. If the removal were reported after clear(), it would report zero items removed.
     */
    fun updateList(newList: List<HelpSupporterModel>) {
        notifyItemRangeRemoved(0, items.size)
        items.clear()
        items.addAll(newList)
        notifyItemRangeInserted(0, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_helpline_contact_details, parent, false)
        return ViewHolder(view, onClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(
        ItemView: View,
        private val onClickListener: (type: String, contact: HelpSupporterModel) -> Unit,
    ) :
        RecyclerView.ViewHolder(ItemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.tvSupporterName)
        private val tvSupporterType = itemView.findViewById<TextView>(R.id.tvSupporterType)
        private val callButton = itemView.findViewById<ImageButton>(R.id.ibCall)
        private val smsButton = itemView.findViewById<ImageButton>(R.id.ibSms)
        private val whatsAppButton = itemView.findViewById<ImageButton>(R.id.ibWhatsApp)

        /**
         * Listeners are set again on every bind, so a recycled holder reports the contact it shows
         * now and not the one it showed before.
         */
        fun bind(helpSupporterModel: HelpSupporterModel) {
            nameView.text = helpSupporterModel.name
            tvSupporterType.text = helpSupporterModel.supporterType
            // GONE rather than INVISIBLE, so a contact with an empty type label leaves no blank
            // space.
            if (tvSupporterType.text.isEmpty()) {
                tvSupporterType.visibility = View.GONE
            } else {
                tvSupporterType.visibility = View.VISIBLE
            }
            callButton.setOnClickListener {
                onClickListener.invoke(EVENT_TYPE_CALL, helpSupporterModel)
            }
            smsButton.setOnClickListener {
                onClickListener.invoke(EVENT_TYPE_MESSAGE, helpSupporterModel)
            }
            whatsAppButton.setOnClickListener {
                onClickListener.invoke(EVENT_TYPE_WHATSAPP, helpSupporterModel)
            }
        }
    }
}
