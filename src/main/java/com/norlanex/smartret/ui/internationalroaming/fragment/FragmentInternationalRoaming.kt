/*
 * Shows international roaming offers for one country inside a recharge parent fragment and hands a
 * picked offer back to that parent. A country arrives from a tapped chip or from the
 * activity-scoped InternationalRoamingViewModel. selectCountry then asks
 * ViewModelInternationalRoaming for products using the subscriber type and planCategory. The
 * product LiveData runs through handleResponse, buildOffers and showOffers into a RecyclerView.
 * Four areas (list, country card, no-country view, country row) are switched by the show* helpers.
 * newInstance must run before the fragment is used, because its arguments are kept in companion
 * fields.
 */
package com.norlanex.smartret.ui.internationalroaming.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper.hide
import com.norlanex.smartret.common.ViewVisibilityHelper.show
import com.norlanex.smartret.databinding.InternationalRoamingBinding
import com.norlanex.smartret.model.EShopOffers.Offers.BestOffer
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment
import com.norlanex.smartret.ui.internationalroaming.models.InternationalRoamingResponse
import com.norlanex.smartret.ui.internationalroaming.models.ProductDetails
import com.norlanex.smartret.ui.internationalroaming.viewmodel.InternationalRoamingViewModel
import com.norlanex.smartret.ui.internationalroaming.viewmodel.ViewModelInternationalRoaming
import com.test.learningapp.recyclerview.BestOfferAdapter

