/*
 * Shows a searchable list of roaming countries and returns the chosen one to the screen that
 * opened this one. initViews7 first sets observers on this fragment's own view model for the
 * loading state, errors and the country list. It then connects the search box to the list filter
 * and asks for the countries. Each list reply builds a new adapter, so the search box always
 * filters the newest list. A tap stores the country in the activity-wide view model before the
 * fragment leaves the back stack.
 */
package com.norlanex.smartret.ui.internationalroaming.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlanex.common.view.common.ViewVisibilityHelper.setTextListener
import com.norlanex.recharge.ui.planselectionstep1.state.CountryListAdapter
import com.norlanex.smartret.databinding.CountrySelectionBinding
import com.norlanex.smartret.ui.internationalroaming.viewmodel.InternationalRoamingViewModel
import com.norlanex.smartret.ui.internationalroaming.viewmodel.ViewModelInternationalRoaming

/**
 * Lets the user search the roaming countries (SalesServiceAdapterNew/getCountryList); the chosen
 * one goes to the activity's InternationalRoamingViewModel, which FragmentInternationalRoaming
 * observes, and the screen closes.
 */
class FragmentCountrySelection : InternationalRoamingHiltFragment() {

    companion object {
        fun newInstance() = FragmentCountrySelection()
    }

    private lateinit var binding: CountrySelectionBinding
    private val viewModel: ViewModelInternationalRoaming by viewModels()
    /**
     * This view model is scoped to the activity, so it outlives this fragment and the screen below
     * can still read the chosen country after the pop.
     */
    private val sharedViewModel: InternationalRoamingViewModel by activityViewModels()
    /**
     * This stays null until the first list arrives, and the safe call in the search listener
     * ignores any text typed before then.
     */
    private var adapter: CountryListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CountrySelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews7(view: View) {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) { showToast(translate(it.exceptionCode)) }
        viewModel.getCountryListLiveData().observe(viewLifecycleOwner) { model ->
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The names are sorted in natural String order, which is case-sensitive, so "india"
            // comes after "Zambia".
            adapter = CountryListAdapter(model.countryList.sorted().toMutableList(), object : CountryListAdapter.CountryListListener {
                override fun onCountrySelected(item: String) {
                    sharedViewModel.setCountry(item)
                    parentFragmentManager.popBackStack()
                }
                // The filter reports here when no country matches the typed text.
                override fun onNoResults() { showList(false) }
                override fun onResults() { showList(true) }
            })
            binding.recyclerView.adapter = adapter
            // An empty reply shows the no-country panel instead of a blank list.
            showList(model.countryList.isNotEmpty())
        }
        setTextListener(binding.edtSearch) { adapter?.filter?.filter(it) }
        viewModel.getCountryList()
    }

    /**
     * Exactly one of the list and the no-country panel is visible after each call.
     */
    private fun showList(found: Boolean) {
        binding.recyclerView.visibility = if (found) View.VISIBLE else View.GONE
        binding.llNoCountryFound.visibility = if (found) View.GONE else View.VISIBLE
    }
}
