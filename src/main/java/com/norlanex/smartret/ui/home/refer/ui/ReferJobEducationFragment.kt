/*
 * Screen for one referral flow: the user enters or picks a customer number, and the fragment sends
 * a referral through a ViewModel shared with the host activity. It watches that ViewModel for
 * loading state, the referral response and picked contacts, and its "Know more" link opens a web
 * page. The host must be a ViAppReferActivity, because onAttach casts to it and the fragment calls
 * it to open contacts and show results. Sending is gated twice: the text watcher enables the
 * button by length, and onClick checks the number again before calling the ViewModel.
 */
package com.norlanex.smartret.ui.home.refer.ui

import android.content.Context
import android.content.Intent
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
import com.norlanex.common.view.util.WebUrlActivity
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.ReferJobEducationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReferJobEducationFragment : Hilt_ReferJobEducationFragment(), View.OnClickListener {

    /**
     * activityViewModels returns the activity-scoped instance, so contact picks and referral
     * results made elsewhere in the activity arrive through the same LiveData.
     */
    private val viewModel: ViAppReferViewModel by activityViewModels()

    private lateinit var binding: com.norlanex.smartret.databinding.ReferJobEducationBinding
    private lateinit var viAppReferActivity: ViAppReferActivity
    companion object Factory {
        fun create(): ReferJobEducationFragment = ReferJobEducationFragment()
    }


    private fun setupListeners() {
        binding.layoutStepsToRefer.etCustNo.addTextChangedListener(object :
            TextWatcher {
            // An empty field shows the contact-book icon; a non-empty one hides it and enables
            // sending only from 10 characters, so 9 characters keeps the button disabled.
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.toString().isNotEmpty()) {
                        binding.layoutStepsToRefer.tiCustNo.endIconDrawable = null
                        // Eleven or more characters also enable the button; the exact 10-digit
                        // check happens only in onClick.
                        if (it.length >= 10 ) {
                            CommonUtils.hideKeyboard(view, baseActivity)
                            binding.layoutStepsToRefer.btSendMessage.enable()
                        } else
                            binding.layoutStepsToRefer.btSendMessage.disable()
                    } else {
                        binding.layoutStepsToRefer.tiCustNo.endIconDrawable =
                            ContextCompat.getDrawable(
                                baseActivity,
                                R.drawable.ic_contact_book
                            )
                    }
                } ?: run {
                    // editable is null
                    binding.layoutStepsToRefer.btSendMessage.disable()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // The tag passed here is the same one prefillNumber checks, so only contacts picked from
        // this screen fill its field.
        binding.layoutStepsToRefer.tiCustNo.setEndIconOnClickListener {
            viAppReferActivity.onContactTabSelected("curatedexperience")
        }
        binding.layoutStepsToRefer.btSendMessage.setOnClickListener(this)
        binding.tvKnowMore.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // The response is passed on together with the number currently in the field.
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            viAppReferActivity.showReferralResponse(
                it,
                binding.layoutStepsToRefer.etCustNo.text.toString()
            )
        }
        viewModel.contactLiveData.observe(viewLifecycleOwner) {
            prefillNumber(it)
        }
    }

    private fun prefillNumber(result: Pair<String, String>) {
        // The field is cleared before validation, so a picked contact that is not a valid number
        // leaves it empty rather than keeping the old value.
        if (result.second == "curatedexperience") {
            binding.layoutStepsToRefer.etCustNo.text?.clear()
            if (isValidMsisdn(result.first)) {
                binding.layoutStepsToRefer.etCustNo.setText(result.first)
            }
        }
    }

    /**
     * Accepts exactly 10 characters, all digits; null gives false, and so does an 11-digit string
     * such as "12345678901".
     */
    private fun isValidMsisdn(csNo: String?): Boolean {
        csNo?.let {
            return it.length == 10 && TextUtils.isDigitsOnly(it)
        }
        return false
    }

    private fun openJobsWebPage() {
        Intent(baseActivity, WebUrlActivity::class.java).also {
            it.putExtra("url","https://www.retail-portal.example/jobs-education-retail")
            it.putExtra("title", resources.getString(R.string.jobs_education_h))
            baseActivity.startActivity(it)
        }
    }

    override fun onInitialize() {

    }

    override fun initViews(view: View) {
        binding.layoutStepsToRefer.tvReferStepOne.text = getString(R.string.vi_jobs_edu_sent)
        binding.layoutStepsToRefer.tvReferStepTwo.text = getString(R.string.ask_cust_to_download)

        setupListeners()
        observeViewModel()
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viAppReferActivity = context as ViAppReferActivity
    }

    override fun onClick(v: View) {
        if (v == binding.layoutStepsToRefer.btSendMessage) {
            val msisdn = binding.layoutStepsToRefer.etCustNo.text.toString()
            if (isValidMsisdn(msisdn)) {
                binding.layoutStepsToRefer.tiCustNo.error = null
                viewModel.sendReferMessageService(msisdn, "VI_RISE")
            } else {
                binding.layoutStepsToRefer.tiCustNo.error =
                    getString(R.string.msg_enter_valid_msisdn)
                // Passing 0 removes the error icon, so only the error text is shown.
                binding.layoutStepsToRefer.tiCustNo.setErrorIconDrawable(0)
            }
        } else if (v == binding.tvKnowMore) {
            openJobsWebPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method reads binding, and as a lateinit it throws if any of them runs before
        // it is assigned here.
        binding = ReferJobEducationBinding.inflate(inflater, container, false)
        return binding.root
    }

}
