/*
 * Carries one authenticate request: the activity to run it from and its AIRequestData payload.
 */
package com.norlanex.simexmodule.ui.dkyc.posAuthentication

import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

sealed class PosAuthState{
    class Authenticate(
        val baseActivity: BaseActivity,
        val aiRequestData: AIRequestData
    ): PosAuthState()
}
