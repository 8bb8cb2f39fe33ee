/*
 * Builds lists of UserAccessRight entries from AccessRights permission names and shows them as
 * Material chips. getUserAccessRights and parseAgentRights both go through buildUserAccessRights,
 * which marks an entry available when a granted name matches it, or, for agent rights, when a
 * granted legacy ACT or SIMEX implies it. bindAccessRights fills a disabled chip group and a
 * selectable chip group, then wires the all-rights checkbox. Each chip's check changes go through
 * onRightCheckedChanged, which restyles the chip, keeps the checkbox in step and links premium
 * SIMEX with the EKYC and DKYC SIMEX chips. populateChipGroup is a separate display path that
 * replaces a group's chips. The manager holds only a logger; all other state lives in the chips
 * and the entries passed in.
 */
package com.norlanex.activation.ui.manageAgent.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.norlanex.activation.databinding.AccessRightsLayoutBinding
import com.norlanex.login.utils.AccessRights
import com.norlanex.simexmodule.R
import org.apache.log4j.Logger

class AgentRightsManager {

    private val logger = Logger.getLogger(AgentRightsManager::class.java.simpleName)

    /**
     * Builds the access rights from all and available rights, without expanding ACT or SIMEX.
     */
    fun getUserAccessRights(): ArrayList<UserAccessRight> {
        // Passing false as isAgentRight means only exact name matches mark an entry available, so
        // a granted ACT does not tick the detailed activation rights here.
        val allPermission = AccessRights.getAllRights(false)
        val availablePermission = AccessRights.getAvailableRights(false)
        return buildUserAccessRights(allPermission, availablePermission, false)
    }

    /**
     * Builds a UserAccessRight for each permission, marking it available when it is in the granted list
     * or, for agent rights, implied by a granted ACT or SIMEX.
     */
    private fun buildUserAccessRights(
        allPermission: List<String>,
        availablePermission: List<String>,
        isAgentRight: Boolean
    ): ArrayList<UserAccessRight> {
        val accessRightList: ArrayList<UserAccessRight> = ArrayList()
        // Each permission yields exactly one entry, in the order of allPermission, so duplicate
        // names there give duplicate entries.
        allPermission.forEach {
            val accessRight = UserAccessRight()
            accessRight.tagName = it
            accessRight.permissionName = getPermissionLabel(it)
            // With an empty granted list no entry is touched, and each keeps whatever
            // isRightAvailable value UserAccessRight starts with.
            if (availablePermission.isNotEmpty()) {
                availablePermission.forEach { availablePermission ->
                    logger.info("availableRight $it")
                    logger.info("retOrSbaRight $availablePermission")
                    // For agent rights, a granted "ACT" marks PREEKYCNormalCYN, PREDKYCNormalCYN,
                    // PREEKYCMNP and PREDKYCMNP, and a granted "SIMEX" marks PREEKYCSIMEX and
                    // PREDKYCSIMEX. The flag is only ever set to true, so a later granted name
                    // cannot clear it.
                    if (isAgentRight) {
                        when (availablePermission) {
                            "ACT" -> when (it) {
                                "PREEKYCNormalCYN" -> accessRight.isRightAvailable = true
                                "PREDKYCNormalCYN" -> accessRight.isRightAvailable = true
                                "PREEKYCMNP" -> accessRight.isRightAvailable = true
                                "PREDKYCMNP" -> accessRight.isRightAvailable = true
                            }

                            "SIMEX" -> when (it) {
                                "PREEKYCSIMEX" -> accessRight.isRightAvailable = true
                                "PREDKYCSIMEX" -> accessRight.isRightAvailable = true
                            }
                        }
                    }
                    // The match ignores case, so a granted "act" marks the "ACT" entry.
                    if (availablePermission.equals(it, true)) {
                        logger.info("right is added $availablePermission")
                        accessRight.isRightAvailable = true
                    }
                }
            }
            accessRightList.add(accessRight)
        }
        logger.info("### getUpdatedRights list $accessRightList")
        return accessRightList
    }

