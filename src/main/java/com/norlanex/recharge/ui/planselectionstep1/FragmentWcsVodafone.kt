/*
 * Shows the e-shop recharge offers for one category in a RecyclerView that can switch between a
 * list layout and a two-column grid, inside a parent plan-selection fragment. newInstance stores
 * the parent in a field shared by every instance and puts the category in the arguments, which
 * onCreate reads back. initViews7 seeds the view type and icon from the activity-scoped view model
 * and starts two observers: the loading flag builds the adapter, and the view-type LiveData flips
 * the layout. The adapter's callbacks send offer selections to the parent and open a benefits
 * bottom sheet, while the chip filter narrows the list for a few categories.
 */
package com.norlanex.recharge.ui.planselectionstep1

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlanex.core.base.BaseFragment
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.CommonRechargeRecyclerViewBinding
import com.norlanex.recharge.ui.planselectionstep2.BenefitsBottomSheet
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.widget.ChipsFilterView
import org.apache.log4j.Logger

class FragmentWcsVodafone : BaseFragment() {

    companion object {
        /**
         * Shared by all instances, so the latest newInstance call wins, and onResume or an item
         * click before any newInstance call throws UninitializedPropertyAccessException.
         */
        lateinit var parent: FragmentRechargePlanStepOne

        fun newInstance(parentFragment: FragmentRechargePlanStepOne, category: String): FragmentWcsVodafone {
            parent = parentFragment
            return FragmentWcsVodafone().apply {
                arguments = bundleOf(
                    "category" to category
                )
            }
        }
    }

    private lateinit var bindingView: CommonRechargeRecyclerViewBinding
    private var offerAdapter: OfferAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var category: String
    private lateinit var offerTypeView: OfferAdapter.OfferTypeView
    private val viewModel by activityViewModels<ViewModelRchPlanStepOne>()
    private val log=Logger.getLogger(FragmentWcsVodafone::class.java.name)


    override fun onInitialize2() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives "NA", which getOffersForCategory maps to the others list; null
            // arguments leave category uninitialized, so later reads throw.
            category = it.getString("category", "NA")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingView = CommonRechargeRecyclerViewBinding.inflate(layoutInflater)

