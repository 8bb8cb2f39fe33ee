/*
 * Shows a non-cancelable dialog whose header, message, button text and visible controls depend on
 * a status string, and reports the user's choice to the parent fragment manager under the
 * "navigation" result key. newInstance packs the status, message and navigation value into
 * arguments, onCreate unpacks them into lateinit fields, and onCreateView inflates the binding;
 * initViews needs all of these and fills the views. The primary button sends an EV_PROCESS or
 * TRXN_TO_EV result or opens the DA start sheet, depending on status and entity type, and then
 * dismisses. Skip sends the navigation value that was passed in.
 */
package com.evlatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrevia.digtagreestate.DAStartBottomsheet
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.common.view.databinding.PosAddressDialogBinding
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.AddVerificationNavigation
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.ekyc.R
import org.apache.log4j.Logger

class VerificationStatusBottomSheet : EVerificationFragment() {

    private val logger = Logger.getLogger(VerificationStatusBottomSheet::class.java.canonicalName)

    private lateinit var bindingView: PosAddressDialogBinding
    /**
     * Chooses the text branch in initViews and the action of the primary button.
     */
    private lateinit var statusCode: String
    /**
     * Shown as-is for TRXN_TO_EV and NON_VI_SIM, and passed to getEVerificationStatusText for the
     * two EV_PENDING_20815_DONE statuses; other statuses ignore it.
     */
    private lateinit var messageCode: String
    private lateinit var navigation: AddVerificationNavigation
    /**
     * Has to be assigned by the caller before the skip check runs, though it is only read when the
     * status and entity type already qualify for skipping.
     */
    lateinit var smartUser: SmartUser
    override fun onInitialize() {

    }

    /**
     * Reads both statusCode and bindingView, so it depends on onCreate and onCreateView having run
     * first.
     */
    override fun initViews(view: View) {
        logMessage("status "+statusCode)
        bindingView.run {
            setOnClickListener()
            // Back presses and outside taps no longer close the sheet, so only the three click
            // handlers can dismiss it.
            isCancelable = false
            // A branch that does not set the button text keeps the layout's default text. Branches
            // that hide imgCross leave the primary button as the only way to close the sheet.
            when (statusCode) {
                "PV_PENDING" -> {
                    tvHeader.text = getString(R.string.msg_pv_pending_header)
                    tvMessage.text = getString(R.string.msg_pv_pending)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(imgCross)
                }

                "PV_FAILED" -> {
                    tvHeader.text = getString(R.string.msg_pv_failed_header)
                    tvMessage.text = getString(R.string.msg_unverified_user)

                }

                "PV_EXPIRED" -> {
                    tvHeader.text = getString(R.string.msg_pv_failed_expired_header)
                    tvMessage.text = getString(R.string.msg_unverified_user)
                    btnStartPosEkyc.text = getString(R.string.e_verification_restart_verification)
                }

                "DA_PENDING" -> {
                    tvHeader.text = getString(R.string.msg_da_pending_header)
                    tvMessage.text = getString(R.string.msg_da_pending)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(imgCross)
                }

                "DA_A2_PENDING" -> {
                    tvHeader.text = getString(R.string.msg_da_a2_pending_header)
                    tvMessage.text = getString(R.string.msg_a2_pending)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(imgCross)
                }

                "A2_PENDING" -> {
                    tvHeader.text = getString(R.string.msg_a2_pending_header)
                    tvMessage.text = getString(R.string.msg_a2_pending)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(imgCross)

                }

                "A2_FAILED" -> {
                    tvHeader.text = getString(R.string.msg_a2_failed_header)
                    tvMessage.text = getString(R.string.msg_unverified_user)
                }

                "DA_EXPIRED" -> {
                    tvHeader.text = getString(R.string.msg_da_failed_expired_header)
                    tvMessage.text = getString(R.string.msg_unverified_user)
                    btnStartPosEkyc.text = getString(R.string.e_verification_restart_verification)

                }

                "PARENT_RET_NOT_VERIFIED" -> {
                    tvHeader.text = getString(R.string.msg_parent_not_verified)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(tvMessage)
                    ViewVisibilityHelper.hide(imgCross)

                }

                "EV_PENDING_20815_DONE" -> {
                    // The lookup uses messageCode, not statusCode, and its result fills the header
                    // format.
                    val status =
                        CommonUtils.getEVerificationStatusText(messageCode, context)
                    tvHeader.text = String.format(
                        getString(R.string.msg_current_status_header), status
                    )
                    tvMessage.text = getString(R.string.msg_unverified_user)
                }

                "EV_MANDATORY_REQUIRED_POS" -> {
                    tvHeader.text = getString(R.string.msg_unverified_user)
                }
                "STORE_ENTITY_NOT_ALLOW", "EV_MANDATORY_REQUIRED_STORE" -> {
                    tvHeader.text = getString(R.string.msg_ver_not_allow_store_user)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(tvMessage)
                    ViewVisibilityHelper.hide(imgCross)

                }
                "EV_PENDING_20815_DONE_STORE" -> {
                    val status =
                        CommonUtils.getEVerificationStatusText(messageCode, context)
                    tvHeader.text = String.format(
                        getString(R.string.msg_current_status_header), status
                    )
                    tvMessage.text = getString(R.string.msg_ver_not_allow_store_user)
                    btnStartPosEkyc.text = getString(R.string.okay)
                }

                "TRXN_TO_EV" -> {
                    ViewVisibilityHelper.hide(tvHeader)
                    // messageCode is shown raw here, with no string lookup.
                    tvMessage.text = messageCode

                }

                "SUBMISSION_PENDING" -> {
                    tvHeader.text = getString(R.string.msg_unverified_user)
                    ViewVisibilityHelper.hide(tvMessage)

                }
                "NON_VI_SIM" -> {
                    // Puts the raw statusCode into the header, the same way the else branch does.
                    tvHeader.text = String.format(
                        getString(R.string.msg_current_status_header), statusCode
                    )
                    tvMessage.text = messageCode
                    btnStartPosEkyc.text = getString(R.string.okay)
                }

                else -> {
                    tvHeader.text = String.format(
                        getString(R.string.msg_current_status_header), statusCode
                    )
                    tvMessage.text = getString(R.string.msg_unverified_user)
                    btnStartPosEkyc.text = getString(R.string.okay)
                    ViewVisibilityHelper.hide(imgCross)

                }

            }
            // Runs after every branch, so the skip link depends only on the status, the entity
            // type and the user's verification state, not on which branch matched.
            tvSkip.visibility =
                if (isEvSkipAllowed(statusCode)) View.VISIBLE else View.GONE
        }


    }

