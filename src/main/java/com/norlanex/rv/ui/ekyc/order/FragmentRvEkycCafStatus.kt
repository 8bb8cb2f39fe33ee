/*
 * Shows the final result of the RV eKYC CAF submission and records that outcome. When the view is
 * set up, observers are attached to ViewModelRvEkycCafStatus and then prepareRvCafJson starts the
 * work. Every cafResponse emission is shown as an error, while baseResponse counts as success only
 * when its exceptionCode is "1000". After either result, submitStatus stores SUCCESS or FAIL
 * against the HypervergeSession transaction id through AiReportViewModel and then calls
 * viewModel.startEkyc.
 */
package com.norlanex.rv.ui.ekyc.order

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.rv.R
import com.norlanex.rv.databinding.RvEkycCafStatusBinding

/**
 * FragmentRvEkycCafStatus
 *
 * Shows the result of the RV eKYC CAF submission and reports the
 * transaction status.
 */
class FragmentRvEkycCafStatus : HiltRvEkycCafStatus() {

    private var _binding: RvEkycCafStatusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; accessing it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel      : ViewModelRvEkycCafStatus by viewModels()
    private val reportViewModel: AiReportViewModel        by viewModels()

    private val activationSession: ActivationSession by lazy { ActivationSession.getInstance() }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = RvEkycCafStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    // ── Initialisation ────────────────────────────────────────────────────────
    override fun onInitialize() {}

    override fun initViews(view: View) {

        // Observers are attached before prepareRvCafJson runs, so the loading and result emissions
        // it causes reach the UI.
        observeViewModel()

        viewModel.prepareRvCafJson()

        binding.btnDone.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to destroyed views.
        _binding = null
    }

    // ── ViewModel wiring ──────────────────────────────────────────────────────

    private fun observeViewModel() {

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }

        // A cafResponse value always means failure here, and its errorDesc and errorCode are shown
        // to the user.
        viewModel.cafResponse.observe(viewLifecycleOwner) {
            showErrorState(it!!.errorDesc, it.errorCode)
            submitStatus("FAIL")
        }

        viewModel.baseResponse.observe(viewLifecycleOwner) {
            // A null exceptionCode does not match "1000", so it takes the error branch.
            if (it!!.exceptionCode.equals("1000")) {
                showSuccessState()
                submitStatus("SUCCESS")
            } else {
                showErrorState(it.exceptionMsg, it.exceptionCode)
                submitStatus("FAIL")
            }
        }
    }

    // ── UI helpers ────────────────────────────────────────────────────────────

    private fun showErrorState(desc: String, code: String) = binding.run {
            ivStatus.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_error, requireActivity().theme)
            )
            tvTitle.text = getString(R.string.sorry)
            // toString drops the HTML markup and leaves plain text; for example, code "500" with
            // desc "Timeout" becomes "500 : Timeout".
            tvMessage.text    =
            Html.fromHtml("<font><b>$code</b></font>").toString()+" : "+desc
            // No transaction id is shown on failure.
            tvTransactionIdLabel.visibility = View.GONE
            tvTransactionId.visibility = View.GONE

    }

    private fun showSuccessState() = binding.run {
        ivStatus.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.rv_success_icon, requireActivity().theme)
        )
        tvTitle.text = getString(R.string.thank_you_rv)
        tvMessage.text    = getString(R.string.msg_request_successfully_submitted)
        // The id shown here comes from ActivationSession, while submitStatus records against the
        // HypervergeSession trxnId.
        tvTransactionId.text = activationSession.transactionId

    }

    private fun submitStatus(status: String) {
        // Called once per outcome, so the status row is updated before startEkyc is invoked with
        // the hosting activity.
        reportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().trxnId, status)
        viewModel.startEkyc(baseActivity)
    }

    companion object {

        fun getTagName(): String      = FragmentRvEkycCafStatus::class.java.simpleName
        fun create():     FragmentRvEkycCafStatus = FragmentRvEkycCafStatus()
    }
}