    /**
     * Populates disabled rights in a chip group.
     */
    private fun populateDisabledRights(context: Context, binding: AccessRightsLayoutBinding) {
        val disabledRights = getDisabledRights()
        logger.info("### disabled right list $disabledRights")
        if (disabledRights.isNotEmpty()) {
            addDisabledChips(context, disabledRights, binding)
            binding.disabledAccessRightsGroup.visibility = View.VISIBLE
        } else {
            binding.disabledAccessRightsGroup.visibility = View.GONE
        }
    }

    /**
     * Drops the old ACT and SIMEX entries when the string also holds the newer detailed rights.
     */
    private fun removeOldRights(s: String): String {
        // Example: "ACT,RCH,PREEKYCMNP" holds a detailed activation right, so the split drops
        // "ACT", builds "RCH,PREEKYCMNP," and the trailing comma is then trimmed. The outer test
        // uses substring checks, so a detailed SIMEX right such as "PREDKYCSIMEX" already
        // satisfies the contains("SIMEX") part. Items are compared whole, so only entries exactly
        // equal to "ACT" or "SIMEX" are dropped.
        logger.info("removeOldRights permission $s")
        val mBuilder = StringBuilder()
        if ((s.contains("PREEKYCNormalCYN") or s.contains("PREDKYCNormalCYN") or
                    s.contains("PREDKYCMNP") or s.contains("PREEKYCMNP") or
                    s.contains("PREDKYCSIMEX") or s.contains("PREEKYCSIMEX"))
            and (s.contains("ACT") or s.contains("SIMEX"))
        ) {
            for (item in s.split(",")) {
                if ((item == "SIMEX" && (s.contains("PREDKYCSIMEX") || s.contains("PREEKYCSIMEX"))) ||
                    (item == "ACT" && (s.contains("PREEKYCNormalCYN") || s.contains("PREDKYCNormalCYN") ||
                            s.contains("PREDKYCMNP") || s.contains("PREEKYCMNP")))
                ) {
                    continue
                } else {
                    mBuilder.append(item).append(",")
                }
            }
        } else {
            // When no detailed right is present, the string is kept unchanged, and the step below
            // removes at most one trailing comma.
            mBuilder.append(s)
        }
        var filterPermission = mBuilder.toString()
        if (filterPermission.endsWith(",")) {
            filterPermission = filterPermission.substring(0, filterPermission.length - 1)
        }
        logger.info("removeOldRights filterPermission $filterPermission")
        return filterPermission
    }

    /**
     * Parses a comma-separated rights string into access rights for the available permissions.
     */
    fun parseAgentRights(agentRights: String): ArrayList<UserAccessRight> {
        // The entries offered are the available rights; the agent string only decides which of
        // them are marked, so agent rights outside that list produce no entry.
        val availablePermission = AccessRights.getAvailableRights(true)
        logger.info(availablePermission.toString())
        val filterPermission = removeOldRights(agentRights)
        // Trailing empty items are dropped, so an empty agent string gives an empty granted list
        // and no entry is marked available.
        val retOrSbaRightList = filterPermission.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val newRetOrSbaRightList = retOrSbaRightList.toList()
        return buildUserAccessRights(availablePermission, newRetOrSbaRightList, true)
    }


    /**
     * Binds access rights data to the UI and sets up chip listeners.
     */
    fun bindAccessRights(
        context: Context,
        binding: AccessRightsLayoutBinding,
        permissionList: ArrayList<UserAccessRight>,
        listener: OnRightChangeListener?
    ) {
        // Disabled chips are added first, then selectable chips, and only then are checked chips
        // counted. Neither group is cleared here, so a second call adds another set of chips.
        populateDisabledRights(context, binding)
        addRightChips(context, permissionList, binding, listener)
        // Example: five entries and five checked chips in the group start the checkbox checked;
        // four of five leave it as it was.
        if (permissionList.size == binding.accessRightsGroup.checkedChipIds.size) {
            binding.allAccessCheckBox.isChecked = true
        }
        // A click listener, unlike a check-change listener, is not run when onRightCheckedChanged
        // sets isChecked on the checkbox, so those updates do not toggle every chip.
        binding.allAccessCheckBox.setOnClickListener {
            toggleAllRights(binding, it)
        }
    }

