/*
 * Shows add-on recharge offers in a ViewPager, one page per offer, each with a checkbox. A check
 * change stores the chosen index, reports it with the page's root view to the listener and calls
 * notifyDataSetChanged. Since getItemPosition returns POSITION_NONE, every page is then rebuilt
 * and only the stored index comes back checked. Tapping view more forwards the offer's full text
 * to the listener.
 */
package com.norlanex.recharge.ui.planselectionstep3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.AddonRechargeItemBinding
import com.norlanex.recharge.util.RechargeTextUtils
import org.apache.log4j.Logger

class OfferPagerAdapter(
    private val context: Activity,
    private var addonOfferList: List<RechargeBestOffer.BestOffer>,
    listener: FragmentRechargeMpin) : PagerAdapter() {
    /**
     * Index of the checked offer, or -1 when none is checked; read each time a page is built.
     */
    private var position = -1
    /**
     * Binding of the page most recently inflated; each instantiateItem replaces it, so the bind
     * helpers must run before the next page is created.
     */
    private lateinit var bindingView: AddonRechargeItemBinding

    private val logger = Logger.getLogger(OfferPagerAdapter::class.java.canonicalName)
    /**
     * Fills the current binding from the offer at mPosition; the long text must be set before
     * setViewMoreVisibility, which measures the text already in the view.
     */
    @SuppressLint("SetTextI18n")
    private fun bindValues(mPosition: Int) {
        bindingView.apply {
            tvShortDescription.text = addonOfferList[mPosition].shortMessage
            tvLongDescription.text = addonOfferList[mPosition].offer_text
            setViewMoreVisibility()
            tvAddonAmount.text = "get for ${context.getString(R.string.recharge_rupees_symbol)}${RechargeTextUtils.formatWholeAmount(addonOfferList[mPosition].MRP)}"

            val commission = CommonUtils.nonEmptyOrEmpty(addonOfferList[mPosition].commission)
            logger.info("##::## commission $commission")
            setCommisionLayoutVisibility(commission)

        }
    }

    /**
     * Callbacks to the host; the FragmentRechargeMpin passed to the constructor serves as this
     * listener.
     */
    interface OfferListener {
        fun onOfferSelected(position: Int, view: View, isSelected: Boolean)
        fun onOfferTextClicked(offerText: String)
    }

    private fun setViewMoreVisibility() {
        // More than 40 characters shows the view more link: a 41-character offer text shows it, a
        // 40-character one hides it.
        if (bindingView.tvLongDescription.text.toString().length > 40) {
            ViewVisibilityHelper.show(bindingView.tvViewMore)
        } else {
            ViewVisibilityHelper.hide(bindingView.tvViewMore)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setCommisionLayoutVisibility(commision: String) {
        // Hides the commission card for blank, NA and zero strings such as 0.00; any other value,
        // e.g. 12, is shown after the rupee symbol.
        if (commision.isNotEmpty() && commision != "NA" && commision != "0" && commision != "0.0" && commision != "0.00") {
            bindingView.tvAddonCommision.text = "${context.getString(R.string.recharge_rupees_symbol)}${RechargeTextUtils.formatWholeAmount(commision)}"
            ViewVisibilityHelper.show(bindingView.cardViewCommision)
        } else {
            ViewVisibilityHelper.hide(bindingView.cardViewCommision)
        }
    }

    private val rechargeData = RechargeState.getInstance()

    private val listener: OfferListener = listener
    override fun destroyItem(container: ViewGroup, pos: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return addonOfferList.size
    }

    override fun instantiateItem(view: ViewGroup, pos: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        bindingView = AddonRechargeItemBinding.inflate(
            inflater
        )


        bindValues(pos)
        // The checked state is restored before the change listener is attached, so rebuilding
        // pages does not report a selection again.
        bindingView.cbAddonRecharge.isChecked = (position == pos)
        bindingView.tvViewMore.setOnClickListener {
            onViewMoreClicked(pos, it)
        }
        bindingView.cbAddonRecharge.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectionChanged(pos, buttonView, isChecked)

        }

        view.addView(bindingView.root, 0)
        return bindingView.root
    }

    private fun onViewMoreClicked(position: Int, v: View) {
        listener.onOfferTextClicked(addonOfferList[position].offer_text)
    }

    /**
     * Offer selection changed in the view pager
     * [pos]  Position of viewPager
     */
    private fun onSelectionChanged(pos: Int, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {

            // Checking a page makes it the only selected index; the rebuild triggered below
            // unchecks any page checked earlier.
            this.position = pos;
            listener.onOfferSelected(pos, pageRootOf(buttonView), isChecked)
        } else {
            this.position = -1;
            listener.onOfferSelected(pos, pageRootOf(buttonView), isChecked)
        }
        notifyDataSetChanged()
    }

    private fun pageRootOf(v: View): View {
        var current = v
        // Climbs from the checkbox until the next parent is the ViewPager or not a View, returning
        // the page root that instantiateItem added.
        while (current.parent is View && current.parent !is ViewPager) {
            current = current.parent as View
        }
        return current
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, which refreshes all checkboxes.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

}
