/*
 * Shows the user's app transactions in success and failed tabs and loads them through
 * ViewModelAppTransaction, either unfiltered or for a date range the user picks. initViews wires
 * the tabs, observers, radio group and date pickers, then sends a first request with empty dates.
 * The from-date picker stores the chosen start and its distance from today in fields that the
 * to-date picker then reads to limit its range; choosing the end date sends the request. Each
 * non-null result either opens the MPIN screen when its code is "1000", or shows a blocking error
 * dialog whose "rechargeNow" result opens a recharge MPIN screen.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.databinding.AppTransactionBinding
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.adapter.TransactionTabsAdapter
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel.ViewModelAppTransaction
import com.norlanex.smartret.ui.wrrsummary.dialogs.WrrErrorDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class FragmentAppTransaction : BaseFragment() {

    /**
     * Inflated in onCreateView; every other method touches views through it, so it must be set
     * before they run.
     */
    private lateinit var binding: AppTransactionBinding
    private val viewModelDelegate: ViewModelAppTransaction by viewModels()
    private val viewModel get() = viewModelDelegate
    private val smartUser = SmartUser.getInstance()
    /**
     * True for the app-transaction radio option; sent with every request so the view model knows
     * which list to load.
     */
    private var isAppTransaction = true
    /**
     * Request end bound, "d/m/yyyy 23:59:59" with unpadded day and month; stays empty until an end
     * date is picked.
     */
    private var toDate = ""
    private var fromDate = ""
    /**
     * Milliseconds from the picked start date to now, written by the from-date callback and read
     * by the to-date picker to set its bounds.
     */
    private var rangeMillis = 0L
    private var rangeDays = 0L

    /**
     * Builds the recharge MPIN screen from the data handed back by the error dialog; a null bundle
     * value opens nothing.
     */
    private fun openRechargeMpin(appTransactionData: AppTransactionData?) {
        if (appTransactionData != null) {
            com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult.RechargeResultBuilder(appTransactionData.newEnterMsisdn)
                .setValidity("AppTransaction")
                .setSubtitle("recharge_wrr")
                .setPlanName(appTransactionData.amount)
                .setExtraInfo(
                    if (appTransactionData.productCategory == null) "MANUAL" else appTransactionData.productCategory
                )
                .also {
                    replaceFragment2(R.id.content_main_db, MpinInputFragment.newInstance(it.build(), false), MpinInputFragment::class.java.simpleName)
                }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance() = FragmentAppTransaction()
    }

    private fun observeViewModel() {
        // Mirrors the view model's loading flag onto the shared loading indicator.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.appTransactionData.observe(viewLifecycleOwner) { appTransactionData: AppTransactionData? ->
            if (appTransactionData != null) {
                // Only code "1000" goes straight to MPIN entry; any other code shows the error
                // dialog instead.
                if (appTransactionData.exceptionCode == "1000") {
                    openWrrMpin(appTransactionData)
                } else {
                    // The listener is registered before the dialog is shown so that a
                    // "rechargeNow" result from it is received.
                    registerRechargeListener()
                    WrrErrorDialog.factory.create(
                        appTransactionData.exceptionCode,
                        appTransactionData.exceptionMsg,
                        appTransactionData
                    ).apply {
                        // The dialog cannot be dismissed by back or outside touch.
                        isCancelable = false
                        show(parentFragmentManager, "ErrorDialogWRR")
                    }
                }
            }
        }

    }

    private fun setDateClickListeners() {
        binding.llFromDate.setOnClickListener {
            val currentDate = Calendar.getInstance()
            val y = currentDate.get(Calendar.YEAR)
            val m = currentDate.get(Calendar.MONTH)
            val d = currentDate.get(Calendar.DAY_OF_MONTH)
            val fromDate = Calendar.getInstance()
            // The picker opens on today and is skipped if the fragment is not attached.
            activity?.let { act ->
                val dpd = DatePickerDialog(
                    act,
                    { _: DatePicker?, year1: Int, monthofyear1: Int, dayofeyear1: Int ->
                        binding.textFromDate.text = "$dayofeyear1/${monthofyear1 + 1}/$year1"
                        // Picking a start date enables the end picker and resets its label, so an
                        // older end date is never shown with a new start.
                        binding.llToDate.isEnabled = true
                        binding.textToDate.text = "To"
                        this@FragmentAppTransaction.fromDate="${binding.textFromDate.text} 00:00:00"

                        // Sets year, month and day but keeps the current time of day, so
                        // rangeMillis is a whole number of days; a start 40 days back gives
                        // rangeDays 40.
                        fromDate[year1, monthofyear1] = dayofeyear1
                        rangeMillis = Calendar.getInstance().timeInMillis - fromDate.timeInMillis
                        rangeDays = TimeUnit.MILLISECONDS.toDays(rangeMillis)
                    },
                    y,
                    m,
                    d
                )
                // Start dates are limited to the last 90 days up to today.
                dpd.datePicker.minDate = fromDate.timeInMillis - (90L * 1000 * 60 * 60 * 24)
                dpd.datePicker.maxDate = System.currentTimeMillis()
                dpd.show()
            }
        }

        binding.llToDate.setOnClickListener {
            // Reads the start date back from its label, which the from-date callback writes as
            // "d/m/yyyy".
            val d1 = binding.textFromDate.text.toString().split("/");
            val y = d1[2].toInt();
            val m = d1[1].toInt()
            val d = d1[0].toInt()
            val toDate = Calendar.getInstance()
            activity?.let { act ->
                val dpd =
                    DatePickerDialog(
                        act,
                        { _: DatePicker?, year2: Int, monthofyear2: Int, dayofeyear2: Int ->
                            binding.textToDate.text = "$dayofeyear2/${monthofyear2 + 1}/$year2"
                            // fromDate here is the fragment's string field, since this listener
                            // has no local of that name.
                            this@FragmentAppTransaction.toDate="${binding.textToDate.text} 23:59:59"
                            val msisdn = smartUser.loginMsisdnNumber
                            viewModel.requestForAppTransaction(
                                msisdn,
                                smartUser.selectedBrand,
                                isAppTransaction,
                                fromDate,
                                this@FragmentAppTransaction.toDate
                            )
                            toDate[year2, monthofyear2] = dayofeyear2
                        },
                        y,
                        m - 1,
                        d
                    )

                // now minus rangeMillis is the picked start date, so the end cannot come before
                // the start.
                dpd.datePicker.minDate =
                    toDate.timeInMillis - (rangeMillis)
                // The end may be at most 29 days after the start: a start 40 days back allows
                // start plus 29 days, while one 10 days back allows start plus 10 days, which is
                // today.
                dpd.datePicker.maxDate =
                    toDate.timeInMillis - (rangeMillis) + (24 * 1000 * 60 * 60 * when (rangeDays) {
                        in 30..Long.MAX_VALUE -> {
                            29L
                        }
                        else -> {
                            rangeDays
                        }
                    })

                dpd.show()
            }
        }

    }

    private fun setupRadioGroup() {
        // App transactions are fetched at once without dates; the other option only reveals the
        // date search and waits for a full range, with the end picker disabled until a start is
        // chosen.
        binding.rgTransType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbAppTransaction) {
                isAppTransaction = true
                ViewVisibilityHelper.hideView(binding.rlDateSearchView)
                val msisdn = smartUser.loginMsisdnNumber
                viewModel.requestForAppTransaction(msisdn, smartUser.selectedBrand, isAppTransaction, "", "")
            } else {
                isAppTransaction = false
                ViewVisibilityHelper.showView(binding.rlDateSearchView)
                binding.llToDate.isEnabled = false
            }
        }
    }

    private fun setupViewPager() {
        // Tab order follows the adding order: success first, then failed.
        TransactionTabsAdapter(childFragmentManager).apply {
            addFragment(FragmentAppTransactionSuccess.create(), "success")
            addFragment(FragmentAppTransactionFailure.create(), "failed")
            binding.viewPager.adapter = this
        }
        // Links the tab strip to the pager so the titles come from the adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun initViews(view: View) {
        // 1. Setup ViewPager
        setupViewPager()

        // 2. Observe ViewModel data
        observeViewModel()

        // 3. Setup radio group interaction
        setupRadioGroup()

        // 4. Set date click listeners
        setDateClickListeners()

        // 5. Request initial transaction data
        val msisdn = smartUser.loginMsisdnNumber
        // At this point isAppTransaction is true and both dates are empty, so the first load is
        // unfiltered.
        viewModel.requestForAppTransaction(
            msisdn,
            smartUser.selectedBrand,
            isAppTransaction,
            fromDate,
            toDate
        )
    }
    /**
     * Opens MPIN entry for the customer's number, passing the transaction id as title and the
     * newly entered number as bonus text.
     */
    fun openWrrMpin(appTransactionData: AppTransactionData) {
        replaceFragment2(
            R.id.content_main_db,
            MpinInputFragment.newInstance(
                com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult.RechargeResultBuilder(
                    appTransactionData.custMsisdn
                )
                    .setValidity("AppTransaction")
                    .setSubtitle("wrr")
                    .setTitle(appTransactionData.txnId)
                    .setPlanName(appTransactionData.amount)
                    .setBonusText(appTransactionData.newEnterMsisdn)
                    .setExtraInfo(appTransactionData.productCategory)
                    .build(), false
            ),
            MpinInputFragment::class.java.simpleName
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppTransactionBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun registerRechargeListener() {
        // Fires when a fragment result is posted under "rechargeNow"; it expects the data under
        // "appTransactionData".
        setFragmentResultListener("rechargeNow") { _, bundle ->
            val appTransactionData: AppTransactionData? = bundle.getParcelable("appTransactionData")
            openRechargeMpin(appTransactionData)
        }
    }

    /**
     * Sets the title and hamburger icon, skipped when baseActivity is null.
     */
    override fun initialize() {
        (baseActivity)?.setActionBarTitle(getString(R.string.app_trans),ActionBarIcon.HAMBURGER)
    }

}
