/*
 * Drives Play in-app updates for an activity. checkInAppUpdate fetches AppUpdateInfo
 * asynchronously and chooses a path from the update availability. An available update registers
 * the caller's install-state listener and starts a flexible flow. A developer-triggered update
 * already in progress goes to startImmediateUpdate, which fetches the info again and resumes the
 * immediate flow. Anything else shows a toast, but only on manual checks. unregisterUpdateListener
 * detaches the listener that the flexible path registered. A null manager, activity or listener
 * turns the matching steps into no-ops, and exceptions are logged rather than propagated.
 * trackInAppUpdate separately sends an "InAppUpdate" event with an empty map through CommonUtils.
 */
package com.norlanex.core.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnFailureListener
import org.apache.log4j.Logger

object InAppUpdateHelper {

    private val logger = Logger.getLogger(javaClass.simpleName)

    @JvmStatic
    fun checkInAppUpdate(
        activity: Activity?,
        appUpdateManager: AppUpdateManager?,
        listener: InstallStateUpdatedListener?,
        isManual: Boolean = false
    ) {
        // The try covers only requesting the task and attaching listeners; code inside the success
        // listener runs later, outside this catch.
        try {
            // A null manager leaves the task null, so no listener is attached and nothing happens.
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    logger.info("update available ## isManual update: $isManual")
                    startFlexibleUpdate(
                        activity,
                        appUpdateManager,
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        listener
                    )
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // This state means an immediate update was started earlier and has not
                    // finished, so it is resumed rather than offered again.
                    logger.info("## checkInAppUpdate: Update in progress")
                    startImmediateUpdate(activity, appUpdateManager)
                } else {
                    logger.info("updateAvailability = ${appUpdateInfo.updateAvailability()}")
                    // Only manual checks tell the user; silent checks just log the availability
                    // value.
                    if (isManual) {
                        Toast.makeText(activity, "Update not available!", Toast.LENGTH_SHORT).show()
                    }
                }
            }?.addOnFailureListener(
                OnFailureListener { e -> logUpdateError(e) }
            )
        } catch (e: Exception) {
            logger.info("checkInAppUpdate Exception ${e.message}")
        }
    }

    @JvmStatic
    fun checkInAppUpdateSilently(
        activity: Activity?,
        appUpdateManager: AppUpdateManager?,
        listener: InstallStateUpdatedListener?,
    ) {
        // Same as checkInAppUpdate with isManual left at false, so when no update is available the
        // user sees no toast.
        checkInAppUpdate(
            activity,
            appUpdateManager,
            listener
        )
    }

    /**
     * Failures of the info task end here and only produce an error log.
     */
    private fun logUpdateError(e: Exception) {
        logger.error("$e")
    }

    @JvmStatic
    fun trackInAppUpdate(context: Context) {
        try {
            CommonUtils.sendEventWithUserDetails(
                context,
                "InAppUpdate",
                HashMap()
            )
        } catch (e: Exception) {
            logger.info("Exception ${e.message}")
        }
    }

    private fun startFlexibleUpdate(
        activity: Activity?,
        appUpdateManager: AppUpdateManager?,
        appUpdateInfo: AppUpdateInfo,
        type: Int,
        listener: InstallStateUpdatedListener?
    ) {
        // Without an activity or a listener, neither the registration nor the flow starts, so no
        // install-state callbacks ever arrive.
        if (activity == null || listener == null) return
        try {
            logger.info("launching flexible update flow")
            // Registered before the flow starts so that download progress reaches the listener; it
            // stays registered until unregisterUpdateListener is called.
            appUpdateManager?.registerListener(listener)
            // The last argument is the request code under which the activity receives the result
            // of the flexible flow.
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                type,
                activity,
                701
            )
        } catch (e: Exception) {
            e.printStackTrace()
            logger.info("startFlexibleUpdateFlow catch: ## ${Unit}")
        }
    }

    /**
     * Fetches fresh info instead of reusing the caller's, and launchImmediateUpdate checks the
     * state again before it launches anything.
     */
    @JvmStatic
    fun startImmediateUpdate(activity: Activity?, appUpdateManager: AppUpdateManager?) {
        try {
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                launchImmediateUpdate(activity, appUpdateManager, appUpdateInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.info("startImmediateUpdateFlow catch: ## ${Unit}")
        }
    }

    private fun launchImmediateUpdate(
        activity: Activity?,
        appUpdateManager: AppUpdateManager?,
        appUpdateInfo: AppUpdateInfo
    ) {
        logger.info("update status: ${appUpdateInfo.updateAvailability()}")
        // The in-progress check is repeated here, so the immediate flow starts only if the update
        // is still unfinished and an activity is present.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            && activity != null
        ) {
            logger.info("launching immediate update full screen dialog: ${appUpdateInfo.updateAvailability()}")
            try {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    702
                )
            } catch (e: Exception) {
                logger.info("startImmediateUpdateFlow SendIntentException catch: ## ${e.localizedMessage}")
            }
        }
    }

    @JvmStatic
    fun unregisterUpdateListener(
        appUpdateManager: AppUpdateManager?,
        listener: InstallStateUpdatedListener?
    ) {
        // Unregisters only when both the listener and the manager are non-null; otherwise it does
        // nothing.
        listener?.let { list ->
            appUpdateManager?.let { manager ->
                manager.unregisterListener(list)
            }
        }
    }
}
