/*
 * Lists e-shop best offers in a RecyclerView with alternating row colours, a collapsible benefits
 * text and a filter on each offer's mrp. onCreateViewHolder inflates rows and stores the Context
 * that onBindViewHolder later uses for colours and strings, so binding depends on a holder having
 * been created first. getFilter builds a narrowed list from allOffers, and publishResults swaps it
 * into filteredOffers, which binding and the item count read. The listener gets onPrimaryAction
 * when a filter leaves no rows and onSecondaryAction otherwise.
 */
package com.norlanex.smartret.ui.productcatalogue.adapter

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.smartret.R
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.ui.productcatalogue.interface_.ProductCatalogueListener

 class ProductCatalogueAdapter(val allOffers: MutableList<EShopOffers.Offers.BestOffer>,
      val searchListener: ProductCatalogueListener) :
    RecyclerView.Adapter<ProductCatalogueAdapter.ProductViewHolder>(), Filterable {

    /**
     * Starts as the very same list object as allOffers, so the full list shows until a filter
     * publishes and replaces this reference.
     */
    private var filteredOffers: MutableList<EShopOffers.Offers.BestOffer> = allOffers
    /**
     * Assigned in onCreateViewHolder; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * Flips the stored expanded flag and rebinds only that row, so onBindViewHolder picks the new
     * length cap and label.
     */
    private fun toggleDescription(position: Int, offer: EShopOffers.Offers.BestOffer, view: View) {
        filteredOffers[position].isTextExpanded = !offer.isTextExpanded
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = filteredOffers[position]

        // Colour follows position in the current filtered list: rows 0, 1, 2 come out light, dark,
        // light.
        val backgroundColor = if (position % 2 == 0) {
            ContextCompat.getColor(mContext, R.color.product_light_orange)
        } else {
            ContextCompat.getColor(mContext, R.color.product_dark_orange)
        }
        holder.parentLayout.setBackgroundColor(backgroundColor)

        holder.mrpText.text = product.mrp ?: "-"
        holder.typeText.text = product.type ?: "-"

        // Collapsed descriptions are cut to 136 characters
        if (product.isTextExpanded) {
            // Expanded rows get a cap equal to the full benefits length, lifting the 136 cut.
            applyLengthFilter(holder.tvDescription, product.benifits.length)
            holder.showMoreText.text = mContext.resources.getString(R.string.hide)
        } else {
            applyLengthFilter(holder.tvDescription, 136)
            holder.showMoreText.text = mContext.resources.getString(R.string.detailes)
        }

        // Set after the cap because TextView applies its filters inside setText, so a
        // 200-character text shows only its first 136 while collapsed.
        holder.tvDescription.text = product.benifits ?: "-"
        holder.showMoreText.setOnClickListener {
            toggleDescription(position, product, it)
        }

        // The toggle shows only above 136 characters; a text of exactly 136 already fits whole.
        holder.showMoreText.visibility =
            if (product.benifits.length > 136) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_product_catalogue, parent, false)
        mContext = parent.context
        return ProductViewHolder(view)
    }

    /**
     * Replaces every filter on the view with a single length cap rather than adding to the
     * existing ones.
     */
    private fun applyLengthFilter(textView: TextView, maxLength: Int) {
        textView.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // An empty query returns allOffers itself; otherwise offers whose mrp contains the
                // query case-sensitively are kept in order, so "49" matches both "499" and "149".
                val newOffers = if (charSequence.toString().isEmpty()) {
                    allOffers
                } else {
                    val filteredList = mutableListOf<EShopOffers.Offers.BestOffer>()
                    for (offer in allOffers) {
                        if (offer.mrp.contains(charSequence.toString(), ignoreCase = false)) {
                            filteredList.add(offer)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = newOffers
                return filterResults
            }

            /**
             * Runs on the main thread after performFiltering; the list is swapped and the whole
             * set redrawn before the listener is told.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                filteredOffers = filterResults?.values as MutableList<EShopOffers.Offers.BestOffer>
                notifyDataSetChanged()

                if (filteredOffers.isEmpty()) {
                    searchListener.onPrimaryAction()
                } else {
                    searchListener.onSecondaryAction()
                }
            }
        }
    }

    override fun getItemCount(): Int = filteredOffers.size

    /**
     * Looks up the five row views once per inflated row so binding does not repeat findViewById.
     */
    class ProductViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        val parentLayout: LinearLayoutCompat = mView.findViewById(R.id.llParent)
        val mrpText: TextView = mView.findViewById(R.id.tvMRP)
        val typeText: TextView = mView.findViewById(R.id.tvCategory)
        val tvDescription: TextView = mView.findViewById(R.id.tvDescription)
        val showMoreText: TextView = mView.findViewById(R.id.tvShowMore)
    }
}