    /**
     * Returns disabled rights by finding the difference between all and available rights.
     */
    private fun getDisabledRights(): List<String> {
        // Disabled rights are those in the full list that the available list does not contain by
        // exact, case-sensitive match, kept in the full list's order.
        val allPermission = AccessRights.getAllRights(true)
        val availablePermission = AccessRights.getAvailableRights(true)
        val disabledRights = ArrayList<String>()
        allPermission.forEach {
            if (!availablePermission.contains(it))
                disabledRights.add(it)
        }
        return disabledRights
    }

    /**
     * Adds disabled rights as non-interactive chips.
     */
    private fun addDisabledChips(
        context: Context,
        disabledRights: List<String>,
        binding: AccessRightsLayoutBinding,
    ) {
        disabledRights.forEach {

            val chip = Chip(context, null, R.style.Widget_MaterialComponents_Chip_Filter)
            chip.chipMinHeight = chip.resources.getDimension(R.dimen._30sdp)
            chip.chipStartPadding = chip.resources.getDimension(R.dimen._5sdp)
            chip.chipEndPadding = chip.resources.getDimension(R.dimen._5sdp)
            chip.textStartPadding = chip.resources.getDimension(R.dimen._5sdp)
            chip.isCheckedIconVisible = true
            // Disabled chips can be neither checked nor clicked, and they are also disabled below,
            // so they only show rights that cannot be granted.
            chip.isCheckable = false
            chip.isClickable = false

            // Set the corner radius to the chip's shape
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(20f)  // Corner radius in pixels
                .build()
            chip.text = getPermissionLabel(it)
            chip.shapeAppearanceModel = shapeAppearanceModel
            chip.isChecked = false
            chip.isEnabled = false
            // Styling runs after the chip is disabled; the half alpha and close icon set there
            // mark the chip as unavailable.
            styleDisabledChip(chip)
            binding.disabledAccessRightsGroup.addView(chip)
        }
    }

    /**
     * Styles a disabled chip.
     */
    private fun styleDisabledChip(chip: Chip) {
        TextViewCompat.setTextAppearance(chip, R.style.styleChipUnchecked)
        chip.setChipBackgroundColorResource(R.color.secondary_brandx_hint)
        chip.chipStrokeColor = (ColorStateList.valueOf(Color.parseColor("#acacac")))
        chip.chipStrokeWidth = (2f)
        chip.chipIcon = ContextCompat.getDrawable(chip.context, R.drawable.ic_access_close)
        chip.alpha = 0.5f
    }

    /**
     * Adds rights chips to the UI.
     */
    private fun addRightChips(
        context: Context,
        list: ArrayList<UserAccessRight>,
        binding: AccessRightsLayoutBinding,
        listener: OnRightChangeListener?
    ) {
        // Each chip shows the entry's label but is tagged with the raw permission name, and the
        // linking logic in onRightCheckedChanged finds chips by that tag.
        list.forEach { accessRight ->
            val chip = Chip(context, null, R.style.Widget_MaterialComponents_Chip_Filter)
            chip.chipMinHeight = chip.resources.getDimension(R.dimen._30sdp)
            chip.chipStartPadding = chip.resources.getDimension(R.dimen._5sdp)
            chip.chipEndPadding = chip.resources.getDimension(R.dimen._5sdp)
            chip.textStartPadding = chip.resources.getDimension(R.dimen._5sdp)
            chip.isCheckedIconVisible = true
            chip.isCheckable = true
            chip.isClickable = true
            chip.checkedIcon = VectorDrawableCompat.create(
                chip.resources,
                com.norlanex.common.view.R.drawable.ic_check_tick,
                null
            )

            // Set the corner radius to the chip's shape
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(20f)  // Corner radius in pixels
                .build()

            chip.shapeAppearanceModel = shapeAppearanceModel
            chip.text = accessRight.permissionName
            chip.tag = accessRight.tagName
            // The checked state is set before the listener is attached, so building the chips does
            // not call onRightChanged or run the SIMEX linking.
            chip.setChecked(accessRight.isRightAvailable)
            if (accessRight.isRightAvailable) {
                styleCheckedChip(chip)
            } else {
                styleUncheckedChip(chip)
            }

            // The listener captures this chip's own entry and the whole list, which
            // onRightCheckedChanged uses to compare against the group's checked count.
            chip.setOnCheckedChangeListener { checkedView, isChecked ->
                onRightCheckedChanged(
                    listener,
                    this@AgentRightsManager,
                    chip,
                    list,
                    binding,
                    accessRight,
                    checkedView,
                    isChecked
                )
            }
            binding.accessRightsGroup.addView(chip)
        }
    }

