/*
 * Wraps the repository's graph fetch in three LiveData streams. Loading turns true before the
 * call, then goes false on either callback, just before the response or the error text is posted.
 */
package com.norlanex.smartret.ui.gamification.graph

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.listener.ApiCallback
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository

class GamificationGraphViewModel(application: Application) : AndroidViewModel(application) {

    val responseLiveData = MutableLiveData<GamificationGraphResponse>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    fun loadGraph(iGamification: GamificationRepository) {
        // setValue must run on the main thread, so loadGraph must be called there; the callbacks
        // use postValue so they work from any thread.
        loadingLiveData.value = true
        iGamification.fetchGraph(object : ApiCallback<GamificationGraphResponse> {

            override fun onSuccess(response: GamificationGraphResponse?) {
                loadingLiveData.postValue(false)
                // A null response is posted as is, so observers must handle null.
                responseLiveData.postValue(response)
            }

            override fun onError(error: String?) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(error)
            }
        })
    }
}
