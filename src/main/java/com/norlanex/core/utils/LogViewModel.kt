/*
 * Exposes a loading flag and the last response of a log upload as LiveData for a screen to
 * observe. sendLogRequest sets loading to true, creates a new LogHelper for each call and sends it
 * the bucket name. Both the success and error callbacks clear loading and post the response model,
 * so observers receive errors through the same responseLiveData.
 */
package com.norlanex.core.utils

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel

class LogViewModel(application: Application) : AndroidViewModel(application) {
    val loadingLiveData = MutableLiveData<Boolean?>()
    val responseLiveData = MutableLiveData<BaseResponseModel?>()


    fun sendLogRequest(bucketName: String) {
        // Setting the value directly requires the main thread, so this method must be called
        // there; the callbacks use postValue and may run on any thread.
        loadingLiveData.value = true
        val logHelper = LogHelper(getApplication<Application>(), object :LogHelper.ResponseListener {
            override fun onSuccess(baseResponseModel: BaseResponseModel) {
                loadingLiveData.postValue( false)
                responseLiveData.postValue( baseResponseModel)
            }

            override fun onError(baseResponseModel: BaseResponseModel) {
                loadingLiveData.postValue( false)
                responseLiveData.postValue( baseResponseModel)
            }
        })
        logHelper.send(bucketName)

    }
}