    /**
     * Handles chip state changes and updates access rights accordingly.
     */
    private fun onRightCheckedChanged(
        listener: OnRightChangeListener?,
        agentRightsManager: AgentRightsManager,
        chip: Chip,
        accessRightList: ArrayList<UserAccessRight>,
        binding: AccessRightsLayoutBinding,
        accessRight: UserAccessRight,
        checkedView: CompoundButton,
        isChecked: Boolean
    ) {
        // The listener is called on every check change, including changes set below on other
        // chips, because each of those chips runs its own listener.
        listener?.onRightChanged()
        if (isChecked) {
            agentRightsManager.styleCheckedChip(chip)
            // The checkbox is ticked only when the number of checked chips in the group equals the
            // list size, which happens on the last chip to be checked.
            if (accessRightList.size == binding.accessRightsGroup.checkedChipIds.size) {
                binding.allAccessCheckBox.isChecked = true
                TextViewCompat.setTextAppearance(binding.allAccessCheckBox, R.style.styleViBold)
            }
            // Checking premium SIMEX also checks the EKYC and DKYC SIMEX chips, each only when
            // AccessRights.hasAccess reports that right. Setting those chips checked runs their
            // own listeners in turn.
            if ((accessRight.tagName == "PremiumSIMEX") || (accessRight.tagName == "PREMIUM_SIMEX")) {
                if (AccessRights.hasAccess("PREEKYCSIMEX")) {
                    binding.accessRightsGroup.children.toList()
                        .takeIf { it.isNotEmpty() }
                        ?.let { childrenList ->
                            childrenList.firstOrNull {
                                (it as Chip).tag == "PREEKYCSIMEX"
                            }
                                ?.let { (it as Chip).isChecked = true
                                accessRight.isRightAvailable = true
                                }
                        }
                }
                if (AccessRights.hasAccess("PREDKYCSIMEX")) {
                    binding.accessRightsGroup.children.toList()
                        .takeIf { it.isNotEmpty() }
                        ?.let { childrenList ->
                            childrenList.firstOrNull {
                                (it as Chip).tag == "PREDKYCSIMEX"
                            }
                                ?.let { (it as Chip).isChecked = true
                                    accessRight.isRightAvailable = true
                                }
                        }
                }
            }
        } else {
            // Unchecking any chip clears the all-rights checkbox. Because the checkbox reacts only
            // to clicks, the other chips keep their state.
            if (binding.allAccessCheckBox.isChecked) {
                binding.allAccessCheckBox.isChecked = false
                TextViewCompat.setTextAppearance(binding.allAccessCheckBox, R.style.styleViRegular)
            }
            // Unchecking EKYC or DKYC SIMEX also unchecks premium SIMEX. That runs premium's
            // listener, which takes this branch without linking further, since its tag is not one
            // of the two SIMEX names.
            if ((accessRight.tagName == "PREEKYCSIMEX") || (accessRight.tagName == "PREDKYCSIMEX")) {
                binding.accessRightsGroup.children.toList()
                    .takeIf { it.isNotEmpty() }
                    ?.let { childrenList ->
                        childrenList.firstOrNull {
                            (it as Chip).tag == "PremiumSIMEX" || it.tag == "PREMIUM_SIMEX"
                        }?.let {
                            (it as Chip).isChecked = false
                            accessRight.isRightAvailable = false
                        }
                    }
            }
            // Restyling comes last, after any linked chips have changed.
            agentRightsManager.styleUncheckedChip(chip)
        }
    }

    /**
     * Styles a checked chip.
     */
    private fun styleCheckedChip(chip: Chip) {
        // No stroke is set here, so a stroke from styleUncheckedChip stays on a chip that later
        // becomes checked.
        TextViewCompat.setTextAppearance(chip, R.style.styleChipChecked)
        chip.setChipBackgroundColorResource(R.color.colorDeepBlack)
    }

