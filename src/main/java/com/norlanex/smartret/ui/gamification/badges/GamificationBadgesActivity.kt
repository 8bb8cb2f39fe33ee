/*
 * Reads the cached gamification dashboard JSON from prefs and turns its comma-separated badge
 * string into a list of won names. It then adds one row per entry of badgeNames, each with a
 * locked or unlocked icon. Tapping a row opens BadgeFragment with that badge, its state and the
 * scores read once here.
 */
package com.norlanex.smartret.ui.gamification.badges

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse

/**
 * The badges of the game, opened from the dashboard: one row per badge, unlocked when the cached
 * dashboard's badge list names it; a row opens BadgeFragment with the retailer's scores.
 */
class GamificationBadgesActivity : BaseActivity() {
    /**
     * This order is the row order on screen; matching against the won list ignores case and outer
     * spaces only.
     */
    private val badgeNames = listOf(
        "Opener", "Powered Up", "Hit man", "Big Hitter", "Striker", "Hard Hitter",
        "Terminator", "Centurian", "Stalwart", "Champion", "Superstar", "Veteran"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamification_badges)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The default "{}" parses to an object whose runDetails is null, so the safe calls below
        // handle an empty cache.
        val runDetails = Gson().fromJson(
            prefs.getString("GAMIFICATION_DASHBOARD", "{}"), GamificationGraphResponse::class.java
        ).runDetails
        // Example: "Opener, hit man" gives ["opener", "hit man"], unlocking Opener and Hit man; no
        // badges gives [""], which matches no name.
        val won = runDetails?.badges.orEmpty().split(",").map { it.trim().lowercase() }
        val list = findViewById<LinearLayout>(R.id.llBadges)
        badgeNames.forEach { name ->
            val unlocked = won.contains(name.lowercase())
            // The row layout's root must be a TextView for this cast; passing the list as parent
            // gives the row its layout params before addView.
            val row = layoutInflater.inflate(R.layout.row_gamification_badge, list, false) as TextView
            row.text = name
            row.setCompoundDrawablesWithIntrinsicBounds(
                if (unlocked) R.drawable.ic_badge_unlocked else R.drawable.ic_badge_locked, 0, 0, 0
            )
            row.setOnClickListener {
                BadgeFragment.newInstance(
                    name, unlocked, CommonUtils.parseIntOrZero(runDetails?.totalActScore),
                    CommonUtils.parseIntOrZero(runDetails?.totalMnpScore), CommonUtils.parseIntOrZero(runDetails?.total)
                ).show(supportFragmentManager, "BadgeFragment")
            }
            list.addView(row)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
