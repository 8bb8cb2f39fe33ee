/*
 * Shows the recharge offers kept in the shared RechargeState singleton as a list or a two-column
 * grid with chip filters, and opens a best-offer dialog when a plan offer with a type is present.
 * Offers are drawn only after the activity-scoped ViewModel reports loading as true, which
 * triggers populateOffers to format validity, build the chips and create the adapter. The
 * list/grid choice round-trips through the ViewModel: a click posts the current type and the
 * observer flips it. The companion object holds the parent step-one fragment and the dialog as
 * static state, so until create runs, calls that go through the parent are skipped.
 */
package com.norlanex.recharge.ui.planselectionstep1

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.CommonRechargeRecyclerViewBinding
import com.norlanex.recharge.ui.dialog.BestOfferDialog
import com.norlanex.recharge.ui.interfacelist.IRechargeApopSelectionCallBack
import com.norlanex.recharge.ui.planselectionstep2.BenefitsBottomSheet
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback
import com.norlanex.recharge.widget.ChipsFilterView
import org.apache.log4j.Logger
import java.util.Locale

/**
 * Implements the APOP selection callback so the best-offer dialog can report a choice back through
 * onApopSelected.
 */
class FragmentOne2One : BaseFragment(), IRechargeApopSelectionCallBack {
    private lateinit var binding: CommonRechargeRecyclerViewBinding
    private var offerAdapter: OfferAdapter? = null
    private var linearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null
    private var gridLayoutManager: androidx.recyclerview.widget.GridLayoutManager? = null
    /**
     * Must be set by initViews7 before onResume or the observers read it, since it is lateinit.
     */
    private lateinit var offerTypeView: OfferAdapter.OfferTypeView
    private val offerStore = RechargeState.getInstance()
    private val logger: Logger = Logger.getLogger(FragmentOne2One::class.java.getSimpleName())

    private val viewModel: ViewModelRchPlanStepOne by activityViewModels()

