/*
 * Lets the user pick a roaming country and shows recharge offers for it. A country arrives either
 * from a chip built from the user's frequently visited countries or from the activity-scoped
 * PlanSelectionViewModel's country LiveData. Either way it goes through selectCountry, which sends
 * a fetch intent to the fragment's own view model. render then receives loading, empty or response
 * states and maps the products into the shared offers list for OfferAdapter. The list/grid toggle
 * round-trips through ViewModelRchPlanStepOne's offer-type LiveData, and newInstance must run
 * first because it sets the static parent and category.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.RechargeInternationalRoamingFragmentBinding
import com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOne
import com.norlanex.recharge.ui.planselectionstep1.ViewModelRchPlanStepOne
import com.norlanex.recharge.ui.planselectionstep2.BenefitsBottomSheet
import com.norlanex.recharge.ui.recyclerviewadapter.OfferAdapter
import com.norlanex.recharge.ui.recyclerviewadapter.RecyclerItemCallback

class FragmentInternationalRoamingRecharge : InternationalRoamingRechargeHiltFragment<CountryIntent, PlanSelectionEffect>() {

    // -------------------- ViewModels --------------------
    private val irViewModel by viewModels<ViewModelInternationalRoamingRecharge>()

    private val activityViewModel by activityViewModels<PlanSelectionViewModel>()
    private val planStepOneViewModel by activityViewModels<ViewModelRchPlanStepOne>()

    // -------------------- Binding --------------------
    private lateinit var binding: RechargeInternationalRoamingFragmentBinding

    // -------------------- State --------------------
    private lateinit var offerTypeView: OfferAdapter.OfferTypeView
    /**
     * Stays null until setupCountryChips runs; onCountrySelected uses it to tell whether any chips
     * exist.
     */
    private var countries: List<String>? = null

    // -------------------- RecyclerView --------------------
    private var offerAdapter: OfferAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Backing list handed to every OfferAdapter; it is cleared and refilled in place so the
     * adapter's reference stays valid, and its emptiness decides between the offers and no-result
     * views.
     */
    private val offers = mutableListOf<RechargeEShopOffers.Offers.BestOffer>()

    // =========================================================
    // 🎯 LIFECYCLE
    // =========================================================

    override fun onInitialize2() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        binding = RechargeInternationalRoamingFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initViews7(view: View) {
        // Starts in the view mode and icon held by the activity-scoped step-one view model.
        val (type, icon) = planStepOneViewModel.getCurrentViewType()
        offerTypeView = type
        binding.imgChangeView.setImageResource(icon)

        observeCountryText()
        setupCountryChips()
        setupClickListeners()
        observeOfferType()
    }

    override fun onResume() {
        super.onResume()
        // The tooltip points at imgChangeView, which only showOffers makes visible, so it is
        // skipped until offers exist.
        if (offers.isNotEmpty()) {
            parent.showViewToggleTooltip(
                offerTypeView,
                binding.imgChangeView,
                resources.getDimension(R.dimen._1sdp).div(11)
            )
        }
    }

    // =========================================================
    // 🎯 OBSERVERS
    // =========================================================

    private fun observeCountryText() {
        // Because the observer is tied to viewLifecycleOwner, a recreated view receives the latest
        // country again and reruns the selection.
        activityViewModel.country.observe(viewLifecycleOwner, ::onCountrySelected)
    }

    private fun observeOfferType() {
        planStepOneViewModel.getOfferTypeLiveData().observe(viewLifecycleOwner, ::onOfferTypeChanged)
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            is PlanSelectionEffect.Loading -> {
                if (viewState.isLoading) showLoading() else hideLoading()
            }
            is EmptyOffersState -> {
                // The list is cleared in place before notifying, so the adapter never renders
                // stale rows.
                offers.clear()
                offerAdapter?.notifyDataSetChanged()
                showNoCountryFound()
            }
            is OffersResponseState -> {
                handleOffersResponse(viewState.recharge)
            }

        }
    }

    // =========================================================
    // 🎯 UI INIT
    // =========================================================

    private fun setupCountryChips() {
        // The frequently visited countries are stored as one comma-separated string on the
        // SmartUser singleton.
        countries = CommonUtils.splitCommaList(SmartUser.getInstance().freqVisitedIRCountries)

        if (!countries.isNullOrEmpty()) {
            ViewVisibilityHelper.show(binding.rlChips)
            countries?.forEach { country ->
                val chip = layoutInflater.inflate(R.layout.recharge_ir_item_chip, binding.chipGroupCountry, false) as Chip
                chip.apply {
                    isClickable = true
                    text = country
                    setOnClickListener { onChipClick(this) }
                }
                binding.chipGroupCountry.addView(chip)
            }
        } else {
            ViewVisibilityHelper.hide(binding.rlChips)
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            imgCross.setOnClickListener(::onResetClick)
            llSearchView.setOnClickListener(::onCountryPickerClick)
            imgChangeView.setOnClickListener(::onChangeViewClick)
        }
    }

    // =========================================================
    // 🎯 EVENT HANDLERS
    // =========================================================

    private fun onChipClick(chip: Chip) {
        // The chip always ends up checked, even if the tap would have toggled it off.
        if (!chip.isChecked) chip.isChecked = true
        selectCountry(chip.text.toString())
    }

    private fun onCountrySelected(countryName: String) {
        if (!countries.isNullOrEmpty()) {
            val checkedId = binding.chipGroupCountry.checkedChipId
            val chip = binding.chipGroupCountry.findViewById<Chip>(checkedId)
            // The comparison ignores case. A country chosen elsewhere that differs from the
            // checked chip clears the chip selection, so no chip shows a stale country. A matching
            // chip is left checked, and no chip is checked for a new match.
            if (chip != null && !chip.text.toString().equals(countryName, ignoreCase = true)) {
                binding.chipGroupCountry.clearCheck()
            }
        }
        selectCountry(countryName)
    }

    /**
     * tvCountry keeps its text, so picking the same country again takes the else branch in
     * selectCountry and redisplays the existing offers without refetching.
     */
    private fun onResetClick(view: View) {
        ViewVisibilityHelper.hide(binding.recyclerViewIR)
        showCountrySelection()
    }

    private fun onCountryPickerClick(view: View) {
        BottomSheetCountrySelectionIR.newInstance().apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
            show(baseActivity.supportFragmentManager, "BottomSheetCountrySelectionIR")
        }
    }

    private fun onChangeViewClick(view: View) {
        // Posts the current type, not the next one. onOfferTypeChanged then flips whatever it
        // receives, so posting LIST_VIEW ends in GRID_VIEW.
        planStepOneViewModel.setOfferTypeView(offerTypeView)
    }

    private fun onOfferTypeChanged(newType: OfferAdapter.OfferTypeView) {
        // Stores the received value first, because toggleOfferView inverts offerTypeView.
        offerTypeView = newType
        toggleOfferView()
    }

    // =========================================================
    // 🎯 CORE LOGIC
    // =========================================================

    private fun selectCountry(country: String) {
        // The comparison ignores case, so "india" against a shown "India" counts as the same
        // country and triggers no request.
        if (!binding.tvCountry.text.toString().equals(country, ignoreCase = true)) {
            binding.tvCountry.text = country
            showCountryList()
            // The operator is read from the RechargeState singleton and converted to a string.
            val model = ProductDetailsModel(country, "VODAFONE", RechargeState.getInstance().operator.toString())
            // The result comes back asynchronously through render as EmptyOffersState or
            // OffersResponseState.
            getViewModel().sendIntent(CountryIntent.FetchProductList(model))
        } else {
            if (offers.isEmpty()) showNoCountryFound() else showOffers()
        }
    }

    private fun handleOffersResponse(response: InternationalRoamingResponseRecharge?) {
        val productDetails = response?.productDetails
        // A null response, null productDetails and an empty list all lead to the same no-result
        // view.
        if (productDetails.isNullOrEmpty()) {
            offers.clear()
            offerAdapter?.notifyDataSetChanged()
            showNoCountryFound()
        } else {

            val bestOffers = toBestOffers(productDetails)
            showOfferList(bestOffers)
            showOffers()
        }
    }

    /**
     * Builds one BestOffer per product, in order. The description is readMore when CommonUtils
     * accepts it, otherwise oneLineBenefit. For example, a blank readMore with oneLineBenefit
     * "Data 1GB" gives "Data 1GB". Null price and validity become empty strings, and the last
     * field carries the category label.
     */
    private fun toBestOffers(list: ArrayList<ProductDetails>): List<RechargeEShopOffers.Offers.BestOffer> {
        val bestOffers = mutableListOf<RechargeEShopOffers.Offers.BestOffer>()

        list.forEach { product ->
            bestOffers.add(
                RechargeEShopOffers.Offers.BestOffer(
                    if (CommonUtils.isValidString(product.readMore)) product.readMore ?: "" else product.oneLineBenefit ?: "",
                    product.priceInr?: "",
                    product.validity?: "",
                    "", "", "", "", "", "", "", "", "INTERNATIONAL ROAMING"
                )
            )
        }

        return bestOffers
    }

    // =========================================================
    // 🎯 UI STATE
    // =========================================================

    private fun showCountrySelection() {
        ViewVisibilityHelper.show(binding.cardViewCountrySelection)
        ViewVisibilityHelper.hide(binding.rlCountry)
        ViewVisibilityHelper.hide(binding.rlNoCountryFound)
        ViewVisibilityHelper.hide(binding.imgChangeView)
    }

    private fun showCountryList() {
        binding.rlCountry.visibility = View.VISIBLE
        binding.cardViewCountrySelection.visibility = View.GONE
    }

    private fun showOffers() {
        ViewVisibilityHelper.show(binding.recyclerViewIR)
        ViewVisibilityHelper.hide(binding.cardViewCountrySelection)
        ViewVisibilityHelper.hide(binding.rlNoCountryFound)
        ViewVisibilityHelper.show(binding.rlCountry)
        ViewVisibilityHelper.show(binding.imgChangeView)

        parent.showViewToggleTooltip(
            offerTypeView,
            binding.imgChangeView,
            resources.getDimension(R.dimen._1sdp).div(11)
        )
    }

    private fun showNoCountryFound() {
        ViewVisibilityHelper.hide(binding.recyclerViewIR)
        ViewVisibilityHelper.hide(binding.cardViewCountrySelection)
        ViewVisibilityHelper.show(binding.rlNoCountryFound)
        ViewVisibilityHelper.show(binding.rlCountry)
        ViewVisibilityHelper.hide(binding.imgChangeView)
    }

    private fun showOfferList(offerList: List<RechargeEShopOffers.Offers.BestOffer>) {
        // When the fragment has no activity, nothing here runs and offers keeps its old contents,
        // though handleOffersResponse still calls showOffers afterwards.
        activity?.let { context ->
            linearLayoutManager = LinearLayoutManager(context)
            // Two columns for the grid mode. Both managers are rebuilt on every response so each
            // is ready for applyOfferLayout.
            gridLayoutManager = GridLayoutManager(context, 2)

            offers.clear()
            offers.addAll(offerList)

            // A new adapter is created for each response, wrapping the same offers list.
            offerAdapter = OfferAdapter(context, offers, object : RecyclerItemCallback {
                override fun onItemSelected(data: Any) {
                    if (data is RechargeEShopOffers.Offers.BestOffer) {
                        // category is the static value stored by the last newInstance call.
                        parent.onIrOfferSelected(data, category)
                    }
                }

                override fun onQueryChanged(offerBenefits: String) {
                    // The adapter reports a benefits string here, and it is shown in a bottom
                    // sheet.
                    showBenefits(offerBenefits)
                }
            })

            // The layout and view type are set before the adapter is attached, so the first draw
            // already uses the current mode.
            applyOfferLayout(offerTypeView)
            binding.recyclerViewIR.adapter = offerAdapter
        }
    }

    private fun applyOfferLayout(type: OfferAdapter.OfferTypeView) {
        offerAdapter?.setOfferTypeView(type)
        // Any type other than LIST_VIEW falls back to the two-column grid.
        binding.recyclerViewIR.layoutManager = if (type == OfferAdapter.OfferTypeView.LIST_VIEW) {
            linearLayoutManager
        } else gridLayoutManager
        // Needed because the adapter's item layouts depend on the view type that was just set.
        offerAdapter?.notifyDataSetChanged()
    }

    private fun toggleOfferView() {
        // The icon is swapped along with the mode, so the button always reflects the mode
        // currently in use.
        if (offerTypeView == OfferAdapter.OfferTypeView.LIST_VIEW) {
            offerTypeView = OfferAdapter.OfferTypeView.GRID_VIEW
            binding.imgChangeView.setImageResource(R.drawable.icon_grid)
        } else {
            offerTypeView = OfferAdapter.OfferTypeView.LIST_VIEW
            binding.imgChangeView.setImageResource(R.drawable.icon_list)
        }
        applyOfferLayout(offerTypeView)
    }

    // =========================================================
    // 🎯 HELPERS
    // =========================================================

    override fun getViewModel(): ViewModelInternationalRoamingRecharge = irViewModel

    /**
     * The benefits text comes from the adapter's onQueryChanged callback.
     */
    private fun showBenefits(offerBenefits: String) {
        BenefitsBottomSheet.newInstance(offerBenefits).apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
            show(baseActivity.supportFragmentManager, "BottomSheetViewMoreBenefits")
        }
    }

    // -------------------- Static --------------------
    companion object {
        /**
         * Static and shared by every instance, with the last newInstance call winning. Touching it
         * before newInstance has run throws UninitializedPropertyAccessException.
         */
        lateinit var parent: FragmentRechargePlanStepOne
        private var category: String = ""

        fun newInstance(
            parentFragment: FragmentRechargePlanStepOne,
            category: String
        ): FragmentInternationalRoamingRecharge {
            // Stored statically rather than in arguments, so these values are not restored if the
            // system recreates the fragment without calling newInstance.
            parent = parentFragment
            this.category = category
            return FragmentInternationalRoamingRecharge()
        }
    }
}
