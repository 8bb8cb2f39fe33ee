/*
 * Orders HelpSupporterModel items by ascending PRIORITY, so the -1 given to unknown types comes
 * before helpline's 0.
 */
package com.norlanex.smartret.ui

import com.norlanex.smartret.model.HelpSupporterModel

class PriorityComparator : Comparator<HelpSupporterModel> {
    override fun compare(lhs: HelpSupporterModel, rhs: HelpSupporterModel) = compareValues(lhs.PRIORITY, rhs.PRIORITY)
}
