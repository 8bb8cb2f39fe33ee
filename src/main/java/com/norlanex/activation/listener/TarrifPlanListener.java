/*
 * Single callback that receives the TarrifPlansModel.FrcPlan the user picked.
 */
package com.norlanex.activation.listener;

import com.norlanex.activation.model.TarrifPlansModel;

public interface TarrifPlanListener {
    void onPlanSelected(TarrifPlansModel.FrcPlan frcPlan);
}
