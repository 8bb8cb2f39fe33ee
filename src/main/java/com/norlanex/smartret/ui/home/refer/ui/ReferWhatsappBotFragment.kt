/*
 * Lets the retailer enter or pick a customer number and send the WhatsApp bot referral through the
 * view model shared with the host activity. Text length gates the send button, and onClick
 * requires exactly ten digits. Observers relay the loading state, the server response and any
 * contact picks tagged for this tab.
 */
package com.norlanex.smartret.ui.home.refer.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.norlanex.activation.voda.util.disable
import com.norlanex.activation.voda.util.enable
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.ReferWhatsappBotBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The "whatsappbot" tab of ViAppReferActivity: sends the customer the WhatsApp bot link
 * ("WA-Bot", answered with the WhatsApp text). The host must be a ViAppReferActivity.
 */
@AndroidEntryPoint
class ReferWhatsappBotFragment : Hilt_ReferWhatsappBotFragment(), View.OnClickListener {
    companion object {
        fun newInstance() = ReferWhatsappBotFragment()
    }

    /**
     * activityViewModels scopes the view model to the host activity, so every fragment of that
     * activity that asks for it gets the same instance and the same LiveData values.
     */
    private val viewModel: ViAppReferViewModel by activityViewModels()
    private lateinit var binding: ReferWhatsappBotBinding
    private lateinit var viAppReferActivity: ViAppReferActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReferWhatsappBotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host is any other activity, so the failure
        // happens at attach rather than on the first click.
        viAppReferActivity = context as ViAppReferActivity
    }

    override fun initViews7(view: View) {
        binding.layoutStepsToRefer.etCustNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only the length is checked here: 10 or more characters enable the button. An
                // 11-character or non-digit entry still enables it and is then rejected by
                // isValidMsisdn in onClick.
                if ((editable?.length ?: 0) >= 10) binding.layoutStepsToRefer.btSendMessage.enable()
                else binding.layoutStepsToRefer.btSendMessage.disable()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.layoutStepsToRefer.tiCustNo.setEndIconOnClickListener {
            viAppReferActivity.onContactTabSelected("whatsappbot")
        }
        binding.layoutStepsToRefer.btSendMessage.setOnClickListener(this)
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it == true) showLoading() else hideLoading()
        }
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            viAppReferActivity.showReferralResponse(it, binding.layoutStepsToRefer.etCustNo.text.toString())
        }
        viewModel.contactLiveData.observe(viewLifecycleOwner) { pair ->
            if (pair.second == "whatsappbot") {
                binding.layoutStepsToRefer.etCustNo.text?.clear()
                if (isValidMsisdn(pair.first)) binding.layoutStepsToRefer.etCustNo.setText(pair.first)
            }
        }
    }

    /**
     * True only for exactly ten digits: "9876543210" passes, "+919876543210" fails on length, and
     * "98765 4321" fails on the space.
     */
    private fun isValidMsisdn(number: String?): Boolean =
        number != null && number.length == 10 && TextUtils.isDigitsOnly(number)

    override fun onClick(view: View) {
        val number = binding.layoutStepsToRefer.etCustNo.text.toString()
        if (isValidMsisdn(number)) {
            binding.layoutStepsToRefer.tiCustNo.error = null
            viewModel.sendReferMessageService(number, "WA-Bot")
        } else {
            binding.layoutStepsToRefer.tiCustNo.error = getString(R.string.msg_enter_valid_msisdn)
        }
    }
}
