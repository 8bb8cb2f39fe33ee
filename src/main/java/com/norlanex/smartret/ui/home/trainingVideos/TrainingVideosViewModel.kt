/*
 * Loads the training video list from the server or from a cached JSON file, and reports the
 * outcome through three LiveData fields. syncVideos first marks loading as true, then isSyncNeeded
 * picks the source: either a network call whose result is written to the cache, or a read of that
 * cache parsed with Gson. Each path ends by posting either the model to youtubeLiveData or an
 * error model to errorLiveData, and by posting false to loadingLiveData. A null model, a null
 * youtubeDetails list or an empty one is treated as an error.
 */
package com.norlanex.smartret.ui.home.trainingVideos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norlanex.common.view.util.SyncStatusManager
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PreferenceStore
import com.norlanex.core.utils.FileUtils
import com.norlanex.smartret.mfp.VodaServiceFactory
import com.norlanex.smartret.model.YoutubeModel
import org.apache.log4j.Logger

class TrainingVideosViewModel(application: Application) : AndroidViewModel(application) {
    val youtubeLiveData = MutableLiveData<YoutubeModel>()
    val errorLiveData = MutableLiveData<BaseResponseModel>()
    val loadingLiveData = MutableLiveData<Boolean>()
    private val application = application
    private val logger = Logger.getLogger(TrainingVideosViewModel::class.java.simpleName)

    val appInstance: Application
        get() {
            return application
        }

    private fun isSyncNeeded(prefs: PreferenceStore): Boolean {
        // The flag defaults to true, so a store that has never saved it forces a fetch.
        val isFileUpdationNeeded = prefs.getBoolean("youtube", true)
        // Examples: if the file exists and the flag is false, the result is false and the cache is
        // read; if the file is missing, the result is true whatever the flag says.
        return !FileUtils.jsonFileExists(appInstance, "youtube") || isFileUpdationNeeded
    }

    fun syncVideos(preferencesHelper: PreferenceStore) {
        // This uses setValue, so the caller must be on the main thread. The results below use
        // postValue so that the callbacks can run on any thread.
        loadingLiveData.value = true
        val isNeeded = isSyncNeeded(preferencesHelper)
        logger.info("isNeeded :: "+isNeeded)
        if (isNeeded) {
            VodaServiceFactory.getInstance(appInstance).secondaryService.getTrainingVideos(object :
                ApiCallback<YoutubeModel?> {
                override fun onError(message: String?) {
                    val errorModel = BaseResponseModel()
                    errorModel.exceptionCode = "500"
                    errorLiveData.postValue(errorModel)
                    loadingLiveData.postValue(false)
                }

                override fun onSuccess(response: YoutubeModel?) {
                    // The size ?: 0 step makes a null list count as empty, so both a null list and
                    // zero items take the error branch.
                    if (response != null && (response.youtubeDetails?.size ?: 0) > 0 ){

                        val isWritten = FileUtils.writeJsonFile(
                            appInstance,
                            "youtube",
                            Gson().toJson(response)
                        )
                        // The sync status for the youtube key is updated only when the file write
                        // reports success; on failure it is left untouched.
                        if (isWritten) {

                            SyncStatusManager.getInstance().updateSyncStatus(
                                preferencesHelper,
                                "youtube", false
                            )
                        }

                        // The response is delivered whether or not the cache write succeeded.
                        youtubeLiveData.postValue(response)
                        loadingLiveData.postValue(false)
                    }else{
                        val errorModel = BaseResponseModel()
                        errorModel.exceptionCode = "500"
                        errorLiveData.postValue(errorModel)
                        loadingLiveData.postValue(false)
                    }

                }
            })
        } else {
            logger.info("Syn not needed ::")
            // This branch runs only when the file exists and the youtube flag is false.
            val data = FileUtils.readJsonFile(appInstance, "youtube")
            val jsonObj = Gson().fromJson(data, YoutubeModel::class.java)
            if (jsonObj != null && (jsonObj.youtubeDetails?.size ?: 0) > 0) {

                youtubeLiveData.postValue(jsonObj)
                loadingLiveData.postValue(false)

            }else{
                val errorModel = BaseResponseModel()
                errorModel.exceptionCode = "500"
                errorLiveData.postValue(errorModel)
                loadingLiveData.postValue(false)
            }
        }

    }
}
