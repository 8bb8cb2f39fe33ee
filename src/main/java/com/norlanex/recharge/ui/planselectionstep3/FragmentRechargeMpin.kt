/*
 * Runs the last recharge step, where the user enters an MPIN and pays the running total kept in
 * the shared RechargeState singleton. updatePayableAmount seeds balance, message (the chiller
 * amount) and rechargeNote (the commission) from the selected offer. Add-on pager selections and
 * the chiller checkbox then add to or subtract from those fields, and each change ends in
 * updatePaymentAmounts, which redraws the totals and sends analytics. The pay button checks the
 * email status, asks about duplicate transactions, stores the encoded PIN in rechargeData and
 * sends an intent to the view model. render then turns the view model's states into navigation to
 * the status screen or into finishing the activity with result code 201 or 202.
 */
package com.norlanex.recharge.ui.planselectionstep3

import android.content.Intent
import android.graphics.Typeface
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.core.base.mvibase.ViewState as MviViewState
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.Extensions
import com.norlanex.recharge.R
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.FragmentRechargeMpinBinding
import com.norlanex.recharge.ui.planselectionstep2.BenefitsBottomSheet
import com.norlanex.recharge.ui.rechargestatus.FragmentRechargeStatus
import com.norlanex.recharge.util.RechargeTextUtils
import com.norlanex.recharge.widget.RechargeTextInputEdittext
import com.worklight.utils.WLBase64
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * Final recharge step: collects the MPIN, Base64-encodes it and submits it via [ViewModelRchMPin].
 *
 * For enabled entities it also captures the payment mode and an optional email.
 * After a successful recharge call, shows status via [FragmentRechargeStatus].
 */
