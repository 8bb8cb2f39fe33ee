/*
 * Runs a runtime-permission flow and reports each step through four live-data events that a screen
 * observes. A caller starts with checkRuntimePermission, which saves the permission list and
 * request code and then either posts a granted result or asks the screen to launch a permission
 * request. The screen passes that request's outcome to onPermissionActivityResult. Any denial
 * opens a bottom sheet that either re-requests the saved list or asks the screen to open settings,
 * and the settings outcome comes back through onSettingActivityResult. Because the saved fields
 * are lateinit, both result callbacks need checkRuntimePermission to have run first or they throw.
 */
package com.norlanex.core.permission

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.utils.ApiResponseLiveData
import com.norlanex.core.utils.CommonUtils

class PermissionManager(private val applicationContext: Application) :BaseViewModel(applicationContext) {

    /**
     * Set by checkRuntimePermission and copied into every result posted afterwards, so an observer
     * can match each result to the request that started it.
     */
    private lateinit var requestCode: String
    /**
     * The full list last passed to checkRuntimePermission. A rationale confirm re-requests all of
     * it and the settings callback re-checks all of it, not just the denied entries.
     */
    private lateinit var permissionList: ArrayList<String>

    /**
     * Only this class sets these events; the getters below expose the same objects under public
     * names.
     */
    private val permissionResultEvent = ApiResponseLiveData<PermissionGrantedData>()
    private val settingsResultEvent = ApiResponseLiveData<PermissionGrantedData>()
    private val permissionsToRequestEvent = ApiResponseLiveData<ArrayList<String>>()
    private val settingsRequestEvent = ApiResponseLiveData<String>()

    val permissionToRequest: ApiResponseLiveData<ArrayList<String>>
        get() = permissionsToRequestEvent
    val settingsRequest: ApiResponseLiveData<String>
        get() = settingsRequestEvent
    val permissionResult: ApiResponseLiveData<PermissionGrantedData>
        get() = permissionResultEvent
    val settingsResult: ApiResponseLiveData<PermissionGrantedData>
        get() = settingsResultEvent

    /**
     * Builds the bottom-sheet text with one numbered line per recognised permission. Every list
     * entry appends a newline even when nothing matched, so unknown permissions leave blank lines.
     * For example, [FINE_LOCATION, COARSE_LOCATION, CAMERA] gives "1 : Location…", then a blank
     * line because Location is already in the text, then "2 : Camera…".
     */
    private fun buildRationaleMessage(notGrantedList: ArrayList<String>): String {

        var messageForDialog = StringBuilder("To continue, allows SmartConnect to access your device's")
        messageForDialog.append("\n")

        var count = 0
        for (permission in notGrantedList) {
            // Coarse and fine location share a single "Location" entry
            if ((permission == Manifest.permission.ACCESS_COARSE_LOCATION || permission == Manifest.permission.ACCESS_FINE_LOCATION)
                    && !(messageForDialog.toString().contains("Location"))) {
                messageForDialog.append(++count).append(" : ").append("Location, Tap Settings->Permissions, and allow Location.")
            } else if (permission == Manifest.permission.CAMERA) {
                messageForDialog.append(++count).append(" : ").append("Camera, Tap Settings->Permissions, and allow Camera.")
            } else if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                messageForDialog.append(++count).append(" : ").append("Photos and videos, Tap Settings->Permissions, and allow Photos and videos.")
            }
            messageForDialog.append("\n")
        }

