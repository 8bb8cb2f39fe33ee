/*
 * Calls the producer on every invoke and returns that owner's ViewModelStore, so the owner is
 * resolved lazily.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider3(
    private val producer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = producer().viewModelStore
}
