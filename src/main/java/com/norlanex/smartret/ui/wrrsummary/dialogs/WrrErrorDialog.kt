/*
 * Shows a dialog whose icon, title and description are chosen by a WRR error code. The dialog is
 * built through create, which stores the code, the message and optional transaction data as
 * arguments. onCreate reads these into fields, and initViews uses them to set the button handlers
 * and fill the content. For code WRR_1011 the main button becomes a recharge button: it posts a
 * fragment result under RECHARGE_NOW that carries the transaction data, then dismisses the dialog.
 * Every description ends with " -" and the code.
 */
package com.norlanex.smartret.ui.wrrsummary.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.norlanex.core.base.BaseDialogFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.LayoutWrrDialogBinding
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData

class WrrErrorDialog : BaseDialogFragment() {
    private lateinit var binding: LayoutWrrDialogBinding
    /**
     * These fields are null until onCreate copies them from the arguments, and they stay null if
     * the arguments or their keys are missing.
     */
    private var errorCode: String? = null
    private var errorMessage: String? = null
    private var transactionData: AppTransactionData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all three fields stay null, so populateErrorContent takes its else
        // branch.
        arguments?.let {
            errorCode = it.getString(ARG_ERROR_CODE)
            errorMessage = it.getString(ARG_ERROR_MESSAGE)
            transactionData = it.getParcelable(ARG_APP_TRANSACTION_DATA)
        }
    }

    override fun onInitialize() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment. Because binding is lateinit,
        // initViews and the click listeners must not run before this line.
        binding = LayoutWrrDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        // Make dialog background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set dialog style
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        // Listeners are set before the content, and the WRR_1011 block below then replaces the
        // button label that the layout provides.
        setupClickListeners()
        populateErrorContent()

        // Apply custom config for Recharge Now button
        if (errorCode.equals("WRR_1011")){
            // String?.equals accepts a null receiver and returns false, so a missing code keeps
            // the default label.
            binding.btnGoBack.text = getString(R.string.btnRechargeNow)
            // Turning off all caps keeps the casing of the recharge string as written.
            binding.btnGoBack.isAllCaps = false
        }
    }

    private fun setupClickListeners() {
        binding.btnGoBack.setOnClickListener {
            // This uses the same check as initViews, so the recharge label and the recharge result
            // always go together.
            if (errorCode.equals("WRR_1011")){
                // The result goes to any listener registered for RECHARGE_NOW on this fragment
                // manager. If transactionData is null, the bundle is sent empty.
                setFragmentResult(
                    RECHARGE_NOW,
                    Bundle().apply {
                        transactionData?.let {
                            putParcelable(
                                ARG_APP_TRANSACTION_DATA,
                                it
                            )
                        }
                    }
                )
            }
            // The dialog is dismissed for every code, and for WRR_1011 only after the result has
            // been set.
            dialog?.dismiss()
        }
        // The close icon only dismisses and never posts a result, even for WRR_1011.
        binding.ivClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun populateErrorContent() {
        // The when matches 15 fixed codes. Any other code, including null, falls to else.
        when (errorCode) {
            "WRR_1001" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_exceeded_wrr_count)
                binding.tvErrorTitle.text = getString(R.string.exceeded_wrr_count)
                binding.tvErrorDescription.text = this.getString(R.string.daily_limit_error_msg)

            }

            "WRR_1002" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_exceeded_wrr_count)
                binding.tvErrorTitle.text = getString(R.string.exceeded_wrr_count)
                binding.tvErrorDescription.text = this.getString(R.string.weekly_limit_error_msg)
            }

            "WRR_1003" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_exceeded_wrr_count)
                binding.tvErrorTitle.text = getString(R.string.exceeded_wrr_count)
                binding.tvErrorDescription.text = this.getString(R.string.monthly_limit_error_msg)
            }

            "WRR_1004" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_exceeded_wrr_value)
                binding.tvErrorTitle.text = getString(R.string.exceeded_wrr_value)
                binding.tvErrorDescription.text =
                    this.getString(R.string.threshold_value_error_msg)
            }

            "WRR_1005" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_wrr_cannot_be_processed)
                binding.tvErrorTitle.text = getString(R.string.wrr_cannot_be_processed)
                binding.tvErrorDescription.text =
                    this.getString(R.string.activate_date_error_msg)
            }

            "WRR_1006" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                binding.tvErrorDescription.text =
                    getText(R.string.already_raised_error_msg)
            }

            "WRR_1007" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_time_limit)
                binding.tvErrorTitle.text = getString(R.string.time_limit_exceeded)
                // The threshold from SmartUser is inserted into the format string from resources,
                // so that string must contain a matching placeholder.
                binding.tvErrorDescription.text =
                    String.format(
                        getString(R.string.time_limit_excced_msg_desc),
                        SmartUser.getInstance().getWrrTimeThreshold()
                    )
            }
            "WRR_1008" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.msg_lower_amount)
                binding.tvErrorDescription.text =
                    getText(R.string.amount_less_than_threshold_error_msg)
            }
            "WRR_1009" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                binding.tvErrorDescription.text =
                    getText(R.string.amount_greater_than_threshold_error_msg)
            }
            "WRR_1010" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_wrr_cannot_be_processed)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                binding.tvErrorDescription.text =
                    getText(R.string.msg_activation_date_not_valid_on_old_no)
            }
            "WRR_1011" -> {
                binding.imgStatus.setImageResource(R.drawable.ic_wrr_cannot_be_processed)
                binding.tvErrorTitle.text = getString(R.string.msg_wrr_not_process)
                binding.tvErrorDescription.text =
                    getText(R.string.msg_recharge_now_with_amount)
            }
            "WRR_1012" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                binding.tvErrorDescription.text =
                    getText(R.string.error_msg_invalid_vi_msisdn)
            }
            "WRR_1013" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                binding.tvErrorDescription.text =
                    getText(R.string.error_msg_wrr_is_not_allowed_on_roaming_recharge)
            }
            "WRR_1014" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                binding.tvErrorDescription.text =
                    getText(R.string.error_msg_one_wrr_per_day_allow)
            }
            "WRR_1015" -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.msg_lower_amount)
                // WRR_1015 uses the lower-amount title but shows the caller's message instead of a
                // fixed resource string.
                binding.tvErrorDescription.text =
                    errorMessage.toString()
            }

            else -> {
                binding.imgStatus.setImageResource(R.drawable.icon_warning_wrr)
                binding.tvErrorTitle.text = getString(R.string.alert_title)
                // Because toString is called on a nullable String, a null message appears as the
                // text "null".
                binding.tvErrorDescription.text = errorMessage.toString()
            }
        }
        // This reads back whatever the branch set and appends the code. For example, WRR_1004 with
        // the threshold text "Limit reached" ends up as "Limit reached -WRR_1004".
        binding.tvErrorDescription.text = binding.tvErrorDescription.text.toString() + " -" + errorCode
    }

    companion object {
        /**
         * The argument keys are private because only create writes them and only onCreate reads
         * them.
         */
        private const val ARG_ERROR_CODE = "errorCode"
        private const val ARG_ERROR_MESSAGE = "errorMessage"
        private const val ARG_APP_TRANSACTION_DATA = "appTransactionData"
        /**
         * This key is public so that the host can register a fragment-result listener for the
         * recharge action.
         */
        const val RECHARGE_NOW = "rechargeNow"

        /**
         * errorCode is non-null here, while the message and data may be null. A null data value is
         * stored as null, so onCreate reads it back as null and the recharge result carries no
         * data.
         */
        fun create(
            errorCode: String,
            errorMessage: String?,
            data: AppTransactionData? = null
        ): WrrErrorDialog {
            return WrrErrorDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ERROR_CODE, errorCode)
                    putString(ARG_ERROR_MESSAGE, errorMessage)
                    putParcelable(ARG_APP_TRANSACTION_DATA, data)
                }
            }
        }
    }
}
