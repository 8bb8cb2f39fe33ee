package com.norlanex.smartret.ui.rewards

import android.content.Intent
import android.os.Bundle
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.smartret.R

/** The retailer's rewards (scratch cards) screen; "isFrom" tells who opened it (Gamification hides add balance). */
class MyRewardsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_rewards)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.my_rewards_container, RewardsFragment.newInstance(intent.getStringExtra("isFrom") ?: ""))
                .commit()
        }
    }

    /** The fragment's title in the action bar; its back arrow leaves the screen as Back does. */
    override fun setActionBarTitle(title: String?, actionBarIcon: ActionBarIcon?) {
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(actionBarIcon == ActionBarIcon.BACK)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /** A scratched card (RewardDetailActivity, request 300) reloads the list. */
    @Deprecated("RewardsFragment starts the card's screen through this activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 300) {
            supportFragmentManager.findFragmentById(R.id.my_rewards_container)?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
