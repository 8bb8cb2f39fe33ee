/*
 * Same referral screen as the app flow, but step one uses the movies text, the contact tag is
 * "vitvmovies" and the request code is "VF-PLAY". It shares ViAppReferViewModel with
 * ViAppReferActivity and any sibling fragment, so it filters contact results by its own tag. Input
 * enables the button, the button validates and calls sendReferMessageService, and the loading and
 * message streams drive the loader and the activity's response screen. Setup in initViews7 depends
 * on the binding made in onCreateView.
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
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.databinding.ReferViMtvBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReferViMtvFragment : Hilt_ReferViMtvFragment(), View.OnClickListener {
    companion object {
        fun newInstance() = ReferViMtvFragment()
    }

    /**
     * One instance per host activity, so a contact result posted for the other fragment also
     * reaches this one and must be filtered.
     */
    private val viewModel: ViAppReferViewModel by activityViewModels()
    private lateinit var binding: ReferViMtvBinding
    private lateinit var viAppReferActivity: ViAppReferActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReferViMtvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any host other than ViAppReferActivity makes this cast throw.
        viAppReferActivity = context as ViAppReferActivity
    }

    /**
     * Method initializing the views with default data
     */
    override fun initViews7(view: View) {
        binding.layoutStepsToRefer.tvReferStepOne.text = getString(R.string.vi_movies_sent)
        // Only the visibility of step two is set here; its text is left as the layout gives it.
        ViewVisibilityHelper.show(binding.layoutStepsToRefer.tvReferStepTwo)
        // Call setup input listeners to validate the number entered
        setupInputListeners()
        observeViewModel()
    }

    /**
     * Method setting up the input validations on [binding.etCustNo]
     */
    private fun setupInputListeners() {
        binding.layoutStepsToRefer.etCustNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.toString().isNotEmpty()) {
                        // Non-empty text hides the contact-book icon, and an empty field shows it
                        // again.
                        binding.layoutStepsToRefer.tiCustNo.endIconDrawable = null

                        // A length of 10 or more enables sending, so 11 characters pass here but
                        // fail the exact check in onClick.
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
            // The picked number comes back on contactLiveData with this same tag, which
            // applyPrefilledNumber matches.
            viAppReferActivity.onContactTabSelected("vitvmovies")
        }
        binding.layoutStepsToRefer.btSendMessage.setOnClickListener(this)
    }

    /**
     * Method observing the view model data
     */
    private fun observeViewModel() {
        // Any value other than true, null included, hides the loader.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            when (it) {
                true -> this.showLoading()
                else -> this.hideLoading()
            }
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            // The current field text is passed along with the result, not the number at send time.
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
            "vitvmovies" -> {
                // Results tagged for another fragment are ignored. For a matching one, the field
                // is emptied even when the number fails validation, such as 9 digits, so no stale
                // number stays.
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
                // The exact rule is 10 characters, all digits. On failure the error text is shown
                // with its icon removed by passing 0; on success the error is cleared before the
                // request.
                if (binding.layoutStepsToRefer.etCustNo.text.toString().isValidMsisdn()) {
                    binding.layoutStepsToRefer.tiCustNo.error = null
                    viewModel.sendReferMessageService(binding.layoutStepsToRefer.etCustNo.text.toString(), "VF-PLAY")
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
