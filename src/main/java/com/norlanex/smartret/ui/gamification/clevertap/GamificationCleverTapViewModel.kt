/*
 * Forwards the given attribute map and event name to the repository's submitTeamUpdate and keeps
 * no state of its own.
 */
package com.norlanex.smartret.ui.gamification.clevertap

import android.app.Application
import com.norlanex.core.base.BaseViewModel
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository

class GamificationCleverTapViewModel(application: Application) : BaseViewModel(application) {
    fun pushCleverTapEvent(iGamification: GamificationRepository, hashMapCleverTap: HashMap<String, Any>, eventName: String) {
        iGamification.submitTeamUpdate(hashMapCleverTap, eventName)
    }
}
