/*
 * Factory for view-visibility LiveData whose starting value is View.VISIBLE.
 */
package com.norlanex.activation.too.ui.msisdnauth

import android.view.View
import androidx.lifecycle.MutableLiveData

internal object TvResendInVisibilityInit : () -> MutableLiveData<Int> {

    override fun invoke() = MutableLiveData(View.VISIBLE)
}
