/*
 * Supplies a singleton function object matching the adapter click signature (ActivationTypeModel)
 * -> Unit.
 */
package com.norlanex.activation.ui.connectiontype

object SimActivationAdapterItemClick : (ActivationTypeModel) -> Unit {
    override fun invoke(activationTypeModel: ActivationTypeModel) {
        // Intentionally does nothing
    }
}
