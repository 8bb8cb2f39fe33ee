/*
 * Shows a mutable list of country names with a click listener per row, and groups rows under
 * sticky headers keyed by each name's first letter. Filtering always searches the copy taken at
 * construction, then rewrites the passed-in list in place, so the caller's list changes too. After
 * each filter pass the listener learns whether any rows remain.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.stickyheaderrecylerview.StickyHeaderAdapter

/**
 * The roaming destinations, grouped under their first letter; the search filter narrows them and
 * tells the listener whether anything is left.
 */
class CountryListAdapter(
    private val countries: MutableList<String>,
    private val listener: CountryListListener
) : RecyclerView.Adapter<CountryListAdapter.Holder>(), Filterable,
    StickyHeaderAdapter<CountryListAdapter.Holder> {

    interface CountryListListener {
        fun onCountrySelected(item: String)
        fun onNoResults()
        fun onResults()
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Because every filter searches this snapshot, widening a query brings back names that a
     * narrower query removed.
     */
    private val all = countries.toList()

    private fun textView(parent: ViewGroup, header: Boolean) = TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setTextColor(if (header) Color.DKGRAY else Color.BLACK)
        if (header) setBackgroundColor(Color.LTGRAY)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(textView(parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = countries[position]
        holder.text.text = country
        // The listener is set again on each bind, so a recycled holder reports the country it now
        // shows.
        holder.text.setOnClickListener { listener.onCountrySelected(country) }
    }

    override fun getItemCount() = countries.size

    /**
     * Header ids come from the uppercased first character: "india" and "Iran" both give 73 and
     * share a header, while an empty name gives 0.
     */
    override fun getHeaderId(position: Int): Long = countries[position].firstOrNull()?.uppercaseChar()?.code?.toLong() ?: 0L

    override fun onCreateHeaderViewHolder(parent: ViewGroup) = Holder(textView(parent, true))

    override fun onBindHeaderViewHolder(holder: Holder, position: Int) {
        // An empty name yields an empty header text, since take(1) returns "".
        holder.text.text = countries[position].take(1).uppercase()
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank constraint becomes "", which every name contains, so the full list
            // returns.
            val query = constraint?.toString()?.trim().orEmpty()
            // Matches anywhere in the name, ignoring case: "an" keeps "Japan" and "France".
            val matches = all.filter { it.contains(query, ignoreCase = true) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The list is cleared and refilled in place, which also changes the list passed to the
            // constructor.
            countries.clear()
            countries.addAll(results.values as List<String>)
            notifyDataSetChanged()
            if (countries.isEmpty()) listener.onNoResults() else listener.onResults()
        }
    }
}
