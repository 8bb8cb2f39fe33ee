/*
 * Holds a right's tag, permission name and availability flag.
 */
package com.norlanex.activation.ui.manageAgent.view

import androidx.annotation.Keep

@Keep
class UserAccessRight {
    var tagName: String = ""
    var permissionName: String = ""
    var isRightAvailable = false
}