class FragmentInternationalRoaming :
    InternationalRoamingHiltFragment() {

    /**
     * The arguments sit in companion fields shared by every instance, so the latest newInstance
     * call wins for all of them. Reading a field before any call throws
     * UninitializedPropertyAccessException.
     */
    companion object Factory {
        private lateinit var custNo: String
        private lateinit var mCategory: String
        private lateinit var mSubscriberType: String

        fun newInstance(
            custNo: String,
            category: String,
            subscriberType: String
        ): FragmentInternationalRoaming {
            this.custNo = custNo
            mSubscriberType = subscriberType
            mCategory = category
            return FragmentInternationalRoaming()
        }
    }

    private lateinit var binding: InternationalRoamingBinding
    /**
     * Stays null until the first non-empty product response; the null-safe calls elsewhere make
     * notifies before then do nothing.
     */
    private var adapter: BestOfferAdapter? = null
    private val viewModel: ViewModelInternationalRoaming by viewModels()
    private val sharedViewModel: InternationalRoamingViewModel by activityViewModels()
    /**
     * The same list object is handed to the adapter, so clearing or refilling it and then
     * notifying changes what the list shows.
     */
    private val offers: MutableList<BestOffer> = mutableListOf()
    /**
     * Null until setupCountryChips runs; afterwards it holds the parsed frequently visited
     * countries.
     */
    private var countries: List<String>? = null
    /**
     * Passed as the third argument of getProductList. It stays empty unless the parent is one of
     * the two known recharge fragments.
     */
    private var planCategory = ""
    override fun onInitialize2() {

    }

    override fun initViews7(parent: View) {
        // The observers are registered first, then the chips are built, then listeners are
        // attached and the parent-derived category is read.
        observeViewModel()
        setupCountryChips()
        setupClickListeners()
        resolveParentCategory()
    }

    private fun setupClickListeners() {
        binding.tvChangeCountry.setOnClickListener { onRefreshClick() }
        binding.llSearchView.setOnClickListener { onCountryPickerClick()}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InternationalRoamingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // Any emission here, whatever its value, drops the current offers and shows the no-country
        // state.
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) {
            offers.clear()
            adapter?.notifyDataSetChanged()
            showEmptyState()
        }
        viewModel.getProductListLiveData().observe(viewLifecycleOwner) { response ->
            handleResponse(response)
        }
        // If the checked chip's text differs from the incoming country, the check is cleared so
        // the chips do not show a stale pick. With no chip checked, checkedChipId is View.NO_ID,
        // findViewById returns null and nothing is cleared.
        sharedViewModel.country.observe(viewLifecycleOwner) { country ->
            countries?.let {
                if (it.isNotEmpty()) {
                    binding.chipGroupCountry.findViewById<Chip>(binding.chipGroupCountry.checkedChipId)
                        ?.let { chip ->
                            if (!chip.text.toString().equals(country, ignoreCase = true)) {
                                binding.chipGroupCountry.clearCheck()
                            }

                        }
                }
            }
            selectCountry(country)
        }
    }

    private fun selectCountry(country: String) {
        // The comparison ignores case. For example, if tvCountry shows "France" and "france"
        // arrives, nothing is reloaded. In that case an empty offer list shows the empty state and
        // a filled one shows the list again.
        if (!binding.tvCountry.text.toString().equals(country, ignoreCase = true)){
            binding.tvCountry.text = country
            showChipsView()
            viewModel.getProductList(country,mSubscriberType,planCategory)
        }else if(offers.isEmpty()){
            showEmptyState()
        }else{
            showListView()
        }

    }

    private fun setupCountryChips() {
        // If the split list is null or empty, the chip row is hidden and no chips are built.
        countries = CommonUtils.splitCommaList(SmartUser.getInstance().freqVisitedIRCountries)
        if (countries.isNullOrEmpty()) {
            binding.rlChips.hide()
            return
        }
        binding.rlChips.show()
        countries!!.forEach { country ->
            val chip = layoutInflater.inflate(
                R.layout.recharge_ir_item_chip,
                view?.findViewById<ChipGroup>(R.id.chipGroupCountry),
                false
            ) as Chip

            chip.isClickable = true
            chip.text = country
            binding.chipGroupCountry.addView(chip)
            chip.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A tap never unchecks a chip. It keeps the chip checked and reselects its
                    // country.
                    if (!chip.isChecked) {
                        chip.isChecked = true
                    }
                    selectCountry(chip.text.toString())
                }

            })
        }
    }

    private fun handleResponse(response: InternationalRoamingResponse?) {
        val productList = response?.productDetails
        // A null response, null productDetails or an empty list all clear the shown offers and
        // show the empty state.
        if (productList.isNullOrEmpty()) {
            this.offers.clear()
            adapter?.notifyDataSetChanged()
            showEmptyState()
            return
        }
        val offers = buildOffers(productList)
        showOffers(offers)
        showListView()
    }

    private fun showEmptyState() {
        binding.recyclerViewIR.visibility = View.GONE
        binding.cardViewCountrySelection.visibility = View.GONE
        binding.rlNoCountryFound.visibility = View.VISIBLE
        binding.rlCountry.visibility = View.VISIBLE
    }

    /**
     * Does nothing while the fragment has no activity. Otherwise each call builds a new layout
     * manager and a new adapter over the refilled offers list.
     */
    private fun showOffers(offers: List<BestOffer>) {
        activity?.let {
            val layoutManager = LinearLayoutManager(it)
            binding.recyclerViewIR.layoutManager = layoutManager
            this.offers.clear()
            this.offers.addAll(offers)
            adapter = BestOfferAdapter(
                context = it,
                list = this.offers,
                category = mCategory,
                onBestOfferCallback = object : BestOfferAdapter.BestOfferCallback{
                    override fun onBestOfferSelected(offer: BestOffer, category: String) {
                        // requireParentFragment throws if this fragment is not nested. A parent of
                        // any other type ignores the selection.
                        val parentFragment = requireParentFragment()
                        if (parentFragment is VodafoneOffersFragment) {
                            parentFragment.showIrMpinDialog(offer, category)
                        }else if (parentFragment is RechargeOffersFragment) {
                            parentFragment.onEShopIrOfferSelected(offer,category)
                        }
                    }
                }
            )

            binding.recyclerViewIR.adapter = adapter

        }
    }

    private fun buildOffers(productList: ArrayList<ProductDetails>): List<BestOffer> {
        val offers = mutableListOf<BestOffer>()
        productList.forEach { product ->
            val validityUnit = if (CommonUtils.isValidString(product.readMore)) {
                product.readMore
            } else {
                product.oneLineBenefit
            } ?: ""
            offers.add(
                BestOffer(
                    validityUnit,
                    product.priceInr ?: "",
                    product.validity ?: "", "", "", "", ""
                )
            )
        }
        return offers
    }

    private fun resolveParentCategory() {
        val parent = requireParentFragment()
        // For the first parent type the mobile number is stored as the category, and for the
        // second it is the customer circle. Both calls use requireParentFragment, which throws
        // when there is no parent.
        if (parent is VodafoneOffersFragment) {
            this.planCategory = parent.getMobileNumber()
        } else if (parent is RechargeOffersFragment) {
            this.planCategory = parent.getCustomerCircle()
        }
    }

    /**
     * Hides the list and brings back the country selection card, while also hiding the country row
     * and the no-country view.
     */
    private fun onRefreshClick() {
        binding.recyclerViewIR.hide()
        showOffersView()
    }

    private fun onCountryPickerClick(){
        // Swaps in the country selection screen at content_main_db under the tag
        // "FragmentCountrySelection".
        replaceFragment(R.id.content_main_db,
            FragmentCountrySelection.newInstance(),
            "FragmentCountrySelection")
    }

    /**
     * Shows the country row while a new product request is in flight, leaving the list and
     * no-country views as they were.
     */
    private fun showChipsView() {
        binding.rlCountry.visibility = View.VISIBLE
        binding.cardViewCountrySelection.visibility = View.GONE
    }

    private fun showOffersView(){
        binding.cardViewCountrySelection.visibility = View.VISIBLE
        binding.rlCountry.visibility = View.GONE
        binding.rlNoCountryFound.visibility = View.GONE
    }

    /**
     * Hides both the selection card and the no-country view, and keeps the country row visible
     * above the list.
     */
    private fun showListView() {
        binding.recyclerViewIR.visibility = View.VISIBLE
        binding.cardViewCountrySelection.visibility = View.GONE
        binding.rlNoCountryFound.visibility = View.GONE
        binding.rlCountry.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
