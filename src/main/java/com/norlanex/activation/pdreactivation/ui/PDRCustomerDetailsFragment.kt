/*
 * Shows a deactivated customer's masked profile for PDR reactivation and decides, on Next, whether
 * the flow may continue to transferor details. onAttach keeps the host as a NavigationListener,
 * onCreateView inflates the binding, and initViews wires the button and fills the fields from
 * TOOSession's deactiveCustProfileData. The Next click tags ActivationSession as PDR, compares any
 * premium amount with SmartUser's POS balance, then navigates directly, shows an info dialog
 * first, or shows an insufficient-balance dialog that goes back. All state is shared through the
 * ActivationSession, TOOSession and SmartUser singletons.
 */
package com.norlanex.activation.pdreactivation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlanex.activation.R
import com.norlanex.activation.databinding.CustomerDetailsPdrBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.ui.transferordetails.TransferorsDetailsFragment
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import org.apache.log4j.Logger

class PDRCustomerDetailsFragment : BaseFragment(), View.OnClickListener {

    companion object {
        val tag: String = PDRCustomerDetailsFragment::class.java.simpleName

        fun newInstance() = PDRCustomerDetailsFragment()
    }

    private lateinit var binding: CustomerDetailsPdrBinding
    private val logger = Logger.getLogger(PDRCustomerDetailsFragment::class.java.simpleName)
    private val tooSession by lazy { TOOSession.getInstance() }
    private lateinit var iModuleCommunicator: NavigationListener
    /**
     * Also used as a sentinel: buildImportantInfoMessage returns it when no important-info dialog
     * should be shown.
     */
    private val notAvailableValue = "NA"
    private val placeholderValue = "-"
    private val smartUser = SmartUser.getInstance()

    override fun onClick(v: View?) {
        when (v) {
            binding.btnNext -> proceedWithBalanceCheck()
        }
    }

    /**
     * Premium numbers need premiumAmount <= posBalance; for example, an amount of "500" against a
     * balance of 450 fails and shows the recharge dialog. Non-premium numbers always pass. Any
     * exception, such as a null profile, is only logged, so the click then does nothing visible.
     */
    private fun proceedWithBalanceCheck() {
        try {
            val actSession = ActivationSession.getInstance().apply {
                connectionType = ConnectionType.PDR.value
            }
            val custProfileData = tooSession.deactiveCustProfileData
            var isBalanceValid = false

            // The elvis fallback treats a null isPremium as non-premium here.
            if ((custProfileData.isPremium ?: "").startsWith("Y", ignoreCase = true)) {
                logger.info("Premium number checking POS balance")
                val pAmount = CommonUtils.parseDoubleSafe(custProfileData.premiumAmount)
                val posBal = SmartUser.getInstance().posBalance
                isBalanceValid = pAmount <= posBal
                logger.info("premiumAmount $pAmount")
                logger.info("posBalance $posBal")
                actSession.isPrime = "Y"
                // The session keeps the raw premiumAmount string, not the parsed value compared
                // above.
                actSession.price = custProfileData.premiumAmount
            } else {
                actSession.isPrime = "N"
                isBalanceValid = true
            }
            logger.info("isValidBalance $isBalanceValid")

            if (isBalanceValid) {
                val importantInfoMsg = buildImportantInfoMessage(custProfileData)
                // An "NA" result skips the dialog and goes straight to the transferor screen.
                if (importantInfoMsg == notAvailableValue) {
                    navigateToTransferors()
                } else {
                    val tn = childFragmentManager.beginTransaction()
                    val customDialog = createCustomDialog(
                        tn,
                        getString(R.string.important_info_pdr),
                        importantInfoMsg,
                        R.drawable.ic_important_info_pdr,
                        "continue"
                    )
                    customDialog.setPositiveCallback { navigateToTransferors() }
                }
            } else {
                val tn = childFragmentManager.beginTransaction()
                val customDialog = createCustomDialog(
                    tn,
                    getString(R.string.pdr_text_insufficient_balance),
                    getString(R.string.pdr_text_recharge_etop),
                    R.drawable.ic_low_balance_alert_pdr,
                    getString(R.string.pdr_add_etopup_balance)
                )
                // Both the positive and cross actions leave this screen, so an insufficient
                // balance never reaches the transferor step.
                customDialog.setPositiveCallback {
                    iModuleCommunicator.goBack()
                }
                customDialog.setCrossCallback {
                    iModuleCommunicator.goBack()
                }
            }
        } catch (e: Exception) {
            logger.info("#:: Exception while showing pdr important info bottomSheetDialog")
        }
    }

