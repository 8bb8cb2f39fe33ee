/*
 * Shows pending auto C2C transactions in an expandable list and loads each row's details from the
 * view model the first time its group is expanded. setItems refills the shared list that the
 * adapter holds. Expanding a group records its position in pendingGroups and requests details. The
 * view model answers with a pair of result and position, and the answer is used only if that
 * position is still pending. expandedGroup keeps track of one open group so that opening another
 * collapses it. A row's pay action asks for confirmation, then starts the payment activity, and
 * events collected along the way are pushed when the fragment is destroyed.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.CommonUtils
import com.norlanex.razorpay.ui.view.RazorpayActivity
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.PendingListBaseBinding
import com.norlanex.smartret.model.AutoC2CTrans
import com.norlanex.smartret.model.C2CTransactionDetailsModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentAutoC2CPending : Hilt_FragmentAutoC2CPending() {

    companion object {
        fun newInstance(): FragmentAutoC2CPending = FragmentAutoC2CPending()
    }

    private lateinit var binding: PendingListBaseBinding
    private val viewModel: ViewModelAutoC2CPending by viewModels()
    private lateinit var autoC2CPendingList: ArrayList<AutoC2CTrans>
    private lateinit var autoC2CPendingAdapter: AutoC2CPendingAdapter
    /**
     * -1 means no group is currently tracked as open.
     */
    private var expandedGroup = -1
    /**
     * Group positions with a detail request in flight; replies for positions missing from this set
     * are ignored.
     */
    private val pendingGroups = HashSet<Int>()

    override fun onInitialize() {}

    override fun setUp(view: View) {
        autoC2CPendingList = ArrayList()
        autoC2CPendingAdapter =
            AutoC2CPendingAdapter(baseActivity, autoC2CPendingList, object : AutoC2CPendingAdapter.OnPayNowListener {
                override fun onPayNow(autoC2CTrans: AutoC2CTrans) {
                    onPayClicked(autoC2CTrans)
                }

            })

        binding.expandableListView.setAdapter(autoC2CPendingAdapter)
        binding.expandableListView.setChildIndicator(null)
        binding.expandableListView.setGroupIndicator(null)
        binding.expandableListView.setChildDivider(
            ContextCompat.getDrawable(
                baseActivity,
                R.color.secondary_report_bg
            )
        )
        binding.expandableListView.setDivider(ContextCompat.getDrawable(baseActivity, R.color.transparent))
        // Gap between groups, in pixels.
        binding.expandableListView.dividerHeight = 24;
        binding.expandableListView.setOnGroupExpandListener { groupPosition ->
            onGroupExpand(groupPosition)
        }
        binding.expandableListView.setOnChildClickListener { expandableListView, view, groupPosition, childPosition, id ->
            onChildClick(
                expandableListView,
                view,
                groupPosition,
                childPosition,
                id
            )
        }
    }

    /**
     * Refills the same list instance the adapter holds instead of replacing it. Clearing
     * pendingGroups drops in-flight detail replies, because their positions may now point at
     * different rows. Does nothing until setUp has created the list and adapter.
     */
    fun setItems(itemList: ArrayList<AutoC2CTrans>) {
        if (::autoC2CPendingList.isInitialized && ::autoC2CPendingAdapter.isInitialized) {
            pendingGroups.clear()
            autoC2CPendingList.clear()
            autoC2CPendingList.addAll(itemList)
            autoC2CPendingAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment itself as lifecycle owner, so they are registered once per
        // fragment and not per view.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_autoc2c_pending, container, false)
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) {
            onLoadingChanged(it)
        }

        viewModel.c2cTransactionDetailsLiveData.observe(this) {
            onDetailsFetched(it)
        }

        viewModel.c2cErrorLiveData.observe(this) {
            onDetailsFailed(it)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * pair.second is the group position the request was made for.
     */
    private fun onDetailsFetched(pair: Pair<C2CTransactionDetailsModel?, Int>) {
        val details = pair.first
        // A reply whose position was cleared by setItems, or was already handled, stops here.
        if (!pendingGroups.remove(pair.second)) return

        details?.let {
            // Only exceptionCode "1000" stores the details on the row. Any other code shows the
            // cash-payment toast and leaves the detail null, so the next expansion requests it
            // again.
            if (details.exceptionCode == "1000") {
                autoC2CPendingList[pair.second].c2cTransactionDetail = details
                autoC2CPendingAdapter.notifyDataSetChanged()
            } else {
                showToast(getString(R.string.text_payment_done_via_cash))
            }

            // Reached for both codes; a null result only clears the pending mark and leaves
            // expandedGroup unchanged.
            updateExpandedGroup(pair.second)
        }
    }

    /**
     * Shows the translated exception code, or a fixed message when there is none, then collapses
     * the group that asked for details.
     */
    private fun onDetailsFailed(pair: Pair<BaseResponseModel, Int>) {
        pair.first.exceptionCode?.let {
            showToast(translate(it))
        } ?: showToast("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time")

        binding.expandableListView.collapseGroup(pair.second)
    }

    /**
     * With expandedGroup 2 and position 5, group 2 is collapsed and 5 becomes tracked; with
     * position 2 nothing is collapsed.
     */
    private fun updateExpandedGroup(position: Int) {
        if (expandedGroup != -1 && position != expandedGroup) {
            binding.expandableListView.collapseGroup(expandedGroup)
        }

        expandedGroup = position
    }

    /**
     * A row without trxnId is collapsed at once with an error toast. A row with cached details
     * only updates tracking. Otherwise details are fetched, and tracking happens later in
     * onDetailsFetched.
     */
    private fun onGroupExpand(position: Int) {
        if (autoC2CPendingList[position].trxnId != null) {
            if (autoC2CPendingList[position].c2cTransactionDetail == null) {
                pendingGroups.add(position)
                viewModel.getC2CTransactionDetails(
                    autoC2CPendingList[position].trxnId!!,
                    position
                )
            } else {
                updateExpandedGroup(position)
            }
        } else {
            binding.expandableListView.collapseGroup(position)
            showToast(getString(R.string.message_unknown_error))
        }
    }

    private fun onPayClicked(trans: AutoC2CTrans) {

        // A null trxnId is recorded as an empty string; both events are recorded before any dialog
        // is shown.
        EventCollector.collect("TRXN_ID", trans.trxnId ?: "")
        EventCollector.collect("STATUS", "Failed")

        baseActivity?.let { activity ->
            if (activity.isFinishing) return

            // The confirm message is the pay_to_distributor format filled with the distributor's
            // number and name.
            if (CommonUtils.isValidString(trans.distributorMsisdn)) {
                CommonUtils.showConfirmDialog(
                    activity,
                    getString(R.string.alert_title),
                    String.format(
                        getString(R.string.pay_to_distributor),
                        trans.distributorMsisdn,
                        trans.distributorName
                    ),
                    object : ConfirmListener {
                        override fun onConfirm() {
                            // On confirm, the payment activity receives the transaction id, the
                            // logged-in user's number and the payable amount as extras.
                            val intent = Intent(
                                context,
                                RazorpayActivity::class.java
                            )
                            intent.putExtra("trxnId", trans.trxnId)
                            intent.putExtra(
                                "retNumber",
                                SmartUser.getInstance().loginMsisdnNumber
                            )
                            intent.putExtra(
                                "payableAmount",
                                trans.payableAmount
                            )
                            startActivity(intent)
                        }

                        override fun onCancel() {}
                    }
                )
            } else {
                // Without a distributor number the message is recorded as an event and shown as an
                // alert, and no payment starts.
                EventCollector.collect("MESSAGE", getString(R.string.distributor_msisdn_not_found))
                showAlert(
                    getString(R.string.alert_title),
                    getString(R.string.distributor_msisdn_not_found)
                )
            }
        }
    }

    /**
     * Pushes the collected events under "AUTO_C2C" before the base teardown; nothing is pushed
     * when no activity is attached.
     */
    override fun onDestroy() {
        baseActivity?.let {
            EventCollector.pushEvents(it, "AUTO_C2C")
        }

        super.onDestroy()
    }

    /**
     * A click on any child collapses its group, and the result of collapseGroup is returned as the
     * handled flag.
     */
    private fun onChildClick(
        view: ExpandableListView,
        childView: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        return binding.expandableListView.collapseGroup(groupPosition)
    }

}