    /**
     * Styles an unchecked chip.
     */
    private fun styleUncheckedChip(chip: Chip) {
        TextViewCompat.setTextAppearance(chip, R.style.styleChipUnchecked)
        chip.setChipBackgroundColorResource(R.color.white)
        chip.chipStrokeColor = (ColorStateList.valueOf(Color.parseColor("#acacb4")))
        chip.chipStrokeWidth = (2f)
    }
    /**
     * Toggles all access rights when the "All Rights" checkbox is clicked.
     */
    private fun toggleAllRights(binding: AccessRightsLayoutBinding, it: View) {
        (it as CheckBox)
        // Checking each chip by id runs that chip's listener. For premium SIMEX this also checks
        // the linked SIMEX chips, and onRightChanged fires once per change.
        if (it.isChecked) {
            for (view in binding.accessRightsGroup) {
                binding.accessRightsGroup.check(view.id)
            }
            TextViewCompat.setTextAppearance(binding.allAccessCheckBox, R.style.styleViBold)
        } else {
            // clearCheck unchecks every checked chip, and each chip that changes runs its own
            // listener.
            binding.accessRightsGroup.clearCheck()
            TextViewCompat.setTextAppearance(binding.allAccessCheckBox, R.style.styleViRegular)
        }
    }

    /**
     * Populates a ChipGroup with rights chips.
     */
    fun populateChipGroup(context: Context, chipGroup: ChipGroup, accessRights: ArrayList<UserAccessRight>) {
        // The group is emptied first, so repeated calls replace the chips rather than adding to
        // them.
        chipGroup.removeAllViews()
        accessRights.forEach { accessRight ->
            val chip = Chip(context, null, R.style.Widget_MaterialComponents_Chip_Filter)
            chip.isChipIconVisible = true

            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(20f)  // Corner radius in pixels
                .build()

            chip.shapeAppearanceModel = shapeAppearanceModel
            chip.text = accessRight.permissionName
            chip.tag = accessRight.tagName
            chip.setChecked(accessRight.isRightAvailable)
            // The text appearance is applied before the size and colour below, so those later
            // calls override it.
            TextViewCompat.setTextAppearance(chip, R.style.styleChipChecked)
            chip.textSize = chip.resources.getDimension(R.dimen._4ssp)
            chip.setChipStrokeColorResource(R.color.common_bg_color)
            chip.setChipStrokeWidthResource(R.dimen._1sdp)
            chip.setChipBackgroundColorResource(R.color.colorMidLightOrange)
            chip.setTextColor(context.resources.getColor(R.color.primaryButtonColour))
            // The icon follows availability: a tick for an available right and a close mark
            // otherwise.
            chip.chipIcon = if(accessRight.isRightAvailable)
                ContextCompat.getDrawable(context, R.drawable.ic_access_check)
            else ContextCompat.getDrawable(context, R.drawable.ic_access_close)
            chipGroup.addView(chip)
        }
    }

    /**
     * Maps known permission names to display labels, giving both premium SIMEX spellings the same
     * label. Unknown names are returned as given, so "XYZ" shows as "XYZ".
     */
    private fun getPermissionLabel(permission: String): String {
        when (permission) {
            "ACT" -> {
                return "activation"
            }

            "RCH" -> {
                return "recharge"
            }

            "SIMEX" -> {
                return "SIMEX"
            }
            "PREMIUM_SIMEX", "PremiumSIMEX" -> {
                return "premium SIMEX"
            }
            "PREDKYCSIMEX" -> {
                return "DKYC SIMEX"
            }
            "PREEKYCSIMEX" -> {
                return "EKYC SIMEX"
            }
            "PREEKYCNormalCYN" -> {
                return "normal and CYN EKYC Activation"
            }
            "PREDKYCNormalCYN" -> {
                return "normal and CYN DKYC Activation"
            }
            "PREEKYCMNP" -> {
                return "MNP EKYC Activation"
            }
            "PREDKYCMNP" -> {
                return "MNP DKYC Activation"
            }
        }
        return permission
    }

    // Treats two lists as equal when they hold equal elements in the same order
    fun <T : Any> areListsEqual(list1: List<T>, list2: List<T>): Boolean {
        // Uses List equality, so two empty lists are equal and lists that differ only in order are
        // not.
        return list1 == list2
    }

    /**
     * Called with no arguments on each chip check change, so an implementation must read the new
     * state from the chips or the entries.
     */
    interface OnRightChangeListener {
        fun onRightChanged()
    }
}
