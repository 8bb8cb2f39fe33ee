/*
 * Turns typing in the manual amount field into offer queries and renders their results. After a
 * 200 ms debounce, inputs longer than one character are stored in offerStore, show the progress
 * dots and go to viewModel.getManualOffers, while shorter ones restore the default screen.
 */
package com.norlanex.recharge.ui.planselectionstep1

import android.view.View
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.widget.RechargeTextInputEdittext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

internal suspend fun FragmentRechargePlanStepOne.collectManualRechargeInput(editText: RechargeTextInputEdittext) =
    withContext(Dispatchers.Main) {
        ViewVisibilityHelper.textChanges(editText)
            .debounce(200L)
            .filter { charSequence ->
                // Inputs of one character or less reset the screen instead of querying offers
                if (charSequence.length <= 1) {
                    withContext(Dispatchers.Main) {
                        showDefaultState()
                        hideTabsState()
                    }
                    false
                } else {
                    val amount = if (charSequence.isEmpty()) "0" else charSequence
                    offerStore.setManualAmount(amount)
                    logger.info("##::## onManualEntered for $amount")
                    withContext(Dispatchers.Main) {
                        bindingView.dotProgressBar.visibility = View.VISIBLE
                    }
                    true
                }
            }
            .flatMapLatest { charSequence ->
                viewModel.getManualOffers(charSequence)
            }
            .flowOn(Dispatchers.Default)
            .collect { triple ->
                withContext(Dispatchers.Main) {
                    logger.info("$tag OnManualRechargeFilter Collect")
                    bindingView.dotProgressBar.visibility = View.GONE
                    handleOffersState(triple)
                }
            }
    }