        return messageForDialog.toString()
    }

    /**
     * Picks between re-requesting and sending the user to settings using only the first denied
     * permission's rationale flag. The caller passes a non-empty list, and the context must be a
     * BaseActivity or the cast throws.
     */
    private fun handleDeniedPermissions(notGrantedList: ArrayList<String>, context: Context) {

        //Check rationale boolean after permission deny
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val baseActivity = context as BaseActivity
            //Check for rationale on base of first permission in list
            if (baseActivity.shouldShowRequestPermissionRationale(notGrantedList[0])) {
                showRationaleDialog(notGrantedList, true, baseActivity)
            } else {
                showRationaleDialog(notGrantedList, false, baseActivity)
            }
        }
    }

    private fun showRationaleDialog(notGrantedList: ArrayList<String>, isRationale: Boolean,
                                    context: BaseActivity) {
        CommonUtils.showOkCancelBottomSheet(context, buildRationaleMessage(notGrantedList),
                object : ConfirmListener {
                    override fun onConfirm() {
                        // A false rationale flag after a denial usually means the system prompt is
                        // suppressed, so the screen is asked to open app settings instead.
                        if (!isRationale)
                        //open application setting
                        {
                            settingsRequestEvent.setValue("Setting")
                        } else //Permission Activity
                        {
                            // Re-requests the whole saved list, including permissions that were
                            // already granted.
                            permissionsToRequestEvent.setValue(permissionList)
                        }
                    }

                    override fun onCancel() {
                        // Cancel ends the flow as a denial with isCancelClicked set, carrying the
                        // denied permissions.
                        postPermissionResult(PermissionGrantedData(false, requestCode, notGrantedList, true))
                    }
                })
    }

    /**
     * Returns true only when every permission is already granted, and an empty list counts as
     * granted. Exactly one event is emitted either way: a granted result, or the list of missing
     * permissions to request.
     */
    fun checkRuntimePermission(permissionList: ArrayList<String>, context: Context, requestCode: String): Boolean {
        logInfo("checkRuntimePermission  Permission Array: $permissionList")
        this.permissionList = permissionList
        this.requestCode = requestCode

        val notGrantedPermission = arrayListOf<String>()

        for (permission in permissionList) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermission.add(permission)
            }
        }

        return if (notGrantedPermission.isEmpty()) {
            logInfo("checkRuntimePermission : Permission Granted")
            postPermissionResult(PermissionGrantedData(true, requestCode, notGrantedPermission, false))
            true
        } else {
            logInfo("checkRuntimePermission :  Launch Permission Activity")
            permissionsToRequestEvent.setValue(notGrantedPermission)
            false
        }
    }

    /**
     * resultMap holds the per-permission outcome of the screen's request. A single false routes to
     * the denial dialog, while an empty map is posted as granted with an empty list.
     */
    fun onPermissionActivityResult(
            resultMap: Map<String, Boolean>,
            mContext: Context
    ) {
        logInfo("onPermissionActivityResult ResultMap : $resultMap")
        logInfo("onPermissionActivityResult permissionArray : $permissionList")

        val grantedArray = arrayListOf<String>()
        val notGrantedArray = arrayListOf<String>()

        for ((permission, isSuccessful) in resultMap) {
            if (isSuccessful) {
                grantedArray.add(permission)
            } else {
                notGrantedArray.add(permission)
            }
        }
        logInfo("onPermissionActivityResult notGrantedList : $notGrantedArray")
        logInfo("onPermissionActivityResult grantedList : $grantedArray")


        if (notGrantedArray.isEmpty()) {

            postPermissionResult(
                    PermissionGrantedData(true, requestCode, grantedArray, false))
        } else {
            handleDeniedPermissions(notGrantedArray, mContext)
        }
    }

    /**
     * activityResult is not read; instead, the saved permission list is re-checked against the
     * current grant state.
     */
    fun onSettingActivityResult(activityResult: ActivityResult, mContext: Context) {

        logInfo("onSettingActivityResult permissionArray : $permissionList")


        val requestPermList = arrayListOf<String>()
        val deniedPermList = arrayListOf<String>()

        // requestPermList collects permissions that are still missing, and deniedPermList collects
        // the granted ones. The latter list is what each settings result carries.
        for (permission in permissionList) {
            if (ContextCompat.checkSelfPermission(mContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermList.add(permission)
            } else {
                deniedPermList.add(permission)
            }
        }

        logInfo("onSettingActivityResult requestPermArray : $requestPermList")

        // Granted is true only when nothing is still missing. Unlike the permission path, no
        // dialog follows a false result here.
        if (requestPermList.isEmpty()) {
            postSettingsResult(
                    PermissionGrantedData(true, requestCode, deniedPermList, false))
        } else {
            postSettingsResult(
                    PermissionGrantedData(false, requestCode, deniedPermList, false))
        }

    }

    private fun postPermissionResult(permissionGrantedData: PermissionGrantedData) {
        permissionResultEvent.setValue(permissionGrantedData)
    }

    private fun postSettingsResult(permissionGrantedData: PermissionGrantedData) {
        settingsResultEvent.setValue(permissionGrantedData)
    }
}
