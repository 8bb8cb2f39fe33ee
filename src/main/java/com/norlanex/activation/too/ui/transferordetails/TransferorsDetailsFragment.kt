/*
 * Collects whether the transferor is alive and, when needed, the relationship to them, for the TOO
 * and PDR journeys chosen by ActivationSession.connectionType. The alive radio group either
 * toggles the death-certificate and relationship views or is locked to Yes. Picking a relationship
 * kind fills an autocomplete from comma-separated SmartUser lists, and tapping an item sets the
 * relationship. Proceed runs validateAndSubmit, which shows a dialog for the first missing choice.
 * Otherwise it stores three values in the TOOSession singleton, and navigateNext then picks the
 * next fragment from the journey and transAlive.
 */
package com.norlanex.activation.too.ui.transferordetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import com.norlanex.activation.R
import com.norlanex.activation.databinding.TransferorDetailsBinding
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.activation.ui.documentdetails.DocumentNocPoiDeathCertFragmentAct
import com.norlanex.activation.ui.documentdetails.PDRTermCellDocumentFragment
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.RadioGroupStyler
import org.apache.log4j.Logger

class TransferorsDetailsFragment : TransferorDetailsFragmentBase() {
    companion object {
        private val TAG = TransferorsDetailsFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): TransferorsDetailsFragment {
            return TransferorsDetailsFragment()
        }
    }

    private val logger = Logger.getLogger(TransferorsDetailsFragment::class.java.simpleName)
    private lateinit var binding: TransferorDetailsBinding

    /**
     * Set only by tapping an autocomplete item and reset whenever the relationship kind changes,
     * so text typed but never picked from the list does not count.
     */
    private var relationship = ""

    /**
     * Holds "User Alive" or "Death" once Proceed is pressed. navigateNext and isUserAlive read it,
     * so validateAndSubmit must set it before they run.
     */
    private var transAlive = ""

    private val tooSession by lazy { TOOSession.getInstance() }

    private val activationSession = ActivationSession.getInstance()

    /**
     * RadioGroup.getCheckedRadioButtonId returns -1 when no button in the group is checked.
     */
    private val noCheckedId = -1

    // ========== View Initialization Methods ==========

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TransferorDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        // Texts are set before the listeners, and setupListeners may then preselect rbTooYes and
        // hide the relationship views.
        if (isPdrJourney()) setPdrTexts() else setTooTexts()
        setupListeners()
    }

    // Initialize top bar
    override fun onInitialize() {
        val pageTitle = if (isPdrJourney()) R.string.tv_pdr_sim_title else R.string.transfer_of_ownership
        baseActivity.setActionBarTitle(getString(pageTitle), ActionBarIcon.BACK)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupListeners() {

        val connectionType = activationSession.connectionType
        // A PDR journey where isNonPoiVerified is true and isPoiVerified is false gets the same free
        // alive choice as TOO. Every other case is forced to "Yes".
        val isPDRAllowedType = isPdrJourney() && tooSession.isNonPoiVerified && !tooSession.isPoiVerified
        logger.info("connectionType $connectionType")
        logger.info("isPDRAllowedType $isPDRAllowedType")

        when {
            connectionType == ConnectionType.TOO.value || isPDRAllowedType -> {
                // Nothing is preselected on this path, so an untouched alive group still reads -1
                // and is caught by the first check in validateAndSubmit.
                binding.rgTransAlive.setOnCheckedChangeListener { _, checkedId ->
                    binding.rgTransAlive.let {
                        RadioGroupStyler.applyBoldRegularWithColors(
                            radioGroup = it,
                            activity = baseActivity
                        )
                    }
                    val checkedRadioButtonText = binding.rgTransAlive.findViewById<RadioButton>(checkedId).text
                    logger.info("checkedRadioButtonString $checkedRadioButtonText")
                    // The choice is read by comparing the button's label with R.string.too_yes,
                    // ignoring case. validateAndSubmit instead compares button ids.
                    val isPrimary = checkedRadioButtonText
                        .contentEquals(getString(R.string.too_yes), ignoreCase = true)
                    if (isPrimary) {
                        ViewVisibilityHelper.hide(binding.llDeathCertHolder)
                        // In TOO, Yes only hides the death-certificate block and leaves the
                        // relationship views as they are, while in PDR it hides those views too.
                        // No shows both in either journey.
                        if (isPdrJourney()) setDocumentVisibility(View.GONE)
                    } else {
                        ViewVisibilityHelper.show(binding.llDeathCertHolder)
                        setDocumentVisibility(View.VISIBLE)
                    }
                }
            }

            else -> {
                // rbTooYes is checked before any alive listener exists on this path, so the
                // show/hide logic above never runs. The relationship section is hidden directly
                // and No is disabled and dimmed.
                binding.rbTooYes.isChecked = true
                binding.rbTooNo.isEnabled = false
                binding.rbTooNo.alpha = 0.5f
                setDocumentVisibility(View.GONE)
            }
        }

        // Every change of relationship kind rebuilds the autocomplete list and clears any earlier
        // pick.
        binding.rgTransRelationship.setOnCheckedChangeListener { _, checkedId ->
            binding.rgTransRelationship.let {
                RadioGroupStyler.applyBoldRegularWithColors(
                    radioGroup = it,
                    activity = baseActivity
                )
            }
            onRelationshipSelected(checkedId)
        }

        binding.btnProceed.setOnClickListener {
            // Saving and navigation happen only when validateAndSubmit finds nothing missing. A
            // failed check shows a dialog and leaves the screen as it is.
            validateAndSubmit { alive, type, rel ->
                saveTransferorDetails(alive, type, rel)
                navigateNext()
            }
        }
    }

    /**
     * Toggles the relationship title, kind radio group and type field together as one section.
     */
    private fun setDocumentVisibility(visibility: Int) {
        binding.tvRelationshipTitle.visibility = visibility
        binding.rgTransRelationship.visibility = visibility
        binding.tilBloodRelationshipType.visibility = visibility
    }

    private fun setupRelationshipAutocomplete(list: List<String>) {
        val adapter = ArrayAdapter(
            baseActivity,
            R.layout.layout_item_autocomplete,
            R.id.tvAutoCompleteItem,
            list
        )
        binding.atvBloodRelationshipType.setAdapter(adapter)
        // The pick is read back from the adapter by position, so the stored relationship is always
        // one of the list entries.
        binding.atvBloodRelationshipType.setOnItemClickListener { _, _, i, _ ->
            relationship = adapter.getItem(i).toString()
        }
    }

    private fun saveTransferorDetails(alive: String, type: String, rel: String) {
        tooSession.userAliveStatus = alive
        tooSession.relationshipType = type
        tooSession.relationship = rel
    }

    private fun navigateNext() {
        // Does nothing when isFragmentActive is false, so no fragment is added from an inactive
        // screen.
        if (!isFragmentActive) return
        if (isPdrJourney()) {
            logger.info("PDR journey navigation")
            // Only PDR with a living transferor goes to PDR document capture. PDR with "Death" and
            // every TOO case go to the death-certificate screen.
            if (transAlive == "User Alive")
                navigateToPdrDocCapture()
            else
                navigateToDeathCertCapture()
        } else {
            logger.info("TOO journey navigation")
            navigateToDeathCertCapture()
        }
    }

    private fun navigateToDeathCertCapture() {
        logger.info("navigateToAdditionalDocCapture")
        addFragment(
            R.id.content_main_db,
            DocumentNocPoiDeathCertFragmentAct.newInstance(),
            true,
            DocumentNocPoiDeathCertFragmentAct.getTag()
        )
    }

    private fun navigateToPdrDocCapture() {
        logger.info("navigateToPDRDocCapture")
        // isNonPoiVerified chooses between the PDR term-cell document screen and the activation
        // base screen started with the PDR connection type. Both are added with the tag
        // "fragmentVilBase".
        if (tooSession.isNonPoiVerified) {
            addFragment(R.id.content_main_db, PDRTermCellDocumentFragment.newInstance(), true, "fragmentVilBase")
        } else {
            addFragment(
                R.id.content_main_db,
                BaseClassActivation.newInstance(ConnectionType.PDR.value), true, "fragmentVilBase"
            )
        }
    }

    // ========== Helper Methods ==========

    private fun isPdrJourney(): Boolean =
        activationSession.connectionType == ConnectionType.PDR.value

    private fun setPdrTexts() {
        binding.tvDetailsTitle.text = getString(R.string.pdr_transferor_s_details)
        binding.tvTransAlive.text = getString(R.string.pdr_is_the_transferor_alive)
        binding.tvRelationshipTitle.text = getString(R.string.pdr_relationship_with_transferor)
    }

    private fun setTooTexts() {
        binding.tvDetailsTitle.text = getString(R.string.too_transferor_s_details)
        binding.tvTransAlive.text = getString(R.string.too_is_the_transferor_alive)
        binding.tvRelationshipTitle.text = getString(R.string.too_relationship_with_transferor)
    }

    private fun onRelationshipSelected(checkedId: Int) {
        val data =  when(checkedId) {

            binding.rbTooLegalHeir.id -> {
                val tooLegHeirRelation = SmartUser.getInstance().tooLegHeirRelation
                logger.info("##::## tooLegHeirRelation $tooLegHeirRelation")
                 // The string is split on commas without trimming, so "A,B" gives ["A", "B"] but
                 // "A, B" gives ["A", " B"].
                 tooLegHeirRelation.split(",")
            }

            binding.rbTooBloodRelative.id -> {
                val tooLegBloodRelation = SmartUser.getInstance().tooLegBloodRelation
                logger.info("##::## tooLegBloodRelation $tooLegBloodRelation")
                 tooLegBloodRelation.split(",")
            }

            else -> {
                // Any other id yields an empty list, so the autocomplete offers no entries.
                listOf()
            }
        }

        // Clearing the field and relationship stops a pick from the previous kind's list from
        // being submitted with the new kind.
        binding.atvBloodRelationshipType.text.clear()
        relationship = ""
        setupRelationshipAutocomplete(data)
    }

    private fun validateAndSubmit(onValid: (String, String, String) -> Unit) {

        // Any state other than rbTooYes being checked maps to "Death", including nothing checked.
        // The unchecked case is then rejected by the first check below.
        transAlive = if (binding.rgTransAlive.checkedRadioButtonId == R.id.rbTooYes)
            "User Alive" else "Death"
        logger.info("validation userAliveStatus $transAlive")

        // An unchecked relationship group defaults to "Legal Heir". The type is blanked only when
        // isUserAlive, so PDR with Yes saves "" while TOO with Yes keeps a type.
        val relationshipType = if (binding.rgTransRelationship.checkedRadioButtonId == R.id.rbTooBloodRelative) {
            "Blood Relative"
        } else {
            "Legal Heir"
        }.let {
            if(isUserAlive()) "" else it
        }

        when {
            // Checks run in order, and only the first failure shows a dialog. isUserAlive is never
            // true in TOO, so a TOO submit always needs a relationship kind and a picked
            // relationship, even with Yes.
            binding.rgTransAlive.checkedRadioButtonId == noCheckedId -> {
                CommonUtils.showInfoDialog(baseActivity,
                    getString(R.string.too_alert_title),
                    getString(R.string.too_alive_alert))
            }

            binding.rgTransRelationship.checkedRadioButtonId == noCheckedId && !isUserAlive() -> {
                CommonUtils.showInfoDialog(baseActivity,
                    getString(R.string.too_alert_title),
                    getString(R.string.too_relationship_trans_alert))
            }

            relationship.isEmpty() && !isUserAlive() -> {
                CommonUtils.showInfoDialog(baseActivity,
                    getString(R.string.too_alert_title),
                    getString(R.string.too_relationship_alert))
            }

            else -> {
                logger.info("transAlive $transAlive")
                logger.info("relationshipType $relationshipType")
                logger.info("relationship $relationship")
                onValid(transAlive, relationshipType, relationship)
            }
        }
    }

    /**
     * True only for PDR with "User Alive". It depends on transAlive, so it holds a meaningful
     * value only after validateAndSubmit has set that field.
     */
    private fun isUserAlive() = isPdrJourney() && transAlive == "User Alive"
}
