/*
 * Shows one tab of reservable numbers in a two-column grid, fed by a ReserveNumberViewModel shared
 * with the hosting activity. The isPremium argument picks which LiveData feeds the list and which
 * one receives taps, so two instances can show different lists from the same model. Each result
 * shows its error text, shows an empty message, or goes to the adapter. Scrolling to the end
 * reveals a show-more button that posts true to loading. initViews reads the binding, so
 * onCreateView must already have run.
 */
package com.norlanex.activation.reservenum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.R
import com.norlanex.activation.databinding.PremiumTabBinding
import com.norlanex.core.base.BaseFragment

class ReserveNumberTabFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! below throws if it is
     * reached outside that window.
     */
    private var binding: PremiumTabBinding? = null
    private lateinit var reserveNumberViewModel: ReserveNumberViewModel
    private lateinit var numbersAdapter: ChooseNumberAdapter

    /** The premium tab (the default) lists searchResult and posts taps to selectedItem; the free tab filteredSearchResult and pendingItem. */
    private val premium get() = arguments?.getBoolean("isPremium") != false

    override fun onInitialize() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of that activity that asks for
        // ReserveNumberViewModel gets the same instance, and the tabs share its LiveData.
        reserveNumberViewModel = ViewModelProvider(requireActivity()).get(ReserveNumberViewModel::class.java)
    }

    override fun initViews(view: View) {
        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        numbersAdapter = ChooseNumberAdapter()
        binding!!.recyclerView.adapter = numbersAdapter
        binding!!.recyclerView.itemAnimator=null
        (if (premium) reserveNumberViewModel.searchResult else reserveNumberViewModel.filteredSearchResult).observe(
            viewLifecycleOwner
        ) { onSearchResult(it) }
        // Shows the "show more" button only once the last item is fully visible
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val lastPosition = (rv.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                // Example: with 10 items, the button shows once position 9 is fully visible and
                // hides again when only position 8 is. The visibility checks skip redundant sets
                // on each scroll frame.
                if (lastPosition >= rv.adapter!!.itemCount - 1) {
                    if (binding!!.tvShowMore.visibility != VISIBLE) binding!!.tvShowMore.visibility = VISIBLE
                } else {
                    if (binding!!.tvShowMore.visibility != INVISIBLE) binding!!.tvShowMore.visibility = INVISIBLE
                }
            }
        })
        binding!!.tvShowMore.setOnClickListener {
            binding!!.tvShowMore.visibility = INVISIBLE
            reserveNumberViewModel.loading.postValue(true)
        }
        numbersAdapter.setClickListener(object :ChooseNumberAdapter.OnNumberClickListener{
            override fun onNumberSelected(data: VILMSISDNSearchResultAdapterItem) {
                (if (premium) reserveNumberViewModel.selectedItem else reserveNumberViewModel.pendingItem).postValue(data)
            }
        })
    }

    private fun onSearchResult(result: VILMSISDNSearchResultOrError?) {
        // A non-blank error wins over any list. A null result falls through to the empty branch
        // and shows the no-number message.
        if (result?.error.isNullOrBlank().not()){
            binding!!.grpEmptyView.visibility=VISIBLE
            binding!!.recyclerView.visibility=GONE
            binding!!.errorLabel.text=result?.error
            binding!!.errorSubLabel.visibility=INVISIBLE

        }else{
            if (result?.list.isNullOrEmpty()){
                binding!!.grpEmptyView.visibility=VISIBLE
                binding!!.recyclerView.visibility=GONE
                binding!!.errorLabel.text = getString(R.string.no_number_to_show)
                binding!!.errorSubLabel.visibility=VISIBLE
            }else{
                binding!!.grpEmptyView.visibility=GONE
                binding!!.recyclerView.visibility=VISIBLE
                numbersAdapter.submitList(result!!.list)
            }
        }
    }


}
