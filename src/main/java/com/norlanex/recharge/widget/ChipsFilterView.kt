/*
 * Inflates a filter layout into this FrameLayout and, given a list of offers, turns their validity
 * strings into a set of filter chips. The set is built on an IO coroutine, and then, on the main
 * thread, one chip per value is added to the chip group and the clear-selection text is shown.
 * Chip clicks and the clear action are passed to a ChipListener. The scope's handler only logs
 * exceptions, so a failure such as a bad cast in buildFilterSet is logged and no chips are added.
 */
package com.norlanex.recharge.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeEShopOffers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.apache.log4j.Logger

class ChipsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init by inflateFilterLayout before any other method can run, and reused later to
     * inflate each chip.
     */
    private lateinit var layoutInflater: LayoutInflater
    private lateinit var filterLayout: View
    private val logger = Logger.getLogger(ChipsFilterView::class.java.name)
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler()
    /**
     * Lives as long as the view; each createChipFilter call launches its own job in it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * Inner class so it can reach the view's logger; only the exception's localized message is
     * recorded.
     */
    private inner class ExceptionHandler
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.info("CoroutineExceptionHandler:: ${exception.localizedMessage}")
        }
    }

    init {
        inflateFilterLayout(context)

    }

    private fun inflateFilterLayout(context: Context) {
        layoutInflater = LayoutInflater.from(context)

        // With a null root, the layout_* attributes of the inflated root are not applied, so
        // addView gives it FrameLayout's default layout params.
        filterLayout = layoutInflater.inflate(
            R.layout.layout_recharge_filter,
            null
        )

        addView(filterLayout)


    }


    fun createChipFilter(
        data: List<Any>?, onChipClicked: ChipListener,
    ) {

        coroutineScope.launch {

            // For null or empty data no chips are added and the clear-selection text is left as it
            // is.
            if (data.isNullOrEmpty()) {
                logger.info("List is empty")
                // Inside launch this cancels only this launched job, not the shared
                // coroutineScope.
                cancel()
                return@launch
            }

            logger.info("Original List $data")

            logger.info("Launching Async coroutine")

            // Build the distinct validity values off the main thread
            val job = async {
                buildFilterSet(data)
            }

            // If buildFilterSet throws, await rethrows it, this coroutine fails and the exception
            // handler logs it.
            val filterList = job.await()
            logger.info("Asynch coroutine Completed")

            logger.info("Filter List $data")

            // Finding, changing and adding views must happen on the main thread.
            withContext(Dispatchers.Main) {
                val chipGroup = filterLayout.findViewById<View>(R.id.chipGroup) as ChipGroup
                val tvClearSelection = filterLayout.findViewById<View>(R.id.tvClearSelection) as TextView

                // Shown even when filterList is empty, for example when no validity passes
                // isValidString.
                ViewVisibilityHelper.show(tvClearSelection)

                for (filter in filterList) {

                    // Chips are appended to any already in the group, so a second call adds a
                    // second set.
                    val chip = layoutInflater.inflate(R.layout.recharge_filter_chip_item, null) as Chip

                    chip.text = filter

                    chipGroup.addView(chip)

                    // If the chip is checkable, CompoundButton toggles it before this listener
                    // runs, so isChecked is the new state.
                    chip.setOnClickListener {
                        onChipClicked.onChipSelected(chip.text.toString(), chip.isChecked)
                    }

                }

                tvClearSelection.setOnClickListener {
                    onChipClicked.onClearSelection()
                }

                logger.info("Added Filter View")
            }

            // Ends this job after the chips are added; the scope stays usable for later calls.
            cancel()
        }

    }

    private fun buildFilterSet(data: List<Any>): Set<String> {

        logger.info("getFilterList from $data")
        // Only the first element picks the branch, and every element is then cast to that type, so
        // a mixed list throws ClassCastException.
        val dataType = data[0]

        return if (dataType is RechargeBestOffer.BestOffer) {
            logger.info("List of type Recommended")

            // Validities that fail isValidString become null and are dropped, and toSet removes
            // duplicates in first-seen order: validities A, B, A give chips A then B.
            data.asSequence().map { it as RechargeBestOffer.BestOffer }
                .map { CommonUtils.isValidString(it.validity) to it.validity }
                .map {
                    when (it.first) {
                        true -> it.second
                        else -> null
                    }

                }.filterNotNull().toSet()

        } else {
            // Taken for any first element that is not RechargeBestOffer.BestOffer.
            logger.info("List of type WCS")
            data.asSequence()
                .map { it as RechargeEShopOffers.Offers.BestOffer }.map {
                    CommonUtils.isValidString(it.validity) to it.validity
                }.map {
                    when (it.first) {
                        true -> it.second
                        else -> null
                    }
                }.filterNotNull().toSet()

        }

    }

    interface ChipListener {
        fun onChipSelected(filterName: String, checked: Boolean)
        fun onClearSelection()
    }


}
