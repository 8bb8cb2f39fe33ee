package com.norlanex.smartret.ui.gamification.leaderboard

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.b0

import com.norlanex.core.listener.ResponseListener
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.LeaderBoarData
import com.norlanex.smartret.ui.gamification.repository.IGamification

class LeaderBoardViewModel(application: Application) : AndroidViewModel(application) {

    val leaderBoardLiveData = b0<LeaderBoarData?>()
    val loadingLiveData = b0<Boolean>()
    val errorLiveData = b0<String?>()

    /**
     * Sets the loading flag before the request starts.
     */
    fun fetchLeaderBoard(repo: IGamification) {
        loadingLiveData.n(true)
        repo.fetchLeaderBoardData(object :
            ResponseListener<LeaderBoarData?> {
            override fun onSuccess(result: LeaderBoarData?) {
                // Clears loading before delivering the payload, so the loading state is updated
                // first.
                loadingLiveData.l(false)
                leaderBoardLiveData.l(result)
            }

            override fun onError(error: String?) {
                // The error path also clears loading, so loading never stays on after a failure.
                loadingLiveData.l(false)
                errorLiveData.l(error)
            }
        })
    }
}
