/*
 * Shows a bottom sheet for picking a destination country. On setup it first tries a country list
 * cached as JSON in preferences, and asks the fragment-scoped view model to fetch only when that
 * cache does not resolve to success. Fetched results come back through render, which overwrites
 * the cache and reuses the same display path. The list is sorted, filtered through the adapter's
 * filter as the user types in the search box, and drawn with sticky headers. Picking a country
 * writes it to the activity-scoped shared view model and dismisses the sheet.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.norlanex.core.stickyheaderrecylerview.StickyHeaderDecoration
import com.norlanex.core.stickyheaderrecylerview.StickyItemClickHelper
import com.norlanex.core.stickyheaderrecylerview.callback.StickyItemTouchListener
import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper.GONE
import com.norlanex.common.view.common.ViewVisibilityHelper.VISIBLE
import com.norlanex.common.view.common.ViewVisibilityHelper.setTextListener
import com.norlanex.recharge.databinding.CountrySelectionInternationalRoamingRechargeBinding

class BottomSheetCountrySelectionIR :
    BottomSheetCountrySelectionHiltFragment<CountryIntent, PlanSelectionEffect>() {

    private lateinit var binding: CountrySelectionInternationalRoamingRechargeBinding
    private val viewModelLazy: ViewModelInternationalRoamingRecharge by viewModels()
    /**
     * Scoped to the hosting activity, so the chosen country outlives this sheet and reaches other
     * fragments that share this activity's view model.
     */
    private val sharedViewModelLazy: PlanSelectionViewModel by activityViewModels()

    /**
     * Stays null until a non-empty country list has been set up; search code reaches it through
     * safe calls.
     */
    private var adapter: CountryListAdapter? = null

    companion object {
        fun newInstance() = BottomSheetCountrySelectionIR()
    }

    override fun getViewModel() = viewModelLazy
    private fun getSharedViewModel() = sharedViewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CountrySelectionInternationalRoamingRechargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        // The search field takes focus while the keyboard is hidden right after, so typing is
        // ready without the keyboard covering the list at open.
        binding.edtSearchCountry.requestFocus()

        getBaseActivity()?.let { CommonUtils.hideKeyboard(binding.edtSearchCountry, it) }

        // Search is wired before loading, but text entered before the adapter exists filters
        // nothing because the listener goes through a safe call.
        setupSearch()
        loadCountries()
    }

    override fun onInitialize() {
        getBaseActivity()?.setActionBarTitle(
            getString(R.string.recharge_select_destination), ActionBarIcon.BACK
        )
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            is CountriesLoadedState -> {
                // Caching the raw response lets the next opening skip the fetch when loadCountries
                // finds the cached code resolves to success.
                getPrefs().setString("sp_internation_roaming_countries",Gson().toJson(viewState.response))
                showCountries(viewState.response)
            }
            is  CountryListErrorState -> {
                showToast(viewState.response.exceptionMsg)
                // After an error the list view, not the empty panel, is made visible.
                showCountryList()
            }
            is PlanSelectionEffect.Loading -> {
                if (viewState.isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
    }

    private fun loadCountries() {
        activity?.let { it ->
            var countryModel: CountryModelIRRecharge = Gson().fromJson(
                getPrefs().getString("sp_internation_roaming_countries", "{}"),
                CountryModelIRRecharge::class.java
            )
            // The cached list is shown only when its exceptionCode resolves to the literal
            // "success"; any other result sends FetchCountries, and the answer arrives later
            // through render.
            if ("success" == ErrorMessageResolver.getErrorMessage(countryModel.exceptionCode, it)) {
                showCountries(countryModel)
            } else {
                getViewModel().sendIntent(CountryIntent.FetchCountries)
            }
        }
    }

    /**
     * A null model and a null or empty countryList both end in the empty-state panel.
     */
    private fun showCountries(countries: CountryModelIRRecharge?) {
        countries?.let {
            if (!it.countryList.isNullOrEmpty()) {
                showCountryList()
                setupCountryList(it)
                return
            }
        }
        // No countries found
        showEmptyState()
    }

    private fun setupCountryList(countries: CountryModelIRRecharge) {
        // Returns without changes when the fragment is detached, leaving any earlier adapter in
        // place.
        val activity = activity ?: return

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter receives a sorted copy, so entries appear in natural string order and the
        // model's own list is left unchanged.
        adapter = CountryListAdapter(countries.countryList.sorted().toMutableList(), object : CountryListAdapter.CountryListListener {
            override fun onCountrySelected(item: String) {
                CommonUtils.hideKeyboard(binding.edtSearchCountry, activity)
                // The choice is stored before dismissal; dismissAllowingStateLoss lets the sheet
                // close even after the host's state has been saved.
                getSharedViewModel().setCountry(item)
                dismissAllowingStateLoss()
            }
            // Filtering reports through these two callbacks, switching between the empty panel and
            // the list.
            override fun onNoResults() { showEmptyState() }
            override fun onResults() { showCountryList() }
        })
        binding.recyclerView.adapter = adapter

        // Set up decoration
        val headersDecor = StickyHeaderDecoration(adapter)
        binding.recyclerView.addItemDecoration(headersDecor)

        // Set up click events
        val touchListener = StickyItemTouchListener(activity, StickyItemTouchListener.ItemTouchCallback { view, position ->
            onItemTap(view, position)
        })

        val sticky = StickyItemClickHelper(binding.recyclerView, headersDecor)
        sticky.setOnItemClickListener { view, position, id -> onItemClick(view, position, id) }
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // Refresh sticky headers on data change
        adapter?.registerAdapterDataObserver(
            DecorationRefreshObserver(headersDecor)
        )
    }

    private fun onItemTap(view: View, position: Int) {

    }

    private fun onItemClick(view: View, position: Int, id: Long) {

    }

    private fun setupSearch() {
        setTextListener(binding.edtSearchCountry) {
            adapter?.filter?.filter(it)
        }

        binding.imgCross.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun showCountryList() {
        GONE(binding.llNoCountryFound)
        VISIBLE(binding.recyclerView)
    }

    private fun showEmptyState() {
        VISIBLE(binding.llNoCountryFound)
        GONE(binding.recyclerView)
    }

    /**
     * Only onChanged is handled, so item-range notifications do not refresh the headers.
     */
    private class DecorationRefreshObserver(private val mHeadersDecor: StickyHeaderDecoration) :
        RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            mHeadersDecor.refresh()
        }
    }
}
