/*
 * Holds the state of one verification session as a process-wide singleton: the host app's
 * configuration, the queue of steps still to run, and the current DetectionSession.
 * setConfiguration must come first, because it builds the step queue that advanceQueueTo reads.
 * resetSession returns everything to defaults and sets the queue back to null, so setConfiguration
 * has to be called again before the queue is used. Both configuration paths take their steps from
 * the local config's UI-only flag.
 */
package com.ralnonex.tvcoresdk.internal

import com.ralnonex.apisdk.TVApi
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.DetectionSession
import com.ralnonex.tvcoresdk.external.LocalClientConfig
import com.ralnonex.tvcoresdk.external.TVApiUtils
import com.ralnonex.tvcoresdk.external.TVImageClass
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration.TVStep
import java.util.LinkedList
import java.util.Queue

object TVSessionState {
    var events : TVClientSettingsResolver = TVClientSettingsResolver
        private set
    var configuration : TVSDKConfiguration = TVSDKConfiguration.Builder().build()
        private set
    var stepQueue: Queue<TVStep>? = null
        private set
    var session = DetectionSession()
        private set

    /**
     * Read again on each access, so a change to the local config affects the next queue rebuild.
     */
    val localConfig: LocalClientConfig
        get() = BaseTrustVisionSDK.configurationByLocal

    private fun getStepsForConfig() : List<TVStep> {
        return if (localConfig.isUiOnly) {
            configuration.allStepsWithoutApi
        } else {
            configuration.allStepsWithApi
        }
    }

    fun setConfiguration(configurationByHostApp: TVSDKConfiguration) {
        configuration = configurationByHostApp
        stepQueue = LinkedList<TVStep>()
        stepQueue!!.addAll(getStepsForConfig())
    }

    // Refills the queue and drops steps until the given step is at its head
    fun advanceQueueTo(step: TVStep?) {
        val stepQueue = this.stepQueue!!
        stepQueue.clear()
        stepQueue.addAll(getStepsForConfig())
        if(step == null) return
        while(stepQueue.peek() != null && stepQueue.peek() != step) {
            stepQueue.poll()
        }
    }

    /**
     * Carries the front card image over into a fresh session, then drops the configuration and
     * step queue. It also cancels pending async tasks and API requests of the given referrer
     * types.
     */
    fun resetSession(referrerList : MutableList<String>?) {
        val frontCardImage = session.frontCardImage
        val cachedFrontCardImage = session.cachedFrontCardImage

        // Keep the front card image for the new session
        val cachedTVImageClass : TVImageClass? = when {
            // An image that has an id takes priority over the earlier cached copy; if neither is
            // available, the new session starts with no cached image.
            TVImageClass.hasId(frontCardImage) -> TVImageClass(frontCardImage!!)
            cachedFrontCardImage != null -> TVImageClass(cachedFrontCardImage)
            else -> null
        }

        session = DetectionSession()
        session.cachedFrontCardImage = cachedTVImageClass

        configuration = TVSDKConfiguration.Builder().build()
        stepQueue = null

        TVApiUtils.cancelAsyncTasks()
        TVApi.cancelRequestsOfTypes(referrerList)
    }
}
