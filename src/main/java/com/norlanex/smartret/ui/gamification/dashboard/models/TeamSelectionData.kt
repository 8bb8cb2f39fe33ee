/*
 * One grid item: drawable id, label and a mutable checked flag.
 */
package com.norlanex.smartret.ui.gamification.dashboard.models

import androidx.annotation.Keep

@Keep
data class TeamSelectionData(
    val teamImg: Int,
    val teamName: String,
    var isChecked: Boolean
)
