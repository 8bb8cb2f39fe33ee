/*
 * Lets the user look up a deactivated number by its 10-digit msisdn, lists the numbers tied to the
 * logged-in user and routes a chosen number into the reactivation details screen. initViews sets
 * up the empty view and input, then registers the view model observers, and about a second later
 * asks the view model for the login user's list. Results come back only through LiveData: list
 * intents fill the adapter or show the empty state, dialogs confirm adding or proceeding, and
 * ProceedWithPDR stores the profile in TOOSession before the details fragment replaces this one.
 * Every view method reads the binding set in onCreateView.
 */
package com.norlanex.activation.pdreactivation.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.norlanex.activation.R
import com.norlanex.activation.databinding.PdrNumberListBinding
import com.norlanex.activation.pdreactivation.data.intent.PDReactivationIntent
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.common.view.common.ViewVisibilityHelper.hide
import com.norlanex.common.view.common.ViewVisibilityHelper.show
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.isValidString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class PDRNumberListFragment : PdrNumberListFragmentBase() {
    private val logger: Logger = Logger.getLogger(PDRNumberListFragment::class.java.canonicalName)
    private lateinit var binding: PdrNumberListBinding
    /**
     * Scoped to this fragment, so the same view model and its LiveData outlive view recreation
     * within the fragment.
     */
    private val viewModel by viewModels<PDRNumberListViewModel>()
    val smartUser: SmartUser = SmartUser.getInstance()
    private val tooSession by lazy { TOOSession.getInstance() }

    /**
     * Built with the fragment, not the view, so its items persist across view recreation; row
     * clicks go to onAdapterItemClicked.
     */
    private val mAdapter: DeactivatedNumbersAdapter =
        DeactivatedNumbersAdapter(::onAdapterItemClicked)


    companion object {
        fun newInstance(): PDRNumberListFragment {
            return PDRNumberListFragment()
        }
    }

    /**
     * The fetch started by initialViewPerformState waits one second in a coroutine, so the
     * observers registered next are already in place when results arrive.
     */
    override fun initViews(view: View) {
        initialViewPerformState()
        bindSearchInput()
        initiateResultObserver()
    }

    /**
     * The action bar title is set only while isFragmentActive holds.
     */
    override fun onInitialize() {
        if (isFragmentActive) {
            baseActivity.setActionBarTitle("PD reactivation", ActionBarIcon.BACK)
        }
    }

    private fun initiateResultObserver() {
        with(viewModel) {
            loadingLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            intentLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is PDReactivationIntent.CheckedNumberList -> {
                        // The pull-to-refresh spinner started in initialViewPerformState or by a
                        // swipe is stopped on every list result, empty or not.
                        binding.swipeRefreshLayout.isRefreshing = false
                        if (it.data.isEmpty()) {
                            showEmptyState()
                            // An empty list with a message other than viewModel.blank is also
                            // reported through onError; an empty list with the blank value only
                            // shows the empty state.
                            if (it.msg != viewModel.blank) {
                                onError(it.msg)
                            }
                        } else {
                            showResultList()
                            // Replaces the adapter contents with a mutable copy of the received
                            // list.
                            this@PDRNumberListFragment.mAdapter.updateItems(it.data.toMutableList())
                        }

                    }

                    is PDReactivationIntent.AddToListing -> {
                        // After the user confirms, resetSearchResult clears the search field and
                        // appends the found number to the list.
                        CommonUtils.showCustomDialogueFragment(
                            parentFragmentManager.beginTransaction(),
                            getString(R.string.number_available_pdr),
                            getString(R.string.number_available_details_pdr),
                            R.drawable.ic_number_available_pdr,
                            "manage other requests"
                        ).setPositiveCallback { resetSearchResult(it) }
                    }

                    is PDReactivationIntent.ProceedWithPDR -> {
                        // When isNonPoiVerified is true, the user must accept the alert before the
                        // details open. Otherwise they open straight away.
                        if (tooSession.isNonPoiVerified()) {
                            CommonUtils.showCustomDialogueFragment(
                                parentFragmentManager.beginTransaction(),
                                getString(R.string.alert),
                                getString(R.string.pdr_term_cell_alert_message),
                                R.drawable.ic_number_available_pdr,
                                "ok"
                            ).setPositiveCallback { openCustomerDetails(it.data) }
                        } else {
                            openCustomerDetails(it.data)
                        }
                    }
                }
            }
            // Drives the shimmer placeholder that stands in for the help card while the list
            // loads.
            premiumListLoadingLiveData.observe(viewLifecycleOwner) {
                applyLoadingShimmer(it)
            }
            messageLiveData.observe(viewLifecycleOwner) {
                // Null messages are ignored.
                it?.let { message -> showErrorMessage(message) }
            }
            numberListLiveData.observe(viewLifecycleOwner) {
                showInfoMessage(it)
            }
            failureLiveData.observe(viewLifecycleOwner) {
                // Failure values open a dialog, not the inline error row.
                showUnableToReactivateDialog(it)
            }
            exceptionMessageLiveData.observe(viewLifecycleOwner) {
                onError(it)
            }
        }
    }

    /**
     * Dialog whose positive button only dismisses it; dismissAllowingStateLoss lets this run even
     * after the activity state has been saved.
     */
    private fun showUnableToReactivateDialog(message: String?) {
        CommonUtils.showCustomDialogueFragment(
            parentFragmentManager.beginTransaction(),
            getString(R.string.unable_to_reactivate_no_pdr),
            message,
            R.drawable.ic_info_not_available_pdr,
            "go back to home",
        ).apply {
            setPositiveCallback {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun applyLoadingShimmer(show: Boolean) {
        // The shimmer and the help card are shown alternately: one is visible while the other is
        // gone.
        if (show) {
            with(binding.shimmerLayout) {
                startShimmer()
                visibility = View.VISIBLE
            }
            with(binding) {
                cvHelpAndSupport.visibility = View.GONE
            }
        } else {
            with(binding.shimmerLayout) {
                stopShimmer()
                visibility = View.GONE
            }
            with(binding) {
                cvHelpAndSupport.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shares the error row with showErrorMessage but uses the info icon and mid-black text, and
     * leaves the input hint colour unchanged.
     */
    private fun showInfoMessage(msg: String) {
        with(binding) {
            llErrorMsgHolder.show()
            ivErrorIcon.setImageResource(R.drawable.info)
            val color = ContextCompat.getColor(tvErrorMsg.context, R.color.colorMidBlack)
            tvErrorMsg.setTextColor(color)
            tvErrorMsg.text = msg
        }
    }

    private fun resetSearchResult(it: PDReactivationIntent) {
        with(binding) {
            // Clearing the text fires afterTextChanged with an empty string, which hides the error
            // row and removes the search end icon.
            etMsisdn.setText("")
            showResultList()
            // The cast throws ClassCastException if any intent other than AddToListing is passed
            // in.
            this@PDRNumberListFragment.mAdapter.addItem((it as PDReactivationIntent.AddToListing).data)
        }
    }

    /**
     * Profile, msisdn and transferor name are written to TOOSession before the details fragment
     * replaces this one in content_main_db.
     */
    private fun openCustomerDetails(data: DeactiveCustProfileData) {
        tooSession.setDeactiveCustProfileData(data)
        tooSession.setCustomerMsisdn(data.customerMsisdn)
        setCustomerName(data)
        replaceFragment(
            R.id.content_main_db,
            PDRCustomerDetailsFragment.newInstance(),
            PDRCustomerDetailsFragment.tag
        )
    }

    /**
     * showEmptyState and showResultList toggle the list and the no-number panel so exactly one of
     * them is visible.
     */
    private fun showEmptyState() {
        with(binding) {
            rvSearchedNumberList.hide()
            llNoAvailableNumber.show()
        }
    }

    private fun showResultList() {
        with(binding) {
            rvSearchedNumberList.show()
            llNoAvailableNumber.hide()
        }
    }

    private fun bindSearchInput() {
        with(binding) {
            etMsisdn.addTextChangedListener(object : TextWatcher {
                // Runs on every edit. A valid number different from the login number turns the end
                // icon into a search button, and a fetch happens only when that icon is tapped.
                // With a 10-digit number equal to the login number, the error is shown instead.
                // With 9 digits, the icon is removed.
                override fun afterTextChanged(s: Editable?) {
                    resetErrorMessage()
                    val msisdn = s.toString()
                    if (msisdn.isValidMsisdn()) {
                        if (smartUser.loginMsisdnNumber != msisdn) {
                            tilMobileNumber.endIconMode = END_ICON_CUSTOM
                            tilMobileNumber.setEndIconTintList(ContextCompat.getColorStateList(
                                baseActivity,
                                R.color.colorDeepBlack
                            ))
                            tilMobileNumber.setEndIconDrawable(R.drawable.icon_pdr_circle_arrow)
                            // Each valid edit installs a new listener that captures that edit's
                            // msisdn, so the tap always searches the text shown at the last valid
                            // edit.
                            tilMobileNumber.setEndIconOnClickListener {
                                resetErrorMessage()
                                CommonUtils.hideKeyboard(tilMobileNumber, baseActivity)
                                viewModel.fetchDeactivateCustProfileData(msisdn)
                            }
                        } else {
                            showErrorMessage(getString(R.string.login_and_pdr_num_should_not_be_same))
                        }
                    } else {
                        // Removing the icon also removes the only way to start a search until the
                        // number is valid again.
                        tilMobileNumber.endIconMode = END_ICON_NONE
                        tilMobileNumber.endIconDrawable = null
                    }
                }

                // TextWatcher requires this method; nothing is done before the change.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // TextWatcher requires this method; all handling is in afterTextChanged.
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
            // A swipe reloads the list for the login number; the spinner stops when the next
            // CheckedNumberList arrives.
            swipeRefreshLayout.setOnRefreshListener { viewModel.fetchPremiumNumberList(smartUser.loginMsisdnNumber) }
        }
    }

    /**
     * Churn reason data is stored before the inventory update is requested; the outcome arrives
     * later through the observers.
     */
    private fun onAdapterItemClicked(data: DeactiveCustProfileData) {
        logger.info("onAdapterItemClicked customer no selected for PDR is ${data.customerMsisdn}")
        viewModel.storeChurnReasonData(data)
        viewModel.updatePdInventory(data)
    }

    private fun String.isValidMsisdn(): Boolean {
        // Only length and blankness are checked here, and other content rules are left to
        // isValidString. Because length must be 10, the empty check can never be what fails; ten
        // spaces fail only on isBlank.
        return this.isValidString() && this.length == 10 && !this.isBlank()
                && this.isNotEmpty()
    }

    /**
     * Undoes the red styling from showErrorMessage by hiding the row and resetting the hint to
     * deep grey.
     */
    private fun resetErrorMessage() {
        with(binding) {
            llErrorMsgHolder.hide()
            val color = ContextCompat.getColor(tvErrorMsg.context, R.color.colorDeepGrey)
            // A single empty state set matches every view state, so the hint is grey whether or
            // not the field is focused.
            val myList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))
            tilMobileNumber.setHintTextColor(myList)
        }
    }

    /**
     * Builds the transferor name with single spaces, adding the middle name only if it passes
     * isValidString. For example, first "A", middle "", last "B" gives "A B", and trim drops edge
     * spaces when first or last name is empty.
     */
    private fun setCustomerName(data: DeactiveCustProfileData) {
        val name = StringBuilder()
        if (data.middleName.isValidString()) {
            name.append(data.firstName).append(" ")
                .append(data.middleName).append(" ")
                .append(data.lastName)
        } else {
            name.append(data.firstName).append(" ")
                .append(data.lastName)
        }
        tooSession.setTransferorName(name.trim().toString())
        logger.info(tooSession.nonPoiBackName)
    }

    /**
     * The coroutine runs in the view lifecycle scope, so it is cancelled if the view is destroyed
     * during the one-second delay; the returned Job is not used by initViews.
     */
    private fun initialViewPerformState(): Job {
        with(binding) {
            showEmptyState()
            rvSearchedNumberList.adapter = mAdapter
            etMsisdn.letterSpacing = 0.3F
            // The 10-character limit matches the exact length isValidMsisdn requires, so typing
            // can never overshoot a valid number.
            etMsisdn.filters = arrayOf(InputFilter.LengthFilter(10))
        }
        return viewLifecycleOwner.lifecycleScope.launch {
            with(binding) {
                swipeRefreshLayout.isRefreshing = true
                delay(1000)
                viewModel.fetchPremiumNumberList(smartUser.loginMsisdnNumber)
            }
        }
    }

    /**
     * Colours the icon, the message and the input hint deep red; resetErrorMessage restores the
     * hint colour.
     */
    private fun showErrorMessage(message: String) {
        with(binding) {
            llErrorMsgHolder.show()
            ivErrorIcon.setImageResource(R.drawable.ic__error_red)
            val color = ContextCompat.getColor(tvErrorMsg.context, R.color.colorDeepRed)
            tvErrorMsg.setTextColor(color)
            val myList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))
            tilMobileNumber.setHintTextColor(myList)
            tvErrorMsg.text = message
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and assigned only here, so the view methods above assume this
        // has already run.
        binding = PdrNumberListBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Only delegates to super; the binding reference is not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
