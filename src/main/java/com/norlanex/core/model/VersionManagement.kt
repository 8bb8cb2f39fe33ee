/*
 * Groups the app's version-update settings read from JSON: a pre-consolidation block plus minor
 * and major update entries.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike SubAgentModel, no property has a default, so Kotlin callers must pass all three.
 */
@Keep
data class VersionManagement(

    @SerializedName("preConsolidation")
    var preConsolidation: PreConsolidation,

    @SerializedName("minorUpdate")
    var minorUpdate: AppUpdate,

    @SerializedName("majorUpdate")
    var majorUpdate: AppUpdate
)
