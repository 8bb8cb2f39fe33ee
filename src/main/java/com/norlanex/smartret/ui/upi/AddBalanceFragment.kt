/*
 * Lets the user add balance through UPI. An amount field, or one of three preset buttons, works
 * out a margin from the stored "ret_margin" percentage and the net payable amount. A bottom sheet
 * then chooses between paying through an app and sending a collect request to a typed UPI address.
 * Paying calls UpiViewModel.addBalance, and the order id it returns is polled with createOrder
 * every 10 seconds. That reply goes to handleUpiResponse, which either opens a deeplink chooser or
 * shows a countdown sheet while getTransactionStatus is polled. Shared fields carry the amounts,
 * the returned model, the latest status and the timer text between these steps, and the final
 * status is handed to AddBalanceActivity.showTransferStatus.
 */
package com.norlanex.smartret.ui.upi

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import org.apache.log4j.Logger
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Drives one payment at a time. State moves from the amount watcher (netpayableAmountToUser,
 * userEnteredAmount) to showUpiCollectSheet (et_upi_address, isPaymentProcessed), then to
 * handleUpiResponse (addBalanceModel), and finally to the countdown and status polling (timerText,
 * upiTransactionStatus).
 */
class AddBalanceFragment : BaseFragment(),
    View.OnClickListener {
    /**
     * Set to true by the sheet's yes button and to false by its no button. It is sent with
     * addBalance, and it picks the text shown in the countdown sheet.
     */
    private var isPaymentProcessed: Boolean = false
    /**
     * Net amount after the margin, formatted with grouping separators. The amount watcher writes
     * it whenever the field has text, so submitPayment, finishTransaction and status polling all
     * need an amount to have been typed first.
     */
    private lateinit var netpayableAmountToUser: String
    /**
     * Parsed amount without commas. It is sent as totalAmount and is the base for
     * calculateCommission.
     */
    private var userEnteredAmount: Double = 0.0
    /**
     * Assigned only in handleUpiResponse. Its orderId is read later by status polling and by
     * finishTransaction, both of which run only after showPaymentSheet.
     */
    var addBalanceModel: AddBalanceModel? = null
        private set
    /**
     * Assigned in showUpiCollectSheet each time that sheet is built. submitPayment and
     * handleUpiResponse read it, so the sheet must have been shown before either of them runs.
     */
    lateinit var et_upi_address: EditText
    /**
     * Latest status from getTransactionStatus, or an offline status built by finishTransaction.
     * The back key and the offline branch of status polling overwrite its code.
     */
    var upiTransactionStatus: UpiTransactionStatus? = null
    /**
     * Last text shown by the countdown. Status polling stops its timer once this equals "00:00",
     * which the back key also sets.
     */
    var timerText: String? = null
    /**
     * Counts createOrder polls. It goes back to 0 on the third tick, and that tick also cancels
     * the poll timer.
     */
    var retryCount: Int = 0
    /**
     * Host activity, cast in onAttach. It is used for dialogs, device alerts and showing the
     * transfer status.
     */
    private var activity: AddBalanceActivity? = null
    /**
     * Number sent to createOrder. initViews chooses it with the same "RET" rule that submitPayment
     * uses.
     */
    private lateinit var retMsisdn: String
    /**
     * Countdown sheet created by showPaymentSheet. It is dismissed when a final status arrives or
     * in finishTransaction.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
        private set
    private var selectedBrand: String? = null
    private var addBalanceViewModel: UpiViewModel? = null
    private lateinit var smartUser: SmartUser
    private var isIntentSelected: Boolean = false
    private var isCollectSelected: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    var progressBar: ProgressBar? = null
        private set
    var timerTextView: TextView? = null
        private set
    private var upiDetailsView: TextView? = null
    private val TAG = "AddBalanceFragment"
    /**
     * Countdown length in milliseconds. setTimeoutMinutes replaces it before every countdown
     * starts.
     */
    private var timeoutMillis = 1 * 60 * 1000L
    /**
     * Kept in step with timeoutMillis, because the progress formula divides by timeoutMinutes *
     * 600.
     */
    private var timeoutMinutes: Int = 5
    private var lastUpiAddress = ""

    companion object {


        /**
         * Returns a new fragment with no arguments set.
         */
        fun newInstance(context: Context): AddBalanceFragment {
            return AddBalanceFragment()
        }
    }

    /**
     * Closes the countdown flow when the timer ends or the back key is pressed. The sheet is
     * dismissed only while the activity is not finishing and the fragment is added. If there is a
     * network connection or a status already exists, that existing status is shown, if any, and
     * nothing more happens. Only when offline with no status is a new status built from the local
     * amounts, the order id and the current time, and shown.
     */
    private fun finishTransaction() {
        val activity: AddBalanceActivity = activity ?: return
        val bottomSheetDialog = bottomSheetDialog
        if (bottomSheetDialog != null && !activity.isFinishing && isAdded) {
            bottomSheetDialog.dismiss()
        }
        // With a network connection but no status yet, this branch shows nothing and returns after
        // the dismiss above.
        if (hasNetworkConnection() || upiTransactionStatus != null) {
            upiTransactionStatus?.let {
                this@AddBalanceFragment.activity?.showTransferStatus(it)
            }
            return
        }
        upiTransactionStatus = UpiTransactionStatus().apply {
            retAmount = netpayableAmountToUser
            totalAmount = userEnteredAmount.toString()
            userMsisdn = smartUser.loginMsisdnNumber
            // addBalanceModel is non-null here because the countdown that leads here starts only
            // from handleUpiResponse, after the field is assigned.
            transId = addBalanceModel!!.orderId
            upiExceptionCode = "2051"
            dateTime = currentDateTime()
        }
        this.activity?.showTransferStatus(upiTransactionStatus!!)

    }

    /**
     * Sends the add-balance request and, once an order id comes back, starts createOrder polling.
     * The number sent is the login number for "RET" users and retailerMsisdn otherwise. A reply
     * with success false shows its exceptionMsg. Codes "6" and "1031" raise the device alert,
     * "2055" shows its message, and a missing order id shows a generic error.
     */
    private fun submitPayment(isIntent: Boolean) {
        // The amount watcher formats this value with grouping separators, for example "4,875.5",
        // so commas are removed before it is sent.
        if (netpayableAmountToUser.contains(",")) {
            netpayableAmountToUser = netpayableAmountToUser.replace(",", "")
        }
        val msisdn = if (smartUser.userType.equals("RET")) {
            smartUser.loginMsisdnNumber
        } else {
            smartUser.retailerMsisdn
        }
        addBalanceViewModel!!.addBalance(
            smartUser.posCode,
            msisdn,
            smartUser.userCircle,
            smartUser.selectedBrand,
            userEnteredAmount.toString(),
            netpayableAmountToUser,
            isPaymentProcessed,
            et_upi_address.text.toString(),
            smartUser.imei,smartUser.loginMsisdnNumber
        ).observe(this, Observer { addBalanceModel ->
            if (addBalanceModel!!.success!!) {
                hideLoading()
                val exceptionCode = addBalanceModel.exceptionCode
                if (exceptionCode != null && (exceptionCode == "6" || exceptionCode=="1031")) {
                    activity!!.alertDeviceInvalid()
                } else if (addBalanceModel.exceptionCode != null && addBalanceModel.exceptionCode.equals("2055")) {
                    showAlert(addBalanceModel.exceptionMsg)
                } else if (!CommonUtils.isValidString(addBalanceModel.orderId)) {
                    showToast(getString(R.string.message_something_went_wrong))
                } else {
                    startPaymentPolling(addBalanceModel.orderId)
                }
            } else {
                hideLoading()
                showToast(addBalanceModel.exceptionMsg)
            }
        })
    }

    /**
     * Formats the current local time for a status record, for example "05 Mar 2024  04:07 PM",
     * with two spaces before the time.
     */
    private fun currentDateTime(): String {
        val dateFormat: DateFormat =
            SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.getDefault())
        val date = Date()
        return dateFormat.format(date)
    }


    /**
     * Asks createOrder about the order every 10 seconds, with the first call after 10 seconds.
     * Each tick moves to the UI thread and observes a fresh LiveData. Code "1000" stops the timer
     * and passes the model to handleUpiResponse. "2010" keeps polling after showing the message,
     * and any other code stops polling. The third tick resets retryCount and cancels the timer,
     * but it still makes its own request. A tick does nothing if the fragment has no activity at
     * that moment.
     */
    private fun startPaymentPolling(orderId: String) {

        showLoading()

        val paymentTimer = Timer("payTmResponseTimer", false)
        paymentTimer
            .scheduleAtFixedRate(object : TimerTask() {
                // Cancelling the task also cancels the Timer itself, so its background thread ends
                // along with polling.
                override fun cancel(): Boolean {
                    paymentTimer.cancel()
                    return super.cancel()
                }

                override fun run() {
                    val timerTask = this
                    getActivity()?.runOnUiThread(object : Runnable {

                        override fun run() {
                            retryCount++
                            if (retryCount == 3) {
                                retryCount = 0
                                timerTask.cancel()
                            }
                            addBalanceViewModel!!.createOrder(
                                retMsisdn,
                                orderId,
                                smartUser.imei,smartUser.loginMsisdnNumber
                            )
                                .observe(this@AddBalanceFragment, object : Observer<AddBalanceModel?> {

                                    override fun onChanged(addBalanceModel: AddBalanceModel?) {
                                        if (addBalanceModel!!.success) {
                                            hideLoading()
                                            // This reveals card_view1 on every successful reply
                                            // and needs the fragment view to still exist.
                                            view!!.findViewById<CardView>(R.id.card_view1).visibility =
                                                View.VISIBLE
                                            when (addBalanceModel.exceptionCode) {
                                                "1000" -> {
                                                    hideLoading()
                                                    timerTask.cancel()
                                                    handleUpiResponse(addBalanceModel)
                                                }
                                                "2010" -> {
                                                    showErrorMessage(addBalanceModel.exceptionMsg)
                                                }
                                                "2055" -> {
                                                    val exceptionMsg = addBalanceModel.exceptionMsg
                                                    showErrorMessage(exceptionMsg)
                                                    timerTask.cancel()
                                                }
                                                else -> {
                                                    showErrorMessage(addBalanceModel.exceptionMsg)
                                                    timerTask.cancel()
                                                }
                                            }
                                        } else {
                                            hideLoading()
                                            if (!hasNetworkConnection()) {
                                                val errorMessage: String =
                                                    getString(R.string.upi_internet_issue)
                                                showAlert(errorMessage)
                                            } else {
                                                showErrorMessage(addBalanceModel.exceptionMsg)
                                            }
                                        }
                                    }
                                })
                        }
                    })
                }
            }, 10000L, 10000L)
    }

    /**
     * Turns remaining milliseconds into "mm:ss", with minutes and seconds each taken within their
     * hour and minute. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
     * "02:05". Values under 1000 ms give "00:00", which status polling watches for.
     */
    private fun formatRemaining(remainingMillis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis) -
                TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(remainingMillis)
                )
        val seconds = (
                TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
                        )
                )

        return String.format("%02d:%02d", minutes, seconds)
    }

    override fun onInitialize() {

        getBaseActivity().setActionBarTitle(
            getString(R.string.add_balence),
            ActionBarIcon.BACK
        )
    }

    /**
     * Colours a preset amount button. Passing R.color.whiteColor marks the button as selected and
     * adds the success icon on its right side. Any other colour clears its compound drawables.
     */
    private fun styleAmountButton(button: Button, textColor: Int, background: Int) {
        button.setTextColor(ContextCompat.getColor(getBaseActivity(), textColor))
        button.background = ContextCompat.getDrawable(getBaseActivity(), background)
        when (textColor) {
            R.color.whiteColor -> button.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.status_icon_success_new,
                0
            )
            else -> button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        }
    }
    /**
     * Sets both timeout fields together. For example, 8 minutes gives 8 * 60 * 1000 = 480000 ms.
     */
    private fun setTimeoutMinutes(minutes: Int) {
        timeoutMinutes = minutes
        timeoutMillis = (minutes * 60 * 1000).toLong()
    }

    /**
     * Handles a createOrder reply with code "1000". It stores the model first, so later polling
     * and finishTransaction can read its orderId. An empty UPI address selects the app flow: the
     * deeplink is opened through an app chooser sheet or a system chooser, or an alert appears if
     * no app resolves it. A typed address selects the collect flow, which needs a txnToken and
     * then opens the countdown sheet.
     */
    private fun handleUpiResponse(addBalanceModel: AddBalanceModel?) {
        if (addBalanceModel!!.success!!) {

            this@AddBalanceFragment.addBalanceModel = addBalanceModel
            hideLoading()

            val exceptionCode = addBalanceModel.exceptionCode
            if (exceptionCode != null && (exceptionCode == "6" || exceptionCode=="1031")) {
                activity!!.alertDeviceInvalid()
            } else if (et_upi_address.text.toString().isEmpty()) {

                // Intent flow
                if (addBalanceModel.deeplink != null) {
                    val deeplinkUri = Uri.parse(addBalanceModel.deeplink)

                    val upiIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = deeplinkUri
                    }

                    // resolveActivity is checked on the chooser intent, so the alert shows only
                    // when no installed app can take the ACTION_VIEW deeplink.
                    val chooserIntent = Intent.createChooser(upiIntent, "Pay with")

                    if (chooserIntent.resolveActivity(getBaseActivity().packageManager) != null) {
                        // An app can handle the deeplink
                        if (addBalanceViewModel!!.isPaytmInstalled()) {
                            // Paytm installed
                            val bottomSheet = UpiAppChooserSheet.newInstance(addBalanceModel.deeplink)
                            // The sheet cannot be cancelled, so the user must pick an app or leave
                            // through the sheet itself.
                            bottomSheet.isCancelable = false
                            bottomSheet.show(requireActivity().supportFragmentManager, "")
                        } else {
                            // Otherwise let the user pick an app
                            if (activity != null) {
                                // The chooser is started on the host activity with request code
                                // 169, so its result is delivered to the activity.
                                activity!!.startActivityForResult(chooserIntent, 169)
                            }
                        }
                    } else {
                        // No app can handle the deeplink
                        showAlert(
                            getString(R.string.alert_title),
                            getString(R.string.upi_facility_available)
                        )
                    }

                } else {
                    showAlert(getString(R.string.alert_title), addBalanceModel.exceptionMsg)
                }

            } else {
                if (addBalanceModel.txnToken != null) {

                    // Collect flow
                    showPaymentSheet(false)
                } else {
                    showToast(addBalanceModel.exceptionMsg)
                }
            }
        } else {
            hideLoading()
            showToast(addBalanceModel.exceptionMsg)
        }
    }

    /**
     * Shows success only when the "response" extra has text containing "success" in any letter
     * case. Any other text shows the failure toast, and a null intent shows the not-initiated
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        StringBuilder().append("onActivityResult: requestCode: ").append(requestCode)
        StringBuilder().append("onActivityResult: resultCode: ").append(resultCode)
        if (data != null) {
            StringBuilder().append("onActivityResult: data: ").append(data.getStringExtra("response"))
            val result = data.getStringExtra("response")
            if (CommonUtils.isValidString(result) &&
                result!!.lowercase(Locale.getDefault())
                    .contains("SUCCESS".lowercase(Locale.getDefault()))
            ) {
                showToast(getString(R.string.payment_successful))
            } else {
                showToast(getString(R.string.payment_failed))
            }
        } else {
            showToast(getString(R.string.payment_not_init))
        }
    }

    /**
     * Wires the preset, go and pay buttons to onClick, loads the SmartUser singleton, and adds the
     * amount watcher that keeps the summary, the limits and the pay button in step with the typed
     * amount.
     */
    override fun initViews(view: View) {

        requireView().findViewById<Button>(R.id.btnFiveThousand).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnOneThousand).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnTwoThousand).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.pay_via_upi).setOnClickListener(this)

        smartUser = SmartUser.getInstance()
        selectedBrand = smartUser.selectedBrand
        requireView().findViewById<TextView>(R.id.text_base_margin).text =
            getString(R.string.margin1)

        requireView().findViewById<ImageButton>(R.id.ib_go)
            .setOnClickListener(this)

        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Runs after every edit, including the setText calls from the preset buttons.
                // Non-empty text shows the summary, checks the limits, and recomputes the margin
                // and net payable. Empty text hides the summary, clears its values, disables pay
                // and resets all preset buttons. In both cases the text is then reformatted with
                // US grouping.
                override fun afterTextChanged(et: Editable?) {

                    val amountText =
                        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    if (CommonUtils.isValidString(amountText.text.toString())) {

                        val ibGo = requireView().findViewById<ImageButton>(R.id.ib_go)
                        ViewVisibilityHelper.hide(ibGo)

                        val rlTopupBalance =
                            requireView().findViewById<RelativeLayout>(R.id.rl_topup_balance)
                        ViewVisibilityHelper.show(rlTopupBalance)

                        val rupee = requireView().findViewById<TextView>(R.id.text_rupee)
                        ViewVisibilityHelper.show(rupee)

                        // Both limits come from preferences, with defaults 5000 and 250. An amount
                        // outside them sets an error on til_amount and disables pay, and the
                        // summary is still updated.
                        val maxUPIAmounct =
                            getBaseActivity().prefs.getInt("sp_maximum_upi_amount", 5000)
                        val minUPIAmount =
                            getBaseActivity().prefs.getInt("sp_minimum_upi_amount", 250)

                        // Removes the commas added by the grouping step below, so "2,000" is
                        // checked and parsed as 2000.
                        val raw = amountText.text.toString().replace(",", "")

                        if (CommonUtils.parseIntOrZero(raw) > (maxUPIAmounct)){
                            requireView().findViewById<TextInputLayout>(R.id.til_amount).error =
                                "${resources.getString(R.string.enter_below_amount)} $maxUPIAmounct"
                            requireView().findViewById<Button>(R.id.pay_via_upi).isEnabled = false
                        } else if (CommonUtils.parseIntOrZero(raw) < minUPIAmount) {
                            requireView().findViewById<TextInputLayout>(R.id.til_amount).error =
                                "Please enter ₹$minUPIAmount or more"
                            requireView().findViewById<Button>(R.id.pay_via_upi).isEnabled = false
                        } else {
                            requireView().findViewById<TextInputLayout>(R.id.til_amount)
                                .isErrorEnabled = false
                            requireView().findViewById<TextInputLayout>(R.id.til_amount)
                                .error = ""
                            requireView().findViewById<Button>(R.id.pay_via_upi).isEnabled = true
                        }
                        // For example, with "ret_margin" at "2.5" and 2000 typed, the commission
                        // is 50, the net payable is "1,950", and the pay button reads pay_rs,
                        // "1,950", via_upi.
                        userEnteredAmount = CommonUtils.parseDoubleSafe(raw)
                        val commissionAmount = calculateCommission(userEnteredAmount)
                        // Uses the default locale with at most 2 fraction digits, so the result
                        // may contain grouping separators, which submitPayment removes later.
                        val decimalFormat = DecimalFormat()
                        decimalFormat.maximumFractionDigits = 2
                        netpayableAmountToUser =
                            decimalFormat.format(userEnteredAmount - commissionAmount)

                        ViewVisibilityHelper.show(rupee)
                        requireView().findViewById<TextView>(R.id.et_topup_amt).text =
                            amountText.text
                        requireView().findViewById<TextView>(R.id.text_payable_value).text =
                            netpayableAmountToUser
                        requireView().findViewById<TextView>(R.id.text_margin_value).text =
                            decimalFormat.format(commissionAmount).toString()
                        requireView().findViewById<Button>(R.id.pay_via_upi).text = "${
                            getString(R.string.pay_rs)
                        } $netpayableAmountToUser ${getString(R.string.via_upi)}"

                    } else {
                        val rupee = requireView().findViewById<TextView>(R.id.text_rupee)
                        ViewVisibilityHelper.hide(rupee)

                        val topupBalance =
                            requireView().findViewById<RelativeLayout>(R.id.rl_topup_balance)
                        ViewVisibilityHelper.hide(topupBalance)

                        requireView().findViewById<Button>(R.id.pay_via_upi).isEnabled = false
                        requireView().findViewById<TextView>(R.id.text_payable_value).text = null
                        requireView().findViewById<TextView>(R.id.text_margin_value).text = null
                        requireView().findViewById<TextView>(R.id.et_topup_amt).text = null

                        val ibGo = requireView().findViewById<ImageButton>(R.id.ib_go)
                        ViewVisibilityHelper.hide(ibGo)
                        ViewVisibilityHelper.hide(rupee)
                        styleAmountButton(
                            requireView().findViewById<Button>(R.id.btnOneThousand),
                            R.color.colorBlack,
                            R.drawable.add_balance_amount_bg
                        )
                        styleAmountButton(
                            requireView().findViewById<Button>(R.id.btnFiveThousand),
                            R.color.colorBlack,
                            R.drawable.add_balance_amount_bg
                        )
                        styleAmountButton(
                            requireView().findViewById<Button>(R.id.btnTwoThousand),
                            R.color.colorBlack,
                            R.drawable.add_balance_amount_bg
                        )

                    }

                    //setting comma in charge amount edittext
                    requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                        .removeTextChangedListener(this)
                    // The watcher is detached above and reattached below, so this setText does not
                    // call afterTextChanged again. "12345" becomes "12,345" and the cursor moves
                    // to the end. Text that is empty or not a whole number throws
                    // NumberFormatException, which leaves the text as typed.
                    try {
                        val orgStr = et.toString()
                        val longVal: Long
                        if (orgStr.contains(",")) {
                            longVal = orgStr.replace(",", "").toLong()
                        } else {
                            longVal = orgStr.toLong()
                        }
                        val formatter =
                            NumberFormat.getInstance(Locale.US) as DecimalFormat
                        formatter.applyPattern("#,###,###,###")
                        val formattedString = formatter.format(longVal)

                        //setting text after format to EditText
                        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                            .setText(formattedString)
                        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                            .setSelection(
                                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).text!!.length
                            )
                    } catch (nfe: java.lang.NumberFormatException) {
                        nfe.printStackTrace()
                    }

                    requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                        .addTextChangedListener(this)


                }
            })
        // "RET" users use their own login number, and other users use retailerMsisdn.
        retMsisdn =
            if (smartUser.userType.equals("RET")) smartUser.loginMsisdnNumber else smartUser.retailerMsisdn

        requireView().findViewById<TextView>(R.id.tvMessage).text = smartUser.msgUpiLoadBalance
    }

    /**
     * The fragment must be hosted by AddBalanceActivity, because this cast throws otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AddBalanceActivity
    }

    /**
     * The preset buttons copy their label without the "₹ " prefix into the amount field. That
     * setText runs the amount watcher, which computes the amounts. The chosen preset is then
     * styled as selected and the other two are reset. The go button copies the amount into the
     * summary and swaps the amount layout for the summary layout. Pay opens the UPI sheet once the
     * field is non-empty.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btnOneThousand -> {
                // This reads the button label, so the amount sent depends on the label text in the
                // layout.
                val amount =
                    requireView().findViewById<Button>(R.id.btnOneThousand).text.toString()
                        .replace("₹ ", "")
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    .setText(amount)
                requireView().findViewById<TextView>(R.id.et_topup_amt).text = amount
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    .setSelection(
                        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).text!!.length
                    )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnOneThousand),
                    R.color.whiteColor,
                    R.drawable.add_balance_anount_selected_bg
                )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnFiveThousand),
                    R.color.colorBlack,
                    R.drawable.add_balance_amount_bg
                )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnTwoThousand),
                    R.color.colorBlack,
                    R.drawable.add_balance_amount_bg
                )
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).error =
                    null
            }

            R.id.btnFiveThousand -> {
                val amount =
                    requireView().findViewById<Button>(R.id.btnFiveThousand).text.toString()
                        .replace("₹ ", "")
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    .setText(amount)
                requireView().findViewById<TextView>(R.id.et_topup_amt).text =
                    amount
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    .setSelection(
                        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).text!!.length
                    )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnFiveThousand),
                    R.color.whiteColor,
                    R.drawable.add_balance_anount_selected_bg
                )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnOneThousand),
                    R.color.colorBlack,
                    R.drawable.add_balance_amount_bg
                )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnTwoThousand),
                    R.color.colorBlack,
                    R.drawable.add_balance_amount_bg
                )
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).error =
                    null
            }

            R.id.btnTwoThousand -> {
                val amount =
                    requireView().findViewById<Button>(R.id.btnTwoThousand).text.toString()
                        .replace("₹ ", "")
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    .setText(amount)
                requireView().findViewById<TextView>(R.id.et_topup_amt).text =
                    amount
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount)
                    .setSelection(
                        requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).text!!.length
                    )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnTwoThousand),
                    R.color.whiteColor,
                    R.drawable.add_balance_anount_selected_bg
                )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnOneThousand),
                    R.color.colorBlack,
                    R.drawable.add_balance_amount_bg
                )
                styleAmountButton(
                    requireView().findViewById<Button>(R.id.btnFiveThousand),
                    R.color.colorBlack,
                    R.drawable.add_balance_amount_bg
                )
                requireView().findViewById<TextInputEditText>(R.id.et_recharge_amount).error =
                    null
            }

            // The amount watcher hides ib_go in both of its branches.
            R.id.ib_go -> {
                val et: TextView = requireView().findViewById(R.id.et_topup_amt)
                val amountText: TextInputEditText =
                    requireView().findViewById(R.id.et_recharge_amount)
                et.text = amountText.text
                val rlAmount = requireView().findViewById<RelativeLayout>(R.id.rl_amount)
                ViewVisibilityHelper.hide(rlAmount)

                val rlTopupBalance = requireView().findViewById<RelativeLayout>(R.id.rl_topup_balance)
                ViewVisibilityHelper.show(rlTopupBalance)
            }

            R.id.pay_via_upi -> {
                // Only checks that the field has text. Range limits are enforced by the watcher
                // disabling the pay button.
                if (validateAmount()) {
                    showUpiCollectSheet()
                }
            }
        }
    }

    /**
     * Shows a toast and returns false when the amount field is empty, and returns true otherwise.
     */
    private fun validateAmount():Boolean{
        var isValid : Boolean
        val amountEt : TextInputEditText = view!!.findViewById(R.id.et_recharge_amount)

        if (amountEt.text.toString().isEmpty()){
            showToast(getString(R.string.pls_enter_amount))
            isValid = false
        } else {
            isValid = true
        }
        return isValid
    }

    private fun requestPayment(isIntent: Boolean) {
        submitPayment(isIntent)
    }

    private fun isUpiAddressValid(): Boolean {
        val pattern = Pattern.compile("^[A-Za-z0-9+_.-]+@(.+)$")
        val etString = et_upi_address.text.toString().trim()
        val matcher = pattern.matcher(etString)
        return matcher.find()
    }
    /**
     * Builds the sheet for choosing the payment option and entering a UPI address. It returns at
     * once if the fragment is detached. It also assigns et_upi_address, which later steps read.
     * The yes button hides the address field and enables pay. The no button shows the field and
     * disables pay while it is empty. The address watcher enables pay only for a valid address.
     * Pay dismisses the sheet and submits the request.
     */
    private fun showUpiCollectSheet() {
        if (!isAdded || activity == null) return
        val bottomUpiSheetDialog = BottomSheetDialog(activity!!)
        val contentView = activity!!.layoutInflater.inflate(
            R.layout.fragment_connect_call,
            null
        )
        bottomUpiSheetDialog.setContentView(contentView)
        bottomUpiSheetDialog.show()

        val buttonYes = contentView.findViewById<Button>(R.id.button_yes)
        val buttonNo = contentView.findViewById<Button>(R.id.button_no)

        val ibGreenTick = contentView.findViewById<ImageButton>(R.id.ib_green_tick)
        et_upi_address = contentView.findViewById(R.id.et_upi_address)

        val payViaUpiCollect = contentView.findViewById<TextView>(R.id.pay_via_upi_collect)
        val rlUpiAddress = contentView.findViewById<RelativeLayout>(
            R.id.rl_upi_adress
        )

        // Re-checks on each edit. A valid address shows the green tick and puts the summary amount
        // into the pay label.
        ViewVisibilityHelper.onTextChanged(et_upi_address) {
            if (et_upi_address.text.isNotEmpty() &&
                isUpiAddressValid()
            ) {
                payViaUpiCollect.isEnabled = true
                    payViaUpiCollect.text = "${activity?.getString(R.string.pay_rs)}${
                        requireView().findViewById<TextView>(R.id.et_topup_amt).text} ${activity?.getString(R.string.via_upi)}"
                ViewVisibilityHelper.show(ibGreenTick)
            } else {
                payViaUpiCollect.isEnabled = false
                ViewVisibilityHelper.hide(ibGreenTick)
            }
        }

        buttonYes.setOnClickListener { view ->
            if (isFragmentActive()) {
                buttonYes.setTextColor(ContextCompat.getColor(view.context,
                    R.color.whiteColor
                ))
                buttonYes.background = ContextCompat.getDrawable(view.context, R.drawable.round_back)
                buttonNo.setTextColor(ContextCompat.getColor(view.context,
                    R.color.colorBlack
                ))
                buttonNo.background = ContextCompat.getDrawable(
                    view.context,
                    R.drawable.rounded_corner
                )
                ViewVisibilityHelper.hide(rlUpiAddress)
                isIntentSelected = true
                isCollectSelected = false
                payViaUpiCollect.isEnabled = true
                payViaUpiCollect.text = "${getString(R.string.pay_rs)}${
                    requireView().findViewById<TextView>(R.id.et_topup_amt).text} ${getString(R.string.via_upi)}"
                isPaymentProcessed = true
            }
        }

        buttonNo.setOnClickListener { view ->
            if (isFragmentActive()) {
                buttonNo.setTextColor(ContextCompat.getColor(view.context,
                    R.color.whiteColor
                ))
                buttonNo.background = ContextCompat.getDrawable(view.context, R.drawable.round_back)
                buttonYes.setTextColor(ContextCompat.getColor(view.context,
                    R.color.colorBlack
                ))
                buttonYes.background = ContextCompat.getDrawable(
                    view.context,
                    R.drawable.rounded_corner
                )

                ViewVisibilityHelper.show(rlUpiAddress)
                isIntentSelected = false
                isCollectSelected = true
                isPaymentProcessed = false
                lastUpiAddress = et_upi_address.text.toString()

                if (et_upi_address.text.isEmpty()){
                    payViaUpiCollect.isEnabled = false
                }
            }
        }

        // The sheet is dismissed before the request is sent, and loading is shown later by
        // startPaymentPolling.
        payViaUpiCollect.setOnClickListener { view ->
            bottomUpiSheetDialog.dismiss()
            requestPayment(false)
        }

    }

    /**
     * Runs the countdown in 1-second ticks for timeoutMillis. Each tick updates the progress bar
     * and the time label, and stores timerText, which status polling uses to stop. When the
     * countdown ends, finishTransaction runs.
     */
    private fun startCountDownTimer() {
        countDownTimer = object : CountDownTimer(timeoutMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                bottomSheetDialog?.setCanceledOnTouchOutside(false)
                // This gives values from 100 down to 0. For example, with 5 minutes, 300000 / 3000
                // = 100 at the start and 150000 / 3000 = 50 halfway through.
                progressBar!!.progress = (millisUntilFinished / (timeoutMinutes * 600)).toInt()
                timerText = formatRemaining(millisUntilFinished)
                timerTextView?.let { it.text = timerText }
                StringBuilder().append("").append(timeoutMillis)
                StringBuilder().append("").append(millisUntilFinished)
            }

            override fun onFinish() {
                finishTransaction()
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Shows the server message in an alert, or the generic something_wrong text when the message
     * is empty or null.
     */
    private fun showErrorMessage(message: String?) {
        if (CommonUtils.isValidString(message)) {
            showAlert(message!!)
        } else {
            showAlert(getString(R.string.something_wrong))
        }
    }

    private fun showAlert(message: String) {
        showAlert(getString(R.string.alert), message)
    }
    /**
     * Registered only as the dismiss listener after startCountDownTimer has assigned the timer. It
     * does not stop status polling.
     */
    private fun cancelCountDown() {
        countDownTimer!!.cancel()
    }
    /**
     * Treats the "ret_margin" preference as a percentage of the amount, for example "2.5" on 1000
     * gives 25. It relies on logger having been set in onCreate.
     */
    private fun calculateCommission(userEnteredAmount: Double): Double {

        val commissionPercentage =
            getBaseActivity().prefs.getString("ret_margin", "0.0")
        logger.info("calculateCommissionAmount $commissionPercentage")
        return commissionPercentage.toDouble() / 100 * userEnteredAmount


    }
    /**
     * Polls getTransactionStatus for the stored order id every "sp_upi_api_interval" seconds, with
     * a default of 20, so every 20000 ms. The first call is immediate. Each reply is filled with
     * the local amounts and order id and kept as upiTransactionStatus. Codes "1000" and "2055"
     * close the sheet, stop polling and show the transfer status. "6" and "1031" raise the device
     * alert and stop polling. Other codes only show a toast.
     */
    private fun startStatusPolling() {
        showLoading()

        val interval = getBaseActivity().prefs.getInt("sp_upi_api_interval", 20) * 1000L
        val statusTimer = Timer("timer", false)
        statusTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun cancel(): Boolean {
                statusTimer.cancel()
                return super.cancel()
            }
            override fun run() {

                val timerTask = this
                getActivity()?.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Once the countdown reads "00:00", or the back key has set it, this tick
                        // cancels the timer but still sends one last request.
                        if (timerText == "00:00") {
                            timerTask.cancel()
                        }
                        addBalanceViewModel?.getTransactionStatus(
                            smartUser.loginMsisdnNumber,
                            addBalanceModel?.orderId,
                            smartUser.imei,smartUser.loginMsisdnNumber
                        )
                            ?.observe(this@AddBalanceFragment,
                                object : Observer<UpiTransactionStatus?> {
                                    override fun onChanged(statusModel: UpiTransactionStatus?) {
                                        if (statusModel == null) return

                                        // These are set before the status is stored or shown, so
                                        // showTransferStatus always receives the local amounts and
                                        // order id.
                                        statusModel.retAmount = netpayableAmountToUser
                                        statusModel.totalAmount = userEnteredAmount.toString()
                                        statusModel.userMsisdn = smartUser.loginMsisdnNumber
                                        statusModel.transId = addBalanceModel?.orderId
                                        upiTransactionStatus = statusModel

                                        hideLoading()

                                        when {
                                            statusModel.success -> {
                                                hideLoading()
                                                view!!.findViewById<CardView>(R.id.card_view1).visibility =
                                                    View.VISIBLE

                                                when (statusModel.upiExceptionCode) {
                                                    "1000" -> {
                                                        hideLoading()
                                                        bottomSheetDialog?.dismiss()
                                                        timerTask.cancel()
                                                        activity!!.showTransferStatus(statusModel)
                                                    }

                                                    "2055" -> {
                                                        showToast(statusModel.errorMsg)
                                                        bottomSheetDialog?.dismiss()
                                                        timerTask.cancel()
                                                        activity!!.showTransferStatus(statusModel)
                                                    }

                                                    "2010" -> {
                                                        showToast(statusModel.errorMsg)
                                                    }

                                                    "6","1031" -> {
                                                        activity!!.alertDeviceInvalid()
                                                        timerTask.cancel()
                                                    }

                                                    else -> {
                                                        showToast(statusModel.errorMsg)
                                                    }
                                                }
                                            }

                                            else -> {
                                                hideLoading()

                                                when {
                                                    // Offline replies mark the stored status with code
                                                    // "2051" and the current time, which the final
                                                    // status screen then shows.
                                                    !hasNetworkConnection() -> {
                                                        showToast(getString(R.string.upi_internet_issue))
                                                        upiTransactionStatus!!.upiExceptionCode =
                                                            "2051"
                                                        upiTransactionStatus!!.dateTime =
                                                            currentDateTime()
                                                    }

                                                    else -> {
                                                        showToast(statusModel.exceptionMsg)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                })
                    }
                })
            }
        }, 0, interval)
    }


    /**
     * Opens the countdown sheet for a collect request. It reads the timeout from
     * "sp_upi_intent_timeout" (default 5 minutes) or "sp_upi_collection_timeout" (default 8
     * minutes), then starts the countdown and status polling. Dismissing the sheet cancels the
     * countdown. The back key is consumed: it marks any status with "2051", sets timerText to
     * "00:00" so the next poll stops, and finishes the transaction.
     */
    fun showPaymentSheet(isIntentSelected: Boolean) {

        if (activity == null) return
        bottomSheetDialog = BottomSheetDialog(activity!!)
        val contentView: View = activity!!.layoutInflater.inflate(
            R.layout.connect_call_progress_timer,
            null
        )
        bottomSheetDialog!!.setContentView(contentView)
        bottomSheetDialog!!.show()

        // These views are kept in fields because the countdown ticks update them after this method
        // returns.
        progressBar = contentView.findViewById(R.id.progressBarCircle)
        timerTextView = contentView.findViewById(R.id.textViewTime)
        upiDetailsView = contentView.findViewById(R.id.text_upi_details)
        val timerProcessed = contentView.findViewById<TextView>(R.id.text_timer_processed)

        if (isPaymentProcessed) {
            upiDetailsView!!.text = getString(R.string.payment_processed)
            ViewVisibilityHelper.hide(timerProcessed)
        } else {
            ViewVisibilityHelper.show(timerProcessed)
            upiDetailsView!!.text = getString(R.string.approve_payment_req)
        }
        val rlUpi = contentView.findViewById<RelativeLayout>(R.id.rl_upi)
        if (isIntentSelected) {
            setTimeoutMinutes(getBaseActivity().prefs.getInt("sp_upi_intent_timeout", 5))
        } else {
            setTimeoutMinutes(getBaseActivity().prefs.getInt("sp_upi_collection_timeout", 8))
        }

        startCountDownTimer()
        startStatusPolling()
        bottomSheetDialog!!.setOnDismissListener { cancelCountDown() }
        bottomSheetDialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                upiTransactionStatus?.upiExceptionCode = "2051"
                timerText = "00:00"
                finishTransaction()
                return@OnKeyListener true
            }
            false
        })


    }
    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Creates the logger that calculateCommission uses, before any amount can be typed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger = Logger.getLogger(AddBalanceFragment::class.java.canonicalName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_balance, container, false)
        // The view model is scoped to this fragment and created before initViews can trigger any
        // request that uses it.
        addBalanceViewModel = ViewModelProvider(this)[UpiViewModel::class.java]

        return view
    }

}
