/*
 * Shows the UPI transaction summary for the current user in an expandable list, with
 * pull-to-refresh and a status filter in a bottom sheet. initViews7 works out the brand, the
 * circle and the two MSISDNs from SmartUser and calls fetchTransactions. That method asks the
 * activity-scoped UpiSummaryViewModel for data and observes its summary once, and each emitted
 * model reaches handleTransactionResponse, which rebuilds the adapter and re-applies the stored
 * filter. Filter state lives in two places: the four booleans track live checkbox clicks and drive
 * the filter button, while the flags on transReport hold the last applied selection and feed
 * storedStatuses and restoreCheckboxes.
 */
package com.norlanex.smartret.ui.upi

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.RetailerUser
import com.norlanex.core.model.SmartUser
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper

/**
 * A simple [Fragment] subclass.
 */
class UpiTransactionSummaryFragment : BaseFragment(),View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemSelectedListener {
    /**
     * These are set only by showStatusFilterDialog, which binds them again each time it inflates a
     * new sheet; the checkbox branches of onClick and updateFilterButton depend on them.
     */
    lateinit var checkboxSuccess: CheckBox
    lateinit var checkboxFailed: CheckBox
    lateinit var checkboxProgress: CheckBox
    lateinit var checkboxRefund: CheckBox
    lateinit var  buttonApply: TextView
    /**
     * These mirror the checkboxes as they are clicked, before Apply, and updateFilterButton uses
     * them to enable Apply and restyle the filter button.
     */
    private var successChecked: Boolean = false
    private var failedChecked: Boolean = false
    private var progressChecked: Boolean = false
    private var refundChecked: Boolean = false
    lateinit var smartUser: SmartUser
    private var selectedBrand: String? = null
    private var userCircle: String? = null
    private var msisdn: String? = null
    private var loginMsisdn: String? = null
    private var viewModel: UpiSummaryViewModel? = null
    private var transactions: ArrayList<TransactionSummaryModel.TransactionReport>? = null
    private var expandableListView: ExpandableListView? = null
    private var adapter: TransactionSummaryAdapter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Guards fetchTransactions so that the LiveData observer is added only once, even though every
     * refresh calls fetchTransactions again.
     */
    private var summaryObserved = false
    private val refreshHandler = Handler()
    /**
     * Holds the statuses last committed with Apply. It outlives each dialog, so every new sheet
     * and every rebuilt adapter get the same selection.
     */
    private var transReport: TransactionSummaryModel.TransactionReport = TransactionSummaryModel().TransactionReport()
    companion object{
        @JvmStatic
        fun newInstance(context: Context): UpiTransactionSummaryFragment? {
            return UpiTransactionSummaryFragment()
        }
    }

