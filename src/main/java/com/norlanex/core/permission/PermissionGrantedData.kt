/*
 * Holds the outcome of one permission request, matched to its request code.
 */
package com.norlanex.core.permission

import androidx.annotation.Keep

@Keep
data class PermissionGrantedData(val isPermissionGranted: Boolean, val requestCode: String, val permissionGrantList: ArrayList<String> = arrayListOf(), val isCancelClicked: Boolean = false)
