package com.norlanex.core.utils

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData that a view model posts an adapter reply (or another result) to and a screen
 * observes.
 */
open class ApiResponseLiveData<T> : MutableLiveData<T>()
