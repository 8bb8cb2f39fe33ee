/*
 * Shows a bottom sheet for editing one agent's access rights and sending the new set through
 * SubAgentViewModel. onCreate reads the arguments that newInstance stores and registers the
 * observers, and initViews then binds the stored rights to chips. The save button stays off until
 * a chip reports a change. On save, the tags of the checked chips become a comma-separated string,
 * which is compared with the old rights and may gain ACT or SIMEX before editSubAgent is called.
 * The view model's live data drive the loading indicator and error alerts, and on success a
 * fragment result is sent to the parent before the sheet closes.
 */
package com.norlanex.activation.ui.manageAgent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.norlanex.activation.R
import com.norlanex.activation.databinding.BottomsheetAgentEditRightBinding
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.login.utils.AccessRights
import org.apache.log4j.Logger

/**
 * One onClick handles both the save and close buttons, told apart by comparing the view with each
 * binding field.
 */
class EditAgentRightsSheet : BaseBottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: BottomsheetAgentEditRightBinding
    private val logger = Logger.getLogger(EditAgentRightsSheet::class.java.simpleName)
    /**
     * These four values stay empty strings until onCreate copies them from the arguments.
     */
    private var msisdn = ""
    private var agentRights = ""
    private var agentName = ""
    private var agentId = ""
    private lateinit var viewModel: SubAgentViewModel

    override fun initViews(view: View?) {
        // Save starts disabled so that no request can be sent before the user changes a right.
        setSubmitEnabled(false)
        binding.tvAgentName.text = getString(R.string.for_content) + agentName
        binding.btnSaveChanges.setOnClickListener(this)
        binding.ibCross.setOnClickListener(this)
        // The stored rights string is parsed into a map and handed to bindAccessRights with the
        // chip view; its listener only ever enables save.
        val agentRightsHashMap = AgentRightsManager().parseAgentRights(agentRights)
        AgentRightsManager().bindAccessRights(
            requireContext(),
            binding.commonAgentRightView,
            agentRightsHashMap,
            object : AgentRightsManager.OnRightChangeListener {
                override fun onRightChanged() {
                    setSubmitEnabled(true)
                }
            })
    }

    fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            binding.btnSaveChanges.alpha = 1f
            binding.btnSaveChanges.isEnabled = true
        } else {
            binding.btnSaveChanges.alpha = 0.5f
            binding.btnSaveChanges.isEnabled = false
        }
    }


    override fun onClick(view: View?) {
        if (view == binding.btnSaveChanges) {
            // The ids of the currently checked chips; each one is resolved back to its chip tag in
            // submitPermissions.
            val checkedChipId = binding.commonAgentRightView.accessRightsGroup.checkedChipIds
            submitPermissions(checkedChipId)
        } else if (view == binding.ibCross) {
            dismiss()
        }
    }

    override fun onInitialize() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve arguments passed to the fragment
        arguments?.let { args ->
            msisdn = args.getString(ARG_MSISDN).toString()
            agentName = args.getString(ARG_AGENT_NAME).toString()
            agentRights = args.getString(ARG_AGENT_RIGHTS).toString()
            agentId = args.getString(ARG_AGENT_ID).toString()
        }

        viewModel = ViewModelProvider(this)[SubAgentViewModel::class.java]
        setStyle(STYLE_NORMAL, R.style.EditAgentBottomSheet)
        // The observers use the fragment as lifecycle owner and are registered in onCreate, before
        // any view exists.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observe the response live-data
        viewModel.getResponseLiveData().observe(this) { model ->
            showModelError(model)
        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            handleLoadingState(isLoading)
        }

        viewModel.notifyResult.observe(this) { isUpdated ->
            handleUpdateResult(isUpdated)
        }
    }

    private fun showModelError(model: BaseResponseModel?) {
        // A null model or an invalid exceptionMsg falls back to the generic validation message.
        if (model != null && CommonUtils.isValidString(model.exceptionMsg)) {
            showError(model.exceptionMsg)
        } else
            showError(getString(R.string.message_data_validation))
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun handleUpdateResult(isUpdated: Boolean) {
        if (isUpdated) { // Send success result to the parent fragment
            // The parent must listen on the same request key and read the same bundle key.
            parentFragmentManager.setFragmentResult(
                "SUB_AGENT_EDIT_FLOW", bundleOf("UPDATE_PERMISSION" to "success")
            )
            // Dismissing while allowing state loss lets the sheet close even if the result arrives
            // after the state is saved.
            dismissAllowingStateLoss()
        }
    }

    private fun submitPermissions(checkedChipId: MutableList<Int>) {
        // permissionNames holds the bare tags for the comparison, and finalPermission builds the
        // comma-terminated request string.
        val permissionNames = ArrayList<String>()
        if (checkedChipId.isNotEmpty()) {
            val finalPermission = StringBuilder()
            for (id in checkedChipId) {
                val chip = binding.commonAgentRightView.accessRightsGroup.findViewById<Chip>(id)
                // Each tag is followed by a comma, so the tags P1 and P2 give "P1,P2,".
                finalPermission.append(chip.tag)
                permissionNames.add(chip.tag.toString())
                finalPermission.append(",")
            }
            // Empty trailing entries are dropped, so "P1,P2," gives [P1, P2] and an empty string
            // gives an empty list.
            val agentRightsList = ArrayList(agentRights.split(",".toRegex()).dropLastWhile { it.isEmpty() })
            // SIMUP is removed from the old list before comparing, so it alone never makes the two
            // sets differ.
            if (agentRightsList.contains("SIMUP")) {
                agentRightsList.remove("SIMUP")
            }
            val isEqual =
                AgentRightsManager().areListsEqual(permissionNames, agentRightsList)
            // If nothing changed, save is switched off again and the method returns without a
            // request.
            if (isEqual) {
                setSubmitEnabled(false)
                showToast("Old and New Permission are same")
                return
            }
            // ACT is appended with its own trailing comma when AccessRights.isNormalOrMnpRight
            // accepts the collected string.
            if (AccessRights.isNormalOrMnpRight(finalPermission.toString())) {
                finalPermission.append("ACT,")
            } else if (finalPermission.contains("ACT")) {
                finalPermission.toString().replace("ACT", "")
            }
            // This check runs on the string after the ACT step, so an added ACT is part of what
            // isSimexRight sees.
            if (AccessRights.isSimexRight(finalPermission.toString())) {
                finalPermission.append("SIMEX,")
            } else if (finalPermission.contains("SIMEX")) {
                finalPermission.toString().replace("SIMEX", "")
            }
            val rights = finalPermission.toString()
            // The final comma is cut off, so "P1,P2,ACT," becomes "P1,P2,ACT"; there is always at
            // least one comma, because at least one chip was checked.
            val finalRights = rights.substring(0, rights.length - 1)
            logger.info("##:## final edit permissions :: $finalRights")
            viewModel.editSubAgent(finalRights, msisdn, agentId)
        } else
            showToast(getString(R.string.msg_select_permission))
    }


    private fun showError(s: String) {
        if (isFragmentActive()) {
            // Any message containing this phrase is replaced by the localized something-went-wrong
            // text.
            if (s.contains("something went wrong")) {
                showAlert(
                    getString(R.string.error_title), getString(R.string.message_something_went_wrong)
                )
            } else {
                showAlert(getString(R.string.error_title), s)
            }
        } else {
            // When the fragment is not active, no alert is shown and the error is only logged.
            logger.info(
                "baseActivity instance is null inside " + EditAgentRightsSheet::class.java.simpleName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetAgentEditRightBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MSISDN = "ARG_MSISDN"
        private const val ARG_AGENT_NAME = "ARG_AGENT_NAME"
        private const val ARG_AGENT_RIGHTS = "ARG_AGENT_RIGHTS"
        private const val ARG_AGENT_ID = "ARG_AGENT_ID"

        // Creates an instance of EditAgentRightsSheet with its arguments
        fun newInstance(
            argMsisdn: String,
            agentName: String,
            agentRights: String,
            agentId: String,
        ): EditAgentRightsSheet {
            val fragment = EditAgentRightsSheet()
            val args = Bundle()
            args.putString(ARG_MSISDN, argMsisdn)
            args.putString(ARG_AGENT_NAME, agentName)
            args.putString(ARG_AGENT_RIGHTS, agentRights)
            args.putString(ARG_AGENT_ID, agentId)
            fragment.arguments = args
            return fragment
        }
    }
}
