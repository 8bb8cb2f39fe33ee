/*
 * Shows the outcome of a recharge made of up to three parts (main, add-on and chiller), all read
 * from the shared RechargeState singleton. initViews calls processRechargeResult, which checks the
 * main response first and only moves on to the later parts if it succeeded. handleRechargeResponse
 * reports whether a part succeeded and, when one fails, switches the layout to the failure or
 * partial view. Parts are saved to the local transaction table as SUCCESS or FAILED and reported
 * through EventCollector. The MRPs of successful parts are summed and subtracted from the
 * session's recharge amount to show the remaining balance, while a refer-and-earn form sends an
 * intent to the view model, whose states return through render.
 */
package com.norlanex.recharge.ui.rechargestatus

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeResponseModel
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.data.models.RefereandEarnModel
import com.norlanex.recharge.databinding.RechargeSuccessFragmentBinding
import com.norlanex.recharge.util.RechargeTextUtils
import org.apache.log4j.Logger
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Everything shown comes from the RechargeState singleton, not from arguments, so newInstance
 * takes no parameters and the session has to be filled before initViews runs.
 */
class FragmentRechargeStatus : BaseHiltMviFragment<RechargeStatusIntent, RechargeStatusViewState>() {
    companion object {
        fun newInstance() = FragmentRechargeStatus()
    }

    /**
     * Never assigned in this class; it must be set before saveTransaction or submitReferAndEarn
     * read it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var smartUser: SmartUser

    /**
     * Assigned only in onCreateView; every method that touches a view depends on that having run
     * first.
     */
    private lateinit var bindingView: RechargeSuccessFragmentBinding
    private val logger: Logger = Logger.getLogger(FragmentRechargeStatus::class.java.name)
    /**
     * Gives the delegated property's JVM getter a different name so it does not clash with the
     * getViewModel() override below, which returns the same instance.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: ViewModelRechargeStatus by viewModels()
    override fun getViewModel(): ViewModelRechargeStatus = viewModel

    /**
     * Bundle keys under which showReferralResult also stores the dialog's title and message.
     */
    private val referEarnTitleKey = "referearntitle"
    private val referEarnMessageKey = "referearnmessage"

    /**
     * Tags passed to handleRechargeResponse to decide which part of the layout reports a failure;
     * they are matched by exact string equality.
     */
    private val mainRechargeType = "MainRecharge"
    private val addOnRechargeType = "AddOnRecharge"
    private val chillerRechargeType = "ChillerRecharge"
    /**
     * Captured once when the fragment is constructed; offers, responses, msisdn, circle and
     * operator are all read from this shared instance.
     */
    private val session = RechargeState.getInstance()
    /**
     * Filled by handleRechargeResponse when an add-on or chiller part fails, and read later by the
     * failed-recharge link; if both parts fail, the chiller values are written last and win.
     */
    private var errorMessage: String = ""
    private var lastRechargeAmount: String = ""
    /**
     * Falls back to NA whenever CommonUtils.isValidString rejects the id, so the transaction id
     * views never show an empty value.
     */
    private fun safeTxnId(txnId: String?): String =
        if (CommonUtils.isValidString(txnId)) txnId!! else "NA"

