/*
 * Returns the SmartUser singleton from getInstance on each call.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.model.SmartUser

internal object SmartUserProvider : () -> SmartUser {

    override fun invoke() = SmartUser.getInstance()

}
