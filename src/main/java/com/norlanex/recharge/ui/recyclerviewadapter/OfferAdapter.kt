/*
 * Shows a mixed list of best offers and eShop offers as a list or a grid, and filters it by
 * validity off the main thread. bestOffers keeps the full list, while displayedItems holds the
 * copy that every RecyclerView callback reads. filter builds a new copy on Dispatchers.Default,
 * swaps it in on the main thread and uses a generation counter to drop stale results. View types
 * combine the item's class with the layout mode.
 */
package com.norlanex.recharge.ui.recyclerviewadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.databinding.LayoutRechargeWcsOffersBinding
import com.norlanex.recharge.databinding.RechargePlanDetailsBinding
import com.norlanex.recharge.databinding.RowOfferGridBinding
import com.norlanex.recharge.ui.recyclerviewadapter.viewholders.BasicOfferViewHolder
import com.norlanex.recharge.ui.recyclerviewadapter.viewholders.BestOfferViewHolder
import com.norlanex.recharge.ui.recyclerviewadapter.viewholders.EShopOfferViewHolder
import com.norlanex.recharge.ui.recyclerviewadapter.viewholders.OfferViewHolder
import com.norlanex.recharge.ui.recyclerviewadapter.viewholders.EShopOfferGridViewHolder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.log4j.Logger

class OfferAdapter(
    private var context: Context,
    bestOfferList: List<Any>,
    private val offerCallback: RecyclerItemCallback
) : RecyclerView.Adapter<OfferViewHolder>() {

    private val logger: Logger = Logger.getLogger(OfferAdapter::class.java.name)
    private var bestOffers: List<Any> = bestOfferList
    private var displayedItems: MutableList<Any> = ArrayList()
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)
    private val scope = CoroutineScope(Dispatchers.Default + exceptionHandler)
    /**
     * Incremented on each filter call; only the coroutine holding the latest value may publish its
     * result.
     */
    private val filterGeneration = AtomicInteger(0)

    init {
        // Starts as a copy of the full list, so filtering never changes bestOffers.
        displayedItems = bestOffers.toMutableList()
    }

    private var offerTypeView = OfferTypeView.LIST_VIEW

    fun filter(searchText: String) {
        // Example: filter("28") takes generation 1 and filter("56") takes 2. If the first search
        // finishes last, its result is dropped because 1 no longer equals 2.
        val generation = filterGeneration.incrementAndGet()
        scope.launch {
            val offers = async {
                // An empty query restores every item. Otherwise only items whose validity equals
                // the text exactly are kept.
                if (searchText.isEmpty()) {
                    bestOffers.toMutableList()
                } else {
                    bestOffers.filter {
                        // Anything that is not a RechargeBestOffer.BestOffer is cast to the eShop
                        // BestOffer type, so any other class throws here and reaches the scope's
                        // handler.
                        if (it is RechargeBestOffer.BestOffer)
                            it.validity == searchText
                        else (it as RechargeEShopOffers.Offers.BestOffer).validity == searchText
                    }.toMutableList()
                }
            }
            val result = offers.await()
            withContext(Dispatchers.Main) {
                if (generation == filterGeneration.get()) {
                    displayedItems = result
                    notifyDataSetChanged()
                }
            }
            // The unqualified cancel applies to this launched coroutine's own scope, whose work is
            // already done, not to the adapter-wide scope.
            cancel()
        }
    }

    private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, private val adapter: OfferAdapter) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Only logs the message. Nothing is retried, and displayedItems keeps its previous
         * contents.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            adapter.logger.info("CoroutineExceptionHandler:: " + exception.localizedMessage)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 0 is a BestOffer in list mode, 1 a BestOffer in grid mode, 2 any other item in list
        // mode, and 3 any other item in grid mode.
        return when (displayedItems[position]) {
            is RechargeBestOffer.BestOffer -> {
                if (offerTypeView == OfferTypeView.LIST_VIEW)
                    0 else 1
            }
            else -> {
                if (offerTypeView == OfferTypeView.LIST_VIEW)
                    2 else 3
            }
        }
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // A position past the current list is logged and leaves the holder unbound.
        if (itemCount <= 0 || position >= itemCount) {
            logger.info("onBindViewHolder Invalid Position, Holder Position is $position  and list size is $itemCount")
            return
        }
        val offerObject: Any = displayedItems[position]
        holder.bind(offerObject)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        when (viewType) {
            0 -> {
                val inflater = RechargePlanDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BestOfferViewHolder(inflater, parent.context, offerCallback)
            }

            1 -> {
                val inflater = RowOfferGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BasicOfferViewHolder(inflater, parent.context, offerCallback)
            }

            3 -> {
                val inflater = RowOfferGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EShopOfferGridViewHolder(inflater, parent.context, offerCallback)
            }
        }
        // Type 2, like any unlisted value, falls through to the eShop list layout.
        val wcsOffer =
            LayoutRechargeWcsOffersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EShopOfferViewHolder(wcsOffer, parent.context, offerCallback)
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    enum class OfferTypeView {
        LIST_VIEW, GRID_VIEW;
    }

    fun setOfferTypeView(offerTypeView: OfferTypeView) {
        // Does not notify the adapter, so rows already shown keep their layout until the data is
        // refreshed.
        this.offerTypeView = offerTypeView
    }

}