        return bindingView.root
    }

    override fun onResume() {
        super.onResume()
        val offers = getOffersForCategory()
        // The tooltip appears only when this category has offers, and it uses the offerTypeView
        // that initViews7 must already have set.
        if (offers.isNotEmpty()){
            parent.showViewToggleTooltip(
                offerTypeView = offerTypeView,
                imgChangeView = bindingView.imgChangeView,
                yOffset = (resources.getDimension(R.dimen._1sdp)) /7)
        }
    }

    override fun initViews7(view: View) {
        // Returns the stored view type together with the drawable resource for its toggle icon.
        val (type, icon) = viewModel.getCurrentViewType()

        offerTypeView = type
        bindingView.imgChangeView.setImageResource(icon)

        setupToggleClick()
        observeViewModel()
    }

    private fun setupToggleClick() {
        bindingView.imgChangeView.setOnClickListener {
            // Sends the current type rather than the next one; the view-type observer then calls
            // toggleOfferTypeView, which does the flip.
            viewModel.setOfferTypeView(offerTypeView)
        }
    }

    private fun observeViewModel() {
        // LiveData also passes its last value to a new observer, so a value it already holds
        // causes one flip when observing starts.
        viewModel.getOfferTypeLiveData().observe(viewLifecycleOwner) {
            offerTypeView = it
            toggleOfferTypeView()
        }
        viewModel.getOfferLoading().observe(viewLifecycleOwner) {
            // Only a true value acts, and each true emission rebuilds the adapter and both layout
            // managers.
            if (it) {
                ViewVisibilityHelper.hide(bindingView.tvOfferLoading)
                populateOffers()
            }
        }

    }


    private fun getOffersForCategory(): List<RechargeEShopOffers.Offers.BestOffer> {
        val offers = RechargeState.getInstance().eShopOffers
        // Unknown categories, "NA" included, fall to others, and a null eShopOffers or section
        // yields an empty list.
        return when (category) {
            "PLAN_VOUCHER" -> offers?.offers?.planVoucher.orEmpty()
            "FRC" -> offers?.offers?.firstRecharge.orEmpty()
            "SMS" -> offers?.offers?.sms.orEmpty()
            "TALKTIME" -> offers?.offers?.talktime.orEmpty()
            "UNLIMITED" -> offers?.offers?.unlimited.orEmpty()
            "INTERNET" -> offers?.offers?.internet.orEmpty()
            "ALL_ROUNDER" -> offers?.offers?.allRounder.orEmpty()
            else -> offers?.offers?.others.orEmpty()
        }
    }

    private fun showBenefits(query: String) {
        val benefitsBottomSheet = BenefitsBottomSheet.newInstance(query)
        benefitsBottomSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.DialogSlideAnim
        )

        benefitsBottomSheet.show(
            baseActivity.supportFragmentManager,
            "BottomSheetViewMoreBenefits"
        )
    }

    private fun populateOffers() {
        val offerList = getOffersForCategory()
        // With no offers, the empty-state text replaces both the list and the chip filter, and no
        // adapter is created.
        if (offerList.isEmpty()) {
            ViewVisibilityHelper.show(bindingView.llCommonNoPackFound)
            bindingView.tvNoPackFoundRecharge.text = getString(R.string.recharge_text_no_offers)
            ViewVisibilityHelper.hide(bindingView.recyclerView)
            ViewVisibilityHelper.hide(bindingView.rlFilterView)
            return
        }

        // Without an attached activity, nothing is built and the recycler keeps its earlier
        // adapter.
        val context = activity ?: return

        setupChipFilter(offerList)

        linearLayoutManager = LinearLayoutManager(context)
        // Both managers are kept, so a toggle only swaps which one is attached.
        gridLayoutManager = GridLayoutManager(context, 2)
         offerAdapter=OfferAdapter(context,offerList, object : RecyclerItemCallback {

            override fun onItemSelected(data: Any) {
                if (data is RechargeEShopOffers.Offers.BestOffer){
                    // Forwards only BestOffer items, tagged with this fragment's category.
                    parent.onEshopOfferSelected(data,category)
                }
            }

            override fun onQueryChanged(offerBenefits:String) {
                showBenefits(offerBenefits)
            }

        })

        // Applies the current type before the adapter is attached, so the first layout pass uses
        // the right manager.
        updateLayoutManager(offerTypeView)
        bindingView.recyclerView.adapter=offerAdapter
    }

    private fun updateLayoutManager(offerTypeView: OfferAdapter.OfferTypeView) {
        // The adapter receives the type as well, and notifyDataSetChanged below rebinds every item
        // under it.
        offerAdapter?.setOfferTypeView(offerTypeView)

        when (offerTypeView) {
            OfferAdapter.OfferTypeView.LIST_VIEW -> bindingView.recyclerView.layoutManager = linearLayoutManager
            else -> bindingView.recyclerView.layoutManager = gridLayoutManager
        }

        offerAdapter?.notifyDataSetChanged()
    }


    private fun toggleOfferTypeView() {
        // Example: LIST_VIEW becomes GRID_VIEW with the grid icon, and any other value becomes
        // LIST_VIEW with the list icon.
        if (offerTypeView == OfferAdapter.OfferTypeView.LIST_VIEW) {
            offerTypeView = OfferAdapter.OfferTypeView.GRID_VIEW
            bindingView.imgChangeView.setImageResource(R.drawable.icon_grid)
        } else {
            offerTypeView = OfferAdapter.OfferTypeView.LIST_VIEW
            bindingView.imgChangeView.setImageResource(R.drawable.icon_list)
        }
        updateLayoutManager(offerTypeView)
    }


    private fun setupChipFilter(offers: List<RechargeEShopOffers.Offers.BestOffer>) {
        // Chips appear only for UNLIMITED, INTERNET and ALL_ROUNDER; every other category logs and
        // returns.
        if (category != "UNLIMITED" &&
            category != "INTERNET" &&
            category != "ALL_ROUNDER") {
            log.info("Filter is not needed for $category")
            return
        }

        if (activity != null) {
            bindingView.chipsFilterView.createChipFilter(
                data = offers,
                onChipClicked = object : ChipsFilterView.ChipListener {
                    override fun onChipSelected(value: String, isSelected: Boolean) {
                        // Deselecting a chip and clearing the selection both pass an empty string
                        // to the filter.
                        if (isSelected) filterOffers(value) else filterOffers("")
                    }

                    override fun onClearSelection() {
                        filterOffers("")
                    }
                }
            )
        }
    }

    fun filterOffers(value: String) {
        // Halts any running fling first, then applies the filter 200 ms later on the main thread;
        // the posted block reads offerAdapter only when it runs, so a null adapter skips it.
        bindingView.recyclerView.stopScroll()
        Handler(Looper.getMainLooper()).postDelayed({
            offerAdapter?.filter(value)
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