    override fun onInitialize2() {
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_upi_trans_summary, container, false)
        // Scoped to the activity, so the same instance and its summary data outlast this
        // fragment's view and are shared with other fragments of that activity.
        viewModel = ViewModelProviders.of(activity!!).get(UpiSummaryViewModel::class.java)
        return view
    }

    override fun initViews7(view: View?) {

    smartUser= SmartUser.getInstance()
    selectedBrand=(smartUser as RetailerUser?)?.selectedBrand
    // For user type RET the login MSISDN is used. Any other user is cast to RetailerUser and its
    // retailerMsisdn is used, while loginMsisdn is always the login number.
    if (smartUser.userType.equals("RET")) {
        msisdn = smartUser!!.loginMsisdnNumber
    } else {

        msisdn=(smartUser as RetailerUser).retailerMsisdn
    }
    loginMsisdn = smartUser?.loginMsisdnNumber

    userCircle = smartUser?.userCircle;
    this.view?.findViewById<TextView>(R.id.button_status_filter)?.setOnClickListener(this);


    swipeRefreshLayout = view!!.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
    swipeRefreshLayout?.setOnRefreshListener(this)
    swipeRefreshLayout?.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, R.color.accent_brandx)
    expandableListView = view.findViewById(R.id.expandableListView)
    // Null dividers remove the lines between groups and between children.
    expandableListView!!.setDivider(null);
    expandableListView!!.setChildDivider(null);
    showLoading()
    // All four values must be non-null here, because a null brand, circle or MSISDN throws before
    // any request is made.
    fetchTransactions(selectedBrand!!,userCircle!!,msisdn!!,loginMsisdn!!)

    }
    private fun showStatusFilterDialog() {
        val dialog = BottomSheetDialog(activity!!)
        val view = activity!!.layoutInflater.inflate(R.layout.upi_status_filter_layout, null)
        dialog.setContentView(view)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        buttonApply = view.findViewById(R.id.button_apply)
        val imageClose = view.findViewById<ImageView>(R.id.image_close)

        val buttonClear = view.findViewById<TextView>(R.id.btn_clear)
        checkboxSuccess = view.findViewById(R.id.checkbox_success)
        checkboxFailed = view.findViewById(R.id.checkbox_failed)
        checkboxProgress = view.findViewById(R.id.checkbox_progress)
        checkboxRefund = view.findViewById(R.id.checkbox_refund)
        checkboxSuccess.setOnClickListener(this)
        checkboxFailed.setOnClickListener(this)
        checkboxProgress.setOnClickListener(this)
        checkboxRefund.setOnClickListener(this)
        // Re-checks only the boxes whose statuses were last applied and enables Apply for them;
        // the fragment's click booleans keep their current values.
        restoreCheckboxes()
        // Apply copies the checkbox states into transReport and filters the current adapter with
        // the resulting token string; with nothing checked, the filter gets an empty string.
        buttonApply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                transReport.successChecked = checkboxSuccess.isChecked
                transReport.failedChecked = checkboxFailed.isChecked
                transReport.progressChecked = checkboxProgress.isChecked
                transReport.refundChecked = checkboxRefund.isChecked
                adapter?.filter?.filter(storedStatuses())
                dialog.dismiss()
            }
        })
        // Clear unchecks every box, resets both sets of flags and restores the filter button's
        // plain border, but the sheet stays open and the adapter keeps its current filter until
        // Apply is pressed.
        buttonClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkboxSuccess.isChecked = false
                transReport.successChecked=false
                checkboxFailed.isChecked = false
                transReport.failedChecked=false
                checkboxProgress.isChecked = false
                transReport.progressChecked=false
                checkboxRefund.isChecked = false
                transReport.refundChecked=false
                successChecked = false
                failedChecked = false
                progressChecked = false
                refundChecked = false
                requireView().findViewById<TextView>(R.id.button_status_filter).setBackgroundResource(R.drawable.item_background_border)
            }
        })
        imageClose.setOnClickListener { dialog.dismiss() }
    }
    private fun refreshTransactions() {
        // Stops the spinner as soon as the request is issued, without waiting for the response.
        fetchTransactions(selectedBrand!!,userCircle!!,msisdn!!,loginMsisdn!!)
        swipeRefreshLayout!!.setRefreshing(false)
    }
   private  fun restoreCheckboxes() {
        if (transReport.successChecked) {
            checkboxSuccess.isChecked = true
            buttonApply.isEnabled = true
        }
        if (transReport.failedChecked) {
            checkboxFailed.isChecked = true
            buttonApply.isEnabled = true
        }
        if (transReport.progressChecked) {
            checkboxProgress.isChecked = true
            buttonApply.isEnabled = true
        }
        if (transReport.refundChecked) {
            checkboxRefund.isChecked = true
            buttonApply.isEnabled = true
        }
    }

    private fun updateAdapter() {
     // Does nothing until both the list view and the data exist; otherwise a fresh adapter
     // replaces the old one, which drops any filter that was applied to it.
     if (expandableListView != null  && transactions != null) {
         adapter = TransactionSummaryAdapter(activity!!, transactions)
         expandableListView!!.setAdapter(adapter)
     }
    }

    fun getAdapter(): TransactionSummaryAdapter? {
        return adapter
    }
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Handle the case when no item is selected (optional)
    }
    private fun fetchTransactions(brand: String, circle: String, msisdn: String, loginMsisdn: String) {
        viewModel!!.fetchSummary(msisdn, circle, brand, loginMsisdn)
        // A second observe would call handleTransactionResponse once per observer for every
        // emission.
        if (!summaryObserved) {
            summaryObserved = true
            viewModel!!.summary.observe(this, { model -> handleTransactionResponse(model)})
        }
    }

    private fun handleTransactionResponse(model: TransactionSummaryModel?) {

        // A null model or a null success flag throws here.
        if (model!!.success!!) {
            hideLoading();
            transactions = model.getTransactionSuccess()
            requireView().findViewById<TextView>(R.id.tvErrorNoTran).visibility = View.GONE
            // A successful response with rows shows the list. A successful response with no rows
            // hides the list and shows tvErrorNoTran, as a failed response does.
            if (transactions != null && transactions!!.size > 0){
                ViewVisibilityHelper.hide(requireView().findViewById(R.id.text_empty_list))
                if (expandableListView != null){
                    ViewVisibilityHelper.show(expandableListView!!);
                    // A new adapter is built on every non-empty response, and the last selection
                    // held in transReport is applied to it.
                    updateAdapter()
                    val statuses = storedStatuses()
                    // An empty token string means no status was applied, so the new adapter stays
                    // unfiltered.
                    if (statuses.isNotEmpty()) adapter?.filter?.filter(statuses)
                }

            }else {
                ViewVisibilityHelper.hide(requireView().findViewById<TextView>(R.id.text_empty_list))
                if (expandableListView != null){
                    ViewVisibilityHelper.hide(expandableListView!!)
                }

                requireView().findViewById<TextView>(R.id.tvErrorNoTran).visibility = View.VISIBLE
            }
        } else {
            hideLoading();
            requireView().findViewById<TextView>(R.id.tvErrorNoTran).visibility = View.VISIBLE
            // A failed response also shows the model's exceptionMsg as a toast.
            showToast(model.exceptionMsg)
        }
    }

    override fun onClick(view: View?) {
        // Handles the filter button on the page and the four checkboxes in the sheet; each
        // checkbox click records its state and then updates Apply and the filter button.
        when (view?.id) {
        R.id.button_status_filter -> {
            showStatusFilterDialog()
        }
        R.id.checkbox_success -> {
            successChecked = isChecked(checkboxSuccess)
            updateFilterButton()
        }
        R.id.checkbox_failed -> {
            failedChecked = isChecked(checkboxFailed)
            updateFilterButton()
        }
        R.id.checkbox_progress -> {
            progressChecked = isChecked(checkboxProgress)
            updateFilterButton()
        }
        R.id.checkbox_refund -> {
            refundChecked = isChecked(checkboxRefund)
            updateFilterButton()
        }
        }
    }
    /**
     * Each stored status adds a "#"-terminated token. For example, Success plus Refund gives
     * "SUCCESS#REFUND#".
     */
    private fun storedStatuses(): String {
        val selectedItems = StringBuilder()
        if (transReport.successChecked) selectedItems.append("SUCCESS#")
        if (transReport.failedChecked) selectedItems.append("FAILED#")
        if (transReport.progressChecked) selectedItems.append("INPROGRESS#")
        if (transReport.refundChecked) selectedItems.append("REFUND#")
        return selectedItems.toString()
    }
    private fun isChecked(checkBox: CheckBox): Boolean {
        return checkBox.isChecked
    }

    private fun updateFilterButton() {
        // When none of the four live flags is set, Apply is disabled and the filter button gets
        // the plain border. Any single checked box enables Apply and switches the button to the
        // filter background.
        if (!successChecked && !failedChecked && !progressChecked && !refundChecked) {
            buttonApply.isEnabled = false
            requireView().findViewById<TextView>(R.id.button_status_filter).setBackgroundResource(R.drawable.item_background_border)

        } else{
            buttonApply.isEnabled = true
            requireView().findViewById<TextView>(R.id.button_status_filter).setBackgroundResource(R.drawable.item_background_filter_upi)

        }

    }
    override fun onDestroyView() {
        // Removes a pending onRefresh runnable so that the reload, which needs the view and the
        // swipe layout, does not run after the view is gone.
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
    /**
     * The spinner stays visible for the whole 5000 ms delay, until refreshTransactions clears it.
     */
    override fun onRefresh() {
        // Delay the refresh by five seconds
        refreshHandler.postDelayed({

           refreshTransactions() // Reloads the data and stops the refreshing animation
        }, 5000)
    }

}
