/*
 * Shows the result screen for an RV order. When the view is set up it registers observers on the
 * status view model and asks it to prepare the RV CAF JSON. It then shows a success or error state
 * depending on which live data emits. Every outcome, whether a CPOS error, a submit result or an
 * exception, also records a transaction status under the current Hyperverge transaction id and
 * starts CAF verification. The binding exists only from onCreateView to onDestroyView, so all view
 * access must fall inside that window.
 */
package com.norlanex.rv.ui.order

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.RvOrderGenerationBinding

class FragmentRVOrderGeneration : RVOrderGenerationFragmentBase() {
    // Set in onCreateView, cleared in onDestroyView
    private var binding: RvOrderGenerationBinding? = null
    /**
     * Scoped to this fragment by viewModels(), so its state does not outlive the fragment.
     */
    private val statusViewModel: ViewModelRVCafStatus by viewModels()
    private val aiReportViewModel: AiReportViewModel by viewModels()

    companion object {
        fun newInstance() = FragmentRVOrderGeneration()
    }

    override fun onInitialize2() {
        baseActivity.setActionBarTitle(null, null)
    }

    private fun observeViewModel() {
        statusViewModel.loadingLiveData.observe(viewLifecycleOwner) { toggleLoading(it) }
        statusViewModel.cposResponseLiveData.observe(viewLifecycleOwner) { showCposError(it) }
        statusViewModel.baseResponseLiveData.observe(viewLifecycleOwner) { handleSubmitResult(it) }
        statusViewModel.getResponseLiveData().observe(viewLifecycleOwner) { showExceptionError(it) }
    }

    private fun showCposError(it: CposBaseResponse) {
        showErrorState(it.errorDesc, it.errorCode)
        updateTrxnStatus("FAIL")
    }

    private fun handleSubmitResult(it: BaseResponseModel) {
        // Only an exceptionCode of exactly "1000" counts as success; any other value is shown as
        // an error.
        if (it.exceptionCode.equals("1000")) {
            showSuccessState()
            updateTrxnStatus("SUCCESS")
        } else {
            showErrorState(it.exceptionMsg, it.exceptionCode)
            updateTrxnStatus("FAIL")
        }
    }

    private fun showExceptionError(it: BaseResponseModel) {
        showErrorState(it.exceptionMsg, it.exceptionCode)
        updateTrxnStatus("FAIL")
    }

    private fun showSuccessState() {
        getBinding().apply {
            statusIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.rv_success_icon,
                    requireActivity().theme
                )
            )
            rvThankYou.text = getString(R.string.thank_you_rv)
            // The session MSISDN is formatted into the submitted-number string resource.
            rvSubmittedNumber.text = getString(R.string.rv_form_submitted, RvSessionStore.INSTANCE.msisdn)
            val rv = RvSessionStore.INSTANCE.getMsisdnValidation()
            // A missing MSISDN validation in the session leaves the reference number empty.
            referenceNumber.text = rv?.rVCAFNumber
            goBackHomeBtn.isEnabled = true
        }
    }

    private fun updateTrxnStatus(status: String) {
        aiReportViewModel.apply {
            // The status is stored against whatever transaction id the Hyperverge session
            // currently holds.
            updateTrxnSttaus(HypervergeSession.getInstance().trxnId, status)
        }
        // Verification starts after both success and failure, since every handler routes through
        // this method.
        statusViewModel.startCafVerification(baseActivity)
    }

    private fun showErrorState(
        exceptionMsg: String,
        exceptionCode: String
    ) {
        getBinding().apply {
            statusIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_icon_error,
                    requireActivity().theme
                )
            )
            rvThankYou.text = getString(R.string.sorry)
            // Calling toString on the parsed HTML strips the bold markup, so code "500" with
            // message "Timeout" displays as plain "500 : Timeout".
            rvSubmittedNumber.text = Html.fromHtml("<font><b>$exceptionCode</b></font>")
                .toString() + " : " + exceptionMsg
            // There is no reference number on failure, so both the label and the value are hidden.
            referenceLabel.visibility = View.GONE
            referenceNumber.visibility = View.GONE
            goBackHomeBtn.isEnabled = true
        }
    }

    override fun initViews7(view: View) {
        getBinding().apply {
            // Observers are registered before the JSON is prepared, so the results it produces
            // reach the handlers above.
            observeViewModel()
            statusViewModel.prepareRvCafJson()
            goBackHomeBtn.setOnClickListener { goBack() }
        }
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    private fun getBinding(): RvOrderGenerationBinding {
        // Throws if it is called before onCreateView or after onDestroyView has cleared the
        // binding.
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RvOrderGenerationBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping a destroyed view hierarchy
        // alive.
        binding = null
    }
}
