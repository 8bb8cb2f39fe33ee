/*
 * Calls the owner producer on each invocation and returns that owner's ViewModelStore, so the
 * owner is looked up late.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke() = ownerProducer().viewModelStore

}
