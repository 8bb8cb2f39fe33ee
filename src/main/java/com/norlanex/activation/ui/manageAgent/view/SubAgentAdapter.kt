/*
 * Shows a mutable list of SubAgentModel entries as rows in a RecyclerView. Each row shows the
 * name, the MSISDN, the formatted Aadhaar number, the account verification status, access-right
 * chips and an e-verification card whose colour and child views depend on the status string.
 * Clicks on delete, edit, manage access, fetch status and download certificate are passed to
 * AgentActionListener; edit and delete read their identifier from the view tag set during binding.
 * mContext is captured in onCreateViewHolder and read during binding, and updateItem swaps one
 * entry and asks for that row to be rebound.
 */
package com.norlanex.activation.ui.manageAgent.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.norlanex.activation.R
import com.norlanex.core.model.SubAgentModel
import com.norlanex.core.utils.CommonUtils

/**
 * subAgents is held by reference and indexed directly, so its size must stay in step with the
 * notifications RecyclerView receives.
 */
class SubAgentAdapter(
    private val subAgents: MutableList<SubAgentModel>,
    private val listener: AgentActionListener
) : RecyclerView.Adapter<SubAgentAdapter.SubAgentViewHolder>() {
    
    /**
     * Assigned only in onCreateViewHolder; reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext : Context
    
    companion object {
        private const val STATUS_COLOR_VERIFIED = "#0da05a"
        /**
         * Compared with ignoreCase, so "verified" and "VERIFIED" both match.
         */
        private const val STATUS_VERIFIED = "Verified"
    }

    /**
     * Each child view is looked up once when the holder is built, so later binds skip
     * findViewById. Every ID must exist in sub_agent_list; a missing one gives null for a non-null
     * property and throws while the holder is built.
     */
    class SubAgentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { 
        val deleteIcon: ImageView = itemView.findViewById(R.id.ivDelete)
        val editIcon: ImageView = itemView.findViewById(R.id.ivEdit)
        val msisdnText: TextView = itemView.findViewById(R.id.tvAgentMsisdn)
        val aadharText: TextView = itemView.findViewById(R.id.tvAgentAdharNo)
        val ekycStatusText: TextView = itemView.findViewById(R.id.tvEkycStatus)
        val nameText: TextView = itemView.findViewById(R.id.tvAgentName)
        val verificationStatusText: TextView = itemView.findViewById(R.id.tvVerificationStatus)
        val rejectionReasonLayout: LinearLayout = itemView.findViewById(R.id.llRejectionReason)
        val rejectionReasonText: TextView = itemView.findViewById(R.id.tvRejectionReason)
        val detailsText: TextView = itemView.findViewById(R.id.tvDetails)
        val manageAccessText: TextView = itemView.findViewById(R.id.tv_manage_access)
        val rejectionStepText: TextView = itemView.findViewById(R.id.tv_rejection_step)
        val garreViaDateText: TextView = itemView.findViewById(R.id.tv_digital_agreement_date)
        val accessRightsGroup: ChipGroup = itemView.findViewById(R.id.cg_access_rights)
        val posEverifySuccessView: RelativeLayout = itemView.findViewById(R.id.rl_pos_everify_success_view)
        val posEverifyRejectView: RelativeLayout = itemView.findViewById(R.id.rl_pos_everify_reject_view)
        val eVerificationButton: AppCompatButton = itemView.findViewById(R.id.btn_e_verification)
        val posEverificationStatusText: AppCompatTextView = itemView.findViewById(R.id.tv_pos_e_verification_status)
        val posEverificationCard: CardView = itemView.findViewById(R.id.cv_pos_everification)
        val downloadCertificateButton: Button = itemView.findViewById(R.id.btn_download_certificate)
        val fetchStatusCard: CardView = itemView.findViewById(R.id.cv_fetch_status)
        val eVerificationLayout: LinearLayoutCompat = itemView.findViewById(R.id.ll_everification_view)
        val posVerifiedStatusLayout: RelativeLayout = itemView.findViewById(R.id.rl_pos_verified_status)
            
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAgentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sub_agent_list, parent, false)
        // Overwritten on every holder creation, and it is always the RecyclerView's own context.
        mContext = parent.context
        return SubAgentViewHolder(view)
    }



    /**
     * Holders are recycled, so any property a branch below leaves untouched keeps the value from
     * whichever row last used this holder.
     */
    override fun onBindViewHolder(holder: SubAgentViewHolder, position: Int) {
        val subAgent = subAgents[position]
        if(CommonUtils.isValidString(subAgent.name)){
            holder.nameText.text = "${subAgent.name}"
        } else {
            holder.nameText.text = "--"
        }
        if(CommonUtils.isValidString(subAgent.mSISDN)){
            holder.msisdnText.text = subAgent.mSISDN
        } else {
            holder.msisdnText.text = "--"
        }
        if (CommonUtils.isValidString(subAgent.aadhar)) {
            holder.aadharText.text = CommonUtils.formatAadhaarNumber(subAgent.aadhar)
            if(CommonUtils.isValidString(subAgent.mSISDN)) {
                // Edit and delete read their identifier back from the view tag. Edit always gets
                // MSISDN. Delete gets the Aadhaar number when only Aadhaar is valid, otherwise
                // MSISDN; for example, a blank MSISDN with a valid Aadhaar makes delete carry the
                // Aadhaar value.
                holder.deleteIcon.tag = subAgent.mSISDN
                holder.editIcon.tag = subAgent.mSISDN
            } else {
                holder.editIcon.tag = subAgent.mSISDN
                holder.deleteIcon.tag = subAgent.aadhar
            }
        } else {
            if (CommonUtils.isValidString(subAgent.mSISDN)) {
                holder.aadharText.text = "....-....-...."
                holder.deleteIcon.tag = subAgent.mSISDN
                holder.editIcon.tag = subAgent.mSISDN
            }else{
                // The dotted placeholder is set whenever Aadhaar is not valid.
                holder.aadharText.text = "....-....-...."
                holder.deleteIcon.tag = subAgent.mSISDN
                holder.editIcon.tag = subAgent.mSISDN
            }
        }
        // Reset on every bind before the verified branch below runs; no later branch in this
        // method makes it visible.
        holder.rejectionReasonLayout.visibility = View.GONE
        // Each bind replaces the previous listeners, so the lambdas capture this row's subAgent.
        // Edit takes only the view and relies on the tag.
        holder.deleteIcon.setOnClickListener { view -> onDeleteClicked(subAgent, view) }
        holder.editIcon.setOnClickListener { view -> onEditClicked( view) }
        holder.manageAccessText.setOnClickListener { view -> onActivateClicked(subAgent, view) }
        holder.downloadCertificateButton.setOnClickListener { view -> onItemClicked(subAgent, view)}

        val sbaVerifyStatus = subAgent.sbaVerifyStatus

        // Only this branch sets the delete and edit icons visible; the else branch leaves their
        // visibility as it was.
        if (sbaVerifyStatus.equals(STATUS_VERIFIED, ignoreCase = true)) {
            holder.verificationStatusText.text = mContext.resources.getString(R.string.verified_user)
            holder.verificationStatusText.setTextColor(Color.parseColor(STATUS_COLOR_VERIFIED))
            holder.rejectionReasonLayout.visibility = View.GONE
            holder.deleteIcon.visibility = View.VISIBLE
            holder.editIcon.visibility = View.VISIBLE
        } else {
            // A null status shows "--"; any other non-matching value, such as "Rejected", is shown
            // as it is.
            holder.verificationStatusText.text = sbaVerifyStatus ?: "--"
            holder.verificationStatusText.setTextColor(mContext.resources.getColor(R.color.colorCursorBlack))
        }
        
        // Parse and display access rights from actPermissions
        if (CommonUtils.isValidString(subAgent.actPermissions)) {
            // A fresh AgentRightsManager is made on each bind.
            val accessRightsManager = AgentRightsManager()
            val accessRights = accessRightsManager.parseAgentRights(subAgent.actPermissions)
            // Clears chips left by an earlier row before adding this row's chips.
            holder.accessRightsGroup.removeAllViews()
            accessRightsManager.populateChipGroup(mContext, holder.accessRightsGroup, accessRights)
            holder.accessRightsGroup.visibility = View.VISIBLE
        } else {
            holder.accessRightsGroup.visibility = View.GONE
        }
      // Set verify button visibility and click listener
        holder.ekycStatusText.visibility = View.GONE
        // Exactly one of the two cards is visible: the e-verification card when a status is
        // available, otherwise the fetch-status card.
        if (subAgent.isEVerificationStatusAvailable) {
            holder.fetchStatusCard.visibility = View.GONE
            holder.posEverificationCard.visibility = View.VISIBLE
        } else {
            holder.fetchStatusCard.visibility = View.VISIBLE
            holder.posEverificationCard.visibility = View.GONE
        }
        // position is the adapter index at bind time; the listener receives it with the agent and
        // can hand it back to updateItem.
        holder.fetchStatusCard.setOnClickListener {
            view -> onVerifyClicked(subAgent, position, view)
        }

        // An invalid status becomes "-". The when below then compares exact, case-sensitive
        // strings, so "da_verified" falls to else.
        val eVerificationStatus = if(CommonUtils.isValidString(subAgent.eVerificationStatus)){
            subAgent.eVerificationStatus
        } else {
            "-"
        }
        // A status outside these lists hides the success and reject views and gets the pending
        // yellow card.
        when (eVerificationStatus) {
            "-" -> {
                holder.posEverifySuccessView.visibility = View.GONE
                holder.posEverifyRejectView.visibility = View.GONE
                holder.eVerificationButton.visibility = View.GONE
                // Passing "" always hides the verified-status layout here, whatever
                // sbaVerifyStatus holds.
                setVerifiedVisibility(holder.posVerifiedStatusLayout, "")
                holder.posEverificationStatusText.text = CommonUtils.getEVerificationStatusText(eVerificationStatus, mContext)
                holder.posEverificationStatusText.setTextColor(mContext.resources.getColor(R.color.colorCursorBlack))
                holder.posEverificationCard.setCardBackgroundColor(mContext.resources.getColor(R.color.color_yellow_status_pending))

            }
            "SUBMISSION_PENDING" -> {
                holder.posEverifySuccessView.visibility = View.GONE
                holder.posEverifyRejectView.visibility = View.GONE
                holder.eVerificationButton.visibility = View.GONE
                // Here the verified layout follows sbaVerifyStatus; for example, "Verified" shows
                // it and null hides it.
                setVerifiedVisibility(holder.posVerifiedStatusLayout, sbaVerifyStatus)
                holder.posEverificationStatusText.text = CommonUtils.getEVerificationStatusText(eVerificationStatus, mContext)
                holder.posEverificationStatusText.setTextColor(mContext.resources.getColor(R.color.colorCursorBlack))
                holder.posEverificationCard.setCardBackgroundColor(mContext.resources.getColor(R.color.color_yellow_status_pending))
            }
            "A2_PENDING", "PV_PENDING", "DA_PENDING", "DA_A2_PENDING" -> {
                holder.posEverifySuccessView.visibility = View.GONE
                holder.posEverifyRejectView.visibility = View.GONE
                holder.eVerificationButton.visibility = View.GONE
                setVerifiedVisibility(holder.posVerifiedStatusLayout, sbaVerifyStatus)
                // The orange in-progress card uses white text, while the pending cases use black.
                holder.posEverificationStatusText.setTextColor(mContext.resources.getColor(R.color.white))
                holder.posEverificationStatusText.text = CommonUtils.getEVerificationStatusText(eVerificationStatus, mContext)
                holder.posEverificationCard.setCardBackgroundColor(mContext.resources.getColor(R.color.color_orange_status_progress))

            }
            "PV_EXPIRED", "DA_EXPIRED", "A2_FAILED", "PV_FAILED" -> {
                // This branch does not set eVerificationButton visibility, unlike the other
                // branches.
                holder.posEverifySuccessView.visibility = View.GONE
                holder.posEverifyRejectView.visibility = View.VISIBLE
                setVerifiedVisibility(holder.posVerifiedStatusLayout, sbaVerifyStatus)
                holder.posEverificationStatusText.setTextColor(mContext.resources.getColor(R.color.white))
                holder.posEverificationStatusText.text = CommonUtils.getEVerificationStatusText(eVerificationStatus, mContext)
                // Only this branch writes the rejection step text.
                holder.rejectionStepText.text = subAgent.eVerificationRejectionReason
                holder.posEverificationCard.setCardBackgroundColor(mContext.resources.getColor(R.color.my_profile_error_border_color))
            }
            "DA_VERIFIED" -> {
                holder.posEverifySuccessView.visibility = View.VISIBLE
                holder.posEverifyRejectView.visibility = View.GONE
                holder.eVerificationButton.visibility = View.GONE
                holder.editIcon.visibility = View.VISIBLE
                // As in the "-" case, "" hides the verified layout even when sbaVerifyStatus is
                // "Verified".
                setVerifiedVisibility(holder.posVerifiedStatusLayout, "")
                holder.posEverificationStatusText.text = CommonUtils.getEVerificationStatusText(eVerificationStatus, mContext)
                holder.posEverificationStatusText.setTextColor(mContext.resources.getColor(R.color.white))
                holder.posEverificationCard.setCardBackgroundColor(mContext.resources.getColor(R.color.color_green_status_verified))
                // Only this branch sets the download button state: full opacity and enabled with
                // the date shown, or alpha 0.3, disabled and "--".
                if (subAgent.isGarreViaReceived){
                    holder.downloadCertificateButton.alpha = 1.0f
                    holder.downloadCertificateButton.isEnabled = true
                    holder.garreViaDateText.text = subAgent.garreViaDate
                }else{
                    holder.downloadCertificateButton.alpha = 0.3f
                    holder.downloadCertificateButton.isEnabled = false
                    holder.garreViaDateText.text = "--"
                }
            }
            else -> {
                holder.posEverifySuccessView.visibility = View.GONE
                holder.posEverifyRejectView.visibility = View.GONE
                holder.eVerificationButton.visibility = View.GONE
                setVerifiedVisibility(holder.posVerifiedStatusLayout, sbaVerifyStatus)
                holder.posEverificationStatusText.text = CommonUtils.getEVerificationStatusText(eVerificationStatus, mContext)
                holder.posEverificationStatusText.setTextColor(mContext.resources.getColor(R.color.colorCursorBlack))
                holder.posEverificationCard.setCardBackgroundColor(mContext.resources.getColor(R.color.color_yellow_status_pending))
            }
        }




    }

    private fun onEditClicked(view: View) {
        // A null tag, such as an agent whose MSISDN is null, becomes "", so the listener always
        // gets a non-null string; a tag that is not a String would throw ClassCastException.
        val agentMSISDN = view.tag as String? ?: ""
        listener.openAgentByMsisdn(agentMSISDN)
    }

    private fun onItemClicked(subAgent: SubAgentModel, view: View) {
        // Called from the download certificate button, which is enabled only on the DA_VERIFIED
        // path when isGarreViaReceived is true.
        listener.downloadAffidavit(subAgent)
    }
    private  fun onActivateClicked(subAgent: SubAgentModel, view: View) {
        // Both MSISDN and permissions must be valid; otherwise the click does nothing. The ?: ""
        // only satisfies the non-null parameter.
        if (CommonUtils.isValidString(subAgent.mSISDN) && CommonUtils.isValidString(subAgent.actPermissions)) {
            listener.showEditBottomSheet(subAgent.mSISDN, subAgent.name, subAgent.actPermissions ?: "", subAgent.dsmid)
        }
    }
    private fun onVerifyClicked(subAgent: SubAgentModel, position: Int, view: View) {
        listener.updateAgentAccess(subAgent, position)
    }
    /**
     * Read straight from the backing list, so changing the list without notifying the adapter
     * makes this count disagree with the rows on screen.
     */
    override fun getItemCount(): Int = subAgents.size

    private fun onDeleteClicked(subAgent: SubAgentModel, view: View) {
//        Click delete button
        val aadharMSISDN = view.tag as String? ?: ""
        // The first argument is whatever tag binding set, which is either the Aadhaar number or
        // the MSISDN.
        listener.showDeleteBottomSheet(aadharMSISDN,subAgent.name,subAgent.dsmid, subAgent.sbaBrand)
    }

    /**
     * position must be within 0 until subAgents.size, or the list assignment throws
     * IndexOutOfBoundsException.
     */
    fun updateItem(subAgent: SubAgentModel, position: Int) {
        subAgents[position] = subAgent
        // Rebinds only this row, so the new model's status, chips and tags replace the old ones
        // without redrawing the rest.
        notifyItemChanged(position)
    }

    private fun setVerifiedVisibility(view: View, status: String?) {
        // The non-short-circuit and evaluates both sides. This is harmless because the nullable
        // equals returns false for null. For example, "Verified" shows the view, while "", null or
        // "Pending" hides it.
        if (CommonUtils.isValidString(status) and status.equals(STATUS_VERIFIED, ignoreCase = true)) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
