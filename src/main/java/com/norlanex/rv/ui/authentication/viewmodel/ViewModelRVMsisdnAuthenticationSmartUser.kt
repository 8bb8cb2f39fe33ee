/*
 * Each read of smartUser calls SmartUser.getInstance(); nothing is cached here.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.SmartUser

internal val ViewModelRVMsisdnAuthentication.smartUser: SmartUser
    get() = SmartUser.getInstance()