    companion object {
        // Static, so every instance shares the parent set by the most recent create call.
        private var planStepOneFragment: FragmentRechargePlanStepOne? = null
        // Kept static so the same dialog can be dismissed from onApopSelected and is not shown
        // twice; create resets it so each new fragment builds its own.
        private var apopDialog: BestOfferDialog? = null

        fun create(parent:FragmentRechargePlanStepOne): FragmentOne2One {
            setPlanStepOneFragment(parent)
            setApopDialog(null)
            return FragmentOne2One()
        }

        fun getPlanStepOneFragment(): FragmentRechargePlanStepOne? {
            return planStepOneFragment
        }

        fun setApopDialog(dialog: BestOfferDialog?) {
            apopDialog = dialog
        }

        fun setPlanStepOneFragment(fragment: FragmentRechargePlanStepOne?) {
            planStepOneFragment = fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CommonRechargeRecyclerViewBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs before the view exists, so the dialog is shown through parentFragmentManager and not
     * through anything in the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ev = "ApopShown"
        // "N" is always recorded first, and "Y" is recorded after it only when a typed plan offer
        // exists.
        EventCollector.collect(
            ev,
            "N"
        )
        val bestOffer = offerStore.planOffer
        val planOfferType = bestOffer?.offerType
        if (bestOffer != null && planOfferType != null) {
            // Marks the plan offer as applied in the shared store before the dialog opens.
            offerStore.applied = true
            val offerType = if (planOfferType == "0") "RechargeNow" else "Info"
            EventCollector.collect(
                "APOPType",
                offerType
            )
            EventCollector.collect(
                ev,
                "Y"
            )
            when {
                // Uses contains rather than equality, so a type such as "10" gets the Recharge Now
                // button, while the event above records RechargeNow only for exactly "0".
                planOfferType.lowercase(Locale.ROOT).contains("0") -> {
                    openApopDialog("Recharge Now", bestOffer)
                }

                else -> {
                    openApopDialog("Ok", bestOffer)
                }
            }
        }
    }

    /**
     * Reads the saved view type and its icon before the observers attach, so the first toggle
     * starts from the stored state.
     */
    override fun initViews7(view: View) {
        // Restore the saved view type and its toggle icon
        val viewTypePair = viewModel.getCurrentViewType()
        offerTypeView = viewTypePair.first
        binding.imgChangeView.setImageResource(viewTypePair.second)

        setupClickListeners()
        observeViewModel()
    }

    override fun onInitialize2() {}

    override fun onResume() {
        super.onResume()
        // The tooltip is offered only when there is at least one best offer to switch between list
        // and grid.
        val bestOffer = offerStore.bestOffer
        val isShowToggle =
            bestOffer != null && bestOffer.bestOffers != null && bestOffer.bestOffers.isNotEmpty()
        if (isShowToggle)
            getPlanStepOneFragment()?.showViewToggleTooltip(
                offerTypeView,
                binding.imgChangeView,
                resources.getDimension(R.dimen._1sdp) / 7
            )
    }

    /**
     * Filtering is delayed by 200 ms on the main looper after stopping any fling, so the adapter
     * is not filtered while the list is still scrolling.
     */
    fun applySearchFilter(value: String) {
        binding.recyclerView.stopScroll()
        Handler(Looper.getMainLooper()).postDelayed({ offerAdapter?.filter(value) }, 200)

    }

    private fun setupChipFilter(bestOffers: List<RechargeBestOffer.BestOffer>) {
        // Chips are built only while the fragment is attached to an activity.
        if (activity != null)
            binding.chipsFilterView.createChipFilter(
                bestOffers,
                object : ChipsFilterView.ChipListener {
                    override fun onChipSelected(value: String, isSelected: Boolean) {
                        if (isSelected) {
                            applySearchFilter(value)
                        } else {
                            // Deselecting a chip and clearing the selection both pass an empty
                            // query to the same filter path.
                            applySearchFilter("")
                        }
                    }

                    override fun onClearSelection() {
                        applySearchFilter("")
                    }
                })
    }

    private fun observeViewModel() {
        // Receives the type from before the click and flips it, so one click changes the list to a
        // grid or the grid to a list.
        viewModel.getOfferTypeLiveData().observe(viewLifecycleOwner) { offerType ->
            offerTypeView = offerType
            toggleOfferTypeView()
        }
        viewModel.getOfferLoading().observe(viewLifecycleOwner) {
            // Only a true value draws the offers, and false leaves the loading text visible.
            if (it) {
                ViewVisibilityHelper.hide(binding.tvOfferLoading)
                populateOffers()

            }
        }
    }

    /**
     * Changes the offers in place inside the shared store, so the day check keeps a repeat
     * populate from adding a second suffix. For example, "30" becomes "30 days" when it parses
     * above 1, and any other valid value gets " day".
     */
    private fun updateValidityFormat(bestOffers: List<RechargeBestOffer.BestOffer>) {
        for (offer in bestOffers) {
            if (!offer.validity.contains("day", true))
                try {
                    if (CommonUtils.isValidString(offer.validity)) {
                        if (CommonUtils.parseIntOrZero(offer.validity) > 1)
                            offer.validity = offer.validity + " days"
                        else
                            offer.validity = offer.validity + " day"
                    }
                } catch (ex: Exception) {
                    val exString = "Validity Exception : " + ex.message
                    logger.info(exString)
                }
        }
    }

    private fun populateOffers() {
        val bestOffer = offerStore.bestOffer
        val bestOffers = bestOffer?.bestOffers
        // A null store entry and an empty list both show the no-offers message and hide the list
        // and filter bar.
        if (bestOffers.isNullOrEmpty()) {
            ViewVisibilityHelper.show(binding.llCommonNoPackFound)
            binding.tvNoPackFoundRecharge.text = getString(R.string.recharge_text_no_offers)
            ViewVisibilityHelper.hide(binding.recyclerView)
            ViewVisibilityHelper.hide(binding.rlFilterView)
        } else {
            getPlanStepOneFragment()?.showViewToggleTooltip(
                offerTypeView,
                binding.imgChangeView,
                resources.getDimension(R.dimen._1sdp) / 7
            )
            updateValidityFormat(bestOffers)
            setupChipFilter(bestOffers)

            // The adapter and both layout managers are created only when an activity is present,
            // and otherwise offerAdapter stays null.
            offerAdapter =
                activity?.let {
                    linearLayoutManager = LinearLayoutManager(it)
                    gridLayoutManager = GridLayoutManager(it, 2)
                    OfferAdapter(
                        it,
                        bestOffers,
                        object : RecyclerItemCallback {
                            override fun onItemSelected(data: Any) {
                                if (data is RechargeBestOffer.BestOffer) {
                                    // A list pick passes false, while a pick from the dialog in
                                    // onApopSelected passes true.
                                    getPlanStepOneFragment()?.onBestOfferSelected(data, false)
                                }
                            }

                            override fun onQueryChanged(offerBenefits: String) {
                                openBenefitsSlider(offerBenefits)
                            }

                        })
                }

            // Sets the layout manager before the adapter is attached, so the first layout uses the
            // restored view type.
            applyOfferTypeView(offerTypeView)

            binding.recyclerView.adapter = offerAdapter
        }
    }

    private fun toggleOfferTypeView() {
        // Swaps to the other type and shows the matching icon.
        val (viewType, imgRes) = if (offerTypeView == OfferAdapter.OfferTypeView.LIST_VIEW) {
            OfferAdapter.OfferTypeView.GRID_VIEW to R.drawable.icon_grid
        } else {
            OfferAdapter.OfferTypeView.LIST_VIEW to R.drawable.icon_list
        }

        offerTypeView = viewType
        binding.imgChangeView.setImageResource(imgRes)
        applyOfferTypeView(offerTypeView)
    }

    private fun setupClickListeners() {
        binding.imgChangeView.setOnClickListener { onToggleClicked() }
    }

    private fun onToggleClicked() {
        // Posts the current type unchanged, and the observer in observeViewModel does the actual
        // flip.
        viewModel.setOfferTypeView(offerTypeView)
    }

    private fun applyOfferTypeView(offerTypeView: OfferAdapter.OfferTypeView) {
        offerAdapter?.setOfferTypeView(offerTypeView)

        // Any type other than LIST_VIEW uses the two-column grid manager.
        binding.recyclerView.layoutManager = when (offerTypeView) {
            OfferAdapter.OfferTypeView.LIST_VIEW -> linearLayoutManager
            else -> gridLayoutManager
        }
        // A full refresh is needed because the adapter's item layout depends on the view type.
        offerAdapter?.notifyDataSetChanged()
    }

    override fun onApopSelected() {
        // The dialog is dismissed only when a plan offer is still in the store.
        offerStore.planOffer?.let {
            getPlanStepOneFragment()?.onBestOfferSelected(it, true)
            apopDialog?.dismiss()
        }
    }

    private fun openApopDialog(apopBtnName: String, planOffer: RechargeBestOffer.BestOffer?) {
        // Nothing is shown unless the offer has a valid short message.
        if (planOffer != null && CommonUtils.isValidString(planOffer.shortMessage)) {
            if (apopDialog == null) {
                apopDialog = BestOfferDialog().newInstance(apopBtnName, planOffer)
                apopDialog?.setCallBack(this)
            }
            val fragmentManager: FragmentManager = parentFragmentManager
            // The isAdded check stops a second show while the dialog is already attached.
            if (apopDialog?.isAdded == false) {
                apopDialog?.show(fragmentManager, "apopDialog")
            }
        }
    }

    private fun openBenefitsSlider(benefits: String) {
        val benefitsBottomSheet = BenefitsBottomSheet.newInstance(benefits)
        benefitsBottomSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.DialogSlideAnim
        )
        // Shown on the activity's fragment manager rather than this fragment's parent manager.
        benefitsBottomSheet.show(
            baseActivity.getSupportFragmentManager(),
            "BottomSheetViewMoreBenefits"
        )
    }

}
