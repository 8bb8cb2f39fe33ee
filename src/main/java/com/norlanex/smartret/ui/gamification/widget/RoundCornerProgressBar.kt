package com.norlanex.smartret.ui.gamification.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The dashboard's runs bar: a rounded bar with a secondary (all-time runs) and a primary
 * (converted runs) progress, both in percent of the bar.
 */
class RoundCornerProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AnimatedRoundCornerProgressBar(context, attrs)