    /**
     * Equal values count as sufficient; for example, a configured price of 300 and a premium
     * amount of 300 give true.
     */
    private fun isPremiumAmountSufficient(data: DeactiveCustProfileData): Boolean {
        val premPrice = CommonUtils.parseDoubleSafe(smartUser.pdrPremiumNumberPrice)
        val premAmount = CommonUtils.parseDoubleSafe(data.premiumAmount)
        return premAmount >= premPrice
    }

    private fun navigateToTransferors() {
        // The process-started flag is set before the next fragment is added and put on the back
        // stack.
        ActivationSession.getInstance().isProcessStarted = true
        addFragment(
            R.id.content_main_db,
            TransferorsDetailsFragment.newInstance(),
            true,
            TransferorsDetailsFragment.getTag()
        )
    }

    /**
     * Picks the message by case: postpaid and premium gives the base text plus " and " plus the
     * premium text; non-postpaid premium with enough premium amount gives the premium text only;
     * any other non-postpaid case gives "NA"; postpaid non-premium keeps the base text. Unlike the
     * check above, isPremium is read here without a null fallback.
     */
    private fun buildImportantInfoMessage(customerData: DeactiveCustProfileData): String {
        var msg = getString(R.string.important_info_details_pdr)
        val msgPremNum = getString(R.string.pdr_aler_msg_premium_balance_deduction)
        if (customerData.segment.equals("POSTPAID", ignoreCase = true) &&
            customerData.isPremium.startsWith("Y", ignoreCase = true)) {
            msg = "$msg and $msgPremNum"
        } else if (customerData.isPremium.startsWith("Y", ignoreCase = true) &&
            isPremiumAmountSufficient(customerData)) {
            msg = msgPremNum
        } else if (!customerData.segment.equals("POSTPAID", ignoreCase = true)) {
            msg = notAvailableValue
        }
        return msg
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NavigationListener; otherwise this cast throws
        // ClassCastException.
        iModuleCommunicator = context as NavigationListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomerDetailsPdrBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    /**
     * Relies on binding already being inflated in onCreateView.
     */
    override fun initViews(view: View?) {
        binding.btnNext.setOnClickListener(this)
        bindCustomerData()
    }

    private fun bindCustomerData() {
        val data = tooSession.deactiveCustProfileData
        // When there is no profile data, the fields keep their layout defaults.
        data?.let {
            binding.mobileNumberText.text = it.customerMsisdn
            binding.etFirstName.setText(asterisksOrPlaceHolderIfEmpty(it.firstName))
            binding.etLastName.setText(asterisksOrPlaceHolderIfEmpty(it.lastName))
            binding.etFatherName.setText(asterisksOrPlaceHolderIfEmpty(it.fatherHusbandName))
            // The date is reformatted before masking; a null dob is logged and then masked, which
            // falls back to the placeholder if masking gives no valid string.
            binding.etDob.setText(asterisksOrPlaceHolderIfEmpty(formatDateOfBirth(it.dob)))
        }
    }

    private fun formatDateOfBirth(dob: String?): String? {
        return dob?.let {
            DateUtils.reformatDate("dd-mm-yyyy", "dd/mm/yyyy", it)
        } ?: run {
            logger.info("Customer Date of birth from server is null")
            null
        }
    }

    /**
     * Masks the value with CommonUtils and shows "-" whenever isValidString rejects the masked
     * result.
     */
    private fun asterisksOrPlaceHolderIfEmpty(value: String?): String {
        val asteriskString = CommonUtils.maskString(value)
        return if (CommonUtils.isValidString(asteriskString)) asteriskString else placeholderValue
    }

    fun initializeListener() {
        // not used
    }
}