    private fun setOnClickListener() {
        bindingView.run {
            btnStartPosEkyc.setOnClickListener {
                // The first true case wins. The DA check matches only DA_PENDING and the EV list
                // has no DA_PENDING or TRXN_TO_EV, so the three cases never overlap. When none
                // match, for example PV_PENDING, the click only dismisses.
                when {
                    isEvSubmissionAllowed(statusCode) -> sendEvProcessResult()

                    isDaSubmissionAllowed(statusCode) -> showDaStartBottomsheet()
                    statusCode == "TRXN_TO_EV" -> sendTrxnToEvResult()

                }

                // Allowing state loss lets the dismissal go through even if the host's state was
                // already saved.
                dismissAllowingStateLoss()

            }

            imgCross.setOnClickListener {
                dismissAllowingStateLoss()
            }

            tvSkip.setOnClickListener {
                sendNavigationResult()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Passes back the navigation value from the arguments unchanged, so the caller decides where
     * skipping leads.
     */
    private fun sendNavigationResult() {
        val resultBundle = Bundle().apply {
            putSerializable("navigation", navigation)
        }
        // All three senders use the same request key and bundle key. A listener on
        // parentFragmentManager for "navigation" tells them apart only by the enum value.
        parentFragmentManager.setFragmentResult("navigation", resultBundle)
    }

    private fun sendEvProcessResult() {
        val resultBundle = Bundle().apply {
            putSerializable("navigation", AddVerificationNavigation.EV_PROCESS)
        }
        parentFragmentManager.setFragmentResult("navigation", resultBundle)
    }

    private fun sendTrxnToEvResult() {
        val resultBundle = Bundle().apply {
            putSerializable("navigation", AddVerificationNavigation.TRXN_TO_EV)
        }
        parentFragmentManager.setFragmentResult("navigation", resultBundle)
    }

    private fun showDaStartBottomsheet() {
        // Shown on the activity's fragment manager rather than this sheet's child manager, so it
        // outlives this sheet, which dismisses right after the click.
        DAStartBottomsheet.newInstance(0, "EVENT_INITIAL_GET_STARTED")
            .show(getBaseActivity().supportFragmentManager, "DAStartBottomsheet")
    }

    private fun isDaSubmissionAllowed(status: String): Boolean {
        logger.info("isDaSubmissionAllow status "+status)
        // True only for an SBA entity and exactly DA_PENDING. A non-SBA entity with DA_PENDING
        // gets a plain dismiss.
        val daSubmission =  EntityUtils.isSbaEntity() && status == "DA_PENDING"

        logger.info("isDaSubmissionAllow isDaSubmissionAllow? "+daSubmission)
        return daSubmission
    }

    private fun isVerified20815(): Boolean {
        // A userType of "RET" in any letter case reads addVerificationStatus; every other type
        // reads sbaVerificationStatus.
        val status = if (smartUser.userType.equals("RET", true)) {
            smartUser.addVerificationStatus
        } else smartUser.sbaVerificationStatus

        logger.info("is20815Verified status "+status)

        // A case-sensitive exact match, so "verified" or a null status yields false.
        val isVerified = status == "Verified"

        logger.info("is20815Verified isVerified? "+isVerified)
        return isVerified
    }

    private fun isEvSubmissionAllowed(status: String): Boolean {
        logger.info("isEvSubmissionAllow status "+status)
        // An SBA entity may resubmit for seven statuses. SUBMISSION_PENDING and
        // EV_MANDATORY_REQUIRED_POS are here but not in the skip list, so they show no skip link.
        val evSubmit =  EntityUtils.isSbaEntity() && (status == "SUBMISSION_PENDING"
                || status == "PV_FAILED"
                || status == "A2_FAILED"
                || status == "PV_EXPIRED"
                || status == "DA_EXPIRED"
                || status == "EV_PENDING_20815_DONE"
                || status == "EV_MANDATORY_REQUIRED_POS")

        logger.info("isEvSubmissionAllow isEvSubmissionAllow? "+evSubmit)
        return evSubmit
    }

    private fun isEvSkipAllowed(status: String): Boolean {

        logger.info("isEvSkipAllow status "+status)
        // An SBA entity can skip five failed, expired or 20815-done statuses; any other entity can
        // skip only EV_PENDING_20815_DONE_STORE. Example: an SBA entity with PV_FAILED whose
        // chosen status is "Verified" shows the skip link, but with "Pending" it does not.
        val evSkip =  if (EntityUtils.isSbaEntity()) {
            status == "PV_FAILED"
                    || status == "A2_FAILED"
                    || status == "PV_EXPIRED"
                    || status == "DA_EXPIRED"
                    || status == "EV_PENDING_20815_DONE"
        } else {
            status == "EV_PENDING_20815_DONE_STORE"
        }
        logger.info("isEvSkipAllow isEvSkipAllow? "+evSkip)
        // && short-circuits, so smartUser is only touched when evSkip is already true.
        return evSkip && isVerified20815()

    }

    companion object {
        @JvmStatic
        fun newInstance(status: String, message: String, navigation: AddVerificationNavigation) =
            VerificationStatusBottomSheet().apply {
                // Stored as arguments so that onCreate can read them again after the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putSerializable("status", status)
                    putSerializable("message", message)
                    putSerializable("navigation", navigation)
                }
            }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if a key is missing. If arguments is null, the lateinit fields stay
            // unset and the first read in initViews throws, so the sheet has to be built through
            // newInstance.
            statusCode = it.getString("status")!!
            messageCode = it.getString("message")!!
            // The cast throws if the stored value is not an AddVerificationNavigation.
            navigation = it.getSerializable("navigation") as AddVerificationNavigation
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the view is not attached here and the dialog adds it
        // itself.
        bindingView = PosAddressDialogBinding.inflate(layoutInflater)
        return bindingView.rootView
    }
}
