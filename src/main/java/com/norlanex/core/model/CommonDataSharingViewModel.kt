/*
 * Holds one Boolean LiveData that any holder of this view model can set and observe.
 */
package com.norlanex.core.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CommonDataSharingViewModel(application: Application) : AndroidViewModel(application) {

    var sharedLiveData : MutableLiveData<Boolean> = MutableLiveData()


    fun shareDataForOperation(found: Boolean) {
        // Assigning value directly means callers must be on the main thread.
        sharedLiveData.value = found
    }
}
