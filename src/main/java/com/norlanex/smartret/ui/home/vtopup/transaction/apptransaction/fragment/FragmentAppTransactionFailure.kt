package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.databinding.AppTransactionSuccessFailureBinding
import com.norlanex.smartret.ui.home.vtopup.transaction.ListChunker
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.adapter.AppTransactionAdapter
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionResponse
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel.ViewModelAppTransaction
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentAppTransactionFailure : Hilt_FragmentAppTransactionFailure() {
    /**
     * The view model is scoped to the parent fragment, so this fragment observes the same LiveData
     * instances as its parent, and it must be hosted as a child fragment or requireParentFragment
     * throws.
     */
    private val viewModel: ViewModelAppTransaction by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Assigned in onCreateView. initViews and every listener read it, so they only work after the
     * view has been inflated.
     */
    private lateinit var binding: AppTransactionSuccessFailureBinding

    private var adapter: AppTransactionAdapter? = null

    /**
     * Stays null until the first non-empty failure list arrives. The scroll listener dereferences
     * it with !!.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * This is the list the adapter holds. Later pages are appended to it in place, and
     * notifyDataSetChanged makes them visible.
     */
    private var failures: MutableList<AppTransactionData>? = null

    /**
     * A queue of pages not yet shown. The head entry is always the next page that "show more" will
     * append.
     */
    private var pagedFailures: MutableList<List<AppTransactionData>>? = null


    companion object {
        fun newInstance() = FragmentAppTransactionFailure()
    }

    override fun onInitialize() {}

    override fun initViews(view: View?) {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment itself survives.
        observeViewModel()
        setupListeners()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupListeners() {
        // Search text is sent to the adapter's filter. Before any list has loaded, the adapter is
        // null and typing has no effect.
        ViewVisibilityHelper.addTextWatcher(binding.edtSearchMobile) {
            adapter?.filter?.filter(it)
        }

        binding.tvShowMore.setOnClickListener(::onShowMoreClicked)

        binding.rvRecharges.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked. Example: 15 items, first visible position 8
                // and 7 visible children give 8 + 7 = 15 >= 15, so the end has been reached and
                // the button appears if pages remain.
                if (dy > 0) {
                    val visibleItemCount = layoutManager!!.childCount
                    val totalItemCount = layoutManager!!.itemCount
                    val pastVisibleItems = layoutManager!!.findFirstVisibleItemPosition()
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                        if (pagedFailures?.isNotEmpty() == true) ViewVisibilityHelper.show(binding.tvShowMore) else ViewVisibilityHelper.hide(binding.tvShowMore)
                    }

                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onShowMoreClicked(view: View?) {
        // The button is hidden at once. It reappears only when a later downward scroll reaches the
        // end again.
        ViewVisibilityHelper.hide(binding.tvShowMore)

        pagedFailures?.let {
            // Example: 40 failures split into pages of 15, 15 and 10. The first page is shown on
            // load, and two clicks bring the count to 30 and then 40.
            val nextList = it[0]

            failures?.addAll(nextList)
            adapter?.notifyDataSetChanged()

            it.removeAt(0)
        }

    }

    private fun showFailureList(list: MutableList<AppTransactionData>?) {
        if (!list.isNullOrEmpty()) {
            showErrorState(false)
            failures = list.toMutableList()
            // Split into pages of 15; only the first page is shown until "show more" is tapped
            pagedFailures = ListChunker.chunk(list, 15).toMutableList()

            // failures is a copy of list, so clearing it leaves the source list intact for
            // later redelivery.
            failures!!.clear()
            // The first page is moved into failures and dropped from the queue, so pagedFailures
            // keeps only unseen pages.
            pagedFailures?.let {
                failures!!.addAll(it[0])
                it.removeAt(0)
            }

            ViewVisibilityHelper.show(binding.llSearchView)
            ViewVisibilityHelper.hide(binding.tvError)

            // Each response builds a new adapter and layout manager, replacing the old ones. This
            // happens only while the fragment is attached to an activity.
            activity?.let { activity ->
                adapter = AppTransactionAdapter(failures!!, "failure", EmptyItemClickListener())
                layoutManager = LinearLayoutManager(activity)
                binding.rvRecharges.layoutManager = layoutManager
                binding.rvRecharges.adapter = adapter
            }
        } else {
            showErrorState(true)
        }
    }

    private fun observeViewModel() {
        viewModel.appTransactionResponse.observe(viewLifecycleOwner) { response ->
            onResponse(response)
        }
        // An error is acted on only when exceptionMsg is a valid string. Any other error emission
        // is ignored.
        viewModel.responseLiveData.observe(viewLifecycleOwner) { response ->
            onErrorResponse(response)
        }
    }

    private fun onErrorResponse(response: BaseResponseModel?) {
        if (response != null && CommonUtils.isValidString(response.exceptionMsg)) {
            showToast(response.exceptionMsg)
            showErrorState(true)
        }
    }

    private fun showErrorState(showError: Boolean) {
        if (showError) {
            ViewVisibilityHelper.hide(binding.rlRecyclerView)
            ViewVisibilityHelper.show(binding.tvError)
            ViewVisibilityHelper.hide(binding.llSearchView)
        } else {
            ViewVisibilityHelper.show(binding.rlRecyclerView)
            ViewVisibilityHelper.show(binding.llSearchView)
            ViewVisibilityHelper.hide(binding.tvError)
        }

    }

    /**
     * A null response is ignored, so whatever is on screen stays as it is.
     */
    private fun onResponse(response: AppTransactionResponse?) {
        response?.let {
            showFailureList(it.listFailure)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = AppTransactionSuccessFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Rows are created with this no-op listener, so tapping a failure row does nothing.
     */
    class EmptyItemClickListener : AppTransactionAdapter.OnTransactionActionListener {
        override fun onTransactionClick(appTransactionData: AppTransactionData) {
        }
    }
}
