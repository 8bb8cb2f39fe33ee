/*
 * Shows a user's successful app transactions in a searchable list, fifteen at a time, and runs a
 * chain of checks when one is tapped before a WRR request is made. The list comes from the view
 * model shared with the parent fragment. showSuccessTransactions puts the first group into the
 * adapter's backing list and keeps the rest in transactionGroups, which the Show more button
 * drains one group per tap. With WRR demand on, a tap checks the amount limits and the time
 * window, stores the row in selectedTransaction and asks the view model for customer info. The
 * customer-info observers then check circle and activation age, open the new-number sheet, look up
 * that number and finally call validateWrrRule. Each step starts only from the previous step's
 * result. With WRR demand off, a tap goes straight to the parent's openWrrMpin.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.simexmodule.data.model.VILCustInfoModel
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.databinding.AppTransactionSuccessFailureBinding
import com.norlanex.smartret.ui.home.vtopup.transaction.ListChunker
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.adapter.AppTransactionAdapter
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionResponse
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel.ViewModelAppTransaction
import com.norlanex.smartret.ui.wrrsummary.dialogs.BottomSheetWRRMobileNumber
import com.norlanex.smartret.ui.wrrsummary.dialogs.WrrErrorDialog
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.apache.log4j.Logger

/**
 * Must be hosted inside another fragment: the view model comes from requireParentFragment, and
 * taps with WRR demand off cast the parent to FragmentAppTransaction.
 */
@AndroidEntryPoint
class FragmentAppTransactionSuccess : Hilt_FragmentAppTransactionSuccess() {


