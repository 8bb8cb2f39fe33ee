/*
 * Lets the user type or pick a customer number and send a referral request with the code "MVA"
 * through ViAppReferViewModel. The view model is shared with the host ViAppReferActivity. A
 * contact picked there comes back on contactLiveData tagged "viapp", and the send result on
 * messageLiveData is passed back to the activity. initViews7 writes to the binding, so it only
 * works after onCreateView has set it; it wires the text watcher, the contact icon, the button and
 * then the observers.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.norlanex.activation.voda.util.disable
import com.norlanex.activation.voda.util.enable
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.ReferViAppBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReferViAppFragment : Hilt_ReferViAppFragment(), View.OnClickListener {

    /**
     * Scoped to the host activity, so this fragment, ReferViMtvFragment and the activity share one
     * instance while in the same activity.
     */
    private val viewModel: ViAppReferViewModel by activityViewModels()
    private lateinit var binding: ReferViAppBinding
    private lateinit var viAppReferActivity: ViAppReferActivity

    companion object {
        /**
         * Method to get instance of ReferViAppFragment
         */
        fun newInstance() = ReferViAppFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReferViAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException under any other host, so this fragment can only be
        // used inside ViAppReferActivity.
        viAppReferActivity = context as ViAppReferActivity
    }
    /**
     * Method initializing the views with default data
     */
    override fun initViews7(view: View) {
        binding.layoutStepsToRefer.tvReferStepOne.text = getString(R.string.vi_app_sent)
        binding.layoutStepsToRefer.tvReferStepTwo.text =
            getString(R.string.ask_cust_to_download_register)
        // Call setup input listeners to validate the number entered
        setupInputListeners()
        observeViewModel()
    }

    /**
     * Method setting up the input validations on [binding.etCustNo]
     */
    private fun setupInputListeners() {
        // While the field is empty, the contact-book end icon is shown, and typing removes it, so
        // contacts can only be opened from an empty field.
        binding.layoutStepsToRefer.etCustNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.toString().isNotEmpty()) {
                        binding.layoutStepsToRefer.tiCustNo.endIconDrawable = null

                        // The button is enabled by length alone; digits and exact length are
                        // checked in onClick, so an 11-character entry enables the button but is
                        // rejected on tap.
                        if (it.length >= 10) {
                            CommonUtils.hideKeyboard(view, baseActivity)
                            binding.layoutStepsToRefer.btSendMessage.enable()
                        } else binding.layoutStepsToRefer.btSendMessage.disable()
                    } else binding.layoutStepsToRefer.tiCustNo.endIconDrawable =
                        ContextCompat.getDrawable(baseActivity, R.drawable.ic_contact_book)

                } ?: binding.layoutStepsToRefer.btSendMessage.disable()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // Contact open handling
        binding.layoutStepsToRefer.tiCustNo.setEndIconOnClickListener {
            // The tag must equal the one applyPrefilledNumber accepts; the chosen number arrives
            // later through contactLiveData, not here.
            viAppReferActivity.onContactTabSelected("viapp")
        }
        binding.layoutStepsToRefer.btSendMessage.setOnClickListener(this)
    }

    /**
     * Method observing the view model data
     */
    private fun observeViewModel() {
        // Both null and false hide the loader.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            when (it) {
                true -> this.showLoading()
                else -> this.hideLoading()
            }
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            // The field is read when the result arrives, so the number sent to the activity is
            // whatever the field holds at that moment.
            viAppReferActivity.showReferralResponse(it, binding.layoutStepsToRefer.etCustNo.text.toString())
        }

        viewModel.contactLiveData.observe(viewLifecycleOwner) { applyPrefilledNumber(it) }
    }

    /**
     * Method setting prefilled number for refer
     * @param pair, pair of phone & type
     */
    private fun applyPrefilledNumber(pair: Pair<String?, String>) {
        when (pair.second) {
            "viapp" -> {
                // Clearing first means a rejected contact, such as a 12-character number, leaves
                // the field empty and brings back the contact icon. A valid one goes through
                // setText, and the watcher then enables the button.
                binding.layoutStepsToRefer.etCustNo.text?.clear()
                if (pair.first?.isValidMsisdn() == true)
                    binding.layoutStepsToRefer.etCustNo.setText(pair.first)
            }
        }
    }

    /**
     * A valid number has exactly 10 digits
     */
    private fun String?.isValidMsisdn(): Boolean =
        this != null && length == 10 && TextUtils.isDigitsOnly(this)

    override fun onClick(view: View) {
        when (view) {
            binding.layoutStepsToRefer.btSendMessage -> {
                // For example, "0123456789" passes, while "012345678" or "01234-6789" show the
                // message; an error icon of 0 leaves the error without an icon.
                if (binding.layoutStepsToRefer.etCustNo.text.toString().isValidMsisdn()) {
                    binding.layoutStepsToRefer.tiCustNo.error = null
                    viewModel.sendReferMessageService(binding.layoutStepsToRefer.etCustNo.text.toString(), "MVA")
                } else {
                    binding.layoutStepsToRefer.tiCustNo.error =
                        getString(R.string.msg_enter_valid_msisdn)
                    binding.layoutStepsToRefer.tiCustNo.setErrorIconDrawable(0)
                }
            }
        }
    }

    override fun onInitialize2() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