class FragmentRechargeMpin : MpinHiltFragment<EmailValidationIntent, ViewState>(),
    OfferPagerAdapter.OfferListener {
    /**
     * A Kotlin property named viewModel would compile to a JVM getter getViewModel(), which would
     * clash with the getViewModel() override below, so the getter is renamed.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: ViewModelRchMPin by viewModels()

    private val logger = Logger.getLogger(FragmentRechargeMpin::class.java)
    /**
     * Prefix for the log lines written by render, doRecharge and navigateToStatusScreen.
     */
    private val logTag = "Recharge MPIN"

    /**
     * Blocks repeated pay taps while a submission is in progress. It is reset by the duplicate
     * dialog's cancel and by PinInputWatcher when the PIN again has more than two characters.
     */
    private var isSubmitting = false

    /**
     * Singleton shared beyond this screen. This fragment writes balance, message, rechargeNote,
     * lastOffer, previousOffer, reference, transactionId and mpin into it, so values survive
     * across steps.
     */
    private val rechargeData: RechargeState = RechargeState.getInstance()
    /**
     * Starts false to match the closed-eye icon that setupPinInput installs; togglePinVisibility
     * flips it together with the icon and transformation method.
     */
    private var isPinVisible = false

    /**
     * Stays null when there are no add-on offers; it is created only by setupAddOnPager for a
     * non-empty list.
     */
    private var addOnAdapter: OfferPagerAdapter? = null
    /**
     * Assigned in onCreateView; any access before that, including from callbacks, throws.
     */
    private lateinit var bindingView: FragmentRechargeMpinBinding
    /**
     * Last status received through ViewState.IsEmailValid. "success" marks a valid email, an empty
     * string means no status yet, and any other text is shown as the email field's error. The pay
     * button accepts only the first two.
     */
    private var emailStatus = ""

    /**
     * Used for AccessRemoved: closes the host activity with result code 202 and passes both
     * messages back as the "msg" and "permission_msg" extras.
     */
    private fun finishWithResult(msg: String?, permissionMsg: String?) {
        val intent = Intent().apply {
            putExtra("msg", msg)
            putExtra("permission_msg", permissionMsg)
        }
        activity?.apply {
            setResult(202, intent)
            finish()
        }
    }

    override fun getViewModel(): ViewModelRchMPin {
        return viewModel
    }

    /**
     * Always undoes the previously chosen add-on before applying the new one, so at most one
     * add-on is counted. Example: balance 199 and note "10.00"; selecting MRP 48 with commission 2
     * gives 247 and "12.00". Then selecting MRP 98 with commission 3 first returns to 199 and
     * "10.00", then gives 297 and "13.00". Deselecting only subtracts.
     */
    override fun onOfferSelected(position: Int, view: View, isSelected: Boolean) {
        logger.info("##::## onItemSelected position $position")
        val lastOffer = rechargeData.lastOffer
        try {
            // If the box was checked, unchecking fires the cbChillar listener, which subtracts the
            // old chiller amount from balance. This happens before message is recomputed below, so
            // the amount removed equals the amount that was added.
            bindingView.cbChillar.isChecked = false
            if (lastOffer != null) {
                rechargeData.balance = rechargeData.balance - parseAmount(lastOffer.MRP)
                val updatedCommission = parseAmount(rechargeData.rechargeNote) - parseAmount(
                    lastOffer.commission
                )
                rechargeData.rechargeNote = String.format("%.2f", updatedCommission)
                rechargeData.lastOffer = null
            }
            val offerList = rechargeData.offerList
            // A null offer list throws here. It lands in the catch, where any earlier removal of
            // the previous add-on is kept.
            val selOffer = offerList!![position]
            if (isSelected) {
                // A non-numeric MRP throws here. The catch below logs it and refreshes the amounts.
                val mrp = selOffer.MRP.toDouble()
                logger.info("##::## selectedAddOn mrp $mrp")
                val updatedAmount = rechargeData.balance + mrp
                logger.info("##::## selectedAddOn payableAmount after $updatedAmount")
                rechargeData.balance = updatedAmount
                val updatedCommission = parseAmount(rechargeData.rechargeNote) + parseAmount(
                    selOffer.commission
                )
                rechargeData.rechargeNote = String.format("%.2f", updatedCommission)
                rechargeData.lastOffer = selOffer
            }
            val updatedBalance = rechargeData.balance.toString()
            // The chiller amount is recomputed from the new balance through getAmountToNextTen and
            // stored in message. updatePaymentAmounts then enables or disables the checkbox based
            // on it.
            rechargeData.message = RechargeTextUtils.getAmountToNextTen(updatedBalance)
            updatePaymentAmounts()
            trackAddOnSelection(isSelected)
        } catch (e: Exception) {
            logger.info("##::## onItemSelected Exception " + e.message)
            rechargeData.message = RechargeTextUtils.getAmountToNextTen(rechargeData.balance.toString())
            updatePaymentAmounts()
        }
    }

    /**
     * Runs the setup steps in this order: the pay button starts disabled, the pager is built, then
     * updatePayableAmount resets balance, message and rechargeNote from the selected offer. The
     * payment mode section is revealed last, and only for listed entities.
     */
    override fun initViews(view: View) {
        EventCollector.collect(
            "LastVisitedScreen",
            "Mpin"
        )
        val balanceAmount = rechargeData.rechargeAmount
        // A rechargeAmount equal to -100.0 is displayed as "NA"; any other value is shown with a
        // rupee sign.
        bindingView.tvBalanceRecharge.text = if (balanceAmount != -100.0) "₹$balanceAmount" else "NA"
        disableSubmitButton()
        setupAddOnPager()
        val selectedOfferCat = rechargeData.selectedOffer.offer_category
        // Compared ignoring case here, while onInitialize compares the same category
        // case-sensitively when it picks the title.
        if ("INTERNATIONAL ROAMING".equals(selectedOfferCat, ignoreCase = true)) {
            showRoamingAddOnText()
        }
        setupPinInput()
        updatePayableAmount()
        checkPaymentModeEntity()
    }

    /**
     * Picks the action bar title from the selected offer's category, with a back icon in both
     * cases.
     */
    override fun onInitialize() {
        val offer = rechargeData.selectedOffer
        if (offer.offer_category == "INTERNATIONAL ROAMING") {
            baseActivity.setActionBarTitle(
                getString(R.string.recharge_mPin_title_IR),
                ActionBarIcon.BACK
            )
        } else {
            baseActivity.setActionBarTitle(
                getString(R.string.recharge_pack_detail_step3),
                ActionBarIcon.BACK
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        bindingView = FragmentRechargeMpinBinding.inflate(layoutInflater)
        // Turned on while this view exists and turned off again in onDestroyView before the base
        // class tears the view down.
        setSecureFlag(true)
        return bindingView.root
    }

    override fun onDestroyView() {
        setSecureFlag(false)
        super.onDestroyView()
    }

    /**
     * Maps view states to actions. Loading toggles the spinner and ShowErrorMessage shows a toast.
     * Idle is taken as recharge success and navigates to the status screen. NoOpMpinBottomSheet
     * finishes with 201, AccessRemoved finishes with 202 plus extras, and IsEmailValid only stores
     * the status.
     */
    override fun render(viewState: MviViewState) {
        if (viewState is ViewState.Loading) {
            if ((viewState as ViewState.Loading).isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        } else if (viewState is ViewState.ShowErrorMessage) {
            logger.info(logTag + "  " + (viewState as ViewState.ShowErrorMessage).errorMessage)
            showToast("Error Message " + (viewState as ViewState.ShowErrorMessage).errorMessage)
        } else if (viewState is ViewState.Idle) {
            logger.info("$logTag DoMain Recharge API success ")
            navigateToStatusScreen()
        } else if (viewState is NoOpMpinBottomSheet) {
            logger.info("$logTag DoMain RechargeSession ")
            finishForSession()
        } else if (viewState is AccessRemoved) {
            logger.info(logTag + " RechargeSession")
            finishWithResult((viewState as AccessRemoved).errorMessage, (viewState as AccessRemoved).permission)
        } else if (viewState is ViewState.IsEmailValid) {
            logger.info(logTag + "  " + (viewState as ViewState.IsEmailValid).emailStatus)
            // Only stored here; onEmailChanged and the pay button read it later.
            emailStatus = (viewState as ViewState.IsEmailValid).emailStatus
        }
    }

    /**
     * Watches the MPIN length and enables the pay button once more than two digits are entered.
     */
    private class PinInputWatcher(
        private val edittext: RechargeTextInputEdittext,
        private val mpin: FragmentRechargeMpin
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        /**
         * Example with "1234": lengths 1 and 2 keep the button disabled, and lengths 3 and 4
         * enable it and clear isSubmitting. Clearing the field to length 0 changes nothing, but
         * the earlier step to length 1 has already disabled the button.
         */
        override fun afterTextChanged(s: Editable?) {
            val pinLength = edittext.length()
            if (pinLength > 0) {
                mpin.bindingView.llMPinRecharge.requestFocus()
                if (pinLength > 2) {
                    mpin.enableSubmitButton()
                    mpin.isSubmitting = false
                } else {
                    mpin.disableSubmitButton()
                }
            }
        }
    }

    override fun onOfferTextClicked(benefits: String) {
        showBenefitsSheet(benefits)
    }

    /**
     * Sends the text for validation, then draws the field from the current emailStatus. On
     * "success" it shows a tick and stores the email in transactionId, which hasDuplicateRecharge
     * uses as a query key. Otherwise transactionId is cleared, and the field either shows nothing
     * (empty status) or shows the status text as an error with a red icon.
     */
    private fun onEmailChanged(s: Editable?) {
        if (s != null) {
            logger.info("onEmailAfterTextChanged:$s")
            viewModel.sendIntent(
                EmailValidationIntent.CheckEmailValidation(
                    s.toString()
                )
            )
            if (emailStatus == "success") {
                bindingView.tilEmail.error = null
                bindingView.tilEmail.isErrorEnabled = false
                bindingView.tilEmail.endIconMode = TextInputLayout.END_ICON_CUSTOM
                bindingView.tilEmail.setEndIconDrawable(R.drawable.icon_black_yellow_tick)
                bindingView.tilEmail.isEnabled = true
                rechargeData.transactionId = bindingView.etEmail.text.toString()
            } else {
                rechargeData.transactionId = ""
                if (emailStatus.isEmpty()) {
                    bindingView.tilEmail.error = null
                    bindingView.tilEmail.isErrorEnabled = false
                    clearEndIcon(bindingView.tilEmail)
                } else {
                    bindingView.tilEmail.endIconMode = TextInputLayout.END_ICON_CUSTOM
                    bindingView.tilEmail.setErrorIconTintList(
                        ContextCompat.getColorStateList(baseActivity, R.color.colorDeepRed))
                    bindingView.tilEmail.setErrorIconDrawable(R.drawable.ic_invalid_email)
                    bindingView.tilEmail.isErrorEnabled = true
                    bindingView.tilEmail.error = emailStatus
                }
            }
        }
    }

    /**
     * Shown on the activity's fragment manager under a fixed tag, with the slide animation style.
     */
    private fun showBenefitsSheet(offerDesc: String) {
        val sheet = BenefitsBottomSheet.newInstance(offerDesc)
        sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        sheet.show(baseActivity.supportFragmentManager, "BottomSheetViewMoreBenefits")
    }

    /**
     * Hides the end icon and removes the icon drawable.
     */
    private fun clearEndIcon(inputLayout: TextInputLayout) {
        inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        inputLayout.endIconDrawable = null
    }

    /**
     * Populates the payment mode dropdown.
     */
    private fun setupPaymentModeDropdown() {
        // Does nothing while no activity is attached. The first mode is preselected and stored in
        // rechargeData.reference, so a mode is recorded even if the user never opens the dropdown;
        // each later pick overwrites it.
        val baseActivity = this.baseActivity
        if (baseActivity != null) {
            val modes = getPaymentModes()
            val adapter = ArrayAdapter(baseActivity, R.layout.layout_drop_down_items, modes)
            bindingView.etPaymentMode.setAdapter(adapter)
            bindingView.etPaymentMode.setText(adapter.getItem(0), false)
            rechargeData.reference = adapter.getItem(0).toString()
            bindingView.etPaymentMode.onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View, position: Int, id: Long ->
                    rechargeData.reference = adapter.getItem(position).toString()
                }
        }
    }

    /**
     * Navigates to [FragmentRechargeStatus] after successful API call.
     */
    private fun navigateToStatusScreen() {
        logger.info("$logTag navigate to next screen")
        // The status screen is placed in rechargeContainer with the tag "upsellingfrag".
        addFragment(
            R.id.rechargeContainer, FragmentRechargeStatus.newInstance(),
            false, "upsellingfrag"
        )
    }

    /**
     * Shows roaming-specific title text instead of the add-on card.
     */
    private fun showRoamingAddOnText() {
        // Uses the same string template as the no-offer text, filled with the msisdn.
        ViewVisibilityHelper.hide(bindingView.addOnRechargeView)
        ViewVisibilityHelper.show(bindingView.tvIRMpinTitle)
        val format = getString(R.string.recharge_without_add_text)
        val msisdn = rechargeData.msisdn
        val text = String.format(format, msisdn)
        bindingView.tvIRMpinTitle.text = text
    }

    /**
     * Sets the payable amount from the selected offer and shows the WRR note when above the threshold.
     */
    private fun updatePayableAmount() {
        try {
            val selectedAmount = rechargeData.selectedOffer.MRP
            logger.info("setPayableView selectedAmount $selectedAmount")
            rechargeData.balance = selectedAmount.toDouble()
            rechargeData.message = RechargeTextUtils.getAmountToNextTen(selectedAmount)
            rechargeData.rechargeNote = parseAmount(rechargeData.selectedOffer.commission).toString()
            updatePaymentAmounts()
            val isAmountMoreThanThreshold = isAmountAboveThreshold(selectedAmount)
            logger.info("##$$## isAmountMoreThanThreshold $isAmountMoreThanThreshold")
            if (isAmountMoreThanThreshold) {
                bindingView.llWrrNotApplicable.visibility = View.VISIBLE
            } else {
                bindingView.llWrrNotApplicable.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.finish()
            logger.info("Update amount " + e.message)
        }
    }

    /**
     * Shows the add-on offers pager; with more than one offer the next page peeks in.
     */
    private fun setupAddOnPager() {
        // Without offers only the text is set up and addOnAdapter stays null. With exactly one
        // offer there is no margin, padding or transformer. With more, 12dp margins and 50dp of
        // right padding are used (clipToPadding is off so the padding area stays drawn), and the
        // transformer shifts every page 50dp right while the last item is current.
        val offerList = rechargeData.offerList
        if (offerList == null || offerList.isEmpty()) {
            setupAddOnView(false)
            return
        }
        bindingView.addOnPager.clipToPadding = false
        if (offerList.size > 1) {
            bindingView.addOnPager.pageMargin = CommonUtils.dpToPx(12, baseActivity)
            bindingView.addOnPager.setPadding(0, 0, CommonUtils.dpToPx(50, baseActivity), 0)
            bindingView.addOnPager.setPageTransformer(false) { page, _ ->
                if (bindingView.addOnPager.currentItem == addOnAdapter!!.count - 1) {
                    page.translationX = CommonUtils.dpToPx(50, baseActivity).toFloat()
                } else if (page.translationX != 0f) {
                    page.translationX = 0f
                }
            }
        }
        addOnAdapter = OfferPagerAdapter(baseActivity, offerList, this@FragmentRechargeMpin)
        bindingView.addOnPager.adapter = addOnAdapter
        setupAddOnView(true)
    }

    /**
     * Toggles the PIN field between visible (plain text) and masked.
     */
    private fun togglePinVisibility() {
        if (isPinVisible) {
            bindingView.tilEtPinRecharge.setEndIconDrawable(R.drawable.icon_eye_close)
            bindingView.etPinRecharge.transformationMethod = PasswordTransformationMethod.getInstance()
            isPinVisible = false
        } else {
            bindingView.tilEtPinRecharge.setEndIconDrawable(R.drawable.icon_eye_open)
            // HideReturnsTransformationMethod shows the digits as typed, replacing the password
            // dots.
            bindingView.etPinRecharge.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            isPinVisible = true
        }
    }

    /**
     * Reveals the payment mode section for entities listed in IWR_ENABLE_ENTITY.
     */
    private fun showPayMode() {
        // Marks the payment mode field as required with a red hint. The dropdown is filled before
        // the email field gets its filters and watcher.
        bindingView.llPaymentDetails.visibility = View.VISIBLE
        val tilPaymentMode = bindingView.tilPaymentMode
        val hint = this.getString(R.string.recharge_pay_mode_text)
        val color = ContextCompat.getColor(baseActivity, R.color.colorRed)
        with(Extensions) { tilPaymentMode.setRequiredHint(hint, color) }
        tilPaymentMode.requestFocus()
        setupPaymentModeDropdown()
        setupEmailInput()
    }

    /**
     * Sends analytics for whether the user selected an add-on.
     */
    private fun trackAddOnSelection(isSelected: Boolean) {
        // Relies on onOfferSelected having just stored the chosen offer in lastOffer; a missing
        // offer or null MRP is reported as "0".
        if (isSelected) {
            EventCollector.collect("AddOnSelected", "Y")
            val lastOffer = rechargeData.lastOffer
            var mrp = "0"
            if (lastOffer != null && lastOffer.MRP != null) {
                mrp = lastOffer.MRP
            }
            EventCollector.collect("AddOnMrp", mrp)
        } else {
            EventCollector.collect("AddOnSelected", "N")
            EventCollector.collect("AddOnMrp", "0")
        }
    }

    /**
     * Sends analytics for Chiller toggle and updated payable amounts.
     */
    private fun trackChillerAnalytics() {
        // Called on every updatePaymentAmounts, so each amount change re-sends all four events.
        // The chiller counts as shown when message parses to more than 0.
        val selectedChillerAmount = rechargeData.message
        val chillerMrp = parseAmount(selectedChillerAmount)
        val isChillerShown = if (chillerMrp > 0.0) "Y" else "N"
        EventCollector.collect("ChillerShown", isChillerShown)
        EventCollector.collect(
            "ChillerSelected",
            if (bindingView.cbChillar.isChecked) "Y" else "N"
        )
        EventCollector.collect("ChillerMrp", chillerMrp.toString())
        EventCollector.collect("TotalMrp", rechargeData.balance.toString())
    }

    private fun setupAddOnView(hasOffers: Boolean) {
        val typeface = Typeface.create(
            ResourcesCompat.getFont(baseActivity, R.font.font_vi_bold),
            Typeface.BOLD
        )
        // Without offers, the whole message is passed to applySpans as the second argument; with
        // offers only the msisdn text is passed.
        if (!hasOffers) {
            val template = getString(R.string.recharge_without_add_text)
            val msisdn = rechargeData.msisdn
            val message = String.format(template, msisdn)
            RechargeTextUtils.applySpans(bindingView.tvAddOnText, typeface, message, message)
            ViewVisibilityHelper.hide(bindingView.addOnPager)
        } else {
            ViewVisibilityHelper.show(bindingView.addOnPager)
            val template = getString(R.string.recharge_add_on_text)
            val msisdn = rechargeData.msisdn
            val message = String.format(template, msisdn)
            RechargeTextUtils.applySpans(bindingView.tvAddOnText, typeface, message, rechargeData.msisdn.toString())
        }
        EventCollector.collect("AddOnShown", if (hasOffers) "Y" else "N")
    }

    /**
     * Updates the chiller row, commission row, and total amount display.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePaymentAmounts() {
        // Redraws the chiller, commission, payable and pay-button amounts from rechargeData. When
        // the chiller amount is 0 the box is disabled and unchecked. If it was checked, that
        // uncheck re-enters this method once through the listener, subtracting 0; the nested call
        // finds the box already unchecked and stops.
        val rupeeSymbol = getString(R.string.recharge_rupees_symbol)

        bindingView.tvChillarRecharge.text =
            rupeeSymbol + RechargeTextUtils.formatWholeAmount(rechargeData.message)
        bindingView.tvAddOnCommision.text =
            rupeeSymbol + RechargeTextUtils.formatWholeAmount(rechargeData.rechargeNote)

        bindingView.tvPayable.text =
            rupeeSymbol + RechargeTextUtils.formatWholeAmount(rechargeData.balance.toString())
        bindingView.btnPayRecharge.text = ("pay " + rupeeSymbol +
                RechargeTextUtils.formatWholeAmount(rechargeData.balance.toString()))

        if (parseAmount(rechargeData.message) > 0.0) {
            bindingView.cbChillar.isEnabled = true
            bindingView.cbChillar.alpha = 1f
        } else {
            bindingView.cbChillar.isEnabled = false
            bindingView.cbChillar.isChecked = false
            bindingView.cbChillar.alpha = 0.2f
        }
        trackChillerAnalytics()
    }

    /**
     * Configures PIN input UI: password field toggle, text watcher, submit listener,
     * and Chiller checkbox logic.
     */
    private fun setupPinInput() {
        // The eye icon toggles masking, and PinInputWatcher drives the pay button.
        val etPin = bindingView.etPinRecharge
        val tilPin = bindingView.tilEtPinRecharge
        tilPin.endIconMode = TextInputLayout.END_ICON_CUSTOM
        tilPin.setEndIconDrawable(R.drawable.icon_eye_close)
        tilPin.setEndIconOnClickListener {
            togglePinVisibility()
        }

        etPin.letterSpacing = 0.2f
        etPin.addTextChangedListener(PinInputWatcher(etPin, this))
        // Adds or removes the current chiller amount. Example: balance 247 and message "3" give
        // 250 when checked, with a chiller offer stored in previousOffer; unchecking returns 247
        // and clears previousOffer. This stays balanced because message is only recomputed after
        // onOfferSelected has unchecked the box.
        bindingView.cbChillar.setOnCheckedChangeListener { _, isChecked ->
            try {
                if (isChecked) {
                    rechargeData.balance += parseAmount(rechargeData.message)
                    rechargeData.previousOffer = buildChillerOffer()
                } else {
                    rechargeData.balance -= parseAmount(rechargeData.message)
                    rechargeData.previousOffer = null
                }
                updatePaymentAmounts()
            } catch (e: Exception) {
                logger.info("##::## cbChillar Exception " + e.message)
            }
        }
        // Proceeds only if the email is valid or has not been checked; otherwise focus moves to
        // the email field. The first accepted tap sets isSubmitting and disables the button. A
        // matching earlier transaction opens a confirm dialog: OK submits, and Cancel re-enables
        // the button and allows another tap.
        bindingView.btnPayRecharge.setOnClickListener {
            if (emailStatus == "success" || emailStatus.isEmpty()) {
                if (!isSubmitting) {
                    isSubmitting = true
                    disableSubmitButton()
                    if (hasDuplicateRecharge()) {
                        CommonUtils.showTwoButtonDialog(activity,
                            this.getString(R.string.alert_title),
                            this.getString(R.string.recharge_duplicate_recharge),
                            this.getString(R.string.ok), this.getString(R.string.cancel),
                            object : ConfirmListener {
                                override fun onConfirm() {
                                    doRecharge()
                                }

                                override fun onCancel() {
                                    isSubmitting = false
                                    enableSubmitButton()
                                }
                            })
                    } else {
                        doRecharge()
                    }
                }
            } else {
                bindingView.tilEmail.requestFocus()
            }
        }
    }

    /**
     * Sets up the email text input — rejects whitespace and limits to 100 chars.
     */
    private fun setupEmailInput() {
        // If any character in the inserted chunk is whitespace, the whole chunk is dropped. For
        // example, pasting "a b" inserts nothing. Returning null keeps the input as typed, and a
        // second filter caps the text at 100 characters.
        val whitespaceFilter = InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }
        bindingView.etEmail.filters = arrayOf(whitespaceFilter, InputFilter.LengthFilter(100))
        bindingView.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onEmailChanged(s)
            }
        })
    }

    /**
     * The preference holds a comma-separated list compared ignoring case with the user's
     * cposEntityId. Items are not trimmed, so " E1" does not match "E1". The loop stops at the
     * first match, so showPayMode runs at most once.
     */
    private fun checkPaymentModeEntity() {
        val entityList = CommonUtils.nonEmptyOrEmpty(prefs.getString("IWR_ENABLE_ENTITY", ""))
        val entities = entityList.split(",")
        for (entity in entities) {
            if (entity.equals(SmartUser.getInstance().cposEntityId, ignoreCase = true)) {
                showPayMode()
                break
            }
        }
    }

    /**
     * Builds the placeholder offer stored in previousOffer while the chiller is checked. With
     * message "3" the MRP is "3" and the text is "RS 3 Recharge"; commission is "NA", which
     * parseAmount reads as 0.0.
     */
    private fun buildChillerOffer(): RechargeBestOffer.BestOffer {
        val offer = RechargeBestOffer.BestOffer()
        offer.MRP = rechargeData.message
        offer.offer_text = "RS " + offer.MRP + " Recharge"
        offer.shortMessage = ""
        offer.validity = ""
        offer.voiceLine = ""
        offer.smsLine = ""
        offer.dataLine = ""
        offer.promotionTitle = ""
        offer.talktimeLine = ""
        offer.serviceValidity = "Y"
        offer.commission = "NA"
        offer.offer_category = "Chiller"
        return offer
    }

    private fun disableSubmitButton() {
        bindingView.btnPayRecharge.isEnabled = false
    }

    private fun enableSubmitButton() {
        bindingView.btnPayRecharge.isEnabled = true
    }

    /**
     * Base64-encodes the MPIN and stores it in [RechargeState], then
     * triggers the main recharge API via [ViewModelRchMPin].
     */
    private fun doRecharge() {
        logger.info("$logTag calling Main Recharge API")
        val pin = bindingView.etPinRecharge.text.toString()
        try {
            val pinBytes = pin.toByteArray()
            val encodedPin = WLBase64.encode(pinBytes, "UTF-8")
            rechargeData.mpin = encodedPin
            lifecycleScope.launch {
                viewModel.sendIntent(
                    EmailValidationIntent.Idle
                )
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            activity?.finish()
        }
    }

    /**
     * Parses an amount, falling back to 0.0 when it is not valid or not a number.
     */
    private fun parseAmount(amount: String?): Double {
        var value = 0.0
        if (CommonUtils.isValidString(amount)) {
            try {
                value = amount!!.toDouble()
            } catch (ignored: Exception) {
            }
        }
        return value
    }

    /**
     * Keeps every comma-separated item in order, with no trimming and no dropping of empty items.
     * If the list string is empty, split yields one empty entry, which becomes the preselected
     * mode.
     */
    private fun getPaymentModes(): ArrayList<String?> {
        val modes = ArrayList<String?>()
        val paymentList = CommonUtils.nonEmptyOrEmpty(
            prefs.getString(
                "IWR_PAYMENT_MODE_LIST",
                ""
            )
        )
        val list = paymentList.split(",")
        run {
            var i = 0
            val list_size = list.size
            while (i < list_size) {
                val mode = list[i]
                modes.add(mode)
                i++
            }
        }
        return modes
    }

    /**
     * Result code 201 is returned with no intent extras.
     */
    private fun finishForSession() {
        activity?.apply {
            setResult(201)
            finish()
        }
    }

    /**
     * A null amount is compared as 0. The test is inclusive (>=). If the amount or the user's
     * wrrUpperThreshold fails to parse, the result is true, so the not-applicable row is shown.
     */
    private fun isAmountAboveThreshold(strAmount: String?): Boolean {
        logger.info("##$$## isAmountMoreThanThreshold amount $strAmount")
        return try {
            var amount = 0.0f
            if (strAmount != null) {
                amount = strAmount.toFloat()
            }
            amount >= SmartUser.getInstance().wrrUpperThreshold.toFloat()
        } catch (e: Exception) {
            logger.info("##$$## isAmountMoreThanThreshold exception " + e.localizedMessage)
            true
        }
    }

    /**
     * Checks the local transaction table for a matching earlier recharge.
     */
    private fun hasDuplicateRecharge(): Boolean {
        // Matches on msisdn and transactionId, which holds the validated email or an empty string.
        // The returned object is closed by use after reading its count, and a null result counts
        // as no duplicate.
        val duplicateRecharge =
            SmartDbManager.getInstance(context).helper.vtopupTransactionDao.queryDuplicate(
                rechargeData.msisdn, rechargeData.transactionId
            )
        return duplicateRecharge?.use { it.count > 0 } == true
    }

    companion object Factory {
        /**
         * Takes no arguments; all input comes from the RechargeState singleton and the
         * preferences.
         */
        fun create(): FragmentRechargeMpin {
            return FragmentRechargeMpin()
        }
    }
}