    // Returns true on success; otherwise shows the failure state for the given recharge type.
    private fun handleRechargeResponse(
        response: RechargeResponseModel?,
        type: String
    ): Boolean {
        logger.info("##::## isRechargeSuccess type of recharge $type")
        // Only an explicit success of true counts; a null response, or a null or false flag, falls
        // through to the failure handling.
        if (response?.success == true) {
            logger.info("##::## isRechargeSuccess success")
            return true
        }
        logger.info("##::## isRechargeSuccess failed")
       // A main failure swaps the success layout for the failure layout and relabels the button as
       // return home; processRechargeResult then never checks the add-on or chiller parts.
       val isMainRecharge = type == mainRechargeType
        if (isMainRecharge) {
            bindingView.llSuccess.visibility = View.GONE
            bindingView.llFailure.visibility  = View.VISIBLE
            bindingView.tvFailReason.text = response?.message
            bindingView.tvStatus.text = getString(R.string.recharge_sorry_text)
            bindingView.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_error,
                0
            )
            bindingView.btnMakeAnotherRecharge.text = getString(R.string.return_home)
            // Saved as FAILED with the selected offer's MRP, and a missing txnID is stored as NA.
            saveTransaction("FAILED", session.selectedOffer.MRP, response?.txnID ?: "NA")
            showFailureStatus()
            logEvent("MainRechargeStatus", "Failure")
            logEvent(
                "MainRechargeMsg",
                session.mainRechargeResponse.message ?: "Failure"
            )
            logEvent("CompleteRechargeStatus", "Failure")
        } else {
            val isAddOnRecharge = type == addOnRechargeType
            // Add-on and chiller failures keep the success layout, because the main recharge went
            // through; they only reveal their own row, its amount and the link to view the failed
            // recharge.
            if (isAddOnRecharge) {
                if (response != null) {
                    bindingView.tvAddOnTxnId.text = CommonUtils.nonEmptyOrEmpty(response.txnID).ifEmpty { "NA" }
                    showAddOnTransaction()
                    setRupeeAmount(bindingView.tvAddOnAmount, session.lastOffer?.MRP)
                    // A missing last offer is saved with amount 0.
                    saveTransaction("FAILED", session.lastOffer?.MRP ?: "0", response.txnID ?: "NA")
                    errorMessage = response.message.toString()
                    lastRechargeAmount = session.lastOffer?.MRP ?: "0"
                    ViewVisibilityHelper.showView(bindingView.tvViewFailedRecharge)
                    // Switches the headline to the completed text, which names only the msisdn and
                    // no amount.
                    showCompletedStatus()
                    logEvent("AddOnRechargeStatus", "Failure")
                    logEvent(
                        "AddOnRechargeMsg",
                        session.rechargeResponse?.message ?: "Failure"
                    )
                    logEvent("CompleteRechargeStatus", "Partial")
                }
            } else if (type == chillerRechargeType && response != null) {
                bindingView.tvChillarTxnId.text = CommonUtils.nonEmptyOrEmpty(response.txnID).ifEmpty { "NA" }
                showChillarTransaction()
                setRupeeAmount(bindingView.tvChillarAmount, session.previousOffer?.MRP)
                saveTransaction("FAILED", session.previousOffer?.MRP ?: "0", response.txnID ?: "NA")
                errorMessage = response.message.toString()
                lastRechargeAmount = session.previousOffer?.MRP ?: "0"
                ViewVisibilityHelper.showView(bindingView.tvViewFailedRecharge)
                showCompletedStatus()

            logEvent("ChillerRechargeStatus", "Failure")
            logEvent(
                "ChillerRechargeMsg",
                session.secondaryResponse?.message ?: "Failure"
            )
            logEvent("CompleteRechargeStatus", "Partial")

        }
    }
        // Reached on every failure, including a null response, so callers treat both alike.
        return false
    }

    /**
     * Shows the failed part's amount and error message in a dialog styled by DialogSlideAnim,
     * attached to the host activity's fragment manager.
     */
    private fun showRechargeStatusSheet(amount: String, msg: String) {
        val bottomSheet = RechargeStatusFragment.newInstance(amount, msg)
        bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        bottomSheet.show(baseActivity.supportFragmentManager, "BottomSheetRechargeStatus")
    }

    /**
     * Leaves the view's current text untouched when the value fails CommonUtils.isValidString;
     * otherwise it puts the rupee symbol in front of RechargeTextUtils.formatWholeAmount of the
     * value.
     */
    private fun setRupeeAmount(view: AppCompatTextView, value: String?) {
        if (CommonUtils.isValidString(value)) {
            view.text =
                resources.getString(R.string.rupee_symbol) + RechargeTextUtils.formatWholeAmount(
                    value!!
                )
        }
    }

    /**
     * Used only for a main failure. Fills recharge_failure with the rupee-prefixed offerCode and
     * the msisdn, then passes those same two substrings, with the bold typeface, to
     * RechargeTextUtils.applySpans.
     */
    private fun showFailureStatus() {
        val typeface = Typeface.create(
            ResourcesCompat.getFont(baseActivity, R.font.font_vi_bold),
            Typeface.BOLD
        )
        val failureMessage = String.format(
            getString(R.string.recharge_failure), "${getString(R.string.rupee_symbol)}${
                session.offerCode
            }", session.msisdn.toString()
        )

        RechargeTextUtils.applySpans(
            bindingView.tvRechargeStatus, typeface, failureMessage,
            getString(R.string.rupee_symbol) + session.offerCode,
            session.msisdn.toString()
        )
    }
    /**
     * Used after an add-on or chiller failure while the main recharge succeeded; only the msisdn
     * is passed as a span target.
     */
    private fun showCompletedStatus() {
        val typeface = Typeface.create(
            ResourcesCompat.getFont(baseActivity, R.font.font_vi_bold),
            Typeface.BOLD
        )

        val msg = String.format(
            getString(R.string.recharge_completed_text),
            session.msisdn.toString()
        )

        RechargeTextUtils.applySpans(
            bindingView.tvRechargeStatus,
            typeface,
            msg,
            session.msisdn.toString()
        )
    }

    /**
     * The chain is gated: the add-on is checked only after a main success. The chiller is checked
     * after a main success whatever the add-on outcome, which is why the chiller block appears in
     * both branches.
     */
    private fun processRechargeResult() {

        // Sums the MRPs of successful parts only. Example: main 299 and chiller 19 succeed while
        // the add-on fails, so the total is 318.0.
        var amount = 0.0

        val mainSuccess =
            handleRechargeResponse(session.mainRechargeResponse, mainRechargeType)

        if (mainSuccess) {

            // Result code 200 is set on the host activity only on this main-success path.
            activity?.setResult(200)

            val typeface = Typeface.create(
                ResourcesCompat.getFont(baseActivity, R.font.font_vi_bold),
                Typeface.BOLD
            )

            bindingView.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.recharge_icon_ok_tick,
                0
            )

            RechargeTextUtils.applySpans(
                bindingView.tvRechargeStatus,
                typeface,
                String.format(
                    getString(R.string.recharge_successful),
                    session.msisdn.toString()
                ),
                session.msisdn.toString()
            )

            bindingView.tvMainTxnId.text =
                safeTxnId(session.mainRechargeResponse.txnID)

            bindingView.tvStatus.text = getString(R.string.thank_you)

            setRupeeAmount(bindingView.tvMainAmount, session.selectedOffer.MRP)

            amount += session.selectedOffer.MRP.toDouble()

            bindingView.btnMakeAnotherRecharge.text = getString(R.string.recharge_make_another_recharge)

            saveTransaction(
                "SUCCESS",
                session.selectedOffer.MRP,
                session.mainRechargeResponse.txnID ?: "NA"
            )

            logEvent("MainRechargeStatus", "Success")
            logEvent("MainRechargeMsg", "Success")
            logEvent("CompleteRechargeStatus", "Success")

            // On failure, handleRechargeResponse has already shown the add-on failure row, so this
            // branch handles only success.
            val addOnSuccess =
                handleRechargeResponse(session.rechargeResponse, addOnRechargeType)

            if (addOnSuccess) {

                ViewVisibilityHelper.showView(bindingView.llAddOnTransaction)
                bindingView.tvAddOnTxnId.text =
                    safeTxnId(session.rechargeResponse!!.txnID)

                // A missing last offer falls back to 0.0, which parses to zero and adds nothing to
                // the total.
                val lastOfferAmount = session.lastOffer?.MRP ?: "0.0"

                setRupeeAmount(bindingView.tvAddOnAmount, lastOfferAmount)

                amount += lastOfferAmount.toDouble()

                saveTransaction(
                    "SUCCESS",
                    lastOfferAmount,
                    session.rechargeResponse?.txnID ?: "NA"
                )

                logEvent("AddOnRechargeStatus", "Success")
                logEvent("AddOnRechargeMsg", "Success")
                logEvent("CompleteRechargeStatus", "Success")

                val chillerSuccess =
                    handleRechargeResponse(session.secondaryResponse, chillerRechargeType)

                if (chillerSuccess) {

                    ViewVisibilityHelper.showView(bindingView.llChillarTransaction)

                    bindingView.tvChillarTxnId.text =
                        safeTxnId(session.secondaryResponse!!.txnID)

                    val chillerAmount = session.previousOffer?.MRP ?: "0.0"

                    setRupeeAmount(bindingView.tvChillarAmount, chillerAmount)

                    amount += chillerAmount.toDouble()

                    saveTransaction(
                        "SUCCESS",
                        chillerAmount,
                        session.secondaryResponse?.txnID ?: "NA"
                    )

                    logEvent("ChillerRechargeStatus", "Success")
                    logEvent("ChillerRechargeMsg", "Success")
                    logEvent("CompleteRechargeStatus", "Success")
                }

            } else {

                // Reached when the add-on failed or had no response; the chiller is still judged
                // on its own.
                val chillerSuccess =
                    handleRechargeResponse(session.secondaryResponse, chillerRechargeType)

                if (chillerSuccess) {

                    ViewVisibilityHelper.showView(bindingView.llChillarTransaction)

                    bindingView.tvChillarTxnId.text =
                        safeTxnId(session.secondaryResponse!!.txnID)

                    val chillerAmount = session.previousOffer?.MRP ?: "0.0"

                    setRupeeAmount(bindingView.tvChillarAmount, chillerAmount)

                    amount += chillerAmount.toDouble()

                    saveTransaction(
                        "SUCCESS",
                        chillerAmount,
                        session.secondaryResponse?.txnID ?: "NA"
                    )

                    logEvent("ChillerRechargeStatus", "Success")
                    logEvent("ChillerRechargeMsg", "Success")
                    logEvent("CompleteRechargeStatus", "Success")
                }
            }
        }

        // Also runs after a main failure; amount is then 0.0, so the full session amount is shown.
        showUpdatedBalance(amount)
        // Pushes the collected events only after every part has logged its own.
        notifyRechargeData()
    }

    /**
     * Both the success and the error state of the referral call end up here, so the text is chosen
     * by comparing the message with recharge_something_wrong, ignoring case. A match keeps the
     * message under an alert title; any other text is replaced by the refer-success text built
     * with the session msisdn.
     */
    private fun showReferralResult(msg: String) {
        val title: String
        var message = msg
        if (message.equals(getString(R.string.recharge_something_wrong), true)) {
            title = getString(R.string.alert_title)
        } else {
            title = getString(R.string.thank_you)
            message = String.format(
                resources.getString(R.string.recharge_refer_success_message),
                RechargeState.getInstance().msisdn
            )
        }
        val dialog = ReferEarnDialog.newInstance(title, message)
        // Assigning arguments here replaces any bundle the dialog already had, so title and
        // message end up stored under the two keys above.
        val args = Bundle().apply {
            putString(referEarnTitleKey, title)
            putString(referEarnMessageKey, message)
        }
        dialog.arguments = args
        // Back press and outside taps do not dismiss this dialog.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "ReferralJourneyBottomSheet")
    }

    @SuppressLint("SetTextI18n")
    private fun showUpdatedBalance(amount: Double) {
        logger.info("##::## showUpdatedBalance $amount")
        logger.info("##::## ret balance ${session.rechargeAmount}")
        try {
            // The remaining balance is the session amount minus the successful MRPs.
            // DecimalFormat("#.##") keeps at most two decimals and drops trailing zeros, so 1000
            // minus 318.0 gives "682" before formatWholeAmount.
            val balance = session.rechargeAmount - amount
            val formatter: NumberFormat = DecimalFormat("#.##")
            bindingView.tvPosAmount.text = "${getString(R.string.recharge_rupees_symbol)}${
                RechargeTextUtils.formatWholeAmount(
                    formatter.format(
                        balance
                    )
                )
            }"

        } catch (e: Exception) {
            // Any failure while computing or formatting is only logged, and tvPosAmount keeps its
            // previous text.
            logger.info("##::## Exception ${e.message}")
        }
    }
    /**
     * Writes one row per recharge part, holding the session msisdn, the user's type and login
     * number, and the current epoch milliseconds as a string.
     */
    private fun saveTransaction(status: String, amount: String, txnId: String) {
        val mobileNo = session.msisdn
        val currentTime = System.currentTimeMillis()

        val smartDatabase =
            SmartDbManager.getInstance(baseActivity).getHelper()

        smartDatabase.vtopupTransactionDao.insertTransaction(
            mobileNo,
            amount,
            txnId,
            status,
            smartUser.userType,
            smartUser.loginMsisdnNumber,
            "AppTransaction",
            "RC",
            currentTime.toString(),
            session.operator,
            // The brand the MPIN request went out under (ViewModelRchMPin); the transactions lists query by it.
            if (CommonUtils.nonEmptyOrEmpty(session.circle).startsWith("i", ignoreCase = true)) "Idea" else "Voda"
        )
    }

    /**
     * processRechargeResult fills errorMessage and lastRechargeAmount before any click can reach
     * the failed-recharge link that reads them.
     */
    override fun initViews(view: View) {
        EventCollector.collect("LastVisitedScreen", "RechargeSubmitted")
        processRechargeResult()

        bindingView.btnReferandEarn.setOnClickListener {
            submitReferAndEarn()
        }
        bindingView.btnMakeAnotherRecharge.setOnClickListener {
            // Finishing the activity is the action for both labels this button can carry.
            activity?.finish()
        }

        bindingView.tvViewFailedRecharge.setOnClickListener {
            showRechargeStatusSheet(lastRechargeAmount, errorMessage)
        }
    }

    private fun submitReferAndEarn() {
        // Collects MVA and VF-PLAY codes for the ticked checkboxes, in that order.
        val selectedApps = mutableListOf<String>()

        val etopNo = EntityUtils.getEtopNo()

        if (bindingView.cbMoviesTv.isChecked) {
            selectedApps.add("MVA")
        }

        if (bindingView.cbViApp.isChecked) {
            selectedApps.add("VF-PLAY")
        }

       // With no app ticked, only a toast is shown and no request is sent.
       if (selectedApps.isEmpty()) {
            showToast(getString(R.string.recharge_err_msg_select_app))
            return
        }

        val request = RefereandEarnModel(
            etopNo,
            RechargeState.getInstance().msisdn,
            smartUser.userCircle,
            selectedApps

        )

        // The view model's answer reaches this fragment through render.
        viewModel.sendIntent(RechargeStatusIntent.ShowReferEarn(request))
    }

    /**
     * Hides the action bar and gives the scroll view full width and height with a top margin of
     * _8sdp.
     */
    override fun onInitialize(){
        baseActivity.supportActionBar?.hide()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.setMargins(0, resources.getDimension(R.dimen._8sdp).toInt(), 0, 0)
        bindingView.scrollView.setLayoutParams(params)
    }

    override fun render(state: ViewState) {
        // Any other ViewState type matches no branch and is ignored.
        when (state) {
            is RechargeStatusViewState.Loading -> {
                if (state.isLoading) showLoading()
                else hideLoading()
            }

            is RechargeStatusViewState.Success ->
                showReferralResult(state.baseResponseModel.exceptionMsg)

            is RechargeStatusViewState.ShowErrorMessage ->
                showReferralResult(state.errorMessage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater instead of the inflater parameter,
        // without attaching to the container.
        bindingView = RechargeSuccessFragmentBinding.inflate(layoutInflater)
        return bindingView.root
    }

    private fun notifyRechargeData() {
        // Sends the collected events under the RechargeData tag, and does nothing without a host
        // activity.
        baseActivity?.let { EventCollector.pushEvents(it, "RechargeData") }
    }

    /**
     * Reveals the add-on row; showChillarTransaction below does the same for the chiller row.
     */
    private fun showAddOnTransaction() {
        ViewVisibilityHelper.show(bindingView.llAddOnTransaction)
    }

    private fun showChillarTransaction() {
        ViewVisibilityHelper.show(bindingView.llChillarTransaction)
    }
    /**
     * Records a screen and status pair through EventCollector.collect.
     */
    private fun logEvent(screen: String, status: String) {
        EventCollector.collect(screen, status)
    }
}
