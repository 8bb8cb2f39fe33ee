/*
 * Shows the static rules layout with an up arrow; the arrow finishes the screen, and any other
 * menu item goes to the base class.
 */
package com.norlanex.smartret.ui.gamification.rules

import android.os.Bundle
import android.view.MenuItem
import com.norlanex.core.base.BaseActivity
import com.norlanex.smartret.R

/** The rules of the game, opened from the dashboard. */
class GamificationRulesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamification_rules)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the up tap handled.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
