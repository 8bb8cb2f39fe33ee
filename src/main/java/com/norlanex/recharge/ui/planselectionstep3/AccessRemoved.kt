/*
 * View state holding an error message and the removed permission.
 */
package com.norlanex.recharge.ui.planselectionstep3

data class AccessRemoved(val errorMessage: String, val permission: String) : ViewState()
