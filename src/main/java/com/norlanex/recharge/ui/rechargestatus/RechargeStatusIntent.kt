/*
 * Declares the recharge status screen's only intent, which carries a RefereandEarnModel to show.
 */
package com.norlanex.recharge.ui.rechargestatus

import com.norlanex.core.base.mvibase.MviIntent
import com.norlanex.recharge.data.models.RefereandEarnModel

sealed class RechargeStatusIntent : MviIntent {
    class ShowReferEarn(val refererEarn: RefereandEarnModel) : RechargeStatusIntent()
}
