/*
 * Runs one leaderboard request and reports it through three LiveData streams: loading, result and
 * error. fetchLeaderBoard sets loading to true synchronously, so it must be called on the main
 * thread. Each callback uses postValue, so it may arrive on any thread; it posts false to loading,
 * then either the result or the error.
 */
package com.norlanex.smartret.ui.gamification.leaderboard

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.norlanex.core.listener.ApiCallback
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.LeaderBoarData
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository

class LeaderBoardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A null result is posted as is; the activity treats it as a failure.
     */
    val leaderBoardLiveData = MutableLiveData<LeaderBoarData?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String?>()

    fun fetchLeaderBoard(repo: GamificationRepository) {
        loadingLiveData.setValue(true)
        repo.fetchLeaderboard(object :
            ApiCallback<LeaderBoarData?> {
            override fun onSuccess(result: LeaderBoarData?) {
                loadingLiveData.postValue(false)
                leaderBoardLiveData.postValue(result)
            }

            override fun onError(error: String?) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(error)
            }
        })
    }
}