    private lateinit var binding: AppTransactionSuccessFailureBinding
    /**
     * Scoped to the parent fragment, so its LiveData and requests are shared with the parent and
     * with any fragment using the same owner.
     */
    private val viewModel by viewModels<ViewModelAppTransaction>(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * The list the adapter was built with; Show more appends to this same instance, so it grows
     * while the adapter holds it.
     */
    private var transactions: MutableList<AppTransactionData>? = null
    /**
     * Groups not yet shown; each group is removed once it has been moved into transactions, so an
     * empty list means there are no more pages.
     */
    private var transactionGroups: MutableList<List<AppTransactionData>>? = null
    /**
     * Set when a tap passes the amount and time checks, and read by both customer-info handlers,
     * so it must be assigned before their results arrive.
     */
    private lateinit var selectedTransaction: AppTransactionData
    /**
     * Null until the first non-empty list is shown; the scroll listener dereferences it with !!.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: AppTransactionAdapter? = null
    private val logger= Logger.getLogger(FragmentAppTransactionSuccess::class.java.simpleName)
    private val smartUser= SmartUser.getInstance()
    /**
     * Minimum account age in days; an activation day count must be strictly greater to pass.
     */
    private var activationDayThreshold:Long=0L



    @SuppressLint("NotifyDataSetChanged")
    private fun setupListeners() {
        // Each change of the search text is passed to the adapter's filter as the query.
        ViewVisibilityHelper.addTextWatcher(binding.edtSearchMobile) {
            adapter?.filter?.filter(it)

        }

        // Adds one page per tap: the head group is appended to the shared list, the adapter is
        // refreshed, then the group is dropped. The button is hidden first and reappears only when
        // the scroll listener reaches the end again with groups left.
        binding.tvShowMore.setOnClickListener {
            ViewVisibilityHelper.hide(binding.tvShowMore)
            transactionGroups?.let {
                // Reached only while the button is visible, which the scroll listener allows only
                // while transactionGroups is non-empty.
                val nextList = it[0]
                transactions?.addAll(nextList)
                adapter?.notifyDataSetChanged()
                it.removeAt(0)
            }

        }
        binding.rvRecharges.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked, so scrolling up never changes the button
                // state.
                if (dy > 0) {
                    val visibleItemCount = layoutManager!!.childCount
                    val totalItemCount = layoutManager!!.itemCount
                    val pastVisibleItems = layoutManager!!.findFirstVisibleItemPosition()
                    // End-of-list test: with 15 rows, 5 on screen and the first visible at
                    // position 10, 5 + 10 >= 15, so the button state is updated.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        val hasNextPage = transactionGroups != null && transactionGroups!!.isNotEmpty()
                        if (hasNextPage) {
                            ViewVisibilityHelper.show(binding.tvShowMore)
                        } else {
                            ViewVisibilityHelper.hide(binding.tvShowMore)
                        }
                    }
                }
            }

        })
    }


    override fun onInitialize() {


    }

    override fun initViews(view: View) {
        // The observers use viewLifecycleOwner, so this must run after onCreateView has created
        // the view.
        observeViewModel()
        setupListeners()
        // Read once here; a later change to the user's threshold is not seen until the view is set
        // up again.
        activationDayThreshold = CommonUtils.parseLongOrZero(SmartUser.getInstance().wrrActivationDayThreshold)
    }



    //====================================================
    //  submit  the request
    //===================================================

    private fun validateWrrTransaction(appTransactionData: AppTransactionData) {
        // With WRR demand off, none of these checks run and the row goes straight to the parent's
        // MPIN flow at the bottom.
        if (SmartUser.getInstance().isWrrDemandEnabled) {
            //--------Validate-----------------
            val isValidAmount = isAmountEligible(appTransactionData.amount,appTransactionData.productCategory)
            logger.info("##\$\$## isWithinTime isAmountEligible $isValidAmount")
            // The checks run in a fixed order: lower amount, upper amount, then time. The first
            // failure shows its code and stops the rest.
            if (!isValidAmount) {
                showErrorDialog("WRR_1008", "Amount less than threshold")
                return
            }
            val isWithinUpperThreshold=isAmountWithinUpperThreshold(appTransactionData.amount)
            logger.info("##\$\$## isAmountWithinUpperThreshold $isWithinUpperThreshold")
            if(!isWithinUpperThreshold){
                showErrorDialog("WRR_1015","WRR for MRP ${appTransactionData.amount} is not allowed")
                return
            }

            val isWithinTime = isWithinTime(appTransactionData.txnDate)
            logger.info("##\$\$## isWithinTime isWithinTime $isWithinTime")
            if (!isWithinTime) {
                showErrorDialog("WRR_1007", "Time limit crossed")
                return
            }
            // Stored before the lookup because the result comes back later through an observer,
            // not as a return value.
            selectedTransaction=appTransactionData
            // custMsisdn must be non-null here or the call throws.
            viewModel.getCustomerInfo(appTransactionData.custMsisdn!!,true)
            return
        }
        (parentFragment as FragmentAppTransaction).openWrrMpin(appTransactionData)

    }



    private fun proceedWithTransaction(transactionData: AppTransactionData) {
        val user = SmartUser.getInstance()
        var msisdn = ""
        // RET users send the eTop number; any other user type sends the retailer number from
        // SmartUser.
        msisdn = if (user.userType == "RET") EntityUtils.getEtopNo() else user.retailerMsisdn
        // newEnterMsisdn must already be set, which the mobile number sheet's callback does before
        // the second lookup.
        viewModel.validateWrrRule(transactionData, msisdn, user.loginMsisdnNumber, transactionData.newEnterMsisdn!!)
    }

    //====================================================
    //  Showing error dialog
    //===================================================
    private fun showErrorDialog(responseCode: String, responseMsg: String?) {
        val wrrErrorDialog = WrrErrorDialog.create(responseCode, responseMsg)
        // Back presses and outside taps do not close it.
        wrrErrorDialog.isCancelable = false
        wrrErrorDialog.show(childFragmentManager, "ErrorDialogWRR")
    }

    //====================================================
    //  Show bottom sheet Enter mobile number
    //===================================================
    private fun showMobileNumberSheet(appTransactionData: AppTransactionData) {
        val bottomSheetWRRMobileNumber = BottomSheetWRRMobileNumber.newInstance(appTransactionData)
        bottomSheetWRRMobileNumber.isCancelable = false
        bottomSheetWRRMobileNumber.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        bottomSheetWRRMobileNumber.setWRRDialogCallback(object : BottomSheetWRRMobileNumber.WRRDialogCallback {
            override fun onMobileNumberChanged(appTransactionData: AppTransactionData, newEnterMsisdn: String) {
                // The callback's own row parameter is not used. The new number goes onto
                // selectedTransaction, which the later validateWrrRule call reads.
                selectedTransaction.newEnterMsisdn = newEnterMsisdn//setting the value
                // The false flag marks this as the lookup for the typed number, unlike the true
                // lookup made on tap.
                viewModel.getCustomerInfo(newEnterMsisdn,false);
            }
        })
        bottomSheetWRRMobileNumber.show(childFragmentManager, "BottomSheetWRRMobileNumber")
    }


    //====================================================
    //  After taking transaction data, checking login msisdn and old numnber
    // are from same circle or not
    //===================================================
    private fun validateOldNumberInfo(custInfoModelResponse: VILCustInfoModel?){
        // A null response does nothing, leaving no dialog or sheet on screen.
        custInfoModelResponse?.let {
            // The circle check is skipped when circleId is empty. Otherwise it passes on a direct
            // match or a twin-circle match.
            if (CommonUtils.isValidString(it.circleId) && !isSameCircle(it.circleId)) {
                val msg = getString(R.string.error_msg_wrr_is_not_allowed_on_roaming_recharge)
                showErrorDialog("WRR_1013", msg)
                return
            }


            if (CommonUtils.isValidString(it.activationDate)) {
                val diffDays = DateUtils.daysBetween(it.activationDate!!, DateUtils.isoDateFormat)
                // Strictly greater: with a threshold of 90, an age of 91 days opens the sheet,
                // while 90 days gives WRR_1010.
                if (diffDays > activationDayThreshold) {
                    showMobileNumberSheet(selectedTransaction)
                } else {
                    val msg = getString(R.string.msg_activation_date_not_valid_on_old_no)
                    showErrorDialog("WRR_1010", msg)
                }
            } else {
                // A missing activation date is treated the same as one that is too recent.
                val msg = getString(R.string.msg_activation_date_not_valid_on_old_no)
                showErrorDialog("WRR_1010", msg)
            }
        }
    }


    //====================================================
    //  After taking transaction data, validate login msisdn and new number
    //===================================================
    private fun validateActivationInfo(custInfoModelResponse: VILCustInfoModel?){
        custInfoModelResponse?.let {
            if (CommonUtils.isValidString(it.circleId) && !isSameCircle(it.circleId)) {
                val msg =
                    getString(R.string.error_msg_wrr_is_not_allowed_on_roaming_recharge)
                showErrorDialog("WRR_1013", msg)
                return
            }

            // Passing here is the last check on this side; proceedWithTransaction then sends the
            // WRR rule request.
            if (CommonUtils.isValidString(it.activationDate)) {
                val diffDays = DateUtils.daysBetween(it.activationDate!!, DateUtils.isoDateFormat)
                if (diffDays > activationDayThreshold) {
                    proceedWithTransaction(selectedTransaction)
                } else {
                    val msg = getString(R.string.activate_date_error_msg)
                    showErrorDialog("WRR_1005", msg)
                }
            } else if (CommonUtils.isValidString(it.brand)) { // brand is vi
                //Activation date fetched but not valid
                val msg = getString(R.string.activate_date_error_msg)
                // No activation date but a brand present gives the same WRR_1005 as a too-recent
                // date.
                showErrorDialog("WRR_1005", msg)
            } else {
                // Neither a date nor a brand means the number was not recognised, reported as
                // WRR_1012.
                val msg = getString(R.string.error_msg_invalid_vi_msisdn)
                showErrorDialog("WRR_1012", msg)
            }
        }
    }



    //========================================================================
    //  Amount checking for WRR amount conditions
    //======================================================================
    private fun isAmountEligible(amount: String?,productCategory:String?): Boolean {
        // Starts true, so any parse failure below leaves the amount treated as eligible.
        var result = true
        logger.info("##\$\$## isAmountEligible productCategory ${productCategory}")
        logger.info("##\$\$## isAmountEligible amount $amount")

        try {
            // A missing category counts as OTHER and uses the other-amount threshold.
            val category=  productCategory?:"OTHER"
            // Any category containing UNLIMITED, MANUAL_UNLIMITED among them, takes the unlimited
            // rule.
            val isUnlimited= category.contains("UNLIMITED")||category=="MANUAL_UNLIMITED"
            // A null amount becomes 0. A non-numeric amount throws and is caught, leaving the
            // result true.
            var amountValue=  amount?.toFloat() ?: 0f
            // Unlimited amounts may equal their threshold; other amounts must exceed theirs. With
            // both thresholds at 199, an unlimited 199 passes and an other 199 fails with
            // WRR_1008.
            result = if (isUnlimited) amountValue  >= SmartUser.getInstance().wrrUlManualAmountThreshold.toFloat()
            else  amountValue   > SmartUser.getInstance().wrrOtherAmountThreshold.toFloat()

        } catch (ex: Exception) {
            logger.info("##\$\$## isAmountEligible exception ${ex.localizedMessage}")
        }
        return result
    }

    //========================================================================
    //  Amount checking for WRR upper level amount conditions
    //======================================================================
    private fun isAmountWithinUpperThreshold(amount: String?): Boolean {
        // As with the lower check, a parse failure leaves this true.
        var result = true
        logger.info("##\$\$## isAmountWithinUpperThreshold amount $amount")
        try {
            var amountValue=  amount?.toFloat() ?: 0f
            // Inclusive: an amount equal to wrrUpperThreshold is allowed.
            result = amountValue   <= SmartUser.getInstance().wrrUpperThreshold.toFloat()
        } catch (ex: Exception) {
            logger.info("##\$\$## isAmountWithinUpperThreshold exception ${ex.localizedMessage}")
        }
        return result
    }

    //========================================================================
    //  Main is POS customer and login user are in same circle
    //======================================================================
    private fun isCustomerPosSameCircle(customerCircle: String?): Boolean {
        var isMatches = false;
        logger.info("##::## isCustomerPosSameCircle customer circle ${customerCircle}")
        logger.info("##::## isCustomerPosSameCircle login circle ${smartUser.userCircle}")
        // Plain string equality, so any difference in spelling counts as a different circle.
        isMatches = customerCircle == (smartUser.userCircle);
        logger.info("##::## isCustomerPosSameCircle isMatches ${isMatches}")

        return isMatches;
    }

    //========================================================================
    //  Same circle checking for WRR
    //======================================================================
    private fun isSameCircle(customerCircle: String?): Boolean {
        var isMatches = false;
        // The twin lookup runs only when the direct comparison fails.
        isMatches = isCustomerPosSameCircle(customerCircle) || isWrrAllowedForTwinCircle(customerCircle);
        logger.info("##::## isSameCircle ${isMatches}")
        return isMatches;
    }


    /*
         * Looks up the twin of the customer's circle in the twin circle map
         * Returns true if that twin is the login user's circle else false
         */
    private fun isWrrAllowedForTwinCircle(customerCircle: String?): Boolean {
        logger.info("##::## isWRRAllowedForTwinCircle customer circle ${customerCircle}")
        // The SmartUser value wins; the bundled asset is read only when that value is not a valid
        // string.
        var strWrrTwinCircle: String? = SmartUser.getInstance().wrrTwinCircles
        var isMatches = false
        if (!CommonUtils.isValidString(strWrrTwinCircle)) {
            //reads data from asset file
            strWrrTwinCircle = CommonUtils.readAssetFile(baseActivity.application, "wrr_twin_circle.json")
        }

        logger.info("##::## isWRRAllowedForTwinCircle strWrrTwinCircle ${strWrrTwinCircle}")

        // Expects a flat JSON object mapping each circle to its twin. With {"A":"B"}, a customer
        // in A and a user in B match.
        val gson = Gson()
        (gson.fromJson(strWrrTwinCircle,StringMapTypeToken().type ) as? MutableMap<String, String>)?.let {
            val twinCircle: String? = it.get(customerCircle)
            // An unmapped circle or an empty twin leaves the result false.
            if (!twinCircle.isNullOrEmpty()) {
                isMatches = twinCircle == smartUser.userCircle
            }
        }
        logger.info("##::## isWRRAllowedForTwinCircle isMatches ${isMatches}")
        return isMatches
    }




    /*
         * Check if the operation is being performed within
         * acceptable time frame
         */
    private fun isWithinTime(trxnDate: String?): Boolean {
        // Starts true, so a date that cannot be parsed or a non-numeric threshold lets the
        // transaction through.
        var result = true
        try {
            logger.info("##\$\$## isWithinTime trxn date ${trxnDate}")
            val sourceFormat = SimpleDateFormat(DateUtils.LONG_DATE_TIME_FORMAT)
            // The transaction date is first converted from DATE_TIME_FORMAT to
            // LONG_DATE_TIME_FORMAT so both times are parsed by the same formatter.
            val trxnDateLong = sourceFormat.parse(DateUtils.reformatDate(DateUtils.DATE_TIME_FORMAT,DateUtils.LONG_DATE_TIME_FORMAT, trxnDate)).time
            // Now is formatted and parsed back so it carries only that format's precision, like
            // the transaction time.
            val nowDateLong = sourceFormat.parse(sourceFormat.format(Date())).time
            val diff = nowDateLong - trxnDateLong
            // Whole minutes, truncated. A transaction date in the future gives a negative value
            // and passes.
            var minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            // The threshold is read in hours and turned into minutes: 24 gives 1440, so a
            // transaction 1500 minutes old fails with WRR_1007.
            val wrrTimeThreshold = SmartUser.getInstance().wrrTimeThreshold.toInt() * 60
            logger.info("##$$## isWithinTime minutes diff ${minutes}")
            logger.info("##$$## isWithinTime wrrTimeThreshold ${wrrTimeThreshold}")

            // Inclusive: exactly the threshold in minutes still passes.
            result = minutes <= wrrTimeThreshold
        } catch (ex: Exception) {
            logger.info("##$$## isWithinTime exception ${ex.localizedMessage}")

        }
        return result
    }

    private fun showSuccessTransactions(loadedTransactions: MutableList<AppTransactionData>?) {
        // A null or empty list shows only the error text and leaves any earlier adapter and groups
        // in place.
        if (loadedTransactions.isNullOrEmpty()) {
            setContentVisible(true)//show error text view
            return
        }
        setContentVisible(false)//show child of rlRecyclerView
        // A fresh copy, so clearing it below does not touch the caller's list.
        this.transactions = loadedTransactions.toMutableList()
        // Chunking reads the original list, not the copy, so the copy can be cleared and refilled
        // with just the first group. With groups of 15, 15 and 10 for 40 rows, 15 show now and two
        // groups wait for Show more.
        this.transactionGroups = ListChunker.chunk(loadedTransactions, 15).toMutableList()
        transactions!!.clear()
        val firstList = transactionGroups!![0]
        transactions!!.addAll(firstList)
        transactionGroups!!.removeAt(0)
        ViewVisibilityHelper.show(binding.llSearchView)
        ViewVisibilityHelper.hide(binding.tvError)

        // The adapter and layout manager are built only while attached to an activity; otherwise
        // the lists are updated but nothing is bound.
        val safeContext = activity
        safeContext?.let { ctx ->
            adapter = AppTransactionAdapter(transactions!!, "success", object : AppTransactionAdapter.OnTransactionActionListener {
                // Each row tap starts the WRR check chain with that row.
                override fun onTransactionClick(transactionData: AppTransactionData) {
                    validateWrrTransaction(transactionData)
                }
            })
            layoutManager = LinearLayoutManager(ctx)
            binding.rvRecharges.layoutManager = layoutManager
            binding.rvRecharges.adapter = adapter

        }
    }



    /**
     * True means there is no data: the list and search are hidden and the error text is shown.
     * False is the reverse.
     */
    private fun setContentVisible(isNoSituation: Boolean) {
        if (!isNoSituation) {
            ViewVisibilityHelper.show(binding.rlRecyclerView)
            ViewVisibilityHelper.show(binding.llSearchView)
            ViewVisibilityHelper.hide(binding.tvError)
        } else  {
            ViewVisibilityHelper.hide(binding.rlRecyclerView)
            ViewVisibilityHelper.hide(binding.llSearchView)
            ViewVisibilityHelper.show(binding.tvError)
        }
    }

    /**
     * Only listSuccess is used from the response; a null response changes nothing.
     */
    private fun handleSuccessResponse(responseModel: AppTransactionResponse?) {
        responseModel?.let {
            showSuccessTransactions(it.listSuccess)
        }
    }

    private fun handleExceptionMessage(responseModel: BaseResponseModel?){
        responseModel?.let {
            // Only a non-empty exception message switches to the error view; other responses on
            // this LiveData are ignored here.
            if (CommonUtils.isValidString(it.exceptionMsg)) {
                showToast(it.exceptionMsg)
                setContentVisible(true)
            }
        }
    }


    private fun observeViewModel() {
        // Each new transaction response rebuilds the adapter and resets paging to the first group.
        viewModel.appTransactionResponse.observe(viewLifecycleOwner) { responseModel ->
            handleSuccessResponse(responseModel)
        }

        viewModel.responseLiveData.observe(viewLifecycleOwner) {
            handleExceptionMessage(it)
        }


        // Handled by validateOldNumberInfo, which ends in the mobile number sheet when its checks
        // pass.
        viewModel.newMsisdnCustInfo.observe(viewLifecycleOwner){
            validateOldNumberInfo(it)
        }

        // Handled by validateActivationInfo, which ends in the WRR rule request when its checks
        // pass.
        viewModel.custInfo.observe(viewLifecycleOwner){
            validateActivationInfo(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // binding is lateinit, so no view member may be touched before this runs.
        binding = AppTransactionSuccessFailureBinding.inflate(inflater, container, false)
        return binding.root
    }


    companion object{
        /**
         * Takes no arguments; the fragment gets its data only from the parent-scoped view model.
         */
        fun create(): FragmentAppTransactionSuccess {
            return FragmentAppTransactionSuccess()
        }
    }

    /**
     * Keeps the generic map type for Gson; a plain class literal would lose the String key and
     * value types.
     */
    private class StringMapTypeToken: TypeToken<HashMap<String,String>>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
