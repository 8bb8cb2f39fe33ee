/*
 * Shows a bottom sheet that asks the user to confirm deleting one subagent and reports the outcome
 * to the parent fragment. newInstance packs the agent details into the arguments, and onCreate
 * reads them back before it creates the ViewModel and registers the observers. The delete button
 * hands the details to SubAgentViewModel. The dialog then reacts only through LiveData: the
 * loading state toggles a progress indicator, error responses open an alert, and a successful
 * delete posts a fragment result and closes the sheet.
 */
package com.norlanex.activation.ui.manageAgent.view

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.norlanex.activation.databinding.BottomsheetAgentDeleteBinding
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import org.apache.log4j.Logger

class SubAgentDeleteDialog : BaseBottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var viewModel: SubAgentViewModel
    private lateinit var binding: BottomsheetAgentDeleteBinding
    private val logger: Logger = Logger.getLogger(SubAgentDeleteDialog::class.java.simpleName)

    private var msisdn = ""
    private var dsmId = ""
    private var brand = ""
    private var agentName = ""


    /**
     * The four keys written here must match the keys onCreate reads, or that field will not get
     * the passed value.
     */
    companion object Factory {
        fun newInstance(
            msisdn: String,
            agentName: String,
            dsmId: String,
            brand: String
        ): SubAgentDeleteDialog {
            val dialogFragment = SubAgentDeleteDialog()
            val args = Bundle()
            args.putString("ARG_MSISDN", msisdn)
            args.putString("ARG_AGENT_NAME", agentName)
            args.putString("ARG_DSMID", dsmId)
            args.putString("ARG_BRAND", brand)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    /**
     * Uses the fragment itself as lifecycle owner, because this runs from onCreate before any view
     * exists.
     */
    private fun observeViewModel() {

        viewModel.getResponseLiveData().observe(
            this
        ) { baseResponseModel: BaseResponseModel? ->
            val msg: String
            // A null response or an unusable exceptionMsg falls back to the generic
            // data-validation message.
            if (baseResponseModel != null && CommonUtils.isValidString(
                    baseResponseModel.exceptionMsg
                )
            ) {
                msg = baseResponseModel.exceptionMsg
            } else {
                msg = getString(R.string.message_data_validation)
            }
            showError(msg)
        }

        viewModel.loadingLiveData.observe(
            this
        ) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }

        }

        viewModel.deleteResult.observe(
            this
        ) { success ->
            when {
                // Only a true value is handled, so a false value leaves the dialog open.
                success -> {
                    val result = bundleOf("DELETE_AGENT" to "success")
                    // The parent listens under this request key and finds the outcome under the
                    // key "DELETE_AGENT".
                    parentFragmentManager.setFragmentResult(
                        "SUB_AGENT_DELETE_FLOW",
                        result
                    )
                    // The state-loss variant avoids the exception a plain dismiss throws when it
                    // runs after the fragment's state has been saved.
                    this.dismissAllowingStateLoss()
                }
            }
        }

    }


    /**
     * The alert is shown only while the fragment is active; otherwise the message is only logged.
     */
    private fun showError(msg: String) {
        if (isFragmentActive()) {
            val description: String
            // The match is a case-sensitive substring test: "Oops, something went wrong" is
            // replaced by the localized text, while "Something went wrong" passes through as it
            // is.
            if (msg.contains("something went wrong")) {
                description = getString(com.norlanex.activation.R.string.message_something_went_wrong)
            } else {
                description = msg
            }
            showAlert(getString(com.norlanex.activation.R.string.error_title), description)
        } else {
            logger.info("baseActivity instance is null inside " + SubAgentDeleteDialog::class.java.simpleName)
        }
    }

    override fun initViews(view: View?) {
        binding.btnDelete.setOnClickListener(this)
        binding.ibCross.setOnClickListener(this)
        binding.tvAgentName.text = agentName
        // The agent name is inserted into HTML in bold, so for the name Ravi the line reads
        // "...delete the Ravi account?" with the name in bold.
        val deleteAcc =
            "are you sure you want to delete the  <font><b>" + agentName + "</b></font> account?"
        binding.tvAgentDeleteContent.text = Html.fromHtml(deleteAcc)
    }

    override fun onClick(view: View?) {
        when (view) {
            // msisdn and dsmId are sent as the subagent number and agent id, and agentName goes
            // through as the code that the request stores as the first name.
            binding.btnDelete -> {
                viewModel.deleteSubAgent(msisdn, dsmId, agentName)
            }
            binding.ibCross -> {
                dismiss()
            }
        }
    }

    override fun onInitialize() {}

    /**
     * The arguments must be read before the observers are registered and before initViews uses
     * agentName.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            msisdn = arguments?.getString("ARG_MSISDN").let { it.toString() }
            agentName = arguments?.getString("ARG_AGENT_NAME").let { it.toString() }
            dsmId = arguments?.getString("ARG_DSMID").let { it.toString() }
            brand = arguments?.getString("ARG_BRAND").let { it.toString() }

        }
        // The ViewModel is scoped to this dialog, so its LiveData is not shared with the hosting
        // screen.
        viewModel = ViewModelProvider(this).get(SubAgentViewModel::class.java)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without the container, and the binding is kept for initViews and
        // onClick.
        binding = BottomsheetAgentDeleteBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
