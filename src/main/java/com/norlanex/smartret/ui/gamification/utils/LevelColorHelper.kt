/*
 * Maps a numeric level to a color resource, resolved through ContextCompat, using fixed inclusive
 * bands: 1–20, 21–50, 51–100, 101–500, 501–1000 and 1001–1500. The bands do not overlap, so
 * exactly one branch matches any level from 1 to 1500.
 */
package com.norlanex.smartret.ui.gamification.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.norlanex.smartret.R

object LevelColorHelper {

    fun colorForLevel(mContext: Context, level: Int): Int {
        return if (level in 1..20) {
            ContextCompat.getColor(mContext, R.color.purple_card_gamification)
        } else if (level in 21..50) {
            ContextCompat.getColor(mContext, R.color.orange_card_gamification)
        } else if (level in 51..100) {
            ContextCompat.getColor(mContext, R.color.blue_gamification)
        } else if (level in 101..500) {
            ContextCompat.getColor(mContext, R.color.purple_dark_card_gamification)
        } else if (level in 501..1000) {
            ContextCompat.getColor(mContext, R.color.yellow_story_text)
        } else if (level in 1001..1500) {
            ContextCompat.getColor(mContext, R.color.red_color)
        } else {
            // Levels of zero or below and levels above 1500 fall back to the same color as the
            // 1–20 band, so level 0 and level 1600 both get it.
            ContextCompat.getColor(mContext, R.color.purple_card_gamification)
        }
    }

}
