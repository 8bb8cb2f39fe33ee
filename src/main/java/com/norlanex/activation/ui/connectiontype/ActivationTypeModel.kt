/*
 * Holds one selectable activation choice: image resource, display label, connection-type string
 * and activation category.
 */
package com.norlanex.activation.ui.connectiontype

import androidx.annotation.Keep

@Keep
data class ActivationTypeModel(
    val connectionTypeImageId: Int,
    val connectionTypeDisplayName: String,
    val connectionType: String,
    val activationType: ActivationType
)
