/*
 * Supplies a new, empty MutableLiveData for ESIMResponse each time it is invoked.
 */
package com.norlanex.core.esim.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.ESIMResponse

internal object SimNumberLiveDataInitializer : () -> MutableLiveData<ESIMResponse> {
    override fun invoke() = MutableLiveData<ESIMResponse>()
}
