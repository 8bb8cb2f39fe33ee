package com.norlanex.smartret.ui.rewards.adapter

import com.norlanex.smartret.model.rewards.RewardScratchCardDetail

/** A tap on a scratch card of the rewards list, with its position. */
interface RewardScratchCardListener {
    fun onScratchCardSelected(rewardsData: RewardScratchCardDetail, position: Int)
}
